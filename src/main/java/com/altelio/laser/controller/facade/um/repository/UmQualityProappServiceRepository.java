/*
 * Forwards requests for quality-to-proapp records to "um.qualityproapp.*" operations through the
 * BaseServiceRepository helpers. The Java methods and parameters are spelled "QualityProapp", but
 * the operation names and the id key use the lower-case form "qualityproapp". Reads return
 * UmQualityProappReDomain objects or a page of them, and writes return HtmlJsonReBean replies. The
 * state update has a three-argument form that delegates to the four-argument one.
 */
package com.altelio.laser.controller.facade.um.repository;

import com.altelio.laser.controller.core.bean.HtmlJsonReBean;
import com.altelio.laser.controller.facade.BaseServiceRepository;
import com.altelio.laser.controller.facade.um.domain.UmQualityProappDomain;
import com.altelio.laser.controller.facade.um.domain.UmQualityProappReDomain;
import com.talvibex.laser.service.suppercore.transformer.SupQueryResult;

import java.util.Map;

import org.springframework.stereotype.Service;

/**
 * UmQualityProapp 服务
 */
@Service
public class UmQualityProappServiceRepository extends BaseServiceRepository {

    public HtmlJsonReBean deleteQualityProapp(Integer qualityProappId) {
        // The map key is "qualityproappId", not the Java parameter's casing; every method in this
        // class uses that same spelling for the id.
        return sendReBean("um.qualityproapp.deleteQualityproapp", getQueryMapParam("qualityproappId", qualityProappId));
    }

    public UmQualityProappReDomain getQualityProapp(Integer qualityProappId) {
        return sendReObject("um.qualityproapp.getQualityproapp", getQueryMapParam("qualityproappId", qualityProappId), UmQualityProappReDomain.class);
    }

    public SupQueryResult<UmQualityProappReDomain> queryQualityProappPage(Map<String, Object> param) {
        return sendReSupQueryResult("um.qualityproapp.queryQualityproappPage", param, UmQualityProappReDomain.class);
    }

    public HtmlJsonReBean saveQualityProapp(UmQualityProappDomain domain) {
        return sendDomain("um.qualityproapp.saveQualityproapp", domain);
    }

    public HtmlJsonReBean updateQualityProapp(UmQualityProappDomain domain) {
        return sendDomain("um.qualityproapp.updateQualityproapp", domain);
    }

    /**
     * Delegates with a null extra map.
     */
    public HtmlJsonReBean updateQualityProappState(Integer qualityProappId, Integer dataState, Integer oldDataState) {
        return updateQualityProappState(qualityProappId, dataState, oldDataState, null);
    }

    public HtmlJsonReBean updateQualityProappState(Integer qualityProappId, Integer dataState, Integer oldDataState, Map<String, Object> map) {
        return sendUpdateState("um.qualityproapp.updateQualityproappState", "qualityproappId", qualityProappId, dataState, oldDataState, map);
    }
}
