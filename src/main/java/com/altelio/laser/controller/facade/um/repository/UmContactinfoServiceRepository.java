/*
 * Forwards contact-info requests to remote operations named "um.contactinfo.*" through the send
 * helpers inherited from BaseServiceRepository. Each method builds the request from its arguments:
 * a one-key map for an id, a comma-separated name list with matching values for multi-key lookups,
 * or the domain or list as given. It returns the helper's result without further handling. Reads
 * come back as UmContactinfoReDomain objects or a SupQueryResult page of them, and writes return
 * an HtmlJsonReBean. The class keeps no state.
 */
package com.altelio.laser.controller.facade.um.repository;

import com.altelio.laser.controller.core.bean.HtmlJsonReBean;
import com.altelio.laser.controller.facade.BaseServiceRepository;
import com.altelio.laser.controller.facade.um.domain.UmContactinfoDomain;
import com.altelio.laser.controller.facade.um.domain.UmContactinfoReDomain;
import com.talvibex.laser.service.suppercore.transformer.SupQueryResult;

import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Service;

/**
 * UmContactinfo 服务
 */
@Service
public class UmContactinfoServiceRepository extends BaseServiceRepository {

    public HtmlJsonReBean deleteContactinfo(Integer contactinfoId) {
        return sendReBean("um.contactinfo.deleteContactinfo", getQueryMapParam("contactinfoId", contactinfoId));
    }

    /**
     * Uses the same delete operation as deleteContactinfo but identifies the record by tenant and
     * code; the names in "tenantCode,contactinfoCode" must stay in the same order as the two
     * values.
     */
    public HtmlJsonReBean deleteContactinfoByCode(String tenantCode, String contactinfoCode) {
        return sendReBean("um.contactinfo.deleteContactinfo", getQueryMapParam("tenantCode,contactinfoCode", tenantCode, contactinfoCode));
    }

    public UmContactinfoReDomain getContactinfo(Integer contactinfoId) {
        return sendReObject("um.contactinfo.getContactinfo", getQueryMapParam("contactinfoId", contactinfoId), UmContactinfoReDomain.class);
    }

    public SupQueryResult<UmContactinfoReDomain> queryContactinfoPage(Map<String, Object> param) {
        return sendReSupQueryResult("um.contactinfo.queryContactinfoPage", param, UmContactinfoReDomain.class);
    }

    public HtmlJsonReBean saveContactinfo(UmContactinfoDomain domain) {
        return sendDomain("um.contactinfo.saveContactinfo", domain);
    }

    public HtmlJsonReBean saveContactinfoBatch(List<UmContactinfoDomain> list) {
        return sendSaveBatch("um.contactinfo.saveContactinfoBatch", list);
    }

    public HtmlJsonReBean updateContactinfo(UmContactinfoDomain domain) {
        return sendDomain("um.contactinfo.updateContactinfo", domain);
    }

    /**
     * The literal "contactinfoId" names the key that carries the id. dataState, oldDataState and
     * the extra map are passed on unchanged.
     */
    public HtmlJsonReBean updateContactinfoState(Integer contactinfoId, Integer dataState, Integer oldDataState, Map<String, Object> map) {
        return sendUpdateState("um.contactinfo.updateContactinfoState", "contactinfoId", contactinfoId, dataState, oldDataState, map);
    }
}
