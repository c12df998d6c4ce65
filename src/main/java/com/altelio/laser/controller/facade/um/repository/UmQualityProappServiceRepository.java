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
        return sendReBean("um.qualityProapp.deleteQualityProapp", getQueryMapParam("qualityProappId", qualityProappId));
    }

    public UmQualityProappReDomain getQualityProapp(Integer qualityProappId) {
        return sendReObject("um.qualityProapp.getQualityProapp", getQueryMapParam("qualityProappId", qualityProappId), UmQualityProappReDomain.class);
    }

    public SupQueryResult<UmQualityProappReDomain> queryQualityProappPage(Map<String, Object> param) {
        return sendReSupQueryResult("um.qualityProapp.queryQualityProappPage", param, UmQualityProappReDomain.class);
    }

    public HtmlJsonReBean saveQualityProapp(UmQualityProappDomain domain) {
        return sendDomain("um.qualityProapp.saveQualityProapp", domain);
    }

    public HtmlJsonReBean updateQualityProapp(UmQualityProappDomain domain) {
        return sendDomain("um.qualityProapp.updateQualityProapp", domain);
    }

    public HtmlJsonReBean updateQualityProappState(Integer qualityProappId, Integer dataState, Integer oldDataState) {
        return updateQualityProappState(qualityProappId, dataState, oldDataState, null);
    }

    public HtmlJsonReBean updateQualityProappState(Integer qualityProappId, Integer dataState, Integer oldDataState, Map<String, Object> map) {
        return sendUpdateState("um.qualityProapp.updateQualityProappState", "qualityProappId", qualityProappId, dataState, oldDataState, map);
    }
}
