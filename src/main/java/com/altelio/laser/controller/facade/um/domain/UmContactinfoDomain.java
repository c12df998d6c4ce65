package com.altelio.laser.controller.facade.um.domain;

public class UmContactinfoDomain {
    private String contactinfoCode;
    private Integer contactinfoId;
    private String tenantCode;

    public String getContactinfoCode() {
        return contactinfoCode;
    }

    public void setContactinfoCode(String contactinfoCode) {
        this.contactinfoCode = contactinfoCode;
    }

    public Integer getContactinfoId() {
        return contactinfoId;
    }

    public void setContactinfoId(Integer contactinfoId) {
        this.contactinfoId = contactinfoId;
    }

    public String getTenantCode() {
        return tenantCode;
    }

    public void setTenantCode(String tenantCode) {
        this.tenantCode = tenantCode;
    }
}
