/*
 * Row type that the area page query parses each list entry into; it holds an area code and a
 * province code as plain strings.
 */
package com.altelio.laser.controller.facade.bs.domain;

public class BsAreaReDomain {
    private String areaCode;
    private String provinceCode;

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public String getProvinceCode() {
        return provinceCode;
    }

    public void setProvinceCode(String provinceCode) {
        this.provinceCode = provinceCode;
    }
}
