/*
 * Custclue Ruser record that serves as the row type of the page query and as the body of both the
 * save and update routes, so the same fields go out and come back.
 */
package com.altelio.laser.controller.facade.ct.domain;

public class CtCustclueRuserReDomain {
    /**
     * The id is a nullable Integer and stays null until set; the update route receives whatever
     * value it holds.
     */
    private Integer custclueRuserId;
    private String custclueRuleCode;
    private String custclueRuserPro;
    /**
     * The state is a nullable Integer, and no range check is made here.
     */
    private Integer custclueRuserState;
    private String tenantCode;

    public Integer getCustclueRuserId() {
        return custclueRuserId;
    }

    public void setCustclueRuserId(Integer custclueRuserId) {
        this.custclueRuserId = custclueRuserId;
    }

    public String getCustclueRuleCode() {
        return custclueRuleCode;
    }

    public void setCustclueRuleCode(String custclueRuleCode) {
        this.custclueRuleCode = custclueRuleCode;
    }

    public String getCustclueRuserPro() {
        return custclueRuserPro;
    }

    public void setCustclueRuserPro(String custclueRuserPro) {
        this.custclueRuserPro = custclueRuserPro;
    }

    public Integer getCustclueRuserState() {
        return custclueRuserState;
    }

    public void setCustclueRuserState(Integer custclueRuserState) {
        this.custclueRuserState = custclueRuserState;
    }

    public String getTenantCode() {
        return tenantCode;
    }

    public void setTenantCode(String tenantCode) {
        this.tenantCode = tenantCode;
    }
}
