/*
 * Exposes JSON endpoints under /web/um/userattr for user attachment records, each a thin wrapper
 * over UserattrServiceRepository. Save and update stamp the request's tenant code onto the bean.
 * Ids arrive as strings and are converted with Integer.valueOf after a blank check. The paged
 * query builds its filter from the raw request parameters and adds ordering, fuzzy matching and
 * the tenant code.
 */
package com.altelio.laser.controller.um.controller;

import com.altelio.laser.controller.core.bean.HtmlJsonReBean;
import com.altelio.laser.controller.core.util.HtmlUtil;
import com.altelio.laser.controller.facade.um.domain.UmUserattrDomainBean;
import com.altelio.laser.controller.facade.um.domain.UmUserattrReDomainBean;
import com.altelio.laser.controller.facade.um.repository.UserattrServiceRepository;
import com.altelio.laser.controller.springmvc.SpringmvcController;
import com.talvibex.laser.service.suppercore.transformer.SupQueryResult;
import com.talvibex.laser.service.tool.util.StringUtils;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping(value = "/web/um/userattr", name = "用户附件管理")
public class UserattrCon extends SpringmvcController {
    /**
     * Prefix for logger keys, extended with the method name, for example
     * "um.userattr.con.saveUserattr".
     */
    private static String CODE = "um.userattr.con";

    @Autowired
    private UserattrServiceRepository userattrServiceRepository;


    /**
     * Supplies the context name "userattr" to the base controller.
     */
    @Override
    protected String getContext() {
        return "userattr";
    }


    @RequestMapping(value = "saveUserattr.json", name = "增加用户附件管理")
    @ResponseBody
    public HtmlJsonReBean saveUserattr(HttpServletRequest request, UmUserattrDomainBean userattrDomainBean) {
        if (null == userattrDomainBean) {
            this.logger.error(CODE + ".saveUserattr", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }
        // The tenant code always comes from the request, replacing any value bound from the form.
        userattrDomainBean.setTenantCode(getTenantCode(request));

        return userattrServiceRepository.saveUserattr(userattrDomainBean);
    }

    @RequestMapping(value = "getUserattr.json", name = "获取用户附件管理信息")
    @ResponseBody
    public UmUserattrReDomainBean getUserattr(String userattrId) {
        // A blank id gives an empty body. A non-blank, non-numeric id makes Integer.valueOf throw
        // NumberFormatException.
        if (StringUtils.isBlank(userattrId)) {
            this.logger.error(CODE + ".getUserattr", "param is null");
            return null;
        }
        return userattrServiceRepository.getUserattr(Integer.valueOf(userattrId));
    }


    @RequestMapping(value = "updateUserattr.json", name = "更新用户附件管理")
    @ResponseBody
    public HtmlJsonReBean updateUserattr(HttpServletRequest request, UmUserattrDomainBean userattrDomainBean) {
        if (null == userattrDomainBean) {
            this.logger.error(CODE + ".updateUserattr", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }

        // As in saveUserattr, the request's tenant code overrides the bound one.
        userattrDomainBean.setTenantCode(getTenantCode(request));

        return userattrServiceRepository.updateUserattr(userattrDomainBean);
    }

    @RequestMapping(value = "deleteUserattr.json", name = "删除用户附件管理")
    @ResponseBody
    public HtmlJsonReBean deleteUserattr(String userattrId) {
        if (StringUtils.isBlank(userattrId)) {
            this.logger.error(CODE + ".deleteUserattr", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }

        return userattrServiceRepository.deleteUserattr(Integer.valueOf(userattrId));
    }

    @RequestMapping(value = "queryUserattrPage.json", name = "查询用户附件管理分页列表")
    @ResponseBody
    public SupQueryResult<UmUserattrReDomainBean> queryUserattrPage(HttpServletRequest request) {
        // Converts the raw parameter map with HtmlUtil.tranMap. Unlike the supplier queries, this
        // one adds the tenant code itself.
        Map<String, Object> param = HtmlUtil.tranMap(request.getParameterMap());

        // If tranMap yields null, null is passed on without ordering, fuzzy matching or tenant
        // filters.
        if (null != param) {
            param.put("order", true);
            param.put("fuzzy", true);
            param.put("tenantCode", getTenantCode(request));
        }

        return userattrServiceRepository.queryUserattrPage(param);
    }

    @RequestMapping(value = "updateUserattrState.json", name = "更新用户附件管理状态")
    @ResponseBody
    public HtmlJsonReBean updateUserattrState(String userattrId, Integer dataState, Integer oldDataState) {
        // Only the id is checked. dataState and oldDataState go to the repository as bound,
        // including null.
        if (StringUtils.isBlank(userattrId)) {
            this.logger.error(CODE + ".updateUserattrState", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }
        return userattrServiceRepository.updateUserattrState(Integer.valueOf(userattrId), dataState, oldDataState);
    }

}
