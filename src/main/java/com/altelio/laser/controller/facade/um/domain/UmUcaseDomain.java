/*
 * Carries one ucase record: a tenant, a code, an id, a name, the owning userinfo code and a state
 * number.
 */
package com.altelio.laser.controller.facade.um.domain;

public class UmUcaseDomain {
    private String tenantCode;
    private String ucaseCode;
    /**
     * ucaseId and dataState are Integers, so both are null until set rather than zero.
     */
    private Integer ucaseId;
    private String ucaseName;
    /**
     * userinfoCode links the record to a user only as plain text; no lookup or check happens here.
     */
    private String userinfoCode;
    private Integer dataState;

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

    public Integer getUcaseId() {
        return ucaseId;
    }

    public void setUcaseId(Integer ucaseId) {
        this.ucaseId = ucaseId;
    }

    public String getUcaseName() {
        return ucaseName;
    }

    public void setUcaseName(String ucaseName) {
        this.ucaseName = ucaseName;
    }

    public String getUserinfoCode() {
        return userinfoCode;
    }

    public void setUserinfoCode(String userinfoCode) {
        this.userinfoCode = userinfoCode;
    }

    public Integer getDataState() {
        return dataState;
    }

    public void setDataState(Integer dataState) {
        this.dataState = dataState;
    }
}
