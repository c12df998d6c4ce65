/*
 * Carries three address Strings with plain accessors.
 */
package com.altelio.laser.controller.facade.um.domain;

public class UmAddressDomain {
    /**
     * Kept as a String rather than a boolean, so its value travels as text and nothing here checks
     * it.
     */
    private String addressDefault;
    private String addressMember;
    /**
     * The phone value is plain text, with no format check.
     */
    private String addressPhone;

    public String getAddressDefault() {
        return addressDefault;
    }

    public void setAddressDefault(String addressDefault) {
        this.addressDefault = addressDefault;
    }

    public String getAddressMember() {
        return addressMember;
    }

    public void setAddressMember(String addressMember) {
        this.addressMember = addressMember;
    }

    public String getAddressPhone() {
        return addressPhone;
    }

    public void setAddressPhone(String addressPhone) {
        this.addressPhone = addressPhone;
    }
}
