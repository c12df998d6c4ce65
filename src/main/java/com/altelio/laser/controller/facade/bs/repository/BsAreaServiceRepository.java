/*
 * Exposes the area page query: the caller's parameter map is sent unchanged on the area page
 * route, and the answer comes back as a total plus rows of BsAreaReDomain.
 */
package com.altelio.laser.controller.facade.bs.repository;

import com.altelio.laser.controller.facade.BaseServiceRepository;
import com.altelio.laser.controller.facade.bs.domain.BsAreaReDomain;
import com.talvibex.laser.service.suppercore.transformer.SupQueryResult;

import java.util.Map;

import org.springframework.stereotype.Service;

/**
 * BsArea 服务
 */
@Service
public class BsAreaServiceRepository extends BaseServiceRepository {

    public SupQueryResult<BsAreaReDomain> queryAreaPage(Map<String, Object> param) {
        return sendReSupQueryResult("bs.area.queryAreaPage", param, BsAreaReDomain.class);
    }
}
