/*
 * Looks up one department by tenant and department code through the inherited query helper and
 * returns it typed as OrgDepartReDomain.
 */
package com.altelio.laser.controller.facade.org.repository;

import com.altelio.laser.controller.facade.BaseServiceRepository;
import com.altelio.laser.controller.facade.org.domain.OrgDepartReDomain;

import org.springframework.stereotype.Service;

/**
 * OrgDepart 服务
 */
@Service
public class OrgDepartServiceRepository extends BaseServiceRepository {

    public OrgDepartReDomain getDepartByCode(String tenantCode, String departCode) {
        // The query map carries exactly these two names, in the same order as the values that
        // follow.
        return sendReObject("org.depart.getDepart", getQueryMapParam("tenantCode,departCode", tenantCode, departCode), OrgDepartReDomain.class);
    }
}
