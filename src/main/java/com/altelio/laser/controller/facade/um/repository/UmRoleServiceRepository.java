/*
 * Forwards role requests to "um.role.*" operations through the BaseServiceRepository send helpers.
 * Single roles are addressed by "roleId", pages by the caller's map, and save and update by the
 * domain. Each method returns the helper's result directly, as a UmRoleReDomain, a SupQueryResult
 * page, or an HtmlJsonReBean.
 */
package com.altelio.laser.controller.facade.um.repository;

import com.altelio.laser.controller.core.bean.HtmlJsonReBean;
import com.altelio.laser.controller.facade.BaseServiceRepository;
import com.altelio.laser.controller.facade.um.domain.UmRoleDomain;
import com.altelio.laser.controller.facade.um.domain.UmRoleReDomain;
import com.talvibex.laser.service.suppercore.transformer.SupQueryResult;

import java.util.Map;

import org.springframework.stereotype.Service;

/**
 * UmRole 服务
 */
@Service
public class UmRoleServiceRepository extends BaseServiceRepository {

    public HtmlJsonReBean deleteRole(Integer roleId) {
        return sendReBean("um.role.deleteRole", getQueryMapParam("roleId", roleId));
    }

    public UmRoleReDomain getRole(Integer roleId) {
        return sendReObject("um.role.getRole", getQueryMapParam("roleId", roleId), UmRoleReDomain.class);
    }

    public SupQueryResult<UmRoleReDomain> queryRolePage(Map<String, Object> param) {
        return sendReSupQueryResult("um.role.queryRolePage", param, UmRoleReDomain.class);
    }

    public HtmlJsonReBean saveRole(UmRoleDomain domain) {
        return sendDomain("um.role.saveRole", domain);
    }

    public HtmlJsonReBean updateRole(UmRoleDomain domain) {
        return sendDomain("um.role.updateRole", domain);
    }

    /**
     * The key name "roleId" tells sendUpdateState where the id goes; the new state, the old state
     * and the map pass through.
     */
    public HtmlJsonReBean updateRoleState(Integer roleId, Integer dataState, Integer oldDataState, Map<String, Object> map) {
        return sendUpdateState("um.role.updateRoleState", "roleId", roleId, dataState, oldDataState, map);
    }
}
