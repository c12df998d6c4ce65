/*
 * Pages, saves and updates shsettl user links through the inherited helpers; the methods differ
 * only in their route keys.
 */
package com.altelio.laser.controller.facade.sh.repository;

import com.altelio.laser.controller.core.bean.HtmlJsonReBean;
import com.altelio.laser.controller.facade.BaseServiceRepository;
import com.altelio.laser.controller.facade.sh.domain.ShShsettlUserDomain;
import com.altelio.laser.controller.facade.sh.domain.ShShsettlUserReDomain;
import com.talvibex.laser.service.suppercore.transformer.SupQueryResult;

import java.util.Map;

import org.springframework.stereotype.Service;

/**
 * ShShsettlUser 服务
 */
@Service
public class ShShsettlUserServiceRepository extends BaseServiceRepository {

    public SupQueryResult<ShShsettlUserReDomain> queryShsettlUserPage(Map<String, Object> param) {
        // Results use the reply subclass, while saves and updates take the base domain.
        return sendReSupQueryResult("sh.shsettlUser.queryShsettlUserPage", param, ShShsettlUserReDomain.class);
    }

    public HtmlJsonReBean saveShsettlUser(ShShsettlUserDomain domain) {
        return sendDomain("sh.shsettlUser.saveShsettlUser", domain);
    }

    public HtmlJsonReBean updateShsettlUser(ShShsettlUserDomain domain) {
        // Takes the same type as saveShsettlUser, and the route key alone separates the two.
        return sendDomain("sh.shsettlUser.updateShsettlUser", domain);
    }
}
