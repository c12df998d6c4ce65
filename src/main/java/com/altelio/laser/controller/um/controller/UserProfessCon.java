/*
 * Accepts a professional's qualification application as a JSON string. It checks that the string
 * parsed with a userinfoCode and that a session exists, then saves the application through the
 * inherited saveUserinfoapply with state 0 and type "profess". The steps match the enterprise
 * controller except for that type argument. Excel export data is returned as null.
 */
package com.altelio.laser.controller.um.controller;

import com.altelio.laser.controller.core.auth.UserSession;
import com.altelio.laser.controller.core.bean.HtmlJsonReBean;
import com.altelio.laser.controller.facade.um.domain.UmUserinfoapplyDomain;
import com.altelio.laser.controller.facade.um.repository.UserBaseServiceRepository;
import com.altelio.laser.controller.facade.um.repository.UserServiceRepository;
import com.talvibex.laser.service.tool.util.JsonUtil;
import com.talvibex.laser.service.tool.util.StringUtils;

import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 专业人才
 */
@Controller
@RequestMapping(value = "/web/um/userProfess", name = "专业人才申请")
public class UserProfessCon extends UserComCon {
    private static String CODE = "um.userProfess.con";
    @Autowired
    private UserServiceRepository userServiceRepository;
    @Autowired
    private UserBaseServiceRepository userBaseServiceRepository;

    @Override
    protected String getContext() {
        return "userDealer";
    }
    /**
     * 修改商家申请资质
     *
     * @param request
     */
    @RequestMapping(value = "saveBuyUserinfoapply.json", name = "修改商家申请资质")
    @ResponseBody
    public HtmlJsonReBean saveMerchantUserinfoapply(HttpServletRequest request, String paramStr) {
        // isEmpty covers null and the empty string; JSON that fails to parse or has no code is
        // caught by the next guard.
        if (StringUtils.isEmpty(paramStr)) {
            this.logger.error(CODE+"saveProfessionalApply.json", "applyStr is null ");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "applyStr is null");
        }
        UmUserinfoapplyDomain umUserinfoapplyDomain =  JsonUtil.buildNormalBinder().getJsonToObject(paramStr,UmUserinfoapplyDomain.class) ;
        if (null == umUserinfoapplyDomain || StringUtils.isBlank(umUserinfoapplyDomain.getUserinfoCode())) {
            this.logger.error(CODE+"saveProfessionalApply.json", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "param is null");
        }
        // The session is checked for presence only and is not passed on.
        UserSession userSession = getUserSession(request);
        if (null == userSession) {
            this.logger.error(CODE+"saveProfessionalApply.json", "userSession is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE,"userSession is null");
        }
        // State 0 is set before saving, replacing any dataState in the submitted JSON; "profess",
        // true and 1 are fixed for this endpoint.
        umUserinfoapplyDomain.setDataState(0);
        return this.saveUserinfoapply(request,umUserinfoapplyDomain,"profess",true,1);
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
}
