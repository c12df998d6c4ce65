/*
 * Pages waiter users and changes their data state through wa.waiteruser routes.
 * updateWaiterDataState combines the two: it queries a member's waiter users and then updates each
 * one in turn.
 */
package com.altelio.laser.controller.facade.wa.repository;

import com.altelio.laser.controller.core.bean.HtmlJsonReBean;
import com.altelio.laser.controller.facade.BaseServiceRepository;
import com.altelio.laser.controller.facade.wa.domain.WaWaiteruserReDomain;
import com.talvibex.laser.service.suppercore.transformer.SupQueryResult;

import java.util.Map;

import org.springframework.stereotype.Service;

/**
 * WaWaiteruser 服务
 */
@Service
public class WaWaiteruserServiceRepository extends BaseServiceRepository {

    public SupQueryResult<WaWaiteruserReDomain> queryWaiteruserPage(Map<String, Object> param) {
        return sendReSupQueryResult("wa.waiteruser.queryWaiteruserPage", param, WaWaiteruserReDomain.class);
    }

    public HtmlJsonReBean updateWaiteruserState(Integer waiteruserId, Integer dataState, Integer oldDataState, Map<String, Object> map) {
        return sendUpdateState("wa.waiteruser.updateWaiteruserState", "waiteruserId", waiteruserId, dataState, oldDataState, map);
    }

    /**
     * 按会员（memberBcode、tenantCode）修改其服务人员的状态（dataState）
     */
    public HtmlJsonReBean updateWaiterDataState(Map<String, Object> map) {
        HtmlJsonReBean htmlJsonReBean = new HtmlJsonReBean();
        // Only tenantCode and memberBcode are copied from the incoming map into the query, so
        // dataState is not used as a filter.
        for (WaWaiteruserReDomain waiteruser : queryWaiteruserPage(getQueryMapParam("tenantCode,memberBcode", map.get("tenantCode"), map.get("memberBcode"))).getList()) {
            // dataState goes through String.valueOf and then Integer.valueOf, so a missing key
            // becomes the text null and throws NumberFormatException. The old state and extra map
            // are null for every row.
            htmlJsonReBean = updateWaiteruserState(waiteruser.getWaiteruserId(), Integer.valueOf(String.valueOf(map.get("dataState"))), null, null);
        }
        // Holds the reply of the last update. With no matching rows, the freshly built default
        // bean is returned.
        return htmlJsonReBean;
    }
}
