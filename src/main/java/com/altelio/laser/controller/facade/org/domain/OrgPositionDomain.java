/*
 * Carries one position record as six String fields with plain accessors and no checks, so any
 * field may be null, empty or repeated across objects. Batch saves send this type, and position
 * page results come back as its subclass.
 */
package com.altelio.laser.controller.facade.org.domain;

public class OrgPositionDomain {
    private String companyCode;
    private String positionCode;
    private String positionName;
    /**
     * positionType is free text, and no set of allowed values is enforced here.
     */
    private String positionType;
    /**
     * roleCode sits beside the position fields, but nothing here checks it against any role
     * record.
     */
    private String roleCode;
    private String tenantCode;

    public String getCompanyCode() {
        return companyCode;
    }

    public void setCompanyCode(String companyCode) {
        this.companyCode = companyCode;
    }

    public String getPositionCode() {
        return positionCode;
    }

    public void setPositionCode(String positionCode) {
        this.positionCode = positionCode;
    }

    public String getPositionName() {
        return positionName;
    }

    public void setPositionName(String positionName) {
        this.positionName = positionName;
    }

    public String getPositionType() {
        return positionType;
    }

    public void setPositionType(String positionType) {
        this.positionType = positionType;
    }

    public String getRoleCode() {
        return roleCode;
    }

    public void setRoleCode(String roleCode) {
        this.roleCode = roleCode;
    }

    public String getTenantCode() {
        return tenantCode;
    }

    public void setTenantCode(String tenantCode) {
        this.tenantCode = tenantCode;
    }
}
