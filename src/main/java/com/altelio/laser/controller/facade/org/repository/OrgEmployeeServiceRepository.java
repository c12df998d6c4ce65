/*
 * Passes employee page queries, saves and updates straight to the remote service; each method only
 * picks the route key, and the inherited helpers do the sending and typing.
 */
package com.altelio.laser.controller.facade.org.repository;

import com.altelio.laser.controller.core.bean.HtmlJsonReBean;
import com.altelio.laser.controller.facade.BaseServiceRepository;
import com.altelio.laser.controller.facade.org.domain.OrgEmployeeDomain;
import com.altelio.laser.controller.facade.org.domain.OrgEmployeeReDomain;
import com.talvibex.laser.service.suppercore.transformer.SupQueryResult;

import java.util.Map;

import org.springframework.stereotype.Service;

/**
 * OrgEmployee 服务
 */
@Service
public class OrgEmployeeServiceRepository extends BaseServiceRepository {

    public SupQueryResult<OrgEmployeeReDomain> queryEmployeePage(Map<String, Object> param) {
        // The map is forwarded unchanged, so any filter or paging entries must come from the
        // caller.
        return sendReSupQueryResult("org.employee.queryEmployeePage", param, OrgEmployeeReDomain.class);
    }

    public HtmlJsonReBean saveEmployee(OrgEmployeeDomain domain) {
        return sendDomain("org.employee.saveEmployee", domain);
    }

    public HtmlJsonReBean updateEmployee(OrgEmployeeDomain domain) {
        // Takes the same payload type as saveEmployee; only the route key tells the two calls
        // apart.
        return sendDomain("org.employee.updateEmployee", domain);
    }
}
