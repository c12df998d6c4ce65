/*
 * Forwards company lookups and saves to the remote service layer through the inherited send
 * helpers, naming each call by a dotted route key. Saving chains two remote calls: first the
 * company, then its employees stamped with the code that the first call returned.
 */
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
        // Both values go into one query map under the listed names, in the order they are passed.
        return sendReObject("org.company.getCompany", getQueryMapParam("tenantCode,companyCode", tenantCode, companyCode), OrgCompanyReDomain.class);
    }

    /**
     * 保存公司及其员工（员工的 companyCode 为新公司的编码），应答公司编码
     */
    public HtmlJsonReBean saveCompany(OrgCompanyDomain domain) {
        HtmlJsonReBean htmlJsonReBean = sendDomain("org.company.saveCompany", domain);
        // A failed company save skips the employee batch and returns the failure as is; an empty
        // employee list still makes a batch call with no entries.
        if (htmlJsonReBean.isSuccess() && null != domain.getOrgEmployeeDomainList()) {
            // String.valueOf turns a null data object into the text "null", which would then
            // become every employee's company code.
            domain.getOrgEmployeeDomainList().forEach(employee -> employee.setCompanyCode(String.valueOf(htmlJsonReBean.getDataObj())));
            // The batch result is not checked, so the caller only sees the company save response.
            sendSaveBatch("org.employee.saveEmployeeBatch", domain.getOrgEmployeeDomainList());
        }
        return htmlJsonReBean;
    }
}
