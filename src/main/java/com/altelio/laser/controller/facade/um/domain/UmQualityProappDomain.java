package com.altelio.laser.controller.facade.um.domain;

public class UmQualityProappDomain {
    private String tenantCode;

    public String getTenantCode() {
        return tenantCode;
    }

    public void setTenantCode(String tenantCode) {
        this.tenantCode = tenantCode;
    }
}
