/*
 * Mutable holder of six fields behind plain get/set pairs that store and return values as given,
 * with no checks. All fields are String or Integer, so each getter returns null until its setter
 * runs. Unboxing getUserattrId() or getDataState() to int before then throws NullPointerException.
 */
package com.altelio.laser.controller.facade.um.domain;

public class UmUserattrDomainBean {
    private String tenantCode;
    private Integer userattrId;
    private String userattrCode;
    private String userattrName;
    /**
     * userinfoCode is a plain String that shares a name with UmUserinfoDomainBean's field, but
     * nothing here links the two objects.
     */
    private String userinfoCode;
    private Integer dataState;

    public String getTenantCode() {
        return tenantCode;
    }

    public void setTenantCode(String tenantCode) {
        this.tenantCode = tenantCode;
    }

    public Integer getUserattrId() {
        return userattrId;
    }

    public void setUserattrId(Integer userattrId) {
        this.userattrId = userattrId;
    }

    public String getUserattrCode() {
        return userattrCode;
    }

    public void setUserattrCode(String userattrCode) {
        this.userattrCode = userattrCode;
    }

    public String getUserattrName() {
        return userattrName;
    }

    public void setUserattrName(String userattrName) {
        this.userattrName = userattrName;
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
