/*
 * Spring MVC endpoints for merchant members: paged queries, enabling and stopping members, several
 * registration flows, batch imports, and region group membership. Each handler reads request
 * parameters or a JSON string and binds the JSON into UmUserDomainBean or related domain beans. It
 * fills in tenant, quality and parent codes from the request and the inherited session helpers,
 * then passes the bean to the injected repositories, usually userServiceRepository. Most create
 * flows run duplicate checks by company name, phone or email before calling sendOpenUserinfo,
 * whose result carries the new userinfo code that follow-up steps (shop, group, apply records)
 * depend on. No mutable state is shared between requests; every map and list is built per call,
 * and the injected repositories are the only fields besides CODE.
 */
package com.altelio.laser.controller.um.controller;

import com.altelio.laser.controller.common.enumc.MemQua;
import com.altelio.laser.controller.core.auth.UserSession;
import com.altelio.laser.controller.core.bean.HtmlJsonReBean;
import com.altelio.laser.controller.facade.bs.domain.BsAreaReDomain;
import com.altelio.laser.controller.facade.bs.domain.BsProvinceReDomain;
import com.altelio.laser.controller.facade.bs.repository.BsAreaServiceRepository;
import com.altelio.laser.controller.facade.bs.repository.BsProvinceServiceRepository;
import com.altelio.laser.controller.facade.cms.domain.CmsTginfoDomain;
import com.altelio.laser.controller.facade.cms.repository.CmsTginfoServiceRepository;
import com.altelio.laser.controller.facade.dis.domain.DisChannelReDomain;
import com.altelio.laser.controller.facade.dis.repository.DisChannelServiceRepository;
import com.altelio.laser.controller.facade.sc.domain.ScShopdeDomain;
import com.altelio.laser.controller.facade.sc.repository.ScShopdeServiceRepository;
import com.altelio.laser.controller.facade.tm.domain.TmProappEnvReDomain;
import com.altelio.laser.controller.facade.um.domain.UmGroupDomain;
import com.altelio.laser.controller.facade.um.domain.UmGroupListDomain;
import com.altelio.laser.controller.facade.um.domain.UmGroupListReDomain;
import com.altelio.laser.controller.facade.um.domain.UmGroupReDomain;
import com.altelio.laser.controller.facade.um.domain.UmUserDomainBean;
import com.altelio.laser.controller.facade.um.domain.UmUserReDomainBean;
import com.altelio.laser.controller.facade.um.domain.UmUserinfoDomainBean;
import com.altelio.laser.controller.facade.um.domain.UmUserinfoReDomainBean;
import com.altelio.laser.controller.facade.um.domain.UmUserinfoapplyDomain;
import com.altelio.laser.controller.facade.um.repository.UmGroupServiceRepository;
import com.altelio.laser.controller.facade.um.repository.UserBaseServiceRepository;
import com.altelio.laser.controller.facade.um.repository.UserServiceRepository;
import com.altelio.laser.controller.facade.wa.domain.WaWaiteruserReDomain;
import com.altelio.laser.controller.facade.wa.repository.WaWaiteruserServiceRepository;
import com.talvibex.laser.service.suppercore.cache.dis.SupDisUtil;
import com.talvibex.laser.service.suppercore.transformer.SupQueryResult;
import com.talvibex.laser.service.tool.util.BeanUtils;
import com.talvibex.laser.service.tool.util.DateUtils;
import com.talvibex.laser.service.tool.util.JsonUtil;
import com.talvibex.laser.service.tool.util.ListUtil;
import com.talvibex.laser.service.tool.util.StringUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * <p>
 * UserMerchantCon-商家会员
 * 商家会员
 */

@Controller
@RequestMapping(value = "/web/um/userMerchant", name = "商家会员")
public class UserMerchantCon extends UserComCon {
    /**
     * Prefix joined with a method name to form log keys, e.g. CODE + ".stoppedUserMerchant". A few
     * flows also send it back to the client as part of a response code (CODE + ".loginIn.no", CODE
     * + ".NotEmpty", CODE + ".userinfoCert2No"), so renaming it changes what clients receive.
     */
    private static final String CODE = "um.userMerchant.con";
    /**
     * Main repository for userinfo and user records: paged and list queries, creation through
     * sendOpenUserinfo, state changes, deletes and apply records. Nearly every handler goes
     * through it.
     */
    @Autowired
    private UserServiceRepository userServiceRepository;
    /**
     * Used only by saveUserMerchant, to create the shop record linked to a newly opened merchant.
     */
    @Autowired
    private ScShopdeServiceRepository scShopdeServiceRepository;
    /**
     * Used only by saveMerchantAndTginfo, to save one record per product application in a single
     * batch call.
     */
    @Autowired
    private CmsTginfoServiceRepository cmsTginfoServiceRepository;
    /**
     * Province lookup used by the batch imports to turn a province name into a province code when
     * the row carries only the name.
     */
    @Autowired
    BsProvinceServiceRepository bsProvinceServiceRepository;
    /**
     * Area lookup used by the batch imports to resolve city and district names under an already
     * resolved parent code.
     */
    @Autowired
    BsAreaServiceRepository bsAreaServiceRepository;
    /**
     * Waiter rows are matched to a member by tenant code plus memberBcode (the userinfo code). The
     * enable and stop endpoints update them alongside the userinfo state.
     */
    @Autowired
    WaWaiteruserServiceRepository waWaiteruserServiceRepository;
    /**
     * Group repository used by makeUserInfoAnd to find or create type "3" groups and link users to
     * them, and by updateUserMerchantStr to remove a merchant's groups before it is recreated.
     */
    @Autowired
    UmGroupServiceRepository umGroupServiceRepository;
    /**
     * Provides checkExecuteRandomValidity for verification-code checks and getQualityCode for the
     * role code written onto apply records in creatBuyer.
     */
    @Autowired
    private UserBaseServiceRepository userBaseServiceRepository;
    /**
     * Used only by creatBuyer, to look up a channel by the buyer's city code.
     */
    @Autowired
    private DisChannelServiceRepository disChannelServiceRepository;


    /**
     * {@inheritDoc}
     */
    @Override
    protected String getContext() {
        // Returns the fixed context name "userMerchant" that the overridden inherited hook asks
        // for.
        return "userMerchant";
    }

    @RequestMapping(value = "queryUserMerchant.json", name = "精确查询商家会员分页列表")
    @ResponseBody
    public SupQueryResult<UmUserinfoReDomainBean> queryUserMerchant(HttpServletRequest request) {
        // assemMapParam turns the request's parameters into the filter map. The quality key is
        // then overwritten with the merchant code, so this endpoint lists only merchants whatever
        // the caller sent.
        Map<String, Object> param = assemMapParam(request);
        param.put("userinfoQuality", MemQua.MERCHANT.getCode());
        if (null != param) {
            param.put("order", true);
            // fuzzy=false asks for exact matching. That is the only difference from
            // queryUserMerchantPage, which sets it to true with otherwise identical keys.
            param.put("fuzzy", false);
        }
        return userServiceRepository.queryUserinfoPage(param);
    }

    @RequestMapping(value = "updateUserMerchantState.json", name = "更新商家会员状态")
    @ResponseBody
    public HtmlJsonReBean updateUserMerchantState(String userinfoId) {
        // A blank id returns the error bean before any lookup. A non-blank but non-numeric id
        // makes Integer.valueOf throw NumberFormatException.
        if (StringUtils.isBlank(userinfoId)) {
            logger.error(CODE + ".updateUserMerchantState", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }
        // The userinfo record is loaded first because its tenant code and userinfo code are the
        // keys that select this member's waiter rows.
        UmUserinfoReDomainBean userinfo = userServiceRepository.getUserinfo(Integer.valueOf(userinfoId));
        Map<String, Object> map = new HashMap<>();
        map.put("tenantCode", userinfo.getTenantCode());
        // The waiter data state is sent as the string "0", while the userinfo state below uses the
        // integer 0. The stop endpoints use "-1" and -1 the same way.
        map.put("dataState", "0");
        map.put("memberBcode", userinfo.getUserinfoCode());
        // The waiter update runs before the userinfo update and its result is discarded. The
        // response reflects only updateUserinfoState.
        waWaiteruserServiceRepository.updateWaiterDataState(map);
        // Passes 0 then -1; stoppedUserMerchant passes the pair reversed (-1 then 0). The fourth
        // argument is null in both.
        return userServiceRepository.updateUserinfoState(Integer.valueOf(userinfoId), 0, -1, null);
    }

    @RequestMapping(value = "stoppedUserMerchant.json", name = "停用商家会员")
    @ResponseBody
    public HtmlJsonReBean stoppedUserMerchant(String userinfoId) {
        if (StringUtils.isBlank(userinfoId)) {
            logger.error(CODE + ".stoppedUserMerchant", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }
        // Mirror of updateUserMerchantState with every state value flipped: the record is loaded
        // to get tenant and member codes, waiter rows get "-1", then the userinfo state call
        // receives -1 and 0.
        UmUserinfoReDomainBean userinfo = userServiceRepository.getUserinfo(Integer.valueOf(userinfoId));
        Map<String, Object> map = new HashMap<>();
        map.put("tenantCode", userinfo.getTenantCode());
        map.put("dataState", "-1");
        map.put("memberBcode", userinfo.getUserinfoCode());
        waWaiteruserServiceRepository.updateWaiterDataState(map);
        return userServiceRepository.updateUserinfoState(Integer.valueOf(userinfoId), -1, 0, null);
    }

    /**
     * 商家注册-需要审核
     */
    @RequestMapping(value = "saveUserMerchantByQuality.json", name = "注册（需要审核）商家会员")
    @ResponseBody
    public HtmlJsonReBean saveUserMerchantByQuality(HttpServletRequest request, String userinfoJosn) {
        // Registration that goes through review. The raw JSON must be non-blank; the bound bean is
        // not null-checked before its apply list is replaced.
        if (StringUtils.isBlank(userinfoJosn)) {
            logger.error(CODE + ".saveUserMerchantByQuality", "userinfoJosn is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "参数为空");
        }
        UmUserDomainBean umUserDomainBean = JsonUtil.buildNormalBinder().getJsonToObject(userinfoJosn, UmUserDomainBean.class);
        UmUserinfoapplyDomain umUserinfoapplyDomain = new UmUserinfoapplyDomain();
        // A single apply entry of type 0 carries the merchant quality code and name. It replaces
        // any apply list the client sent in the JSON.
        umUserinfoapplyDomain.setUserinfoapplyType(0);
        umUserinfoapplyDomain.setQualityCode(MemQua.MERCHANT.getCode());
        umUserinfoapplyDomain.setQualityName(MemQua.MERCHANT.getName());
        List<UmUserinfoapplyDomain> umUserinfoapplyDomainList = new ArrayList<>();
        umUserinfoapplyDomainList.add(umUserinfoapplyDomain);
        umUserDomainBean.setUmUserinfoapplyDomainList(umUserinfoapplyDomainList);
        // Delegates to the inherited saveUserStoreCommon with the merchant quality and false as
        // the last flag. saveMerchantUserinfoapply, by contrast, passes true to its inherited
        // helper.
        return saveUserStoreCommon(request, umUserDomainBean, MemQua.MERCHANT.getCode(), false);

    }

    @RequestMapping(value = "saveMerchantUserinfoapply.json", name = "修改商家申请资质")
    @ResponseBody
    public HtmlJsonReBean saveMerchantUserinfoapply(HttpServletRequest request, String paramStr) {
        // Only a null paramStr is rejected here. An empty string still reaches the JSON binder,
        // and the next guard catches a null or code-less result.
        if (null == paramStr) {
            logger.error(CODE + ".saveDealerUserinfoapply", "paramStr is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }
        UmUserinfoapplyDomain umUserinfoapplyDomain = JsonUtil.buildNormalBinder().getJsonToObject(paramStr, UmUserinfoapplyDomain.class);
        // The apply record must name the userinfo it belongs to. A record without userinfoCode
        // returns the error bean before anything is saved.
        if (null == umUserinfoapplyDomain || StringUtils.isBlank(umUserinfoapplyDomain.getUserinfoCode())) {
            logger.error(CODE + ".saveDealerUserinfoapply", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }
        // Forwards to the inherited saveUserinfoapplyCom with the merchant quality code and true.
        return saveUserinfoapplyCom(request, umUserinfoapplyDomain, MemQua.MERCHANT.getCode(), true);
    }

    /**
     * 注册商家会员（加验证，需要审核）
     */
    @RequestMapping(value = "saveUserMerchantAndVerification.json", name = "注册商家会员（加验证，需要审核）")
    @ResponseBody
    public HtmlJsonReBean saveUserMerchantAndVerification(HttpServletRequest request, String userinfoJosn, String code) {
        // Both the registration JSON and the verification code must be non-blank. A missing code
        // returns the same "parameter empty" message as missing JSON.
        if (StringUtils.isBlank(userinfoJosn) || StringUtils.isBlank(code)) {
            logger.error(CODE + ".saveUserMerchantByQuality", "userinfoJosn is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "参数为空");
        }
        UmUserDomainBean umUserDomainBean = JsonUtil.buildNormalBinder().getJsonToObject(userinfoJosn, UmUserDomainBean.class);
        // Builds the same single type-0 merchant apply entry as saveUserMerchantByQuality. The two
        // flows differ only in the delegate called below.
        UmUserinfoapplyDomain umUserinfoapplyDomain = new UmUserinfoapplyDomain();
        umUserinfoapplyDomain.setUserinfoapplyType(0);
        umUserinfoapplyDomain.setQualityCode(MemQua.MERCHANT.getCode());
        umUserinfoapplyDomain.setQualityName(MemQua.MERCHANT.getName());
        List<UmUserinfoapplyDomain> umUserinfoapplyDomainList = new ArrayList<>();
        umUserinfoapplyDomainList.add(umUserinfoapplyDomain);
        umUserDomainBean.setUmUserinfoapplyDomainList(umUserinfoapplyDomainList);
        // The inherited checkAndCodeVerification receives the verification code together with the
        // bean, so the code check and the save are done in one helper.
        return checkAndCodeVerification(request, umUserDomainBean, code, MemQua.MERCHANT.getCode());
    }

    @RequestMapping(value = "saveUserMerchant.json", name = "增加商家会员")
    @ResponseBody
    public HtmlJsonReBean saveUserMerchant(HttpServletRequest request, String params, String shopdeName) {
        // shopdeName is required here because a shop record is always created after the member is
        // opened.
        if (StringUtils.isBlank(params) || StringUtils.isBlank(shopdeName)) {
            logger.error(CODE + ".saveUserMerchant", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }
        UmUserDomainBean umUserDomainBean = JsonUtil.buildNormalBinder().getJsonToObject(params, UmUserDomainBean.class);
        String tenantCode = getTenantCode(request);
        Map<String, Object> param = new HashMap<>();
        param.put("tenantCode", tenantCode);
        // First duplicate check: any userinfo in the same tenant with this company name blocks
        // registration with "商家名称已存在".
        param.put("userinfoCompname", umUserDomainBean.getUserinfoCompname());
        SupQueryResult<UmUserinfoReDomainBean> umUserinfoResult = userServiceRepository.queryUserinfoPage(param);
        if (null != umUserinfoResult && ListUtil.isNotEmpty(umUserinfoResult.getList())) {
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "商家名称已存在");
        }
        // The tenant key is reused while the name key is removed. The second query then matches
        // corporate name and corporate id together, and a hit means the same registrant already
        // exists.
        param.remove("userinfoCompname");
        param.put("userinfoCorp", umUserDomainBean.getUserinfoCorp());
        param.put("userinfoCoid", umUserDomainBean.getUserinfoCoid());
        SupQueryResult<UmUserinfoReDomainBean> registeredResult = userServiceRepository.queryUserinfoPage(param);
        if (null != registeredResult && ListUtil.isNotEmpty(registeredResult.getList())) {
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "您已注册过");
        }
        // The server sets the quality to merchant, user type 0 and the tenant. The parent code and
        // name come from the logged-in session, so the creator becomes the new merchant's parent.
        umUserDomainBean.setUserinfoQuality(MemQua.MERCHANT.getCode());
        umUserDomainBean.setUserType(0);
        umUserDomainBean.setTenantCode(tenantCode);
        UserSession userSession = getUserSession(request);
        umUserDomainBean.setUserinfoParentCode(userSession.getUserPcode());
        umUserDomainBean.setUserinfoParentName(userSession.getUserName());
        // On success the result's dataObj holds the new userinfo code. A null result or null
        // dataObj stops here, before any shop record is created.
        HtmlJsonReBean htmlJsonReBean = userServiceRepository.sendOpenUserinfo(umUserDomainBean);
        if (null == htmlJsonReBean) {
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        } else if (null == htmlJsonReBean.getDataObj()) {
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }
        String userinfoCode = htmlJsonReBean.getDataObj().toString();
        //增加公司
        ScShopdeDomain scShopdeDomain = new ScShopdeDomain();
        scShopdeDomain.setShopdeName(shopdeName);
        scShopdeDomain.setMemberName(umUserDomainBean.getUserinfoCompname());
        scShopdeDomain.setMemberCode(String.valueOf(htmlJsonReBean.getDataObj()));
        scShopdeDomain.setShopdeCompanyurl(String.valueOf(htmlJsonReBean.getDataObj()));
        scShopdeDomain.setShopdeExchangeurl(String.valueOf(htmlJsonReBean.getDataObj()));
        scShopdeDomain.setTenantCode(getTenantCode(request));
        HtmlJsonReBean shopde = scShopdeServiceRepository.saveShopde(scShopdeDomain);
        if (null == shopde) {
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "添加公司失败");
        } else if (!shopde.getSysRecode().equals(HtmlJsonReBean.SUCCESSCODE)) {
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "添加公司失败");
        }
        //增加商家内容
        List<TmProappEnvReDomain> proappEnvList = umUserDomainBean.getTmProappEnvList();
        if (null != proappEnvList && proappEnvList.size() > 0) {
            return saveMerchantAndTginfo(tenantCode, proappEnvList, umUserDomainBean, userinfoCode);
        }
        return shopde;
    }


    @RequestMapping(value = "JudgeRegister.json", name = "判断注册信息是否重复")
    @ResponseBody
    public HtmlJsonReBean JudgeRegister(HttpServletRequest request, String userinfoCompname, String shopdeName, String userPhone) {
        // The inherited check takes its arguments as company name, phone, shop name and null.
        // userPhone and shopdeName therefore change places relative to this method's own parameter
        // order.
        return check(request, userinfoCompname, userPhone, shopdeName, null);
    }

    @RequestMapping(value = "queryUserMerchantPage.json", name = "查询商家会员分页列表")
    @ResponseBody
    public SupQueryResult<UmUserinfoReDomainBean> queryUserMerchantPage(HttpServletRequest request) {
        // Same filters as queryUserMerchant except fuzzy=true, so matching on the request's fields
        // is not exact.
        Map<String, Object> param = assemMapParam(request);
        param.put("userinfoQuality", MemQua.MERCHANT.getCode());
        if (null != param) {
            param.put("order", true);
            param.put("fuzzy", true);
        }
        return userServiceRepository.queryUserinfoPage(param);
    }

    @RequestMapping(value = "queryUserMerchantPageForNew.json", name = "查询商家会员分页列表(权限为1)")
    @ResponseBody
    public SupQueryResult<UmUserinfoReDomainBean> queryUserMerchantPageForNew(HttpServletRequest request) {
        // Builds exactly the same map as queryUserMerchantPage: merchant quality, ordered, fuzzy.
        // The two endpoints return the same results for the same request.
        Map<String, Object> param = assemMapParam(request);
        param.put("userinfoQuality", MemQua.MERCHANT.getCode());
        if (null != param) {
            param.put("order", true);
            param.put("fuzzy", true);
        }
        return userServiceRepository.queryUserinfoPage(param);

    }

    /**
     * 平台查询待审核商家会员
     */
    @RequestMapping(value = "queryUserMerchantPageByApple.json", name = "平台查询待审核商家会员分页列表")
    @ResponseBody
    public SupQueryResult<UmUserinfoReDomainBean> queryUserMerchantPageByApple(HttpServletRequest request, String userinfoQuality) {
        // The userinfoQuality request argument is not used. The query always runs with the
        // merchant code, no parent filter and data state 4.
        return queryUserOtherPage(request, MemQua.MERCHANT.getCode(), null, 4);
    }

    //通用的查询
    public SupQueryResult<UmUserinfoReDomainBean> queryUserOtherPage(HttpServletRequest request, String userinfoQuality, String userinfoParentCode, Integer dataState) {
        // Shared paged query, public but not mapped to a URL. Without a session or with a blank
        // userPcode it returns null, which the response body reports as empty.
        UserSession userSession = getUserSession(request);
        if (null == userSession || StringUtils.isBlank(userSession.getUserPcode())) {
            logger.error(CODE + ".queryUserMerchantPageByApple", "userSession is null");
            return null;
        }
        Map<String, Object> param = assemMapParam(request);
        if (null != param) {
            param.put("order", true);
            param.put("fuzzy", true);
            param.put("userinfoQuality", userinfoQuality);
            param.put("userinfoParentCode", userinfoParentCode);
            // The tenant code from the request and the explicit quality, parent and state
            // arguments overwrite any same-named keys that assemMapParam took from the request. A
            // null parent code is put as a null value.
            param.put("tenantCode", getTenantCode(request));
            param.put("dataState", dataState);
        }
        return userServiceRepository.queryUserinfoPage(param);
    }

    @RequestMapping(value = "getUserMerchant.json", name = "获取商家会员信息")
    @ResponseBody
    public UmUserinfoReDomainBean getUserMerchant(Integer userinfoId) {
        if (StringUtils.isBlank(userinfoId)) {
            logger.error(CODE + ".getUserMerchant", "param is null");
            return null;
        }
        // Returns the bean straight from the repository, so a missing record gives an empty body
        // rather than an error bean.
        return userServiceRepository.getUserinfo(userinfoId);
    }

    @RequestMapping(value = "updateUserMerchant.json", name = "更新商家会员")
    @ResponseBody
    public HtmlJsonReBean updateUserMerchant(HttpServletRequest request, UmUserinfoDomainBean umUserinfoDomainBean) {
        if (null == umUserinfoDomainBean) {
            logger.error(CODE + ".updateUserMerchant", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }
        // The tenant code always comes from the request and replaces whatever value Spring bound
        // into the bean from the request parameters.
        umUserinfoDomainBean.setTenantCode(getTenantCode(request));
        return userServiceRepository.updateUserinfo(umUserinfoDomainBean);
    }

    @RequestMapping(value = "deleteUserMerchant.json", name = "删除商家会员")
    @ResponseBody
    public HtmlJsonReBean deleteUserMerchant(Integer userinfoId) {
        if (StringUtils.isBlank(userinfoId)) {
            logger.error(CODE + ".deleteUserMerchant", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }
        // Deletes the userinfo record only. Related user, group and shop records are left as they
        // are; updateUserMerchantStr is the flow that removes groups and the user too.
        return userServiceRepository.deleteUserinfo(userinfoId);
    }


    private HtmlJsonReBean saveMerchantAndTginfo(String tenantCode, List<TmProappEnvReDomain> proappEnvList
            , UmUserDomainBean umUserDomainBean, String userinfoCode) {
        // The cache map is keyed "proappCode-tenantCode" and its values are environment codes,
        // e.g. proapp "A1" in tenant "T9" is read under "A1-T9".
        String cachekey = "TmProapp-ProappCode";
        Map<String, String> proappmap = SupDisUtil.getMapAll(cachekey);

        List<CmsTginfoDomain> cmsTginfoList = new ArrayList<>();
        for (TmProappEnvReDomain tmProappEnvReDomain : proappEnvList) {
            CmsTginfoDomain cmsTginfoDomain = new CmsTginfoDomain();
            cmsTginfoDomain.setOauthEnvCode(proappmap.get(tmProappEnvReDomain.getProappCode() + "-" + tenantCode));
            // When no entry exists for the caller's tenant, the key built with the fixed tenant
            // code "00000000" is tried. A miss on both leaves the environment code blank.
            if (StringUtils.isBlank(proappmap.get(tmProappEnvReDomain.getProappCode() + "-" + tenantCode))) {
                cmsTginfoDomain.setOauthEnvCode(proappmap.get(tmProappEnvReDomain.getProappCode() + "-" + "00000000"));
            }
            // Every record is saved with bill state 0 and type 1; the name and member name both
            // come from the company name.
            cmsTginfoDomain.setDataOpbillstate(0);
            cmsTginfoDomain.setTginfoType(1);
            cmsTginfoDomain.setProappCode(tmProappEnvReDomain.getProappCode());
            cmsTginfoDomain.setTginfoName(umUserDomainBean.getUserinfoCompname());
            // Company and exchange URLs are the entry's exchange URL and its environment domain
            // joined by a dot, e.g. "abc" and "xyz" give "abc.xyz".
            cmsTginfoDomain.setTginfoCompanyurl(tmProappEnvReDomain.getTginfoExchangeurl() + "." + tmProappEnvReDomain.getProappEnvDomain());
            cmsTginfoDomain.setTginfoExchangeurl(tmProappEnvReDomain.getTginfoExchangeurl() + "." + tmProappEnvReDomain.getProappEnvDomain());
            cmsTginfoDomain.setMemberCode(userinfoCode);
            cmsTginfoDomain.setMemberName(umUserDomainBean.getUserinfoCompname());
            cmsTginfoDomain.setTenantCode(tenantCode);
            cmsTginfoList.add(cmsTginfoDomain);
        }
        // All records go to the repository in one batch call. Its result becomes the response of
        // saveUserMerchant.
        return cmsTginfoServiceRepository.saveTginfoBatch(cmsTginfoList);
    }

    @RequestMapping(value = "queryUserMerchantPub.json", name = "精确查询商家会员分页列表公共")
    @ResponseBody
    public SupQueryResult<UmUserinfoReDomainBean> queryUserMerchantPub(HttpServletRequest request) {
        // Builds the same map as queryUserMerchant (merchant quality, ordered, exact match); only
        // the URL differs.
        Map<String, Object> param = assemMapParam(request);
        param.put("userinfoQuality", MemQua.MERCHANT.getCode());
        if (null != param) {
            param.put("order", true);
            param.put("fuzzy", false);
        }
        return userServiceRepository.queryUserinfoPage(param);
    }

    @RequestMapping(value = "queryUserMerchantPm.json", name = "精确查询商家会员分页列表公共")
    @ResponseBody
    public SupQueryResult<UmUserinfoReDomainBean> queryUserMerchantPm(HttpServletRequest request) {
        Map<String, Object> param = assemMapParam(request);
        // A session is required; without one the endpoint returns null instead of an error bean.
        UserSession userSession = getUserSession(request);
        if (null == userSession) {
            return null;
        }
        param.put("userinfoQuality", MemQua.MERCHANT.getCode());
        // Filters on the session's userinfoParentCode, i.e. the parent of the logged-in user's
        // company, not the user's own code, so it lists merchants that are siblings under the same
        // parent.
        param.put("userinfoParentCode", userSession.getUserinfoParentCode());
        if (null != param) {
            param.put("order", true);
            param.put("fuzzy", false);
        }
        return userServiceRepository.queryUserinfoPage(param);
    }

    @RequestMapping(value = "queryUserMerchantForBus.json", name = "运营查询商家会员分页列表(公共)")
    @ResponseBody
    public SupQueryResult<UmUserinfoReDomainBean> queryUserMerchantForBus(HttpServletRequest request) {
        // No quality, order or fuzzy keys are added here, so members of every quality under the
        // chosen parent are returned.
        Map<String, Object> param = assemMapParam(request);
        UserSession userSession = getUserSession(request);
        if (null == userSession) {
            return null;
        }
        String parentCode = "";
        // Uses the session's parent code when present and falls back to its own userPcode. A user
        // without a parent thus sees the members it parents directly.
        if (StringUtils.isNotBlank(userSession.getUserinfoParentCode())) {
            parentCode = userSession.getUserinfoParentCode();
        } else {
            parentCode = userSession.getUserPcode();
        }
        param.put("userinfoParentCode", parentCode);
        return userServiceRepository.queryUserinfoPage(param);
    }

    @RequestMapping(value = "saveOperatorByDealerYunying.json", name = "增加经销商运营端操作员")
    @ResponseBody
    public HtmlJsonReBean saveOperatorByDealerYunying(HttpServletRequest request, String params) {
        // Creates a "buy" quality member. Unlike saveUserMerchant it checks only the company name,
        // not corporate name plus id, and creates no shop record.
        if (StringUtils.isBlank(params)) {
            logger.error(CODE + ".saveOperatorByDealerYunying", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }
        UmUserDomainBean umUserDomainBean = JsonUtil.buildNormalBinder().getJsonToObject(params, UmUserDomainBean.class);
        if (null == umUserDomainBean) {
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "参数错误");
        }
        String tenantCode = getTenantCode(request);
        Map<String, Object> param = new HashMap<>();
        param.put("tenantCode", tenantCode);
        param.put("userinfoCompname", umUserDomainBean.getUserinfoCompname());
        SupQueryResult<UmUserinfoReDomainBean> umUserinfoResult = userServiceRepository.queryUserinfoPage(param);
        if (null != umUserinfoResult && ListUtil.isNotEmpty(umUserinfoResult.getList())) {
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "商家名称已存在");
        }
        umUserDomainBean.setUserinfoQuality("buy");
        umUserDomainBean.setUserType(0);
        umUserDomainBean.setTenantCode(tenantCode);
        UserSession userSession = getUserSession(request);
        // The parent comes from the session without a null check on it. The result of
        // sendOpenUserinfo is returned to the caller unchanged.
        umUserDomainBean.setUserinfoParentCode(userSession.getUserPcode());
        umUserDomainBean.setUserinfoParentName(userSession.getUserName());
        return userServiceRepository.sendOpenUserinfo(umUserDomainBean);
    }

    @RequestMapping(value = "saveOperatorByDealer.json", name = "增加经销商H5端操作员")
    @ResponseBody
    public HtmlJsonReBean saveOperatorByDealer(HttpServletRequest request, String userName, String userPhone, String userRelname) {
        // Creates an operator under the logged-in company; only the phone is required, while the
        // user name and real name may be blank.
        if (StringUtils.isBlank(userPhone)) {
            logger.error(CODE + ".saveOperatorByDealer", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "param is null");
        }
        UserSession userSession = getUserSession(request);
        if (null == userSession) {
            logger.error(CODE + ".saveOperatorByDealer.userSession", "userSession is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "userSession is null");
        }
        String userPcode = userSession.getUserPcode();
        // The session's userPcode is the company the operator is attached to. Without it the
        // request returns "父代码缺失" before any query.
        if (StringUtils.isBlank(userPcode)) {
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "父代码缺失");
        }
        Map<String, Object> map = new HashMap<>();
        String tenantCode = getTenantCode(request);
        map.put("userPhone", userPhone);
        map.put("tenantCode", tenantCode);
        // Checks whether any user in the tenant already has this phone. Only when none does is
        // userPhone set on the new bean; otherwise the operator is created with userTel alone.
        SupQueryResult<UmUserReDomainBean> phoneUserResult = userServiceRepository.queryUserPage(map);
        UmUserDomainBean umUserDomainBean = new UmUserDomainBean();
        umUserDomainBean.setUserPcode(userPcode);
        if (null == phoneUserResult || ListUtil.isEmpty(phoneUserResult.getList())) {
            umUserDomainBean.setUserPhone(userPhone);
        }
        // The second query targets users under the same company whose userTel equals the phone. A
        // match rejects with "下单员手机号重复", so a phone can be reused across companies but not within
        // one.
        map = new HashMap<>();
        map.put("userPcode", userPcode);
        map.put("userTel", userPhone);
        map.put("tenantCode", tenantCode);
        SupQueryResult<UmUserReDomainBean> operatorResult = userServiceRepository.queryUserPage(map);
        if (null != operatorResult && ListUtil.isNotEmpty(operatorResult.getList())) {
            logger.error(CODE + ".saveOperatorByDealer.userSession", map.toString());
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "下单员手机号重复");
        }
        umUserDomainBean.setUserNickname(userSession.getUserNickname());
        umUserDomainBean.setUserTel(userPhone);
        // Operators are user type 1 with data state 0. Quality, tenant and role are copied from
        // the creator's session rather than from the request.
        umUserDomainBean.setUserType(1);
        umUserDomainBean.setDataState(0);
        umUserDomainBean.setUserRelname(userRelname);
        umUserDomainBean.setUserinfoQuality(getUserSession(request).getUserinfoQuality());
        umUserDomainBean.setTenantCode(getUserSession(request).getTenantCode());
        umUserDomainBean.setRoleCode(getUserSession(request).getRoleCode());

        return userServiceRepository.sendOpenOperator(umUserDomainBean);
    }

    @RequestMapping(value = "saveBatchOperatorByDealerYunying.json", name = "经销商运营端会员批量导入")
    @ResponseBody
    public HtmlJsonReBean saveBatchOperatorByDealerYunying(HttpServletRequest request, String paramStr, String userinfoQuality) {
        // Batch import of member rows from a JSON array. Each row is checked and saved
        // independently, and failures are collected into one error string rather than stopping the
        // loop.
        if (StringUtils.isBlank(paramStr)) {
            logger.error(CODE + ".saveBatchOperatorByDealerYunying", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }
        List<UmUserDomainBean> umUserDomainBeanList = JsonUtil.buildNormalBinder().getJsonToList(paramStr, UmUserDomainBean.class);
        if (ListUtil.isEmpty(umUserDomainBeanList)) {
            logger.error(CODE + ".saveBatchOperatorByDealerYunying", "会员信息列表 is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "获取会员信息列表为空");
        }
        // A blank quality defaults to "buy". That value also decides below whether the session
        // parent is stamped on each row.
        if (StringUtils.isBlank(userinfoQuality)) {
            userinfoQuality = "buy";
        }
        String error = "";
        String tenantCode = getTenantCode(request);
        // pmap caches codes already resolved by name, e.g. a province name to its province code,
        // so rows that share a province query the province table only once per import.
        Map<String, String> pmap = new HashMap<>();
        Map<String, String> amap = new HashMap<>();
        String pcode = "";
        String ccode = "";
        String qcode = "";
        Map<String, Object> pqmap = new HashMap<>();
        for (UmUserDomainBean umUserDomainBean : umUserDomainBeanList) {
            String umUserDomainBeanjson = JsonUtil.buildNormalBinder().toJson(umUserDomainBean);
            logger.error("umUserDomainBeanjson---", umUserDomainBeanjson);
            Map<String, Object> param = new HashMap<>();
            param.put("tenantCode", tenantCode);
            param.put("userinfoCompname", umUserDomainBean.getUserinfoCompname());
            // Rows without a company name are checked, and reported, by their phone instead. The
            // same substituted value appears in the error text.
            if (StringUtils.isBlank(umUserDomainBean.getUserinfoCompname()) && StringUtils.isNotBlank(umUserDomainBean.getUserPhone())) {
                param.put("userinfoCompname", umUserDomainBean.getUserPhone());
            }
            SupQueryResult<UmUserinfoReDomainBean> umUserinfoResult = userServiceRepository.queryUserinfoPage(param);
            if (null != umUserinfoResult && ListUtil.isNotEmpty(umUserinfoResult.getList())) {
                if (StringUtils.isNotBlank(error)) {
                    error = error + ";";
                }
                // Errors are joined with ";", e.g. two clashes give "【A】名称已存在;【B】名称已存在". The row
                // is skipped and the loop continues.
                error = error + "【" + param.get("userinfoCompname") + "】名称已存在";
                continue;

            }
            //处理省市区
            if (StringUtils.isBlank(umUserDomainBean.getProvinceCode()) && StringUtils.isNotBlank(umUserDomainBean.getProvinceName())) {
                pcode = pmap.get(umUserDomainBean.getProvinceName());
                if (StringUtils.isBlank(pcode)) {
                    pqmap.put("provinceName", umUserDomainBean.getProvinceName());
                    pqmap.put("tenantCode","00000000");
                    SupQueryResult<BsProvinceReDomain> qplist = bsProvinceServiceRepository.queryProvincePage(pqmap);
                    String qplistjson = JsonUtil.buildNormalBinder().toJson(null == qplist ? null : qplist.getList());
                    logger.error("qplistjson----", qplistjson);
                    if (null != qplist && ListUtil.isNotEmpty(qplist.getList())) {
                        pcode = qplist.getList().get(0).getProvinceCode();
                        pmap.put(umUserDomainBean.getProvinceName(), pcode);
                    }
                }
                umUserDomainBean.setProvinceCode(pcode);
            }
            // City resolution needs a non-blank province code in pcode plus a city name. It
            // queries areas by provinceCode and areaName and again takes the first match.
            if (StringUtils.isBlank(umUserDomainBean.getCityCode()) && StringUtils.isNotBlank(pcode) && StringUtils.isNotBlank(umUserDomainBean.getCityName())) {
                ccode = amap.get(pcode + "-" + umUserDomainBean.getCityName());
                if (StringUtils.isBlank(ccode)) {
                    pqmap.clear();
                    pqmap.put("provinceCode", pcode);
                    pqmap.put("areaName", umUserDomainBean.getCityName());
                    pqmap.put("tenantCode", "00000000");
                    logger.error("ccode.pqmap----", JsonUtil.buildNonDefaultBinder().toJson(pqmap));
                    SupQueryResult<BsAreaReDomain> aqlist = bsAreaServiceRepository.queryAreaPage(pqmap);
                    String aqlistjson = JsonUtil.buildNormalBinder().toJson(null == aqlist ? null : aqlist.getList());
                    logger.error("aqlistjson----", aqlistjson);
                    logger.error("pcode----", pcode);
                    if (null != aqlist && ListUtil.isNotEmpty(aqlist.getList())) {
                        ccode = aqlist.getList().get(0).getAreaCode();
                        pmap.put(pcode + "-" + umUserDomainBean.getCityName(), ccode);
                    }
                }
                umUserDomainBean.setCityCode(ccode);
            }
            // District resolution mirrors the city step one level down: it needs ccode and queries
            // by areaParentCode under the resolved city.
            if (StringUtils.isBlank(umUserDomainBean.getAreaCode()) && StringUtils.isNotBlank(ccode) && StringUtils.isNotBlank(umUserDomainBean.getAreaName())) {
                qcode = amap.get(ccode + "-" + umUserDomainBean.getAreaName());
                if (StringUtils.isBlank(qcode)) {
                    pqmap.clear();
                    pqmap.put("areaParentCode", ccode);
                    pqmap.put("areaName", umUserDomainBean.getAreaName());
                    pqmap.put("tenantCode", "00000000");
                    logger.error("qcode.pqmap----", JsonUtil.buildNonDefaultBinder().toJson(pqmap));
                    SupQueryResult<BsAreaReDomain> aqlist = bsAreaServiceRepository.queryAreaPage(pqmap);
                    if (null != aqlist && ListUtil.isNotEmpty(aqlist.getList())) {
                        qcode = aqlist.getList().get(0).getAreaCode();
                        pmap.put(ccode + "-" + umUserDomainBean.getAreaName(), qcode);
                    }
                }
                umUserDomainBean.setAreaCode(qcode);
            }
            umUserDomainBean.setUserinfoQuality(userinfoQuality);
            umUserDomainBean.setUserType(0);
            umUserDomainBean.setTenantCode(tenantCode);
            // For any quality other than "buy", the session user becomes each row's parent. "buy"
            // rows are saved with no parent set.
            if (!"buy".equals(userinfoQuality)) {
                UserSession userSession = getUserSession(request);
                umUserDomainBean.setUserinfoParentCode(userSession.getUserPcode());
                umUserDomainBean.setUserinfoParentName(userSession.getUserName());
            }
            HtmlJsonReBean re;
            // The save is wrapped so that an exception on one row is logged and recorded as "保存异常"
            // for that row while the rest of the batch continues.
            try {
                re = userServiceRepository.sendOpenUserinfo(umUserDomainBean);
            } catch (Exception e) {
                logger.error(CODE + ".saveBatchOperatorByDealerYunying", "会员新增批量信息出错" + e);
                if (StringUtils.isNotBlank(error)) {
                    error = error + ";";
                }
                error = error + "【" + param.get("userinfoCompname") + "】保存异常";
                continue;
            }
            // A successful save adds nothing to the error string. A failure appends the
            // repository's message, or "保存异常" when it returned null.
            if (null != re && re.isSuccess()) {
                continue;
            }
            if (StringUtils.isNotBlank(error)) {
                error = error + ";";
            }
            error = error + "【" + param.get("userinfoCompname") + "】" + (null == re ? "保存异常" : re.getMsg());
        }
        // The response is a success only when no row produced an error. Otherwise the single
        // joined error string is returned, and the rows saved before and after a failure stay
        // saved.
        if (StringUtils.isBlank(error)) {
            return new HtmlJsonReBean("操作成功");
        }
        return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, error);
    }

    /**
     * Creates a member from an already bound bean, as used by the mini-program endpoint. The phone
     * is optional, but if given it must be unused and backed by a valid verification code.
     */
    public HtmlJsonReBean creatUmUserByqtComByWechat(HttpServletRequest request, UmUserDomainBean umUserDomainBean, String userinfoQuality, String code) {
        if (null == umUserDomainBean) {
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "object is null");
        }
        String tenantCode = getTenantCode(request);
        Map<String, Object> param = new HashMap<>();
        param.put("tenantCode", tenantCode);
        if (StringUtils.isNotBlank(umUserDomainBean.getUserPhone())) {
            // Uniqueness is tested by putting the bean's userPhone under the userinfoPhone key
            // within the tenant; a hit returns the response code CODE + ".loginIn.no".
            param.put("userinfoPhone", umUserDomainBean.getUserPhone());
            List<UmUserinfoReDomainBean> umUserList = userServiceRepository.queryUserinfoPage(param).getList();
            if (ListUtil.isNotEmpty(umUserList)) {
                return new HtmlJsonReBean(CODE + ".loginIn.no", "手机号已存在");
            }
            param.remove("userinfoPhone");
        }
        String proappCode = getProappCode(request);
        //执行验证码验证
        if (StringUtils.isNotBlank(umUserDomainBean.getUserPhone())) {
            if (StringUtils.isBlank(code)) {
                return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "验证码为空");
            }
            // The code check receives "0", the phone, the code, the product application code from
            // the request, the tenant and false. The returned map's "flag" decides, and "message"
            // is passed back on failure.
            Map<String, Object> checkResult = userBaseServiceRepository.checkExecuteRandomValidity("0", umUserDomainBean.getUserPhone(), code, proappCode, tenantCode, false);
            if (!(Boolean) checkResult.get("flag")) {
                return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, checkResult.get("message").toString());
            }
        }
        umUserDomainBean.setUserinfoQuality(userinfoQuality);
        umUserDomainBean.setUserType(0);
        umUserDomainBean.setTenantCode(tenantCode);
        // Members created here get distribution channel code "1". No parent is set, unlike the
        // other create helpers that copy it from the session.
        umUserDomainBean.setUserinfoDischannelcode("1");
        return userServiceRepository.sendOpenUserinfo(umUserDomainBean);
    }

    /**
     * Shared create path for dealer and group members: company name uniqueness in the tenant, then
     * quality, user type 0, tenant and session parent are set before sendOpenUserinfo.
     */
    public HtmlJsonReBean creatUmUserByqtCom(HttpServletRequest request, String params, String userinfoQuality) {
        UmUserDomainBean umUserDomainBean = JsonUtil.buildNormalBinder().getJsonToObject(params, UmUserDomainBean.class);
        if (null == umUserDomainBean) {
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "object is null");
        }
        String tenantCode = getTenantCode(request);
        Map<String, Object> param = new HashMap<>();
        param.put("tenantCode", tenantCode);
        param.put("userinfoCompname", umUserDomainBean.getUserinfoCompname());
        SupQueryResult<UmUserinfoReDomainBean> umUserinfoResult = userServiceRepository.queryUserinfoPage(param);
        if (null != umUserinfoResult && ListUtil.isNotEmpty(umUserinfoResult.getList())) {
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "商家名称已存在");
        }
        umUserDomainBean.setUserinfoQuality(userinfoQuality);
        umUserDomainBean.setUserType(0);
        umUserDomainBean.setTenantCode(tenantCode);
        UserSession userSession = getUserSession(request);
        umUserDomainBean.setUserinfoParentCode(userSession.getUserPcode());
        umUserDomainBean.setUserinfoParentName(userSession.getUserName());
        return userServiceRepository.sendOpenUserinfo(umUserDomainBean);
    }

    public HtmlJsonReBean creatNewUmUserByqtCom(HttpServletRequest request, String params, String userinfoQuality) {
        UmUserDomainBean umUserDomainBean = JsonUtil.buildNormalBinder().getJsonToObject(params, UmUserDomainBean.class);
        if (null == umUserDomainBean) {
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "object is null");
        }
        // A null or empty company name is replaced by two spaces. The empty-string test is exact,
        // so a name that is already whitespace is kept as sent.
        if (null == umUserDomainBean.getUserinfoCompname() || "".equals(umUserDomainBean.getUserinfoCompname())) {
            umUserDomainBean.setUserinfoCompname("  ");
        }
        String tenantCode = getTenantCode(request);
        Map<String, Object> param = new HashMap<>();
        param.put("tenantCode", tenantCode);
        // Uniqueness here is by userinfoPhone, not company name, which lets salesmen share or omit
        // company names.
        param.put("userinfoPhone", umUserDomainBean.getUserinfoPhone());
        SupQueryResult<UmUserinfoReDomainBean> umUserinfoResult = userServiceRepository.queryUserinfoPage(param);
        if (null != umUserinfoResult && ListUtil.isNotEmpty(umUserinfoResult.getList())) {
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "手机号已存在");
        }
        umUserDomainBean.setUserinfoQuality(userinfoQuality);
        umUserDomainBean.setUserType(0);
        umUserDomainBean.setTenantCode(tenantCode);
        UserSession userSession = getUserSession(request);
        umUserDomainBean.setUserinfoParentCode(userSession.getUserPcode());
        umUserDomainBean.setUserinfoParentName(userSession.getUserName());
        HtmlJsonReBean htmlJsonReBean = userServiceRepository.sendOpenUserinfo(umUserDomainBean);

        logger.error(CODE + "umUserDomainBean+++++++++++++++++++++++++++", umUserDomainBean);
        // Only a non-null failed result is returned early. A null result still proceeds to the
        // re-query below.
        if (null != htmlJsonReBean && !htmlJsonReBean.isSuccess()) {
            return htmlJsonReBean;
        }
        Map checkMap = new HashMap<String, Object>();
        checkMap.put("userinfoPhone", umUserDomainBean.getUserinfoPhone());
        checkMap.put("tenantCode", tenantCode);
        // The new record is found again by phone, and its current data state is passed along with
        // the bean's requested state to updateUserinfoState. The response is still the original
        // save result.
        SupQueryResult<UmUserinfoReDomainBean> userInfoList = userServiceRepository.queryUserinfoPage(checkMap);
        if (null == userInfoList || ListUtil.isEmpty(userInfoList.getList())) {
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "手机号不存在");
        }
        UmUserinfoReDomainBean updateUmUserinfoReDomainBean = userInfoList.getList().get(0);
        logger.error(CODE + "updateUmUserinfoReDomainBean+++++++++++++++++++++++++++", updateUmUserinfoReDomainBean);
        userServiceRepository.updateUserinfoState(updateUmUserinfoReDomainBean.getUserinfoId(), umUserDomainBean.getDataState(), updateUmUserinfoReDomainBean.getDataState(), null);
        return htmlJsonReBean;
    }

    @RequestMapping(value = "saveDealerMerchant.json", name = "增加经销商商家会员")
    @ResponseBody
    public HtmlJsonReBean saveDealerMerchant(HttpServletRequest request, String params) {
        if (StringUtils.isBlank(params)) {
            logger.error(CODE + ".saveOperatorByDealerYunying", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }
        // Dealer members use the shared create path with the dealer quality code.
        return creatUmUserByqtCom(request, params, MemQua.DEALER.getCode());
    }

    /**
     * 增加经销商商家会员
     */
    @RequestMapping(value = "saveDealerMerchantByWechat.json", name = "小程序端增加经销商商家会员")
    @ResponseBody
    public HtmlJsonReBean saveDealerMerchantByWechat(HttpServletRequest request, String userinfoJosn, String code) {
        if (StringUtils.isBlank(userinfoJosn)) {
            logger.error(CODE + ".saveOperatorByDealerYunying", "userinfoJosn is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }
        UmUserDomainBean umUserDomainBean = JsonUtil.buildNormalBinder().getJsonToObject(userinfoJosn, UmUserDomainBean.class);
        // The bound bean is passed on without a null check here; creatUmUserByqtComByWechat
        // returns "object is null" for a null bean.
        return creatUmUserByqtComByWechat(request, umUserDomainBean, MemQua.DEALER.getCode(), code);
    }

    @RequestMapping(value = "saveSalesman.json", name = "添加销售员(二次开发)")
    @ResponseBody
    public HtmlJsonReBean saveSalesman(HttpServletRequest request, String params) {
        if (StringUtils.isBlank(params)) {
            logger.error(CODE + ".saveOperatorByDealerYunying", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }
        logger.error(CODE + "creatNewUmUserByqtCom+++++++++++++++++++++", "creatNewUmUserByqtCom");
        // Salesmen are created with the literal quality "sales" through the phone-unique path.
        return creatNewUmUserByqtCom(request, params, "sales");
    }

    @RequestMapping(value = "saveGroupMerchant.json", name = "增加group商家会员")
    @ResponseBody
    public HtmlJsonReBean saveGroupMerchant(HttpServletRequest request, String params) {
        if (StringUtils.isBlank(params)) {
            logger.error(CODE + ".saveOperatorByDealerYunying", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }
        // Group members use the company-name-unique path with the literal quality "group".
        return creatUmUserByqtCom(request, params, "group");
    }

    @RequestMapping(value = "updateUserinfoByMerchantToUser.json", name = "分配商家给用户")
    @ResponseBody
    public HtmlJsonReBean updateUserinfoByDistributorToUser(HttpServletRequest request, String userinfoapplyjson) {
        // Reassigns a member's parent through an apply record. Both the JSON and a session with a
        // userPcode are required.
        if (StringUtils.isBlank(userinfoapplyjson)) {
            logger.error(CODE + ".updateUserinfoByMerchantToUser", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }
        UserSession userSession = getUserSession(request);
        if (null != userSession && !StringUtils.isBlank(userSession.getUserPcode())) {
            UmUserinfoapplyDomain umUserinfoapplyDomain = JsonUtil.buildNormalBinder().getJsonToObject(userinfoapplyjson, UmUserinfoapplyDomain.class);
            // Because && binds tighter than ||, the record is rejected only when it is null or
            // when both userinfoCode and userinfoParentCode are blank; either one alone is enough
            // to proceed.
            if (null == umUserinfoapplyDomain || StringUtils.isBlank(umUserinfoapplyDomain.getUserinfoCode()) && StringUtils.isBlank(umUserinfoapplyDomain.getUserinfoParentCode())) {
                logger.error(CODE + ".updateUserinfoByMerchantToUser", "umUserinfoDomainBean is null");
                return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "");
            }
            // The tenant is taken from the request, overriding any tenant in the JSON, before the
            // parent code update is sent.
            umUserinfoapplyDomain.setTenantCode(getTenantCode(request));
            return userServiceRepository.updateUserinfoapplyParentCode(umUserinfoapplyDomain);
        }
        logger.error(CODE + ".updateUserinfoByMerchantToUser", "userSession is null");
        return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "");
    }

    @Override
    protected List<Map<String, Object>> makeExcelData(String json, String apiRouter, String excelTemplate) {
        // Returns null whatever the arguments, so this controller supplies no rows to the
        // inherited export hook.
        return null;
    }


    /**
     * 经销商运营端会员批量导入
     */
    @RequestMapping(value = "saveBatchOperatorByDealerYunyingStr.json", name = "经销商运营端会员批量导入返回未导入成功数据")
    @ResponseBody
    public HtmlJsonReBean saveBatchOperatorByDealerYunyingStr(HttpServletRequest request, String paramStr, String userinfoQuality) {
        // A variant of saveBatchOperatorByDealerYunying that runs stricter duplicate checks and
        // hands rejected rows back to the caller. Each rejected row carries its reason in
        // userinfoCert3Url.
        if (StringUtils.isBlank(paramStr)) {
            logger.error(CODE + ".saveBatchOperatorByDealerYunyingStr", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "获取会员信息列表为空");
        }
        List<UmUserDomainBean> umUserDomainBeanList = JsonUtil.buildNormalBinder().getJsonToList(paramStr, UmUserDomainBean.class);
        if (ListUtil.isEmpty(umUserDomainBeanList)) {
            logger.error(CODE + ".saveBatchOperatorByDealerYunyingStr", "会员信息列表 is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "获取会员信息列表为空");
        }
        if (StringUtils.isBlank(userinfoQuality)) {
            userinfoQuality = "buy";
        }
        String error = "";
        String tenantCode = getTenantCode(request);
        Map<String, String> pmap = new HashMap<>();
        Map<String, String> amap = new HashMap<>();
        String pcode = "";
        String ccode = "";
        String qcode = "";
        Map<String, Object> pqmap = new HashMap<>();
        List<UmUserDomainBean> rejectedList = new ArrayList<UmUserDomainBean>();
        for (UmUserDomainBean umUserDomainBean : umUserDomainBeanList) {

            Map<String, Object> pm = new HashMap<>();
            pm.put("tenantCode", getTenantCode(request));
            List<UmUserinfoReDomainBean> userinfoList = new ArrayList<>();
            SupQueryResult<UmUserReDomainBean> userResult = new SupQueryResult<>();
            //判断邮箱重复
            if (StringUtils.isBlank(umUserDomainBean.getUserEmial())) {
                umUserDomainBean.setUserinfoCert3Url("邮箱为空");
                rejectedList.add(umUserDomainBean);
                continue;
            }
            if (StringUtils.isBlank(umUserDomainBean.getUserinfoConPhone())) {
                umUserDomainBean.setUserinfoCert3Url("手机号为空");
                rejectedList.add(umUserDomainBean);
                continue;
            }
            pm.put("userinfoEmail", umUserDomainBean.getUserEmial());
            // Email duplicates are checked twice: against userinfo records under userinfoEmail,
            // then against user records under userEmial. The "!!" and "!!!" suffixes tell the two
            // apart in the returned rows.
            userinfoList = userServiceRepository.queryUserinfoList(pm);
            if (ListUtil.isNotEmpty(userinfoList)) {
                logger.error("supQueryResult" + JsonUtil.buildNormalBinder().toJson(userinfoList));
                umUserDomainBean.setUserinfoCert3Url("邮箱重复!!");
                rejectedList.add(umUserDomainBean);
                continue;
            }
            pm.remove("userinfoEmail");
            pm.put("userEmial", umUserDomainBean.getUserEmial());
            userResult = userServiceRepository.queryUserPage(pm);
            if (null != userResult && ListUtil.isNotEmpty(userResult.getList())) {
                umUserDomainBean.setUserinfoCert3Url("邮箱重复!!!");
                rejectedList.add(umUserDomainBean);
                continue;
            }
            pm.remove("userEmial");
            //判断公司名称重复
            if (StringUtils.isNotBlank(umUserDomainBean.getUserinfoCompname())) {
                pm.put("userinfoCompname", umUserDomainBean.getUserinfoCompname());
                userinfoList = userServiceRepository.queryUserinfoList(pm);
            }
            if (ListUtil.isNotEmpty(userinfoList)) {
                umUserDomainBean.setUserinfoCert3Url("公司名重复");
                rejectedList.add(umUserDomainBean);
                continue;
            }
            pm.remove("userinfoCompname");
            //判断手机号重复
            if (StringUtils.isNotBlank(umUserDomainBean.getUserinfoConPhone())) {
                pm.put("userinfoConPhone", umUserDomainBean.getUserinfoConPhone());
                userinfoList = userServiceRepository.queryUserinfoList(pm);
            }
            if (ListUtil.isNotEmpty(userinfoList)) {
                umUserDomainBean.setUserinfoCert3Url("手机号重复!!");
                rejectedList.add(umUserDomainBean);
                continue;
            }

            // A final name check like the original batch import. Clashes go into the error string,
            // not the rejected list, with the phone used when the company name is blank.
            Map<String, Object> param = new HashMap<>();
            param.put("tenantCode", tenantCode);
            param.put("userinfoCompname", umUserDomainBean.getUserinfoCompname());
            if (StringUtils.isBlank(umUserDomainBean.getUserinfoCompname()) && StringUtils.isNotBlank(umUserDomainBean.getUserPhone())) {
                param.put("userinfoCompname", umUserDomainBean.getUserPhone());
            }
            SupQueryResult<UmUserinfoReDomainBean> umUserinfoResult = userServiceRepository.queryUserinfoPage(param);
            if (null != umUserinfoResult && ListUtil.isNotEmpty(umUserinfoResult.getList())) {
                if (StringUtils.isNotBlank(error)) {
                    error = error + ";";
                }
                error = error + "【" + param.get("userinfoCompname") + "】名称已存在";
                continue;
            }


            //处理省市区
            if (StringUtils.isBlank(umUserDomainBean.getProvinceCode()) && StringUtils.isNotBlank(umUserDomainBean.getProvinceName())) {
                pcode = pmap.get(umUserDomainBean.getProvinceName());
                if (StringUtils.isBlank(pcode)) {
                    pqmap.put("provinceName", umUserDomainBean.getProvinceName());
                    SupQueryResult<BsProvinceReDomain> qplist = bsProvinceServiceRepository.queryProvincePage(pqmap);
                    if (null != qplist && ListUtil.isNotEmpty(qplist.getList())) {
                        pcode = qplist.getList().get(0).getProvinceCode();
                        pmap.put(umUserDomainBean.getProvinceName(), pcode);
                    }
                }
                umUserDomainBean.setProvinceCode(pcode);
            }
            if (StringUtils.isBlank(umUserDomainBean.getCityCode()) && StringUtils.isNotBlank(pcode) && StringUtils.isNotBlank(umUserDomainBean.getCityName())) {
                ccode = amap.get(pcode + "-" + umUserDomainBean.getCityName());
                if (StringUtils.isBlank(ccode)) {
                    pqmap.put("areaParentCode", pcode);
                    pqmap.put("areaName", umUserDomainBean.getCityName());
                    SupQueryResult<BsAreaReDomain> aqlist = bsAreaServiceRepository.queryAreaPage(pqmap);
                    if (null != aqlist && ListUtil.isNotEmpty(aqlist.getList())) {
                        ccode = aqlist.getList().get(0).getAreaCode();
                        pmap.put(pcode + "-" + umUserDomainBean.getCityName(), ccode);
                    }
                }
                umUserDomainBean.setCityCode(ccode);
            }
            if (StringUtils.isBlank(umUserDomainBean.getAreaCode()) && StringUtils.isNotBlank(ccode) && StringUtils.isNotBlank(umUserDomainBean.getAreaName())) {
                qcode = amap.get(ccode + "-" + umUserDomainBean.getAreaName());
                if (StringUtils.isBlank(qcode)) {
                    pqmap.put("areaParentCode", ccode);
                    pqmap.put("areaName", umUserDomainBean.getAreaName());
                    SupQueryResult<BsAreaReDomain> aqlist = bsAreaServiceRepository.queryAreaPage(pqmap);
                    if (null != aqlist && ListUtil.isNotEmpty(aqlist.getList())) {
                        qcode = aqlist.getList().get(0).getAreaCode();
                        pmap.put(ccode + "-" + umUserDomainBean.getAreaName(), qcode);
                    }
                }
                umUserDomainBean.setAreaCode(qcode);
            }
            umUserDomainBean.setUserinfoQuality(userinfoQuality);
            umUserDomainBean.setUserType(0);
            umUserDomainBean.setTenantCode(tenantCode);
            if (!"buy".equals(userinfoQuality)) {
                UserSession userSession = getUserSession(request);
                umUserDomainBean.setUserinfoParentCode(userSession.getUserPcode());
                umUserDomainBean.setUserinfoParentName(userSession.getUserName());
            }
            // Save exceptions and failures add to the error string exactly as in the first batch
            // import.
            HtmlJsonReBean re;
            try {
                re = userServiceRepository.sendOpenUserinfo(umUserDomainBean);
            } catch (Exception e) {
                logger.error(CODE + ".saveBatchOperatorByDealerYunyingStr", "会员新增批量信息出错" + e);
                if (StringUtils.isNotBlank(error)) {
                    error = error + ";";
                }
                error = error + "【" + param.get("userinfoCompname") + "】保存异常";
                continue;
            }
            if (null != re && re.isSuccess()) {
                continue;
            }
            if (StringUtils.isNotBlank(error)) {
                error = error + ";";
            }
            error = error + "【" + param.get("userinfoCompname") + "】" + (null == re ? "保存异常" : re.getMsg());
        }
        // With no errors, the response is a default bean whose dataObj holds the rejected rows, if
        // there were any. With errors, only the joined error string is returned and the rejected
        // list is not sent.
        HtmlJsonReBean htmlJsonReBean = new HtmlJsonReBean();
        if (StringUtils.isBlank(error)) {
            if (ListUtil.isEmpty(rejectedList)) {
                return htmlJsonReBean;
            }
            htmlJsonReBean.setDataObj(rejectedList);
            return htmlJsonReBean;
        }
        logger.error(CODE + ".saveBatchOperatorByDealerYunyingStr", "保存异常:" + error);
        return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, error);
    }


    @RequestMapping(value = "updateUserMerchantStates.json", name = "更新商家会员状态")
    @ResponseBody
    public HtmlJsonReBean updateUserMerchantStates(String userinfoId) {
        // Same as updateUserMerchantState, plus the member's first waiter row is looked up by
        // tenant and memberBcode and its waiter-user state is set to 0.
        if (StringUtils.isBlank(userinfoId)) {
            logger.error(CODE + ".updateUserMerchantState", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }
        UmUserinfoReDomainBean userinfo = userServiceRepository.getUserinfo(Integer.valueOf(userinfoId));
        Map<String, Object> map = new HashMap<>();
        map.put("tenantCode", userinfo.getTenantCode());
        map.put("dataState", "0");
        map.put("memberBcode", userinfo.getUserinfoCode());
        waWaiteruserServiceRepository.updateWaiterDataState(map);
        // getQueryMapParam pairs the comma-separated key names with the array values in order, so
        // tenantCode gets the tenant and memberBcode gets the userinfo code.
        SupQueryResult<WaWaiteruserReDomain> waWaiteruserReDomainSupQueryResult = waWaiteruserServiceRepository.queryWaiteruserPage(getQueryMapParam("tenantCode,memberBcode", new Object[]{userinfo.getTenantCode(), userinfo.getUserinfoCode()}));
        if (null != waWaiteruserReDomainSupQueryResult && ListUtil.isNotEmpty(waWaiteruserReDomainSupQueryResult.getList())) {
            waWaiteruserServiceRepository.updateWaiteruserState(waWaiteruserReDomainSupQueryResult.getList().get(0).getWaiteruserId(), 0, null, null);
        }
        return userServiceRepository.updateUserinfoState(Integer.valueOf(userinfoId), 0, -1, null);
    }

    @RequestMapping(value = "stoppedUserMerchants.json", name = "停用商家会员")
    @ResponseBody
    public HtmlJsonReBean stoppedUserMerchants(String userinfoId) {
        // Same as stoppedUserMerchant, plus the first matching waiter row's waiter-user state is
        // set to -1.
        if (StringUtils.isBlank(userinfoId)) {
            logger.error(CODE + ".stoppedUserMerchant", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }
        UmUserinfoReDomainBean userinfo = userServiceRepository.getUserinfo(Integer.valueOf(userinfoId));
        Map<String, Object> map = new HashMap<>();
        map.put("tenantCode", userinfo.getTenantCode());
        map.put("dataState", "-1");
        map.put("memberBcode", userinfo.getUserinfoCode());
        waWaiteruserServiceRepository.updateWaiterDataState(map);
        SupQueryResult<WaWaiteruserReDomain> waWaiteruserReDomainSupQueryResult = waWaiteruserServiceRepository.queryWaiteruserPage(getQueryMapParam("tenantCode,memberBcode", new Object[]{userinfo.getTenantCode(), userinfo.getUserinfoCode()}));
        if (null != waWaiteruserReDomainSupQueryResult && ListUtil.isNotEmpty(waWaiteruserReDomainSupQueryResult.getList())) {
            waWaiteruserServiceRepository.updateWaiteruserState(waWaiteruserReDomainSupQueryResult.getList().get(0).getWaiteruserId(), -1, null, null);
        }
        return userServiceRepository.updateUserinfoState(Integer.valueOf(userinfoId), -1, 0, null);
    }

    /**
     * 平台添加商家会员
     */
    @RequestMapping(value = "saveUserMerchantStr.json", name = "增加商家会员")
    @ResponseBody
    public HtmlJsonReBean saveUserMerchantStr(HttpServletRequest request, String params, String shopdeName) {
        // Platform variant of merchant creation. shopdeName carries a JSON array of groups to
        // join, not a shop name, and makeUserInfoAnd parses it after the member is opened.
        if (StringUtils.isBlank(params) || StringUtils.isBlank(shopdeName)) {
            logger.error(CODE + ".saveUserMerchantStr", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }
        UmUserDomainBean umUserDomainBean = JsonUtil.buildNormalBinder().getJsonToObject(params, UmUserDomainBean.class);
        return makeUserInfoAnd(request, umUserDomainBean, shopdeName);
    }

    /**
     * 编辑商家会员（数据库删除相关联数据，重新新增）
     */
    @RequestMapping(value = "updateUserMerchantStr.json", name = "编辑商家会员")
    @ResponseBody
    public HtmlJsonReBean updateUserMerchantStr(HttpServletRequest request, String params, String shopdeName) {
        // Edits by deleting and recreating: groups and their entries, then the userinfo record,
        // then the user, and finally a new merchant built from the submitted bean.
        if (StringUtils.isBlank(params) || StringUtils.isBlank(shopdeName)) {
            logger.error(CODE + ".updateUserMerchantStr", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }
        UmUserDomainBean umUserDomainBean = JsonUtil.buildNormalBinder().getJsonToObject(params, UmUserDomainBean.class);
        if (null == umUserDomainBean) {
            logger.error(CODE + ".updateUserMerchantStr", "umUserDomainBean is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }
        String userinfoCode = umUserDomainBean.getUserinfoCode();
        // The userinfo record and the users whose userPcode is that code must both exist. The
        // first user in the list is treated as the merchant's owner from here on.
        UmUserinfoReDomainBean umUserinfoReDomainBean = userServiceRepository.getUserinfoByCode(userinfoCode, getTenantCode(request));
        Map<String, Object> userParam = new HashMap<>();
        userParam.put("tenantCode", getTenantCode(request));
        userParam.put("userPcode", userinfoCode);
        List<UmUserReDomainBean> userList = userServiceRepository.queryUserList(userParam);
        if (null == umUserinfoReDomainBean || ListUtil.isEmpty(userList)) {
            logger.error(CODE + ".updateUserMerchantStr", "umUserinfoReDomainBean is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "修改的用户为空");
        }
        Map<String, Object> hashMap = new HashMap<>();
        hashMap.put("tenantCode", getTenantCode(request));
        hashMap.put("userCode", userList.get(0).getUserCode());
        hashMap.put("groupUrl", userList.get(0).getUserPcode());
        // Groups are found by the owner's user code plus groupUrl, the owner's company code. This
        // matches how makeUserInfoAnd stores groupUrl when it creates a group.
        SupQueryResult<UmGroupReDomain> groupResult = umGroupServiceRepository.queryGroupPage(hashMap);
        if (null == groupResult || ListUtil.isEmpty(groupResult.getList())) {
            logger.error(CODE + ".updateUserMerchantStr", "supQueryResu is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }
        for (UmGroupReDomain umGroupReDomain : groupResult.getList()) {
            // groupUrl is removed and groupCode set, so the same map lists one group's entries per
            // pass.
            hashMap.remove("groupUrl");
            hashMap.put("groupCode", umGroupReDomain.getGroupCode());
            // Entries are listed before their group is deleted and removed only after it. A failed
            // group delete therefore returns before any of its entries are touched.
            SupQueryResult<UmGroupListReDomain> groupList = umGroupServiceRepository.queryGroupListPage(hashMap);
            HtmlJsonReBean deleteResult = umGroupServiceRepository.deleteGroup(umGroupReDomain.getGroupId());
            if (null == deleteResult || HtmlJsonReBean.ERRORCODE.equals(deleteResult.getSysRecode())) {
                logger.error(CODE + ".updateUserMerchantStr", "bean is null");
                return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "删除分组失败" + umGroupReDomain.getGroupCode());
            }
            if (null == groupList || ListUtil.isEmpty(groupList.getList())) {
                logger.error(CODE + ".updateUserMerchantStr", "groupList is null");
                continue;
            }
            for (UmGroupListReDomain groupListReDomain : groupList.getList()) {
                // Entry deletions are not checked, so a failed one does not stop the edit.
                umGroupServiceRepository.deleteGroupList(groupListReDomain.getGroupListId());
            }
        }
        // The userinfo record is deleted, then the user. A failure in either returns the error
        // bean, and the group removals already done stay done.
        HtmlJsonReBean htmlJsonRe = userServiceRepository.deleteUserinfo(umUserinfoReDomainBean.getUserinfoId());
        if (null == htmlJsonRe || HtmlJsonReBean.ERRORCODE.equals(htmlJsonRe.getSysRecode())) {
            logger.error(CODE + ".updateUserMerchantStr", "htmlJsonRe is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }
        htmlJsonRe = userServiceRepository.deleteUser(userList.get(0).getUserId());
        if (null == htmlJsonRe || HtmlJsonReBean.ERRORCODE.equals(htmlJsonRe.getSysRecode())) {
            logger.error(CODE + ".updateUserMerchantStr", "htmlJsonRe11 is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }
        // The code is cleared so that makeUserInfoAnd creates the merchant as new, passing the
        // same duplicate checks as a fresh registration now that the old record is gone.
        umUserDomainBean.setUserinfoCode(null);
        return makeUserInfoAnd(request, umUserDomainBean, shopdeName);
    }

    /**
     * Shared by add and edit: duplicate checks, member creation, then linking the new owner user
     * into each named type-"3" group. Groups that do not exist are created first.
     */
    public HtmlJsonReBean makeUserInfoAnd(HttpServletRequest request, UmUserDomainBean umUserDomainBean, String shopdeName) {
        String tenantCode = getTenantCode(request);
        Map<String, Object> param = new HashMap<>();
        param.put("tenantCode", tenantCode);
        param.put("userinfoCompname", umUserDomainBean.getUserinfoCompname());
        SupQueryResult<UmUserinfoReDomainBean> umUserinfoResult = userServiceRepository.queryUserinfoPage(param);
        if (null != umUserinfoResult && ListUtil.isNotEmpty(umUserinfoResult.getList())) {
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "商家名称已存在");
        }
        param.remove("userinfoCompname");
        param.put("userinfoCorp", umUserDomainBean.getUserinfoCorp());
        param.put("userinfoCoid", umUserDomainBean.getUserinfoCoid());
        SupQueryResult<UmUserinfoReDomainBean> registeredResult = userServiceRepository.queryUserinfoPage(param);
        if (null != registeredResult && ListUtil.isNotEmpty(registeredResult.getList())) {
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "您已注册过");
        }
        umUserDomainBean.setUserinfoQuality(MemQua.MERCHANT.getCode());
        umUserDomainBean.setUserType(0);
        umUserDomainBean.setTenantCode(tenantCode);
        UserSession userSession = getUserSession(request);
        umUserDomainBean.setUserinfoParentCode(userSession.getUserPcode());
        umUserDomainBean.setUserinfoParentName(userSession.getUserName());
        HtmlJsonReBean htmlJsonReBean = userServiceRepository.sendOpenUserinfo(umUserDomainBean);
        if (null == htmlJsonReBean || null == htmlJsonReBean.getDataObj()) {
            logger.error(CODE + ".saveUserMerchantStr", "htmlJsonReBean is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }

        // A blank or unparseable group list returns "所选地区为空", but the member created just above is
        // kept.
        List<UmGroupListDomain> umGroupListDomains = JsonUtil.buildNormalBinder().getJsonToList(shopdeName, UmGroupListDomain.class);
        if (ListUtil.isEmpty(umGroupListDomains)) {
            logger.error(CODE + ".saveUserMerchantStr", "umGroupListDomains is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "所选地区为空");
        }
        Map<String, Object> map = new HashMap<>();
        map.put("userPcode", htmlJsonReBean.getDataObj().toString());
        map.put("tenantCode", getTenantCode(request));
        // The owner user is found by userPcode equal to the new userinfo code from the create
        // result. The first match becomes owner of any groups created below.
        List<UmUserReDomainBean> userList = userServiceRepository.queryUserList(map);
        if (ListUtil.isEmpty(userList)) {
            logger.error(CODE + ".saveUserMerchantStr", "userinfo is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "卖家新增失败");
        }
        List<UmGroupListDomain> list = new ArrayList<>();
        UmUserReDomainBean userReDomainBean = userList.get(0);
        for (UmGroupListDomain umGroupListDomain : umGroupListDomains) {
            Map<String, Object> groupParam = new HashMap<>();
            groupParam.put("tenantCode", getTenantCode(request));
            groupParam.put("groupName", umGroupListDomain.getGroupName());
            groupParam.put("groupType", "3");
            // Groups are matched by name and type "3" across the whole tenant, so an existing
            // group of that name is reused even if another user owns it.
            SupQueryResult<UmGroupReDomain> groupReDomainSupQueryResult = umGroupServiceRepository.queryGroupPage(groupParam);
            HtmlJsonReBean groupSaveResult = null;
            if (null == groupReDomainSupQueryResult || ListUtil.isEmpty(groupReDomainSupQueryResult.getList())) {
                UmGroupDomain umGroupDomain = new UmGroupDomain();
                umGroupDomain.setGroupName(umGroupListDomain.getGroupName());
                umGroupDomain.setTenantCode(getTenantCode(request));
                umGroupDomain.setGroupType("3");
                umGroupDomain.setUserCode(userReDomainBean.getUserCode());
                umGroupDomain.setGroupUrl(userReDomainBean.getUserPcode());
                groupSaveResult = umGroupServiceRepository.saveGroup(umGroupDomain);
                if (null == groupSaveResult || null == groupSaveResult.getDataObj() || StringUtils.isBlank(groupSaveResult.getDataObj().toString())) {
                    logger.error(CODE + ".saveUserMerchantStr", "htmlJsonReBean1 is null");
                    return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "分组新增失败");
                }
            }
            // groupSaveResult is set only when a group was just created, so this branch uses the
            // new group's code. Otherwise the code of the first existing match is used.
            if (null != groupSaveResult && StringUtils.isNotBlank(groupSaveResult.getDataObj().toString())) {
                umGroupListDomain.setUserinfoCode(userReDomainBean.getUserPcode());
                umGroupListDomain.setTenantCode(getTenantCode(request));
                umGroupListDomain.setUserCode(userReDomainBean.getUserCode());
                umGroupListDomain.setGroupCode(groupSaveResult.getDataObj().toString());
                umGroupListDomain.setTenantCode(getTenantCode(request));
                list.add(umGroupListDomain);
                continue;
            }
            umGroupListDomain.setUserinfoCode(userReDomainBean.getUserPcode());
            umGroupListDomain.setTenantCode(getTenantCode(request));
            umGroupListDomain.setUserCode(userReDomainBean.getUserCode());
            umGroupListDomain.setGroupCode(groupReDomainSupQueryResult.getList().get(0).getGroupCode());
            umGroupListDomain.setTenantCode(getTenantCode(request));
            list.add(umGroupListDomain);
        }
        // All entries are saved in one batch. Its result is the response of both
        // saveUserMerchantStr and updateUserMerchantStr.
        return umGroupServiceRepository.saveGroupListBatch(list);
    }

    @RequestMapping(value = "saveGroupListToMerchant.json", name = "卖家分组")
    @ResponseBody
    public HtmlJsonReBean saveGroupListToMerchant(HttpServletRequest request, String users) {
        // Adds sellers to groups straight from a JSON list. Only the tenant is stamped on each
        // entry; the group and user codes come as the client sent them.
        if (StringUtils.isBlank(users)) {
            logger.error(CODE + ".saveGroupListToMerchant", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }
        List<UmGroupListDomain> umGroupListDomains = JsonUtil.buildNormalBinder().getJsonToList(users, UmGroupListDomain.class);
        if (ListUtil.isEmpty(umGroupListDomains)) {
            logger.error(CODE + ".saveGroupListToMerchant", "umGroupListDomains is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "所选卖家为空");
        }
        for (UmGroupListDomain groupListDomain : umGroupListDomains) {
            groupListDomain.setTenantCode(getTenantCode(request));
        }
        return umGroupServiceRepository.saveGroupListBatch(umGroupListDomains);
    }

    @RequestMapping(value = "deleteGroupListToMerchant.json", name = "地区分组移除卖家")
    @ResponseBody
    public HtmlJsonReBean deleteGroupListToMerchant(HttpServletRequest request, String groupListId) {
        if (StringUtils.isBlank(groupListId)) {
            logger.error(CODE + ".deleteGroupListToMerchant", "areaIds is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "param is null");
        }
        // The id must be numeric; otherwise Integer.valueOf throws NumberFormatException before
        // the repository is called.
        return umGroupServiceRepository.deleteGroupList(Integer.valueOf(groupListId));
    }

    /**
     * 查询分组过滤
     */
    @RequestMapping(value = "queryGroupUserMerchant.json", name = "精确查询未分组商家会员分页列表")
    @ResponseBody
    public SupQueryResult<UmGroupListReDomain> queryGroupUserMerchant(HttpServletRequest request) {
        // Queries the group-list table rather than userinfo, filtered by merchant quality and
        // ordered. No fuzzy key is set.
        Map<String, Object> param = assemMapParam(request);
        param.put("userinfoQuality", MemQua.MERCHANT.getCode());
        if (null != param) {
            param.put("order", true);
        }
        return umGroupServiceRepository.queryGroupListPage(param);
    }

    @RequestMapping(value = "saveBuyer.json", name = "增加经销商商家会员(买家会员)")
    @ResponseBody
    public HtmlJsonReBean saveBuyer(HttpServletRequest request, String params) {
        if (StringUtils.isBlank(params)) {
            logger.error(CODE + ".saveOperatorByDealerYunying", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }
        // Buyers are created with the dealer quality code through creatBuyer.
        return creatBuyer(request, params, MemQua.DEALER.getCode());
    }

    /**
     * Creates a buyer, then writes up to two apply records depending on which certificate URLs are
     * present, and finally sets the new record's state to 0.
     */
    public HtmlJsonReBean creatBuyer(HttpServletRequest request, String params, String userinfoQuality) {
        UmUserDomainBean umUserDomainBean = JsonUtil.buildNormalBinder().getJsonToObject(params, UmUserDomainBean.class);
        if (null == umUserDomainBean) {
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "object is null");
        }
        String tenantCode = getTenantCode(request);
        Map<String, Object> param = new HashMap<>();
        param.put("tenantCode", tenantCode);
        param.put("userinfoCompname", umUserDomainBean.getUserinfoCompname());
        SupQueryResult<UmUserinfoReDomainBean> umUserinfoResult = userServiceRepository.queryUserinfoPage(param);
        if (null != umUserinfoResult && ListUtil.isNotEmpty(umUserinfoResult.getList())) {
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "商家名称已存在");
        }
        umUserDomainBean.setUserinfoQuality(userinfoQuality);
        umUserDomainBean.setUserType(0);
        umUserDomainBean.setTenantCode(tenantCode);
        UserSession userSession = getUserSession(request);
        umUserDomainBean.setUserinfoParentCode(userSession.getUserPcode());
        umUserDomainBean.setUserinfoParentName(userSession.getUserName());
        // The channel is matched by putting the buyer's city code into channelMemcode with
        // fuzzy=true. Only the first hit's code and name are copied, and no hit leaves them unset.
        Map<String, Object> para = new HashMap<>();
        para.put("tenantCode", tenantCode);
        para.put("fuzzy", true);
        para.put("channelMemcode", umUserDomainBean.getCityCode());
        SupQueryResult<DisChannelReDomain> disChannelReDomainSupQueryResult = disChannelServiceRepository.queryChannelPage(para);
        if (null != disChannelReDomainSupQueryResult && ListUtil.isNotEmpty(disChannelReDomainSupQueryResult.getList())) {
            umUserDomainBean.setUserinfoChannelcode(disChannelReDomainSupQueryResult.getList().get(0).getChannelCode());
            umUserDomainBean.setUserinfoChannelname(disChannelReDomainSupQueryResult.getList().get(0).getChannelName());
        }
        // Sort is "1" when the first certificate URL is present and "3" when the second is. Both
        // present ends as "3", since the second test runs last.
        if (umUserDomainBean.getUserinfoCertUrl() != null && !"".equals(umUserDomainBean.getUserinfoCertUrl())) {
            umUserDomainBean.setUserinfoSort("1");
        }
        if (umUserDomainBean.getUserinfoCert1Url() != null && !"".equals(umUserDomainBean.getUserinfoCert1Url())) {
            umUserDomainBean.setUserinfoSort("3");
        }
        // The branch depends on how compareDate ranks now against Opcode1 and against Opcode2. If
        // it gives ≤0 for Opcode1 and ≥0 for Opcode2, Ocode is copied into Opcode and testsync
        // becomes 1. If it gives >0 for Opcode1, Ocode is copied into Opcode, Ocode is set to "1"
        // and testsync to 0. Any other outcome only sets testsync to 2.
        if (StringUtils.isNotBlank(umUserDomainBean.getUserinfoOpcode1()) && StringUtils.isNotBlank(umUserDomainBean.getUserinfoOpcode2())) {
            String opCode1 = umUserDomainBean.getUserinfoOpcode1();
            String opCode2 = umUserDomainBean.getUserinfoOpcode2();
            if (DateUtils.compareDate(new Date(), DateUtils.getDateToString(opCode1, "yyyy-MM-dd HH:mm:ss")) <= 0 && DateUtils.compareDate(new Date(), DateUtils.getDateToString(opCode2, "yyyy-MM-dd HH:mm:ss")) >= 0) {
                umUserDomainBean.setUserinfoOpcode(umUserDomainBean.getUserinfoOcode());
                umUserDomainBean.setUserinfoTestsync(1);
            } else if (DateUtils.compareDate(new Date(), DateUtils.getDateToString(opCode1, "yyyy-MM-dd HH:mm:ss")) > 0) {
                umUserDomainBean.setUserinfoOpcode(umUserDomainBean.getUserinfoOcode());
                umUserDomainBean.setUserinfoOcode("1");
                umUserDomainBean.setUserinfoTestsync(0);
            } else {
                umUserDomainBean.setUserinfoTestsync(2);
            }
        }
        HtmlJsonReBean htmlJsonReBean = userServiceRepository.sendOpenUserinfo(umUserDomainBean);
        // A failed non-null result is returned as it is. On success dataObj carries the new
        // userinfo code that the apply records below refer to.
        if (null != htmlJsonReBean && !htmlJsonReBean.isSuccess()) {
            return htmlJsonReBean;
        }
        String userinfoCode = htmlJsonReBean.getDataObj().toString();
        if (umUserDomainBean.getUserinfoCertUrl() != null && !"".equals(umUserDomainBean.getUserinfoCertUrl())) {
            // Apply type 1, quality name "认证": the first certificate URL goes into
            // QualityQtypeCode and Cert2No into DepartName. The role code comes from the tenant's
            // merchant quality.
            UmUserinfoapplyDomain umUserinfoapply = new UmUserinfoapplyDomain();
            String roleCode = userBaseServiceRepository.getQualityCode(userSession.getTenantCode(), MemQua.MERCHANT.getCode());
            umUserinfoapply.setTenantCode(userSession.getTenantCode());
            umUserinfoapply.setUserinfoapplyType(1);
            umUserinfoapply.setQualityCode(MemQua.DEALER.getCode());
            umUserinfoapply.setQualityName("认证");
            umUserinfoapply.setUserinfoCode(userinfoCode);
            umUserinfoapply.setRoleCode(roleCode);
            umUserinfoapply.setUserCode(userSession.getUserCode());
            umUserinfoapply.setUserPhone(umUserDomainBean.getUserinfoPhone());
            // userinfoPhone and userPhone are each set twice, and the later assignments win: both
            // end up as the bean's userPhone, not its userinfoPhone.
            umUserinfoapply.setUserinfoPhone(umUserDomainBean.getUserinfoPhone());
            umUserinfoapply.setUserinfoType(1);
            umUserinfoapply.setUserinfoCompname(umUserDomainBean.getUserinfoCompname());
            umUserinfoapply.setDataState(1);
            umUserinfoapply.setUserNickname(umUserDomainBean.getUserinfoCorp());
            umUserinfoapply.setProvinceName(umUserDomainBean.getProvinceName());
            umUserinfoapply.setUserinfoPhone(umUserDomainBean.getUserPhone());
            umUserinfoapply.setProvinceCode(umUserDomainBean.getProvinceCode());
            umUserinfoapply.setAreaCode(umUserDomainBean.getAreaCode());
            umUserinfoapply.setAreaName(umUserDomainBean.getAreaName());
            umUserinfoapply.setCityName(umUserDomainBean.getCityName());
            umUserinfoapply.setCityCode(umUserDomainBean.getCityCode());
            umUserinfoapply.setUserPhone(umUserDomainBean.getUserPhone());
            umUserinfoapply.setQualityQtypeCode(umUserDomainBean.getUserinfoCertUrl());
            umUserinfoapply.setDepartName(umUserDomainBean.getUserinfoCert2No());
            umUserinfoapply.setUserinfoapplyDate(new Date());
            userServiceRepository.saveUserinfoapply(umUserinfoapply);
            logger.error("------------------------------认证成功--------------------------------");
        }
        if (umUserDomainBean.getUserinfoCert1Url() != null && !"".equals(umUserDomainBean.getUserinfoCert1Url())) {
            // Apply type 2, quality name "授权": the second certificate URL goes into
            // QualityQtypeName. The other fields are filled as in the type-1 record.
            String roleCode = userBaseServiceRepository.getQualityCode(userSession.getTenantCode(), MemQua.MERCHANT.getCode());
            UmUserinfoapplyDomain umUserinfoapplyDomain = new UmUserinfoapplyDomain();
            umUserinfoapplyDomain.setTenantCode(userSession.getTenantCode());
            umUserinfoapplyDomain.setUserinfoapplyType(2);
            umUserinfoapplyDomain.setQualityCode(MemQua.DEALER.getCode());
            umUserinfoapplyDomain.setQualityName("授权");
            umUserinfoapplyDomain.setUserinfoCode(userinfoCode);
            umUserinfoapplyDomain.setRoleCode(roleCode);
            umUserinfoapplyDomain.setUserCode(userSession.getUserCode());
            umUserinfoapplyDomain.setUserPhone(umUserDomainBean.getUserinfoPhone());
            umUserinfoapplyDomain.setUserinfoPhone(umUserDomainBean.getUserinfoPhone());
            umUserinfoapplyDomain.setUserinfoType(2);
            umUserinfoapplyDomain.setUserinfoCompname(umUserDomainBean.getUserinfoCompname());
            umUserinfoapplyDomain.setDataState(1);
            umUserinfoapplyDomain.setUserNickname(umUserDomainBean.getUserinfoCorp());
            umUserinfoapplyDomain.setProvinceName(umUserDomainBean.getProvinceName());
            umUserinfoapplyDomain.setUserinfoPhone(umUserDomainBean.getUserPhone());
            umUserinfoapplyDomain.setProvinceCode(umUserDomainBean.getProvinceCode());
            umUserinfoapplyDomain.setAreaCode(umUserDomainBean.getAreaCode());
            umUserinfoapplyDomain.setAreaName(umUserDomainBean.getAreaName());
            umUserinfoapplyDomain.setCityName(umUserDomainBean.getCityName());
            umUserinfoapplyDomain.setCityCode(umUserDomainBean.getCityCode());
            umUserinfoapplyDomain.setUserPhone(umUserDomainBean.getUserPhone());
            umUserinfoapplyDomain.setQualityQtypeName(umUserDomainBean.getUserinfoCert1Url());
            umUserinfoapplyDomain.setUserinfoapplyDate(new Date());
            userServiceRepository.saveUserinfoapply(umUserinfoapplyDomain);
            logger.error("------------------------------授权成功--------------------------------");
        }
        Map<String, Object> paramMap = new HashMap<String, Object>();
        paramMap.put("tenantCode", tenantCode);
        paramMap.put("userinfoCompname", umUserDomainBean.getUserinfoCompname());
        // The new buyer is found again by company name, which the first check in this method made
        // unique in the tenant. The first match's state is set to 0 with nulls for the other two
        // arguments.
        SupQueryResult<UmUserinfoReDomainBean> buyerResult = userServiceRepository.queryUserinfoPage(paramMap);
        Integer userinfoId = buyerResult.getList().get(0).getUserinfoId();
        userServiceRepository.updateUserinfoState(userinfoId, 0, null, null);
        return htmlJsonReBean;
    }

    @RequestMapping(value = "saveUserinfoByCode.json", name = "新增会员并绑定企业信用代码")
    @ResponseBody
    public HtmlJsonReBean updateUserinfoByCode(HttpServletRequest request, String userinfoJosn, String code) {
        if (StringUtils.isBlank(userinfoJosn)) {
            logger.error(CODE + ".saveOperatorByDealerYunying", "userinfoJosn is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }
        UmUserDomainBean umUserDomainBean = JsonUtil.buildNormalBinder().getJsonToObject(userinfoJosn, UmUserDomainBean.class);
        String tenantCode = getTenantCode(request);
        Map<String, Object> param = new HashMap<>();
        param.put("tenantCode", tenantCode);
        List<UmUserinfoReDomainBean> companyList = null;
        // The company must exist with userinfoInvite "1" and have no phone yet. Both failures
        // return "当前企业不存在" under different response codes: CODE + ".userinfoCert2No" when none is
        // found, CODE + ".NotEmpty" when it already has a phone.
        if (StringUtils.isNotBlank(umUserDomainBean.getUserinfoCert2No())) {
            param.put("userinfoCert2No", umUserDomainBean.getUserinfoCert2No());
            param.put("userinfoInvite", "1");
            companyList = userServiceRepository.queryUserinfoPage(param).getList();
            if (ListUtil.isEmpty(companyList)) {
                return new HtmlJsonReBean(CODE + ".userinfoCert2No", "当前企业不存在");
            }
            if (ListUtil.isNotEmpty(companyList) && StringUtils.isNotBlank(companyList.get(0).getUserinfoPhone())) {
                logger.error(CODE + ".getUserinfoPhone", companyList.get(0).getUserinfoPhone());
                return new HtmlJsonReBean(CODE + ".NotEmpty", "当前企业不存在");
            }
            param.remove("userinfoCert2No");
        }
        // The phone must not already be a userinfoPhone in the tenant, and when given it must pass
        // the same verification-code check as the mini-program flow.
        if (StringUtils.isNotBlank(umUserDomainBean.getUserPhone())) {
            param.put("userinfoPhone", umUserDomainBean.getUserPhone());
            List<UmUserinfoReDomainBean> umUserList = userServiceRepository.queryUserinfoPage(param).getList();
            if (ListUtil.isNotEmpty(umUserList)) {
                return new HtmlJsonReBean(CODE + ".loginIn.no", "手机号已存在");
            }
            param.remove("userinfoPhone");
        }
        String proappCode = getProappCode(request);
        //执行验证码验证
        if (StringUtils.isNotBlank(umUserDomainBean.getUserPhone())) {
            if (StringUtils.isBlank(code)) {
                return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "验证码为空");
            }
            Map<String, Object> checkResult = userBaseServiceRepository.checkExecuteRandomValidity("0", umUserDomainBean.getUserPhone(), code, proappCode, tenantCode, false);
            if (!(Boolean) checkResult.get("flag")) {
                return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, checkResult.get("message").toString());
            }
        }
        umUserDomainBean.setUserType(1);
        umUserDomainBean.setTenantCode(tenantCode);
        // A credit code is effectively mandatory. Without one companyList stays null and the
        // request fails here, after the phone and code checks have already run.
        if (null == companyList) {
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "企业信用代码为空");
        }
        logger.error(CODE + ".测试", companyList.get(0).getUserinfoCode());
        // The new user's parent code is the matched company's userinfo code, which ties the user
        // to that company.
        umUserDomainBean.setUserPcode(companyList.get(0).getUserinfoCode());

        UmUserinfoDomainBean umUserinfoDomainBean = new UmUserinfoDomainBean();
        try {
            // Every property of the user bean is copied onto a new userinfo bean; a failed copy
            // returns "参数错误". The fields set after it override the copied values.
            BeanUtils.copyAllPropertys(umUserinfoDomainBean, umUserDomainBean);
        } catch (Exception e) {
            logger.error(CODE + ".updateUserinfoByCode", "copyAllPropertys" + e);
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "参数错误");
        }


        // Id and code come from the matched company, so the update targets it. Corporate name and
        // contact take the user name, both phone fields take the user's phone, and invite flips
        // from "1" to "0".
        umUserinfoDomainBean.setUserinfoId(companyList.get(0).getUserinfoId());
        umUserinfoDomainBean.setUserinfoCode(companyList.get(0).getUserinfoCode());
        umUserinfoDomainBean.setUserinfoCorp(umUserDomainBean.getUserName());
        umUserinfoDomainBean.setUserinfoPhone(umUserDomainBean.getUserPhone());
        umUserinfoDomainBean.setUserinfoTel(umUserDomainBean.getUserPhone());
        umUserinfoDomainBean.setUserinfoCon(umUserDomainBean.getUserName());
        umUserinfoDomainBean.setUserinfoType(1);
        umUserinfoDomainBean.setUserinfoInvite("0");
        umUserinfoDomainBean.setUserinfoQuality(MemQua.DEALER.getCode());
        // The company update's result is ignored. The response is the result of saving the user.
        userServiceRepository.updateUserinfoBean(umUserinfoDomainBean);
        return userServiceRepository.saveUser(umUserDomainBean);
    }
}
