/*
 * Page query, save and update for Custclue Ruser records. Save and update both send the record's
 * fields as a parameter map and differ only in route code. The page query passes the caller's map
 * through unchanged and parses the rows into CtCustclueRuserReDomain.
 */
package com.altelio.laser.controller.facade.ct.repository;

import com.altelio.laser.controller.core.bean.HtmlJsonReBean;
import com.altelio.laser.controller.facade.BaseServiceRepository;
import com.altelio.laser.controller.facade.ct.domain.CtCustclueRuserReDomain;
import com.talvibex.laser.service.suppercore.transformer.SupQueryResult;

import java.util.Map;

import org.springframework.stereotype.Service;

/**
 * CtCustclueRuser 服务
 */
@Service
public class CtCustclueRuserServiceRepository extends BaseServiceRepository {

    public SupQueryResult<CtCustclueRuserReDomain> queryCtCustclueRuserPage(Map<String, Object> param) {
        return sendReSupQueryResult("ct.custclueRuser.queryCustclueRuserPage", param, CtCustclueRuserReDomain.class);
    }

    public HtmlJsonReBean saveCtCustclueRuser(CtCustclueRuserReDomain domain) {
        return sendDomain("ct.custclueRuser.saveCustclueRuser", domain);
    }

    public HtmlJsonReBean updateCtCustclueRuser(CtCustclueRuserReDomain domain) {
        return sendDomain("ct.custclueRuser.updateCustclueRuser", domain);
    }
}
