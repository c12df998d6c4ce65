/*
 * Holds one uquality record made of a tenant, a code, a name, an id and a state, each with plain
 * accessors.
 */
package com.altelio.laser.controller.facade.um.domain;

public class UmUQualityDomain {
    private String tenantCode;
    private String uqualityCode;
    private String uqualityName;
    /**
     * uqualityId and dataState are boxed Integers that read null until set, so code reading them
     * as int must check for null first.
     */
    private Integer uqualityId;
    private Integer dataState;

    public String getTenantCode() {
        return tenantCode;
    }

    public void setTenantCode(String tenantCode) {
        this.tenantCode = tenantCode;
    }

    public String getUqualityCode() {
        return uqualityCode;
    }

    public void setUqualityCode(String uqualityCode) {
        this.uqualityCode = uqualityCode;
    }

    public String getUqualityName() {
        return uqualityName;
    }

    public void setUqualityName(String uqualityName) {
        this.uqualityName = uqualityName;
    }

    public Integer getUqualityId() {
        return uqualityId;
    }

    public void setUqualityId(Integer uqualityId) {
        this.uqualityId = uqualityId;
    }

    public Integer getDataState() {
        return dataState;
    }

    public void setDataState(Integer dataState) {
        this.dataState = dataState;
    }
}
