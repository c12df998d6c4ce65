/*
 * Wraps user, member (userinfo) and member-application operations named "um.user.*", plus one
 * points lookup, over the BaseServiceRepository send helpers. Most methods forward their arguments
 * directly. The compound ones chain calls: sendOpenUserinfo checks for duplicates through
 * queryUserPage, saves the userinfo, saves the user with userPcode set to the returned userinfo
 * code, and then saves the attached applications and qualifications. Before sending, domains
 * become maps through toParam and are filtered by field-name prefix, so user fields and userinfo
 * fields each go to their own operation. The loop methods send one request per row of a query page
 * and return only the last reply.
 */
package com.altelio.laser.controller.facade.um.repository;

import com.altelio.laser.controller.core.bean.HtmlJsonReBean;
import com.altelio.laser.controller.facade.BaseServiceRepository;
import com.altelio.laser.controller.facade.um.domain.CtCustrelEmpReDomain;
import com.altelio.laser.controller.facade.um.domain.MemberInfoDomain;
import com.altelio.laser.controller.facade.um.domain.UmUserDomainBean;
import com.altelio.laser.controller.facade.um.domain.UmUserReDomainBean;
import com.altelio.laser.controller.facade.um.domain.UmUserinfoDomainBean;
import com.altelio.laser.controller.facade.um.domain.UmUserinfoReDomainBean;
import com.altelio.laser.controller.facade.um.domain.UmUserinfoapplyDomain;
import com.altelio.laser.controller.facade.um.domain.UmUserinfoapplyQuaDomain;
import com.altelio.laser.controller.facade.um.domain.UmUserinfoapplyReDomain;
import com.talvibex.laser.service.suppercore.transformer.SupQueryResult;
import com.talvibex.laser.service.tool.util.StringUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Service;

/**
 * User 服务
 */
@Service
public class UserServiceRepository extends BaseServiceRepository {

    public HtmlJsonReBean deleteUser(Integer userId) {
        return sendReBean("um.user.deleteUser", getQueryMapParam("userId", userId));
    }

    public HtmlJsonReBean deleteUserinfo(Integer userinfoId) {
        return sendReBean("um.user.deleteUserinfo", getQueryMapParam("userinfoId", userinfoId));
    }

    public UmUserReDomainBean getUser(Integer userId) {
        return sendReObject("um.user.getUser", getQueryMapParam("userId", userId), UmUserReDomainBean.class);
    }

    public UmUserReDomainBean getUserByName(String userName, String tenantCode) {
        // Same operation as getUser, but the user is looked up by name and tenant instead of by
        // id.
        return sendReObject("um.user.getUser", getQueryMapParam("userName,tenantCode", userName, tenantCode), UmUserReDomainBean.class);
    }

    public UmUserinfoReDomainBean getUserinfo(Integer userinfoId) {
        return sendReObject("um.user.getUserinfo", getQueryMapParam("userinfoId", userinfoId), UmUserinfoReDomainBean.class);
    }

    /** 会员及其资质、资质申请 */
    public UmUserinfoReDomainBean getUserinfoByCode(String userinfoCode, String tenantCode) {
        return sendReObject("um.user.getUserinfo", getQueryMapParam("userinfoCode,tenantCode", userinfoCode, tenantCode), UmUserinfoReDomainBean.class);
    }

    public UmUserinfoapplyReDomain getUserinfoapply(Integer userinfoapplyId) {
        return sendReObject("um.user.getUserinfoapply", getQueryMapParam("userinfoapplyId", userinfoapplyId), UmUserinfoapplyReDomain.class);
    }

    public UmUserinfoapplyReDomain getUserinfoapplyByCode(String tenantCode, String userinfoapplyCode) {
        return sendReObject("um.user.getUserinfoapply", getQueryMapParam("tenantCode,userinfoapplyCode", tenantCode, userinfoapplyCode), UmUserinfoapplyReDomain.class);
    }

    public SupQueryResult<CtCustrelEmpReDomain> queryCustrelEmpPage(Map<String, Object> param) {
        return sendReSupQueryResult("um.user.queryCustrelEmpPage", param, CtCustrelEmpReDomain.class);
    }

    public List<UmUserReDomainBean> queryUserList(Map<String, Object> param) {
        return sendReList("um.user.queryUserList", param, UmUserReDomainBean.class);
    }

    public SupQueryResult<UmUserReDomainBean> queryUserPage(Map<String, Object> param) {
        return sendReSupQueryResult("um.user.queryUserPage", param, UmUserReDomainBean.class);
    }

    public List<UmUserinfoReDomainBean> queryUserinfoList(Map<String, Object> param) {
        return sendReList("um.user.queryUserinfoList", param, UmUserinfoReDomainBean.class);
    }

    public SupQueryResult<UmUserinfoReDomainBean> queryUserinfoPage(Map<String, Object> param) {
        return sendReSupQueryResult("um.user.queryUserinfoPage", param, UmUserinfoReDomainBean.class);
    }

    public SupQueryResult<UmUserinfoapplyReDomain> queryUserinfoapplyPage(Map<String, Object> param) {
        return sendReSupQueryResult("um.user.queryUserinfoapplyPage", param, UmUserinfoapplyReDomain.class);
    }

    public SupQueryResult<UmUserinfoapplyQuaDomain> queryUserinfoapplyQuaPage(Map<String, Object> param) {
        return sendReSupQueryResult("um.user.queryUserinfoapplyQuaPage", param, UmUserinfoapplyQuaDomain.class);
    }

    public HtmlJsonReBean saveUser(UmUserDomainBean domain) {
        // userParam strips userinfo and nested umUserinfo fields before sending, keeping only
        // userinfoQuality.
        return sendReBean("um.user.saveUser", userParam(toParam(domain)));
    }

    /** 保存会员，所带的资质申请与资质存入各自的表 */
    public HtmlJsonReBean saveUserinfo(UmUserinfoDomainBean domain) {
        // userinfoParam leaves out the nested lists, which are saved separately below.
        HtmlJsonReBean reBean = sendReBean("um.user.saveUserinfo", userinfoParam(domain));
        // The reply's dataObj is taken as the new userinfo code. Applications and qualifications
        // are sent only after a successful save, their replies are not checked, and the returned
        // bean reflects only the userinfo save.
        if (reBean.isSuccess()) {
            saveOfUserinfo(String.valueOf(reBean.getDataObj()), domain.getTenantCode(), domain.getUmUserinfoapplyDomainList(), domain.getUmUserinfoQuaDomainList());
        }
        return reBean;
    }

    public HtmlJsonReBean saveUserinfoapply(UmUserinfoapplyDomain domain) {
        return sendDomain("um.user.saveUserinfoapply", domain);
    }

    /**
     * 开通会员：保存 userinfo（userinfo 字段与公共字段，手机号缺省为管理员的），再保存其 user（user 字段与公共字段，userPcode 为 userinfo 代码），
     * 以及所带的资质申请与资质；成功时 dataObj 为 userinfo 代码。同租户已有同登录名或同手机号的用户时拒绝
     */
    public HtmlJsonReBean sendOpenUserinfo(UmUserDomainBean domain) {
        // The duplicate check looks only at the rows listed in the page returned for this tenant.
        // For example, if a stored user is named "a" and the given name is "a", the request is
        // rejected; a blank given phone never counts as a match, because same() ignores blanks.
        if (queryUserPage(getQueryMapParam("tenantCode", domain.getTenantCode())).getList().stream()
                .anyMatch(user -> same(user.getUserName(), domain.getUserName()) || same(user.getUserPhone(), domain.getUserPhone()))) {
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "登录名或手机号已注册");
        }
        Map<String, Object> userinfo = new HashMap<>();
        toParam(domain).forEach((name, value) -> {
            // Keeps every name not starting with "user", plus those starting with "userinfo". For
            // example, "tenantCode" and "userinfoPhone" are kept, while "userName" is dropped.
            // "umUserinfoapplyDomainList" passes this filter because it starts with "um", which is
            // why the two removals follow.
            if (!name.startsWith("user") || name.startsWith("userinfo")) {
                userinfo.put(name, value);
            }
        });
        userinfo.remove("umUserinfoapplyDomainList");
        userinfo.remove("umUserinfoQuaDomainList");
        // userinfoDataState overrides the shared dataState for the userinfo only; the user map
        // built below keeps the domain's dataState.
        if (null != domain.getUserinfoDataState()) {
            userinfo.put("dataState", domain.getUserinfoDataState());
        }
        // userinfo is its own HashMap, so the keys put into it afterwards do not reach the user
        // map.
        Map<String, Object> user = userParam(toParam(domain));
        // Covers both an absent key and a null value: the member's phone then defaults to the
        // user's phone.
        if (null == userinfo.get("userinfoPhone")) {
            userinfo.put("userinfoPhone", domain.getUserPhone());
        }
        // The userinfo is saved first because the user needs its code as userPcode; if this fails,
        // nothing else is sent.
        HtmlJsonReBean reBean = sendReBean("um.user.saveUserinfo", userinfo);
        if (!reBean.isSuccess()) {
            return reBean;
        }
        user.put("userPcode", reBean.getDataObj());
        HtmlJsonReBean userReBean = sendReBean("um.user.saveUser", user);
        // On a failed user save, the user reply is returned, and this method does not undo the
        // userinfo saved above.
        if (!userReBean.isSuccess()) {
            return userReBean;
        }
        // The returned reply is the userinfo one, so a caller reads the new userinfo code from its
        // dataObj.
        saveOfUserinfo(String.valueOf(reBean.getDataObj()), domain.getTenantCode(), domain.getUmUserinfoapplyDomainList(), domain.getUmUserinfoQuaDomainList());
        return reBean;
    }

    public HtmlJsonReBean updateDUserinfoapply(UmUserinfoapplyDomain domain) {
        return sendDomain("um.user.updateUserinfoapply", domain);
    }

    public HtmlJsonReBean updateUser(UmUserDomainBean domain) {
        return sendReBean("um.user.updateUser", userParam(toParam(domain)));
    }

    public HtmlJsonReBean updateUserPwsswd(Integer userId, String userPwsswd) {
        // Goes through the general user update with only the id and the password field set.
        return sendReBean("um.user.updateUser", getQueryMapParam("userId,userPwsswd", userId, userPwsswd));
    }

    public HtmlJsonReBean updateUserinfo(UmUserinfoDomainBean domain) {
        return sendReBean("um.user.updateUserinfo", userinfoParam(domain));
    }

    public HtmlJsonReBean updateUserinfoBean(UmUserinfoDomainBean domain) {
        return updateUserinfo(domain);
    }

    public HtmlJsonReBean updateUserinfoState(Integer userinfoId, Integer dataState, Integer oldDataState) {
        // Delegates with a null extra map.
        return updateUserinfoState(userinfoId, dataState, oldDataState, null);
    }

    public HtmlJsonReBean updateUserinfoState(Integer userinfoId, Integer dataState, Integer oldDataState, Map<String, Object> map) {
        return sendUpdateState("um.user.updateUserinfoState", "userinfoId", userinfoId, dataState, oldDataState, map);
    }

    /**
     * 会员启停时其下用户的状态随之改变
     */
    public HtmlJsonReBean updateWaiterDataState(String userinfoCode, String tenantCode, String dataState) {
        // If the userinfo has no users, the bean created here is returned as is.
        HtmlJsonReBean htmlJsonReBean = new HtmlJsonReBean();
        // Users are selected by userPcode, which sendOpenUserinfo sets to the userinfo code.
        // Integer.valueOf throws NumberFormatException on a non-numeric dataState, and no old
        // state is passed. Each user gets its own request, and only the last reply survives.
        for (UmUserReDomainBean user : queryUserPage(getQueryMapParam("userPcode,tenantCode", userinfoCode, tenantCode)).getList()) {
            htmlJsonReBean = sendUpdateState("um.user.updateUserState", "userId", user.getUserId(), Integer.valueOf(dataState), null, null);
        }
        return htmlJsonReBean;
    }

    /**
     * 会员的资质申请都记下备注
     */
    public HtmlJsonReBean updateUserinfoapplyMemo(String userinfoCode, String memo) {
        HtmlJsonReBean htmlJsonReBean = new HtmlJsonReBean();
        // The applications are found by userinfoCode alone, with no tenant filter. Each one is
        // updated by id with the same memo, and the last reply is returned, or the empty bean if
        // there were no applications.
        for (UmUserinfoapplyReDomain apply : queryUserinfoapplyPage(getQueryMapParam("userinfoCode", userinfoCode)).getList()) {
            htmlJsonReBean = sendReBean("um.user.updateUserinfoapply", getQueryMapParam("userinfoapplyId,memo", apply.getUserinfoapplyId(), memo));
        }
        return htmlJsonReBean;
    }

    /**
     * 按会员编码与租户更新分享者代码（userinfoDiscode）
     */
    public HtmlJsonReBean updateUserinfoDiscode(Map<String, Object> param) {
        // Passes the caller's map straight to the general userinfo update; the caller must supply
        // the keys that identify the member.
        return sendReBean("um.user.updateUserinfo", param);
    }

    /**
     * 会员资质为多个之一（userinfoQuality 以 | 分隔）的分页列表
     */
    public SupQueryResult<UmUserinfoReDomainBean> queryBFQuality(Map<String, Object> param) {
        // The map is copied so the caller's param is not changed.
        Map<String, Object> map = new HashMap<>(param);
        // Splits on a literal pipe, because the pipe is escaped for the regex. For example, "A|B"
        // becomes ["A", "B"]; if the key is missing, String.valueOf gives "null" and the list
        // becomes ["null"].
        map.put("userinfoQuality", Arrays.asList(String.valueOf(param.get("userinfoQuality")).split("\\|")));
        return queryUserinfoPage(map);
    }

    public HtmlJsonReBean saveGoodsList(List<UmUserinfoDomainBean> list) {
        // Sends the userinfo domains as one batch to the userinfo batch operation.
        return sendSaveBatch("um.user.saveUserinfoBatch", list);
    }

    /**
     * 积分会员（memId 为会员的 userinfoOcode）
     */
    public MemberInfoDomain queryMemberInfoByMemId(String memId, String tenantCode) {
        // Uses the "up.upoints" operation rather than a "um.user" one, keyed by memId and
        // tenantCode.
        return sendReObject("up.upoints.getMemberInfo", getQueryMapParam("memId,tenantCode", memId, tenantCode), MemberInfoDomain.class);
    }

    /**
     * 分配会员给用户：会员（按 userinfoCode、tenantCode）及其资质申请的上级改为 userinfoParentCode、userinfoParentName
     */
    public HtmlJsonReBean updateUserinfoapplyParentCode(UmUserinfoapplyDomain domain) {
        // A blank userinfoCode is rejected before any request is made.
        if (StringUtils.isBlank(domain.getUserinfoCode())) {
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "userinfoCode is null");
        }
        // Shared request body for the application updates and the final userinfo update.
        Map<String, Object> param = getQueryMapParam("userinfoCode,tenantCode,userinfoParentCode,userinfoParentName", domain.getUserinfoCode(),
                domain.getTenantCode(), domain.getUserinfoParentCode(), domain.getUserinfoParentName());
        for (UmUserinfoapplyReDomain apply : queryUserinfoapplyPage(getQueryMapParam("userinfoCode,tenantCode", domain.getUserinfoCode(), domain.getTenantCode())).getList()) {
            // Each application gets its own copy, so its userinfoapplyId never reaches param or
            // the userinfo update at the end.
            Map<String, Object> applyParam = new HashMap<>(param);
            applyParam.put("userinfoapplyId", apply.getUserinfoapplyId());
            // Replies from the application updates are ignored.
            sendReBean("um.user.updateUserinfoapply", applyParam);
        }
        // The member itself is updated last, and only this reply is returned.
        return sendReBean("um.user.updateUserinfo", param);
    }

    public UmUserReDomainBean getUserByUserPhone(String userPhone, String tenantCode) {
        return sendReObject("um.user.getUser", getQueryMapParam("userPhone,tenantCode", userPhone, tenantCode), UmUserReDomainBean.class);
    }

    public UmUserinfoReDomainBean getUserInfoByUserinfoCode(String userinfoCode, String tenantCode) {
        return getUserinfoByCode(userinfoCode, tenantCode);
    }

    /**
     * 开通操作员：会员下的用户，应答用户编码
     */
    public HtmlJsonReBean sendOpenOperator(UmUserDomainBean umUserDomainBean) {
        // Delegates to saveUser, so the same userParam filtering applies.
        return saveUser(umUserDomainBean);
    }

    public HtmlJsonReBean updateUserinfoByUserinfoCode(UmUserinfoDomainBean domain) {
        return updateUserinfo(domain);
    }

    public HtmlJsonReBean updateUserinfoapplyState(Integer userinfoapplyId, Integer dataState, Integer oldDataState, Map<String, Object> map) {
        return sendUpdateState("um.user.updateUserinfoapplyState", "userinfoapplyId", userinfoapplyId, dataState, oldDataState, map);
    }

    private static boolean same(String stored, String given) {
        // given must be non-null and non-blank after trimming, but it is compared untrimmed: " a"
        // does not match a stored "a", and a null stored value never matches.
        return null != given && !given.trim().isEmpty() && given.equals(stored);
    }

    /** 会员的资质申请与资质 */
    private void saveOfUserinfo(String userinfoCode, String tenantCode, List<?> applyList, List<?> quaList) {
        // Applications go to the user-side batch operation and qualifications to the userinfoQua
        // batch operation, in that order, each in a separate request.
        saveOfUserinfo("um.user.saveUserinfoapplyBatch", applyList, userinfoCode, tenantCode);
        saveOfUserinfo("um.userinfoQua.saveUserinfoQuaBatch", quaList, userinfoCode, tenantCode);
    }

    private void saveOfUserinfo(String code, List<?> list, String userinfoCode, String tenantCode) {
        // A null or empty list sends nothing.
        if (null == list || list.isEmpty()) {
            return;
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Object domain : list) {
            Map<String, Object> row = toParam(domain);
            // Each row is stamped with the member's userinfo and tenant codes, overwriting any
            // values it already carried under those keys.
            row.put("userinfoCode", userinfoCode);
            row.put("tenantCode", tenantCode);
            rows.add(row);
        }
        // All rows travel in one request under the key "list"; the reply is discarded.
        sendReBean(code, getQueryMapParam("list", rows));
    }

    /** user 的字段：会员（userinfo）的字段及其资质、申请不随 user 存，会员资质（userinfoQuality）除外 */
    private static Map<String, Object> userParam(Map<String, Object> param) {
        // Modifies and returns the same map it receives. For example, the keys userName,
        // userinfoPhone, userinfoQuality and umUserinfoQuaDomainList are reduced to userName and
        // userinfoQuality.
        param.keySet().removeIf(name -> (name.startsWith("userinfo") || name.startsWith("umUserinfo")) && !"userinfoQuality".equals(name));
        return param;
    }

    /** userinfo 的字段：所带的 user（含其密码）、资质、资质申请另行保存，不随 userinfo 存 */
    private static Map<String, Object> userinfoParam(UmUserinfoDomainBean domain) {
        Map<String, Object> param = toParam(domain);
        // Drops every name starting with "um", such as the nested lists, plus
        // "userinfoDomainBean"; for example, "userinfoCode" is kept.
        param.keySet().removeIf(name -> name.startsWith("um") || "userinfoDomainBean".equals(name));
        return param;
    }
}
