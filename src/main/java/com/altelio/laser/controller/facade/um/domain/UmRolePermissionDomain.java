/*
 * Links one permission code and type to a role code within a tenant, all as plain Strings with no
 * checks.
 */
package com.altelio.laser.controller.facade.um.domain;

public class UmRolePermissionDomain {
    private String permissionCode;
    /**
     * permissionType is free text, and no set of allowed values is checked here.
     */
    private String permissionType;
    /**
     * roleCode is the only tie to a role; nothing here confirms that such a role exists.
     */
    private String roleCode;
    private String tenantCode;

    public String getPermissionType() {
        return permissionType;
    }

    public void setPermissionType(String permissionType) {
        this.permissionType = permissionType;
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

    public String getPermissionCode() {
        return permissionCode;
    }

    public void setPermissionCode(String permissionCode) {
        this.permissionCode = permissionCode;
    }
}
