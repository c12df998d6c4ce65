/*
 * Exposes JSON endpoints under /web/um/umextend for creating, reading, updating, deleting, paging
 * and changing the state of user extension records. Each handler passes its work to the injected
 * UmExtendServiceRepository and returns that result as the response body. Handlers check their
 * input first and answer with an error bean, or null for a lookup, before any repository call.
 * Save and update also overwrite the tenant code with the one the base controller reads from the
 * request.
 */
package com.altelio.laser.controller.um.controller;

import com.altelio.laser.controller.core.bean.HtmlJsonReBean;
import com.altelio.laser.controller.core.util.HtmlUtil;
import com.altelio.laser.controller.facade.um.domain.UmExtendDomain;
import com.altelio.laser.controller.facade.um.domain.UmExtendReDomain;
import com.altelio.laser.controller.facade.um.repository.UmExtendServiceRepository;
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
 * 用户扩展信息
 *
 */
@Controller
@RequestMapping(value = "/web/um/umextend", name = "用户扩展信息")
public class UmextendCon extends SpringmvcController {

    /**
     * Prefix joined with the handler name to form the first argument of each error log call, e.g.
     * "um.umextend.con.saveUmextend".
     */
    private static String CODE = "um.umextend.con";

    /**
     * Field-injected by Spring; every handler delegates to it, so no handler can do its work
     * before injection.
     */
    @Autowired
    private UmExtendServiceRepository umExtendServiceRepository;

    @Override
    protected String getContext() {
        // Context name handed to the SpringmvcController base class.
        return "umextend";
    }

    /**
     * [保存用户扩展信息 后台调用]
     *
     * @param umextendDomain
     * @return
     */
    @RequestMapping(value = "saveUmextend.json", name = "增加用户扩展信息")
    @ResponseBody
    public HtmlJsonReBean saveUmextend(HttpServletRequest request, UmExtendDomain umextendDomain) {
        if (null == umextendDomain) {
            logger.error(CODE + ".saveUmextend", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE,"null");
        }
        // The tenant code is taken from the request rather than the bound form fields, so any
        // tenantCode a client posts is replaced before saving.
        umextendDomain.setTenantCode(getTenantCode(request));
        return umExtendServiceRepository.saveExtend(umextendDomain);
    }

    /**
     * [根据id获取用户扩展信息信息 后台调用]
     *
     * @param extendId
     * @return
     */
    @RequestMapping(value = "getUmextend.json", name = "获取用户扩展信息信息")
    @ResponseBody
    public UmExtendReDomain getUmextend(String extendId) {
        // A missing, empty or whitespace-only id is logged and answered with null rather than an
        // error bean.
        if (StringUtils.isBlank(extendId)) {
            logger.error(CODE + ".getUmextend", "param is null");
            return null;
        }
        // Integer.valueOf throws NumberFormatException for a non-numeric id such as "abc"; only
        // blank ids are caught above.
        return umExtendServiceRepository.getExtend(Integer.valueOf(extendId));
    }

    /**
     * [修改用户扩展信息 后台调用]
     *
     * @return
     */
    @RequestMapping(value = "updateUmextend.json", name = "更新用户扩展信息")
    @ResponseBody
    public HtmlJsonReBean updateUmextend(HttpServletRequest request, UmExtendDomain umextendDomain) {
        if (null == umextendDomain) {
            logger.error(CODE + ".updateUmextend", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE,"null");
        }
        // The same tenant override as in saveUmextend, so an update cannot carry a client-chosen
        // tenant code.
        umextendDomain.setTenantCode(getTenantCode(request));
        return umExtendServiceRepository.updateExtend(umextendDomain);
    }

    /**
     * [删除用户扩展信息 后台调用]
     *
     * @param extendId
     * @return
     */
    @RequestMapping(value = "deleteUmextend.json", name = "删除用户扩展信息")
    @ResponseBody
    public HtmlJsonReBean deleteUmextend(String extendId) {
        if (StringUtils.isBlank(extendId)) {
            logger.error(CODE + ".deleteUmextend", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE,"null");
        }
        // As in getUmextend, a non-blank but non-numeric id makes Integer.valueOf throw instead of
        // returning an error bean.
        return umExtendServiceRepository.deleteExtend(Integer.valueOf(extendId));
    }

    /**
     * [根据条件查询用户扩展信息对应的分页列表 后台调用]
     *
     * @return
     */
    @RequestMapping(value = "queryUmextendPage.json", name = "查询用户扩展信息分页列表")
    @ResponseBody
    public SupQueryResult<UmExtendReDomain> queryUmextendPage(HttpServletRequest request) {
        // 状态查询组件查询优化参数
        Map<String, Object> paramMap = HtmlUtil.tranMap(request.getParameterMap());
        // The flags are added only when a parameter map was produced; otherwise the repository
        // receives null. When present, both are forced to true, overriding whatever the request
        // sent under those keys.
        if (null != paramMap) {
            paramMap.put("order", true);
            paramMap.put("fuzzy", true);
        }
        return umExtendServiceRepository.queryExtendPage(paramMap);
    }

    /**
     * [根据id修改用户扩展信息状态 后台调用]
     */
    @RequestMapping(value = "updateUmextendState.json", name = "更新用户扩展信息状态")
    @ResponseBody
    public HtmlJsonReBean updateUmextendState(String extendId, Integer dataState, Integer oldDataState) {
        if (StringUtils.isBlank(extendId)) {
            logger.error(CODE + ".updateUmextendState", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE,"null");
        }
        // dataState and oldDataState are passed through unchecked and are null when the request
        // omits them.
        return umExtendServiceRepository.updateExtendState(Integer.valueOf(extendId), dataState, oldDataState);
    }

}
