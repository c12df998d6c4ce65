/*
 * Holds one qualityproapp record made of a tenant, an id, a code, a name and a state, with plain
 * accessors.
 */
package com.altelio.laser.controller.facade.um.domain;

public class UmQualityProappDomain {
    private String tenantCode;
    /**
     * qualityproappId and dataState are boxed Integers that read null until set, so reading them
     * into an int first needs a null check.
     */
    private Integer qualityproappId;
    private String qualityproappCode;
    /**
     * Name and code are independent fields, and nothing keeps the name in line with the code.
     */
    private String qualityproappName;
    private Integer dataState;

    public String getTenantCode() {
        return tenantCode;
    }

    public void setTenantCode(String tenantCode) {
        this.tenantCode = tenantCode;
    }

    public Integer getQualityproappId() {
        return qualityproappId;
    }

    public void setQualityproappId(Integer qualityproappId) {
        this.qualityproappId = qualityproappId;
    }

    public String getQualityproappCode() {
        return qualityproappCode;
    }

    public void setQualityproappCode(String qualityproappCode) {
        this.qualityproappCode = qualityproappCode;
    }

    public String getQualityproappName() {
        return qualityproappName;
    }

    public void setQualityproappName(String qualityproappName) {
        this.qualityproappName = qualityproappName;
    }

    public Integer getDataState() {
        return dataState;
    }

    public void setDataState(Integer dataState) {
        this.dataState = dataState;
    }
}
