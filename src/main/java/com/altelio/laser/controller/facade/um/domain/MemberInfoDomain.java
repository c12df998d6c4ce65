package com.altelio.laser.controller.facade.um.domain;

import java.math.BigDecimal;

/**
 * Pairs a member id String with a points value.
 */
public class MemberInfoDomain {
    private String memId;
    /**
     * BigDecimal keeps points exact, but the value is null until set, so callers must check it
     * before doing arithmetic.
     */
    private BigDecimal points;

    public String getMemId() {
        return memId;
    }

    public void setMemId(String memId) {
        this.memId = memId;
    }

    public BigDecimal getPoints() {
        return points;
    }

    public void setPoints(BigDecimal points) {
        this.points = points;
    }
}
