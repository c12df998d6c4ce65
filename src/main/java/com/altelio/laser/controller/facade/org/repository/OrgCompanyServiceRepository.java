package com.altelio.laser.controller.facade.org.repository;

import com.altelio.laser.controller.core.bean.HtmlJsonReBean;
import com.altelio.laser.controller.facade.BaseServiceRepository;
import com.altelio.laser.controller.facade.org.domain.OrgCompanyDomain;
import com.altelio.laser.controller.facade.org.domain.OrgCompanyReDomain;

import org.springframework.stereotype.Service;

/**
 * OrgCompany 服务
 */
@Service
public class OrgCompanyServiceRepository extends BaseServiceRepository {

    public OrgCompanyReDomain getCompanyByCode(String tenantCode, String companyCode) {
        return sendReObject("org.company.getCompany", getQueryMapParam("tenantCode,companyCode", tenantCode, companyCode), OrgCompanyReDomain.class);
    }

    public HtmlJsonReBean saveCompany(OrgCompanyDomain domain) {
        return sendDomain("org.company.saveCompany", domain);
    }
}
