/*
 * Describes one sub-account entry: its amount, outer number and fund type. countFaccountInDt reads
 * just the amount, treats a null amount as zero and uses its sign to split entries into income and
 * expense.
 */
package com.altelio.laser.controller.facade.vd.domain;

import java.math.BigDecimal;

public class VdFaccountOuterSubsetDomain {
    private BigDecimal faccountAmount;
    private String faccountOuterNo;
    private String fundType;

    public BigDecimal getFaccountAmount() {
        return faccountAmount;
    }

    public void setFaccountAmount(BigDecimal faccountAmount) {
        this.faccountAmount = faccountAmount;
    }

    public String getFaccountOuterNo() {
        return faccountOuterNo;
    }

    public void setFaccountOuterNo(String faccountOuterNo) {
        this.faccountOuterNo = faccountOuterNo;
    }

    public String getFundType() {
        return fundType;
    }

    public void setFundType(String fundType) {
        this.fundType = fundType;
    }
}
