package com.altelio.laser.controller.facade.sc.repository;

import com.altelio.laser.controller.core.bean.HtmlJsonReBean;
import com.altelio.laser.controller.facade.BaseServiceRepository;
import com.altelio.laser.controller.facade.sc.domain.ScShopdeDomain;

import org.springframework.stereotype.Service;

/**
 * ScShopde 服务
 */
@Service
public class ScShopdeServiceRepository extends BaseServiceRepository {

    public HtmlJsonReBean saveShopde(ScShopdeDomain domain) {
        return sendDomain("sc.shopde.saveShopde", domain);
    }
}
