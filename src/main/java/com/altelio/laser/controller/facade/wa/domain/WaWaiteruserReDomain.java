/*
 * Carries the waiter-user id that updateWaiterDataState reads from each paged row.
 */
package com.altelio.laser.controller.facade.wa.domain;

public class WaWaiteruserReDomain {
    private Integer waiteruserId;

    public Integer getWaiteruserId() {
        return waiteruserId;
    }

    public void setWaiteruserId(Integer waiteruserId) {
        this.waiteruserId = waiteruserId;
    }
}
