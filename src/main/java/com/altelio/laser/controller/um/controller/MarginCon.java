/*
 * Serves platform-side margin account requests: a paged account query, plus two JSON endpoints
 * that parse a user-info bean, stamp the caller's tenant and a fixed state on it, and save it
 * through the repository by its user-info code. Recording a payment needs a non-blank amount,
 * which travels in userinfoCertUrl, and sets state 3 with an end date. Clearing overwrites that
 * amount with "0" and sets state 5. Both endpoints turn away blank or unparsable JSON with an
 * error bean before anything is written.
 */
package com.altelio.laser.controller.um.controller;

import com.altelio.laser.controller.core.bean.HtmlJsonReBean;
import com.altelio.laser.controller.facade.um.domain.UmUserinfoDomainBean;
import com.altelio.laser.controller.facade.um.domain.UmUserinfoReDomainBean;
import com.altelio.laser.controller.facade.um.repository.UserServiceRepository;
import com.talvibex.laser.service.suppercore.transformer.SupQueryResult;
import com.talvibex.laser.service.tool.util.JsonUtil;
import com.talvibex.laser.service.tool.util.StringUtils;

import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.jsoup.helper.StringUtil;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 保证金
 *
 */
@Controller
@RequestMapping(value = "/web/um/margincon", name = "保证金")
public class MarginCon extends UserComCon {

    /**
     * Log key prefix; every error below is logged under CODE + ".stoppUserinfoStr", whichever
     * endpoint raised it.
     */
    private static String CODE = "um.margincon.con";

    @Override
    protected String getContext() {
        // Same context value as the customer-side controller, so both query the same user service.
        return "userservice";
    }

    @Autowired
    private UserServiceRepository userServiceRepository;

    @RequestMapping(value = "queryUserinfoservicePage.json", name = "查询保证金账户")
    @ResponseBody
    public SupQueryResult<UmUserinfoReDomainBean> queryUserinfoservicePage(HttpServletRequest request) {
        // Hands the raw request to the inherited common query, so paging and filter parameters are
        // read there, not here.
        return queryUserinfoByCommon(request);
    }

    /**
     * 平台端，缴纳保证金，更新缴纳金额（userinfoCertUrl）并置为状态3
     */
    @RequestMapping(value = "updateUserinfoForPlat.json", name = "缴纳金额")
    @ResponseBody
    public HtmlJsonReBean updateUserinfoForPlat(HttpServletRequest request, String userInfo) {
        if (StringUtils.isBlank(userInfo)) {
            logger.error(CODE + ".stoppUserinfoStr", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }
        // A null result is taken to mean the JSON could not be bound, and is answered below with
        // an error code and null data.
        UmUserinfoDomainBean umUserinfoDomainBean = JsonUtil.buildNonDefaultBinder().getJsonToObject(userInfo, UmUserinfoDomainBean.class);
        if (umUserinfoDomainBean == null) {
            logger.error(CODE + ".stoppUserinfoStr", "数据格式 错误");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, null);
        }
        // The paid amount is carried in userinfoCertUrl; rejecting a blank value here means state
        // 3 is never set without an amount.
        if (StringUtil.isBlank(umUserinfoDomainBean.getUserinfoCertUrl())) {
            logger.error(CODE + ".stoppUserinfoStr", "userinfoCertUrl is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "缴纳金额为空");
        }

        // The tenant comes from the request and overwrites any tenant code sent in the JSON.
        umUserinfoDomainBean.setTenantCode(getTenantCode(request));
        umUserinfoDomainBean.setUserinfoState(3);
        // Only this endpoint stamps the end date, set to the server's current time; clearing
        // leaves whatever date the JSON carried.
        umUserinfoDomainBean.setUserinfoEdate(new Date());
        return updateUserinfoByCode(umUserinfoDomainBean);
    }

    /**
     * 缴纳金额清零，并置为状态5
     */
    @RequestMapping(value = "updateUserinfoPage.json", name = "缴纳金额清零")
    @ResponseBody
    public HtmlJsonReBean updateUserinfoPage(HttpServletRequest request, String userInfo) {
        if (StringUtils.isBlank(userInfo)) {
            logger.error(CODE + ".stoppUserinfoStr", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }
        UmUserinfoDomainBean umUserinfoDomainBean = JsonUtil.buildNonDefaultBinder().getJsonToObject(userInfo, UmUserinfoDomainBean.class);
        if (umUserinfoDomainBean == null) {
            logger.error(CODE + ".stoppUserinfoStr", "数据格式 错误");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, null);
        }
        // Clearing writes the string "0", not null, so the field keeps a value even after the
        // reset.
        umUserinfoDomainBean.setUserinfoCertUrl("0");
        umUserinfoDomainBean.setUserinfoState(5);
        umUserinfoDomainBean.setTenantCode(getTenantCode(request));
        return updateUserinfoByCode(umUserinfoDomainBean);
    }

    /**
     * Both update endpoints end here and return the repository's result bean unchanged, so the
     * response reflects the lookup by user-info code.
     */
    private HtmlJsonReBean updateUserinfoByCode(UmUserinfoDomainBean umUserinfoDomainBean) {
        return userServiceRepository.updateUserinfoByUserinfoCode(umUserinfoDomainBean);
    }

    @Override
    protected List<Map<String, Object>> makeExcelData(String json, String apiRouter, String excelTemplate) {
        return null;
    }
}
