/*
 * Exposes JSON endpoints for departments: create, read, update, delete, paged list and state
 * change, all backed by UmDepartmentServiceRepository. Create, update, delete and state change are
 * refused for sessions whose userType is 1, which the messages treat as non-administrators.
 * Update, delete and state change also go through checkDepartment. It loads the stored department
 * and requires it to belong to the request's tenant and merchant before the repository call runs.
 * Reading by id and listing skip those checks.
 */
package com.altelio.laser.controller.um.controller;

import com.altelio.laser.controller.core.auth.UserSession;
import com.altelio.laser.controller.core.bean.HtmlJsonReBean;
import com.altelio.laser.controller.facade.um.domain.UmDepartmentDomain;
import com.altelio.laser.controller.facade.um.domain.UmDepartmentReDomain;
import com.altelio.laser.controller.facade.um.repository.UmDepartmentServiceRepository;
import com.altelio.laser.controller.springmvc.SpringmvcController;
import com.talvibex.laser.service.suppercore.transformer.SupQueryResult;
import com.talvibex.laser.service.tool.util.JsonUtil;
import com.talvibex.laser.service.tool.util.StringUtils;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 部门管理 前端控制器
 */
@Controller
@RequestMapping(value = "/web/um/umDepartment", name = "部门管理")
public class UmDepartmentCon extends SpringmvcController {
    /**
     * Prefix of the log keys this controller writes.
     */
    private static String CODE = "um.umDepartment.con";

    @Autowired
    private UmDepartmentServiceRepository umDepartmentServiceRepository;

    @Override
    protected String getContext() {
        return "umDepartment";
    }

    @RequestMapping(value = "saveUmDepartment.json", name = "增加部门管理")
    @ResponseBody
    public HtmlJsonReBean saveUmDepartment(HttpServletRequest request, UmDepartmentDomain umDepartmentDomain) {
        logger.error(CODE + ".saveUmDepartment--保存开始---", JsonUtil.buildNormalBinder().toJson(umDepartmentDomain));

        UserSession userSession = this.getUserSession(request);
        // The admin check runs before the name check, so a non-administrator is refused even when
        // the name is blank.
        if(1 == userSession.getUserType().intValue()){
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "该账号不是管理员，不可创建");
        }

        Map<String,Object> param = assemMapMemberParam(request);
        // A blank departmentName is the only content check; other fields go to the repository as
        // bound.
        if(StringUtils.isBlank(umDepartmentDomain.getDepartmentName())){
            logger.error(CODE + ".saveUmDepartment", "umDepartmentDomain is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "umDepartmentDomain is null");
        }
        // The tenant comes from the request, the member code from the member map and the member
        // name from the session, replacing client values.
        umDepartmentDomain.setTenantCode(getTenantCode(request));
        umDepartmentDomain.setMemberCode(param.get("memberCode").toString());
        umDepartmentDomain.setMemberName(userSession.getMerberCompname());
        return umDepartmentServiceRepository.saveDepartment(umDepartmentDomain);
    }

    @RequestMapping(value = "getUmDepartment.json", name = "获取部门管理信息")
    @ResponseBody
    public UmDepartmentReDomain getUmDepartment(Integer departmentId) {
        if (StringUtils.isBlank(departmentId)) {
            logger.error(CODE + ".getUmDepartment", "departmentId is null");
            return null;
        }
        return umDepartmentServiceRepository.getDepartment(departmentId);
    }

    @RequestMapping(value = "updateUmDepartment.json", name = "更新部门管理")
    @ResponseBody
    public HtmlJsonReBean updateUmDepartment(HttpServletRequest request, UmDepartmentDomain umDepartmentDomain) {
        logger.error(CODE + ".updateUmDepartment--修改开始---", JsonUtil.buildNormalBinder().toJson(umDepartmentDomain));
        assemMapMemberParam(request);
        if(StringUtils.isBlank(umDepartmentDomain.getDepartmentName())){
            logger.error(CODE + ".updateUmDepartment", "umDepartmentDomain is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "umDepartmentDomain is null");
        }
        // Runs after the name check and before the tenant is set. The id checked is the one in the
        // submitted object, so a null id fails with the not-found error.
        HtmlJsonReBean checkBean = checkDepartment(request, umDepartmentDomain.getDepartmentId(), "修改");
        if (null != checkBean) {
            return checkBean;
        }
        umDepartmentDomain.setTenantCode(getTenantCode(request));
        return umDepartmentServiceRepository.updateDepartment(umDepartmentDomain);
    }

    @RequestMapping(value = "deleteUmDepartment.json", name = "删除部门管理")
    @ResponseBody
    public HtmlJsonReBean deleteUmDepartment(HttpServletRequest request, Integer departmentId) {
        if (StringUtils.isBlank(departmentId)) {
            logger.error(CODE + ".deleteUmDepartment", "departmentId is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "departmentId is null");
        }
        // The ownership check must pass before the delete by id is sent.
        HtmlJsonReBean checkBean = checkDepartment(request, departmentId, "删除");
        if (null != checkBean) {
            return checkBean;
        }
        return umDepartmentServiceRepository.deleteDepartment(departmentId);
    }

    @RequestMapping(value = "queryUmDepartmentPage.json", name = "查询部门管理分页列表")
    @ResponseBody
    public SupQueryResult<UmDepartmentReDomain> queryUmDepartmentPage(HttpServletRequest request) {
        logger.error(CODE + ".queryUmDepartmentPage--查询开始", JsonUtil.buildNormalBinder().toJson(request));
        // Uses assemMapMemberParam rather than assemMapParam, then adds the order and fuzzy flags.
        Map<String,Object> param = assemMapMemberParam(request);
        if (null != param) {
            param.put("order", true);
            param.put("fuzzy", true);
        }
        return umDepartmentServiceRepository.queryDepartmentPage(param);
    }

    @RequestMapping(value = "updateUmDepartmentState.json", name = "更新部门管理状态")
    @ResponseBody
    public HtmlJsonReBean updateUmDepartmentState(HttpServletRequest request, String departmentId, Integer dataState, Integer oldDataState) {
        if (StringUtils.isBlank(departmentId)) {
            logger.error(CODE + ".updateUmDepartmentState", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }
        // A non-numeric departmentId throws NumberFormatException here, before the admin and
        // ownership checks.
        HtmlJsonReBean checkBean = checkDepartment(request, Integer.valueOf(departmentId), "修改");
        if (null != checkBean) {
            return checkBean;
        }
        return umDepartmentServiceRepository.updateDepartmentState(Integer.valueOf(departmentId), dataState, oldDataState,null);
    }

    /** 修改、删除与保存一样只许管理员，且部门须属登录会员 */
    private HtmlJsonReBean checkDepartment(HttpServletRequest request, Integer departmentId, String action) {
        // Returns null to mean allowed, and the caller passes any error bean straight back. The
        // userType check comes first, so a non-administrator is refused without a repository
        // lookup.
        if (1 == this.getUserSession(request).getUserType().intValue()) {
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "该账号不是管理员，不可" + action);
        }
        // A null id skips the lookup and is reported as not found, as is a missing record.
        UmDepartmentReDomain umDepartmentReDomain = null == departmentId ? null : umDepartmentServiceRepository.getDepartment(departmentId);
        // The request's tenant code and its merchant code, turned into a string, must both equal
        // the stored department's values. A department stored under another tenant fails here even
        // when the id exists.
        if (null == umDepartmentReDomain || !getTenantCode(request).equals(umDepartmentReDomain.getTenantCode())
                || !String.valueOf(getMerchantCode(request)).equals(umDepartmentReDomain.getMemberCode())) {
            logger.error(CODE + ".checkDepartment", "department is not the member's");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "部门不存在");
        }
        return null;
    }

}
