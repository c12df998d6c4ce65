/*
 * Lists roles through the up.role.queryUpRoleList route. The caller's map goes through unchanged,
 * and each row of the paged result is mapped to a bean holding a role code.
 */
package com.altelio.laser.controller.facade.up.repository;

import com.altelio.laser.controller.facade.BaseServiceRepository;
import com.altelio.laser.controller.facade.up.domain.UpRoleReDomainBean;
import com.talvibex.laser.service.suppercore.transformer.SupQueryResult;

import java.util.Map;

import org.springframework.stereotype.Service;

/**
 * Role 服务
 */
@Service
public class RoleServiceRepository extends BaseServiceRepository {

    public SupQueryResult<UpRoleReDomainBean> queryUpRoleList(Map<String, Object> param) {
        return sendReSupQueryResult("up.role.queryUpRoleList", param, UpRoleReDomainBean.class);
    }
}
