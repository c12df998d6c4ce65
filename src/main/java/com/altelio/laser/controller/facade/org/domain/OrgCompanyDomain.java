/*
 * Company record holding codes, names, a type and a nested list of OrgEmployeeDomain entries;
 * OrgCompanyReDomain extends it without adding fields. The employee list is stored as the
 * reference given, with no copy and no null replacement, so changes made to that list after
 * setting it are seen through the getter.
 */
package com.altelio.laser.controller.facade.org.domain;

import java.util.List;

public class OrgCompanyDomain {
    private String companyCode;
    private String companyName;
    private String companyShortname;
    /**
     * The type is a String code, so compare it as text.
     */
    private String companyType;
    private List<OrgEmployeeDomain> orgEmployeeDomainList;
    private String tenantCode;
    /**
     * companyCode, tenantCode and userinfoCode also appear on each OrgEmployeeDomain, and nothing
     * here keeps the company's values and its employees' values in step.
     */
    private String userinfoCode;

    public String getCompanyCode() {
        return companyCode;
    }

    public void setCompanyCode(String companyCode) {
        this.companyCode = companyCode;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getCompanyShortname() {
        return companyShortname;
    }

    public void setCompanyShortname(String companyShortname) {
        this.companyShortname = companyShortname;
    }

    public String getCompanyType() {
        return companyType;
    }

    public void setCompanyType(String companyType) {
        this.companyType = companyType;
    }

    public List<OrgEmployeeDomain> getOrgEmployeeDomainList() {
        return orgEmployeeDomainList;
    }

    public void setOrgEmployeeDomainList(List<OrgEmployeeDomain> orgEmployeeDomainList) {
        this.orgEmployeeDomainList = orgEmployeeDomainList;
    }

    public String getTenantCode() {
        return tenantCode;
    }

    public void setTenantCode(String tenantCode) {
        this.tenantCode = tenantCode;
    }

    public String getUserinfoCode() {
        return userinfoCode;
    }

    public void setUserinfoCode(String userinfoCode) {
        this.userinfoCode = userinfoCode;
    }
}
