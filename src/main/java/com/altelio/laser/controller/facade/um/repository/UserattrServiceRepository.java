/*
 * Sends user-attribute operations to backend routes under the um.userattr prefix through the
 * inherited send helpers. Each method picks a route name, packs its arguments and lets the base
 * class turn the reply into the return type. Single ids go in as one-key query maps, and domain
 * beans are sent whole. State changes go through sendUpdateState together with the id's key name.
 */
package com.altelio.laser.controller.facade.um.repository;

import com.altelio.laser.controller.core.bean.HtmlJsonReBean;
import com.altelio.laser.controller.facade.BaseServiceRepository;
import com.altelio.laser.controller.facade.um.domain.UmUserattrDomainBean;
import com.altelio.laser.controller.facade.um.domain.UmUserattrReDomainBean;
import com.talvibex.laser.service.suppercore.transformer.SupQueryResult;

import java.util.Map;

import org.springframework.stereotype.Service;

/**
 * Userattr 服务
 */
@Service
public class UserattrServiceRepository extends BaseServiceRepository {

    public HtmlJsonReBean deleteUserattr(Integer userattrId) {
        // Keys are given as one comma-separated string, matched in order to the values that follow
        // it.
        return sendReBean("um.userattr.deleteUserattr", getQueryMapParam("userattrId", userattrId));
    }

    public UmUserattrReDomainBean getUserattr(Integer userattrId) {
        return sendReObject("um.userattr.getUserattr", getQueryMapParam("userattrId", userattrId), UmUserattrReDomainBean.class);
    }

    public SupQueryResult<UmUserattrReDomainBean> queryUserattrPage(Map<String, Object> param) {
        return sendReSupQueryResult("um.userattr.queryUserattrPage", param, UmUserattrReDomainBean.class);
    }

    public HtmlJsonReBean saveUserattr(UmUserattrDomainBean domain) {
        return sendDomain("um.userattr.saveUserattr", domain);
    }

    public HtmlJsonReBean updateUserattr(UmUserattrDomainBean domain) {
        return sendDomain("um.userattr.updateUserattr", domain);
    }

    public HtmlJsonReBean updateUserattrState(Integer userattrId, Integer dataState, Integer oldDataState) {
        // Passes a null extra map, so callers with no additional fields use the same route as the
        // four-argument form.
        return updateUserattrState(userattrId, dataState, oldDataState, null);
    }

    public HtmlJsonReBean updateUserattrState(Integer userattrId, Integer dataState, Integer oldDataState, Map<String, Object> map) {
        // The key name and the id are passed separately so the base helper can put the id under
        // the name this route expects.
        return sendUpdateState("um.userattr.updateUserattrState", "userattrId", userattrId, dataState, oldDataState, map);
    }
}
