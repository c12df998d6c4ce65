/*
 * Forwards member-relation requests to "um.memberRelation.*" operations through the inherited send
 * helpers. Single records are addressed by "memberRelationId" in a one-key map. Pages are queried
 * with the caller's map unchanged, and save and update send the domain object. Reads map the reply
 * onto UmMemberRelationReDomain, and writes return the service's HtmlJsonReBean without inspecting
 * it.
 */
package com.altelio.laser.controller.facade.um.repository;

import com.altelio.laser.controller.core.bean.HtmlJsonReBean;
import com.altelio.laser.controller.facade.BaseServiceRepository;
import com.altelio.laser.controller.facade.um.domain.UmMemberRelationDomain;
import com.altelio.laser.controller.facade.um.domain.UmMemberRelationReDomain;
import com.talvibex.laser.service.suppercore.transformer.SupQueryResult;

import java.util.Map;

import org.springframework.stereotype.Service;

/**
 * UmMemberRelation 服务
 */
@Service
public class UmMemberRelationServiceRepository extends BaseServiceRepository {

    public HtmlJsonReBean deleteMemberRelation(Integer memberRelationId) {
        return sendReBean("um.memberRelation.deleteMemberRelation", getQueryMapParam("memberRelationId", memberRelationId));
    }

    public UmMemberRelationReDomain getMemberRelation(Integer memberRelationId) {
        return sendReObject("um.memberRelation.getMemberRelation", getQueryMapParam("memberRelationId", memberRelationId), UmMemberRelationReDomain.class);
    }

    public SupQueryResult<UmMemberRelationReDomain> queryMemberRelationPage(Map<String, Object> param) {
        return sendReSupQueryResult("um.memberRelation.queryMemberRelationPage", param, UmMemberRelationReDomain.class);
    }

    public HtmlJsonReBean saveMemberRelation(UmMemberRelationDomain domain) {
        return sendDomain("um.memberRelation.saveMemberRelation", domain);
    }

    public HtmlJsonReBean updateMemberRelation(UmMemberRelationDomain domain) {
        return sendDomain("um.memberRelation.updateMemberRelation", domain);
    }

    /**
     * The id is handed over with its key name "memberRelationId" so the helper can build the
     * request; there is no overload without the extra map here.
     */
    public HtmlJsonReBean updateMemberRelationState(Integer memberRelationId, Integer dataState, Integer oldDataState, Map<String, Object> map) {
        return sendUpdateState("um.memberRelation.updateMemberRelationState", "memberRelationId", memberRelationId, dataState, oldDataState, map);
    }
}
