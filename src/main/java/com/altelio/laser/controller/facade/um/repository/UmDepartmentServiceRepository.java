/*
 * Forwards department requests to "um.department.*" operations through the inherited
 * BaseServiceRepository helpers. Ids travel as one-key maps, page queries pass the caller's map as
 * given, and save and update send the domain itself. Results are either UmDepartmentReDomain
 * objects, a SupQueryResult page of them, or an HtmlJsonReBean reply. Unlike the contact-info
 * repository, it has no code-based delete and no batch save.
 */
package com.altelio.laser.controller.facade.um.repository;

import com.altelio.laser.controller.core.bean.HtmlJsonReBean;
import com.altelio.laser.controller.facade.BaseServiceRepository;
import com.altelio.laser.controller.facade.um.domain.UmDepartmentDomain;
import com.altelio.laser.controller.facade.um.domain.UmDepartmentReDomain;
import com.talvibex.laser.service.suppercore.transformer.SupQueryResult;

import java.util.Map;

import org.springframework.stereotype.Service;

/**
 * UmDepartment 服务
 */
@Service
public class UmDepartmentServiceRepository extends BaseServiceRepository {

    public HtmlJsonReBean deleteDepartment(Integer departmentId) {
        return sendReBean("um.department.deleteDepartment", getQueryMapParam("departmentId", departmentId));
    }

    public UmDepartmentReDomain getDepartment(Integer departmentId) {
        return sendReObject("um.department.getDepartment", getQueryMapParam("departmentId", departmentId), UmDepartmentReDomain.class);
    }

    public SupQueryResult<UmDepartmentReDomain> queryDepartmentPage(Map<String, Object> param) {
        return sendReSupQueryResult("um.department.queryDepartmentPage", param, UmDepartmentReDomain.class);
    }

    public HtmlJsonReBean saveDepartment(UmDepartmentDomain domain) {
        return sendDomain("um.department.saveDepartment", domain);
    }

    public HtmlJsonReBean updateDepartment(UmDepartmentDomain domain) {
        return sendDomain("um.department.updateDepartment", domain);
    }

    /**
     * The helper receives the id under the key "departmentId", with the new and old state and the
     * extra map passed through unchanged.
     */
    public HtmlJsonReBean updateDepartmentState(Integer departmentId, Integer dataState, Integer oldDataState, Map<String, Object> map) {
        return sendUpdateState("um.department.updateDepartmentState", "departmentId", departmentId, dataState, oldDataState, map);
    }
}
