/*
 * Queries positions one page at a time and saves a list of them in one batch call, both through
 * inherited helpers keyed by route name.
 */
package com.altelio.laser.controller.facade.org.repository;

import com.altelio.laser.controller.core.bean.HtmlJsonReBean;
import com.altelio.laser.controller.facade.BaseServiceRepository;
import com.altelio.laser.controller.facade.org.domain.OrgPositionDomain;
import com.altelio.laser.controller.facade.org.domain.OrgPositionReDomain;
import com.talvibex.laser.service.suppercore.transformer.SupQueryResult;

import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Service;

/**
 * OrgPosition 服务
 */
@Service
public class OrgPositionServiceRepository extends BaseServiceRepository {

    public SupQueryResult<OrgPositionReDomain> queryPositionPage(Map<String, Object> param) {
        return sendReSupQueryResult("org.position.queryPositionPage", param, OrgPositionReDomain.class);
    }

    public HtmlJsonReBean savePositionBatch(List<OrgPositionDomain> list) {
        // The whole list goes in a single request, and nothing here splits it, checks it for null
        // or drops duplicates.
        return sendSaveBatch("org.position.savePositionBatch", list);
    }
}
