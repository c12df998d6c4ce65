/*
 * Forwards requests for ucase records to "um.ucase.*" operations through the BaseServiceRepository
 * helpers. A record can be deleted by id or by tenant plus code, and both paths use the same
 * delete operation. Records can also be read, paged, saved singly or in a batch, updated, and
 * changed in state. Each method returns the helper's result unchanged.
 */
package com.altelio.laser.controller.facade.um.repository;

import com.altelio.laser.controller.core.bean.HtmlJsonReBean;
import com.altelio.laser.controller.facade.BaseServiceRepository;
import com.altelio.laser.controller.facade.um.domain.UmUcaseDomain;
import com.altelio.laser.controller.facade.um.domain.UmUcaseReDomain;
import com.talvibex.laser.service.suppercore.transformer.SupQueryResult;

import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Service;

/**
 * UmUcase 服务
 */
@Service
public class UmUcaseServiceRepository extends BaseServiceRepository {

    public HtmlJsonReBean deleteUcase(Integer ucaseId) {
        return sendReBean("um.ucase.deleteUcase", getQueryMapParam("ucaseId", ucaseId));
    }

    /**
     * Same operation as deleteUcase; only the keys differ, "tenantCode" and "ucaseCode" paired
     * with the two arguments in order.
     */
    public HtmlJsonReBean deleteUcaseByCode(String tenantCode, String ucaseCode) {
        return sendReBean("um.ucase.deleteUcase", getQueryMapParam("tenantCode,ucaseCode", tenantCode, ucaseCode));
    }

    public UmUcaseReDomain getUcase(Integer ucaseId) {
        return sendReObject("um.ucase.getUcase", getQueryMapParam("ucaseId", ucaseId), UmUcaseReDomain.class);
    }

    public SupQueryResult<UmUcaseReDomain> queryUcasePage(Map<String, Object> param) {
        return sendReSupQueryResult("um.ucase.queryUcasePage", param, UmUcaseReDomain.class);
    }

    public HtmlJsonReBean saveUcase(UmUcaseDomain domain) {
        return sendDomain("um.ucase.saveUcase", domain);
    }

    /**
     * The whole list goes to the batch operation in a single call.
     */
    public HtmlJsonReBean saveUcaseBatch(List<UmUcaseDomain> list) {
        return sendSaveBatch("um.ucase.saveUcaseBatch", list);
    }

    public HtmlJsonReBean updateUcase(UmUcaseDomain domain) {
        return sendDomain("um.ucase.updateUcase", domain);
    }

    public HtmlJsonReBean updateUcaseState(Integer ucaseId, Integer dataState, Integer oldDataState, Map<String, Object> map) {
        return sendUpdateState("um.ucase.updateUcaseState", "ucaseId", ucaseId, dataState, oldDataState, map);
    }
}
