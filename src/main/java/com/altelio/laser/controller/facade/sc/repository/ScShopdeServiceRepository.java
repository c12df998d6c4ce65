/*
 * Sends shopde saves and page queries to the remote service by route key and returns what the
 * inherited helpers give back, unchanged.
 */
package com.altelio.laser.controller.facade.sc.repository;

import com.altelio.laser.controller.core.bean.HtmlJsonReBean;
import com.altelio.laser.controller.facade.BaseServiceRepository;
import com.altelio.laser.controller.facade.sc.domain.ScShopdeDomain;
import com.talvibex.laser.service.suppercore.transformer.SupQueryResult;

import java.util.Map;

import org.springframework.stereotype.Service;

/**
 * ScShopde 服务
 */
@Service
public class ScShopdeServiceRepository extends BaseServiceRepository {

    public HtmlJsonReBean saveShopde(ScShopdeDomain domain) {
        return sendDomain("sc.shopde.saveShopde", domain);
    }

    public SupQueryResult<ScShopdeDomain> queryShopdePage(Map<String, Object> param) {
        // Page results are typed with the plain ScShopdeDomain rather than a reply subclass.
        return sendReSupQueryResult("sc.shopde.queryShopdePage", param, ScShopdeDomain.class);
    }
}
