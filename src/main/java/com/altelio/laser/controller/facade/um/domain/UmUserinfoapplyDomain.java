/*
 * Mutable holder for one userinfoapply record: each private field has a get/set pair that returns
 * or assigns it as is, with no checks, defaults or derived values. It stands alone rather than
 * extending UmUserinfoDomain, even though it declares its own userinfoPhone, so it cannot be
 * passed where that type is expected. Many fields share names with UmUserinfoDomainBean, such as
 * userinfoCode, userinfoCompname, userinfoParentCode and qualityQtypeCode. Nothing here copies
 * between the two, so moving data from one to the other is done field by field. Its nested list
 * holds UmUserinfoapplyQuaDomain entries.
 */
package com.altelio.laser.controller.facade.um.domain;

import java.util.Date;
import java.util.List;

public class UmUserinfoapplyDomain {
    /**
     * userinfoapplyId and userinfoapplyCode are declared first, but their accessors sit at the end
     * of the class.
     */
    private Integer userinfoapplyId;
    private String userinfoapplyCode;
    /**
     * Each place is stored as a code and a name in separate fields: areaCode/areaName,
     * cityCode/cityName and provinceCode/provinceName. Setting a code never fills or checks its
     * name.
     */
    private String areaCode;
    private String areaName;
    private String cityCode;
    private String cityName;
    /**
     * dataState, userinfoType and userinfoapplyType are nullable Integers with no range checks, so
     * unboxing any of them to int before it is set throws NullPointerException.
     */
    private Integer dataState;
    /**
     * departCode/departName, qualityCode/qualityName and qualityQtypeCode/qualityQtypeName follow
     * the same code-plus-name pattern, with each half set on its own.
     */
    private String departCode;
    private String departName;
    private String memo;
    private String provinceCode;
    private String provinceName;
    private String qualityCode;
    private String qualityName;
    private String qualityQtypeCode;
    private String qualityQtypeName;
    private String roleCode;
    private String tenantCode;
    /**
     * The list is stored and returned by reference and starts null. Callers must check for null
     * before iterating, and changes made through the returned list are seen by this object.
     */
    private List<UmUserinfoapplyQuaDomain> umUserinfoapplyQuaList;
    private String userCode;
    private String userNickname;
    /**
     * userPhone and userinfoPhone are two separate Strings, and neither setter writes the other.
     */
    private String userPhone;
    private String userinfoChannelname;
    private String userinfoCode;
    private String userinfoCompname;
    private String userinfoParentCode;
    private String userinfoParentName;
    private String userinfoPhone;
    private Integer userinfoType;
    /**
     * userinfoapplyDate is a mutable java.util.Date held by reference, so calling setTime on the
     * object returned by the getter changes this record.
     */
    private Date userinfoapplyDate;
    private Integer userinfoapplyType;

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public Integer getDataState() {
        return dataState;
    }

    public void setDataState(Integer dataState) {
        this.dataState = dataState;
    }

    public String getDepartCode() {
        return departCode;
    }

    public void setDepartCode(String departCode) {
        this.departCode = departCode;
    }

    public String getDepartName() {
        return departName;
    }

    public void setDepartName(String departName) {
        this.departName = departName;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public String getProvinceCode() {
        return provinceCode;
    }

    public void setProvinceCode(String provinceCode) {
        this.provinceCode = provinceCode;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public String getQualityCode() {
        return qualityCode;
    }

    public void setQualityCode(String qualityCode) {
        this.qualityCode = qualityCode;
    }

    public String getQualityName() {
        return qualityName;
    }

    public void setQualityName(String qualityName) {
        this.qualityName = qualityName;
    }

    public String getQualityQtypeCode() {
        return qualityQtypeCode;
    }

    public void setQualityQtypeCode(String qualityQtypeCode) {
        this.qualityQtypeCode = qualityQtypeCode;
    }

    public String getQualityQtypeName() {
        return qualityQtypeName;
    }

    public void setQualityQtypeName(String qualityQtypeName) {
        this.qualityQtypeName = qualityQtypeName;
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

    public List<UmUserinfoapplyQuaDomain> getUmUserinfoapplyQuaList() {
        return umUserinfoapplyQuaList;
    }

    /**
     * Stores the caller's list itself. Passing null makes the getter return null, not an empty
     * list.
     */
    public void setUmUserinfoapplyQuaList(List<UmUserinfoapplyQuaDomain> umUserinfoapplyQuaList) {
        this.umUserinfoapplyQuaList = umUserinfoapplyQuaList;
    }

    public String getUserCode() {
        return userCode;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public String getUserNickname() {
        return userNickname;
    }

    public void setUserNickname(String userNickname) {
        this.userNickname = userNickname;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public String getUserinfoChannelname() {
        return userinfoChannelname;
    }

    public void setUserinfoChannelname(String userinfoChannelname) {
        this.userinfoChannelname = userinfoChannelname;
    }

    public String getUserinfoCode() {
        return userinfoCode;
    }

    public void setUserinfoCode(String userinfoCode) {
        this.userinfoCode = userinfoCode;
    }

    public String getUserinfoCompname() {
        return userinfoCompname;
    }

    public void setUserinfoCompname(String userinfoCompname) {
        this.userinfoCompname = userinfoCompname;
    }

    public String getUserinfoParentCode() {
        return userinfoParentCode;
    }

    public void setUserinfoParentCode(String userinfoParentCode) {
        this.userinfoParentCode = userinfoParentCode;
    }

    public String getUserinfoParentName() {
        return userinfoParentName;
    }

    public void setUserinfoParentName(String userinfoParentName) {
        this.userinfoParentName = userinfoParentName;
    }

    public String getUserinfoPhone() {
        return userinfoPhone;
    }

    public void setUserinfoPhone(String userinfoPhone) {
        this.userinfoPhone = userinfoPhone;
    }

    public Integer getUserinfoType() {
        return userinfoType;
    }

    public void setUserinfoType(Integer userinfoType) {
        this.userinfoType = userinfoType;
    }

    public Date getUserinfoapplyDate() {
        return userinfoapplyDate;
    }

    public void setUserinfoapplyDate(Date userinfoapplyDate) {
        this.userinfoapplyDate = userinfoapplyDate;
    }

    public Integer getUserinfoapplyType() {
        return userinfoapplyType;
    }

    public void setUserinfoapplyType(Integer userinfoapplyType) {
        this.userinfoapplyType = userinfoapplyType;
    }

    public Integer getUserinfoapplyId() {
        return userinfoapplyId;
    }

    public void setUserinfoapplyId(Integer userinfoapplyId) {
        this.userinfoapplyId = userinfoapplyId;
    }

    public String getUserinfoapplyCode() {
        return userinfoapplyCode;
    }

    public void setUserinfoapplyCode(String userinfoapplyCode) {
        this.userinfoapplyCode = userinfoapplyCode;
    }
}
