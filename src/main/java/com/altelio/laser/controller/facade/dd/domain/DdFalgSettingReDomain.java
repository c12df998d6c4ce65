/*
 * Row type that the Falg setting page query parses each list entry into, holding two plain strings
 * with no format checks.
 */
package com.altelio.laser.controller.facade.dd.domain;

public class DdFalgSettingReDomain {
    private String flagSettingInfo;
    private String flagSettingPro;

    public String getFlagSettingInfo() {
        return flagSettingInfo;
    }

    public void setFlagSettingInfo(String flagSettingInfo) {
        this.flagSettingInfo = flagSettingInfo;
    }

    public String getFlagSettingPro() {
        return flagSettingPro;
    }

    public void setFlagSettingPro(String flagSettingPro) {
        this.flagSettingPro = flagSettingPro;
    }
}
