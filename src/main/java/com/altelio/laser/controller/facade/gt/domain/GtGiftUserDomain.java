package com.altelio.laser.controller.facade.gt.domain;

public class GtGiftUserDomain {
    private String giftUserPhone;

    public String getGiftUserPhone() {
        return giftUserPhone;
    }

    public void setGiftUserPhone(String giftUserPhone) {
        this.giftUserPhone = giftUserPhone;
    }
}
