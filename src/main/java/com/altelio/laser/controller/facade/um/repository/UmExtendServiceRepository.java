/*
 * Forwards extension-record requests to "um.extend.*" operations through the BaseServiceRepository
 * send helpers, keyed by "extendId". Reads return UmExtendReDomain objects or a SupQueryResult
 * page of them. Writes send the domain or the id map and return an HtmlJsonReBean. The state
 * update has two overloads, and the shorter one delegates to the longer.
 */
package com.altelio.laser.controller.facade.um.repository;

import com.altelio.laser.controller.core.bean.HtmlJsonReBean;
import com.altelio.laser.controller.facade.BaseServiceRepository;
import com.altelio.laser.controller.facade.um.domain.UmExtendDomain;
import com.altelio.laser.controller.facade.um.domain.UmExtendReDomain;
import com.talvibex.laser.service.suppercore.transformer.SupQueryResult;

import java.util.Map;

import org.springframework.stereotype.Service;

/**
 * UmExtend 服务
 */
@Service
public class UmExtendServiceRepository extends BaseServiceRepository {

    public HtmlJsonReBean deleteExtend(Integer extendId) {
        return sendReBean("um.extend.deleteExtend", getQueryMapParam("extendId", extendId));
    }

    public UmExtendReDomain getExtend(Integer extendId) {
        return sendReObject("um.extend.getExtend", getQueryMapParam("extendId", extendId), UmExtendReDomain.class);
    }

    public SupQueryResult<UmExtendReDomain> queryExtendPage(Map<String, Object> param) {
        return sendReSupQueryResult("um.extend.queryExtendPage", param, UmExtendReDomain.class);
    }

    public HtmlJsonReBean saveExtend(UmExtendDomain domain) {
        return sendDomain("um.extend.saveExtend", domain);
    }

    public HtmlJsonReBean updateExtend(UmExtendDomain domain) {
        return sendDomain("um.extend.updateExtend", domain);
    }

    /**
     * Convenience overload for callers with no extra fields: it delegates with a null map, so any
     * handling of that null is left to sendUpdateState.
     */
    public HtmlJsonReBean updateExtendState(Integer extendId, Integer dataState, Integer oldDataState) {
        return updateExtendState(extendId, dataState, oldDataState, null);
    }

    public HtmlJsonReBean updateExtendState(Integer extendId, Integer dataState, Integer oldDataState, Map<String, Object> map) {
        return sendUpdateState("um.extend.updateExtendState", "extendId", extendId, dataState, oldDataState, map);
    }
}
