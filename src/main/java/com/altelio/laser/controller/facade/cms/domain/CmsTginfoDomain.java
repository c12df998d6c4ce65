/*
 * Tginfo record saved in batches: CmsTginfoServiceRepository converts each instance into a map and
 * sends the whole list under one "list" parameter. All fields are nullable and stored as given.
 */
package com.altelio.laser.controller.facade.cms.domain;

public class CmsTginfoDomain {
    /**
     * Integer rather than int, so an unset state stays null instead of defaulting to 0.
     */
    private Integer dataOpbillstate;
    private String memberCode;
    private String memberName;
    private String oauthEnvCode;
    private String proappCode;
    /**
     * Each record in a batch carries its own tenant and member codes; the batch call does not fill
     * them in.
     */
    private String tenantCode;
    /**
     * Both url fields are plain strings, and nothing here checks their format.
     */
    private String tginfoCompanyurl;
    private String tginfoExchangeurl;
    private String tginfoName;
    /**
     * Also a nullable Integer, so an unset type is null rather than 0.
     */
    private Integer tginfoType;

    public Integer getDataOpbillstate() {
        return dataOpbillstate;
    }

    public void setDataOpbillstate(Integer dataOpbillstate) {
        this.dataOpbillstate = dataOpbillstate;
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

    public String getOauthEnvCode() {
        return oauthEnvCode;
    }

    public void setOauthEnvCode(String oauthEnvCode) {
        this.oauthEnvCode = oauthEnvCode;
    }

    public String getProappCode() {
        return proappCode;
    }

    public void setProappCode(String proappCode) {
        this.proappCode = proappCode;
    }

    public String getTenantCode() {
        return tenantCode;
    }

    public void setTenantCode(String tenantCode) {
        this.tenantCode = tenantCode;
    }

    public String getTginfoCompanyurl() {
        return tginfoCompanyurl;
    }

    public void setTginfoCompanyurl(String tginfoCompanyurl) {
        this.tginfoCompanyurl = tginfoCompanyurl;
    }

    public String getTginfoExchangeurl() {
        return tginfoExchangeurl;
    }

    public void setTginfoExchangeurl(String tginfoExchangeurl) {
        this.tginfoExchangeurl = tginfoExchangeurl;
    }

    public String getTginfoName() {
        return tginfoName;
    }

    public void setTginfoName(String tginfoName) {
        this.tginfoName = tginfoName;
    }

    public Integer getTginfoType() {
        return tginfoType;
    }

    public void setTginfoType(Integer tginfoType) {
        this.tginfoType = tginfoType;
    }
}
