/*
 * Pages outer accounts through the vd.faccountOuter.queryFaccountOuterPage route. The caller's map
 * is passed unchanged, and each row is mapped to a bean holding its amount effective time.
 */
package com.altelio.laser.controller.facade.vd.repository;

import com.altelio.laser.controller.facade.BaseServiceRepository;
import com.altelio.laser.controller.facade.vd.domain.VdFaccountOuterDomain;
import com.talvibex.laser.service.suppercore.transformer.SupQueryResult;

import java.util.Map;

import org.springframework.stereotype.Service;

/**
 * VdFaccountOuter 服务
 */
@Service
public class VdFaccountOuterServiceRepository extends BaseServiceRepository {

    public SupQueryResult<VdFaccountOuterDomain> queryFaccountOuterPageNew(Map<String, Object> param) {
        return sendReSupQueryResult("vd.faccountOuter.queryFaccountOuterPage", param, VdFaccountOuterDomain.class);
    }
}
