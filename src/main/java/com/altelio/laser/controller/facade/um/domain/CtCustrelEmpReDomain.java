/*
 * Wraps a single userinfo code String with a getter and a setter, and nothing else.
 */
package com.altelio.laser.controller.facade.um.domain;

public class CtCustrelEmpReDomain {
    private String userinfoCode;

    public String getUserinfoCode() {
        return userinfoCode;
    }

    public void setUserinfoCode(String userinfoCode) {
        this.userinfoCode = userinfoCode;
    }
}
