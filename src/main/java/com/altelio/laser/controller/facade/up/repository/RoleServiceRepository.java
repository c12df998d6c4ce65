package com.altelio.laser.controller.facade.up.repository;

import com.altelio.laser.controller.facade.BaseServiceRepository;
import com.altelio.laser.controller.facade.up.domain.UpRoleReDomainBean;

import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Service;

/**
 * Role 服务
 */
@Service
public class RoleServiceRepository extends BaseServiceRepository {

    public List<UpRoleReDomainBean> queryUpRoleList(Map<String, Object> param) {
        return sendReList("up.role.queryUpRoleList", param, UpRoleReDomainBean.class);
    }
}
