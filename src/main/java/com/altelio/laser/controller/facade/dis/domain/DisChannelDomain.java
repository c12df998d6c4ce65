/*
 * Channel record sent by the save route and, through its subclass DisChannelReDomain, returned as
 * the row type of the channel page query. Every field is a String, including channelSort and
 * channelType, so any ordering by channelSort compares text unless it is converted first: as text,
 * "10" comes before "9". The setters store values without checks.
 */
package com.altelio.laser.controller.facade.dis.domain;

public class DisChannelDomain {
    private String channelCode;
    private String channelMemname;
    private String channelName;
    private String channelSort;
    private String channelType;
    /**
     * Three separate member code and name pairs follow, the plain, C and M pairs; each value is
     * set on its own, and nothing keeps a code in step with its name.
     */
    private String memberCcode;
    private String memberCname;
    private String memberCode;
    private String memberMcode;
    private String memberMname;
    private String memberName;
    /**
     * proappCode and tenantCode are not filled in by the save call, so the caller must set them.
     */
    private String proappCode;
    private String tenantCode;

    public String getChannelCode() {
        return channelCode;
    }

    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }

    public String getChannelMemname() {
        return channelMemname;
    }

    public void setChannelMemname(String channelMemname) {
        this.channelMemname = channelMemname;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public String getChannelSort() {
        return channelSort;
    }

    public void setChannelSort(String channelSort) {
        this.channelSort = channelSort;
    }

    public String getChannelType() {
        return channelType;
    }

    public void setChannelType(String channelType) {
        this.channelType = channelType;
    }

    public String getMemberCcode() {
        return memberCcode;
    }

    public void setMemberCcode(String memberCcode) {
        this.memberCcode = memberCcode;
    }

    public String getMemberCname() {
        return memberCname;
    }

    public void setMemberCname(String memberCname) {
        this.memberCname = memberCname;
    }

    public String getMemberCode() {
        return memberCode;
    }

    public void setMemberCode(String memberCode) {
        this.memberCode = memberCode;
    }

    public String getMemberMcode() {
        return memberMcode;
    }

    public void setMemberMcode(String memberMcode) {
        this.memberMcode = memberMcode;
    }

    public String getMemberMname() {
        return memberMname;
    }

    public void setMemberMname(String memberMname) {
        this.memberMname = memberMname;
    }

    public String getMemberName() {
        return memberName;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    public String getProappCode() {
        return proappCode;
    }

    public void setProappCode(String proappCode) {
        this.proappCode = proappCode;
    }

    public String getTenantCode() {
        return tenantCode;
    }

    public void setTenantCode(String tenantCode) {
        this.tenantCode = tenantCode;
    }
}
