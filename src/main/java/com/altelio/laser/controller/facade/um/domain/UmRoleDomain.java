/*
 * Describes one role with its code, name, id, tenant, state and owning member, plus a list of
 * permission replies attached to it.
 */
package com.altelio.laser.controller.facade.um.domain;

import java.util.List;

public class UmRoleDomain {
    private String roleName;
    /**
     * roleId and dataState are Integers that stay null until set, so unboxing either first throws
     * NullPointerException.
     */
    private Integer dataState;
    private String memberCode;
    private String memberName;
    /**
     * roleCode also appears in each permission entry, and nothing here keeps the two in step.
     */
    private String roleCode;
    private Integer roleId;
    private String tenantCode;
    /**
     * The setter stores the given list reference itself, so later changes made through any holder
     * of that list show up here too. The field is null until set, not an empty list.
     */
    private List<UmRolePermissionReDomain> umRolePermissionReDomainList;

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

    public String getRoleCode() {
        return roleCode;
    }

    public void setRoleCode(String roleCode) {
        this.roleCode = roleCode;
    }

    public Integer getRoleId() {
        return roleId;
    }

    public void setRoleId(Integer roleId) {
        this.roleId = roleId;
    }

    public String getTenantCode() {
        return tenantCode;
    }

    public void setTenantCode(String tenantCode) {
        this.tenantCode = tenantCode;
    }

    public List<UmRolePermissionReDomain> getUmRolePermissionReDomainList() {
        return umRolePermissionReDomainList;
    }

    public void setUmRolePermissionReDomainList(List<UmRolePermissionReDomain> umRolePermissionReDomainList) {
        this.umRolePermissionReDomainList = umRolePermissionReDomainList;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public Integer getDataState() {
        return dataState;
    }

    public void setDataState(Integer dataState) {
        this.dataState = dataState;
    }
}
