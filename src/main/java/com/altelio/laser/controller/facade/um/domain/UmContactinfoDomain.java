/*
 * Holds one contactinfo record: a code, a numeric id, a tenant, a name, the owning userinfo code
 * and two separate state numbers, all with plain accessors and no validation.
 */
package com.altelio.laser.controller.facade.um.domain;

public class UmContactinfoDomain {
    private String contactinfoCode;
    /**
     * The Integer id stays null until assigned, so an unsaved record can be told apart from one
     * whose id is zero.
     */
    private Integer contactinfoId;
    private String tenantCode;
    private String contactinfoName;
    /**
     * userinfoCode ties the contact to a user only as text; no lookup happens here.
     */
    private String userinfoCode;
    /**
     * contactinfoDataState and dataState are separate Integer fields. Setting one leaves the other
     * untouched, and both are null by default.
     */
    private Integer contactinfoDataState;
    private Integer dataState;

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

    public String getContactinfoName() {
        return contactinfoName;
    }

    public void setContactinfoName(String contactinfoName) {
        this.contactinfoName = contactinfoName;
    }

    public String getUserinfoCode() {
        return userinfoCode;
    }

    public void setUserinfoCode(String userinfoCode) {
        this.userinfoCode = userinfoCode;
    }

    public Integer getContactinfoDataState() {
        return contactinfoDataState;
    }

    public void setContactinfoDataState(Integer contactinfoDataState) {
        this.contactinfoDataState = contactinfoDataState;
    }

    public Integer getDataState() {
        return dataState;
    }

    public void setDataState(Integer dataState) {
        this.dataState = dataState;
    }
}
