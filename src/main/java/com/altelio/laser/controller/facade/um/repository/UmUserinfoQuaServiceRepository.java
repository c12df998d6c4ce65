/*
 * Forwards member-qualification requests to "um.userinfoQua.*" operations through the inherited
 * send helpers. Records can be fetched by id, paged, saved singly or in a batch, and updated.
 * There is no delete or state update here. UserServiceRepository also calls the same batch
 * operation directly when it saves qualifications for a member.
 */
package com.altelio.laser.controller.facade.um.repository;

import com.altelio.laser.controller.core.bean.HtmlJsonReBean;
import com.altelio.laser.controller.facade.BaseServiceRepository;
import com.altelio.laser.controller.facade.um.domain.UmUserinfoQuaDomain;
import com.altelio.laser.controller.facade.um.domain.UmUserinfoQuaReDomain;
import com.talvibex.laser.service.suppercore.transformer.SupQueryResult;

import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Service;

/**
 * UmUserinfoQua 服务
 */
@Service
public class UmUserinfoQuaServiceRepository extends BaseServiceRepository {

    public UmUserinfoQuaReDomain getUserinfoQua(Integer userinfoQuaId) {
        return sendReObject("um.userinfoQua.getUserinfoQua", getQueryMapParam("userinfoQuaId", userinfoQuaId), UmUserinfoQuaReDomain.class);
    }

    public SupQueryResult<UmUserinfoQuaReDomain> queryUserinfoQuaPage(Map<String, Object> param) {
        return sendReSupQueryResult("um.userinfoQua.queryUserinfoQuaPage", param, UmUserinfoQuaReDomain.class);
    }

    public HtmlJsonReBean saveUserinfoQua(UmUserinfoQuaDomain domain) {
        return sendDomain("um.userinfoQua.saveUserinfoQua", domain);
    }

    /**
     * Sends the list as one batch request; the entries are sent without the userinfo and tenant
     * codes that UserServiceRepository adds itself.
     */
    public HtmlJsonReBean saveUserinfoQuaBatch(List<UmUserinfoQuaDomain> list) {
        return sendSaveBatch("um.userinfoQua.saveUserinfoQuaBatch", list);
    }

    public HtmlJsonReBean updateUserinfoQua(UmUserinfoQuaDomain domain) {
        return sendDomain("um.userinfoQua.updateUserinfoQua", domain);
    }
}
