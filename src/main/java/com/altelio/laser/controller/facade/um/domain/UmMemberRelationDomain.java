/*
 * Carries one member relation: a tenant, an id, a relation code, a member code and name, and a
 * state number.
 */
package com.altelio.laser.controller.facade.um.domain;

public class UmMemberRelationDomain {
    private String tenantCode;
    /**
     * memberRelationId and dataState are Integers, so they read null rather than zero until set.
     */
    private Integer memberRelationId;
    private String memberRelationCode;
    private String memberCode;
    /**
     * The member name sits beside the code but is not derived from it, so a caller that changes
     * one must set both.
     */
    private String memberName;
    private Integer dataState;

    public String getTenantCode() {
        return tenantCode;
    }

    public void setTenantCode(String tenantCode) {
        this.tenantCode = tenantCode;
    }

    public Integer getMemberRelationId() {
        return memberRelationId;
    }

    public void setMemberRelationId(Integer memberRelationId) {
        this.memberRelationId = memberRelationId;
    }

    public String getMemberRelationCode() {
        return memberRelationCode;
    }

    public void setMemberRelationCode(String memberRelationCode) {
        this.memberRelationCode = memberRelationCode;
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

    public Integer getDataState() {
        return dataState;
    }

    public void setDataState(Integer dataState) {
        this.dataState = dataState;
    }
}
