/*
 * Spring MVC endpoints under /web/um/userDealer that register dealer-quality members, edit their
 * user info and qualification applications, attach them to parent users, change their states and
 * page through them. Most handlers take a JSON string and bind it with JsonUtil to a domain bean.
 * They reject blank or missing required fields with an ERRORCODE HtmlJsonReBean, stamp the
 * request's tenant code, and hand off to UserServiceRepository or to inherited UserComCon helpers.
 * List handlers start from assemMapParam and add order, fuzzy and quality filters. Several of them
 * set an excelTemplate key that makeExcelData later switches on when exporting.
 */
package com.altelio.laser.controller.um.controller;

import com.altelio.laser.controller.common.enumc.MemQua;
import com.altelio.laser.controller.core.auth.UserSession;
import com.altelio.laser.controller.core.bean.HtmlJsonReBean;
import com.altelio.laser.controller.facade.dis.domain.DisChannelReDomain;
import com.altelio.laser.controller.facade.dis.repository.DisChannelServiceRepository;
import com.altelio.laser.controller.facade.org.domain.OrgCompanyReDomain;
import com.altelio.laser.controller.facade.org.domain.OrgDepartReDomain;
import com.altelio.laser.controller.facade.org.repository.OrgCompanyServiceRepository;
import com.altelio.laser.controller.facade.org.repository.OrgDepartServiceRepository;
import com.altelio.laser.controller.facade.org.repository.OrgEmployeeServiceRepository;
import com.altelio.laser.controller.facade.um.domain.CtCustrelEmpReDomain;
import com.altelio.laser.controller.facade.um.domain.UmAddressDomain;
import com.altelio.laser.controller.facade.um.domain.UmUserDomainBean;
import com.altelio.laser.controller.facade.um.domain.UmUserReDomainBean;
import com.altelio.laser.controller.facade.um.domain.UmUserinfoDomainBean;
import com.altelio.laser.controller.facade.um.domain.UmUserinfoQuaDomain;
import com.altelio.laser.controller.facade.um.domain.UmUserinfoQuaReDomain;
import com.altelio.laser.controller.facade.um.domain.UmUserinfoReDomainBean;
import com.altelio.laser.controller.facade.um.domain.UmUserinfoapplyDomain;
import com.altelio.laser.controller.facade.um.domain.UmUserinfoapplyQuaDomain;
import com.altelio.laser.controller.facade.um.domain.UmUserinfoapplyReDomain;
import com.altelio.laser.controller.facade.um.repository.UmUserinfoQuaServiceRepository;
import com.altelio.laser.controller.facade.um.repository.UserServiceRepository;
import com.talvibex.laser.service.suppercore.cache.dis.SupDisUtil;
import com.talvibex.laser.service.suppercore.transformer.SupQueryResult;
import com.talvibex.laser.service.tool.util.BeanUtils;
import com.talvibex.laser.service.tool.util.JsonUtil;
import com.talvibex.laser.service.tool.util.ListUtil;
import com.talvibex.laser.service.tool.util.RandomUtils;
import com.talvibex.laser.service.tool.util.StringUtils;

import java.util.ArrayList;
import java.util.Arrays;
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
 * 经销商会员
 */
@Controller
@RequestMapping(value = "/web/um/userDealer", name = "经销商会员")
public class UserDealerCon extends UserComCon {
    /**
     * Prefix for log keys; each handler appends its own suffix such as ".saveUserDealer".
     */
    private final static String CODE = "um.userDealer.con";
    /**
     * Backs nearly every handler: user and userinfo lookups, paged queries, updates, state changes
     * and qualification application calls.
     */
    @Autowired
    private UserServiceRepository userServiceRepository;
    /**
     * Resolves departments by tenant and code; copyUserQua climbs the department parent chain with
     * it, and saveUserDealerByQualityStr uses it to reach the owning company.
     */
    @Autowired
    private OrgDepartServiceRepository orgDepartServiceRepository;
    /**
     * Used by saveUserDealerByQualityStr to turn a department's company code into the parent
     * userinfo code and company name.
     */
    @Autowired
    private OrgCompanyServiceRepository orgCompanyServiceRepository;
    /**
     * Receives the batch of qualification rows built in makeQuaDomian.
     */
    @Autowired
    private UmUserinfoQuaServiceRepository umUserinfoQuaServiceRepository;
    @Autowired
    private OrgEmployeeServiceRepository orgEmployeeServiceRepository;

    /**
     * Queried by getUserChannelInfo with the user's area code as the channel filter.
     */
    @Autowired
    private DisChannelServiceRepository disChannelServiceRepository;
    @Override
    protected String getContext() {
        // Fixed context key returned to the inherited UserComCon hook.
        return "userDealer";
    }

    /**
     * 平台增加经销商
     *
     * @param userinfoJosn 用户基本信息
     * @return HtmlJsonReBean
     */
    @RequestMapping(value = "saveUserDealerForPlat.json", name = "平台增加经销商")
    @ResponseBody
    public HtmlJsonReBean saveUserDealerForPlat(HttpServletRequest request, String userinfoJosn) {
        // Only a blank string is rejected here. The parsed bean goes straight to
        // saveUserStoreCommon with the dealer quality code and the flag true, the same call
        // saveUserDealerByUser makes, while saveUserDealerByPlat and saveUserDealerToAllot pass
        // false.
        if (StringUtils.isBlank(userinfoJosn)) {
            logger.error(CODE + ".saveUserServiceByBus", "userinfoJosn is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "参数为空");
        }
        UmUserDomainBean umUserDomainBean = JsonUtil.buildNormalBinder().getJsonToObject(userinfoJosn, UmUserDomainBean.class);
        return saveUserStoreCommon(request, umUserDomainBean, MemQua.DEALER.getCode(), true);
    }

    /**
     * 平台增加经销商
     *
     * @param userinfoJosn 用户基本信息
     * @return HtmlJsonReBean
     */
    @RequestMapping(value = "saveUserDealerForPlatStr.json", name = "平台增加经销商")
    @ResponseBody
    public HtmlJsonReBean saveUserDealerForPlatStr(HttpServletRequest request, String userinfoJosn) {
        if (StringUtils.isBlank(userinfoJosn)) {
            logger.error(CODE + ".saveUserServiceByBus", "userinfoJosn is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "参数为空");
        }
        UmUserDomainBean umUserDomainBean = JsonUtil.buildNormalBinder().getJsonToObject(userinfoJosn, UmUserDomainBean.class);
        // Both email and company name are required because each is checked for duplicates within
        // the tenant before anything is saved.
        if (StringUtils.isBlank(umUserDomainBean.getUserinfoEmail()) || StringUtils.isBlank(umUserDomainBean.getUserinfoCompname())) {
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "邮箱或公司名称为空");
        }
        // One map is reused for three queries: tenantCode stays in it throughout and only the
        // single search key is swapped, so each query filters by tenant plus one field.
        Map<String, Object> map = new HashMap<>();
        map.put("tenantCode", this.getTenantCode(request));
        //判断邮箱
        map.put("userEmial", umUserDomainBean.getUserinfoEmail());
        SupQueryResult<UmUserReDomainBean> userReDo = userServiceRepository.queryUserPage(map);
        // Removing the user-table key before the userinfo query keeps that query to tenant plus
        // email.
        map.remove("userEmial");
        map.put("userinfoEmail", umUserDomainBean.getUserinfoEmail());
        SupQueryResult<UmUserinfoReDomainBean> userinfoSupResult = userServiceRepository.queryUserinfoPage(map);
        if ((null != userReDo && ListUtil.isNotEmpty(userReDo.getList())) || (null != userinfoSupResult && ListUtil.isNotEmpty(userinfoSupResult.getList()))) {
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "邮箱已存在");
        }
        //判断公司名称是否重复
        map.remove("userinfoEmail");
        map.put("userinfoCompname", umUserDomainBean.getUserinfoCompname());
        SupQueryResult<UmUserinfoReDomainBean> userinfoSpResu = userServiceRepository.queryUserinfoPage(map);
        if (null != userinfoSpResu && ListUtil.isNotEmpty(userinfoSpResu.getList())) {
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "公司名称重复");
        }
        // copyUserQua reads up to four department records and appends department-chain entries to
        // the qualification list; here it runs only after both duplicate checks have passed.
        umUserDomainBean = this.copyUserQua(request, umUserDomainBean);
        return this.saveUserStoreCommon(request, umUserDomainBean, MemQua.DEALER.getCode(), true);
    }
    /**
     * 平台增加经销商 不涉及邮箱保存验证
     *
     * @param userinfoJosn 用户基本信息
     * @return HtmlJsonReBean
     */
    @RequestMapping(value = "saveUserDealerForPlatStrNotEmail.json", name = "平台增加经销商 不涉及邮箱保存验证")
    @ResponseBody
    public HtmlJsonReBean saveUserDealerForPlatStrNotEmail(HttpServletRequest request, String userinfoJosn) {
        if (StringUtils.isBlank(userinfoJosn)) {
            logger.error(CODE + ".saveUserServiceByBus", "userinfoJosn is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "参数为空");
        }
        UmUserDomainBean umUserDomainBean = JsonUtil.buildNormalBinder().getJsonToObject(userinfoJosn, UmUserDomainBean.class);
        // Same flow as saveUserDealerForPlatStr without the email checks: only the company name is
        // required and checked for duplicates within the tenant.
        if (StringUtils.isBlank(umUserDomainBean.getUserinfoCompname())) {
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "公司名称为空");
        }
        Map<String, Object> map = new HashMap<>();
        map.put("tenantCode", this.getTenantCode(request));
        map.put("userinfoCompname", umUserDomainBean.getUserinfoCompname());
        SupQueryResult<UmUserinfoReDomainBean> userinfoSpResu = userServiceRepository.queryUserinfoPage(map);
        if (null != userinfoSpResu && ListUtil.isNotEmpty(userinfoSpResu.getList())) {
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "公司名称重复");
        }
        umUserDomainBean = this.copyUserQua(request, umUserDomainBean);
        return this.saveUserStoreCommon(request, umUserDomainBean, MemQua.DEALER.getCode(), true);
    }

    /**
     * 添加经销商会员
     *
     * @param umUserDomainBean
     * @return
     */
    @RequestMapping(value = "saveUserDealer.json", name = "增加经销商会员")
    @ResponseBody
    public HtmlJsonReBean saveUserDealer(HttpServletRequest request, UmUserDomainBean umUserDomainBean) {
        // Unlike the JSON variants, this bean is bound by Spring from request parameters, and the
        // handler calls sendOpenUserinfo directly instead of the inherited saveUserStoreCommon.
        if (null == umUserDomainBean) {
            logger.error(CODE + ".saveUserDealer", "umUserDomainBean is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }
        String tenantCode = this.getTenantCode(request);
        UserSession userSession = this.getUserSession(request);
        // A session with a parent code is required because the new dealer is placed under the
        // logged-in user: its parent code and name come from the session and override anything
        // submitted.
        if (null == userSession || StringUtils.isBlank(userSession.getUserPcode())) {
            logger.error(CODE + ".saveUserStore", "userSession is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "");
        }
        umUserDomainBean.setUserinfoParentCode(userSession.getUserPcode());
        umUserDomainBean.setUserinfoParentName(userSession.getMerberCompname());
        umUserDomainBean.setTenantCode(tenantCode);
        // userType 0 and the dealer quality code are forced here, so callers cannot choose another
        // type or quality through this endpoint.
        umUserDomainBean.setUserType(0);
        umUserDomainBean.setUserinfoQuality(MemQua.DEALER.getCode());
        return userServiceRepository.sendOpenUserinfo(umUserDomainBean);
    }

    /**
     * 注册（需要审核）经销商会员
     *
     * @param userinfoJosn
     * @param code
     * @return
     */
    @RequestMapping(value = "saveUserDealerByQuality.json", name = "注册（需要审核）经销商会员")
    @ResponseBody
    public HtmlJsonReBean saveUserDealerByQuality(HttpServletRequest request, String userinfoJosn, String code) {
        // The code argument is required and is passed unchanged to the inherited
        // checkAndCodeVerification together with the dealer quality code.
        if (StringUtils.isBlank(userinfoJosn) || StringUtils.isBlank(code)) {
            logger.error(CODE + ".saveUserGroupByQuality", "null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "参数为空");
        }
        UmUserDomainBean umUserDomainBean = JsonUtil.buildNormalBinder().getJsonToObject(userinfoJosn, UmUserDomainBean.class);

        // A single application of type 0 carrying the dealer quality code and name replaces
        // whatever application list the JSON held, so a submitted list is never used.
        UmUserinfoapplyDomain umUserinfoapplyDomain = new UmUserinfoapplyDomain();
        umUserinfoapplyDomain.setUserinfoapplyType(0);
        umUserinfoapplyDomain.setQualityCode(MemQua.DEALER.getCode());
        umUserinfoapplyDomain.setQualityName(MemQua.DEALER.getName());
        List<UmUserinfoapplyDomain> umUserinfoapplyDomainList=new ArrayList<>();
        umUserinfoapplyDomainList.add(umUserinfoapplyDomain);
        umUserDomainBean.setUmUserinfoapplyDomainList(umUserinfoapplyDomainList);
        return checkAndCodeVerification(request, umUserDomainBean, code, MemQua.DEALER.getCode());
    }

    /**
     * Registration variant without qualification data. check() first validates company name and
     * phone. A type-0 application with no quality code or name is then attached, and
     * checkAndCodeVerification receives the literal "quali" instead of the dealer code.
     */
    @RequestMapping(value = "registerUserDealerByQuality.json", name = "注册（需要审核不添加资质）经销商会员")
    @ResponseBody
    public HtmlJsonReBean registerUserDealerByQuality(HttpServletRequest request, String userinfoJosn, String code) {
        if (StringUtils.isBlank(userinfoJosn) || StringUtils.isBlank(code)) {
            logger.error(CODE + ".registerUserDealerByQuality", "null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "参数为空");
        }
        UmUserDomainBean umUserDomainBean = JsonUtil.buildNormalBinder().getJsonToObject(userinfoJosn, UmUserDomainBean.class);
        if (null == umUserDomainBean) {
            logger.error(CODE + ".registerUserDealerByQuality", "null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "数据参数类型错误");
        }
        HtmlJsonReBean htmlJsonReBean = check(request, umUserDomainBean.getUserinfoCompname(), umUserDomainBean.getUserPhone(), null, null);
        // A null result from check() is treated like an error and returned as is; any non-error
        // code lets registration continue.
        if (null == htmlJsonReBean || HtmlJsonReBean.ERRORCODE.equals(htmlJsonReBean.getSysRecode())) {
            return htmlJsonReBean;
        }
        UmUserinfoapplyDomain umUserinfoapplyDomain = new UmUserinfoapplyDomain();
        umUserinfoapplyDomain.setUserinfoapplyType(0);
        List<UmUserinfoapplyDomain> umUserinfoapplyDomainList=new ArrayList<>();
        umUserinfoapplyDomainList.add(umUserinfoapplyDomain);
        umUserDomainBean.setUmUserinfoapplyDomainList(umUserinfoapplyDomainList);
        return checkAndCodeVerification(request, umUserDomainBean, code, "quali");
    }

    /**
     * 邮箱注册（需要审核）经销商会员
     *
     * @param userinfoJosn
     * @param code
     * @return
     */
    @RequestMapping(value = "saveUserDealerByQualityStr.json", name = "邮箱注册（需要审核）经销商会员")
    @ResponseBody
    public HtmlJsonReBean saveUserDealerByQualityStr(HttpServletRequest request, String userinfoJosn, String code) {
        if (StringUtils.isBlank(userinfoJosn) || StringUtils.isBlank(code)) {
            logger.error(CODE + ".saveUserGroupByQuality", "null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "参数为空");
        }
        UmUserDomainBean umUserDomainBean = JsonUtil.buildNormalBinder().getJsonToObject(userinfoJosn, UmUserDomainBean.class);
        if (null == umUserDomainBean) {
            logger.error(CODE + ".saveUserGroupByQuality", "umUserDomainBean is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "参数为空");
        }
        // copyUserQua returns null when a department in the chain is missing, which ends the
        // request here; a bean with no qualification entries passes through unchanged.
        umUserDomainBean = this.copyUserQua(request, umUserDomainBean);
        if (null == umUserDomainBean) {
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "参数为空");
        }
        //判断公司名称是否重复
        if (StringUtils.isBlank(umUserDomainBean.getUserinfoCompname())) {
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "公司名为空");
        }
        // The duplicate-name query starts from assemMapParam, so any filters sent with the request
        // narrow it along with the company name.
        Map<String,Object> par=this.assemMapParam(request);
        par.put("userinfoCompname", umUserDomainBean.getUserinfoCompname());
        SupQueryResult<UmUserinfoReDomainBean> supResult = userServiceRepository.queryUserinfoPage(par);
        logger.error("supResult"+supResult);
        if (null != supResult && ListUtil.isNotEmpty(supResult.getList())) {
            logger.error("已有公司为："+JsonUtil.buildNormalBinder().toJson(supResult.getList()));
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "公司名已存在");
        }
        UmUserinfoapplyDomain umUserinfoapplyDomain = new UmUserinfoapplyDomain();
        // This email path records application type 1, whereas the phone registrations above use
        // type 0.
        umUserinfoapplyDomain.setUserinfoapplyType(1);
        umUserinfoapplyDomain.setQualityCode(MemQua.DEALER.getCode());
        umUserinfoapplyDomain.setQualityName(MemQua.DEALER.getName());
        List<UmUserinfoapplyDomain> umUserinfoapplyDomainList=new ArrayList<>();
        umUserinfoapplyDomainList.add(umUserinfoapplyDomain);
        umUserDomainBean.setUmUserinfoapplyDomainList(umUserinfoapplyDomainList);

        // With a department code, the dealer is attached to that department's company: the
        // department and then the company are looked up in the tenant. companyCode, the parent
        // code (the company's userinfo code) and the parent name (the company name) are then
        // overwritten, including the companyCode copyUserQua set from the department. A missing
        // record returns an error whose message is the variable name.
        if(StringUtils.isNotBlank(umUserDomainBean.getDepartCode())){
            OrgDepartReDomain orgDepartReDomain = orgDepartServiceRepository.getDepartByCode(this.getTenantCode(request),umUserDomainBean.getDepartCode());
            if(null == orgDepartReDomain){
                return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "orgDepartReDomain");
            }
            OrgCompanyReDomain orgCompanyReDomain = orgCompanyServiceRepository.getCompanyByCode(this.getTenantCode(request),orgDepartReDomain.getCompanyCode());
            if(null == orgCompanyReDomain){
                return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "orgCompanyReDomain");
            }
            umUserDomainBean.setCompanyCode(orgCompanyReDomain.getCompanyCode());
            umUserDomainBean.setUserinfoParentCode(orgCompanyReDomain.getUserinfoCode());
            umUserDomainBean.setUserinfoParentName(orgCompanyReDomain.getCompanyName());
        }
        // Ends in checkAndCodeVerifications, the plural helper, unlike the phone registrations,
        // which call checkAndCodeVerification.
        return checkAndCodeVerifications(request, umUserDomainBean, code, MemQua.DEALER.getCode());
    }

    /*
     *@desc 修改经销商资质申请信息
     *@param: paramStr
     *@return:com.altelio.laser.controller.core.bean.HtmlJsonReBean
     */
    @RequestMapping(value = "saveDealerUserinfoapply.json", name = "修改经销商申请资质")
    @ResponseBody
    public HtmlJsonReBean saveDealerUserinfoapply(HttpServletRequest request, String paramStr) {
        // Only a null string is rejected, not a blank one; the last argument to
        // saveUserinfoapplyCom is true here, while saveUserinfoapplyByDealer and
        // saveUserinfoapplyByDeaDesPro pass false.
        if (null == paramStr) {
            logger.error(CODE + ".saveDealerUserinfoapply", "paramStr is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }
        UmUserinfoapplyDomain umUserinfoapplyDomain = JsonUtil.buildNormalBinder().getJsonToObject(paramStr, UmUserinfoapplyDomain.class);
        if (null == umUserinfoapplyDomain || StringUtils.isBlank(umUserinfoapplyDomain.getUserinfoCode())) {
            logger.error(CODE + ".saveDealerUserinfoapply", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }
        return saveUserinfoapplyCom(request, umUserinfoapplyDomain, MemQua.DEALER.getCode(), true);
    }
    /**
     * 查询邀请企业
     */
    @RequestMapping(value = "queryCompanyUserinfo.json", name = "查询未绑定的企业")
    @ResponseBody
    public SupQueryResult<UmUserinfoReDomainBean> queryCompanyUserinfo(HttpServletRequest request) {
        // userinfoInvite "1" is the same flag saveDealerUserinfoapplyNew filters on when matching
        // an invited company by credit code.
        Map<String, Object> map = this.assemMapParam(request);
        map.put("userinfoInvite","1");
        return userServiceRepository.queryUserinfoPage(map);
    }
    /**
     * Submits an enterprise certification. The same JSON is bound twice, as userinfo and as an
     * application. The stored userinfo is then updated directly or merged with an invited company
     * record, and the application is saved through saveUserinfoapplyComNew with the flag false.
     */
    @RequestMapping(value = "saveDealerUserinfoapplyNew.json", name = "修改经销商申请资质")
    @ResponseBody
    public HtmlJsonReBean saveDealerUserinfoapplyNew(HttpServletRequest request, String paramStr) {
        logger.error(CODE + ".saveDealerUserinfoapplyNew.param", paramStr);
        if (StringUtils.isBlank(paramStr)) {
            logger.error(CODE + ".saveDealerUserinfoapply", "paramStr is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }
        UmUserinfoDomainBean umUserinfoDomain = JsonUtil.buildNormalBinder().getJsonToObject(paramStr, UmUserinfoDomainBean.class);
        logger.error(CODE + "umUserinfoDomain+++++++++++++++++++++++++++++++",umUserinfoDomain);
        umUserinfoDomain.setTenantCode(this.getTenantCode(request));
        // The stored record must exist in this tenant; its id is then copied onto the submitted
        // bean so updateUserinfoBean targets that row, with type 1 and sort "0" forced.
        UmUserinfoReDomainBean storedUserinfo= userServiceRepository.getUserInfoByUserinfoCode(umUserinfoDomain.getUserinfoCode(), this.getTenantCode(request));
        if (null == storedUserinfo) {
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "未找到选择用户");
        }
        logger.error(CODE + ".getUserinfoId",storedUserinfo.getUserinfoId());
        umUserinfoDomain.setUserinfoId(storedUserinfo.getUserinfoId());
          umUserinfoDomain.setUserinfoType(1);
       // getUserinfoapplyStateAndAuth reads sort "0" back as modify audit "0" and register audit
       // "0".
       umUserinfoDomain.setUserinfoSort("0");

        // Looks for an invited company in the tenant with the same credit code (userinfoCert2No)
        // and invite flag "1"; only the first match is used below.
        Map<String, Object> map = new HashMap<>();
        map.put("userinfoCert2No", umUserinfoDomain.getUserinfoCert2No());
        map.put("tenantCode", this.getTenantCode(request));
        map.put("userinfoInvite","1");
        List<UmUserinfoReDomainBean> invitedCompanyList=userServiceRepository.queryUserinfoPage(map).getList();
        UmUserinfoapplyDomain umUserinfoapplyDomain = JsonUtil.buildNormalBinder().getJsonToObject(paramStr, UmUserinfoapplyDomain.class);
        //判断用户信用代码是否存在
        Map<String, Object> certNoMap = new HashMap<>();
        certNoMap.put("userinfoCert2No", umUserinfoDomain.getUserinfoCert2No());
        certNoMap.put("userinfoType", "2");
        logger.error(CODE + ".saveDealerUserinfoapplyNew", certNoMap.toString());
        SupQueryResult<UmUserinfoReDomainBean> umUserinfoReDomainBeanSupQueryResult = userServiceRepository.queryUserinfoPage(certNoMap);
        if (umUserinfoReDomainBeanSupQueryResult.getList() != null && umUserinfoReDomainBeanSupQueryResult.getList().size() > 0){
            if(! umUserinfoReDomainBeanSupQueryResult.getList().get(0).getUserinfoCode().equals(umUserinfoDomain.getUserinfoCode())){
                return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "信用代码已存在");
            }
        }

        // Invited-company branch: the invited record is saved with invite "1", and the
        // application's userinfoParentName receives the invited record's id as a string.
        if(ListUtil.isNotEmpty(invitedCompanyList)){
            UmUserinfoReDomainBean userinfo=invitedCompanyList.get(0);

            logger.error("企业绑定");
            // The stored id and code are captured before the property copies so that they can be
            // restored afterwards, since the copies may overwrite them.
            Integer userinfoId=storedUserinfo.getUserinfoId();
            logger.error("企业代码："+userinfo.getUserinfoCert2No());
            String  userinfoCode=umUserinfoDomain.getUserinfoCode();
            userinfo.setUserinfoInvite("1");
            userServiceRepository.updateUserinfo(userinfo);
            umUserinfoapplyDomain.setUserinfoParentName(userinfo.getUserinfoId().toString());
            try {
                // Non-null properties are merged among the submitted bean, the invited record and
                // the stored record; an exception from either copy is caught and processing
                // continues with whatever was copied.
                BeanUtils.copyAllPropertysNotNull(umUserinfoDomain,userinfo);
                BeanUtils.copyAllPropertysNotNull(storedUserinfo,umUserinfoDomain);
            }catch (Exception e){

            }
            storedUserinfo.setUserinfoId(userinfoId);
            storedUserinfo.setUserinfoCode(userinfoCode);

            // After the merge, the stored record points to the invited company through userCode
            // and gets invite "0", and it is then written with updateUserinfoBean.
            storedUserinfo.setUserCode(userinfo.getUserinfoCode());
            storedUserinfo.setUserinfoInvite("0");
            logger.error(CODE + ".updateUserinfoBean",storedUserinfo.getUserinfoSort());
            userServiceRepository.updateUserinfoBean(storedUserinfo);
            //更新申请表
            try {
                // Non-null fields of the merged stored record are brought together with the
                // application bean before the application is saved; a copy exception is caught
                // here as well.
                BeanUtils.copyAllPropertysNotNull(umUserinfoapplyDomain,storedUserinfo);
                logger.error(CODE + ".UmUserinfoReDomainBean",JsonUtil.buildNormalBinder().toJson(storedUserinfo));
            }catch (Exception e){

            }
        }else {
            // Without an invited company, the submitted bean, already carrying the stored id, type
            // and sort, is written directly.
            userServiceRepository.updateUserinfoBean(umUserinfoDomain);
        }

        // The application is validated only after the userinfo writes above, so a rejection here
        // leaves those writes in place.
        if (null == umUserinfoapplyDomain || StringUtils.isBlank(umUserinfoapplyDomain.getUserinfoCode())) {
            logger.error(CODE + ".saveDealerUserinfoapply", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }
        // The application's generic fields carry certification data: the nickname comes from
        // userinfoCorp, the channel name from companyCode, the quality type code and name from the
        // two certificate URLs, the department code from the company address and the department
        // name from the credit code.
        umUserinfoapplyDomain.setQualityName("认证");
        umUserinfoapplyDomain.setUserNickname(umUserinfoDomain.getUserinfoCorp());
        umUserinfoapplyDomain.setUserinfoChannelname(umUserinfoDomain.getCompanyCode());
        umUserinfoapplyDomain.setQualityQtypeCode(umUserinfoDomain.getUserinfoCertUrl());
        umUserinfoapplyDomain.setQualityQtypeName(umUserinfoDomain.getUserinfoCert1Url());
        umUserinfoapplyDomain.setDepartCode(umUserinfoDomain.getCompanyAddress());
        umUserinfoapplyDomain.setDepartName(umUserinfoDomain.getUserinfoCert2No());
        logger.error(CODE + "umUserinfoapplyDomain+++++++++++++++++++++++++++++++",umUserinfoapplyDomain);
        return saveUserinfoapplyComNew(request, umUserinfoapplyDomain, MemQua.DEALER.getCode(), false);
    }
    /**
     * Authorization variant of saveDealerUserinfoapplyNew. The userinfo is written immediately
     * with type 2 and sort "6", without invite matching or credit-code checks. The application
     * gets quality name "授权" instead of "认证", with the same field mapping.
     */
    @RequestMapping(value = "saveDealerUserinfoapplyNewByQui.json", name = "修改经销商申请资质")
    @ResponseBody
    public HtmlJsonReBean saveDealerUserinfoapplyNewByQui(HttpServletRequest request, String paramStr) {
        if (null == paramStr) {
            logger.error(CODE + ".saveDealerUserinfoapply", "paramStr is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }
        UmUserinfoDomainBean umUserinfoDomain = JsonUtil.buildNormalBinder().getJsonToObject(paramStr, UmUserinfoDomainBean.class);
        logger.error(CODE + "umUserinfoDomain+++++++++++++++++++++++++++++++",umUserinfoDomain);
        umUserinfoDomain.setTenantCode(this.getTenantCode(request));
        //保存基本信息
        UmUserinfoReDomainBean storedUserinfo= userServiceRepository.getUserInfoByUserinfoCode(umUserinfoDomain.getUserinfoCode(), this.getTenantCode(request));
        if (null == storedUserinfo) {
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "未找到选择用户");
        }
        logger.error(CODE + ".getUserinfoId",storedUserinfo.getUserinfoCode());
        // getUserinfoapplyStateAndAuth reports sort "6" as modify audit "6" and register audit
        // "0".
        umUserinfoDomain.setUserinfoId(storedUserinfo.getUserinfoId());
        umUserinfoDomain.setUserinfoType(2);
        umUserinfoDomain.setUserinfoSort("6");
        userServiceRepository.updateUserinfoBean(umUserinfoDomain);
        UmUserinfoapplyDomain umUserinfoapplyDomain = JsonUtil.buildNormalBinder().getJsonToObject(paramStr, UmUserinfoapplyDomain.class);
        if (null == umUserinfoapplyDomain || StringUtils.isBlank(umUserinfoapplyDomain.getUserinfoCode())) {
            logger.error(CODE + ".saveDealerUserinfoapply", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }
        umUserinfoapplyDomain.setQualityName("授权");
        umUserinfoapplyDomain.setUserNickname(umUserinfoDomain.getUserinfoCorp());
        umUserinfoapplyDomain.setUserinfoChannelname(umUserinfoDomain.getCompanyCode());
        umUserinfoapplyDomain.setQualityQtypeCode(umUserinfoDomain.getUserinfoCertUrl());
        umUserinfoapplyDomain.setQualityQtypeName(umUserinfoDomain.getUserinfoCert1Url());
        umUserinfoapplyDomain.setDepartCode(umUserinfoDomain.getCompanyAddress());
        umUserinfoapplyDomain.setDepartName(umUserinfoDomain.getUserinfoCert2No());
        logger.error(CODE + "umUserinfoapplyDomain+++++++++++++++++++++++++++++++",umUserinfoapplyDomain);
        return saveUserinfoapplyComNew(request, umUserinfoapplyDomain, MemQua.DEALER.getCode(), false);
    }

    /*
     *@desc 添加经销商申请资质不更改userinfostate
     *@param: request
     *@param: paramStr
     *@return: com.altelio.laser.controller.core.bean.HtmlJsonReBean
     */
    @RequestMapping(value = "saveUserinfoapplyByDealer.json", name = "添加经销商申请资质（不更改userInfo状态）")
    @ResponseBody
    public HtmlJsonReBean saveUserinfoapplyByDealer(HttpServletRequest request,String paramStr){
        // Same validation as saveDealerUserinfoapply, but saveUserinfoapplyCom receives false;
        // only a null string is rejected, not a blank one.
        if (null == paramStr) {
            logger.error(CODE + ".saveDealerUserinfoapply", "paramStr is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }
        UmUserinfoapplyDomain umUserinfoapplyDomain = JsonUtil.buildNormalBinder().getJsonToObject(paramStr, UmUserinfoapplyDomain.class);
        if (null == umUserinfoapplyDomain || StringUtils.isBlank(umUserinfoapplyDomain.getUserinfoCode())) {
            logger.error(CODE + ".saveDealerUserinfoapply", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }
        return saveUserinfoapplyCom(request, umUserinfoapplyDomain, MemQua.DEALER.getCode(), false);
    }

    /**
     * 判断注册信息是否重复
     *
     * @param userinfoCompname 公司名
     * @param userPhone        登陆手机号
     */
    @RequestMapping(value = "dealerJudgeRegister.json", name = "判断注册信息是否重复")
    @ResponseBody
    public HtmlJsonReBean dealerJudgeRegister(HttpServletRequest request, String userinfoCompname, String userPhone) {
        // Passes nulls for check()'s last two arguments, so only company name and phone are
        // checked; the same call gates registerUserDealerByQuality.
        return check(request, userinfoCompname, userPhone, null, null);
    }

    /**
     * 获取经销商会员信息
     *
     * @param userinfoId
     * @return
     */
    @RequestMapping(value = "getUserDealer.json", name = "获取经销商会员信息")
    @ResponseBody
    public UmUserinfoReDomainBean getUserUserDealer(Integer userinfoId) {
        // A missing id returns null rather than an error bean.
        if (StringUtils.isBlank(userinfoId)) {
            logger.error(CODE + ".getUserDealer", "param is null");
            return null;
        }
        return userServiceRepository.getUserinfo(userinfoId);
    }

    /**
     * 更新经销商会员
     *
     * @param umUserinfoDomainBean
     * @return
     */
    @RequestMapping(value = "updateUserDealer.json", name = "更新经销商会员")
    @ResponseBody
    public HtmlJsonReBean updateUserDealer(HttpServletRequest request, UmUserinfoDomainBean umUserinfoDomainBean) {
        if (null == umUserinfoDomainBean) {
            logger.error(CODE + ".updateUserDealer", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }
        // The tenant code from the request replaces any submitted tenant before the update.
        umUserinfoDomainBean.setTenantCode(this.getTenantCode(request));
        return userServiceRepository.updateUserinfo(umUserinfoDomainBean);
    }

    /**
     * 删除经销商会员
     *
     * @param userinfoId
     * @return
     */
    @RequestMapping(value = "deleteUserDealer.json", name = "删除经销商会员")
    @ResponseBody
    public HtmlJsonReBean deleteUserDealer(Integer userinfoId) {
        // Deletes by id alone, with no tenant or quality check in this handler.
        if (StringUtils.isBlank(userinfoId)) {
            logger.error(CODE + ".deleteUserDealer", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }
        return userServiceRepository.deleteUserinfo(userinfoId);
    }

    /**
     * 查询经销商会员分页列表
     *
     * @param
     * @return
     */
    @RequestMapping(value = "queryUserDealerPage.json", name = "查询经销商会员分页列表")
    @ResponseBody
    public SupQueryResult<UmUserinfoReDomainBean> queryUserDealerPage(HttpServletRequest request) {
        // Default dealer list with fuzzy matching; queryUserDealerPageInOc builds exactly the same
        // parameters. If assemMapParam returns null, the null map is passed on to the query.
        Map<String, Object> param = this.assemMapParam(request);
        if (null != param) {
            param.put("order", true);
            param.put("fuzzy", true);
            param.put("userinfoQuality", MemQua.DEALER.getCode());
        }
        return userServiceRepository.queryUserinfoPage(param);
    }

    /**
     * 查询经销商会员分页列表  oc
     *
     * @param
     * @return
     */
    @RequestMapping(value = "queryUserDealerPageInOc.json", name = "查询经销商会员分页列表")
    @ResponseBody
    public SupQueryResult<UmUserinfoReDomainBean> queryUserDealerPageInOc(HttpServletRequest request) {
        Map<String, Object> param = this.assemMapParam(request);
        if (null != param) {
            param.put("order", true);
            param.put("fuzzy", true);
            param.put("userinfoQuality", MemQua.DEALER.getCode());
        }
        return userServiceRepository.queryUserinfoPage(param);
    }

    /**
     * The userinfoQuality request parameter is not consulted: the dealer code, no parent filter
     * and dataState 4 are always passed to queryUserOtherPage.
     */
    @RequestMapping(value = "queryUserDealerPageByApple.json", name = "平台查询待审核经销商会员分页列表")
    @ResponseBody
    public SupQueryResult<UmUserinfoReDomainBean> queryUserDealerPageByApple(HttpServletRequest request,String userinfoQuality) {
        return this.queryUserOtherPage(request, MemQua.DEALER.getCode(),null,4);
    }

    /*
     *@desc  按资质查询会员分页
     *@param: request
     *@param: userinfoQuality
     *@return: com.talvibex.laser.service.suppercore.transformer.SupQueryResult<com.altelio.laser.controller.facade.um.domain.UmUserinfoReDomainBean>
     */
    public SupQueryResult<UmUserinfoReDomainBean> queryUserOtherPage(HttpServletRequest request, String userinfoQuality,String userinfoParentCode,Integer dataState) {
        // Returns null unless a logged-in session with a parent code is present.
        UserSession userSession = this.getUserSession(request);
        if (null == userSession || StringUtils.isBlank(userSession.getUserPcode())) {
            logger.error(CODE + ".queryUserDealerPageByApple", "userSession is null");
            return null;
        }
        Map<String, Object> param = this.assemMapParam(request);
        if (null != param) {
            param.put("order", true);
            param.put("fuzzy", true);
            param.put("userinfoQuality", userinfoQuality);
            // userinfoParentCode is put even when null, so the map then holds a null entry for
            // that key; tenantCode from the request overrides any value sent.
            param.put("userinfoParentCode",userinfoParentCode);
            param.put("tenantCode",this.getTenantCode(request));
            param.put("dataState",dataState);
        }
        return userServiceRepository.queryUserinfoPage(param);
    }

    /**
     * 精确查询经销商会员分页列表
     *
     * @param
     * @return
     */
    @RequestMapping(value = "queryUserDealer.json", name = "精确查询经销商会员分页列表")
    @ResponseBody
    public SupQueryResult<UmUserinfoReDomainBean> queryUserDealer(HttpServletRequest request) {
        Map<String, Object> param = this.assemMapParam(request);
        if (null != param) {
            param.put("order", true);
            // Same filters as queryUserDealerPage but with fuzzy false, for exact matching.
            param.put("fuzzy", false);
            param.put("userinfoQuality", MemQua.DEALER.getCode());
        }
        return userServiceRepository.queryUserinfoPage(param);
    }

    /**
     * 启用经销商会员
     *
     * @param
     * @return
     */
    @RequestMapping(value = "enableUserDealer.json", name = "启用经销商会员")
    @ResponseBody
    public HtmlJsonReBean updateUserDealerState(String userinfoId) {
        // Integer.valueOf throws NumberFormatException for a non-numeric id. This call passes 0
        // and -1 to updateUserinfoState, the stop endpoints pass the same pair reversed, and the
        // ByPlat and ByUser variants repeat both calls.
        if (StringUtils.isBlank(userinfoId)) {
            logger.error(CODE + ".updateUserDealerState", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }
        return userServiceRepository.updateUserinfoState(Integer.valueOf(userinfoId), 0, -1,null);
    }

    /**
     * 停用经销商会员
     *
     * @param
     * @return
     */
    @RequestMapping(value = "stoppedUserDealer.json", name = "停用经销商会员")
    @ResponseBody
    public HtmlJsonReBean stoppedUserDealer(String userinfoId) {
        if (StringUtils.isBlank(userinfoId)) {
            logger.error(CODE + ".stoppedUserDealer", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }
        return userServiceRepository.updateUserinfoState(Integer.valueOf(userinfoId), -1, 0,null);
    }

    /**
     * 分配经销商给用户
     *
     * @param userinfoapplyjson
     * @return
     */
    @RequestMapping(value = "updateUserinfoByDealerToUser.json", name = "分配经销商给用户")
    @ResponseBody
    public HtmlJsonReBean updateUserinfoByDealerToUser(HttpServletRequest request, String userinfoapplyjson) {
        if (StringUtils.isBlank(userinfoapplyjson)) {
            logger.error(CODE + ".updateUserinfoByDealerToUser", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }
        UserSession userSession = this.getUserSession(request);
        if (null == userSession || StringUtils.isBlank(userSession.getUserPcode())) {
            logger.error(CODE + ".updateUserinfoByDealerToUser", "userSession is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "");
        }
        UmUserinfoapplyDomain umUserinfoapplyDomain = JsonUtil.buildNormalBinder().getJsonToObject(userinfoapplyjson, UmUserinfoapplyDomain.class);
        // Because && binds tighter than ||, the request fails only when the bean is null or both
        // userinfoCode and userinfoParentCode are blank; for example, a bean with just a parent
        // code passes.
        if (null == umUserinfoapplyDomain || StringUtils.isBlank(umUserinfoapplyDomain.getUserinfoCode()) && StringUtils.isBlank(umUserinfoapplyDomain.getUserinfoParentCode())) {
            logger.error(CODE + ".updateUserinfoByDealerToUser", "umUserinfoDomainBean is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "");
        }
        umUserinfoapplyDomain.setTenantCode(this.getTenantCode(request));
        return userServiceRepository.updateUserinfoapplyParentCode(umUserinfoapplyDomain);
    }

    /**
     * 查询经销商会员分页列表
     *
     * @param
     * @return
     */
    @RequestMapping(value = "queryUserDealerPageByPlat.json", name = "查询租户下经销商会员分页列表")
    @ResponseBody
    public SupQueryResult<UmUserinfoReDomainBean> queryUserDealerPageByPlat(HttpServletRequest request) {
        Map<String, Object> param = this.assemMapParam(request);
        String fileName = "门店列表";
        if (null != param) {
            param.put("order", true);
            param.put("fuzzy", true);
            param.put("userinfoQuality", MemQua.DEALER.getCode());
            param.put("excelTemplate", "inFoPg");
            // The dataStateStr default of "0,-1,4" applies only when no dataState is sent, so an
            // explicit dataState replaces the list. fileName and excelTemplate "inFoPg" go to
            // queryUserinfoPageComes, and makeExcelData uses that template to pick coverUserState.
            if (null == param.get("dataState")){
                param.put("dataStateStr", "0,-1,4");
            }
        }
        return this.queryUserinfoPageComes(request,fileName,param);
    }

    /**
     * 启用经销商会员
     *
     * @param
     * @return
     */
    @RequestMapping(value = "enableUserDealerByPlat.json", name = "启用经销商会员")
    @ResponseBody
    public HtmlJsonReBean enableUserDealerByPlat(String userinfoId) {
        if (StringUtils.isBlank(userinfoId)) {
            logger.error(CODE + ".enableUserDealerByPlat", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }
        return userServiceRepository.updateUserinfoState(Integer.valueOf(userinfoId), 0, -1,null);
    }

    /**
     * 停用经销商会员
     *
     * @param
     * @return
     */
    @RequestMapping(value = "stoppedUserDealerByPlat.json", name = "停用经销商会员")
    @ResponseBody
    public HtmlJsonReBean stoppedUserDealerByPlat(String userinfoId) {
        if (StringUtils.isBlank(userinfoId)) {
            logger.error(CODE + ".stoppedUserDealerByPlat", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }
        return userServiceRepository.updateUserinfoState(Integer.valueOf(userinfoId), -1, 0,null);
    }

    /**
     * 平台增加经销商
     *
     * @param userinfoJosn 用户基本信息
     * @return HtmlJsonReBean
     */
    @RequestMapping(value = "saveUserDealerByPlat.json", name = "平台增加经销商")
    @ResponseBody
    public HtmlJsonReBean saveUserDealerByPlat(HttpServletRequest request, String userinfoJosn) {
        if (StringUtils.isBlank(userinfoJosn)) {
            logger.error(CODE + ".saveUserServiceByBus", "userinfoJosn is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "参数为空");
        }
        UmUserDomainBean umUserDomainBean = JsonUtil.buildNormalBinder().getJsonToObject(userinfoJosn, UmUserDomainBean.class);
        // Same as saveUserDealerForPlat except that saveUserStoreCommon gets false.
        return saveUserStoreCommon(request, umUserDomainBean, MemQua.DEALER.getCode(), false);
    }

    /**
     * 更新经销商会员
     *
     * @param userinfoJosn
     * @return
     */
    @RequestMapping(value = "updateUserDealerByPlat.json", name = "更新经销商会员")
    @ResponseBody
    public HtmlJsonReBean updateUserDealerByPlat(HttpServletRequest request, String userinfoJosn) {
        if (StringUtils.isBlank(userinfoJosn)) {
            logger.error(CODE + ".updateUserDealerByPlat", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "参数为空");
        }
        // Binds the JSON to UmUserinfoDomainBean, not UmUserDomainBean, and calls updateUserinfo
        // directly after forcing the request's tenant.
        UmUserinfoDomainBean umUserDomainBean = JsonUtil.buildNormalBinder().getJsonToObject(userinfoJosn, UmUserinfoDomainBean.class);
        umUserDomainBean.setTenantCode(this.getTenantCode(request));
        return userServiceRepository.updateUserinfo(umUserDomainBean);
    }

    /**
     * 查询登录用户下经销商会员分页列表
     *
     * @param
     * @return
     */
    @RequestMapping(value = "queryUserDealerPageByUser.json", name = "查询登录用户下经销商会员分页列表")
    @ResponseBody
    public SupQueryResult<UmUserinfoReDomainBean> queryUserDealerPageByUser(HttpServletRequest request) {
        Map<String, Object> param = this.assemMapParam(request);
        UserSession userSession = this.getUserSession(request);
        String fileName = "门店列表";
        if (null != param) {
            param.put("order", true);
            param.put("fuzzy", true);
            param.put("userinfoQuality", MemQua.DEALER.getCode());
            // Scopes the list to dealers whose parent is the logged-in user's parent code;
            // excelTemplate "retailerShop" makes makeExcelData use coverRetailerShopState.
            param.put("userinfoParentCode", userSession.getUserPcode());
            param.put("excelTemplate", "retailerShop");
            if (null == param.get("dataState")){
                param.put("dataStateStr", "0,-1,4");
            }
        }
        logger.error(CODE + ".queryUserDealerPageByUser", "param is null");
        return this.queryUserinfoPageComes(request,fileName,param);
    }
    /**
     * 查詢操作員下的門店信息
     * @param request
     * @return
     */
    @RequestMapping(value = "queryDealerInfoByUser.json", name = "查詢操作員下的门店信息")
    @ResponseBody
    public SupQueryResult<UmUserinfoReDomainBean> queryDealerInfoByUser(HttpServletRequest request) {
        Map<String, Object> param = this.assemMapParam(request);
        if (null != param) {
            param.put("order", true);
            param.put("fuzzy", true);
        }
        // Pages the employee-customer relations for the request filters, then loads each related
        // userinfo with buildUserinfo by code and tenant.
        SupQueryResult<CtCustrelEmpReDomain> ctSupQueryResult = userServiceRepository.queryCustrelEmpPage(param);
        if (null == ctSupQueryResult || ListUtil.isEmpty(ctSupQueryResult.getList())) {
            logger.error(CODE + ".queryDealerInfoByUser.ctSupQueryResult",param.toString());
            return new SupQueryResult<>();
        }
        List<UmUserinfoReDomainBean> umList = new ArrayList<>();
        // invokeMap is reused across iterations; both keys are overwritten each time, so no value
        // carries over from one relation to the next.
        Map invokeMap = new HashMap<>();
        for (CtCustrelEmpReDomain ctCustrelEmpReDomain : ctSupQueryResult.getList()) {
            invokeMap.put("userinfoCode",ctCustrelEmpReDomain.getUserinfoCode());
            invokeMap.put("tenantCode",this.getTenantCode(request));
            SupQueryResult<UmUserinfoReDomainBean> umSupQueryResult = this.buildUserinfo(invokeMap);
            if(null == umSupQueryResult || ListUtil.isEmpty(umSupQueryResult.getList())){
                logger.error(CODE + ".queryDealerInfoByUser.umSupQueryResult.null",param.toString());
                continue;
            }
            umList.addAll(umSupQueryResult.getList());
        }
        // total is the count of merged rows, not the relation query's total. Example: three
        // relations yielding 1, 0 and 2 rows give a list of 3 and a total of 3.
        SupQueryResult supQueryResult = new SupQueryResult();
        supQueryResult.setList(umList);
        supQueryResult.setTotal(umList.size());
        return supQueryResult;
    }
    /**
     * 启用经销商会员
     *
     * @param
     * @return
     */
    @RequestMapping(value = "enableUserDealerByUser.json", name = "启用经销商会员")
    @ResponseBody
    public HtmlJsonReBean enableUserDealerByUser(String userinfoId) {
        if (StringUtils.isBlank(userinfoId)) {
            logger.error(CODE + ".enableUserDealerByUser", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }
        return userServiceRepository.updateUserinfoState(Integer.valueOf(userinfoId), 0, -1,null);
    }

    /**
     * 停用经销商会员
     *
     * @param
     * @return
     */
    @RequestMapping(value = "stoppedUserDealerByUser.json", name = "停用经销商会员")
    @ResponseBody
    public HtmlJsonReBean stoppedUserDealerByUser(String userinfoId) {
        if (StringUtils.isBlank(userinfoId)) {
            logger.error(CODE + ".stoppedUserDealerByPlat", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }
        return userServiceRepository.updateUserinfoState(Integer.valueOf(userinfoId), -1, 0,null);
    }

    /**
     * 增加经销商(用户)
     *
     * @param userinfoJosn 用户基本信息
     * @return HtmlJsonReBean
     */
    @RequestMapping(value = "saveUserDealerByUser.json", name = "增加经销商(用户)")
    @ResponseBody
    public HtmlJsonReBean saveUserDealerByUser(HttpServletRequest request, String userinfoJosn) {
        if (StringUtils.isBlank(userinfoJosn)) {
            logger.error(CODE + ".saveUserServiceByUser", "userinfoJosn is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "参数为空");
        }
        UmUserDomainBean umUserDomainBean = JsonUtil.buildNormalBinder().getJsonToObject(userinfoJosn, UmUserDomainBean.class);
        // Identical to saveUserDealerForPlat apart from the log key.
        return saveUserStoreCommon(request, umUserDomainBean, MemQua.DEALER.getCode(), true);
    }

    /**
     * 更新经销商会员（用户）
     *
     * @param userinfoJosn
     * @return
     */
    @RequestMapping(value = "updateUserDealerByUser.json", name = "更新经销商会员（用户）")
    @ResponseBody
    public HtmlJsonReBean updateUserDealerByUser(HttpServletRequest request, String userinfoJosn) {
        if (StringUtils.isBlank(userinfoJosn)) {
            logger.error(CODE + ".updateUserDealerByUser", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "参数为空");
        }
        UmUserinfoDomainBean umUserDomainBean = JsonUtil.buildNormalBinder().getJsonToObject(userinfoJosn, UmUserinfoDomainBean.class);
        umUserDomainBean.setTenantCode(this.getTenantCode(request));
        return userServiceRepository.updateUserinfo(umUserDomainBean);
    }

    /**
     * 查询登录用户下经销商会员分页列表
     *
     * @param
     * @return
     */
    @RequestMapping(value = "queryUserDealerPageByApply.json", name = "查询登录用户下经销商会员分页列表（审核）")
    @ResponseBody
    public SupQueryResult<UmUserinfoReDomainBean> queryUserDealerPageByApply(HttpServletRequest request) {
        Map<String, Object> param = this.assemMapParam(request);
        UserSession userSession = this.getUserSession(request);
        String fileName = "门店入驻申请";
        if (null != param) {
            param.put("order", true);
            param.put("fuzzy", true);
            param.put("userinfoQuality", MemQua.DEALER.getCode());
            param.put("excelTemplate", "retailerApplication");
            // Application list: dataStateStr defaults to "1,2,3" (the dealer lists above default
            // to "0,-1,4"), the parent comes from the session, and excelTemplate
            // "retailerApplication" selects coverRretailerApplicationState in makeExcelData.
            if (null == param.get("dataState")){
                param.put("dataStateStr", "1,2,3");
            }
            param.put("userinfoParentCode", userSession.getUserPcode());
        }

        return queryUserinfoPageComes(request,fileName,param);
    }

    /**
     * 查询登录用户下经销商会员分页列表数量（审核）
     *
     * @param request
     * @return
     */
    @RequestMapping(value = "queryUserDealerNumByApply.json", name = "查询登录用户下经销商会员分页列表（审核）")
    @ResponseBody
    public SupQueryResult<UmUserinfoReDomainBean> queryUserDealerNumByApply(HttpServletRequest request) {
        Map<String, Object> param = this.assemMapParam(request);
        UserSession userSession = this.getUserSession(request);
        if (null != param) {
            param.put("order", true);
            param.put("fuzzy", true);
            param.put("userinfoQuality", MemQua.DEALER.getCode());
            param.put("excelTemplate", "retailerApplication");
            if (null == param.get("dataState")){
                param.put("dataStateStr", "1,2,3");
            }
            param.put("userinfoParentCode", userSession.getUserPcode());
        }
        // Same filters as queryUserDealerPageByApply but queried directly. The list is set to null
        // before returning, so the client gets the rest of the result, such as its total, without
        // rows; an empty or null result returns a new empty SupQueryResult.
        SupQueryResult<UmUserinfoReDomainBean> supQueryResult=userServiceRepository.queryUserinfoPage(param);
        if(null == supQueryResult || ListUtil.isEmpty(supQueryResult.getList())){
            return new SupQueryResult();
        }
        supQueryResult.setList(null);
        return supQueryResult;
    }

    /**
     * 查询经销商会员分页列表（分配）
     *
     * @param
     * @return
     */
    @RequestMapping(value = "queryUserDealerPageByAllot.json", name = "查询经销商会员分页列表（分配）")
    @ResponseBody
    public SupQueryResult<UmUserinfoReDomainBean> queryUserDealerPageByAllot(HttpServletRequest request) {
        Map<String, Object> param = this.assemMapParam(request);
        String fileName = "门店入驻申请列表";
        if (null != param) {
            param.put("order", true);
            param.put("fuzzy", true);
            param.put("userinfoQuality", MemQua.DEALER.getCode());
            param.put("excelTemplate","inFoApplicationPg");
            // Tenant-wide application list with no parent filter; excelTemplate
            // "inFoApplicationPg" is expanded by makeExcelData into one row per application.
            if (null == param.get("dataState")){
                param.put("dataStateStr", "1,2,3");
            }
        }
        return queryUserinfoPageComes(request,fileName,param);
    }

    /**
     * 查询经销商会员分页列表（启用）
     *
     * @param
     * @return
     */
    @RequestMapping(value = "queryUserDealerPageStartUsing.json", name = "查询经销商会员分页列表（启用）")
    @ResponseBody
    public SupQueryResult<UmUserinfoReDomainBean> queryUserDealerPageStartUsing(HttpServletRequest request) {
        Map<String, Object> param = this.assemMapParam(request);
        if (null != param) {
            param.put("order", true);
            param.put("fuzzy", true);
            param.put("userinfoQuality", MemQua.DEALER.getCode());
            // dataState is fixed to "0" as a string and overrides any state sent by the client.
            param.put("dataState","0");
        }
        return userServiceRepository.queryUserinfoPage(param);
    }

    /**
     * 分配店铺给用户
     *
     * @param userinfojson
     * @return
     */
    @RequestMapping(value = "updateUserinfoDealerToUserByPlat.json", name = "分配店铺给用户")
    @ResponseBody
    public HtmlJsonReBean updateUserinfoDealerToUserByPlat(HttpServletRequest request, String userinfojson) {
        if (StringUtils.isBlank(userinfojson)) {
            logger.error(CODE + ".updateUserinfoDealerToUserByPlat", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }
        UserSession userSession = this.getUserSession(request);
        if (null == userSession || StringUtils.isBlank(userSession.getUserPcode())) {
            logger.error(CODE + ".updateUserinfoDealerToUserByPlat", "userSession is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "");
        }
        //数据结构[{""}]
        List<UmUserinfoDomainBean> umUserinfoDomainBeanList = (List) JsonUtil.buildNormalBinder().getJsonToList(userinfojson, UmUserinfoReDomainBean.class);
        HtmlJsonReBean htmlJsonReBean = new HtmlJsonReBean();
        String tenantCode = this.getTenantCode(request);
        // Each element is assigned through updateUserinfoCom, but only the last result is
        // returned: an earlier failure is overwritten, and an empty array returns a default
        // HtmlJsonReBean.
        for (UmUserinfoDomainBean umUserinfoDomainBean:umUserinfoDomainBeanList){
            htmlJsonReBean=updateUserinfoCom(umUserinfoDomainBean,tenantCode);
        }
        return htmlJsonReBean;
    }

    /**
     * 分配店铺给用户(单个)
     *
     * @param userinfojson
     * @return
     */
    @RequestMapping(value = "updateUserinfoDealerToUser.json", name = "分配店铺给用户(单个)")
    @ResponseBody
    public HtmlJsonReBean updateUserinfoDealerToUser(HttpServletRequest request, String userinfojson) {
        if (StringUtils.isBlank(userinfojson)) {
            logger.error(CODE + ".updateUserinfoDealerToUser", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }
        UserSession userSession = this.getUserSession(request);
        if (null == userSession || StringUtils.isBlank(userSession.getUserPcode())) {
            logger.error(CODE + ".updateUserinfoDealerToUser", "userSession is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "");
        }
        UmUserinfoReDomainBean umUserinfoReDomainBean = JsonUtil.buildNormalBinder().getJsonToObject(userinfojson, UmUserinfoReDomainBean.class);
        String tenantCode = this.getTenantCode(request);
        return updateUserinfoCom(umUserinfoReDomainBean,tenantCode);
    }

    /**
     * Assigns a dealer to a parent. Parent and child are both loaded by code within the tenant,
     * and the child's parent code and name are taken from the stored parent, not the submitted
     * values. The guard lets through a bean with only one of the two codes, so the blank one
     * reaches getUserinfoByCode.
     */
    private HtmlJsonReBean updateUserinfoCom(UmUserinfoDomainBean umUserinfoDomainBean, String tenantCode) {
        if (null == umUserinfoDomainBean || StringUtils.isBlank(umUserinfoDomainBean.getUserinfoCode()) && StringUtils.isBlank(umUserinfoDomainBean.getUserinfoParentCode())) {
            logger.error(CODE + ".updateUserinfoByStoreToUser", "umUserinfoDomainBean is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "");
        }
        //获取分配用户信息
        UmUserinfoReDomainBean umUserinfoReDomainBean = userServiceRepository.getUserinfoByCode(umUserinfoDomainBean.getUserinfoParentCode(), tenantCode);
        if (null == umUserinfoReDomainBean) {
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "未找到选择用户");
        }
        UmUserinfoReDomainBean umUserinfo = userServiceRepository.getUserinfoByCode(umUserinfoDomainBean.getUserinfoCode(), tenantCode);
        if (null == umUserinfo) {
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "未找到分配用户");
        }
        umUserinfo.setUserinfoParentName(umUserinfoReDomainBean.getUserinfoCompname());
        umUserinfo.setUserinfoParentCode(umUserinfoReDomainBean.getUserinfoCode());
        // userinfoTestsync transitions in this class: assignment sets 1, updateUserinfoDealerNo
        // moves null or 0 to -1, and updateUserinfoDealerWait moves -1 to 0.
        umUserinfo.setUserinfoTestsync(1);
        return userServiceRepository.updateUserinfo(umUserinfo);
    }

    @RequestMapping(value = "updateUserinfoDealerWait.json", name = "经销商会员待分配")
    @ResponseBody
    public HtmlJsonReBean updateUserinfoDealerWait(HttpServletRequest request, String userinfoCodes) {
        if (StringUtils.isBlank(userinfoCodes)) {
            logger.error(CODE + ".updateUserinfoDealerToUserByPlat", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }
        HtmlJsonReBean htmlJsonReBean = new HtmlJsonReBean();
        String tenantCode = this.getTenantCode(request);
        // Codes are comma-separated, and String.split drops trailing empty strings: "a,b,"
        // processes a and b, while "a,,b" hits the blank check after a has already been updated.
        String[] idStr = userinfoCodes.split(",");
        for (String userinfoCode : idStr) {
            if (StringUtils.isBlank(userinfoCode)) {
                logger.error(CODE + ".updateUserinfoByStoreToUser", "umUserinfoDomainBean is null");
                return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "");
            }
            //获取分配用户信息
            UmUserinfoReDomainBean umUserinfoReDomainBean = userServiceRepository.getUserinfoByCode(userinfoCode, tenantCode);
            if (null == umUserinfoReDomainBean) {
                return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "未找到选择用户");
            }
            // Only a record at -1 is reset to 0 with its parent cleared; any other record is
            // written back unchanged. Each update is separate, so a missing code later in the list
            // leaves earlier updates in place, and only the last update's result is returned.
            if (Integer.valueOf(-1).equals(umUserinfoReDomainBean.getUserinfoTestsync())) {
                umUserinfoReDomainBean.setUserinfoTestsync(0);
                umUserinfoReDomainBean.setUserinfoParentName(null);
                umUserinfoReDomainBean.setUserinfoParentCode(null);
            }
            htmlJsonReBean = userServiceRepository.updateUserinfo(umUserinfoReDomainBean);
        }
        return htmlJsonReBean;
    }

    @RequestMapping(value = "updateUserinfoDealerNo.json", name = "经销商会员不分配")
    @ResponseBody
    public HtmlJsonReBean updateUserinfoDealerNo(HttpServletRequest request, String userinfoCodes) {
        if (StringUtils.isBlank(userinfoCodes)) {
            logger.error(CODE + ".updateUserinfoDealerToUserByPlat", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }
        HtmlJsonReBean htmlJsonReBean = new HtmlJsonReBean();
        String tenantCode = this.getTenantCode(request);
        String[] idStr = userinfoCodes.split(",");
        for (String userinfoCode : idStr) {
            if (StringUtils.isBlank(userinfoCode)) {
                logger.error(CODE + ".updateUserinfoByStoreToUser", "umUserinfoDomainBean is null");
                return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "");
            }
            //获取分配用户信息
            UmUserinfoReDomainBean umUserinfoReDomainBean = userServiceRepository.getUserinfoByCode(userinfoCode, tenantCode);
            if (null == umUserinfoReDomainBean) {
                return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "未找到选择用户");
            }
            // The null test runs first, so comparing with 0 never unboxes a null Integer. A record
            // at null or 0 goes to -1 with its parent cleared; one at 1 or -1 is rewritten
            // unchanged.
            if (null == umUserinfoReDomainBean.getUserinfoTestsync() || 0 == umUserinfoReDomainBean.getUserinfoTestsync()) {
                umUserinfoReDomainBean.setUserinfoTestsync(-1);
                umUserinfoReDomainBean.setUserinfoParentName(null);
                umUserinfoReDomainBean.setUserinfoParentCode(null);
            }
            htmlJsonReBean = userServiceRepository.updateUserinfo(umUserinfoReDomainBean);
        }
        return htmlJsonReBean;
    }

    /**
     * 经销商会员审核成功
     *
     * @param
     * @return
     */
    @RequestMapping(value = "updateUserDealerApplyTrue.json", name = "经销商会员审核成功")
    @ResponseBody
    public HtmlJsonReBean updateUserDealerApplyTrue(String userinfoId,String memo) {
        if (StringUtils.isBlank(userinfoId)) {
            logger.error(CODE + ".stoppedUserDealerByPlat", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }
        Map<String,Object> map = new HashMap<>();
        // Approval passes 2 and 1 to updateUserinfoState and rejection passes 3 and 1, each with
        // the memo in the extra map; a null memo is still put into the map.
        map.put("memo",memo);
        return userServiceRepository.updateUserinfoState(Integer.valueOf(userinfoId), 2, 1,map);
    }

    /**
     * 经销商会员审核失败
     *
     * @param
     * @return
     */
    @RequestMapping(value = "updateUserDealerApplyFalse.json", name = "经销商会员审核失败")
    @ResponseBody
    public HtmlJsonReBean stoppedUserDealerByUser(String userinfoId,String memo) {
        if (StringUtils.isBlank(userinfoId)) {
            logger.error(CODE + ".stoppedUserDealerByPlat", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }
        Map<String,Object> map = new HashMap<>();
        map.put("memo",memo);
        return userServiceRepository.updateUserinfoState(Integer.valueOf(userinfoId), 3, 1,map);
    }

    /**
     * 注册（需要分配）经销商
     *
     * @param userinfoJosn
     * @return
     */
    @RequestMapping(value = "saveUserDealerToAllot.json", name = "注册（需要分配）经销商")
    @ResponseBody
    public HtmlJsonReBean saveUserDistributorByQuality(HttpServletRequest request, String userinfoJosn) {
        if (StringUtils.isBlank(userinfoJosn)) {
            logger.error(CODE + ".saveUserDealerToAllot", "userinfoJosn is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "参数为空");
        }
        UmUserDomainBean umUserDomainBean = JsonUtil.buildNormalBinder().getJsonToObject(userinfoJosn, UmUserDomainBean.class);
        if (null == umUserDomainBean || StringUtils.isBlank(umUserDomainBean.getUserinfoConPhone())) {
            logger.error(CODE + ".saveUserDealerToAllot", "userinfoJosn is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "参数错误");
        }
        Map<String, Object> map = new HashMap<>();
        map.put("userPhone", umUserDomainBean.getUserinfoConPhone());
        map.put("tenantCode", this.getTenantCode(request));
        SupQueryResult<UmUserReDomainBean> supQueryResult = userServiceRepository.queryUserPage(map);
        // The contact phone becomes the login phone only when the phone lookup returns a non-null
        // empty list; if a user already has that phone, or the query returns null, userPhone stays
        // as submitted.
        if (null != supQueryResult && ListUtil.isEmpty(supQueryResult.getList())) {
            umUserDomainBean.setUserPhone(umUserDomainBean.getUserinfoConPhone());
        }
        // The nickname falls back to userinfoCorp only when none was sent. userTel always takes
        // the contact phone, and userinfoDataState 1 is forced before saveUserStoreCommon is
        // called with false.
        if(StringUtils.isNotBlank(umUserDomainBean.getUserinfoCorp()) && StringUtils.isBlank(umUserDomainBean.getUserNickname())){
            umUserDomainBean.setUserNickname(umUserDomainBean.getUserinfoCorp());
        }
        umUserDomainBean.setUserTel(umUserDomainBean.getUserinfoConPhone());
        umUserDomainBean.setUserinfoDataState(1);
        return saveUserStoreCommon(request, umUserDomainBean, MemQua.DEALER.getCode(), false);
    }

    /**
     * 经销商添加销售代表
     *
     * @param
     * @return
     */
    @RequestMapping(value = "updateUserDealerByEmployee.json", name = "经销商添加销售代表")
    @ResponseBody
    public HtmlJsonReBean updateUserDealerByEmployee(HttpServletRequest request, String userinfoJosn,String userinfoConPhone) {
        // Assigns a sales employee to a dealer that is waiting for one, and returns a fresh
        // verification code for the given contact phone.
        if (StringUtils.isBlank(userinfoJosn) || StringUtils.isBlank(userinfoConPhone)) {
            logger.error(CODE + ".updateUserDealerByEmployee", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "参数为空");
        }
        UmUserinfoDomainBean umUserDomainBean = JsonUtil.buildNormalBinder().getJsonToObject(userinfoJosn, UmUserinfoDomainBean.class);
        if (null == umUserDomainBean || StringUtils.isBlank(umUserDomainBean.getUserinfoCode()) || StringUtils.isBlank(umUserDomainBean.getEmployeeCode())) {
            logger.error(CODE + ".updateUserDealerByEmployee.umUserDomainBean", JsonUtil.buildNormalBinder().toJson(userinfoJosn));
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "参数为空");
        }
        String tenantCode = this.getTenantCode(request);
        // A 6-character code from RandomUtils.generateRandom is stored by SupDisUtil under
        // "<phone>-<tenant>" before any lookup, so it stays stored even if the request fails
        // afterwards; for example, phone P in tenant T gives the key "P-T".
        String randomcode = RandomUtils.generateRandom(6, 2);
        SupDisUtil.set(userinfoConPhone + "-" + tenantCode, randomcode);
        UmUserinfoReDomainBean userinfo = userServiceRepository.getUserinfoByCode(umUserDomainBean.getUserinfoCode(), tenantCode);
        if (null == userinfo) {
            logger.error(CODE + ".updateUserDealerByEmployee.userinfo", umUserDomainBean.getUserinfoCode());
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "参数错误");
        }
        // Only a record with dataState 4 may proceed. updateUserinfoState then gets 0 and 4, plus
        // the employee code, the employee name and the current time as userinfoEdate.
        if(4 != userinfo.getDataState()){
            logger.error(CODE + ".updateUserDealerByEmployee.userinfo.datastate", JsonUtil.buildNormalBinder().toJson(userinfo));
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "状态错误");
        }
        Map<String,Object> map = new HashMap<>();
        map.put("employeeCode",umUserDomainBean.getEmployeeCode());
        map.put("employeeName",umUserDomainBean.getEmployeeName());
        map.put("userinfoEdate",new Date());
        HtmlJsonReBean htmlJsonReBean = userServiceRepository.updateUserinfoState(userinfo.getUserinfoId(), 0, 4,map);
        if (null == htmlJsonReBean || !htmlJsonReBean.isSuccess()) {
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "操作失败");
        }
        // Qualification rows are saved only after the state change has succeeded, and the code
        // goes back to the caller as the success payload.
        this.makeQuaDomian(umUserDomainBean);
        return new HtmlJsonReBean(randomcode);

    }

    /**
     * Converts each UmUserinfoQuaReDomain into a UmUserinfoQuaDomain and saves them in one batch;
     * an empty list saves nothing. If any copy throws, the method returns before the batch call,
     * so none of the rows is saved.
     */
    private void makeQuaDomian(UmUserinfoDomainBean umUserDomainBean) {
        if (ListUtil.isEmpty(umUserDomainBean.getUmUserinfoQuaDomainList())) {
            return;
        }
        List<UmUserinfoQuaDomain> umUserinfoQuaDomainList = new ArrayList<>();
        for (UmUserinfoQuaReDomain umUserinfoQuaReDomain : umUserDomainBean.getUmUserinfoQuaDomainList()) {
            UmUserinfoQuaDomain umUserinfoQuaDomain = new UmUserinfoQuaDomain();
            try {
                BeanUtils.copyAllPropertys(umUserinfoQuaDomain, umUserinfoQuaReDomain);
            } catch (Exception e) {
                logger.error("um.userDealer.con.umUserinfoReDomainBean", "param is null");
                return;
            }
            umUserinfoQuaDomainList.add(umUserinfoQuaDomain);
        }
        umUserinfoQuaServiceRepository.saveUserinfoQuaBatch(umUserinfoQuaDomainList);

    }

    @RequestMapping(value = "queryUserinfoapplyPageStr.json", name = "标准获取资质认证列表")
    @ResponseBody
    public SupQueryResult<UmUserinfoapplyReDomain> queryUserinfoapplyPageStr(HttpServletRequest request){
        Map<String,Object> map=assemMapParam(request);
        if(null!=map){
            map.put("order",true);
            map.put("fuzzy",true);
            // When the client sends no qualityCode, the query is limited to the comma-joined
            // "designer,producer"; any value that is sent is kept.
            String qualitys ="designer,producer";
            if(null==map.get("qualityCode")){
                map.put("qualityCode",qualitys);
            }
        }
        return userServiceRepository.queryUserinfoapplyPage(map);
    }

    @RequestMapping(value = "queryUserInfoByCodeStr.json", name = "注册信息验证")
    @ResponseBody
    public UmUserinfoReDomainBean queryUserInfoByCodeStr(HttpServletRequest request, String userinfoCode,String userinfoapplyCode){
        if(StringUtils.isEmpty(userinfoCode)) return null;
        UmUserinfoReDomainBean umUserinfoDomain=userServiceRepository.getUserinfoByCode(userinfoCode,getTenantCode(request));
        if(null==umUserinfoDomain) return null;
        Map<String, Object> map = new HashMap<>();
        map.put("tenantCode", getTenantCode(request));

        UmUserinfoapplyReDomain umUserinfoapplyDomain=userServiceRepository.getUserinfoapplyByCode(getTenantCode(request),userinfoapplyCode);
        umUserinfoDomain.setUmUserinfoapplyDomain(umUserinfoapplyDomain);
        map.put("userinfoapplyCode", userinfoapplyCode);
        SupQueryResult<UmUserinfoapplyQuaDomain> qlist=userServiceRepository.queryUserinfoapplyQuaPage(map);
        // The qualification list is attached only when the application exists; the application
        // itself may be null and is set on the userinfo either way.
        if(null!=qlist && ListUtil.isNotEmpty(qlist.getList()) && null!=umUserinfoapplyDomain){
            umUserinfoapplyDomain.setUmUserinfoapplyQuaList(qlist.getList());
        }
        // After these edits the user query carries tenantCode, userinfoapplyCode and userPcode set
        // to the userinfo code; the userinfoCode key is put and removed again, and
        // userinfoapplyType was never present.
        map.put("userinfoCode",userinfoCode);
        map.remove("userinfoapplyType");
        map.remove("userinfoCode");
        map.put("userPcode",userinfoCode);
        SupQueryResult<UmUserReDomainBean> umUserReDomainResult = userServiceRepository.queryUserPage(map);
        if(ListUtil.isNotEmpty(umUserReDomainResult.getList())){
            umUserinfoDomain.setUmUserReDomainBean(umUserReDomainResult.getList().get(0));
        }
        return  umUserinfoDomain;
    }

    @RequestMapping(value = "updateUserinfoapplyStateFailStr.json", name = "用户资质信息审核失败状态更新")
    @ResponseBody
    public HtmlJsonReBean updateUserinfoapplyStateFailStr(HttpServletRequest request, Integer userinfoapplyId, String memo) {
        // Thin wrappers over the inherited updateUserinfoapplyStateCommon: failure passes 2 and 0,
        // success passes 1 and 0, the T variants repeat these, and
        // updateUserAuthenticationInformationState passes 0 and 4.
        return updateUserinfoapplyStateCommon(request, userinfoapplyId, memo, 2,0);
    }

    @RequestMapping(value = "queryJudgmentToAddQualifications.json", name = "查询判断用户是否需要添加资质")
    @ResponseBody
    public HtmlJsonReBean queryJudgmentToAddQualifications(HttpServletRequest request, Integer userinfoapplyId, String memo) {
        UserSession userSession = this.getUserSession(request);
        if (null == userSession || StringUtils.isBlank(userSession.getUserPcode())) {
            logger.error(CODE + ".queryJudgmentToAddQualifications", "userSession is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "serSession is null");
        }
        //返回参数
        HtmlJsonReBean htmlJsonReBean = new HtmlJsonReBean();
        // The answer defaults to the string "false". It becomes "true" only when the first
        // application for the session user has dataState 1, and it stays "false" when there is
        // none.
        htmlJsonReBean.setDataObj("false");

        String userinfoCode=userSession.getUserPcode();
        Map<String,Object> param=this.assemMapParam(request);
        // The session's parent code replaces any userinfoCode filter sent with the request.
        param.put("userinfoCode",userinfoCode);
        logger.error("um.userDealer.con" ,"--------------查询判断用户是否需要添加资质-----------------"+param.toString());
        List<UmUserinfoapplyReDomain> umUserinfoapplyReDomains=userServiceRepository.queryUserinfoapplyPage(param).getList();
        if(umUserinfoapplyReDomains==null||ListUtil.isEmpty(umUserinfoapplyReDomains)){
            return htmlJsonReBean;
        }
        if(umUserinfoapplyReDomains.get(0).getDataState()==1){
            htmlJsonReBean.setDataObj("true");
        }
        return htmlJsonReBean;
    }

        @RequestMapping(value = "queryUserinfoapplyTow.json", name = "查询用户资质审核信息运营端")
    @ResponseBody
    public SupQueryResult<UmUserinfoapplyReDomain> queryUserinfoapplyTow(HttpServletRequest request,String tenantCode) {
        Map<String, Object> param = this.assemMapParam(request);
        param.put("order", true);
        // tenantCode comes from a request parameter rather than from the request's tenant, and no
        // session is required.
        param.put("tenantCode", tenantCode);
            return userServiceRepository.queryUserinfoapplyPage(param);
    }

    @RequestMapping(value = "queryUserinfoapply.json", name = "查询用户资质审核信息")
    @ResponseBody
    public SupQueryResult<UmUserinfoapplyReDomain> queryUserinfoapply(HttpServletRequest request) {
        Map<String, Object> param = this.assemMapParam(request);
        param.put("order", true);
        return userServiceRepository.queryUserinfoapplyPage(param);
    }

    @RequestMapping(value = "queryUserinfoapplyPc.json", name = "查询用户资质审核信息Pc端")
    @ResponseBody
    public SupQueryResult<UmUserinfoapplyReDomain> queryUserinfoapplyPc(HttpServletRequest request) {
        Map<String, Object> param = this.assemMapParam(request);
        UserSession userSession = this.getUserSession(request);
        if (null == userSession || StringUtils.isBlank(userSession.getUserPcode())) {
            logger.error(CODE + ".queryJudgmentToAddQualifications", "userSession is null");
            return null;
        }

        // Restricts the application list to the logged-in user's parent code; without a session,
        // the method returns null.
        String userinfoCode=userSession.getUserPcode();
        param.put("userinfoCode",userinfoCode);
        return userServiceRepository.queryUserinfoapplyPage(param);
    }

    @RequestMapping(value = "updateUserinfoapplyStateStr.json", name = "用户资质信息审核成功状态更新")
    @ResponseBody
    public HtmlJsonReBean updateUserinfoapplyStateStr(HttpServletRequest request, Integer userinfoapplyId, String memo) {
        return updateUserinfoapplyStateCommon(request, userinfoapplyId, memo, 1,0);
    }


    @RequestMapping(value = "updateTUserinfoapplyStateFailStr.json", name = "用户资质信息审核失败状态更新T")
    @ResponseBody
    public HtmlJsonReBean updateTUserinfoapplyStateFailStr(HttpServletRequest request, Integer userinfoapplyId, String memo) {
        return updateUserinfoapplyStateCommon(request, userinfoapplyId, memo, 2,0);
    }


    @RequestMapping(value = "updateTUserinfoapplyStateStr.json", name = "用户资质信息审核成功状态更新T")
    @ResponseBody
    public HtmlJsonReBean updateTUserinfoapplyStateStr(HttpServletRequest request, Integer userinfoapplyId, String memo,String qualityQtypeCodes,String qualityQtypeNames,String userinfoCode) {
        // Grants quality types on approval. Codes are merged into the userinfo, the application's
        // types are replaced, and then the common success transition (1, 0) runs. Returns null,
        // before any write, when the userinfo is missing or no codes are sent.
        UserSession userSession = this.getUserSession(request);
        if (null == userSession) {
            logger.error(CODE + ".updateUserinfoapplyState", "userSession is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "登录信息错误");
        }
        UmUserinfoReDomainBean userinfo=userServiceRepository.getUserinfoByCode(userinfoCode,this.getTenantCode(request));
        if(null==userinfo){
            logger.error("um.userDealer.con" ,"----------用户资质信息审核成功状态更新Mdk-----该用户无userinfo");
            return null;
        }
        if(StringUtils.isBlank(qualityQtypeCodes))return null;

        String qualityQtypeCodeStr=userinfo.getQualityQtypeCode();
        // Merges incoming codes into the stored comma list without duplicates, re-splitting the
        // growing string each time. Example: stored "a,b" with incoming "b,c" gives "a,b,c"; an
        // empty stored value with "x,y" gives "x" and then "x,y".
        for(String qualityQtypeCode:qualityQtypeCodes.split(",")){
            if(StringUtils.isNotBlank(qualityQtypeCodeStr)){
                if(!Arrays.asList(qualityQtypeCodeStr.split(",")).contains(qualityQtypeCode)){
                    qualityQtypeCodeStr+=",";
                    qualityQtypeCodeStr+=qualityQtypeCode;
                }
            }else{
                qualityQtypeCodeStr=qualityQtypeCode;
            }
        }
        userinfo.setQualityQtypeCode(qualityQtypeCodeStr);
        userServiceRepository.updateUserinfo(userinfo);
        // Unlike the userinfo, the application's type codes and names are overwritten with exactly
        // the submitted values, not merged.
        UmUserinfoapplyReDomain userinfoapply=userServiceRepository.getUserinfoapply(userinfoapplyId);
        userinfoapply.setQualityQtypeName(qualityQtypeNames);
        userinfoapply.setQualityQtypeCode(qualityQtypeCodes);
        userServiceRepository.updateDUserinfoapply(userinfoapply);
        return updateUserinfoapplyStateCommon(request, userinfoapplyId, memo, 1,0);
    }

    @RequestMapping(value = "saveUserinfoapplyByDeaDesPro.json", name = "添加申请资质（经销商/设计师/制作人）")
    @ResponseBody
    public HtmlJsonReBean saveUserinfoapplyByDeaDesPro(HttpServletRequest request,String paramStr){
        if (null == paramStr) {
            logger.error(CODE + ".saveDealerUserinfoapply", "paramStr is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }
        UmUserinfoapplyDomain umUserinfoapplyDomain = JsonUtil.buildNormalBinder().getJsonToObject(paramStr, UmUserinfoapplyDomain.class);
        if (null == umUserinfoapplyDomain || StringUtils.isBlank(umUserinfoapplyDomain.getUserinfoCode())) {
            logger.error(CODE + ".saveDealerUserinfoapply", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }
        // The quality code defaults to the dealer code and is replaced only by one of the literals
        // dealer, designer or producer; any other value, such as "store", falls back to the dealer
        // code.
        String qualityCode=MemQua.DEALER.getCode();
        if(StringUtils.isNotBlank(umUserinfoapplyDomain.getQualityCode())&&Arrays.asList("dealer,designer,producer".split(",")).contains(umUserinfoapplyDomain.getQualityCode())){
            qualityCode=umUserinfoapplyDomain.getQualityCode();
        }
        return saveUserinfoapplyCom(request, umUserinfoapplyDomain, qualityCode, false);
    }

    /**
     * 查询登录用户下经销商会员分页列表
     */
    @RequestMapping(value = "queryUserDealerPageByUserStr.json", name = "查询登录用户下经销商会员分页列表")
    @ResponseBody
    public SupQueryResult<UmUserinfoReDomainBean> queryUserDealerPageByUserStr(HttpServletRequest request) {
        // Same filters as queryUserDealerPageByUser but without an export template, queried
        // directly rather than through queryUserinfoPageComes.
        Map<String, Object> param = this.assemMapParam(request);
        UserSession userSession = this.getUserSession(request);
        String fileName = null;
        if (null != param) {
            param.put("order", true);
            param.put("fuzzy", true);
            param.put("userinfoQuality", MemQua.DEALER.getCode());
            param.put("userinfoParentCode", userSession.getUserPcode());
            if (null == param.get("dataState")){
                param.put("dataStateStr", "0,-1,4");
            }
        }
        return userServiceRepository.queryUserinfoPage(param);
    }



    /**
     * Builds export rows from a serialized page: the list is re-serialized and bound as
     * UmUserinfoReDomainBean, then converted per excelTemplate by the cover helpers. Returns null
     * when the page or list is empty, and an empty list for an unrecognised template.
     */
    @Override
    protected List<Map<String, Object>> makeExcelData(String json, String apiRouter, String excelTemplate) {
        SupQueryResult supQueryResult = JsonUtil.buildNormalBinder().getJsonToObject(json, SupQueryResult.class);
        if (null == supQueryResult || ListUtil.isEmpty(supQueryResult.getList())) {
            logger.error(CODE + ".makeExcelData.supQueryResult", " is null" + json);
            return null;
        }
        List<UmUserinfoReDomainBean> umUserinfoReDomainBeanList = JsonUtil.buildNormalBinder().getJsonToList(JsonUtil.buildNormalBinder().toJson(supQueryResult.getList()), UmUserinfoReDomainBean.class);
        if (ListUtil.isEmpty(umUserinfoReDomainBeanList)) {
            logger.error(CODE + ".makeExcelData.umUserinfoReDomainBeanList", " is null" + json);
            return null;
        }
        List<Map<String, Object>> mapList = new ArrayList<>();
        if ("inFoPg".equals(excelTemplate)) {
            for (UmUserinfoReDomainBean ur : umUserinfoReDomainBeanList) {
                Map<String, Object> infoMap = JsonUtil.buildNonDefaultBinder().getJsonToMap(JsonUtil.buildNonDefaultBinder().toJson(ur), String.class, Object.class);
                Map<String, Object> exportMap = coverUserState(infoMap);
                mapList.add(exportMap);
            }
        } else if ("inFoApplicationPg".equals(excelTemplate)) {
            // inFoApplicationPg yields one row per application. Example: a userinfo with three
            // applications gives three rows; the first carries both the application date and the
            // userinfo fields, the other two only the date. A userinfo with no applications yields
            // a single row of its own fields.
            for (UmUserinfoReDomainBean info : umUserinfoReDomainBeanList) {
                List<UmUserinfoapplyDomain> umUserinfoapplyDomainList = info.getUmUserinfoapplyDomainList();
                boolean flag = false;
                if (ListUtil.isNotEmpty(umUserinfoapplyDomainList)) {
                    for (UmUserinfoapplyDomain umUserinfoapplyDomain : umUserinfoapplyDomainList) {
                        Map<String, Object> wteMap = covertMapWtite(umUserinfoapplyDomain);
                        if (!flag) {
                            Map<String, Object> infoMap = JsonUtil.buildNonDefaultBinder().getJsonToMap(JsonUtil.buildNonDefaultBinder().toJson(info), String.class, Object.class);
                            Map<String, Object> exportMap = coverinFoApplicationPgState(infoMap);
                            // putAll lets a userinfo field overwrite an application entry with the
                            // same key on that first row.
                            wteMap.putAll(exportMap);
                            flag = true;
                        }
                        mapList.add(wteMap);
                    }
                } else {
                    Map<String, Object> infoMap = JsonUtil.buildNonDefaultBinder().getJsonToMap(JsonUtil.buildNonDefaultBinder().toJson(info), String.class, Object.class);
                    Map<String, Object> exportMap = coverinFoApplicationPgState(infoMap);
                    mapList.add(exportMap);
                }
            }
        } else if ("retailerShop".equals(excelTemplate)) {
            for (UmUserinfoReDomainBean rs : umUserinfoReDomainBeanList) {
                Map<String, Object> infoMap = JsonUtil.buildNonDefaultBinder().getJsonToMap(JsonUtil.buildNonDefaultBinder().toJson(rs), String.class, Object.class);
                Map<String, Object> exportMap = coverRetailerShopState(infoMap);
                mapList.add(exportMap);
            }
        } else if ("retailerApplication".equals(excelTemplate)) {
            for (UmUserinfoReDomainBean ra : umUserinfoReDomainBeanList) {
                Map<String, Object> infoMap = JsonUtil.buildNonDefaultBinder().getJsonToMap(JsonUtil.buildNonDefaultBinder().toJson(ra), String.class, Object.class);
                Map<String, Object> exportMap = coverRretailerApplicationState(infoMap);
                mapList.add(exportMap);
            }
        }
        return mapList;
    }
    /**
     * Application columns for the inFoApplicationPg export; only the application date is carried.
     */
    protected Map<String, Object> covertMapWtite(UmUserinfoapplyDomain umUserinfoapplyDomain){
        Map<String, Object> applyMap=new HashMap<>();
        applyMap.put("userinfoapplyDate",umUserinfoapplyDomain.getUserinfoapplyDate());//申请资质时间
        return applyMap;
    }
    /**
     * Maps an address to its member, phone and default-flag entries.
     */
    protected Map<String, Object> covertMapWtites(UmAddressDomain umAddressDomain){
        Map<String, Object> addressMap=new HashMap<>();
        addressMap.put("addressMember",umAddressDomain.getAddressMember());
        addressMap.put("addressPhone",umAddressDomain.getAddressPhone());
        addressMap.put("addressDefault",umAddressDomain.getAddressDefault());
        return addressMap;
    }
    /*
     *@desc 按部门层级补充用户资质信息
     *@param: request
     *@param: umUserDomainBean
     *@return: com.altelio.laser.controller.facade.um.domain.UmUserDomainBean
     */
    public UmUserDomainBean  copyUserQua(HttpServletRequest request,UmUserDomainBean umUserDomainBean){
        Map<String, Object> map = new HashMap<>();
        UmUserinfoQuaDomain umUserinfoQuaDomain=new UmUserinfoQuaDomain();
        SupQueryResult<OrgDepartReDomain> result=new SupQueryResult<>();
        if(null!=umUserDomainBean&&ListUtil.isNotEmpty(umUserDomainBean.getUmUserinfoQuaDomainList())){
            try {
                // A failed copy is printed and processing continues, so the depName entry then
                // holds only the fields set below.
                BeanUtils.copyAllPropertys(umUserinfoQuaDomain, umUserDomainBean.getUmUserinfoQuaDomainList().get(0));
            } catch (Exception e) {
                e.printStackTrace();
            }
            OrgDepartReDomain depart=orgDepartServiceRepository.getDepartByCode(this.getTenantCode(request),umUserDomainBean.getDepartCode());
            if(null==depart){
                return null;
            }
            umUserDomainBean.setCompanyCode(depart.getCompanyCode());
            OrgDepartReDomain departPcode=orgDepartServiceRepository.getDepartByCode(this.getTenantCode(request),depart.getDepartPcode());
            if(null==departPcode){
                return null;
            }
            umUserinfoQuaDomain.setUserinfoQuaKey("depName");
            umUserinfoQuaDomain.setUserinfoQuaVaule(departPcode.getDepartName());
            umUserinfoQuaDomain.setUserinfoQuaVaule1(departPcode.getDepartCode());
            // The submitted list is appended to in place, so it must be mutable. Example:
            // department D3 with parent D2, D2 with parent D1 and D1 with parent D0 appends
            // depName=D2, depName1=D1 and depName2=D0; D3 itself only supplies companyCode.
            umUserDomainBean.getUmUserinfoQuaDomainList().add(umUserinfoQuaDomain);

            OrgDepartReDomain departPcodePcode=orgDepartServiceRepository.getDepartByCode(this.getTenantCode(request),departPcode.getDepartPcode());
            if(null==departPcodePcode){
                return null;
            }
            UmUserinfoQuaDomain umUserinfoQuaDo=new UmUserinfoQuaDomain();
            umUserinfoQuaDo.setUserinfoQuaKey("depName1");
            umUserinfoQuaDo.setUserinfoQuaVaule(departPcodePcode.getDepartName());
            umUserinfoQuaDo.setUserinfoQuaVaule1(departPcodePcode.getDepartCode());
            umUserDomainBean.getUmUserinfoQuaDomainList().add(umUserinfoQuaDo);

            OrgDepartReDomain departPcodePcodePcode=orgDepartServiceRepository.getDepartByCode(this.getTenantCode(request),departPcodePcode.getDepartPcode());
            if(null==departPcodePcodePcode){
                return null;
            }
            UmUserinfoQuaDomain umUserinfoQua=new UmUserinfoQuaDomain();
            umUserinfoQua.setUserinfoQuaKey("depName2");
            umUserinfoQua.setUserinfoQuaVaule(departPcodePcodePcode.getDepartName());
            umUserinfoQua.setUserinfoQuaVaule1(departPcodePcodePcode.getDepartCode());
            umUserDomainBean.getUmUserinfoQuaDomainList().add(umUserinfoQua);
        }
        return umUserDomainBean;
    }

    /**
     *  更新经销商会员
     * @param request
     * @param userinfoJosn
     * @return
     */
    @RequestMapping(value = "updateUserDealerByPlatStr.json", name = "更新经销商会员")
    @ResponseBody
    public HtmlJsonReBean updateUserDealerByPlatStr(HttpServletRequest request, String userinfoJosn,String code) {
        if (StringUtils.isBlank(userinfoJosn)) {
            logger.error(CODE + ".updateUserDealerByPlatStr", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "参数为空");
        }
        UmUserinfoDomainBean umUserDomainBean = JsonUtil.buildNormalBinder().getJsonToObject(userinfoJosn, UmUserinfoDomainBean.class);
        umUserDomainBean.setTenantCode(this.getTenantCode(request));
        // The code is passed through to the inherited updateCheckAndCodeVerification along with
        // the dealer quality code.
        return updateCheckAndCodeVerification(request, umUserDomainBean,code,MemQua.DEALER.getCode());
    }

    /*
     *@desc 系统资质信息审核状态关联用户状态
     *@param request
     *@param userinfoapplyId
     *@param memo
     *@return com.altelio.laser.controller.core.bean.HtmlJsonReBean
     */
    @RequestMapping(value = "updateUserAuthenticationInformationState.json", name = "审核企业或专业人员提交的认证资料")
    @ResponseBody
    public HtmlJsonReBean updateUserAuthenticationInformationState(HttpServletRequest request, Integer userinfoapplyId, String memo) {
        return updateUserinfoapplyStateCommon(request, userinfoapplyId, memo,0,4);
    }

    /**
     * 查询登陆者省级地区下门店
     * @param request
     * @return
     */
    @RequestMapping(value = "queryUserStorePageForPro.json", name = "查询登陆者省级地区下门店")
    @ResponseBody
    public SupQueryResult<UmUserinfoReDomainBean> queryUserStorePageForPro(HttpServletRequest request) {
        // Store-quality list scoped to the session's province; the city and area variants below
        // differ only in the session field and the map key used.
        UserSession userSession = this.getUserSession(request);
        Map<String, Object> param = this.assemMapParam(request);
        if (null != param) {
            param.put("order", true);
            param.put("fuzzy", true);
            param.put("userinfoQuality", "store");
        }
        param.put("provinceCode", userSession.getProvinceCode());
        return userServiceRepository.queryUserinfoPage(param);
    }

    /**
     * 查询登陆者市级地区下门店
     * @param request
     * @return
     */
    @RequestMapping(value = "queryUserStorePageForCity.json", name = "查询登陆者市级地区下门店")
    @ResponseBody
    public SupQueryResult<UmUserinfoReDomainBean> queryUserStorePageForCity(HttpServletRequest request) {
        UserSession userSession = this.getUserSession(request);
        Map<String, Object> param = this.assemMapParam(request);
        if (null != param) {
            param.put("order", true);
            param.put("fuzzy", true);
            param.put("userinfoQuality", "store");
        }
        param.put("cityCode", userSession.getCityCode());
        return userServiceRepository.queryUserinfoPage(param);
    }

    /**
     * 查询登陆者区级地区下门店
     * @param request
     * @return
     */
    @RequestMapping(value = "queryUserStorePageForArea.json", name = "查询登陆者区级地区下门店")
    @ResponseBody
    public SupQueryResult<UmUserinfoReDomainBean> queryUserStorePageForArea(HttpServletRequest request) {
        UserSession userSession = this.getUserSession(request);
        Map<String, Object> param = this.assemMapParam(request);
        if (null != param) {
            param.put("order", true);
            param.put("fuzzy", true);
            param.put("userinfoQuality", "store");
        }
        param.put("areaCode", userSession.getAreaCode());
        return userServiceRepository.queryUserinfoPage(param);
    }
    @RequestMapping(value = "getUserChannelInfo.json", name = "获取用户渠道信息信息")
    @ResponseBody
    public DisChannelReDomain getUserChannelInfo(HttpServletRequest request,String userCode) {
        // Finds the user's channel: the userinfo's areaCode is used as the channelMemname filter
        // and the first matching channel is returned. The result is null when the code is blank,
        // the user is missing or nothing matches.
        if (StringUtils.isBlank(userCode)){
            logger.error(CODE + ".getUserChannelInfo", "userCode is null");
            return null;
        }
        Map<String, Object> param = this.assemMapParam(request);
        if (null != param) {
            param.put("order", true);
            param.put("fuzzy", true);
        }
        UmUserinfoReDomainBean umUserinfoReDomainBean= userServiceRepository.getUserinfoByCode(userCode,this.getTenantCode(request));
        if(null==umUserinfoReDomainBean){
            HtmlJsonReBean htmlJsonReBean=new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE,"个人信息不存在");
            return null;
        }
        assert umUserinfoReDomainBean != null;
        param.put("channelMemname",umUserinfoReDomainBean.getAreaCode());
        SupQueryResult<DisChannelReDomain> disChannelReDomainSupQueryResult=disChannelServiceRepository.queryChannelPage(param);
        if(ListUtil.isNotEmpty(disChannelReDomainSupQueryResult.getList())){
            return disChannelReDomainSupQueryResult.getList().get(0);
        }
        return null;
    }

    /*
     *@desc 获取用户资质信息审核与授权状态
     *@param request
     *@param userCode
     *@return com.altelio.laser.controller.facade.um.domain.UmUserinfoReDomainBean
     */
    @RequestMapping(value = "getUserinfoapplyStateAndAuth.json", name = "获取用户资质信息审核与授权状态")
    @ResponseBody
    public UmUserinfoReDomainBean getUserinfoapplyStateAndAuth(HttpServletRequest request,String userCode) {
        // Translates userinfoSort into two audit fields (modify/register): blank gives -1/-1, "0"
        // gives 0/0, "1" gives 1/1, "2" gives 2/2, "3" gives 3/1, "4" gives 4/2 and "6" gives 6/0.
        // Sorts 2 and 4 also copy userinfoTaun into the modify memo. Any other value, such as "5",
        // leaves both fields as loaded.
        if (StringUtils.isBlank(userCode)){
            logger.error(CODE + ".getUserinfoapplyStateAndAuth", "userCode is null");
            HtmlJsonReBean htmlJsonReBean=new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE,"param is null");
            return null;
        }
        UmUserinfoReDomainBean umUserinfoReDomainBean= userServiceRepository.getUserinfoByCode(userCode,this.getTenantCode(request));
        //返回值
        if(null==umUserinfoReDomainBean){
            logger.error(CODE + ".umUserinfoReDomainBean","umUserinfoReDomainBean为空");
           return null;
        }
        if(StringUtils.isBlank(umUserinfoReDomainBean.getUserinfoSort())){
            umUserinfoReDomainBean.setCheckModifyAudit("-1");//修改
            umUserinfoReDomainBean.setCheckRegisterAudit("-1");//注册
        }else{
            if ("0".equals(umUserinfoReDomainBean.getUserinfoSort())){
                umUserinfoReDomainBean.setCheckModifyAudit("0");//修改
                umUserinfoReDomainBean.setCheckRegisterAudit("0");//注册
            }
            if ("1".equals(umUserinfoReDomainBean.getUserinfoSort())){
                umUserinfoReDomainBean.setCheckModifyAudit("1");//修改
                umUserinfoReDomainBean.setCheckRegisterAudit("1");//注册
            }
            if ("2".equals(umUserinfoReDomainBean.getUserinfoSort())){
                umUserinfoReDomainBean.setCheckModifyAudit("2");//修改
                umUserinfoReDomainBean.setCheckModifyMemo(umUserinfoReDomainBean.getUserinfoTaun());
                umUserinfoReDomainBean.setCheckRegisterAudit("2");//注册
            }
            if ("3".equals(umUserinfoReDomainBean.getUserinfoSort())){
                umUserinfoReDomainBean.setCheckModifyAudit("3");//修改
                umUserinfoReDomainBean.setCheckRegisterAudit("1");//注册
            }
            if ("4".equals(umUserinfoReDomainBean.getUserinfoSort())){
                umUserinfoReDomainBean.setCheckModifyAudit("4");//修改
                umUserinfoReDomainBean.setCheckModifyMemo(umUserinfoReDomainBean.getUserinfoTaun());
                umUserinfoReDomainBean.setCheckRegisterAudit("2");//注册
            }
            if ("6".equals(umUserinfoReDomainBean.getUserinfoSort())){
                umUserinfoReDomainBean.setCheckModifyAudit("6");//修改
                umUserinfoReDomainBean.setCheckRegisterAudit("0");//注册
            }
        }
        return umUserinfoReDomainBean;
    }

    @RequestMapping(value = "getuserinfoCertNo.json", name = "获取用户信用代码是否存在")
    @ResponseBody
    public HtmlJsonReBean getuserinfoCertNo(String userinfoCertNo) {
        if (StringUtils.isBlank(userinfoCertNo)) {
            logger.error("um.userDealer.con.getuserinfoCertNo", "userinfoCertNo is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "param is null");
        }
        //判断用户信用代码是否存在
        Map<String, Object> map = new HashMap<>();
        // The credit-code query has no tenant or userinfoType filter, unlike the check in
        // saveDealerUserinfoapplyNew, which adds userinfoType "2". Any match returns ERRORCODE and
        // no match returns SUCCESSCODE.
        map.put("userinfoCert2No", userinfoCertNo);
        logger.error("um.userDealer.con.getuserinfoCertNo", map.toString());
        SupQueryResult<UmUserinfoReDomainBean> umUserinfoReDomainBeanSupQueryResult = userServiceRepository.queryUserinfoPage(map);
        if (umUserinfoReDomainBeanSupQueryResult.getList() != null && umUserinfoReDomainBeanSupQueryResult.getList().size() > 0){
                return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE,"信用代码已存在");
        }
        return new HtmlJsonReBean(HtmlJsonReBean.SUCCESSCODE, "信用代码不存在");
    }
}
