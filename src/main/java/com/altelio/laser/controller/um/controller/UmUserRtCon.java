/*
 * Spring MVC controller that creates, voids, re-dates and exports rights users issued in card
 * batches. saveUmuserRt parses a batch from JSON and rejects card numbers already used as employee
 * phones in the issuing company. It then saves the batch and, for each card, either uses the
 * supplied number and password or generates random ones. Each card goes through saveUserRt, which
 * creates the user via saveUserCodeUmuser, registers it as an employee via saveOrgEmp and updates
 * its userinfo extension record. Per-card failures collect in a shared set that is reported after
 * the loop; the other endpoints take comma-separated userinfo codes and process the records one by
 * one.
 */
package com.altelio.laser.controller.um.controller;

import cn.hutool.core.lang.Snowflake;
import cn.hutool.core.util.IdUtil;

import com.alibaba.fastjson.JSON;
import com.altelio.laser.controller.core.auth.UserSession;
import com.altelio.laser.controller.core.bean.HtmlJsonReBean;
import com.altelio.laser.controller.facade.cd.domain.CdCardpDomain;
import com.altelio.laser.controller.facade.cd.domain.CdCardplistDomain;
import com.altelio.laser.controller.facade.cd.repository.CdCardpServiceRepository;
import com.altelio.laser.controller.facade.dd.domain.DdFalgSettingReDomain;
import com.altelio.laser.controller.facade.dd.repository.DdFalgSettingServiceRepository;
import com.altelio.laser.controller.facade.oc.repository.OcContractServiceRepository;
import com.altelio.laser.controller.facade.org.domain.OrgCompanyReDomain;
import com.altelio.laser.controller.facade.org.domain.OrgEmployeeDomain;
import com.altelio.laser.controller.facade.org.domain.OrgEmployeeReDomain;
import com.altelio.laser.controller.facade.org.domain.OrgPositionReDomain;
import com.altelio.laser.controller.facade.org.repository.OrgCompanyServiceRepository;
import com.altelio.laser.controller.facade.org.repository.OrgEmployeeServiceRepository;
import com.altelio.laser.controller.facade.org.repository.OrgPositionServiceRepository;
import com.altelio.laser.controller.facade.sg.repository.SgSendgoodsServiceRepository;
import com.altelio.laser.controller.facade.um.domain.UmUserDomainBean;
import com.altelio.laser.controller.facade.um.domain.UmUserReDomainBean;
import com.altelio.laser.controller.facade.um.domain.UmUserinfoReDomainBean;
import com.altelio.laser.controller.facade.um.repository.UserBaseServiceRepository;
import com.altelio.laser.controller.facade.um.repository.UserServiceRepository;
import com.altelio.laser.controller.facade.vd.domain.VdFaccountOuterDomain;
import com.altelio.laser.controller.facade.vd.repository.VdFaccountOuterServiceRepository;
import com.altelio.laser.controller.facade.vd.repository.VdFaccountServiceRepository;
import com.altelio.laser.controller.springmvc.SpringmvcController;
import com.talvibex.laser.service.suppercore.transformer.SupQueryResult;
import com.talvibex.laser.service.tool.util.JsonUtil;
import com.talvibex.laser.service.tool.util.ListUtil;
import com.talvibex.laser.service.tool.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.util.Base64Utils;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping(value = "/web/um/umuserrt", name = "权益用户")
public class UmUserRtCon extends SpringmvcController {
    @Override
    protected String getContext() {
        return "umuserrt";
    }

    /**
     * Prefix for every log key written by this controller, so entries can be traced to the method
     * that wrote them.
     */
    private static String CODE = "um.umuserrt.con";

    @Autowired
    private CdCardpServiceRepository cdCardpServiceRepository;
    @Autowired
    private OrgCompanyServiceRepository orgCompanyServiceRepository;
    @Autowired
    private UserServiceRepository userServiceRepository;
    @Autowired
    private UserBaseServiceRepository userBaseServiceRepository;
    @Autowired
    private OcContractServiceRepository ocContractServiceRepository;
    @Autowired
    private SgSendgoodsServiceRepository sgSendgoodsServiceRepository;
    @Autowired
    private DdFalgSettingServiceRepository ddFalgSettingServiceRepository;
    @Autowired
    private OrgPositionServiceRepository orgPositionServiceRepository;
    @Autowired
    private OrgEmployeeServiceRepository orgEmployeeServiceRepository;
    @Autowired
    private VdFaccountServiceRepository vdFaccountServiceRepository;
    @Autowired
    private VdFaccountOuterServiceRepository vdFaccountOuterServiceRepository;

    /**
     * 生成权益用户
     */
    @ResponseBody
    @RequestMapping(value = "saveUmuserRt.json", name = "增加权益用户")
    public HtmlJsonReBean saveUmuserRt(HttpServletRequest request, String paramStr) {
        // An empty payload is rejected before the session or tenant is read, so nothing is saved.
        if (StringUtils.isEmpty(paramStr)) {
            logger.error(CODE + ".saveUmuserRt", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }
        logger.error(CODE + ".saveUmuserRt.paramStr.param", paramStr);
        UserSession userSession = getUserSession(request);
        Set<String> errorNameSet = new HashSet<String>();
        // Filled from the dataObj of saveCardp further down and written into every created user as
        // the batch number.
        String cardParentCode = null;
        String tenantCode = getTenantCode(request);
        if (null == userSession) {
            logger.error(CODE + ".saveUmuserRt", "userSession is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }
        // cardpCnum is the count of users to generate, cdCardplistDomainList an explicit list of
        // card numbers with passwords; cardpNum is the length of generated names.
        CdCardpDomain cdCardpDomain = JsonUtil.buildNonDefaultBinder().getJsonToObject(paramStr, CdCardpDomain.class);
        // At least one mode must be given; when the list is non-empty it wins over the count,
        // since both later branches test the list first.
        if (null == cdCardpDomain.getCardpCnum() && ListUtil.isEmpty(cdCardpDomain.getCdCardplistDomainList())) {
            logger.error(CODE + ".saveUmuserRt", "cardpCnum is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }
        // The batch records the logged-in user as its member and the request tenant as its owner.
        cdCardpDomain.setMemberCode(userSession.getUserPcode());
        cdCardpDomain.setMemberName(userSession.getUserName());
        cdCardpDomain.setTenantCode(getTenantCode(request));
        //判断卡号是否存在
        if (ListUtil.isNotEmpty(cdCardpDomain.getCdCardplistDomainList())) {
            for (CdCardplistDomain pdCardplistDomain : cdCardpDomain.getCdCardplistDomainList()) {
                Map<String, Object> orgMap = new HashMap<>();
                orgMap.put("companyCode", cdCardpDomain.getCardpOpcode());
                orgMap.put("employeePhone", pdCardplistDomain.getCardpNumber());
                orgMap.put("tenantCode", tenantCode);
                orgMap.put("fuzzy", false);
                SupQueryResult<OrgEmployeeReDomain> supQueryResult = orgEmployeeServiceRepository.queryEmployeePage(orgMap);
                if (supQueryResult != null && ListUtil.isNotEmpty(supQueryResult.getList())) {
                    // The loop returns on its first element, so any non-empty result rejects the
                    // whole request with that employee's company short name.
                    for (OrgEmployeeReDomain employeeReDomain : supQueryResult.getList()) {
                        return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, employeeReDomain.getCompanyShortname() + "下该卡号已经存在：" + pdCardplistDomain.getCardpNumber());
                    }
                }
            }
        }
        // On success the response's dataObj carries the new batch code; that same response object
        // is what the method returns at the end.
        HtmlJsonReBean htmlJsonReBean = cdCardpServiceRepository.saveCardp(cdCardpDomain);
        if (!htmlJsonReBean.isSuccess()) {
            logger.error(CODE + ".saveUmuserRt.paramStr.saveError", paramStr);
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "权益批次创建失败");
        }
        // When saveCardp gives no batch code, no users are created and the save response is
        // returned unchanged.
        if (htmlJsonReBean.getDataObj() != null && StringUtils.isNotBlank(htmlJsonReBean.getDataObj().toString())) {
            cardParentCode = htmlJsonReBean.getDataObj().toString();
            // The company found by cardpOpcode supplies the parent code and name for every user
            // and employee created below.
            OrgCompanyReDomain companyByCode = orgCompanyServiceRepository.getCompanyByCode(tenantCode, cdCardpDomain.getCardpOpcode());
            if (companyByCode == null) {
                logger.error(CODE + ".saveUmuserRt.companyByCode.is null", paramStr);
                return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "权益批次创建失败");
            }
            if (ListUtil.isNotEmpty(cdCardpDomain.getCdCardplistDomainList())) {
                // Explicit-list mode: the employee check runs again inside the creation loop, so a
                // return here leaves the batch and any users already created for earlier cards in
                // place.
                for (CdCardplistDomain pdCardplistDomain : cdCardpDomain.getCdCardplistDomainList()) {
                    Map<String, Object> orgMap = new HashMap<>();
                    orgMap.put("companyCode", cdCardpDomain.getCardpOpcode());
                    orgMap.put("employeePhone", pdCardplistDomain.getCardpNumber());
                    orgMap.put("tenantCode", tenantCode);
                    orgMap.put("fuzzy", false);
                    SupQueryResult<OrgEmployeeReDomain> supQueryResult = orgEmployeeServiceRepository.queryEmployeePage(orgMap);
                    if (supQueryResult != null && ListUtil.isNotEmpty(supQueryResult.getList())) {
                        for (OrgEmployeeReDomain employeeReDomain : supQueryResult.getList()) {
                            logger.error("===========>", pdCardplistDomain.getCardpNumber());
                            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, employeeReDomain.getCompanyShortname() + "下该卡号已经存在：" + pdCardplistDomain.getCardpNumber());
                        }
                    }
                    // An existing user name is only recorded; the card still goes to saveUserRt,
                    // and the name stays in the error set whatever that call does.
                    UmUserReDomainBean userByName = userServiceRepository.getUserByName(pdCardplistDomain.getCardpNumber(), tenantCode);
                    if (userByName != null) {
                        errorNameSet.add(pdCardplistDomain.getCardpNumber());
                    }
                    this.saveUserRt(errorNameSet, cardParentCode, tenantCode, cdCardpDomain, htmlJsonReBean, companyByCode, pdCardplistDomain, true);
                }
                // Errors are reported only after every card has been tried, so users created for
                // the other cards remain.
                if (errorNameSet.size() != 0) {
                    return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "用户名重复或创建失败：" + errorNameSet.toString());
                }
            } else {
                // Generated mode: cardpCnum names are made, each a random string of cardpNum
                // characters; for example cardpCnum 3 and cardpNum 10 tries three 10-character
                // names.
                int num = cdCardpDomain.getCardpCnum();
                for (; num > 0; num--) {
                    String lockUUID = this.getLockUUID(cdCardpDomain.getCardpNum());
                    logger.error(CODE + ".saveUmuserRt.", lockUUID);
                    UmUserReDomainBean userByName = userServiceRepository.getUserByName(lockUUID, tenantCode);
                    // One retry on a name collision; if the second name also exists it is recorded
                    // and skipped, so fewer than cardpCnum users can result.
                    if (userByName != null) {
                        lockUUID = this.getLockUUID(cdCardpDomain.getCardpNum());
                        logger.error(CODE + "saveUmuserRt.", lockUUID);
                        userByName = userServiceRepository.getUserByName(lockUUID, tenantCode);
                        if (userByName != null) {
                            errorNameSet.add(lockUUID);
                            continue;
                        }
                    }
                    Map<String, Object> orgMap = new HashMap<>();
                    orgMap.put("companyCode", cdCardpDomain.getCardpOpcode());
                    orgMap.put("employeePhone", lockUUID);
                    orgMap.put("tenantCode", tenantCode);
                    orgMap.put("fuzzy", false);
                    SupQueryResult<OrgEmployeeReDomain> supQueryResult = orgEmployeeServiceRepository.queryEmployeePage(orgMap);
                    // A generated name already used as an employee phone aborts the whole request
                    // with a retry message, keeping users created in earlier rounds.
                    if (supQueryResult != null && ListUtil.isNotEmpty(supQueryResult.getList())) {
                        for (OrgEmployeeReDomain employeeReDomain : supQueryResult.getList()) {
                            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "生成失败请重试！");
                        }
                    }
                    // The synthetic card entry carries only the number; saveUserRt generates its
                    // password because fromCardList is false.
                    CdCardplistDomain pdCardplistDomain = new CdCardplistDomain();
                    pdCardplistDomain.setCardpNumber(lockUUID);
                    this.saveUserRt(errorNameSet, cardParentCode, tenantCode, cdCardpDomain, htmlJsonReBean, companyByCode, pdCardplistDomain, false);
                }
                if (errorNameSet.size() != 0) {
                    return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "用户名重复或创建失败：" + errorNameSet.toString());
                }
            }
        }
        // Reaching here means every card succeeded, or no batch code came back at the check above.
        return htmlJsonReBean;
    }


    /**
     * 作废权益用户
     */
    @ResponseBody
    @RequestMapping(value = "updateUserRt.json", name = "作废权益用户")
    public HtmlJsonReBean updateUserRt(HttpServletRequest request, String userinfoCodeStr, String dayNum) {
        // A blank code list is rejected; otherwise each comma-separated code is handled on its
        // own.
        if (StringUtils.isBlank(userinfoCodeStr)) {
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "userinfoCodeStr is null");
        }
        // Parts are not trimmed, so "a, b" looks up "a" and " b".
        String[] split = userinfoCodeStr.split(",");
        for (String s : split) {
            UmUserinfoReDomainBean userinfoByCode = userServiceRepository.getUserinfoByCode(s, getTenantCode(request));
            // Unknown codes are skipped without error, so the call succeeds even when no record
            // matched.
            if (userinfoByCode == null) {
                continue;
            }
            // Sets the flag that saveUserRt initialises to "0" when the user is created.
            userinfoByCode.setUserinfoUcode("1");
            userServiceRepository.updateUserinfo(userinfoByCode);
        }
        return new HtmlJsonReBean();
    }

    /**
     * 更新有效期
     */
    @ResponseBody
    @RequestMapping(value = "updateUserRtDayNum.json", name = "更新余额有效期")
    public HtmlJsonReBean updateUserRtDayNum(HttpServletRequest request, String userinfoCodeStr, String dayNum) {
        // Same input rule as updateUserRt: blank input is rejected before any lookup.
        if (StringUtils.isBlank(userinfoCodeStr)) {
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "userinfoCodeStr is null");
        }
        Set<String> errorSet = new HashSet<String>();
        // Two passes over the codes: the first only validates, and the second updates only if no
        // record failed, so a single bad code blocks every update.
        String[] split = userinfoCodeStr.split(",");
        for (String s : split) {
            UmUserinfoReDomainBean umUserinfoReDomainBean = userServiceRepository.getUserinfoByCode(s, getTenantCode(request));
            if (umUserinfoReDomainBean != null) {
                // Only records typed "3", the value saveUserRt writes, are checked; other records
                // pass validation untouched.
                if ("3".equals(umUserinfoReDomainBean.getUserinfoCert1No())) {
                    // Looks up fund accounts of type "01" whose merchant code is the userinfo
                    // code, within the record's own tenant.
                    SupQueryResult<VdFaccountOuterDomain> vdFaccountInfos = vdFaccountOuterServiceRepository.queryFaccountOuterPageNew(
                            getQueryMapParam("merchantCode,fundType,tenantCode", new Object[] { umUserinfoReDomainBean.getUserinfoCode(), "01", umUserinfoReDomainBean.getTenantCode() }));
                    logger.error(CODE + "vdFaccountInfos", JSON.toJSONString(null == vdFaccountInfos ? null : vdFaccountInfos.getList()));
                    if (vdFaccountInfos != null && ListUtil.isNotEmpty(vdFaccountInfos.getList())) {
                        // Only the first account returned is examined.
                        VdFaccountOuterDomain vdFaccountInfo = vdFaccountInfos.getList().get(0);
                        // A non-blank amountEffectiveTime fails validation; the error lists
                        // userinfoCompname, which saveUserCodeUmuser sets to the card number.
                        if (vdFaccountInfo != null && vdFaccountInfo.getAmountEffectiveTime() != null
                                        && StringUtils.isNotBlank(vdFaccountInfo.getAmountEffectiveTime().toString())) {
                            errorSet.add(umUserinfoReDomainBean.getUserinfoCompname());
                        }
                    }
                }
            }
        }
        if (errorSet.size() != 0) {
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "只有首单未完成的卡券可以变更有效期错误权益用户：" + errorSet);
        }
        for (String s : split) {
            // Each record is fetched again rather than reused from the first pass; codes that no
            // longer resolve are skipped.
            UmUserinfoReDomainBean userinfoByCode = userServiceRepository.getUserinfoByCode(s, getTenantCode(request));
            if (userinfoByCode == null) {
                continue;
            }
            // dayNum is stored as given, with no format check, in the field that saveUserRt first
            // fills with the batch done date.
            userinfoByCode.setUserinfoCert2Url(dayNum);
            userServiceRepository.updateUserinfo(userinfoByCode);
        }
        return new HtmlJsonReBean();
    }

    /**
     * 批量导出权益用户卡密
     */
    @ResponseBody
    @RequestMapping(value = "exportUserPass.json", name = "批量导出权益用户卡密")
    public List<Map<String, Object>> exportUserPass(HttpServletRequest request, String userinfoCodeStr) {
        // Returns null rather than an empty list on bad input, so callers must handle null.
        if (StringUtils.isBlank(userinfoCodeStr)) {
            logger.error(CODE + ".exportUserPass.userinfoCodeStr is null");
            return null;
        }
        List<Map<String, Object>> exportList = new ArrayList<>();
        String[] split = userinfoCodeStr.split(",");
        String tenantCode = this.getTenantCode(request);
        // split never returns null, but input made only of commas such as ",," yields a
        // zero-length array, which this catches.
        if (split == null || split.length == 0) {
            logger.error(CODE + ".exportUserPass.split is null");
            return null;
        }
        for (String s : split) {
            UmUserinfoReDomainBean userinfoByCode = userServiceRepository.getUserinfoByCode(s, tenantCode);
            // Unlike the update endpoints, one unknown code abandons the whole export and returns
            // null instead of skipping it.
            if (userinfoByCode == null) {
                return null;
            }
            Map<String, Object> map = new HashMap<>();
            map.put("cardpNumber", userinfoByCode.getUserinfoCompname());
            // Reverses the Base64 encoding applied in saveUserRt; both sides use the platform
            // default charset, so they must run with the same one.
            map.put("password", new String(Base64Utils.decode(userinfoByCode.getUserinfoCert1Url().getBytes())));
            exportList.add(map);
        }
        return exportList;
    }

    /**
     * Both branches do the same four steps and differ only in the password: list mode takes the
     * card's cardpPass, generated mode an 8-character random string. The steps are creating the
     * user, reading it back by the returned code, saving the employee, and updating the userinfo
     * record. Any failing step adds the card number to errorNameSet and returns before the later
     * steps, so a failed card never gets its userinfo update.
     */
    private void saveUserRt(Set<String> errorNameSet, String cardParentCode, String tenantCode, CdCardpDomain cdCardpDomain, HtmlJsonReBean htmlJsonReBean, OrgCompanyReDomain companyByCode, CdCardplistDomain pdCardplistDomain, boolean fromCardList) {
        HtmlJsonReBean jsonReBean = null;
        String userPwsswd = null;
        if (fromCardList) {
            userPwsswd = pdCardplistDomain.getCardpPass();
            jsonReBean = this.saveUserCodeUmuser(pdCardplistDomain.getCardpNumber(), pdCardplistDomain.getCardpNumber(), pdCardplistDomain.getCardpPass(), 1, tenantCode, null, null, companyByCode.getCompanyCode(), companyByCode.getCompanyName());
            if (null == jsonReBean || !jsonReBean.isSuccess()) {
                logger.error(CODE + "saveUmuserRt.saveUserError.param", pdCardplistDomain.getCardpNumber());
                errorNameSet.add(pdCardplistDomain.getCardpNumber());
                return;
            }
            Map<String, Object> map = new HashMap<>();
            map.put("tenantCode", tenantCode);
            // The create response's dataObj is treated as the new user's pcode; saveOrgEmp takes
            // the user code from the first match.
            map.put("userPcode", String.valueOf(jsonReBean.getDataObj()));
            List<UmUserReDomainBean> umUserReDomainBeans = userServiceRepository.queryUserList(map);
            if (umUserReDomainBeans == null || umUserReDomainBeans.size() == 0) {
                errorNameSet.add(pdCardplistDomain.getCardpNumber());
                return;
            }
            boolean saveOrg = this.saveOrgEmp(errorNameSet, tenantCode, pdCardplistDomain, umUserReDomainBeans, cdCardpDomain, companyByCode);
            if (!saveOrg) {
                errorNameSet.add(pdCardplistDomain.getCardpNumber());
                return;
            }
        } else {
            // Generated password length is fixed at 8, independent of cardpNum.
            userPwsswd = this.getLockUUID(8);
            jsonReBean = this.saveUserCodeUmuser(pdCardplistDomain.getCardpNumber(), pdCardplistDomain.getCardpNumber(), userPwsswd, 1, tenantCode, null, null, companyByCode.getCompanyCode(), companyByCode.getCompanyName());
            if (null == jsonReBean || !jsonReBean.isSuccess()) {
                logger.error(CODE + "saveUmuserRt.saveUserError.param", pdCardplistDomain.getCardpNumber());
                errorNameSet.add(pdCardplistDomain.getCardpNumber());
                return;
            }
            Map<String, Object> map = new HashMap<>();
            map.put("tenantCode", tenantCode);
            map.put("userPcode", String.valueOf(jsonReBean.getDataObj()));
            List<UmUserReDomainBean> umUserReDomainBeans = userServiceRepository.queryUserList(map);
            if (umUserReDomainBeans == null || ListUtil.isEmpty(umUserReDomainBeans)) {
                errorNameSet.add(pdCardplistDomain.getCardpNumber());
                return;
            }
            boolean saveOrg = this.saveOrgEmp(errorNameSet, tenantCode, pdCardplistDomain, umUserReDomainBeans, cdCardpDomain, companyByCode);
            if (!saveOrg) {
                errorNameSet.add(pdCardplistDomain.getCardpNumber());
                return;
            }
        }
        //通用用户扩展表--更新
        UmUserinfoReDomainBean userinfoByCode = userServiceRepository.getUserinfoByCode(jsonReBean.getDataObj().toString(), tenantCode);
        // Type "3" marks rights users; updateUserRtDayNum checks for this value.
        userinfoByCode.setUserinfoCert1No("3");//类型权益
        // Initial state "0"; updateUserRt later changes this field to "1".
        userinfoByCode.setUserinfoUcode("0");
        userinfoByCode.setUserinfoOpcode(cardParentCode);//批次号
        userinfoByCode.setUserinfoCertNo(cdCardpDomain.getCardpFlag());
        // The initial password is kept Base64-encoded so exportUserPass can return it in readable
        // form.
        userinfoByCode.setUserinfoCert1Url(Base64Utils.encodeToString(userPwsswd.getBytes()));//初始密码Base64编码
        // String.valueOf turns a null done date into the text "null" rather than leaving the field
        // empty.
        userinfoByCode.setUserinfoCert2Url(String.valueOf(cdCardpDomain.getCardpDoneDate()));
        userServiceRepository.updateUserinfo(userinfoByCode);
    }

    //保存员工信息
    private boolean saveOrgEmp(Set<String> errorNameSet, String tenantCode, CdCardplistDomain pdCardplistDomain, List<UmUserReDomainBean> umUserReDomainBeans, CdCardpDomain cdCardpDomain, OrgCompanyReDomain companyByCode) {
        // Returns true only when the employee is saved; every false leaves the caller to record
        // the card number.
        OrgEmployeeDomain orgEmployeeDomain = new OrgEmployeeDomain();
        // Name and phone are both the card number; the employeePhone lookups in saveUmuserRt
        // search for this value.
        orgEmployeeDomain.setEmployeeName(pdCardplistDomain.getCardpNumber());
        orgEmployeeDomain.setCompanyCode(companyByCode.getCompanyCode());
        orgEmployeeDomain.setCompanyShortname(companyByCode.getCompanyName());
        orgEmployeeDomain.setEmployeeType("3");
        orgEmployeeDomain.setTenantCode(tenantCode);
        orgEmployeeDomain.setEmployeePhone(pdCardplistDomain.getCardpNumber());
        // In generated mode this entry was built with only a number, so the random password chosen
        // in saveUserRt does not reach the employee.
        orgEmployeeDomain.setUserPwsswd(pdCardplistDomain.getCardpPass());
        // Links the employee to the first user returned by the pcode query in saveUserRt.
        orgEmployeeDomain.setUserCode(umUserReDomainBeans.get(0).getUserCode());
        orgEmployeeDomain.setUserinfoCode(umUserReDomainBeans.get(0).getUserPcode());
        //查询岗位配置，租户下没有时取默认租户的配置
        Map<String, Object> ddmap = new HashMap<>();
        // The position name comes from the "positionTwo" company flag setting, read first for the
        // request tenant.
        ddmap.put("flagSettingCode", "positionTwo");
        ddmap.put("flagSettingType", "company");
        ddmap.put("tenantCode", tenantCode);
        List<DdFalgSettingReDomain> ddList = ddFalgSettingServiceRepository.queryFalgSettingPage(ddmap).getList();
        if (null == ddList || ddList.size() <= 0) {
            // Falls back to the fixed tenant code when the request tenant has no such setting.
            ddmap.put("tenantCode", "00000000");
            ddList = ddFalgSettingServiceRepository.queryFalgSettingPage(ddmap).getList();
        }
        if (null != ddList && ddList.size() > 0) {
            String flagSettingInfo = ddList.get(0).getFlagSettingInfo();
            Map<String, Object> positionMap = new HashMap<>();
            positionMap.put("positionName", flagSettingInfo);
            // The position must already exist in the batch's company (cardpOpcode) with
            // positionType "0"; otherwise the employee is not saved.
            positionMap.put("companyCode", cdCardpDomain.getCardpOpcode());
            positionMap.put("positionType", "0");
            positionMap.put("tenantCode", tenantCode);
            SupQueryResult<OrgPositionReDomain> queryPositionPage = orgPositionServiceRepository.queryPositionPage(positionMap);
            if (queryPositionPage != null && ListUtil.isNotEmpty(queryPositionPage.getList())) {
                orgEmployeeDomain.setPositionCode(queryPositionPage.getList().get(0).getPositionCode());
                orgEmployeeDomain.setPositionName(flagSettingInfo);
                HtmlJsonReBean htmlJsonReBean = orgEmployeeServiceRepository.saveEmployee(orgEmployeeDomain);
                return htmlJsonReBean.isSuccess();
            } else {
                // This failure path does not touch errorNameSet itself; the caller adds the card
                // number.
                return false;
            }
        }
        // Reached when neither tenant has the setting; the caller adds the same number again,
        // which the set absorbs.
        errorNameSet.add(pdCardplistDomain.getCardpNumber());
        return false;
    }

    /**
     * 生成指定长度的随机串（用户名、初始密码）
     */
    private synchronized String getLockUUID(Integer cardpNum) {
        // A UUID without dashes has 32 hex characters, so cardpNum must be non-null and from 0 to
        // 32; for example 8 keeps the first 8 characters.
        return UUID.randomUUID().toString().replace("-", "").substring(0, cardpNum);
    }

    /**
     * 雪花算法生成主键编号
     */
    public synchronized String getSnowflakeId() {
        // Builds the id from worker 1 and datacenter 1 and returns the 64-bit value as a decimal
        // string.
        Snowflake snowflake = IdUtil.getSnowflake(1, 1);
        long snowflakeId = snowflake.nextId();
        return String.valueOf(snowflakeId);
    }

    /**
     * userName becomes the real name and company name, userPhone the login name and phone;
     * saveUserRt passes the card number for both.
     */
    public HtmlJsonReBean saveUserCodeUmuser(String userName, String userPhone, String userPwsswd, Integer userinfoType, String tenantCode, String userOpenid, String roleCode, String userinfoParentCode, String userinfoParentName) {
        UmUserDomainBean umUserDomainBean = new UmUserDomainBean();
        umUserDomainBean.setTenantCode(tenantCode);
        umUserDomainBean.setUserName(userPhone);
        umUserDomainBean.setUserRelname(userName);
        umUserDomainBean.setUserinfoType(userinfoType);
        // The check runs after the assignment, so a null userinfoType falls back to 1.
        if (null == umUserDomainBean.getUserinfoType()) {
            umUserDomainBean.setUserinfoType(1);
        }
        umUserDomainBean.setUserType(1);
        // The phone is set only when non-blank, leaving the field unset otherwise.
        if (StringUtils.isNotBlank(userPhone)) {
            umUserDomainBean.setUserPhone(userPhone);
        }
        umUserDomainBean.setUserPwsswd(userPwsswd);
        umUserDomainBean.setUserinfoCompname(userName);
        umUserDomainBean.setUserinfoQuality("buy");
        umUserDomainBean.setUserOpenid(userOpenid);
        umUserDomainBean.setRoleCode(roleCode);
        umUserDomainBean.setUserinfoParentCode(userinfoParentCode);
        umUserDomainBean.setUserinfoParentName(userinfoParentName);

        logger.error(CODE + ".saveUserCodeUmuser.umUserDomainBean", umUserDomainBean.getUserName());
        //保存用户信息
        HtmlJsonReBean htmlJsonReBean = userServiceRepository.sendOpenUserinfo(umUserDomainBean);
        //同步到大数据用户表
        userBaseServiceRepository.sendUserBigData(umUserDomainBean);
        return htmlJsonReBean;
    }

}
