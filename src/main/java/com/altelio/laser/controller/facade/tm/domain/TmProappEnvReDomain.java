/*
 * Holds three Strings for one proapp environment entry: its code, its domain and an exchange url,
 * each with plain accessors. UmUserDomainBean keeps a list of these.
 */
package com.altelio.laser.controller.facade.tm.domain;

public class TmProappEnvReDomain {
    private String proappCode;
    private String proappEnvDomain;
    /**
     * Stored exactly as given, with no URL parsing or validation here.
     */
    private String tginfoExchangeurl;

    public String getProappCode() {
        return proappCode;
    }

    public void setProappCode(String proappCode) {
        this.proappCode = proappCode;
    }

    public String getProappEnvDomain() {
        return proappEnvDomain;
    }

    public void setProappEnvDomain(String proappEnvDomain) {
        this.proappEnvDomain = proappEnvDomain;
    }

    public String getTginfoExchangeurl() {
        return tginfoExchangeurl;
    }

    public void setTginfoExchangeurl(String tginfoExchangeurl) {
        this.tginfoExchangeurl = tginfoExchangeurl;
    }
}
