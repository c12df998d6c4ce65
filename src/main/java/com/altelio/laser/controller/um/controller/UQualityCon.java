/*
 * Exposes JSON endpoints that create, read, update, delete, page and change the state of the
 * quality records tied to a category. Each endpoint is a thin guard in front of
 * UmUQualityServiceRepository. The write handlers stamp the tenant code taken from the request
 * onto the bound domain before delegating. The read and delete handlers pass only the id, and the
 * page query adds fixed ordering flags to the parameters collected from the request. Guard
 * failures are logged under CODE and answered with an ERRORCODE bean, except in getUQuality, which
 * answers null.
 */
package com.altelio.laser.controller.um.controller;

import com.altelio.laser.controller.core.bean.HtmlJsonReBean;
import com.altelio.laser.controller.facade.um.domain.UmUQualityDomain;
import com.altelio.laser.controller.facade.um.domain.UmUQualityReDomain;
import com.altelio.laser.controller.facade.um.repository.UmUQualityServiceRepository;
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
 * 分类对应的资质 前端控制器
 */
@Controller
@RequestMapping(value = "/web/um/uQuality", name = "分类对应的资质")
public class UQualityCon extends SpringmvcController {
    /**
     * Log tag prefix; each handler in this class appends a dot and its own method name.
     */
    private static String CODE = "um.uQuality.con";
    @Autowired
    private UmUQualityServiceRepository umUQualityServiceRepository;

    @Override
    protected String getContext() {
        return "uQuality";
    }

    /**
     * 增加分类对应的资质
     *
     * @param request
     */
    @RequestMapping(value = "saveUQuality.json", name = "增加分类对应的资质")
    @ResponseBody
    public HtmlJsonReBean saveUQuality(HttpServletRequest request, UmUQualityDomain umUQualityDomain) {
        if (null == umUQualityDomain) {
            this.logger.error(CODE + ".saveUQuality", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }
        // The tenant code comes from the request, not from the bound parameters, so any tenantCode
        // a client submits is overwritten before the save.
        umUQualityDomain.setTenantCode(getTenantCode(request));
        return umUQualityServiceRepository.saveUQuality(umUQualityDomain);
    }

    /**
     * 获取分类对应的资质信息
     */
    @RequestMapping(value = "getUQuality.json", name = "获取分类对应的资质信息")
    @ResponseBody
    public UmUQualityReDomain getUQuality(Integer uqualityId) {
        // On a missing id this endpoint returns null rather than an error bean, unlike the other
        // guards in this class.
        if (StringUtils.isBlank(uqualityId)) {
            this.logger.error(CODE + ".getUQuality", "param is null");
            return null;
        }
        return umUQualityServiceRepository.getUQuality(uqualityId);
    }

    /**
     * 更新分类对应的资质
     *
     * @param request
     */
    @RequestMapping(value = "updateUQuality.json", name = "更新分类对应的资质")
    @ResponseBody
    public HtmlJsonReBean updateUQuality(HttpServletRequest request, UmUQualityDomain umUQualityDomain) {
        if (null == umUQualityDomain) {
            this.logger.error(CODE + ".updateUQuality", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }
        // As in saveUQuality, the request's tenant code replaces whatever was bound from the
        // client.
        umUQualityDomain.setTenantCode(getTenantCode(request));
        return umUQualityServiceRepository.updateUQuality(umUQualityDomain);
    }

    /**
     * 删除分类对应的资质
     */
    @RequestMapping(value = "deleteUQuality.json", name = "删除分类对应的资质")
    @ResponseBody
    public HtmlJsonReBean deleteUQuality(Integer uqualityId) {
        if (StringUtils.isBlank(uqualityId)) {
            this.logger.error(CODE + ".deleteUQuality", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }
        return umUQualityServiceRepository.deleteUQuality(uqualityId);
    }

    /**
     * 查询分类对应的资质分页列表
     *
     * @param request
     */
    @RequestMapping(value = "queryUQualityPage.json", name = "查询分类对应的资质分页列表")
    @ResponseBody
    public SupQueryResult<UmUQualityReDomain> queryUQualityPage(HttpServletRequest request) {
        // assemMapParam builds the filter map from the request; when it returns null the flags
        // below are skipped and null goes to the repository as is.
        Map<String, Object> param = assemMapParam(request);
        if (null != param) {
            // Ask for sorted, fuzzy-matched results with the sort string UQUALITY_NO desc; put
            // replaces any same-named parameters the client sent.
            param.put("order", true);
            param.put("fuzzy", true);
            param.put("orderStr", "UQUALITY_NO desc");
        }
        return umUQualityServiceRepository.queryUQualityPage(param);
    }

    /**
     * 更新分类对应的资质状态
     */
    @RequestMapping(value = "updateUQualityState.json", name = "更新分类对应的资质状态")
    @ResponseBody
    public HtmlJsonReBean updateUQualityState(String uqualityId, Integer dataState, Integer oldDataState) {
        if (StringUtils.isBlank(uqualityId)) {
            this.logger.error(CODE + ".updateUQualityState", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }
        // The id arrives as a String here, so Integer.valueOf throws NumberFormatException for a
        // non-numeric value that passed the blank check; the fourth argument is always passed as
        // null.
        return umUQualityServiceRepository.updateUQualityState(Integer.valueOf(uqualityId), dataState, oldDataState, null);
    }
}
