/*
 * Carries one extend record: a tenant, an id, a code, a name, the linked userinfo code and a state
 * number.
 */
package com.altelio.laser.controller.facade.um.domain;

public class UmExtendDomain {
    private String tenantCode;
    /**
     * Because extendId and dataState are wrapper types, they default to null, so code reading them
     * as int must check for null first.
     */
    private Integer extendId;
    private String extendCode;
    private String extendName;
    /**
     * The userinfo link is plain text, with no check that the user exists.
     */
    private String userinfoCode;
    private Integer dataState;

    public String getTenantCode() {
        return tenantCode;
    }

    public void setTenantCode(String tenantCode) {
        this.tenantCode = tenantCode;
    }

    public Integer getExtendId() {
        return extendId;
    }

    public void setExtendId(Integer extendId) {
        this.extendId = extendId;
    }

    public String getExtendCode() {
        return extendCode;
    }

    public void setExtendCode(String extendCode) {
        this.extendCode = extendCode;
    }

    public String getExtendName() {
        return extendName;
    }

    public void setExtendName(String extendName) {
        this.extendName = extendName;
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
