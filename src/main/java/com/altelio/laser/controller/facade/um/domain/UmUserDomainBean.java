/*
 * Gathers one user into a single flat bean: account fields prefixed user, profile fields prefixed
 * userinfo, region codes and names, company, department and role codes, and three lists of related
 * records. Every field is a String, a boxed Integer or a List with a plain getter and setter, so
 * nothing is derived, validated or defaulted, and any field may be null. Two state fields and two
 * type fields sit side by side without being linked, and the lists are stored by reference rather
 * than copied.
 */
package com.altelio.laser.controller.facade.um.domain;

import com.altelio.laser.controller.facade.tm.domain.TmProappEnvReDomain;
import java.util.List;

public class UmUserDomainBean {
    /**
     * Area, city and province each come as a code and a name. Nothing keeps a name matching its
     * code, and nothing checks that the area lies inside the city or province.
     */
    private String areaCode;
    private String areaName;
    private String cityCode;
    private String cityName;
    /**
     * companyCode, departCode and roleCode are plain text links to other records, and this class
     * looks none of them up.
     */
    private String companyCode;
    /**
     * dataState and userinfoDataState are separate fields. Writing one never changes the other,
     * and both read null until set.
     */
    private Integer dataState;
    private String departCode;
    private String provinceCode;
    private String provinceName;
    private String roleCode;
    private String tenantCode;
    /**
     * Each of the three lists is held as the exact object passed to its setter, so adding to it
     * elsewhere changes what this bean returns. All three start as null, not empty.
     */
    private List<TmProappEnvReDomain> tmProappEnvList;
    /**
     * UmUserinfoQuaDomain and UmUserinfoapplyDomain entries are stored as given, and this bean
     * neither fills nor checks them.
     */
    private List<UmUserinfoQuaDomain> umUserinfoQuaDomainList;
    private List<UmUserinfoapplyDomain> umUserinfoapplyDomainList;
    /**
     * userCode and userinfoCode are two different fields, and filling one does not fill the other.
     */
    private String userCode;
    private String userEmial;
    /**
     * userId is a boxed Integer, so a user not yet stored can carry null here; unboxing it into an
     * int before it is set throws NullPointerException.
     */
    private Integer userId;
    private String userName;
    private String userNickname;
    private String userOpenid;
    private String userPcode;
    /**
     * userPhone, userTel, userinfoPhone and userinfoConPhone are four independent fields, and
     * setting one leaves the rest null.
     */
    private String userPhone;
    private String userPwsswd;
    private String userRelname;
    private String userTel;
    /**
     * userType and userinfoType are both boxed Integers kept apart, and neither is computed from
     * the other.
     */
    private Integer userType;
    /**
     * The four cert fields are plain Strings stored as given, and the url-named ones get no format
     * check here.
     */
    private String userinfoCert1Url;
    private String userinfoCert2No;
    private String userinfoCert3Url;
    private String userinfoCertUrl;
    /**
     * Channel code and name are stored separately and may disagree. userinfoDischannelcode is a
     * third field with no link to either.
     */
    private String userinfoChannelcode;
    private String userinfoChannelname;
    private String userinfoCode;
    private String userinfoCoid;
    private String userinfoCompname;
    private String userinfoConPhone;
    private String userinfoCorp;
    private Integer userinfoDataState;
    private String userinfoDischannelcode;
    /**
     * userinfoEmail is kept apart from the user-level email field, so either may be set or null
     * independently.
     */
    private String userinfoEmail;
    /**
     * userinfoInvite is plain text, and nothing here checks that it names an existing user.
     */
    private String userinfoInvite;
    private String userinfoOcode;
    /**
     * userinfoOpcode, userinfoOpcode1 and userinfoOpcode2 are three independent fields rather than
     * a list, so code that handles them must touch each one by name.
     */
    private String userinfoOpcode;
    private String userinfoOpcode1;
    private String userinfoOpcode2;
    /**
     * Parent code and name travel together but are set separately, so a caller changing the parent
     * must set both.
     */
    private String userinfoParentCode;
    private String userinfoParentName;
    private String userinfoPhone;
    /**
     * userinfoQuality is a single String, while umUserinfoQuaDomainList holds a list, and the bean
     * does not keep the two in step.
     */
    private String userinfoQuality;
    /**
     * userinfoSort is text rather than a number, so if it is sorted as a String, "10" comes before
     * "9" because characters are compared one at a time.
     */
    private String userinfoSort;
    /**
     * userinfoTestsync is a boxed Integer that reads null until set, with no default value
     * applied.
     */
    private Integer userinfoTestsync;
    private Integer userinfoType;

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

    public String getCompanyCode() {
        return companyCode;
    }

    public void setCompanyCode(String companyCode) {
        this.companyCode = companyCode;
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

    public List<TmProappEnvReDomain> getTmProappEnvList() {
        return tmProappEnvList;
    }

    /**
     * Stores the caller's list itself without copying, so a later clear or add on that list is
     * seen through getTmProappEnvList.
     */
    public void setTmProappEnvList(List<TmProappEnvReDomain> tmProappEnvList) {
        this.tmProappEnvList = tmProappEnvList;
    }

    public List<UmUserinfoQuaDomain> getUmUserinfoQuaDomainList() {
        return umUserinfoQuaDomainList;
    }

    public void setUmUserinfoQuaDomainList(List<UmUserinfoQuaDomain> umUserinfoQuaDomainList) {
        this.umUserinfoQuaDomainList = umUserinfoQuaDomainList;
    }

    public List<UmUserinfoapplyDomain> getUmUserinfoapplyDomainList() {
        return umUserinfoapplyDomainList;
    }

    public void setUmUserinfoapplyDomainList(List<UmUserinfoapplyDomain> umUserinfoapplyDomainList) {
        this.umUserinfoapplyDomainList = umUserinfoapplyDomainList;
    }

    public String getUserCode() {
        return userCode;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public String getUserEmial() {
        return userEmial;
    }

    public void setUserEmial(String userEmial) {
        this.userEmial = userEmial;
    }

    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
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

    public String getUserOpenid() {
        return userOpenid;
    }

    public void setUserOpenid(String userOpenid) {
        this.userOpenid = userOpenid;
    }

    public String getUserPcode() {
        return userPcode;
    }

    public void setUserPcode(String userPcode) {
        this.userPcode = userPcode;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public String getUserPwsswd() {
        return userPwsswd;
    }

    public void setUserPwsswd(String userPwsswd) {
        this.userPwsswd = userPwsswd;
    }

    public String getUserRelname() {
        return userRelname;
    }

    public void setUserRelname(String userRelname) {
        this.userRelname = userRelname;
    }

    public String getUserTel() {
        return userTel;
    }

    public void setUserTel(String userTel) {
        this.userTel = userTel;
    }

    public Integer getUserType() {
        return userType;
    }

    public void setUserType(Integer userType) {
        this.userType = userType;
    }

    public String getUserinfoCert1Url() {
        return userinfoCert1Url;
    }

    public void setUserinfoCert1Url(String userinfoCert1Url) {
        this.userinfoCert1Url = userinfoCert1Url;
    }

    public String getUserinfoCert2No() {
        return userinfoCert2No;
    }

    public void setUserinfoCert2No(String userinfoCert2No) {
        this.userinfoCert2No = userinfoCert2No;
    }

    public String getUserinfoCert3Url() {
        return userinfoCert3Url;
    }

    public void setUserinfoCert3Url(String userinfoCert3Url) {
        this.userinfoCert3Url = userinfoCert3Url;
    }

    public String getUserinfoCertUrl() {
        return userinfoCertUrl;
    }

    public void setUserinfoCertUrl(String userinfoCertUrl) {
        this.userinfoCertUrl = userinfoCertUrl;
    }

    public String getUserinfoChannelcode() {
        return userinfoChannelcode;
    }

    public void setUserinfoChannelcode(String userinfoChannelcode) {
        this.userinfoChannelcode = userinfoChannelcode;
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

    public String getUserinfoCoid() {
        return userinfoCoid;
    }

    public void setUserinfoCoid(String userinfoCoid) {
        this.userinfoCoid = userinfoCoid;
    }

    public String getUserinfoCompname() {
        return userinfoCompname;
    }

    public void setUserinfoCompname(String userinfoCompname) {
        this.userinfoCompname = userinfoCompname;
    }

    public String getUserinfoConPhone() {
        return userinfoConPhone;
    }

    public void setUserinfoConPhone(String userinfoConPhone) {
        this.userinfoConPhone = userinfoConPhone;
    }

    public String getUserinfoCorp() {
        return userinfoCorp;
    }

    public void setUserinfoCorp(String userinfoCorp) {
        this.userinfoCorp = userinfoCorp;
    }

    public Integer getUserinfoDataState() {
        return userinfoDataState;
    }

    public void setUserinfoDataState(Integer userinfoDataState) {
        this.userinfoDataState = userinfoDataState;
    }

    public String getUserinfoDischannelcode() {
        return userinfoDischannelcode;
    }

    public void setUserinfoDischannelcode(String userinfoDischannelcode) {
        this.userinfoDischannelcode = userinfoDischannelcode;
    }

    public String getUserinfoEmail() {
        return userinfoEmail;
    }

    public void setUserinfoEmail(String userinfoEmail) {
        this.userinfoEmail = userinfoEmail;
    }

    public String getUserinfoInvite() {
        return userinfoInvite;
    }

    public void setUserinfoInvite(String userinfoInvite) {
        this.userinfoInvite = userinfoInvite;
    }

    public String getUserinfoOcode() {
        return userinfoOcode;
    }

    public void setUserinfoOcode(String userinfoOcode) {
        this.userinfoOcode = userinfoOcode;
    }

    public String getUserinfoOpcode() {
        return userinfoOpcode;
    }

    public void setUserinfoOpcode(String userinfoOpcode) {
        this.userinfoOpcode = userinfoOpcode;
    }

    public String getUserinfoOpcode1() {
        return userinfoOpcode1;
    }

    public void setUserinfoOpcode1(String userinfoOpcode1) {
        this.userinfoOpcode1 = userinfoOpcode1;
    }

    public String getUserinfoOpcode2() {
        return userinfoOpcode2;
    }

    public void setUserinfoOpcode2(String userinfoOpcode2) {
        this.userinfoOpcode2 = userinfoOpcode2;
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

    public String getUserinfoQuality() {
        return userinfoQuality;
    }

    public void setUserinfoQuality(String userinfoQuality) {
        this.userinfoQuality = userinfoQuality;
    }

    public String getUserinfoSort() {
        return userinfoSort;
    }

    public void setUserinfoSort(String userinfoSort) {
        this.userinfoSort = userinfoSort;
    }

    public Integer getUserinfoTestsync() {
        return userinfoTestsync;
    }

    public void setUserinfoTestsync(Integer userinfoTestsync) {
        this.userinfoTestsync = userinfoTestsync;
    }

    public Integer getUserinfoType() {
        return userinfoType;
    }

    public void setUserinfoType(Integer userinfoType) {
        this.userinfoType = userinfoType;
    }
}
