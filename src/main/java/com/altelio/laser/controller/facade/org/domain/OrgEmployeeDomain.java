/*
 * Employee record and the element type of OrgCompanyDomain's employee list. It repeats
 * companyCode, companyShortname, tenantCode and userinfoCode from the company level, so each
 * employee carries those values itself. The fields are nullable values, and the setters store what
 * they receive without checks.
 */
package com.altelio.laser.controller.facade.org.domain;

public class OrgEmployeeDomain {
    private String companyCode;
    private String companyShortname;
    /**
     * A nullable Integer id that stays null until set.
     */
    private Integer employeeId;
    private String employeeName;
    /**
     * The phone is a String, so leading zeros and a leading + are kept exactly as written.
     */
    private String employeePhone;
    /**
     * A String code, unlike the Integer userType in UserSession, so compare it as text with
     * equals.
     */
    private String employeeType;
    /**
     * Position code and name are set separately, and nothing links one to the other.
     */
    private String positionCode;
    private String positionName;
    private String tenantCode;
    private String userCode;
    private String userPwsswd;
    private String userinfoCode;

    public String getCompanyCode() {
        return companyCode;
    }

    public void setCompanyCode(String companyCode) {
        this.companyCode = companyCode;
    }

    public String getCompanyShortname() {
        return companyShortname;
    }

    public void setCompanyShortname(String companyShortname) {
        this.companyShortname = companyShortname;
    }

    public Integer getEmployeeId() {
        return employeeId;
    }

    public void setEmployeeId(Integer employeeId) {
        this.employeeId = employeeId;
    }

    public String getEmployeeName() {
        return employeeName;
    }

    public void setEmployeeName(String employeeName) {
        this.employeeName = employeeName;
    }

    public String getEmployeePhone() {
        return employeePhone;
    }

    public void setEmployeePhone(String employeePhone) {
        this.employeePhone = employeePhone;
    }

    public String getEmployeeType() {
        return employeeType;
    }

    public void setEmployeeType(String employeeType) {
        this.employeeType = employeeType;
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

    public String getUserPwsswd() {
        return userPwsswd;
    }

    public void setUserPwsswd(String userPwsswd) {
        this.userPwsswd = userPwsswd;
    }

    public String getUserinfoCode() {
        return userinfoCode;
    }

    public void setUserinfoCode(String userinfoCode) {
        this.userinfoCode = userinfoCode;
    }
}
