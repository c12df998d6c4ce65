/*
 * Mutable holder for one user-info record, extending UmUserinfoDomain so that userinfoPhone
 * travels with it. Each private field is read and written through a get/set pair that returns or
 * assigns the field as is, with no validation, defaulting, copying or derived values. Besides
 * scalar fields it nests related objects: user beans, lists of user, UmUserinfoQuaReDomain and
 * UmUserinfoapplyDomain entries, a single apply record, and a child bean of its own subtype. Every
 * field starts as null, including the Boolean and numeric ones.
 */
package com.altelio.laser.controller.facade.um.domain;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

/**
 * Only userinfoPhone comes from the superclass, and no field here repeats it, so getUserinfoPhone
 * and setUserinfoPhone act on the inherited field.
 */
public class UmUserinfoDomainBean extends UmUserinfoDomain {
    /**
     * addTo is a plain BigDecimal with no scale or rounding applied on set. BigDecimal.equals also
     * compares scale, so 1.0 and 1.00 are unequal even though compareTo returns 0.
     */
    private BigDecimal addTo;
    /**
     * addToStr is declared BigDecimal like addTo, so getAddToStr returns a number, not a String.
     * The two fields are stored independently, and neither setter updates the other.
     */
    private BigDecimal addToStr;
    private String areaCode;
    /**
     * checkModifyAudit, checkModifyMemo and checkRegisterAudit are three free-form Strings, and no
     * set of allowed values is enforced here.
     */
    private String checkModifyAudit;
    private String checkModifyMemo;
    private String checkRegisterAudit;
    private String cityCode;
    private String companyAddress;
    private String companyCode;
    private String companyShortname;
    /**
     * dataState is a nullable Integer. Comparing it with == against another Integer tests
     * identity, so values outside the cached range of -128 to 127 can compare unequal even when
     * their values match; Objects.equals or intValue avoids that.
     */
    private Integer dataState;
    private String employeeCode;
    private String employeeName;
    /**
     * gmtCreate holds a mutable java.util.Date by reference. The getter hands back the stored
     * object, so calling setTime on it changes this bean's value as well.
     */
    private Date gmtCreate;
    private String memo;
    /**
     * payOut is a Boolean with three states: true, false and null. Writing if (bean.getPayOut())
     * unboxes it and throws NullPointerException when it was never set, whereas
     * Boolean.TRUE.equals(bean.getPayOut()) treats null as false.
     */
    private Boolean payOut;
    private String provinceCode;
    private String qualityQtypeCode;
    private String qualityQtypeName;
    /**
     * reduce and reduceStr follow the same pattern as addTo and addToStr: both are BigDecimal and
     * each is set independently.
     */
    private BigDecimal reduce;
    private BigDecimal reduceStr;
    private String tenantCode;
    /**
     * umUserDomainBean accepts any UmUserDomainBean, including a UmUserReDomainBean, because the
     * latter extends it. umUserReDomainBean below accepts only the subtype, so a plain
     * UmUserDomainBean cannot be stored there.
     */
    private UmUserDomainBean umUserDomainBean;
    private UmUserReDomainBean umUserReDomainBean;
    /**
     * The list is stored by reference, so elements added through the returned list appear in this
     * bean. A caller that keeps its own reference after calling the setter shares the same list.
     * It starts null, not empty, so iterating it before it is set throws NullPointerException.
     */
    private List<UmUserReDomainBean> umUserReDomainBeanList;
    /**
     * This list is declared to hold UmUserinfoQuaReDomain, a subclass of UmUserinfoQuaDomain.
     * Because Java generics are invariant, a List<UmUserinfoQuaDomain> cannot be passed to the
     * setter, and instances of the base class cannot be added to it.
     */
    private List<UmUserinfoQuaReDomain> umUserinfoQuaDomainList;
    /**
     * The single umUserinfoapplyDomain field is declared as UmUserinfoapplyReDomain, while the
     * list below holds UmUserinfoapplyDomain. The two are typed independently, and the setter for
     * one never changes the other.
     */
    private UmUserinfoapplyReDomain umUserinfoapplyDomain;
    /**
     * The list elements are UmUserinfoapplyDomain, whose fields repeat several of this bean's
     * names, such as userinfoCode and userinfoCompname. Nothing here copies values between them.
     */
    private List<UmUserinfoapplyDomain> umUserinfoapplyDomainList;
    private String userCode;
    /**
     * There are three number/URL String pairs: userinfoCertNo/Url, userinfoCert1No/Url and
     * userinfoCert2No/Url. Each field is set separately, and setting a number never checks or
     * fills its URL.
     */
    private String userinfoCert1No;
    private String userinfoCert1Url;
    private String userinfoCert2No;
    private String userinfoCert2Url;
    private String userinfoCertNo;
    private String userinfoCertUrl;
    private String userinfoCode;
    private String userinfoCompname;
    private String userinfoCon;
    private String userinfoCorp;
    private String userinfoDiscode;
    /**
     * userinfoDomainBean holds a UmUserinfoReDomainBean, which extends this class. The nested bean
     * therefore has its own userinfoDomainBean, and chains of any depth can be built, so code that
     * walks the chain must stop when the field is null.
     */
    private UmUserinfoReDomainBean userinfoDomainBean;
    /**
     * userinfoEdate is a mutable Date stored by reference, like gmtCreate.
     */
    private Date userinfoEdate;
    private String userinfoEmail;
    /**
     * userinfoFeestatus, userinfoState, userinfoTestsync and userinfoType are nullable Integers
     * with no range checks, so any int value or null is accepted.
     */
    private Integer userinfoFeestatus;
    /**
     * userinfoId is a nullable Integer, so int id = bean.getUserinfoId() throws
     * NullPointerException on a bean whose id was never set.
     */
    private Integer userinfoId;
    private String userinfoInvite;
    private String userinfoLoginf;
    private String userinfoOcode;
    /**
     * userinfoOpcode, userinfoOpcode1 and userinfoOpcode2 are three independent Strings, and no
     * setter writes more than its own field.
     */
    private String userinfoOpcode;
    private String userinfoOpcode1;
    private String userinfoOpcode2;
    /**
     * userinfoOrder is an Integer, so sorting beans with
     * Comparator.comparing(UmUserinfoDomainBean::getUserinfoOrder) throws NullPointerException
     * when any bean has it unset, unless a nullsFirst or nullsLast comparator wraps it.
     */
    private Integer userinfoOrder;
    /**
     * userinfoParentCode and userinfoParentName are stored separately, and setting the code does
     * not look up or change the name.
     */
    private String userinfoParentCode;
    private String userinfoParentName;
    private String userinfoQuality;
    /**
     * userinfoSort is a String, not a number, so sorting by its natural order compares text: "10"
     * comes before "9".
     */
    private String userinfoSort;
    private Integer userinfoState;
    private String userinfoTaun;
    private String userinfoTel;
    private Integer userinfoTestsync;
    private Integer userinfoType;
    private String userinfoUcode;
    /**
     * vdBasicSum, vdFrozenSum and vdSum are separate BigDecimal values, and no method here
     * computes or checks any of them from the others.
     */
    private BigDecimal vdBasicSum;
    private BigDecimal vdFrozenSum;
    private BigDecimal vdSum;

    public BigDecimal getAddTo() {
        return addTo;
    }

    /**
     * Stores the caller's BigDecimal. Since BigDecimal is immutable, later arithmetic by the
     * caller returns new objects and never alters this field.
     */
    public void setAddTo(BigDecimal addTo) {
        this.addTo = addTo;
    }

    public BigDecimal getAddToStr() {
        return addToStr;
    }

    public void setAddToStr(BigDecimal addToStr) {
        this.addToStr = addToStr;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public String getCheckModifyAudit() {
        return checkModifyAudit;
    }

    public void setCheckModifyAudit(String checkModifyAudit) {
        this.checkModifyAudit = checkModifyAudit;
    }

    public String getCheckModifyMemo() {
        return checkModifyMemo;
    }

    public void setCheckModifyMemo(String checkModifyMemo) {
        this.checkModifyMemo = checkModifyMemo;
    }

    public String getCheckRegisterAudit() {
        return checkRegisterAudit;
    }

    public void setCheckRegisterAudit(String checkRegisterAudit) {
        this.checkRegisterAudit = checkRegisterAudit;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getCompanyAddress() {
        return companyAddress;
    }

    public void setCompanyAddress(String companyAddress) {
        this.companyAddress = companyAddress;
    }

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

    public Integer getDataState() {
        return dataState;
    }

    public void setDataState(Integer dataState) {
        this.dataState = dataState;
    }

    public String getEmployeeCode() {
        return employeeCode;
    }

    public void setEmployeeCode(String employeeCode) {
        this.employeeCode = employeeCode;
    }

    public String getEmployeeName() {
        return employeeName;
    }

    public void setEmployeeName(String employeeName) {
        this.employeeName = employeeName;
    }

    public Date getGmtCreate() {
        return gmtCreate;
    }

    /**
     * Keeps the caller's Date object itself, so a later setTime by the caller changes gmtCreate
     * here too.
     */
    public void setGmtCreate(Date gmtCreate) {
        this.gmtCreate = gmtCreate;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public Boolean getPayOut() {
        return payOut;
    }

    public void setPayOut(Boolean payOut) {
        this.payOut = payOut;
    }

    public String getProvinceCode() {
        return provinceCode;
    }

    public void setProvinceCode(String provinceCode) {
        this.provinceCode = provinceCode;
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

    public BigDecimal getReduce() {
        return reduce;
    }

    public void setReduce(BigDecimal reduce) {
        this.reduce = reduce;
    }

    public BigDecimal getReduceStr() {
        return reduceStr;
    }

    public void setReduceStr(BigDecimal reduceStr) {
        this.reduceStr = reduceStr;
    }

    public String getTenantCode() {
        return tenantCode;
    }

    public void setTenantCode(String tenantCode) {
        this.tenantCode = tenantCode;
    }

    public UmUserDomainBean getUmUserDomainBean() {
        return umUserDomainBean;
    }

    public void setUmUserDomainBean(UmUserDomainBean umUserDomainBean) {
        this.umUserDomainBean = umUserDomainBean;
    }

    public UmUserReDomainBean getUmUserReDomainBean() {
        return umUserReDomainBean;
    }

    public void setUmUserReDomainBean(UmUserReDomainBean umUserReDomainBean) {
        this.umUserReDomainBean = umUserReDomainBean;
    }

    public List<UmUserReDomainBean> getUmUserReDomainBeanList() {
        return umUserReDomainBeanList;
    }

    /**
     * Stores the given list itself, null included. Passing null makes getUmUserReDomainBeanList
     * return null rather than an empty list.
     */
    public void setUmUserReDomainBeanList(List<UmUserReDomainBean> umUserReDomainBeanList) {
        this.umUserReDomainBeanList = umUserReDomainBeanList;
    }

    public List<UmUserinfoQuaReDomain> getUmUserinfoQuaDomainList() {
        return umUserinfoQuaDomainList;
    }

    public void setUmUserinfoQuaDomainList(List<UmUserinfoQuaReDomain> umUserinfoQuaDomainList) {
        this.umUserinfoQuaDomainList = umUserinfoQuaDomainList;
    }

    public UmUserinfoapplyReDomain getUmUserinfoapplyDomain() {
        return umUserinfoapplyDomain;
    }

    public void setUmUserinfoapplyDomain(UmUserinfoapplyReDomain umUserinfoapplyDomain) {
        this.umUserinfoapplyDomain = umUserinfoapplyDomain;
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

    public String getUserinfoCert1No() {
        return userinfoCert1No;
    }

    public void setUserinfoCert1No(String userinfoCert1No) {
        this.userinfoCert1No = userinfoCert1No;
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

    public String getUserinfoCert2Url() {
        return userinfoCert2Url;
    }

    public void setUserinfoCert2Url(String userinfoCert2Url) {
        this.userinfoCert2Url = userinfoCert2Url;
    }

    public String getUserinfoCertNo() {
        return userinfoCertNo;
    }

    public void setUserinfoCertNo(String userinfoCertNo) {
        this.userinfoCertNo = userinfoCertNo;
    }

    public String getUserinfoCertUrl() {
        return userinfoCertUrl;
    }

    public void setUserinfoCertUrl(String userinfoCertUrl) {
        this.userinfoCertUrl = userinfoCertUrl;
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

    public String getUserinfoCon() {
        return userinfoCon;
    }

    public void setUserinfoCon(String userinfoCon) {
        this.userinfoCon = userinfoCon;
    }

    public String getUserinfoCorp() {
        return userinfoCorp;
    }

    public void setUserinfoCorp(String userinfoCorp) {
        this.userinfoCorp = userinfoCorp;
    }

    public String getUserinfoDiscode() {
        return userinfoDiscode;
    }

    public void setUserinfoDiscode(String userinfoDiscode) {
        this.userinfoDiscode = userinfoDiscode;
    }

    public UmUserinfoReDomainBean getUserinfoDomainBean() {
        return userinfoDomainBean;
    }

    public void setUserinfoDomainBean(UmUserinfoReDomainBean userinfoDomainBean) {
        this.userinfoDomainBean = userinfoDomainBean;
    }

    public Date getUserinfoEdate() {
        return userinfoEdate;
    }

    public void setUserinfoEdate(Date userinfoEdate) {
        this.userinfoEdate = userinfoEdate;
    }

    public String getUserinfoEmail() {
        return userinfoEmail;
    }

    public void setUserinfoEmail(String userinfoEmail) {
        this.userinfoEmail = userinfoEmail;
    }

    public Integer getUserinfoFeestatus() {
        return userinfoFeestatus;
    }

    public void setUserinfoFeestatus(Integer userinfoFeestatus) {
        this.userinfoFeestatus = userinfoFeestatus;
    }

    public Integer getUserinfoId() {
        return userinfoId;
    }

    public void setUserinfoId(Integer userinfoId) {
        this.userinfoId = userinfoId;
    }

    public String getUserinfoInvite() {
        return userinfoInvite;
    }

    public void setUserinfoInvite(String userinfoInvite) {
        this.userinfoInvite = userinfoInvite;
    }

    public String getUserinfoLoginf() {
        return userinfoLoginf;
    }

    public void setUserinfoLoginf(String userinfoLoginf) {
        this.userinfoLoginf = userinfoLoginf;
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

    public Integer getUserinfoOrder() {
        return userinfoOrder;
    }

    public void setUserinfoOrder(Integer userinfoOrder) {
        this.userinfoOrder = userinfoOrder;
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

    public Integer getUserinfoState() {
        return userinfoState;
    }

    public void setUserinfoState(Integer userinfoState) {
        this.userinfoState = userinfoState;
    }

    public String getUserinfoTaun() {
        return userinfoTaun;
    }

    public void setUserinfoTaun(String userinfoTaun) {
        this.userinfoTaun = userinfoTaun;
    }

    public String getUserinfoTel() {
        return userinfoTel;
    }

    public void setUserinfoTel(String userinfoTel) {
        this.userinfoTel = userinfoTel;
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

    public String getUserinfoUcode() {
        return userinfoUcode;
    }

    public void setUserinfoUcode(String userinfoUcode) {
        this.userinfoUcode = userinfoUcode;
    }

    public BigDecimal getVdBasicSum() {
        return vdBasicSum;
    }

    public void setVdBasicSum(BigDecimal vdBasicSum) {
        this.vdBasicSum = vdBasicSum;
    }

    public BigDecimal getVdFrozenSum() {
        return vdFrozenSum;
    }

    public void setVdFrozenSum(BigDecimal vdFrozenSum) {
        this.vdFrozenSum = vdFrozenSum;
    }

    public BigDecimal getVdSum() {
        return vdSum;
    }

    public void setVdSum(BigDecimal vdSum) {
        this.vdSum = vdSum;
    }
}
