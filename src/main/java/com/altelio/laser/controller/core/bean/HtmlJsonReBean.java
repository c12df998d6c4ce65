/*
 * Uniform response wrapper of a result code, a message and a payload; BaseServiceRepository parses
 * backend answers for save, update and state calls into it.
 */
package com.altelio.laser.controller.core.bean;

/**
 * 接口统一返回对象
 */
public class HtmlJsonReBean {
    public static final String SUCCESSCODE = "success";
    public static final String ERRORCODE = "error";

    /**
     * Defaults to the success code, so the no-arg and payload-only constructors build a success;
     * only the code-taking constructors or setSysRecode change it.
     */
    private String sysRecode = SUCCESSCODE;
    private String msg;
    private Object dataObj;

    public HtmlJsonReBean() {
    }

    public HtmlJsonReBean(Object dataObj) {
        this.dataObj = dataObj;
    }

    public HtmlJsonReBean(String sysRecode, String msg) {
        this.sysRecode = sysRecode;
        this.msg = msg;
    }

    public HtmlJsonReBean(String sysRecode, String msg, Object dataObj) {
        this(sysRecode, msg);
        this.dataObj = dataObj;
    }

    public boolean isSuccess() {
        // The constant comes first, so a null code gives false instead of throwing; matching is
        // exact and case-sensitive, so "SUCCESS" counts as a failure.
        return SUCCESSCODE.equals(sysRecode);
    }

    public String getSysRecode() {
        return sysRecode;
    }

    public void setSysRecode(String sysRecode) {
        this.sysRecode = sysRecode;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public Object getDataObj() {
        return dataObj;
    }

    public void setDataObj(Object dataObj) {
        this.dataObj = dataObj;
    }
}
