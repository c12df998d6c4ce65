/*
 * Describes one group with its code, id, name, type, url, tenant and user code as plain fields
 * with getters and setters.
 */
package com.altelio.laser.controller.facade.um.domain;

public class UmGroupDomain {
    private String groupCode;
    /**
     * groupId is a boxed Integer that reads null until set, not zero.
     */
    private Integer groupId;
    private String groupName;
    /**
     * groupType is free text, and no set of allowed values is enforced here.
     */
    private String groupType;
    /**
     * groupUrl is held as text with no format check.
     */
    private String groupUrl;
    private String tenantCode;
    private String userCode;

    public String getGroupCode() {
        return groupCode;
    }

    public void setGroupCode(String groupCode) {
        this.groupCode = groupCode;
    }

    public Integer getGroupId() {
        return groupId;
    }

    public void setGroupId(Integer groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getGroupType() {
        return groupType;
    }

    public void setGroupType(String groupType) {
        this.groupType = groupType;
    }

    public String getGroupUrl() {
        return groupUrl;
    }

    public void setGroupUrl(String groupUrl) {
        this.groupUrl = groupUrl;
    }

    public String getTenantCode() {
        return tenantCode;
    }

    public void setTenantCode(String tenantCode) {
        this.tenantCode = tenantCode;
    }

    public String getUserCode() {
        return userCode;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }
}
