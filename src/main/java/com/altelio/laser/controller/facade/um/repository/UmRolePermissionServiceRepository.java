/*
 * Forwards role-permission requests to "um.rolePermission.*" operations through the inherited
 * helpers. Permissions are written only in batches and removed by tenant and role code rather than
 * by id, and they can be read as a page.
 */
package com.altelio.laser.controller.facade.um.repository;

import com.altelio.laser.controller.core.bean.HtmlJsonReBean;
import com.altelio.laser.controller.facade.BaseServiceRepository;
import com.altelio.laser.controller.facade.um.domain.UmRolePermissionDomain;
import com.altelio.laser.controller.facade.um.domain.UmRolePermissionReDomain;
import com.talvibex.laser.service.suppercore.transformer.SupQueryResult;

import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Service;

/**
 * UmRolePermission 服务
 */
@Service
public class UmRolePermissionServiceRepository extends BaseServiceRepository {

    /**
     * Sends tenantCode and roleCode, in that order, to the delete operation; no permission id is
     * involved.
     */
    public HtmlJsonReBean deleteRolePerByRoleCode(String tenantCode, String roleCode) {
        return sendReBean("um.rolePermission.deleteRolePermission", getQueryMapParam("tenantCode,roleCode", tenantCode, roleCode));
    }

    public SupQueryResult<UmRolePermissionReDomain> queryRolePermissionPage(Map<String, Object> param) {
        return sendReSupQueryResult("um.rolePermission.queryRolePermissionPage", param, UmRolePermissionReDomain.class);
    }

    public HtmlJsonReBean saveRolePermissionBatch(List<UmRolePermissionDomain> list) {
        return sendSaveBatch("um.rolePermission.saveRolePermissionBatch", list);
    }
}
