/*
 * Holds a logged-in user's session data as plain properties: user id, codes and names, user type,
 * tenant code, province, city and area codes, role code and several other codes. It carries no
 * logic. Each setter stores the value it receives without checks, and every field starts null, so
 * readers must allow for absent values. Implementing Serializable lets instances be written out
 * with Java serialization.
 */
package com.altelio.laser.controller.core.auth;

import java.io.Serializable;

/**
 * 登录用户会话
 */
public class UserSession implements Serializable {
    /**
     * Fixed at 1 so Java serialization does not derive an id from the class structure; adding a
     * field then keeps older serialized forms readable, and the new field is left null.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Integer rather than int, so an unset id reads as null rather than 0; unboxing it without a
     * null check throws NullPointerException.
     */
    private Integer userId;
    private String userCode;
    private String userName;
    private String userNickname;
    private String userPcode;
    /**
     * A nullable Integer, so compare it with equals, or unbox it only after a null check: ==
     * compares references, and outside the cached range of -128 to 127 two equal values such as
     * 128 and 128 can compare false.
     */
    private Integer userType;
    private String tenantCode;
    private String merberCompname;
    /**
     * Province, city and area codes are set separately, and nothing here checks that they agree
     * with each other.
     */
    private String provinceCode;
    private String cityCode;
    private String areaCode;
    private String userinfoOcode;
    private String userinfoParentCode;
    private String userinfoQuality;
    private String roleCode;

    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public String getUserCode() {
        return userCode;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserNickname() {
        return userNickname;
    }

    public void setUserNickname(String userNickname) {
        this.userNickname = userNickname;
    }

    public String getUserPcode() {
        return userPcode;
    }

    public void setUserPcode(String userPcode) {
        this.userPcode = userPcode;
    }

    public Integer getUserType() {
        return userType;
    }

    public void setUserType(Integer userType) {
        this.userType = userType;
    }

    public String getTenantCode() {
        return tenantCode;
    }

    public void setTenantCode(String tenantCode) {
        this.tenantCode = tenantCode;
    }

    public String getMerberCompname() {
        return merberCompname;
    }

    public void setMerberCompname(String merberCompname) {
        this.merberCompname = merberCompname;
    }

    public String getProvinceCode() {
        return provinceCode;
    }

    public void setProvinceCode(String provinceCode) {
        this.provinceCode = provinceCode;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public String getUserinfoOcode() {
        return userinfoOcode;
    }

    public void setUserinfoOcode(String userinfoOcode) {
        this.userinfoOcode = userinfoOcode;
    }

    public String getUserinfoParentCode() {
        return userinfoParentCode;
    }

    public void setUserinfoParentCode(String userinfoParentCode) {
        this.userinfoParentCode = userinfoParentCode;
    }

    public String getUserinfoQuality() {
        return userinfoQuality;
    }

    public void setUserinfoQuality(String userinfoQuality) {
        this.userinfoQuality = userinfoQuality;
    }

    public String getRoleCode() {
        return roleCode;
    }

    public void setRoleCode(String roleCode) {
        this.roleCode = roleCode;
    }
}
