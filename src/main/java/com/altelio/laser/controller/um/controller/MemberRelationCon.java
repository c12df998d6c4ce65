/*
 * Exposes JSON endpoints under /web/um/memberRelation to save, fetch, update, delete, page and
 * change the state of member relation records, each passing the work to the injected
 * UmMemberRelationServiceRepository. Each handler except the paged query first checks its main
 * input. When that input is missing, the handler logs under the CODE prefix and returns an error
 * bean, or null for the fetch, without calling the repository. Save and update set the tenant code
 * from the request before passing the record on.
 */
package com.altelio.laser.controller.um.controller;

import com.altelio.laser.controller.core.bean.HtmlJsonReBean;
import com.altelio.laser.controller.facade.um.domain.UmMemberRelationDomain;
import com.altelio.laser.controller.facade.um.domain.UmMemberRelationReDomain;
import com.altelio.laser.controller.facade.um.repository.UmMemberRelationServiceRepository;
import com.altelio.laser.controller.springmvc.SpringmvcController;
import com.talvibex.laser.service.suppercore.transformer.SupQueryResult;
import com.talvibex.laser.service.tool.util.StringUtils;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping(value = "/web/um/memberRelation", name = "用户关系表")
public class MemberRelationCon extends SpringmvcController {
    /**
     * Prefixes log entries so each names its handler, for example
     * "um.memberRelation.con.saveMemberRelation".
     */
    private static String CODE = "um.memberRelation.con";

    @Autowired
    private UmMemberRelationServiceRepository umMemberRelationServiceRepository;

    @Override
    protected String getContext() {
        return "memberRelation";
    }

    @RequestMapping(value = "saveMemberRelation.json", name = "增加用户关系表")
    @ResponseBody
    public HtmlJsonReBean saveMemberRelation(HttpServletRequest request, UmMemberRelationDomain umMemberRelationDomain) {
        // Guards the setTenantCode call below, which would fail on a null domain.
        if (null == umMemberRelationDomain) {
            this.logger.error(this.CODE + ".saveMemberRelation", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }
        // The tenant comes from the request, not from the bound fields, so any tenant value sent
        // by the client is replaced before saving.
        umMemberRelationDomain.setTenantCode(getTenantCode(request));
        return umMemberRelationServiceRepository.saveMemberRelation(umMemberRelationDomain);
    }

    @RequestMapping(value = "getMemberRelation.json", name = "获取用户关系表信息")
    @ResponseBody
    public UmMemberRelationReDomain getMemberRelation(Integer memberRelationId) {
        // On failure the caller gets a null body rather than an error bean, unlike the other
        // handlers.
        if (StringUtils.isBlank(memberRelationId)) {
                    this.logger.error(this.CODE + ".getMemberRelation", "param is null");
                    return null;
        }
        return umMemberRelationServiceRepository.getMemberRelation(memberRelationId);
    }

    @RequestMapping(value = "updateMemberRelation.json", name = "更新用户关系表")
    @ResponseBody
    public HtmlJsonReBean updateMemberRelation(HttpServletRequest request, UmMemberRelationDomain umMemberRelationDomain) {
        if (null == umMemberRelationDomain) {
            this.logger.error(this.CODE + ".updateMemberRelation", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }
        // As in save, the request tenant replaces whatever tenant the client sent.
        umMemberRelationDomain.setTenantCode(getTenantCode(request));
        return umMemberRelationServiceRepository.updateMemberRelation(umMemberRelationDomain);
    }

    @RequestMapping(value = "deleteMemberRelation.json", name = "删除用户关系表")
    @ResponseBody
    public HtmlJsonReBean deleteMemberRelation(Integer memberRelationId) {
        if (StringUtils.isBlank(memberRelationId)) {
                this.logger.error(this.CODE + ".deleteMemberRelation", "param is null");
                return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }
        return umMemberRelationServiceRepository.deleteMemberRelation(memberRelationId);
    }

    @RequestMapping(value = "queryMemberRelationPage.json", name = "查询用户关系表分页列表")
    @ResponseBody
    public SupQueryResult<UmMemberRelationReDomain> queryMemberRelationPage(HttpServletRequest request) {
        Map<String, Object> param = assemMapParam(request);
        // assemMapParam may yield null, in which case the repository receives null without the
        // flags below.
        if (null != param) {
            // Both flags are always set, replacing any request parameters with the same names.
            param.put("order", true);
            param.put("fuzzy", true);  
        }
        return umMemberRelationServiceRepository.queryMemberRelationPage(param);
    }

    @RequestMapping(value = "updateMemberRelationState.json", name = "更新用户关系表状态")
    @ResponseBody
    public HtmlJsonReBean updateMemberRelationState(String memberRelationId, Integer dataState, Integer oldDataState) {
        // The id arrives as a String here, so a non-numeric value such as "abc" passes this check
        // and then makes Integer.valueOf throw NumberFormatException.
        if (StringUtils.isBlank(memberRelationId)) {
            this.logger.error(this.CODE + ".updateMemberRelationState", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }
        // dataState and oldDataState are passed on unchecked, so either may be null.
        return umMemberRelationServiceRepository.updateMemberRelationState(Integer.valueOf(memberRelationId), dataState, oldDataState, null);
    }

}
