/*
 * Offers one read, a page of shsettl records for the given parameter map, which is forwarded
 * unchanged and returned typed as ShShsettlReDomain.
 */
package com.altelio.laser.controller.facade.sh.repository;

import com.altelio.laser.controller.facade.BaseServiceRepository;
import com.altelio.laser.controller.facade.sh.domain.ShShsettlReDomain;
import com.talvibex.laser.service.suppercore.transformer.SupQueryResult;

import java.util.Map;

import org.springframework.stereotype.Service;

/**
 * ShShsettl 服务
 */
@Service
public class ShShsettlServiceRepository extends BaseServiceRepository {

    public SupQueryResult<ShShsettlReDomain> queryShsettlPage(Map<String, Object> param) {
        return sendReSupQueryResult("sh.shsettl.queryShsettlPage", param, ShShsettlReDomain.class);
    }
}
