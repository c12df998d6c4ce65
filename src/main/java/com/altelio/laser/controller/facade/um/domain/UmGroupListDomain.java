/*
 * Holds one group list entry that ties a group code and name to a user code and a userinfo code
 * within a tenant.
 */
package com.altelio.laser.controller.facade.um.domain;

public class UmGroupListDomain {
    private String groupCode;
    /**
     * groupListId is an Integer, so it reads null until set.
     */
    private Integer groupListId;
    /**
     * groupName is stored here as its own field, so it can differ from the name held by the
     * matching group record.
     */
    private String groupName;
    private String tenantCode;
    private String userCode;
    private String userinfoCode;

    public String getGroupCode() {
        return groupCode;
    }

    public void setGroupCode(String groupCode) {
        this.groupCode = groupCode;
    }

    public Integer getGroupListId() {
        return groupListId;
    }

    public void setGroupListId(Integer groupListId) {
        this.groupListId = groupListId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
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

    public String getUserinfoCode() {
        return userinfoCode;
    }

    public void setUserinfoCode(String userinfoCode) {
        this.userinfoCode = userinfoCode;
    }
}
