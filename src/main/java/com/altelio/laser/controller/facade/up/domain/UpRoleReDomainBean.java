/*
 * Carries the role code read back from role list queries.
 */
package com.altelio.laser.controller.facade.up.domain;

public class UpRoleReDomainBean {
    private String roleCode;

    public String getRoleCode() {
        return roleCode;
    }

    public void setRoleCode(String roleCode) {
        this.roleCode = roleCode;
    }
}
