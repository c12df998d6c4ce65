/*
 * Fixed set of member qualifications, each pairing a lowercase code string with a display name;
 * both values are final and set only by the constructor.
 */
package com.altelio.laser.controller.common.enumc;

/**
 * 会员资质
 */
public enum MemQua {
    DEALER("dealer", "经销商"),
    MERCHANT("merchant", "商家"),
    DIS("dis", "分销商");

    private final String code;
    private final String name;

    MemQua(String code, String name) {
        this.code = code;
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}
