/*
 * Holds one department record with its id, code, name, state, owning member code and name, and
 * tenant, all behind plain accessors.
 */
package com.altelio.laser.controller.facade.um.domain;

public class UmDepartmentDomain {
    /**
     * departmentId and dataState are boxed Integers that read null until set, so unboxing either
     * into an int before then throws NullPointerException.
     */
    private Integer departmentId;
    private String departmentCode;
    private Integer dataState;
    private String departmentName;
    /**
     * memberCode and memberName are independent fields, and nothing keeps the name matching the
     * code.
     */
    private String memberCode;
    private String memberName;
    private String tenantCode;

    public String getDepartmentName() {
        return departmentName;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    public String getMemberCode() {
        return memberCode;
    }

    public void setMemberCode(String memberCode) {
        this.memberCode = memberCode;
    }

    public String getMemberName() {
        return memberName;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    public String getTenantCode() {
        return tenantCode;
    }

    public void setTenantCode(String tenantCode) {
        this.tenantCode = tenantCode;
    }

    public Integer getDepartmentId() {
        return departmentId;
    }

    public void setDepartmentId(Integer departmentId) {
        this.departmentId = departmentId;
    }

    public String getDepartmentCode() {
        return departmentCode;
    }

    public void setDepartmentCode(String departmentCode) {
        this.departmentCode = departmentCode;
    }

    public Integer getDataState() {
        return dataState;
    }

    public void setDataState(Integer dataState) {
        this.dataState = dataState;
    }
}
