/*
 * Exposes the province page query: the caller's parameter map is sent unchanged on the province
 * page route, and the answer comes back as a total plus rows of BsProvinceReDomain, empty if the
 * answer's list is null.
 */
package com.altelio.laser.controller.facade.bs.repository;

import com.altelio.laser.controller.facade.BaseServiceRepository;
import com.altelio.laser.controller.facade.bs.domain.BsProvinceReDomain;
import com.talvibex.laser.service.suppercore.transformer.SupQueryResult;

import java.util.Map;

import org.springframework.stereotype.Service;

/**
 * BsProvince 服务
 */
@Service
public class BsProvinceServiceRepository extends BaseServiceRepository {

    public SupQueryResult<BsProvinceReDomain> queryProvincePage(Map<String, Object> param) {
        return sendReSupQueryResult("bs.province.queryProvincePage", param, BsProvinceReDomain.class);
    }
}
