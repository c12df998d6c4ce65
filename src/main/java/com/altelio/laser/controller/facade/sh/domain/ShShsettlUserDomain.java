/*
 * Links a member to a shsettl record by repeating the shsettl code, name and type next to two
 * member code and name pairs, an invite value and a numeric id. Every field is a nullable wrapper
 * or String with plain accessors and no checks, so nothing keeps the repeated shsettl fields in
 * step with the shsettl record itself.
 */
package com.altelio.laser.controller.facade.sh.domain;

public class ShShsettlUserDomain {
    /**
     * memberBcode and memberBname form a second member pair, kept apart from memberCode and
     * memberName, and the code does not relate the two pairs.
     */
    private String memberBcode;
    private String memberBname;
    private String memberCode;
    private String memberName;
    private String shsettlCode;
    private String shsettlName;
    private String shsettlType;
    /**
     * The id is an Integer rather than an int, so an unset id reads null instead of zero; unboxing
     * it before it is set throws NullPointerException.
     */
    private Integer shsettlUserId;
    /**
     * The invite value is stored as plain text, and nothing here checks it.
     */
    private String shsettlUserInvite;
    private String tenantCode;

    public String getMemberBcode() {
        return memberBcode;
    }

    public void setMemberBcode(String memberBcode) {
        this.memberBcode = memberBcode;
    }

    public String getMemberBname() {
        return memberBname;
    }

    public void setMemberBname(String memberBname) {
        this.memberBname = memberBname;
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

    public String getShsettlCode() {
        return shsettlCode;
    }

    public void setShsettlCode(String shsettlCode) {
        this.shsettlCode = shsettlCode;
    }

    public String getShsettlName() {
        return shsettlName;
    }

    public void setShsettlName(String shsettlName) {
        this.shsettlName = shsettlName;
    }

    public String getShsettlType() {
        return shsettlType;
    }

    public void setShsettlType(String shsettlType) {
        this.shsettlType = shsettlType;
    }

    public String getShsettlUserInvite() {
        return shsettlUserInvite;
    }

    public void setShsettlUserInvite(String shsettlUserInvite) {
        this.shsettlUserInvite = shsettlUserInvite;
    }

    public String getTenantCode() {
        return tenantCode;
    }

    public void setTenantCode(String tenantCode) {
        this.tenantCode = tenantCode;
    }

    public Integer getShsettlUserId() {
        return shsettlUserId;
    }

    public void setShsettlUserId(Integer shsettlUserId) {
        this.shsettlUserId = shsettlUserId;
    }
}
