/*
 * Holds one shopde record of six String fields with plain accessors. saveShopde sends this same
 * class and page queries return it, so there is no separate reply subclass.
 */
package com.altelio.laser.controller.facade.sc.domain;

public class ScShopdeDomain {
    private String memberCode;
    private String memberName;
    /**
     * Both url fields are kept as plain text, and nothing here checks their format.
     */
    private String shopdeCompanyurl;
    private String shopdeExchangeurl;
    private String shopdeName;
    private String tenantCode;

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

    public String getShopdeCompanyurl() {
        return shopdeCompanyurl;
    }

    public void setShopdeCompanyurl(String shopdeCompanyurl) {
        this.shopdeCompanyurl = shopdeCompanyurl;
    }

    public String getShopdeExchangeurl() {
        return shopdeExchangeurl;
    }

    public void setShopdeExchangeurl(String shopdeExchangeurl) {
        this.shopdeExchangeurl = shopdeExchangeurl;
    }

    public String getShopdeName() {
        return shopdeName;
    }

    public void setShopdeName(String shopdeName) {
        this.shopdeName = shopdeName;
    }

    public String getTenantCode() {
        return tenantCode;
    }

    public void setTenantCode(String tenantCode) {
        this.tenantCode = tenantCode;
    }
}
