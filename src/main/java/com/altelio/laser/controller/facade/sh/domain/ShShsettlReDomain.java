/*
 * Holds the code, name and type of one shsettl record as plain Strings. It is the element type of
 * shsettl page results and shares these field names, but not a type, with ShShsettlUserDomain.
 */
package com.altelio.laser.controller.facade.sh.domain;

public class ShShsettlReDomain {
    private String shsettlCode;
    private String shsettlName;
    private String shsettlType;

    public String getShsettlCode() {
        return shsettlCode;
    }

    public void setShsettlCode(String shsettlCode) {
        this.shsettlCode = shsettlCode;
    }

    public String getShsettlName() {
        return shsettlName;
    }

    public void setShsettlName(String shsettlName) {
        this.shsettlName = shsettlName;
    }

    public String getShsettlType() {
        return shsettlType;
    }

    public void setShsettlType(String shsettlType) {
        this.shsettlType = shsettlType;
    }
}
