/*
 * Handles the enterprise side of user qualification: submitting an application, approving one,
 * paging applications and approved enterprises, and listing the quality categories stored on an
 * enterprise's user info. Submission and approval validate input, then hand off with fixed
 * arguments to saveUserinfoapply and updateUserinfoapplyStateCommon, both inherited from
 * UserComCon. The page queries add ordering and fuzzy flags to the request parameter map built by
 * assemMapParam. queryUserinByUquality rebuilds category records by pairing name and code entries
 * from the user's key/value quality list.
 */
package com.altelio.laser.controller.um.controller;

import com.altelio.laser.controller.core.auth.UserSession;
import com.altelio.laser.controller.core.bean.HtmlJsonReBean;
import com.altelio.laser.controller.facade.oc.repository.OcServiceRepository;
import com.altelio.laser.controller.facade.sc.repository.ScShopdeServiceRepository;
import com.altelio.laser.controller.facade.um.domain.UmUQualityReDomain;
import com.altelio.laser.controller.facade.um.domain.UmUserinfoQuaDomain;
import com.altelio.laser.controller.facade.um.domain.UmUserinfoQuaReDomain;
import com.altelio.laser.controller.facade.um.domain.UmUserinfoReDomainBean;
import com.altelio.laser.controller.facade.um.domain.UmUserinfoapplyDomain;
import com.altelio.laser.controller.facade.um.domain.UmUserinfoapplyReDomain;
import com.altelio.laser.controller.facade.um.repository.UmGroupServiceRepository;
import com.altelio.laser.controller.facade.um.repository.UmUserinfoQuaServiceRepository;
import com.altelio.laser.controller.facade.um.repository.UserBaseServiceRepository;
import com.altelio.laser.controller.facade.um.repository.UserServiceRepository;
import com.talvibex.laser.service.suppercore.transformer.SupQueryResult;
import com.talvibex.laser.service.tool.util.JsonUtil;
import com.talvibex.laser.service.tool.util.ListUtil;
import com.talvibex.laser.service.tool.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 企业
 */
@Controller
@RequestMapping(value = "/web/um/userOpbus", name = "企业")
public class UserOpbusCon extends UserComCon {
    /**
     * Log tag prefix, joined with an endpoint name in each log call.
     */
    private static String CODE = "um.userOpbus.con";
    @Autowired
    private UserServiceRepository userServiceRepository;
    @Autowired
    private ScShopdeServiceRepository scShopdeServiceRepository;
    @Autowired
    private UserBaseServiceRepository userBaseServiceRepository;
    @Autowired
    private OcServiceRepository ocServiceRepository;
    @Autowired
    private UmGroupServiceRepository umGroupServiceRepository;
    @Autowired
    private UmUserinfoQuaServiceRepository umUserinfoQuaServiceRepository;

    /**
     * Returns the same context name as UserProfessCon and UserSellCon.
     */
    @Override
    protected String getContext() {
        return "userDealer";
    }

    /**
     * 不对Excel导出做处理
     *
     * @param fileName
     * @param sheetName
     * @param title
     * @return
     */
    @Override
    protected List<Map<String, Object>> makeExcelData(String fileName, String sheetName, String title) {
        // Null rather than an empty list, whatever the arguments.
        return null;
    }
    /**
     * 企业认证
     *
     * @param request
     */
    @RequestMapping(value = "saveBuyUserinfoapply.json", name = "企业认证")
    @ResponseBody
    public HtmlJsonReBean saveMerchantUserinfoapply(HttpServletRequest request, String paramStr) {
        // isEmpty rejects null and the empty string; a JSON body that parses but lacks
        // userinfoCode is rejected by the next guard.
        if (StringUtils.isEmpty(paramStr)) {
            this.logger.error(CODE+"saveCompanyApply.json", "applyStr is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "applyStr is null");
        }
        // paramStr is a JSON object string, deserialised into the application domain by the shared
        // binder.
        UmUserinfoapplyDomain umUserinfoapplyDomain  =  JsonUtil.buildNormalBinder().getJsonToObject(paramStr,UmUserinfoapplyDomain.class) ;
        if (null == umUserinfoapplyDomain || StringUtils.isBlank(umUserinfoapplyDomain.getUserinfoCode())) {
            this.logger.error(CODE+"saveCompanyApply.json", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "param is null");
        }
        // The session only has to exist here; saveUserinfoapply receives the request, not this
        // session object.
        UserSession userSession = getUserSession(request);
        if (null == userSession) {
            this.logger.error(CODE+"saveCompanyApply.json", "userSession is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE,"userSession is null");
        }
        // Each new application is saved with dataState 0, overriding any state in the submitted
        // JSON; the "opbus" type and the true and 1 arguments are fixed for this endpoint.
        umUserinfoapplyDomain.setDataState(0);
        return this.saveUserinfoapply(request,umUserinfoapplyDomain,"opbus",true,1);
    }

    /**
     * [用户资质信息审核成功状态更新]
     *
     * @param request
     * @param userinfoapplyId
     * @param memo
     * @return
     */
    @RequestMapping(value = "updateUserinfoapplyState.json", name = "用户资质信息审核成功状态更新")
    @ResponseBody
    public HtmlJsonReBean updateUserinfoapplyState(HttpServletRequest request, Integer userinfoapplyId, String memo) {
        if (StringUtils.isBlank(userinfoapplyId)) {
            this.logger.error(CODE + ".updateUserinfoapplyState.json", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }
        // The application is loaded only to confirm it exists; a missing record stops the call
        // before any state change.
        UmUserinfoapplyReDomain umUserinfoapplyReDomain = userServiceRepository.getUserinfoapply(userinfoapplyId);
        if (umUserinfoapplyReDomain == null) {
            this.logger.error(CODE + ".updateUserinfoapplyState.json", "obj is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }
        // Request parameters are collected solely to be written to the info log.
        Map<String, Object> pmap = assemMapParam(request);
        this.logger.info(CODE + "updateUserinfoapplyState.json", pmap);
        // The shared helper performs the state change with the fixed values 1 and 4, passing memo
        // through unchanged.
        return updateUserinfoapplyStateCommon(request,userinfoapplyId,memo,1,4);
    }

    @RequestMapping(value = "queryUserinfoapplyPage.json", name = "根据审核状态查询流水表中所有的企业和专业人员列表")
    @ResponseBody
    public SupQueryResult<UmUserinfoapplyReDomain> queryUserinfoapplyPage(HttpServletRequest request,String dataState) {
        Map<String, Object> map = this.assemMapParam(request);
        if (null != map) {
            map.put("order", true);
            map.put("fuzzy", true);
        }
        // dataState is added only when non-blank, so an empty value adds no state filter; it is
        // stored as the raw string.
        if (!StringUtils.isBlank(dataState)){
            map.put("dataState",dataState);
        }
        return userServiceRepository.queryUserinfoapplyPage(map);
    }

    @RequestMapping(value = "queryOpbusUserinfoapplyPage.json", name = "查询认证通过的所有企业列表")
    @ResponseBody
    public SupQueryResult<UmUserinfoReDomainBean> queryUserinfoapplyPageForOpbus(HttpServletRequest request) {
        Map<String, Object> map = this.assemMapParam(request);
        if (null != map) {
            map.put("order", true);
            map.put("fuzzy", true);
        }
        //企业分类
        map.put("userinfoQuality", "opbus");
        //认证通过
        map.put("dataState","0");
        // Because the two puts above replace any same-named request parameters, this query always
        // filters on type opbus and state "0". It pages user info records, not applications.
        return userServiceRepository.queryUserinfoPage(map);
    }

    /**
     * 查询当前认证通过的企业服务分类
     * @param request
     * @return
     */
    @RequestMapping(value = "queryOpbusUserinfoapplyUqualityPage.json", name = "查询当前认证通过的企业服务分类")
    @ResponseBody
    public HtmlJsonReBean queryUserinByUquality(HttpServletRequest request,String userinfoCode) {
        List<UmUQualityReDomain> umUQualityReDomains = new ArrayList<>();
        Map<String, Object> map = this.assemMapParam(request);
        if (null != map) {
            map.put("order", true);
            map.put("fuzzy", true);
        }
        // The tenant code scopes the user lookup below.
        String tenantCode = getTenantCode(request);
        if (StringUtils.isBlank(userinfoCode)) {
            this.logger.error(CODE + ".queryOpbusUserinfoapplyUqualityPage.json", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE,"param is null");
        }
        //查询用户
        UmUserinfoReDomainBean umUserinfoReDomainBean=userServiceRepository.getUserinfoByCode(userinfoCode,tenantCode);
        if (umUserinfoReDomainBean == null) {
            this.logger.error(CODE + ".queryOpbusUserinfoapplyUqualityPage.json", "userSession is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE,"用户不存在");
        }

        //获取当前认证的用户资质列表
        List<UmUserinfoQuaReDomain> umUserinfoQuaList=umUserinfoReDomainBean.getUmUserinfoQuaDomainList();
        // A user with no quality entries gets an error bean rather than an empty list.
        if(ListUtil.isEmpty(umUserinfoQuaList)){
            this.logger.error(CODE + ".queryOpbusUserinfoapplyUqualityPage.json", "umUserinfoQuaList is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE,"null");
        }
        // 同一分类的名称与编码：键去掉 uqualityName、uqualityCode 后相同
        Map<String, UmUQualityReDomain> uqualityMap = new HashMap<>();
        for (UmUserinfoQuaDomain umUserinfoQuaDomain:umUserinfoQuaList) {
            String userinfoQuaKey=umUserinfoQuaDomain.getUserinfoQuaKey();
            // replace strips every occurrence of both markers, so the keys "uqualityName1" and
            // "uqualityCode1" both reduce to "1" and share one record. A key containing neither
            // marker is unchanged and is skipped by the check below.
            String uqualityKey=userinfoQuaKey.replace("uqualityName", "").replace("uqualityCode", "");
            if (uqualityKey.equals(userinfoQuaKey)) {
                continue;
            }
            // The map finds the record already started for this base key. A new record is appended
            // to the result list only once, so the list keeps the order in which each base key
            // first appears.
            UmUQualityReDomain umUQualityReDomain=uqualityMap.get(uqualityKey);
            if (null == umUQualityReDomain) {
                umUQualityReDomain=new UmUQualityReDomain();
                uqualityMap.put(uqualityKey, umUQualityReDomain);
                umUQualityReDomains.add(umUQualityReDomain);
            }
            // A key holding both markers sets the same value as both name and code. A record whose
            // name or code has no matching entry never has that setter called.
            if (userinfoQuaKey.indexOf("uqualityName")!=-1){
                umUQualityReDomain.setUqualityName(umUserinfoQuaDomain.getUserinfoQuaVaule());
            }
            if (userinfoQuaKey.indexOf("uqualityCode")!=-1){
                umUQualityReDomain.setUqualityCode(umUserinfoQuaDomain.getUserinfoQuaVaule());
            }
        }
        return new HtmlJsonReBean(umUQualityReDomains);
    }

}
