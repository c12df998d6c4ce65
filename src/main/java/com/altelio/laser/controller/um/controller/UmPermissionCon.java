/*
 * Serves the sub-account pages: creating, listing and editing sub-accounts under the logged-in
 * member, and changing a sub-account user's password. Each sub-account is two linked records, a
 * userinfo record and a user record, and the user's pcode holds the userinfo code. Create and
 * update both take one JSON string in paramStr that carries the userinfo fields plus a nested user
 * object. Both write the userinfo record first and the user record second, because the user record
 * needs the userinfo code. The session's pcode becomes the sub-account's parent code, and the list
 * and update endpoints filter or check on that parent code.
 */
package com.altelio.laser.controller.um.controller;

import com.altelio.laser.controller.core.auth.UserSession;
import com.altelio.laser.controller.core.bean.HtmlJsonReBean;
import com.altelio.laser.controller.facade.um.domain.UmUserDomainBean;
import com.altelio.laser.controller.facade.um.domain.UmUserReDomainBean;
import com.altelio.laser.controller.facade.um.domain.UmUserinfoDomainBean;
import com.altelio.laser.controller.facade.um.domain.UmUserinfoQuaReDomain;
import com.altelio.laser.controller.facade.um.domain.UmUserinfoReDomainBean;
import com.altelio.laser.controller.facade.um.repository.UmDepartmentServiceRepository;
import com.altelio.laser.controller.facade.um.repository.UmRoleServiceRepository;
import com.altelio.laser.controller.facade.um.repository.UserServiceRepository;
import com.altelio.laser.controller.springmvc.SpringmvcController;
import com.talvibex.laser.service.suppercore.transformer.SupQueryResult;
import com.talvibex.laser.service.tool.util.JsonUtil;
import com.talvibex.laser.service.tool.util.ListUtil;
import com.talvibex.laser.service.tool.util.MD5Util;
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
 * 子账号管理
 */
@Controller
@RequestMapping(value = "/web/um/userPermission", name = "子账号管理")
public class UmPermissionCon extends SpringmvcController {
    /**
     * Prefix for every log key written by this controller, such as
     * "um.userPermission.con.saveUserPermission".
     */
    private static String CODE = "um.userPermission.con";

    @Autowired
    private UserServiceRepository userServiceRepository;
    @Autowired
    private UmRoleServiceRepository umRoleServiceRepository;
    @Autowired
    private UmDepartmentServiceRepository umDepartmentServiceRepository;

    @Override
    protected String getContext() {
        return "umRole";
    }

    /**
     * 新增子账号
     * 
     * @param request
     * @param paramStr
     * @return HtmlJsonReBean
     */
    @ResponseBody
    @RequestMapping(value = "saveUserPermission.json", name = "增加子账号")
    public HtmlJsonReBean saveUserPermission(HttpServletRequest request, String paramStr) {
        this.logger.error(CODE + ".saveUserPermission--保存开始---", JsonUtil.buildNormalBinder().toJson(paramStr));
        if (StringUtils.isEmpty(paramStr)) {
            this.logger.error(CODE + ".saveUserPermission", "paramStr is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "paramStr is null");
        }

        UmUserinfoDomainBean umUserinfoDomainBean = JsonUtil.buildNormalBinder().getJsonToObject(paramStr,
            UmUserinfoDomainBean.class);
        if (null == umUserinfoDomainBean) {
            this.logger.error(CODE + ".saveUserPermission", "umUserinfoDomainBean is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "umUserinfoDomainBean is null");
        }

        UserSession userSession = getUserSession(request);
        // A session user type of 1 is rejected, so an account created below with user type 1
        // cannot create further sub-accounts.
        if (1 == userSession.getUserType()) {
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "该账号不是管理员，不可创建子账号");
        }

        // One filter map serves both duplicate checks: the phone and company name from the
        // request, scoped to the caller's tenant.
        Map<String, Object> map = new HashMap<>();
        map.put("userPhone", umUserinfoDomainBean.getUserinfoPhone());
        map.put("userinfoCompname", umUserinfoDomainBean.getUserinfoCompname());
        map.put("tenantCode", this.getTenantCode(request));
        List<UmUserReDomainBean> userList = userServiceRepository.queryUserPage(map).getList();
        // Any matching user row rejects the request before anything is written.
        if (ListUtil.isNotEmpty(userList)) {
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "手机号已存在");
        }
        // The same filters are also run against userinfo records, and any match is reported as an
        // existing sub-account.
        List<UmUserinfoReDomainBean> userinfoList = userServiceRepository.queryUserinfoPage(map).getList();
        if (ListUtil.isNotEmpty(userinfoList)) {
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "子账号已存在");
        }

        umUserinfoDomainBean.setUserinfoType(3);// 3为子账号
        // 获取登录人信息
        logger.error(CODE + ".Session", JsonUtil.buildNormalBinder().toJson(userSession));
        logger.error(CODE + ".memberCode", userSession.getUserPcode());
        // The parent code ties the new sub-account to the logged-in member. The list endpoint
        // filters on it and the update endpoint checks it.
        umUserinfoDomainBean.setUserinfoParentCode(userSession.getUserPcode());
        umUserinfoDomainBean.setUserinfoQuality("profess");
        umUserinfoDomainBean.setTenantCode(getTenantCode(request));

        // 资质信息
        List<UmUserinfoQuaReDomain> quaList = new ArrayList<>();
        // Every sub-account gets exactly one qualification entry, with code "buy", key
        // "qualityTypes" and the sub-account label as its value.
        UmUserinfoQuaReDomain quaDomain = new UmUserinfoQuaReDomain();
        quaDomain.setUserinfoCompname(umUserinfoDomainBean.getUserinfoCompname());
        quaDomain.setUserinfoQuaCode("buy");
        quaDomain.setUserinfoQuaKey("qualityTypes");
        quaDomain.setUserinfoQuaVaule("子账号");
        logger.error(CODE + ".quaDomain", JsonUtil.buildNormalBinder().toJson(quaDomain));
        quaList.add(quaDomain);

        umUserinfoDomainBean.setUmUserinfoQuaDomainList(quaList);

        this.logger.error(CODE + ".saveUserPermission--保存开始-userinfo---",
            JsonUtil.buildNormalBinder().toJson(umUserinfoDomainBean));
        // The userinfo record must be saved before the user record, because its generated code is
        // read from the result's data object and becomes the user's pcode.
        HtmlJsonReBean htmlJsonReBean = userServiceRepository.saveUserinfo(umUserinfoDomainBean);
        // If the userinfo save fails, its result is returned as is and no user record is written.
        if (!htmlJsonReBean.isSuccess()) {
            this.logger.error(CODE + ".saveUserPermission--userinfo保存失败---", htmlJsonReBean.getMsg());
            return htmlJsonReBean;
        }
        String userinfoCode = (String) htmlJsonReBean.getDataObj();
        this.logger.error(CODE + ".saveUserPermission--userinfoCode---", userinfoCode);

        // The user fields come from the nested user object in the posted JSON. Name, phone and
        // real name are then overwritten from the userinfo fields, so the two records agree.
        UmUserDomainBean umUserDomainBean = umUserinfoDomainBean.getUmUserDomainBean();
        umUserDomainBean.setUserPcode(userinfoCode);
        umUserDomainBean.setUserName(umUserinfoDomainBean.getUserinfoCompname());
        umUserDomainBean.setUserPhone(umUserinfoDomainBean.getUserinfoPhone());
        umUserDomainBean.setUserRelname(umUserinfoDomainBean.getUserinfoCorp());
        umUserDomainBean.setUserType(1);
        umUserDomainBean.setTenantCode(this.getTenantCode(request));
        this.logger.error(CODE + ".saveUserPermission--保存开始-user--", JsonUtil.buildNormalBinder().toJson(umUserDomainBean));
        return userServiceRepository.saveUser(umUserDomainBean);
    }

    /**
     * 查询子账号分页列表
     * 
     * @param request
     * @return SupQueryResult<UmUserinfoReDomainBean>
     */
    @ResponseBody
    @RequestMapping(value = "queryUserPermissionPage.json", name = "查询子账号分页列表")
    public SupQueryResult<UmUserinfoReDomainBean> queryUserPermissionPage(HttpServletRequest request) {
        Map<String, Object> param = this.assemMapParam(request);
        UserSession userSession = getUserSession(request);
        // When assemMapParam gives null, no order, fuzzy or parent-code filter is added, and the
        // query runs with a null map.
        if (null != param) {
            param.put("order", true);
            param.put("fuzzy", true);
            // Only sub-accounts whose parent code equals the caller's pcode are listed.
            param.put("userinfoParentCode", userSession.getUserPcode());
        }
        SupQueryResult<UmUserinfoReDomainBean> userinfoPage = userServiceRepository.queryUserinfoPage(param);
        if (userinfoPage.getList() == null || userinfoPage.getList().size() == 0) {
            return userinfoPage;
        }
        // Each userinfo on the page costs one extra query that loads the users whose pcode equals
        // that userinfo's code. For a page of 10 rows that is 10 extra queries.
        for (UmUserinfoReDomainBean userinfo : userinfoPage.getList()) {
            Map<String, Object> map = new HashMap<>();
            map.put("tenantCode", this.getTenantCode(request));
            map.put("userPcode", userinfo.getUserinfoCode());
            // The user lookup sets fuzzy to false, while the page query above sets it to true.
            map.put("fuzzy", false);
            List<UmUserReDomainBean> userList = userServiceRepository.queryUserList(map);
            userinfo.setUmUserReDomainBeanList(userList);
        }
        return userinfoPage;
    }

    /**
     * 更新子账号
     * 
     * @param request
     * @param paramStr
     * @return HtmlJsonReBean
     */
    @ResponseBody
    @RequestMapping(value = "updateUserPermission.json", name = "更新子账号")
    public HtmlJsonReBean updateUserPermission(HttpServletRequest request, String paramStr) {
        this.logger.error(CODE + ".updateUserPermission--更新开始---", JsonUtil.buildNormalBinder().toJson(paramStr));
        if (StringUtils.isEmpty(paramStr)) {
            this.logger.error(CODE + ".updateUserPermission", "paramStr is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "paramStr is null");
        }

        UmUserinfoDomainBean umUserinfoDomainBean = JsonUtil.buildNormalBinder().getJsonToObject(paramStr,
            UmUserinfoDomainBean.class);
        if (null == umUserinfoDomainBean) {
            this.logger.error(CODE + ".updateUserPermission", "umUserinfoDomainBean is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "umUserinfoDomainBean is null");
        }

        UserSession userSession = getUserSession(request);
        if (1 == userSession.getUserType()) {
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "该账号不是管理员，不可修改子账号");
        }
        // 子账号须是登录会员的，所改用户须是该子账号的
        UmUserinfoReDomainBean userinfo = userServiceRepository.getUserinfoByCode(umUserinfoDomainBean.getUserinfoCode(), this.getTenantCode(request));
        UmUserReDomainBean user = null == umUserinfoDomainBean.getUmUserDomainBean() ? null
            : userServiceRepository.getUser(umUserinfoDomainBean.getUmUserDomainBean().getUserId());
        // The update goes ahead only if four checks pass. The userinfo must exist, its parent code
        // must equal the session pcode, the user must exist, and the user's pcode must equal the
        // userinfo code. For example, session pcode "M1", userinfo "U9" with parent "M1", and a
        // user whose pcode is "U9" all pass.
        if (null == userinfo || !userSession.getUserPcode().equals(userinfo.getUserinfoParentCode()) || null == user
            || !userinfo.getUserinfoCode().equals(user.getUserPcode())) {
            this.logger.error(CODE + ".updateUserPermission", "not the member's sub account");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "子账号不存在");
        }
        // The id is taken from the stored record that passed the ownership check, so a
        // client-supplied userinfo id is replaced.
        umUserinfoDomainBean.setUserinfoId(userinfo.getUserinfoId());

        Map<String, Object> map = new HashMap<>();
        map.put("userPhone", umUserinfoDomainBean.getUserinfoPhone());
        map.put("userinfoCompname", umUserinfoDomainBean.getUserinfoCompname());
        map.put("tenantCode", this.getTenantCode(request));
        userServiceRepository.queryUserPage(map).getList();

        // The type is forced back to sub-account, so the posted JSON cannot change the record's
        // type.
        umUserinfoDomainBean.setUserinfoType(3);// 3为子账号
        umUserinfoDomainBean.setTenantCode(this.getTenantCode(request));
        this.logger.error(CODE + ".updateUserPermission--更新开始-userinfo---",
            JsonUtil.buildNormalBinder().toJson(umUserinfoDomainBean));
        userServiceRepository.updateUserinfo(umUserinfoDomainBean);

        UmUserDomainBean umUserDomainBean = umUserinfoDomainBean.getUmUserDomainBean();
        // The user's pcode is reset to the userinfo code that was checked above, which keeps the
        // user linked to the same sub-account.
        umUserDomainBean.setUserPcode(umUserinfoDomainBean.getUserinfoCode());
        umUserDomainBean.setUserName(umUserinfoDomainBean.getUserinfoCompname());
        umUserDomainBean.setUserPhone(umUserinfoDomainBean.getUserinfoPhone());
        umUserDomainBean.setUserRelname(umUserinfoDomainBean.getUserinfoCorp());
        umUserDomainBean.setTenantCode(this.getTenantCode(request));
        this.logger.error(CODE + ".updateUserPermission--更新开始-user--", JsonUtil.buildNormalBinder().toJson(umUserDomainBean));
        return userServiceRepository.updateUser(umUserDomainBean);
    }

    /**
     * 子账号修改密码
     * 
     * @param request
     * @return HtmlJsonReBean
     */
    @ResponseBody
    @RequestMapping(value = "updateUserPwd.json", name = "子账号修改密码")
    public HtmlJsonReBean updateUserPwd(HttpServletRequest request) {
        // 获取数据
        String userId = request.getParameter("userId");
        String newPwd = request.getParameter("newPwd");
        String oldPwd = request.getParameter("oldPwd");
        // The old password is not part of this blank check.
        if (StringUtils.isBlank(userId) || StringUtils.isBlank(newPwd)) {
            logger.error(CODE + ".updateUserPwd", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "param is null");
        }
        // Integer.valueOf throws NumberFormatException when userId is not numeric.
        UmUserReDomainBean user = userServiceRepository.getUser(Integer.valueOf(userId));// 获取老密码
        // The plain old password is checked against the stored salted hash with
        // MD5Util.saltMD5Verify. On a mismatch the method stops before any update.
        if (!MD5Util.saltMD5Verify(oldPwd, user.getUserPwsswd())) {// 旧密码输入有问题，提示用户
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "旧密码错误");
        }
        // The new password is passed to the repository exactly as received.
        return userServiceRepository.updateUserPwsswd(Integer.valueOf(userId), newPwd);
    }
}
