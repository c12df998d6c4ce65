/*
 * Provides shared member workflows for controllers: registration after a code check, uniqueness
 * checks on name, phone and shop name, qualification applications and their review, and member
 * listing with optional Excel export. Registration runs check first, then sets tenant, parent,
 * type and state on the bean and sends it through sendOpenUserinfo. The two code-verification
 * entry points wrap registration with checkCode and always register as pending. Saving an
 * application and reviewing one both write the application first and change the member's state
 * afterwards. The cover*State helpers replace a row's dataState with a label from one of two fixed
 * tables.
 */
package com.altelio.laser.controller.um.controller;

import com.altelio.laser.controller.core.auth.UserSession;
import com.altelio.laser.controller.core.bean.HtmlJsonReBean;
import com.altelio.laser.controller.facade.sc.repository.ScShopdeServiceRepository;
import com.altelio.laser.controller.facade.um.domain.UmUserDomainBean;
import com.altelio.laser.controller.facade.um.domain.UmUserReDomainBean;
import com.altelio.laser.controller.facade.um.domain.UmUserinfoDomainBean;
import com.altelio.laser.controller.facade.um.domain.UmUserinfoReDomainBean;
import com.altelio.laser.controller.facade.um.domain.UmUserinfoapplyDomain;
import com.altelio.laser.controller.facade.um.domain.UmUserinfoapplyReDomain;
import com.altelio.laser.controller.facade.um.repository.UserBaseServiceRepository;
import com.altelio.laser.controller.facade.um.repository.UserServiceRepository;
import com.altelio.laser.controller.springmvc.SpringmvcController;
import com.talvibex.laser.service.suppercore.transformer.SupQueryResult;
import com.talvibex.laser.service.tool.util.ListUtil;
import com.talvibex.laser.service.tool.util.StringUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;

import userexceltemplate.ExcelExportTemplate;

/**
 * 会员公用流程：注册开通、重复校验、验证码校验、资质申请与审核、会员列表与导出
 */
public abstract class UserComCon extends SpringmvcController {
    /**
     * Prefix for error log keys.
     */
    private static String CODE = "um.userCom.con";

    @Autowired
    protected UserServiceRepository userServiceRepository;
    @Autowired
    private UserBaseServiceRepository userBaseRepository;
    @Autowired
    private ScShopdeServiceRepository scShopdeRepository;

    /**
     * 会员分页列表（exportFlag=true 时导出）
     */
    protected SupQueryResult<UmUserinfoReDomainBean> queryUserinfoByCommon(HttpServletRequest request) {
        Map<String, Object> param = assemMapParam(request);
        // Adds the order and fuzzy flags to the backend query; their effect is decided by the
        // route.
        param.put("order", true);
        param.put("fuzzy", true);
        // The fixed title becomes the file and sheet name when exportFlag is set.
        return queryUserinfoPageComes(request, "会员列表", param);
    }

    /**
     * 会员分页列表；exportFlag=true 时按 excelTemplate 导出到 Excel 并返回 null
     */
    protected SupQueryResult<UmUserinfoReDomainBean> queryUserinfoPageComes(HttpServletRequest request, String fileName,
            Map<String, Object> param) {
        // A missing key gives the text null, which parses as false, so export is turned on only by
        // a value equal to true, ignoring case.
        if (Boolean.parseBoolean(String.valueOf(param.get("exportFlag")))) {
            String excelTemplate = null == param.get("excelTemplate") ? "" : String.valueOf(param.get("excelTemplate"));
            Map<String, Object> infoMap = new HashMap<>();
            // A blank template selects the default user columns, and ysQua and sdx select their
            // own sets. Any other value leaves headMap unset, so exportComExcel derives the
            // columns from the data.
            if (StringUtils.isBlank(excelTemplate)) {
                infoMap.put("headMap", ExcelExportTemplate.covertUserHeadExcelParam());
            } else if ("ysQua".equals(excelTemplate)) {
                infoMap.put("headMap", ExcelExportTemplate.covertUserHeadysQuaExcelParam());
            } else if ("sdx".equals(excelTemplate)) {
                infoMap.put("headMap", ExcelExportTemplate.covertUserHeadSdxExcelParam());
            }
            UserSession userSession = getUserSession(request);
            // An anonymous request stores an empty userCode rather than null.
            infoMap.put("userCode", null == userSession ? "" : userSession.getUserCode());
            infoMap.put("fileName", fileName);
            try {
                // The export queries um.user.queryUserinfoPage with the same param map, so it uses
                // the listing's filters.
                exportComExcel(request, param, infoMap, "um.user.queryUserinfoPage", excelTemplate);
            } catch (Exception e) {
                logger.error(CODE + ".queryUserinfoPageComes.exportExcel", "导出异常！", e);
            }
            // null signals that an export ran, so callers must not read the result as a page.
            return null;
        }
        // Without export the plain page query result is returned.
        return userServiceRepository.queryUserinfoPage(param);
    }

    /**
     * 会员分页列表，每个会员带其资质申请（会员服务查询时带出）
     */
    protected SupQueryResult<UmUserinfoReDomainBean> queryNewUserinfoPageComes(HttpServletRequest request, String fileName,
            Map<String, Object> param) {
        // Delegates unchanged to queryUserinfoPageComes, so export works the same here.
        return queryUserinfoPageComes(request, fileName, param);
    }

    /**
     * 按条件查询会员，每个会员带其资质（会员服务查询时带出）
     */
    protected SupQueryResult<UmUserinfoReDomainBean> buildUserinfo(Map<String, Object> param) {
        // Passes param straight to the page query, with no tenant or export handling added.
        return userServiceRepository.queryUserinfoPage(param);
    }

    /**
     * 注册信息重复校验：会员名称、手机号、店铺名称；userinfoCode 为自身时不算重复
     */
    protected HtmlJsonReBean check(HttpServletRequest request, String userinfoCompname, String userPhone, String shopdeName,
            String userinfoCode) {
        // All three checks are scoped to the resolved tenant, so the same name in another tenant
        // does not clash.
        String tenantCode = getTenantCode(request);
        // A clash is any match whose userinfoCode differs from the given one. A null userinfoCode,
        // as during registration, makes any match a clash.
        if (StringUtils.isNotBlank(userinfoCompname)
                && isTaken(userServiceRepository.queryUserinfoPage(getQueryMapParam("tenantCode,userinfoCompname", tenantCode, userinfoCompname)).getList(), userinfoCode)) {
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "名称已存在");
        }
        if (StringUtils.isNotBlank(userPhone)) {
            List<UmUserReDomainBean> userList = userServiceRepository.queryUserPage(getQueryMapParam("tenantCode,userPhone", tenantCode, userPhone)).getList();
            // Phone matches compare userinfoCode with the user's userPcode. Example: userinfoCode
            // M1 with one match whose userPcode is M1 passes, but an extra match with M2 fails.
            if (userList.stream().anyMatch(user -> null == userinfoCode || !userinfoCode.equals(user.getUserPcode()))) {
                return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "手机号已存在");
            }
        }
        // Shop names are compared against the shop's memberCode in the same way.
        if (StringUtils.isNotBlank(shopdeName) && scShopdeRepository.queryShopdePage(getQueryMapParam("tenantCode,shopdeName", tenantCode, shopdeName))
                .getList().stream().anyMatch(shopde -> null == userinfoCode || !userinfoCode.equals(shopde.getMemberCode()))) {
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "店铺名称已存在");
        }
        // Checks run in the order name, phone, shop and stop at the first clash; a blank field
        // skips its check.
        return new HtmlJsonReBean();
    }

    private boolean isTaken(List<UmUserinfoReDomainBean> list, String userinfoCode) {
        // anyMatch on an empty list is false, so no matches means the value is free.
        return list.stream().anyMatch(userinfo -> null == userinfoCode || !userinfoCode.equals(userinfo.getUserinfoCode()));
    }

    /**
     * 手机验证码注册（需要审核）
     */
    protected HtmlJsonReBean checkAndCodeVerification(HttpServletRequest request, UmUserDomainBean umUserDomainBean, String code,
            String qualityCode) {
        // A null bean is rejected before the code check reads its phone.
        if (null == umUserDomainBean) {
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "参数为空");
        }
        HtmlJsonReBean htmlJsonReBean = checkCode(request, umUserDomainBean.getUserPhone(), code);
        // Registration runs only after a successful code check, always with pass false, so the
        // member starts at state 4.
        return htmlJsonReBean.isSuccess() ? saveUserStoreCommon(request, umUserDomainBean, qualityCode, false) : htmlJsonReBean;
    }

    /**
     * 邮箱验证码注册（需要审核）
     */
    protected HtmlJsonReBean checkAndCodeVerifications(HttpServletRequest request, UmUserDomainBean umUserDomainBean, String code,
            String qualityCode) {
        if (null == umUserDomainBean) {
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "参数为空");
        }
        // Follows the phone variant's flow but checks the code against the email address as the
        // receiver.
        HtmlJsonReBean htmlJsonReBean = checkCode(request, umUserDomainBean.getUserinfoEmail(), code);
        return htmlJsonReBean.isSuccess() ? saveUserStoreCommon(request, umUserDomainBean, qualityCode, false) : htmlJsonReBean;
    }

    /**
     * 校验会员手机验证码后更新会员
     */
    protected HtmlJsonReBean updateCheckAndCodeVerification(HttpServletRequest request, UmUserinfoDomainBean umUserinfoDomainBean,
            String code, String qualityCode) {
        // userinfoCode is required because the update is addressed by it.
        if (null == umUserinfoDomainBean || StringUtils.isBlank(umUserinfoDomainBean.getUserinfoCode())) {
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "参数为空");
        }
        HtmlJsonReBean htmlJsonReBean = checkCode(request, umUserinfoDomainBean.getUserinfoPhone(), code);
        if (!htmlJsonReBean.isSuccess()) {
            return htmlJsonReBean;
        }
        // The quality code replaces whatever the bean carried, including with null.
        umUserinfoDomainBean.setUserinfoQuality(qualityCode);
        return userServiceRepository.updateUserinfoByUserinfoCode(umUserinfoDomainBean);
    }

    private HtmlJsonReBean checkCode(HttpServletRequest request, String receiver, String code) {
        // A blank receiver or code fails before the backend is called.
        if (StringUtils.isBlank(receiver) || StringUtils.isBlank(code)) {
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "验证码为空");
        }
        // The literal "0" and false are passed unchanged for both phone and email receivers.
        Map<String, Object> result = userBaseRepository.checkExecuteRandomValidity("0", receiver, code, getProappCode(request),
                getTenantCode(request), false);
        // The reply must carry a Boolean flag, since it is unboxed directly. A false flag returns
        // the service's message as the error text.
        return (Boolean) result.get("flag") ? new HtmlJsonReBean() : new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, String.valueOf(result.get("message")));
    }

    /**
     * 开通会员及其管理员用户、资质申请与资质；pass 为 true 时直接启用（0），否则待审核（4）
     */
    protected HtmlJsonReBean saveUserStoreCommon(HttpServletRequest request, UmUserDomainBean umUserDomainBean, String qualityCode,
            boolean pass) {
        if (null == umUserDomainBean) {
            logger.error(CODE + ".saveUserStoreCommon", "umUserDomainBean is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "参数为空");
        }
        // Registration checks name and phone but skips the shop name. Because userinfoCode is
        // null, any existing match blocks registration.
        HtmlJsonReBean htmlJsonReBean = check(request, umUserDomainBean.getUserinfoCompname(), umUserDomainBean.getUserPhone(), null, null);
        if (!htmlJsonReBean.isSuccess()) {
            return htmlJsonReBean;
        }
        String tenantCode = getTenantCode(request);
        UserSession userSession = getUserSession(request);
        // A logged-in user registering a member becomes its parent unless a parent code was
        // already given.
        if (null != userSession && StringUtils.isBlank(umUserDomainBean.getUserinfoParentCode())) {
            umUserDomainBean.setUserinfoParentCode(userSession.getUserPcode());
            umUserDomainBean.setUserinfoParentName(userSession.getMerberCompname());
        }
        // Tenant, quality, user type 0 and state are set here, replacing whatever the client sent.
        umUserDomainBean.setTenantCode(tenantCode);
        umUserDomainBean.setUserinfoQuality(qualityCode);
        umUserDomainBean.setUserType(0);
        // Example: pass true gives member state 0 and application state 1, while pass false gives
        // 4 and 0.
        umUserDomainBean.setDataState(pass ? 0 : 4);
        if (ListUtil.isNotEmpty(umUserDomainBean.getUmUserinfoapplyDomainList())) {
            for (UmUserinfoapplyDomain umUserinfoapplyDomain : umUserDomainBean.getUmUserinfoapplyDomainList()) {
                umUserinfoapplyDomain.setDataState(pass ? 1 : 0);
                // Each application copies the member's name and phone so it matches the member
                // being registered.
                umUserinfoapplyDomain.setUserinfoCompname(umUserDomainBean.getUserinfoCompname());
                umUserinfoapplyDomain.setUserPhone(umUserDomainBean.getUserPhone());
            }
        }
        // Member and applications go out as one bean in a single call, and the reply is returned
        // as is.
        return userServiceRepository.sendOpenUserinfo(umUserDomainBean);
    }

    /**
     * 保存会员的资质申请（同资质已有申请则修改）；changeState 为 true 时会员置为申请中（2）
     */
    protected HtmlJsonReBean saveUserinfoapplyCom(HttpServletRequest request, UmUserinfoapplyDomain umUserinfoapplyDomain,
            String qualityCode, boolean changeState) {
        // With replace true, an existing application for the same quality is updated instead of a
        // new one being added.
        return saveUserinfoapplyOf(request, umUserinfoapplyDomain, qualityCode, changeState, true);
    }

    /**
     * 新增会员的资质申请；changeState 为 true 时会员置为申请中（2）
     */
    protected HtmlJsonReBean saveUserinfoapplyComNew(HttpServletRequest request, UmUserinfoapplyDomain umUserinfoapplyDomain,
            String qualityCode, boolean changeState) {
        // With replace false, a new application is always inserted, even if one for this quality
        // exists.
        return saveUserinfoapplyOf(request, umUserinfoapplyDomain, qualityCode, changeState, false);
    }

    /**
     * 按申请类别保存资质申请
     */
    protected HtmlJsonReBean saveUserinfoapply(HttpServletRequest request, UmUserinfoapplyDomain umUserinfoapplyDomain, String type,
            boolean changeState, int userinfoapplyType) {
        // Sets the type on the caller's bean, then takes the replacing save path with type used as
        // the quality code.
        umUserinfoapplyDomain.setUserinfoapplyType(userinfoapplyType);
        return saveUserinfoapplyCom(request, umUserinfoapplyDomain, type, changeState);
    }

    private HtmlJsonReBean saveUserinfoapplyOf(HttpServletRequest request, UmUserinfoapplyDomain umUserinfoapplyDomain,
            String qualityCode, boolean changeState, boolean replace) {
        // userinfoCode is required to look up the member.
        if (null == umUserinfoapplyDomain || StringUtils.isBlank(umUserinfoapplyDomain.getUserinfoCode())) {
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "参数为空");
        }
        String tenantCode = getTenantCode(request);
        // The member is looked up under the request tenant, so a code from another tenant gives
        // not found.
        UmUserinfoReDomainBean userinfo = userServiceRepository.getUserinfoByCode(umUserinfoapplyDomain.getUserinfoCode(), tenantCode);
        if (null == userinfo) {
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "用户不存在");
        }
        umUserinfoapplyDomain.setTenantCode(tenantCode);
        // A blank qualityCode keeps the one already on the bean, which the lookup below then uses.
        if (StringUtils.isNotBlank(qualityCode)) {
            umUserinfoapplyDomain.setQualityCode(qualityCode);
        }
        // A blank company name is filled from the member record.
        if (StringUtils.isBlank(umUserinfoapplyDomain.getUserinfoCompname())) {
            umUserinfoapplyDomain.setUserinfoCompname(userinfo.getUserinfoCompname());
        }
        // Every save resets the application to state 0 and stamps the current time, including when
        // an existing one is replaced.
        umUserinfoapplyDomain.setDataState(0);
        umUserinfoapplyDomain.setUserinfoapplyDate(new java.util.Date());
        List<UmUserinfoapplyReDomain> applyList = userServiceRepository.queryUserinfoapplyPage(getQueryMapParam(
                "tenantCode,userinfoCode,qualityCode", tenantCode, userinfo.getUserinfoCode(), umUserinfoapplyDomain.getQualityCode())).getList();
        HtmlJsonReBean htmlJsonReBean;
        // When several applications match, the first one is replaced.
        if (replace && ListUtil.isNotEmpty(applyList)) {
            UmUserinfoapplyReDomain apply = applyList.get(0);
            umUserinfoapplyDomain.setUserinfoapplyId(apply.getUserinfoapplyId());
            htmlJsonReBean = userServiceRepository.updateDUserinfoapply(umUserinfoapplyDomain);
        } else {
            htmlJsonReBean = userServiceRepository.saveUserinfoapply(umUserinfoapplyDomain);
        }
        // The member moves to state 2 only after a successful save with changeState set. The
        // save's reply is returned whatever that state update replies.
        if (htmlJsonReBean.isSuccess() && changeState) {
            userServiceRepository.updateUserinfoState(userinfo.getUserinfoId(), 2, null, null);
        }
        return htmlJsonReBean;
    }

    /**
     * 审核资质申请：申请置为 dataState（附审核意见），会员置为 userinfoDataState
     */
    protected HtmlJsonReBean updateUserinfoapplyStateCommon(HttpServletRequest request, Integer userinfoapplyId, String memo,
            int dataState, int userinfoDataState) {
        if (null == userinfoapplyId) {
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "参数为空");
        }
        UmUserinfoapplyReDomain apply = userServiceRepository.getUserinfoapply(userinfoapplyId);
        if (null == apply) {
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "申请不存在");
        }
        // Review finds the member by the application's own code and tenant, not by the request
        // tenant.
        UmUserinfoReDomainBean userinfo = userServiceRepository.getUserinfoByCode(apply.getUserinfoCode(), apply.getTenantCode());
        if (null == userinfo) {
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "用户不存在");
        }
        Map<String, Object> map = new HashMap<>();
        map.put("memo", memo);
        // The memo travels in the extra map of the state update, and the old state is passed as
        // null.
        HtmlJsonReBean htmlJsonReBean = userServiceRepository.updateUserinfoapplyState(userinfoapplyId, dataState, null, map);
        // When the application update fails, the member state is left unchanged.
        if (!htmlJsonReBean.isSuccess()) {
            return htmlJsonReBean;
        }
        // The member state update's reply is the final result, so a failure here can follow a
        // successful application update.
        return userServiceRepository.updateUserinfoState(userinfo.getUserinfoId(), userinfoDataState, null, null);
    }

    /** 会员状态 */
    protected Map<String, Object> coverUserState(Map<String, Object> map) {
        // Members and shops share one table, and applications use the other.
        return coverDataState(map, USER_STATES);
    }

    /** 门店状态 */
    protected Map<String, Object> coverRetailerShopState(Map<String, Object> map) {
        return coverDataState(map, USER_STATES);
    }

    /** 会员入驻申请状态 */
    protected Map<String, Object> coverinFoApplicationPgState(Map<String, Object> map) {
        return coverDataState(map, APPLY_STATES);
    }

    /** 门店入驻申请状态 */
    protected Map<String, Object> coverRretailerApplicationState(Map<String, Object> map) {
        return coverDataState(map, APPLY_STATES);
    }

    /**
     * Keys are dataState values as text because coverDataState looks up String.valueOf of the raw
     * value.
     */
    private static final Map<String, String> USER_STATES = new HashMap<>();
    private static final Map<String, String> APPLY_STATES = new HashMap<>();

    static {
        // The two tables use different codes for the pending label: 4 for members and 1 for
        // applications.
        USER_STATES.put("0", "启用");
        USER_STATES.put("-1", "停用");
        USER_STATES.put("4", "待审核");
        APPLY_STATES.put("1", "待审核");
        APPLY_STATES.put("2", "审核通过");
        APPLY_STATES.put("3", "审核拒绝");
    }

    /**
     * Changes and returns the same map, replacing dataState in place.
     */
    private Map<String, Object> coverDataState(Map<String, Object> map, Map<String, String> states) {
        String dataState = String.valueOf(map.get("dataState"));
        // An unmapped value becomes 未知状态: followed by the value, and a missing key shows as
        // 未知状态:null. Example: -1 under USER_STATES becomes 停用.
        map.put("dataState", states.getOrDefault(dataState, "未知状态:" + dataState));
        return map;
    }
}
