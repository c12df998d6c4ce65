/*
 * Carries the time an amount takes effect, the one field mapped from outer account page rows.
 */
package com.altelio.laser.controller.facade.vd.domain;

import java.util.Date;

public class VdFaccountOuterDomain {
    private Date amountEffectiveTime;

    public Date getAmountEffectiveTime() {
        return amountEffectiveTime;
    }

    public void setAmountEffectiveTime(Date amountEffectiveTime) {
        this.amountEffectiveTime = amountEffectiveTime;
    }
}
