/*
 * Forwards requests for UQuality records to "um.uquality.*" operations through the inherited send
 * helpers. Reads are mapped onto UmUQualityReDomain, and writes send the domain and return an
 * HtmlJsonReBean. Operation names and the id key are written in lower case ("uquality",
 * "uqualityId"), unlike the Java names.
 */
package com.altelio.laser.controller.facade.um.repository;

import com.altelio.laser.controller.core.bean.HtmlJsonReBean;
import com.altelio.laser.controller.facade.BaseServiceRepository;
import com.altelio.laser.controller.facade.um.domain.UmUQualityDomain;
import com.altelio.laser.controller.facade.um.domain.UmUQualityReDomain;
import com.talvibex.laser.service.suppercore.transformer.SupQueryResult;

import java.util.Map;

import org.springframework.stereotype.Service;

/**
 * UmUQuality 服务
 */
@Service
public class UmUQualityServiceRepository extends BaseServiceRepository {

    public HtmlJsonReBean deleteUQuality(Integer uQualityId) {
        // The id travels under the key "uqualityId"; get and updateUQualityState use the same
        // spelling.
        return sendReBean("um.uquality.deleteUquality", getQueryMapParam("uqualityId", uQualityId));
    }

    public UmUQualityReDomain getUQuality(Integer uQualityId) {
        return sendReObject("um.uquality.getUquality", getQueryMapParam("uqualityId", uQualityId), UmUQualityReDomain.class);
    }

    public SupQueryResult<UmUQualityReDomain> queryUQualityPage(Map<String, Object> param) {
        return sendReSupQueryResult("um.uquality.queryUqualityPage", param, UmUQualityReDomain.class);
    }

    public HtmlJsonReBean saveUQuality(UmUQualityDomain domain) {
        return sendDomain("um.uquality.saveUquality", domain);
    }

    public HtmlJsonReBean updateUQuality(UmUQualityDomain domain) {
        return sendDomain("um.uquality.updateUquality", domain);
    }

    public HtmlJsonReBean updateUQualityState(Integer uQualityId, Integer dataState, Integer oldDataState, Map<String, Object> map) {
        return sendUpdateState("um.uquality.updateUqualityState", "uqualityId", uQualityId, dataState, oldDataState, map);
    }
}
