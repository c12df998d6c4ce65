package com.altelio.laser.controller.facade.um.domain;

public class UmUcaseDomain {
    private String tenantCode;
    private String ucaseCode;

    public String getTenantCode() {
        return tenantCode;
    }

    public void setTenantCode(String tenantCode) {
        this.tenantCode = tenantCode;
    }

    public String getUcaseCode() {
        return ucaseCode;
    }

    public void setUcaseCode(String ucaseCode) {
        this.ucaseCode = ucaseCode;
    }
}
