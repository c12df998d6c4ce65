/*
 * Serves the customer-side margin account query under /web/um/margincuscon, using the same
 * "userservice" context as the platform controller. It exposes only the paged lookup and has no
 * endpoints that record or clear payments.
 */
package com.altelio.laser.controller.um.controller;

import com.altelio.laser.controller.facade.um.domain.UmUserinfoReDomainBean;
import com.altelio.laser.controller.facade.um.repository.UserServiceRepository;
import com.talvibex.laser.service.suppercore.transformer.SupQueryResult;

import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 *
 * 客户端保证金
 *
 */
@Controller
@RequestMapping(value = "/web/um/margincuscon", name = "客户端保证金")
public class MarginCusCon extends UserComCon {

    private static String CODE = "um.margincuscon.con";

    @Override
    protected String getContext() {
        return "userservice";
    }

    @Autowired
    private UserServiceRepository userServiceRepository;

    @RequestMapping(value = "queryUserinfoservicePage.json", name = "查询保证金账户")
    @ResponseBody
    public SupQueryResult<UmUserinfoReDomainBean> queryUserinfoservicePage(HttpServletRequest request) {
        // Passes the raw request to the inherited common query, which reads paging and filters;
        // the response bean is returned as the query builds it.
        return queryUserinfoByCommon(request);
    }

    @Override
    protected List<Map<String, Object>> makeExcelData(String json, String apiRouter, String excelTemplate) {
        return null;
    }
}
