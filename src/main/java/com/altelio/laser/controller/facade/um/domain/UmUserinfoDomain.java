/*
 * Holds one String, userinfoPhone, behind a plain getter and setter. UmUserinfoDomainBean extends
 * this class, so every such bean exposes that field too.
 */
package com.altelio.laser.controller.facade.um.domain;

public class UmUserinfoDomain {
    private String userinfoPhone;

    public String getUserinfoPhone() {
        return userinfoPhone;
    }

    public void setUserinfoPhone(String userinfoPhone) {
        this.userinfoPhone = userinfoPhone;
    }
}
