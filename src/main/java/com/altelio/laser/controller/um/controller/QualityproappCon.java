/*
 * Spring MVC controller that exposes JSON endpoints to create, read, update, delete, page-query
 * and change the state of qualification-product records, passing each call on to
 * UmQualityProappServiceRepository. Save and update stamp the tenant code from the current request
 * onto the domain object before delegating. The other endpoints check only their id argument and
 * answer with an error bean, or with null for the single read, when it is missing.
 */
package com.altelio.laser.controller.um.controller;

import com.altelio.laser.controller.core.bean.HtmlJsonReBean;
import com.altelio.laser.controller.facade.um.domain.UmQualityProappDomain;
import com.altelio.laser.controller.facade.um.domain.UmQualityProappReDomain;
import com.altelio.laser.controller.facade.um.repository.UmQualityProappServiceRepository;
import com.altelio.laser.controller.springmvc.SpringmvcController;
import com.talvibex.laser.service.suppercore.transformer.SupQueryResult;
import com.talvibex.laser.service.tool.util.StringUtils;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 资质产品管理 前端控制器
 */
@Controller
@RequestMapping(value = "/web/um/qualityproapp", name = "资质产品管理")
public class QualityproappCon extends SpringmvcController {

    /**
     * Prefix for log keys, so a save failure logs under "um.qualityproapp.con.saveQualityproapp".
     */
    private static String CODE = "um.qualityproapp.con";

    @Autowired
    private UmQualityProappServiceRepository umQualityProappServiceRepository ;

    /**
     * Context name handed to the SpringmvcController base class.
     */
    @Override
    protected String getContext() {
        return "qualityproapp";
    }

    @RequestMapping(value = "saveQualityproapp.json", name = "增加资质产品管理")
    @ResponseBody
    public HtmlJsonReBean saveQualityproapp(HttpServletRequest request, UmQualityProappDomain umQualityproappDomain) {
        // A missing form object is answered with an ERRORCODE bean carrying the message "null"
        // rather than with an exception.
        if (null == umQualityproappDomain) {
            logger.error(CODE+".saveQualityproapp", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE,"null");
        }
        // The tenant code is taken from the request through getTenantCode and replaces any value
        // bound from the submitted form.
        umQualityproappDomain.setTenantCode(getTenantCode(request));
        return umQualityProappServiceRepository.saveQualityProapp(umQualityproappDomain);
    }

    @RequestMapping(value = "getQualityproapp.json", name = "获取资质产品管理信息")
    @ResponseBody
    public UmQualityProappReDomain getQualityproapp(Integer qualityproappId) {
        // Unlike the other guards, a missing id here yields a null response body, not an error
        // bean.
        if (StringUtils.isBlank(qualityproappId)) {
            logger.error(CODE+".getQualityproapp", "param is null");
            return null;
        }
        return umQualityProappServiceRepository.getQualityProapp(qualityproappId);
    }

    @RequestMapping(value = "updateQualityproapp.json", name = "更新资质产品管理")
    @ResponseBody
    public HtmlJsonReBean updateQualityproapp(HttpServletRequest request, UmQualityProappDomain umQualityproappDomain) {
        if (null == umQualityproappDomain) {
            logger.error(CODE+".updateQualityproapp", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE,"null");
        }
        umQualityproappDomain.setTenantCode(getTenantCode(request));
        return umQualityProappServiceRepository.updateQualityProapp(umQualityproappDomain);
    }

    @RequestMapping(value = "deleteQualityproapp.json", name = "删除资质产品管理")
    @ResponseBody
    public HtmlJsonReBean deleteQualityproapp(Integer qualityproappId) {
        // Same guard as the read endpoint, but it reports the missing id as an ERRORCODE bean.
        if (StringUtils.isBlank(qualityproappId)) {
            logger.error(CODE+".deleteQualityproapp", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE,"null");
        }
        return umQualityProappServiceRepository.deleteQualityProapp(qualityproappId);
    }

    @RequestMapping(value = "queryQualityproappPage.json", name = "查询资质产品管理分页列表")
    @ResponseBody
    public SupQueryResult<UmQualityProappReDomain> queryQualityproappPage(HttpServletRequest request) {
        Map<String, Object> paramMap = assemMapParam(request);
        // assemMapParam may return null; the flags are then skipped and null reaches the
        // repository unchanged.
        if (null != paramMap) {
            // Both flags are set on top of whatever the request supplied, so a client cannot turn
            // ordering or fuzzy matching off.
            paramMap.put("order", true);
            //支持模糊查询
            paramMap.put("fuzzy",true);
        }
        return umQualityProappServiceRepository.queryQualityProappPage(paramMap);
    }

    @RequestMapping(value = "updateQualityproappState.json", name = "更新资质产品管理状态")
    @ResponseBody
    public HtmlJsonReBean updateQualityproappState(String qualityproappId, Integer dataState, Integer oldDataState) {
        // The id arrives as a String here and is converted below; a non-numeric value makes
        // Integer.valueOf throw NumberFormatException. dataState and oldDataState are passed on
        // unchecked.
        if (StringUtils.isBlank(qualityproappId)) {
            logger.error(CODE+".updateQualityproappState", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE,"null");
        }
        return umQualityProappServiceRepository.updateQualityProappState(Integer.valueOf(qualityproappId), dataState, oldDataState);
    }
}
