/*
 * GiftUser record holding an id and a phone string; the update route receives both as parameters,
 * and the id stays null when unset.
 */
package com.altelio.laser.controller.facade.gt.domain;

public class GtGiftUserDomain {
    private Integer giftUserId;
    private String giftUserPhone;

    public Integer getGiftUserId() {
        return giftUserId;
    }

    public void setGiftUserId(Integer giftUserId) {
        this.giftUserId = giftUserId;
    }

    public String getGiftUserPhone() {
        return giftUserPhone;
    }

    public void setGiftUserPhone(String giftUserPhone) {
        this.giftUserPhone = giftUserPhone;
    }
}
