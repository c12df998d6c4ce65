/*
 * Cardp record sent by the save route. The repository turns all its fields into one parameter map
 * through a JSON round trip, and the nested list of CdCardplistDomain entries travels inside that
 * map. All fields are nullable and set without checks.
 */
package com.altelio.laser.controller.facade.cd.domain;

import java.util.Date;
import java.util.List;

public class CdCardpDomain {
    /**
     * cardpCnum and cardpNum are separate nullable Integers; nothing here ties either one to the
     * other or to the size of the nested list.
     */
    private Integer cardpCnum;
    /**
     * The date goes through the same JSON round trip, so its format in the request is whatever the
     * binder writes for dates.
     */
    private Date cardpDoneDate;
    private String cardpFlag;
    private Integer cardpNum;
    private String cardpOpcode;
    /**
     * The reference given is stored as is; a null list stays null and is not replaced with an
     * empty one.
     */
    private List<CdCardplistDomain> cdCardplistDomainList;
    private String memberCode;
    private String memberName;
    /**
     * The save call does not fill in the tenant code, so the caller must set it on the record.
     */
    private String tenantCode;

    public Integer getCardpCnum() {
        return cardpCnum;
    }

    public void setCardpCnum(Integer cardpCnum) {
        this.cardpCnum = cardpCnum;
    }

    public Date getCardpDoneDate() {
        return cardpDoneDate;
    }

    public void setCardpDoneDate(Date cardpDoneDate) {
        this.cardpDoneDate = cardpDoneDate;
    }

    public String getCardpFlag() {
        return cardpFlag;
    }

    public void setCardpFlag(String cardpFlag) {
        this.cardpFlag = cardpFlag;
    }

    public Integer getCardpNum() {
        return cardpNum;
    }

    public void setCardpNum(Integer cardpNum) {
        this.cardpNum = cardpNum;
    }

    public String getCardpOpcode() {
        return cardpOpcode;
    }

    public void setCardpOpcode(String cardpOpcode) {
        this.cardpOpcode = cardpOpcode;
    }

    public List<CdCardplistDomain> getCdCardplistDomainList() {
        return cdCardplistDomainList;
    }

    public void setCdCardplistDomainList(List<CdCardplistDomain> cdCardplistDomainList) {
        this.cdCardplistDomainList = cdCardplistDomainList;
    }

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

    public String getTenantCode() {
        return tenantCode;
    }

    public void setTenantCode(String tenantCode) {
        this.tenantCode = tenantCode;
    }
}
