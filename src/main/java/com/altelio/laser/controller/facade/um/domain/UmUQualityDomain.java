package com.altelio.laser.controller.facade.um.domain;

public class UmUQualityDomain {
    private String tenantCode;
    private String uqualityCode;
    private String uqualityName;

    public String getTenantCode() {
        return tenantCode;
    }

    public void setTenantCode(String tenantCode) {
        this.tenantCode = tenantCode;
    }

    public String getUqualityCode() {
        return uqualityCode;
    }

    public void setUqualityCode(String uqualityCode) {
        this.uqualityCode = uqualityCode;
    }

    public String getUqualityName() {
        return uqualityName;
    }

    public void setUqualityName(String uqualityName) {
        this.uqualityName = uqualityName;
    }
}
