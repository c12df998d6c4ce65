/*
 * Lets a logged-in individual complete their own user info. The JSON payload is parsed, matched to
 * a stored record by code and tenant, and checked against the session's user. It is then written
 * back with the individual quality type. After that, the session user's record is set to state 0,
 * and the user info state is changed through updateUserinfoState with 4 and 2, each in its own
 * repository call in that order.
 */
package com.altelio.laser.controller.um.controller;

import com.altelio.laser.controller.core.auth.UserSession;
import com.altelio.laser.controller.core.bean.HtmlJsonReBean;
import com.altelio.laser.controller.facade.um.domain.UmUserReDomainBean;
import com.altelio.laser.controller.facade.um.domain.UmUserinfoDomainBean;
import com.altelio.laser.controller.facade.um.domain.UmUserinfoReDomainBean;
import com.altelio.laser.controller.facade.um.repository.UserBaseServiceRepository;
import com.talvibex.laser.service.tool.util.JsonUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 个人用户
 */
@Controller
@RequestMapping(value = "/web/um/userSell", name = "用户信息")
public class UserSellCon extends UserComCon {
    private static String CODE = "um.userSell.con";
    @Autowired
    private UserBaseServiceRepository userBaseServiceRepository;

    @Override
    protected String getContext() {
        return "userDealer";
    }

    /**
     * 完善个人信息
     * @param request
     */
    @RequestMapping(value = "saveBuyUserinfoapply.json", name = "个人信息完善")
    @ResponseBody
    public HtmlJsonReBean saveMerchantUserinfoapply(HttpServletRequest request,String paramStr) {
        // Only null is rejected here; an empty string is not caught by this check and goes on to
        // the JSON binder.
        if (null == paramStr) {
            this.logger.error(CODE+"saveUserInfoSelfApply.json", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "param is null");
        }
        UmUserinfoDomainBean umUserinfoDomainBean = JsonUtil.buildNormalBinder().getJsonToObject(paramStr, UmUserinfoDomainBean.class);
        if(null==umUserinfoDomainBean){
            this.logger.error(CODE+"saveUserInfoSelfApply.json", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "param is null");
        }
        UserSession userSession = getUserSession(request);
        if (null == userSession) {
            this.logger.error(CODE+"saveUserInfoSelfApply.json", "userSession is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE,"未登录");
        }

        //更新用户信息
        String tenantCode = getTenantCode(request);
        Integer userId = userSession.getUserId();
        // The record is found by the payload's userinfoCode within the request's tenant.
        UmUserinfoReDomainBean umUserinfoReDomainBean=userServiceRepository.getUserinfoByCode(umUserinfoDomainBean.getUserinfoCode(),tenantCode);
        if (umUserinfoReDomainBean == null) {
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE,"用户不存在");
        }
        // Ownership rule: the stored code must equal the session's user pcode, so one user cannot
        // complete another's info.
        if (!umUserinfoReDomainBean.getUserinfoCode().equals(userSession.getUserPcode())) {
            this.logger.error(CODE+"saveUserInfoSelfApply.json", "userinfoCode is not the user's");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE,"只能完善自己的信息");
        }
        // The id from the stored record replaces any id in the payload, so the update targets the
        // record that passed the ownership check.
        Integer userinfoId=umUserinfoReDomainBean.getUserinfoId();
        umUserinfoDomainBean.setQualityQtypeCode("sell");
        umUserinfoDomainBean.setQualityQtypeName("个人");
        umUserinfoDomainBean.setUserinfoId(userinfoId);
        userServiceRepository.updateUserinfo(umUserinfoDomainBean);

        //变更用户状态
        UmUserReDomainBean umUserReDomainBean = userServiceRepository.getUser(userId);
        umUserReDomainBean.setDataState(0);
        userServiceRepository.updateUser(umUserReDomainBean);

        // The tenant code reaches the state update through this parameter map.
        Map<String,Object> map = new HashMap<>();
        map.put("tenantCode",tenantCode);
        userServiceRepository.updateUserinfoState(userinfoId, 4, 2,map);
        // The response echoes the submitted bean with the fields set above, not a fresh read of
        // the stored record.
        return new HtmlJsonReBean(umUserinfoDomainBean);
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
        return null;
    }
}
