/*
 * Saves one CdCardpDomain by flattening its fields into a parameter map and sending that map on
 * the save route; the answer is an HtmlJsonReBean.
 */
package com.altelio.laser.controller.facade.cd.repository;

import com.altelio.laser.controller.core.bean.HtmlJsonReBean;
import com.altelio.laser.controller.facade.BaseServiceRepository;
import com.altelio.laser.controller.facade.cd.domain.CdCardpDomain;

import org.springframework.stereotype.Service;

/**
 * CdCardp 服务
 */
@Service
public class CdCardpServiceRepository extends BaseServiceRepository {

    public HtmlJsonReBean saveCardp(CdCardpDomain domain) {
        return sendDomain("cd.cardp.saveCardp", domain);
    }
}
