/*
 * Exposes JSON endpoints for user cases that save, batch-replace, read, update, delete, list and
 * change the state of records through UmUcaseServiceRepository. Each write sets the tenant code
 * from the request. The batch save deletes the logged-in member's cases in the tenant before
 * saving the submitted list. The paged query always carries a userinfoCode filter and falls back
 * to a fixed value when the request gives none.
 */
package com.altelio.laser.controller.um.controller;

import com.altelio.laser.controller.core.bean.HtmlJsonReBean;
import com.altelio.laser.controller.facade.um.domain.UmUcaseDomain;
import com.altelio.laser.controller.facade.um.domain.UmUcaseReDomain;
import com.altelio.laser.controller.facade.um.repository.UmUcaseServiceRepository;
import com.altelio.laser.controller.springmvc.SpringmvcController;
import com.talvibex.laser.service.suppercore.transformer.SupQueryResult;
import com.talvibex.laser.service.tool.util.JsonUtil;
import com.talvibex.laser.service.tool.util.ListUtil;
import com.talvibex.laser.service.tool.util.StringUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 用户案例 前端控制器
 */
@Controller
@RequestMapping(value = "/web/um/ucase", name = "用户案例")
public class UcaseCon extends SpringmvcController {
    /**
     * Prefix of the log keys this controller writes.
     */
    private static String CODE = "um.ucase.con";

    @Autowired
    private UmUcaseServiceRepository umUcaseServiceRepository;

    @Override
    protected String getContext() {
        return "ucase";
    }

    @RequestMapping(value = "saveUcase.json", name = "增加用户案例")
    @ResponseBody
    public HtmlJsonReBean saveUcase(HttpServletRequest request, UmUcaseDomain umUcaseDomain) {
        if (null == umUcaseDomain) {
            logger.error(CODE + ".saveUcase", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }
        // Overwrites any tenant code supplied by the client with the one from the request.
        umUcaseDomain.setTenantCode(getTenantCode(request));
        return umUcaseServiceRepository.saveUcase(umUcaseDomain);
    }

    @RequestMapping(value = "saveUcaseBatch.json", name = "增加用户案例")
    @ResponseBody
    public HtmlJsonReBean saveUcaseBatch(HttpServletRequest request, String umUcaseDomainListStr) {
        // memberCode from this map selects which member's cases are deleted below.
        Map<String, Object> map = assemMapMemberParam(request);
        String tenantCode = getTenantCode(request);

        if (null == umUcaseDomainListStr) {
            logger.error(CODE + ".saveUcaseBatch", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }

        // Parses the JSON array from the request parameter; a null result is answered like a
        // missing parameter.
        List<UmUcaseDomain> umUcaseDomainList = JsonUtil.buildNormalBinder().getJsonToList(umUcaseDomainListStr, UmUcaseDomain.class);
        if (null == umUcaseDomainList) {
            logger.error(CODE + ".saveUcaseBatch", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }
        logger.error(CODE + ".saveUcaseBatch", "map:" + map.toString());

        // Unlike the contact batch save, no data-state key is set, so the lookup is filtered only
        // by member and tenant.
        Map<String, Object> param = new HashMap<>();
        param.put("userinfoCode", map.get("memberCode"));
        param.put("tenantCode", tenantCode);
        SupQueryResult<UmUcaseReDomain> supQueryResult = umUcaseServiceRepository.queryUcasePage(param);
        // Each case found is deleted by code, and all the deletes run before saveUcaseBatch. The
        // delete step does not depend on how many items were parsed.
        if (supQueryResult != null && ListUtil.isNotEmpty(supQueryResult.getList())) {
            //删除
            logger.error(CODE + ".saveUcaseBatch", "supQueryResult.getList().size():" + supQueryResult.getList().size());
            for (UmUcaseReDomain um : supQueryResult.getList()) {
                umUcaseServiceRepository.deleteUcaseByCode(tenantCode, um.getUcaseCode());
            }
        }
        // Every submitted item gets the request's tenant code.
        for (UmUcaseDomain um : umUcaseDomainList) {
            um.setTenantCode(getTenantCode(request));
        }
        return umUcaseServiceRepository.saveUcaseBatch(umUcaseDomainList);
    }

    @RequestMapping(value = "getUcase.json", name = "获取用户案例信息")
    @ResponseBody
    public UmUcaseReDomain getUcase(Integer ucaseId) {
        // A missing id returns a null body rather than an error bean.
        if (StringUtils.isBlank(ucaseId)) {
            logger.error(CODE + ".getUcase", "param is null");
            return null;
        }
        return umUcaseServiceRepository.getUcase(ucaseId);
    }

    @RequestMapping(value = "updateUcase.json", name = "更新用户案例")
    @ResponseBody
    public HtmlJsonReBean updateUcase(HttpServletRequest request, UmUcaseDomain umUcaseDomain) {
        if (null == umUcaseDomain) {
            logger.error(CODE + ".updateUcase", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }
        umUcaseDomain.setTenantCode(getTenantCode(request));
        return umUcaseServiceRepository.updateUcase(umUcaseDomain);
    }

    @RequestMapping(value = "deleteUcase.json", name = "删除用户案例")
    @ResponseBody
    public HtmlJsonReBean deleteUcase(Integer ucaseId) {
        if (StringUtils.isBlank(ucaseId)) {
            logger.error(CODE + ".deleteUcase", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }
        // Deletes by id only; no tenant or member check is made here.
        return umUcaseServiceRepository.deleteUcase(ucaseId);
    }

    @RequestMapping(value = "queryUcasePage.json", name = "查询用户案例分页列表")
    @ResponseBody
    public SupQueryResult<UmUcaseReDomain> queryUcasePage(HttpServletRequest request) {
        // Builds filters from request parameters and asks for ordered, fuzzy matching.
        Map<String, Object> param = assemMapParam(request);
        if (null != param) {
            param.put("order", true);
            param.put("fuzzy", true);
        }
        // Without a userinfoCode the query gets a fixed code instead, so the filter key is never
        // empty; an empty string counts as missing.
        String userinfoCode = (String) param.get("userinfoCode");
        if (userinfoCode == null || userinfoCode.length() == 0) {
            param.put("userinfoCode","111111111111");
        }
        return umUcaseServiceRepository.queryUcasePage(param);
    }

    @RequestMapping(value = "updateUcaseState.json", name = "更新用户案例状态")
    @ResponseBody
    public HtmlJsonReBean updateUcaseState(String ucaseId, Integer dataState, Integer oldDataState) {
        if (StringUtils.isBlank(ucaseId)) {
            logger.error(CODE + ".updateUcaseState", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }
        // The id string is parsed with Integer.valueOf, so non-numeric input throws
        // NumberFormatException; the last argument is always null.
        return umUcaseServiceRepository.updateUcaseState(Integer.valueOf(ucaseId), dataState, oldDataState,null);
    }

}
