/*
 * Holds three store counts, named all, today and yesterday, each as an Integer with plain
 * accessors.
 */
package com.altelio.laser.controller.facade.um.domain;

public class ReportFormDomain {
    /**
     * Each count reads null rather than zero until set. Nothing ties the three together, so today
     * plus yesterday need not stay within all.
     */
    private Integer allStore;
    private Integer todayStore;
    private Integer yesterdayStore;

    public Integer getAllStore() {
        return allStore;
    }

    public void setAllStore(Integer allStore) {
        this.allStore = allStore;
    }

    public Integer getTodayStore() {
        return todayStore;
    }

    public void setTodayStore(Integer todayStore) {
        this.todayStore = todayStore;
    }

    public Integer getYesterdayStore() {
        return yesterdayStore;
    }

    public void setYesterdayStore(Integer yesterdayStore) {
        this.yesterdayStore = yesterdayStore;
    }
}
