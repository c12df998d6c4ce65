/*
 * Entry of a CdCardpDomain's nested list, holding a number and a pass value, both plain strings
 * sent inside the parent's parameters.
 */
package com.altelio.laser.controller.facade.cd.domain;

public class CdCardplistDomain {
    private String cardpNumber;
    private String cardpPass;

    public String getCardpNumber() {
        return cardpNumber;
    }

    public void setCardpNumber(String cardpNumber) {
        this.cardpNumber = cardpNumber;
    }

    public String getCardpPass() {
        return cardpPass;
    }

    public void setCardpPass(String cardpPass) {
        this.cardpPass = cardpPass;
    }
}
