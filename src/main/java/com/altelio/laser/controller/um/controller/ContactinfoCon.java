/*
 * Exposes JSON endpoints that create, read, update, delete, list and change the state of contact
 * and branch records, passing each request on to UmContactinfoServiceRepository. Writes take their
 * tenant code from the request and overwrite whatever tenant the client sent. The single save is
 * an upsert keyed on the logged-in member's records with contactinfoDataState "1". The batch save
 * deletes the member's records with state "2" and then saves the submitted list.
 */
package com.altelio.laser.controller.um.controller;

import com.altelio.laser.controller.core.bean.HtmlJsonReBean;
import com.altelio.laser.controller.facade.um.domain.UmContactinfoDomain;
import com.altelio.laser.controller.facade.um.domain.UmContactinfoReDomain;
import com.altelio.laser.controller.facade.um.repository.UmContactinfoServiceRepository;
import com.altelio.laser.controller.springmvc.SpringmvcController;
import com.talvibex.laser.service.suppercore.transformer.SupQueryResult;
import com.talvibex.laser.service.tool.util.JsonUtil;
import com.talvibex.laser.service.tool.util.ListUtil;
import com.talvibex.laser.service.tool.util.StringUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 联系人及分支机构 前端控制器
 */
@Controller
@RequestMapping(value = "/web/um/contactinfo", name = "联系人及分支机构")
public class ContactinfoCon extends SpringmvcController {
    /**
     * Prefix of the log keys this controller writes.
     */
    private static String CODE = "um.contactinfo.con";

    @Autowired
    private UmContactinfoServiceRepository umContactinfoServiceRepository;

    @Override
    protected String getContext() {
        return "contactinfo";
    }

    @RequestMapping(value = "saveContactinfo.json", name = "增加联系人及分支机构")
    @ResponseBody
    public HtmlJsonReBean saveContactinfo(HttpServletRequest request, UmContactinfoDomain umContactinfoDomain) {
        // The member map supplies memberCode, which limits the lookup below to the logged-in
        // member's records.
        Map<String, Object> map = assemMapMemberParam(request);
        String tenantCode = getTenantCode(request);

        if (null == umContactinfoDomain) {
            logger.error(CODE + ".saveContactinfo", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }

        // Looks up the member's existing records in this tenant with contactinfoDataState "1" to
        // choose between update and insert.
        Map<String, Object> param = new HashMap<String, Object>();
        param.put("userinfoCode", map.get("memberCode"));
        param.put("tenantCode", tenantCode);
        param.put("contactinfoDataState", "1");

        HtmlJsonReBean htmlJsonReBean = new HtmlJsonReBean();
        SupQueryResult<UmContactinfoReDomain> supQueryResult = umContactinfoServiceRepository.queryContactinfoPage(param);
        // When matches exist, the submitted object takes each match's id and code in turn and is
        // updated once per match. With two matches A and B, A is updated first, then B, and only
        // B's result is returned.
        if (supQueryResult != null && ListUtil.isNotEmpty(supQueryResult.getList())) {
            //修改
            for (UmContactinfoReDomain um : supQueryResult.getList()) {
                umContactinfoDomain.setContactinfoId(um.getContactinfoId());
                umContactinfoDomain.setContactinfoCode(um.getContactinfoCode());
                umContactinfoDomain.setTenantCode(tenantCode);
                logger.error(CODE + ".updateContactinfo", "修改联系人信息" + umContactinfoDomain.toString());
                htmlJsonReBean = umContactinfoServiceRepository.updateContactinfo(umContactinfoDomain);
            }

        } else {
            //保存
            logger.error(CODE + ".saveContactinfo", "保存联系人信息");
            // No existing record was found, so a new one is saved under the request's tenant code.
            umContactinfoDomain.setTenantCode(getTenantCode(request));
            htmlJsonReBean = umContactinfoServiceRepository.saveContactinfo(umContactinfoDomain);
        }
        return htmlJsonReBean;
    }

    @RequestMapping(value = "saveContactinfoBatch.json", name = "增加联系人及分支机构")
    @ResponseBody
    public HtmlJsonReBean saveContactinfoBatch(HttpServletRequest request, String umContactinfoDomainListStr) {
        Map<String, Object> map = assemMapMemberParam(request);
        String tenantCode = getTenantCode(request);

        if (null == umContactinfoDomainListStr) {
            logger.error(CODE + ".saveContactinfoBatch", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }

        // The request parameter holds a JSON array of contact objects; a null parse result gets
        // the same error as a missing parameter.
        List<UmContactinfoDomain> umContactinfoDomainList = JsonUtil.buildNormalBinder().getJsonToList(umContactinfoDomainListStr, UmContactinfoDomain.class);
        if (null == umContactinfoDomainList) {
            logger.error(CODE + ".saveContactinfoBatch", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }
        logger.error(CODE + ".saveContactinfoBatch1", "map:" + map.toString());
        Map<String, Object> param = new HashMap<String, Object>();
        param.put("userinfoCode", map.get("memberCode"));
        param.put("tenantCode", tenantCode);
        // Unlike the single save, this lookup targets records with contactinfoDataState "2", and
        // those are the ones deleted below.
        param.put("contactinfoDataState", "2");

        SupQueryResult<UmContactinfoReDomain> supQueryResult = umContactinfoServiceRepository.queryContactinfoPage(param);
        // Every matching record is deleted by code before the new list is saved. This happens
        // whatever the size of the parsed list, so all the deletes run before
        // saveContactinfoBatch.
        if (supQueryResult != null && ListUtil.isNotEmpty(supQueryResult.getList())) {
            //删除
            logger.error(CODE + ".saveContactinfoBatch2", "supQueryResult.getList().size():" + supQueryResult.getList().size());
            for (UmContactinfoReDomain um : supQueryResult.getList()) {
                logger.error(CODE + ".saveContactinfoBatch3", "ContactinfoCode:" + um.getContactinfoCode());
                umContactinfoServiceRepository.deleteContactinfoByCode(tenantCode, um.getContactinfoCode());
            }
        }
        // Each item's tenant code is overwritten with the request's, so tenants supplied by the
        // client are not kept.
        for (UmContactinfoDomain um : umContactinfoDomainList) {
            um.setTenantCode(getTenantCode(request));
        }
        return umContactinfoServiceRepository.saveContactinfoBatch(umContactinfoDomainList);
    }

    @RequestMapping(value = "getContactinfo.json", name = "获取联系人及分支机构信息")
    @ResponseBody
    public UmContactinfoReDomain getContactinfo(Integer ContactinfoId) {
        // A missing id gives a null body instead of an error bean.
        if (StringUtils.isBlank(ContactinfoId)) {
            logger.error(CODE + ".getContactinfo", "param is null");
            return null;
        }
        return umContactinfoServiceRepository.getContactinfo(ContactinfoId);
    }

    @RequestMapping(value = "updateContactinfo.json", name = "更新联系人及分支机构")
    @ResponseBody
    public HtmlJsonReBean updateContactinfo(HttpServletRequest request, UmContactinfoDomain umContactinfoDomain) {
        if (null == umContactinfoDomain) {
            logger.error(CODE + ".updateContactinfo", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }
        // The tenant code comes from the request and replaces any value bound from the client.
        umContactinfoDomain.setTenantCode(getTenantCode(request));
        return umContactinfoServiceRepository.updateContactinfo(umContactinfoDomain);
    }

    @RequestMapping(value = "deleteContactinfo.json", name = "删除联系人及分支机构")
    @ResponseBody
    public HtmlJsonReBean deleteContactinfo(Integer ContactinfoId) {
        if (StringUtils.isBlank(ContactinfoId)) {
            logger.error(CODE + ".deleteContactinfo", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }
        // Deletes by id alone; unlike the batch path, no tenant code is passed.
        return umContactinfoServiceRepository.deleteContactinfo(ContactinfoId);
    }

    @RequestMapping(value = "queryContactinfoPage.json", name = "查询联系人及分支机构分页列表")
    @ResponseBody
    public SupQueryResult<UmContactinfoReDomain> queryContactinfoPage(HttpServletRequest request) {
        // Builds the filter from request parameters, then sets the order and fuzzy flags for the
        // repository query.
        Map<String, Object> param = assemMapParam(request);
        if (null != param) {
            param.put("order", true);
            param.put("fuzzy", true);
        }
        logger.error(CODE + "--code", "PARAM---" + param.toString());
        return umContactinfoServiceRepository.queryContactinfoPage(param);
    }

    @RequestMapping(value = "updateContactinfoState.json", name = "更新联系人及分支机构状态")
    @ResponseBody
    public HtmlJsonReBean updateContactinfoState(String ContactinfoId, Integer dataState, Integer oldDataState) {
        if (StringUtils.isBlank(ContactinfoId)) {
            logger.error(CODE + ".updateContactinfoState", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }
        // ContactinfoId arrives as a string and is parsed here, so a non-numeric value throws
        // NumberFormatException; the fourth argument is always null.
        return umContactinfoServiceRepository.updateContactinfoState(Integer.valueOf(ContactinfoId), dataState, oldDataState,null);
    }

}
