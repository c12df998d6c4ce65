/*
 * Groups one account type of a member with its sub-account entries. queryOuterFaccount fills a
 * list of these from the backend reply.
 */
package com.altelio.laser.controller.facade.vd.domain;

import java.util.List;

public class VdFaccountInfo {
    private String faccountType;
    private List<VdFaccountOuterSubsetDomain> subsetList;

    public String getFaccountType() {
        return faccountType;
    }

    public void setFaccountType(String faccountType) {
        this.faccountType = faccountType;
    }

    public List<VdFaccountOuterSubsetDomain> getSubsetList() {
        return subsetList;
    }

    public void setSubsetList(List<VdFaccountOuterSubsetDomain> subsetList) {
        this.subsetList = subsetList;
    }
}
