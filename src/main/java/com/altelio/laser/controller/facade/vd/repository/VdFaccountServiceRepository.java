/*
 * Reads member account data from routes under vd.faccount. One method returns typed account lists
 * straight from the backend. The other fetches sub-account detail rows and totals them locally
 * into a JSON reply.
 */
package com.altelio.laser.controller.facade.vd.repository;

import com.altelio.laser.controller.core.bean.HtmlJsonReBean;
import com.altelio.laser.controller.facade.BaseServiceRepository;
import com.altelio.laser.controller.facade.vd.domain.VdFaccountInfo;
import com.altelio.laser.controller.facade.vd.domain.VdFaccountOuterSubsetDomain;
import com.talvibex.laser.service.tool.util.JsonUtil;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Service;

/**
 * VdFaccount 服务
 */
@Service
public class VdFaccountServiceRepository extends BaseServiceRepository {

    /**
     * 会员的外部账户，每个账户类型一条，带其子账户
     */
    public List<VdFaccountInfo> queryOuterFaccount(String memberCode, String faccountType, String tenantCode) {
        return sendReList("vd.faccount.queryFaccountInfoList", getQueryMapParam("memberCode,faccountType,tenantCode",
                memberCode, faccountType, tenantCode), VdFaccountInfo.class);
    }

    /**
     * 子账户（faccountOuterNo、fundType）的收支合计：dataObj 为 JSON {addTo 收入, reduce 支出}
     */
    public HtmlJsonReBean countFaccountInDt(Map<String, String> param) {
        BigDecimal addTo = BigDecimal.ZERO;
        BigDecimal reduce = BigDecimal.ZERO;
        // The incoming String-valued map is copied into a new HashMap for the send, so the
        // caller's map object itself is not handed to the helper.
        for (VdFaccountOuterSubsetDomain detail : sendReList("vd.faccount.queryFaccountInDtList", new HashMap<>(param),
                VdFaccountOuterSubsetDomain.class)) {
            BigDecimal amount = null == detail.getFaccountAmount() ? BigDecimal.ZERO : detail.getFaccountAmount();
            // Negative amounts are subtracted, so reduce grows as a positive expense total, and
            // zero goes to addTo without changing it. Example: amounts 50, -20 and null give addTo
            // 50 and reduce 20.
            if (amount.signum() < 0) {
                reduce = reduce.subtract(amount);
            } else {
                addTo = addTo.add(amount);
            }
        }
        // The single-argument constructor gets the JSON of a two-key map, addTo and reduce. With
        // no detail rows both stay zero.
        return new HtmlJsonReBean(JsonUtil.buildNormalBinder().toJson(getQueryMapParam("addTo,reduce", addTo, reduce)));
    }
}
