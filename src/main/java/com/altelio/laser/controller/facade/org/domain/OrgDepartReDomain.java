/*
 * Depart record holding its own code and name, a company code and a departPcode. All four are
 * plain strings, and nothing here checks that departPcode names an existing depart or differs from
 * departCode.
 */
package com.altelio.laser.controller.facade.org.domain;

public class OrgDepartReDomain {
    private String companyCode;
    private String departCode;
    private String departName;
    private String departPcode;

    public String getCompanyCode() {
        return companyCode;
    }

    public void setCompanyCode(String companyCode) {
        this.companyCode = companyCode;
    }

    public String getDepartCode() {
        return departCode;
    }

    public void setDepartCode(String departCode) {
        this.departCode = departCode;
    }

    public String getDepartName() {
        return departName;
    }

    public void setDepartName(String departName) {
        this.departName = departName;
    }

    public String getDepartPcode() {
        return departPcode;
    }

    public void setDepartPcode(String departPcode) {
        this.departPcode = departPcode;
    }
}
