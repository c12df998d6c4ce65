package com.altelio.laser.controller.facade.um.repository;

import com.altelio.laser.controller.core.bean.HtmlJsonReBean;
import com.altelio.laser.controller.facade.BaseServiceRepository;
import com.altelio.laser.controller.facade.um.domain.CtCustrelEmpReDomain;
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

    public UmUserinfoReDomainBean getUserinfo(Integer userinfoId) {
        return sendReObject("um.user.getUserinfo", getQueryMapParam("userinfoId", userinfoId), UmUserinfoReDomainBean.class);
    }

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
        return sendDomain("um.user.saveUser", domain);
    }

    public HtmlJsonReBean saveUserinfo(UmUserinfoDomainBean domain) {
        return sendDomain("um.user.saveUserinfo", domain);
    }

    public HtmlJsonReBean saveUserinfoapply(UmUserinfoapplyDomain domain) {
        return sendDomain("um.user.saveUserinfoapply", domain);
    }

    public HtmlJsonReBean updateDUserinfoapply(UmUserinfoapplyDomain domain) {
        return sendDomain("um.user.updateUserinfoapply", domain);
    }

    public HtmlJsonReBean updateUser(UmUserDomainBean domain) {
        return sendDomain("um.user.updateUser", domain);
    }

    public HtmlJsonReBean updateUserinfo(UmUserinfoDomainBean domain) {
        return sendDomain("um.user.updateUserinfo", domain);
    }

    public HtmlJsonReBean updateUserinfoBean(UmUserinfoDomainBean domain) {
        return sendDomain("um.user.updateUserinfo", domain);
    }

    public HtmlJsonReBean updateUserinfoState(Integer userinfoId, Integer dataState, Integer oldDataState) {
        return updateUserinfoState(userinfoId, dataState, oldDataState, null);
    }

    public HtmlJsonReBean updateUserinfoState(Integer userinfoId, Integer dataState, Integer oldDataState, Map<String, Object> map) {
        return sendUpdateState("um.user.updateUserinfoState", "userinfoId", userinfoId, dataState, oldDataState, map);
    }

    /**
     * 分配会员给用户：会员及其资质申请的上级改为 userinfoParentCode
     */
    public HtmlJsonReBean updateUserinfoapplyParentCode(UmUserinfoapplyDomain domain) {
        if (StringUtils.isBlank(domain.getUserinfoCode())) {
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "userinfoCode is null");
        }
        Map<String, Object> param = getQueryMapParam("userinfoCode,tenantCode,userinfoParentCode,userinfoParentName", domain.getUserinfoCode(),
                domain.getTenantCode(), domain.getUserinfoParentCode(), domain.getUserinfoParentName());
        for (UmUserinfoapplyReDomain apply : queryUserinfoapplyPage(getQueryMapParam("userinfoCode,tenantCode", domain.getUserinfoCode(), domain.getTenantCode())).getList()) {
            Map<String, Object> applyParam = new HashMap<>(param);
            applyParam.put("userinfoapplyId", apply.getUserinfoapplyId());
            sendReBean("um.user.updateUserinfoapply", applyParam);
        }
        return sendReBean("um.user.updateUserinfo", param);
    }

    public UmUserReDomainBean getUserByName(String userName, String tenantCode) {
        return sendReObject("um.user.getUser", getQueryMapParam("userName,tenantCode", userName, tenantCode), UmUserReDomainBean.class);
    }

    public UmUserReDomainBean getUserByUserPhone(String userPhone, String tenantCode) {
        return sendReObject("um.user.getUser", getQueryMapParam("userPhone,tenantCode", userPhone, tenantCode), UmUserReDomainBean.class);
    }

    public UmUserinfoReDomainBean getUserInfoByUserinfoCode(String userinfoCode, String tenantCode) {
        return getUserinfoByCode(userinfoCode, tenantCode);
    }

    /**
     * 开通会员：保存会员信息、其管理员用户（userPcode 为会员编码）、资质申请与资质，应答会员编码
     */
    public HtmlJsonReBean sendOpenUserinfo(UmUserDomainBean umUserDomainBean) {
        Map<String, Object> userinfo = toParam(umUserDomainBean);
        userinfo.remove("umUserinfoapplyDomainList");
        userinfo.remove("umUserinfoQuaDomainList");
        Map<String, Object> user = new HashMap<>(userinfo);
        if (null != umUserDomainBean.getUserinfoDataState()) {
            userinfo.put("dataState", umUserDomainBean.getUserinfoDataState());
        }
        HtmlJsonReBean htmlJsonReBean = sendReBean("um.user.saveUserinfo", userinfo);
        if (!htmlJsonReBean.isSuccess()) {
            return htmlJsonReBean;
        }
        String userinfoCode = String.valueOf(htmlJsonReBean.getDataObj());
        user.put("userPcode", userinfoCode);
        HtmlJsonReBean userReBean = sendReBean("um.user.saveUser", user);
        if (!userReBean.isSuccess()) {
            return userReBean;
        }
        saveOfUserinfo("um.user.saveUserinfoapplyBatch", umUserDomainBean.getUmUserinfoapplyDomainList(), userinfoCode, umUserDomainBean.getTenantCode());
        saveOfUserinfo("um.userinfoQua.saveUserinfoQuaBatch", umUserDomainBean.getUmUserinfoQuaDomainList(), userinfoCode, umUserDomainBean.getTenantCode());
        return htmlJsonReBean;
    }

    /**
     * 开通操作员：会员下的用户，应答用户编码
     */
    public HtmlJsonReBean sendOpenOperator(UmUserDomainBean umUserDomainBean) {
        return sendDomain("um.user.saveUser", umUserDomainBean);
    }

    public HtmlJsonReBean updateUserPwsswd(Integer userId, String userPwsswd) {
        return sendReBean("um.user.updateUser", getQueryMapParam("userId,userPwsswd", userId, userPwsswd));
    }

    public HtmlJsonReBean updateUserinfoByUserinfoCode(UmUserinfoDomainBean domain) {
        return sendDomain("um.user.updateUserinfo", domain);
    }

    public HtmlJsonReBean updateUserinfoapplyState(Integer userinfoapplyId, Integer dataState, Integer oldDataState, Map<String, Object> map) {
        return sendUpdateState("um.user.updateUserinfoapplyState", "userinfoapplyId", userinfoapplyId, dataState, oldDataState, map);
    }

    private void saveOfUserinfo(String code, List<?> list, String userinfoCode, String tenantCode) {
        if (null == list || list.isEmpty()) {
            return;
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Object domain : list) {
            Map<String, Object> row = toParam(domain);
            row.put("userinfoCode", userinfoCode);
            row.put("tenantCode", tenantCode);
            rows.add(row);
        }
        sendReBean(code, getQueryMapParam("list", rows));
    }
}
