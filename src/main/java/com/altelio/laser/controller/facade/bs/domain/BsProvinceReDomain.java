/*
 * Row type that the province page query parses each list entry into, holding only a province code.
 */
package com.altelio.laser.controller.facade.bs.domain;

public class BsProvinceReDomain {
    private String provinceCode;

    public String getProvinceCode() {
        return provinceCode;
    }

    public void setProvinceCode(String provinceCode) {
        this.provinceCode = provinceCode;
    }
}
