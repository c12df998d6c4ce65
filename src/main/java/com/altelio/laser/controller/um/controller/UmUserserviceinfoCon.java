/*
 * Serves JSON endpoints under /web/um/userserviceinfoC that page through user-info records, enrich
 * each row, and switch a per-user payOut setting on or off. Every listing endpoint calls
 * queryUserinfoByCommon. That method builds the query map from the request, may move the
 * userinfoParentCode filter up one level, and then either returns
 * userServiceRepository.queryUserinfoPage or starts an Excel export and returns null. On a normal
 * page, the listing endpoints attach a user account found by phone and the row's qualification
 * list; queryUserinfoservicePageYW also derives payOut from a custclue-ruser record. makeExcelData
 * overrides a base-class hook that turns a JSON page into export rows for each template, using the
 * cover* helpers to replace codes with display labels. openOrClosePayOut creates or updates the
 * same custclue-ruser record that the YW listing reads.
 */
package com.altelio.laser.controller.um.controller;

import com.altelio.laser.controller.common.enumc.MemQua;
import com.altelio.laser.controller.core.auth.UserSession;
import com.altelio.laser.controller.core.bean.HtmlJsonReBean;
import com.altelio.laser.controller.facade.ct.domain.CtCustclueRuserReDomain;
import com.altelio.laser.controller.facade.ct.repository.CtCustclueRuserServiceRepository;
import com.altelio.laser.controller.facade.dd.repository.DdFalgSettingServiceRepository;
import com.altelio.laser.controller.facade.org.repository.OrgCompanyServiceRepository;
import com.altelio.laser.controller.facade.org.repository.OrgEmployeeServiceRepository;
import com.altelio.laser.controller.facade.org.repository.OrgPositionServiceRepository;
import com.altelio.laser.controller.facade.sh.repository.ShShsettlServiceRepository;
import com.altelio.laser.controller.facade.sh.repository.ShShsettlUserServiceRepository;
import com.altelio.laser.controller.facade.um.domain.UmUserReDomainBean;
import com.altelio.laser.controller.facade.um.domain.UmUserinfoQuaReDomain;
import com.altelio.laser.controller.facade.um.domain.UmUserinfoReDomainBean;
import com.altelio.laser.controller.facade.um.domain.UmUserinfoapplyDomain;
import com.altelio.laser.controller.facade.um.domain.UmUserinfoapplyQuaDomain;
import com.altelio.laser.controller.facade.um.domain.UmUserinfoapplyReDomain;
import com.altelio.laser.controller.facade.um.repository.UmUserinfoQuaServiceRepository;
import com.altelio.laser.controller.facade.um.repository.UserServiceRepository;
import com.altelio.laser.controller.facade.vd.repository.VdFaccountServiceRepository;
import com.talvibex.laser.service.suppercore.transformer.SupQueryResult;
import com.talvibex.laser.service.tool.util.EmptyUtil;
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

import userexceltemplate.ExcelExportTemplate;

/**
 * 用户会员
 */
@Controller
@RequestMapping(value = "/web/um/userserviceinfoC", name = "用户会员")
public class UmUserserviceinfoCon extends UserComCon {
    /**
     * Prefix for this controller's log messages and for the error code in openOrClosePayOut's
     * failure response.
     */
    private static final String CODE = "um.userserviceinfo.con";
    /**
     * Main data source here: paged user-info queries, lookup by code and by phone, and the apply
     * and apply-qualification pages read during the default export.
     */
    @Autowired
    private UserServiceRepository userServiceRepository;
    @Autowired
    private DdFalgSettingServiceRepository ddFalgSettingServiceRepository;
    @Autowired
    private OrgCompanyServiceRepository orgCompanyServiceRepository;
    @Autowired
    private OrgPositionServiceRepository orgPositionServiceRepository;
    @Autowired
    private OrgEmployeeServiceRepository orgEmployeeServiceRepository;
    @Autowired
    private ShShsettlUserServiceRepository shShsettlUserServiceRepository;
    @Autowired
    private ShShsettlServiceRepository shShsettlServiceRepository;
    /**
     * Returns qualification rows for a tenant and userinfoCode; the listing endpoints hang these
     * on each row as umUserinfoQuaDomainList.
     */
    @Autowired
    private UmUserinfoQuaServiceRepository umUserinfoQuaServiceRepository;
    @Autowired
    private VdFaccountServiceRepository vdFaccountServiceRepository;
    /**
     * Stores the records behind the payOut flag, keyed by custclueRuserPro = userinfoCode;
     * queryUserinfoservicePageYW reads them and openOrClosePayOut writes them.
     */
    @Autowired
    private CtCustclueRuserServiceRepository ctCustclueRuserServiceRepository;

    /**
     * Overrides the base-class hook; this controller's context string is fixed to "userservice".
     */
    @Override
    protected String getContext() {
        return "userservice";
    }

    /**
     * Gets a page through queryUserinfoByCommon, passing a null map and an empty file name, so an
     * export uses the default name. Returns null when that call returned null, which happens on an
     * export or when the parent-code lookup fails. Otherwise it enriches the page in place in two
     * passes and returns it.
     */
    @RequestMapping(value = "queryUserinfoservicePageByCustomer.json", name = "查询用户会员分页列表")
    @ResponseBody
    public SupQueryResult<UmUserinfoReDomainBean> queryUserinfoservicePageByCustomer(
            HttpServletRequest request) {
        System.out.println("queryUserinfoservicePage--------------------memeber_my1----------------------------------------------------------------");
        logger.info("queryUserinfoservicePage--------------------memeber_my2----------------------------------------------------------------");
        SupQueryResult<UmUserinfoReDomainBean> umUserinfoReDomainBeanSupQueryResult = queryUserinfoByCommon(request,
                null, "");
        if (null == umUserinfoReDomainBeanSupQueryResult) {
            return null;
        }
        logger.error("umUserinfoReDomainBeanSupQueryResult.ge-----",umUserinfoReDomainBeanSupQueryResult.getList());
        System.out.println("queryUserinfoservicePage--------------------memeber_my3----------------------------------------------------------------"+umUserinfoReDomainBeanSupQueryResult.getList().size());
        logger.info("queryUserinfoservicePage--------------------memeber_my4----------------------------------------------------------------"+umUserinfoReDomainBeanSupQueryResult.getList().size());
        // Enrichment runs only on a non-empty page; an empty page is returned unchanged.
        if(ListUtil.isNotEmpty(umUserinfoReDomainBeanSupQueryResult.getList())){
            for (UmUserinfoReDomainBean umUserinfoReDomainBean : umUserinfoReDomainBeanSupQueryResult.getList()) {
                // Each row is matched to a user account by its phone within its own tenant. This
                // costs one repository call per row, so a page of 20 rows means 20 lookups. When
                // no account is found, the row keeps whatever umUserReDomainBean it already held.
                UmUserReDomainBean userByUnique = userServiceRepository.getUserByUserPhone(umUserinfoReDomainBean.getUserinfoPhone(),umUserinfoReDomainBean.getTenantCode());
                if(userByUnique!=null){
                    logger.error("um.userserviceinfo.con查询客户信息"+umUserinfoReDomainBean);
                    umUserinfoReDomainBean.setUmUserReDomainBean(userByUnique);
                }
            }
            // The second pass walks the same list object. The beans changed in the first pass are
            // the ones read here, so the two passes can run in either order.
            List<UmUserinfoReDomainBean> umUserinfoReDomainBeanList = umUserinfoReDomainBeanSupQueryResult.getList();
            for (int i = 0; i < umUserinfoReDomainBeanList.size(); i++) {
                UmUserinfoReDomainBean umUserinfoReDomainBean = umUserinfoReDomainBeanList.get(i);
                Map<String, Object> quaMap = null;
                // Rows with a blank userinfoCode are skipped, because the qualification query
                // needs that code as its key.
                if (StringUtils.isNotBlank(umUserinfoReDomainBean.getUserinfoCode())) {
                    quaMap = new HashMap<String, Object>();
                    // The qualification lookup runs with fuzzy set to false, while
                    // queryUserinfoByCommon sets fuzzy to true for the main page query.
                    quaMap.put("fuzzy",false);
                    quaMap.put("tenantCode", umUserinfoReDomainBean.getTenantCode());
                    quaMap.put("userinfoCode",umUserinfoReDomainBean.getUserinfoCode());
                    System.out.println("tenantCode----------------------------------"+umUserinfoReDomainBean.getTenantCode());
                    System.out.println("getUserinfoCode----------------------------------"+umUserinfoReDomainBean.getUserinfoCode());
                    List<UmUserinfoQuaReDomain> umUserinfoQuaReDomainList = umUserinfoQuaServiceRepository.queryUserinfoQuaPage(quaMap).getList();
                    System.out.println("umUserinfoQuaReDomainList.size1--------tenantCode="+quaMap.get("tenantCode")+"--------userinfoCode="+quaMap.get("userinfoCode")+"------------------"+"--------size="+umUserinfoQuaReDomainList.size());
                    logger.info("umUserinfoQuaReDomainList.size1--------tenantCode="+quaMap.get("tenantCode")+"--------userinfoCode="+quaMap.get("userinfoCode")+"------------------"+"--------size="+umUserinfoQuaReDomainList.size());
                    // A qualification list is set only when it is non-empty. A row with no
                    // qualifications keeps its previous umUserinfoQuaDomainList value.
                    if(ListUtil.isNotEmpty(umUserinfoQuaReDomainList)){
                        umUserinfoReDomainBeanList.get(i).setUmUserinfoQuaDomainList(umUserinfoQuaReDomainList);
                    }
                }
            }
            // Sets back the same list reference. The rows were already changed in place, so this
            // only keeps the result pointing at them.
            umUserinfoReDomainBeanSupQueryResult.setList(umUserinfoReDomainBeanList);
        }
        return umUserinfoReDomainBeanSupQueryResult;
    }

    /**
     * Builds the request's query map with order and fuzzy set to true, then applies the
     * parent-code redirect. It returns null in two cases: when the parent code does not resolve,
     * and after any export attempt. Only a non-export request reaches queryUserinfoPage.
     */
    private SupQueryResult<UmUserinfoReDomainBean> queryUserinfoByCommon(HttpServletRequest request, Map<String,
            Object> map, String fileName) {
        Map<String, Object> param = assemMapParam(request);
        if (null != param) {
            param.put("order", true);
            param.put("fuzzy", true);
        }
        // The parent filter is applied only when userinfoParentCode is present and not an empty
        // string. The parent is looked up in the request's tenant, and if it is not found the
        // whole query returns null.
        if (null != param.get("userinfoParentCode") && !"".equals(param.get("userinfoParentCode"))) {
            UmUserinfoReDomainBean umUserinfoReDomainBean = userServiceRepository.getUserinfoByCode(param.get("userinfoParentCode").toString(), getTenantCode(request));
            if (null == umUserinfoReDomainBean) {
                logger.error(CODE + "umUserinfoReDomainBean is null " + param);
                return null;
            }
            // When the named parent's type prints as "7", the filter is replaced by that parent's
            // own parent code. For example, a request with parent A, where A is type 7 with parent
            // B, runs the query with userinfoParentCode=B. Only one level is climbed.
            if ("7".equals(umUserinfoReDomainBean.getUserinfoType().toString())) {
                param.put("userinfoParentCode", umUserinfoReDomainBean.getUserinfoParentCode());
            }
        }
        // exportFlag defaults to "false". Boolean.valueOf is true only for "true" in any letter
        // case, so values like "1" or "yes" give a normal query.
        String exportFlag = null != param && null != param.get("exportFlag") ? (String) param.get("exportFlag") : "false";
        String excelTemplate= null != param && null != param.get("excelTemplate") ? (String) param.get("excelTemplate") : "";
        Boolean flag = Boolean.valueOf(exportFlag);
        if (flag) {
            // Every caller in this class passes "", so exports are always named with this default.
            if (StringUtils.isBlank(fileName)) {
                fileName = "用户列表";
            }
            UserSession userSession = getUserSession(request);
            // A missing session yields an empty user code instead of failing the export.
            String userCode = null == userSession ? "" : userSession.getUserCode();
            Map<String, Object> infoMap = new HashMap<String, Object>();
            // Header choice: a blank template gets the default user header, and "ysQua" and "sdx"
            // get their own headers. Any other template, such as "realise" or "staff", puts no
            // headMap entry in infoMap.
            if (StringUtils.isBlank(excelTemplate)){
                infoMap.put("headMap", ExcelExportTemplate.covertUserHeadExcelParam());
            }
            if ("ysQua".equals(excelTemplate)){
                infoMap.put("headMap", ExcelExportTemplate.covertUserHeadysQuaExcelParam());
            }else if("sdx".equals(excelTemplate)){
                infoMap.put("headMap",ExcelExportTemplate.covertUserHeadSdxExcelParam());
            }
            infoMap.put("userCode", userCode);
            infoMap.put("fileName", fileName);
            // Export failures are logged and swallowed. Success or failure, the method returns
            // null, so the HTTP caller gets no page on an export request.
            try {
                // Hands the request map, header info, router name and template to the base-class
                // export.
                exportComExcel(request, param, infoMap, "um.user.queryUserinfoPage",excelTemplate);
            } catch (Exception e) {
                logger.error("um.userserviceinfo.con.queryUserinfoByCommon.exportExcel", "导出异常！", e);
            }
            return null;
        }
        logger.error("param is ++", JsonUtil.buildNormalBinder().toJson(param));
        // Normal path: a single paged query with the map built above.
        return userServiceRepository.queryUserinfoPage(param);
    }

    /**
     * Runs the same steps as queryUserinfoservicePageByCustomer under a different URL. The logic
     * is duplicated, so a change to one endpoint has to be repeated in the others.
     */
    @RequestMapping(value = "queryUserinfoservicePageBysotre.json", name = "查询用户会员分页列表")
    @ResponseBody
    public SupQueryResult<UmUserinfoReDomainBean> queryUserinfoservicePageBysotre(HttpServletRequest request) {
        System.out.println("queryUserinfoservicePage--------------------memeber_my1----------------------------------------------------------------");
        logger.info("queryUserinfoservicePage--------------------memeber_my2----------------------------------------------------------------");
        SupQueryResult<UmUserinfoReDomainBean> umUserinfoReDomainBeanSupQueryResult = queryUserinfoByCommon(request,
                null, "");
        if (null == umUserinfoReDomainBeanSupQueryResult) {
            return null;
        }
        logger.error("umUserinfoReDomainBeanSupQueryResult.ge-----",umUserinfoReDomainBeanSupQueryResult.getList());
        System.out.println("queryUserinfoservicePage--------------------memeber_my3----------------------------------------------------------------"+umUserinfoReDomainBeanSupQueryResult.getList().size());
        logger.info("queryUserinfoservicePage--------------------memeber_my4----------------------------------------------------------------"+umUserinfoReDomainBeanSupQueryResult.getList().size());
        if(ListUtil.isNotEmpty(umUserinfoReDomainBeanSupQueryResult.getList())){
            for (UmUserinfoReDomainBean umUserinfoReDomainBean : umUserinfoReDomainBeanSupQueryResult.getList()) {
                UmUserReDomainBean userByUnique = userServiceRepository.getUserByUserPhone(umUserinfoReDomainBean.getUserinfoPhone(),umUserinfoReDomainBean.getTenantCode());
                if(userByUnique!=null){
                    logger.error("um.userserviceinfo.con查询客户信息"+umUserinfoReDomainBean);
                    umUserinfoReDomainBean.setUmUserReDomainBean(userByUnique);
                }
            }
            List<UmUserinfoReDomainBean> umUserinfoReDomainBeanList = umUserinfoReDomainBeanSupQueryResult.getList();
            for (int i = 0; i < umUserinfoReDomainBeanList.size(); i++) {
                UmUserinfoReDomainBean umUserinfoReDomainBean = umUserinfoReDomainBeanList.get(i);
                Map<String, Object> quaMap = null;
                if (StringUtils.isNotBlank(umUserinfoReDomainBean.getUserinfoCode())) {
                    quaMap = new HashMap<String, Object>();
                    quaMap.put("fuzzy",false);
                    quaMap.put("tenantCode", umUserinfoReDomainBean.getTenantCode());
                    quaMap.put("userinfoCode",umUserinfoReDomainBean.getUserinfoCode());
                    System.out.println("tenantCode----------------------------------"+umUserinfoReDomainBean.getTenantCode());
                    System.out.println("getUserinfoCode----------------------------------"+umUserinfoReDomainBean.getUserinfoCode());
                    List<UmUserinfoQuaReDomain> umUserinfoQuaReDomainList = umUserinfoQuaServiceRepository.queryUserinfoQuaPage(quaMap).getList();
                    System.out.println("umUserinfoQuaReDomainList.size1--------tenantCode="+quaMap.get("tenantCode")+"--------userinfoCode="+quaMap.get("userinfoCode")+"------------------"+"--------size="+umUserinfoQuaReDomainList.size());
                    logger.info("umUserinfoQuaReDomainList.size1--------tenantCode="+quaMap.get("tenantCode")+"--------userinfoCode="+quaMap.get("userinfoCode")+"------------------"+"--------size="+umUserinfoQuaReDomainList.size());
                    if(ListUtil.isNotEmpty(umUserinfoQuaReDomainList)){
                        umUserinfoReDomainBeanList.get(i).setUmUserinfoQuaDomainList(umUserinfoQuaReDomainList);
                    }
                }
            }
            umUserinfoReDomainBeanSupQueryResult.setList(umUserinfoReDomainBeanList);
        }
        return umUserinfoReDomainBeanSupQueryResult;
    }
    /**
     * Same enrichment as queryUserinfoservicePageByCustomer for the staff-management screen, with
     * one fewer console print before enrichment.
     */
    @RequestMapping(value = "queryUserinfoservicePageBysotreAsUser.json", name = "员工管理-查询用户会员分页列表")
    @ResponseBody
    public SupQueryResult<UmUserinfoReDomainBean> queryUserinfoservicePageBysotreAsUser(HttpServletRequest request) {
        System.out.println("queryUserinfoservicePage--------------------memeber_my1----------------------------------------------------------------");
        logger.info("queryUserinfoservicePage--------------------memeber_my2----------------------------------------------------------------");
        SupQueryResult<UmUserinfoReDomainBean> umUserinfoReDomainBeanSupQueryResult = queryUserinfoByCommon(request,
                null, "");
        if (null == umUserinfoReDomainBeanSupQueryResult) {
            return null;
        }
        logger.error("umUserinfoReDomainBeanSupQueryResult.ge-----",umUserinfoReDomainBeanSupQueryResult.getList());
        logger.info("queryUserinfoservicePage--------------------memeber_my4----------------------------------------------------------------"+umUserinfoReDomainBeanSupQueryResult.getList().size());
        if(ListUtil.isNotEmpty(umUserinfoReDomainBeanSupQueryResult.getList())){
            for (UmUserinfoReDomainBean umUserinfoReDomainBean : umUserinfoReDomainBeanSupQueryResult.getList()) {
                UmUserReDomainBean userByUnique = userServiceRepository.getUserByUserPhone(umUserinfoReDomainBean.getUserinfoPhone(),umUserinfoReDomainBean.getTenantCode());
                if(userByUnique!=null){
                    logger.error("um.userserviceinfo.con查询客户信息"+umUserinfoReDomainBean);
                    umUserinfoReDomainBean.setUmUserReDomainBean(userByUnique);
                }
            }
            List<UmUserinfoReDomainBean> umUserinfoReDomainBeanList = umUserinfoReDomainBeanSupQueryResult.getList();
            for (int i = 0; i < umUserinfoReDomainBeanList.size(); i++) {
                UmUserinfoReDomainBean umUserinfoReDomainBean = umUserinfoReDomainBeanList.get(i);
                Map<String, Object> quaMap = null;
                if (StringUtils.isNotBlank(umUserinfoReDomainBean.getUserinfoCode())) {
                    quaMap = new HashMap<String, Object>();
                    quaMap.put("fuzzy",false);
                    quaMap.put("tenantCode", umUserinfoReDomainBean.getTenantCode());
                    quaMap.put("userinfoCode",umUserinfoReDomainBean.getUserinfoCode());
                    System.out.println("tenantCode----------------------------------"+umUserinfoReDomainBean.getTenantCode());
                    System.out.println("getUserinfoCode----------------------------------"+umUserinfoReDomainBean.getUserinfoCode());
                    List<UmUserinfoQuaReDomain> umUserinfoQuaReDomainList = umUserinfoQuaServiceRepository.queryUserinfoQuaPage(quaMap).getList();
                    System.out.println("umUserinfoQuaReDomainList.size1--------tenantCode="+quaMap.get("tenantCode")+"--------userinfoCode="+quaMap.get("userinfoCode")+"------------------"+"--------size="+umUserinfoQuaReDomainList.size());
                    logger.info("umUserinfoQuaReDomainList.size1--------tenantCode="+quaMap.get("tenantCode")+"--------userinfoCode="+quaMap.get("userinfoCode")+"------------------"+"--------size="+umUserinfoQuaReDomainList.size());
                    if(ListUtil.isNotEmpty(umUserinfoQuaReDomainList)){
                        umUserinfoReDomainBeanList.get(i).setUmUserinfoQuaDomainList(umUserinfoQuaReDomainList);
                    }
                }
            }
            umUserinfoReDomainBeanSupQueryResult.setList(umUserinfoReDomainBeanList);
        }
        return umUserinfoReDomainBeanSupQueryResult;
    }
    /**
     * Same null check and two enrichment passes as queryUserinfoservicePageByCustomer, without the
     * page-level debug output.
     */
    @RequestMapping(value = "queryUserinfoservicePageBysotreAsStore.json", name = "门店管理-查询用户会员分页列表")
    @ResponseBody
    public SupQueryResult<UmUserinfoReDomainBean> queryUserinfoservicePageBysotreAsStore(HttpServletRequest request) {
        SupQueryResult<UmUserinfoReDomainBean> umUserinfoReDomainBeanSupQueryResult = queryUserinfoByCommon(request,
                null, "");
        if (null == umUserinfoReDomainBeanSupQueryResult) {
            return null;
        }
        if(ListUtil.isNotEmpty(umUserinfoReDomainBeanSupQueryResult.getList())){
            for (UmUserinfoReDomainBean umUserinfoReDomainBean : umUserinfoReDomainBeanSupQueryResult.getList()) {
                UmUserReDomainBean userByUnique = userServiceRepository.getUserByUserPhone(umUserinfoReDomainBean.getUserinfoPhone(),umUserinfoReDomainBean.getTenantCode());
                if(userByUnique!=null){
                    logger.error("um.userserviceinfo.con查询客户信息"+umUserinfoReDomainBean);
                    umUserinfoReDomainBean.setUmUserReDomainBean(userByUnique);
                }
            }
            List<UmUserinfoReDomainBean> umUserinfoReDomainBeanList = umUserinfoReDomainBeanSupQueryResult.getList();
            for (int i = 0; i < umUserinfoReDomainBeanList.size(); i++) {
                UmUserinfoReDomainBean umUserinfoReDomainBean = umUserinfoReDomainBeanList.get(i);
                Map<String, Object> quaMap = null;
                if (StringUtils.isNotBlank(umUserinfoReDomainBean.getUserinfoCode())) {
                    quaMap = new HashMap<String, Object>();
                    quaMap.put("fuzzy",false);
                    quaMap.put("tenantCode", umUserinfoReDomainBean.getTenantCode());
                    quaMap.put("userinfoCode",umUserinfoReDomainBean.getUserinfoCode());
                    System.out.println("tenantCode----------------------------------"+umUserinfoReDomainBean.getTenantCode());
                    System.out.println("getUserinfoCode----------------------------------"+umUserinfoReDomainBean.getUserinfoCode());
                    List<UmUserinfoQuaReDomain> umUserinfoQuaReDomainList = umUserinfoQuaServiceRepository.queryUserinfoQuaPage(quaMap).getList();
                    System.out.println("umUserinfoQuaReDomainList.size1--------tenantCode="+quaMap.get("tenantCode")+"--------userinfoCode="+quaMap.get("userinfoCode")+"------------------"+"--------size="+umUserinfoQuaReDomainList.size());
                    logger.info("umUserinfoQuaReDomainList.size1--------tenantCode="+quaMap.get("tenantCode")+"--------userinfoCode="+quaMap.get("userinfoCode")+"------------------"+"--------size="+umUserinfoQuaReDomainList.size());
                    if(ListUtil.isNotEmpty(umUserinfoQuaReDomainList)){
                        umUserinfoReDomainBeanList.get(i).setUmUserinfoQuaDomainList(umUserinfoQuaReDomainList);
                    }
                }
            }
            umUserinfoReDomainBeanSupQueryResult.setList(umUserinfoReDomainBeanList);
        }
        return umUserinfoReDomainBeanSupQueryResult;
    }

    /**
     * Same two passes as the other listing endpoints. Inside the qualification pass, it also sets
     * payOut for rows whose quality marks them as dealers.
     */
    @RequestMapping(value = "queryUserinfoservicePageYW.json", name = "查询用户会员分页列表")
    @ResponseBody
    public SupQueryResult<UmUserinfoReDomainBean> queryUserinfoservicePageYW(HttpServletRequest request) {
        SupQueryResult<UmUserinfoReDomainBean> umUserinfoReDomainBeanSupQueryResult = queryUserinfoByCommon(request,
                null, "");
        if (null == umUserinfoReDomainBeanSupQueryResult) {
            return null;
        }
        if(ListUtil.isNotEmpty(umUserinfoReDomainBeanSupQueryResult.getList())){
            for (UmUserinfoReDomainBean umUserinfoReDomainBean : umUserinfoReDomainBeanSupQueryResult.getList()) {
                UmUserReDomainBean userByUnique = userServiceRepository.getUserByUserPhone(umUserinfoReDomainBean.getUserinfoPhone(),umUserinfoReDomainBean.getTenantCode());
                if(userByUnique!=null){
                    logger.error("um.userserviceinfo.con查询客户信息"+umUserinfoReDomainBean);
                    umUserinfoReDomainBean.setUmUserReDomainBean(userByUnique);
                }
            }
            List<UmUserinfoReDomainBean> umUserinfoReDomainBeanList = umUserinfoReDomainBeanSupQueryResult.getList();
            for (int i = 0; i < umUserinfoReDomainBeanList.size(); i++) {
                UmUserinfoReDomainBean umUserinfoReDomainBean = umUserinfoReDomainBeanList.get(i);
                Map<String, Object> quaMap = null;
                if (StringUtils.isNotBlank(umUserinfoReDomainBean.getUserinfoCode())) {
                    quaMap = new HashMap<String, Object>();
                    quaMap.put("fuzzy",false);
                    quaMap.put("tenantCode", umUserinfoReDomainBean.getTenantCode());
                    quaMap.put("userinfoCode",umUserinfoReDomainBean.getUserinfoCode());
                    List<UmUserinfoQuaReDomain> umUserinfoQuaReDomainList = umUserinfoQuaServiceRepository.queryUserinfoQuaPage(quaMap).getList();
                    if(ListUtil.isNotEmpty(umUserinfoQuaReDomainList)){
                        umUserinfoReDomainBeanList.get(i).setUmUserinfoQuaDomainList(umUserinfoQuaReDomainList);
                    }
                    // Uses a substring check: any userinfoQuality string containing
                    // MemQua.DEALER's code qualifies, including a combined quality string. Rows
                    // that do not qualify keep payOut unset by this method. Rows with a blank
                    // userinfoCode never reach this check.
                    if (StringUtils.isNotBlank(umUserinfoReDomainBean.getUserinfoQuality()) && umUserinfoReDomainBean.getUserinfoQuality().contains(MemQua.DEALER.getCode())){
                        HashMap<String, Object> queryRuserMap = new HashMap<String, Object>();
                        queryRuserMap.put("custclueRuserPro", umUserinfoReDomainBean.getUserinfoCode());
                        queryRuserMap.put("tenantCode", umUserinfoReDomainBean.getTenantCode());
                        // Looks up the record under the same key that openOrClosePayOut writes:
                        // custclueRuserPro = userinfoCode, within the row's tenant.
                        SupQueryResult<CtCustclueRuserReDomain> queryRuserResult = ctCustclueRuserServiceRepository.queryCtCustclueRuserPage(queryRuserMap);
                        if (!EmptyUtil.isEmpty(queryRuserResult) && ListUtil.isNotEmpty(queryRuserResult.getList())){
                            // Only the first matching record counts. An empty state gives false,
                            // state 1 gives true, and any other state such as 0 gives false. A
                            // missing record also gives false.
                            if (EmptyUtil.isEmpty(queryRuserResult.getList().get(0).getCustclueRuserState())){
                                umUserinfoReDomainBean.setPayOut(false);
                            }else {
                                umUserinfoReDomainBean.setPayOut(queryRuserResult.getList().get(0).getCustclueRuserState()==1);
                            }
                        }else {
                            umUserinfoReDomainBean.setPayOut(false);
                        }
                    }
                }
            }
            umUserinfoReDomainBeanSupQueryResult.setList(umUserinfoReDomainBeanList);
        }
        return umUserinfoReDomainBeanSupQueryResult;
    }

    /**
     * Same enrichment as queryUserinfoservicePageByCustomer. Unlike queryUserinfoservicePageYW, it
     * does not compute payOut.
     */
    @RequestMapping(value = "queryUserinfoservicePageYWstore.json", name = "查询用户会员分页列表")
    @ResponseBody
    public SupQueryResult<UmUserinfoReDomainBean> queryUserinfoservicePageYWstore(HttpServletRequest request) {
        System.out.println("queryUserinfoservicePage--------------------memeber_my1----------------------------------------------------------------");
        logger.info("queryUserinfoservicePage--------------------memeber_my2----------------------------------------------------------------");
        SupQueryResult<UmUserinfoReDomainBean> umUserinfoReDomainBeanSupQueryResult = queryUserinfoByCommon(request,
                null, "");
        if (null == umUserinfoReDomainBeanSupQueryResult) {
            return null;
        }
        logger.error("umUserinfoReDomainBeanSupQueryResult.ge-----",umUserinfoReDomainBeanSupQueryResult.getList());
        System.out.println("queryUserinfoservicePage--------------------memeber_my3----------------------------------------------------------------"+umUserinfoReDomainBeanSupQueryResult.getList().size());
        logger.info("queryUserinfoservicePage--------------------memeber_my4----------------------------------------------------------------"+umUserinfoReDomainBeanSupQueryResult.getList().size());
        if(ListUtil.isNotEmpty(umUserinfoReDomainBeanSupQueryResult.getList())){
            for (UmUserinfoReDomainBean umUserinfoReDomainBean : umUserinfoReDomainBeanSupQueryResult.getList()) {
                UmUserReDomainBean userByUnique = userServiceRepository.getUserByUserPhone(umUserinfoReDomainBean.getUserinfoPhone(),umUserinfoReDomainBean.getTenantCode());
                if(userByUnique!=null){
                    logger.error("um.userserviceinfo.con查询客户信息"+umUserinfoReDomainBean);
                    umUserinfoReDomainBean.setUmUserReDomainBean(userByUnique);
                }
            }
            List<UmUserinfoReDomainBean> umUserinfoReDomainBeanList = umUserinfoReDomainBeanSupQueryResult.getList();
            for (int i = 0; i < umUserinfoReDomainBeanList.size(); i++) {
                UmUserinfoReDomainBean umUserinfoReDomainBean = umUserinfoReDomainBeanList.get(i);
                Map<String, Object> quaMap = null;
                if (StringUtils.isNotBlank(umUserinfoReDomainBean.getUserinfoCode())) {
                    quaMap = new HashMap<String, Object>();
                    quaMap.put("fuzzy",false);
                    quaMap.put("tenantCode", umUserinfoReDomainBean.getTenantCode());
                    quaMap.put("userinfoCode",umUserinfoReDomainBean.getUserinfoCode());
                    System.out.println("tenantCode----------------------------------"+umUserinfoReDomainBean.getTenantCode());
                    System.out.println("getUserinfoCode----------------------------------"+umUserinfoReDomainBean.getUserinfoCode());
                    List<UmUserinfoQuaReDomain> umUserinfoQuaReDomainList = umUserinfoQuaServiceRepository.queryUserinfoQuaPage(quaMap).getList();
                    System.out.println("umUserinfoQuaReDomainList.size1--------tenantCode="+quaMap.get("tenantCode")+"--------userinfoCode="+quaMap.get("userinfoCode")+"------------------"+"--------size="+umUserinfoQuaReDomainList.size());
                    logger.info("umUserinfoQuaReDomainList.size1--------tenantCode="+quaMap.get("tenantCode")+"--------userinfoCode="+quaMap.get("userinfoCode")+"------------------"+"--------size="+umUserinfoQuaReDomainList.size());
                    if(ListUtil.isNotEmpty(umUserinfoQuaReDomainList)){
                        umUserinfoReDomainBeanList.get(i).setUmUserinfoQuaDomainList(umUserinfoQuaReDomainList);
                    }
                }
            }
            umUserinfoReDomainBeanSupQueryResult.setList(umUserinfoReDomainBeanList);
        }
        return umUserinfoReDomainBeanSupQueryResult;
    }


    /**
     * Parses the JSON page and round-trips its list through JSON so the elements bind as
     * UmUserinfoReDomainBean. An empty list returns null rather than an empty list. A template
     * matching none of the branches below returns an empty list.
     */
    @Override
    protected List<Map<String, Object>> makeExcelData(String json, String apiRouter,String excelTemplate) {
        SupQueryResult supQueryResult = JsonUtil.buildNormalBinder().getJsonToObject(json,
                SupQueryResult.class);
        List<UmUserinfoReDomainBean> umUserinfoReDomainBeanList = JsonUtil.buildNormalBinder().getJsonToList(JsonUtil.buildNormalBinder().toJson(supQueryResult.getList()), UmUserinfoReDomainBean.class);
        if (ListUtil.isEmpty(umUserinfoReDomainBeanList)) {
            return null;
        }
        List<Map<String, Object>> mapList = new ArrayList<Map<String, Object>>();
        // Default template: one row per user, with the quality label, then state and type labels
        // from the user's first apply record, then that record's qualification key/value pairs as
        // extra columns.
        if (StringUtils.isBlank(excelTemplate)){
            Map<String, Object> param = new HashMap<String, Object>();
            for (UmUserinfoReDomainBean um : umUserinfoReDomainBeanList) {
                Map<String, Object> userMap = JsonUtil.buildNonDefaultBinder().getJsonToMap(JsonUtil.buildNonDefaultBinder().toJson(um), String.class, Object.class);
                Map<String, Object> objectToMap = coverUserinfoQuality(userMap);
                // param is reused across rows, but both of its keys are overwritten on every pass,
                // so nothing carries over from the previous user. quaValues is created fresh for
                // each row.
                param.put("tenantCode", um.getTenantCode());
                param.put("userinfoCode", um.getUserinfoCode());
                Map<String, Object> quaValues = new HashMap<String, Object>();
                // Each user costs one apply query, plus one qualification query when an apply
                // record exists, so large exports make two repository calls per row.
                SupQueryResult<UmUserinfoapplyReDomain> umUserinfoapplyReDomainSupQueryResult = userServiceRepository.queryUserinfoapplyPage(param);
                if (ListUtil.isNotEmpty(umUserinfoapplyReDomainSupQueryResult.getList())) {
                    // Only the first apply record is exported; any others are ignored.
                    UmUserinfoapplyReDomain umUserinfoapplyReDomain = umUserinfoapplyReDomainSupQueryResult.getList().get(0);
                    Map<String, Object> umUserinfoapplyReDomainToMap = JsonUtil.buildNonDefaultBinder().getJsonToMap(JsonUtil.buildNonDefaultBinder().toJson(umUserinfoapplyReDomain), String.class, Object.class);
                    // coverState and coverUserinfoType both change and return the same apply map,
                    // so stateMap and userinfoTypeMap are one object. putAll copies every apply
                    // field over the user fields, so shared keys such as dataState and
                    // userinfoType take the apply record's labelled values.
                    Map<String, Object> stateMap = coverState(umUserinfoapplyReDomainToMap);
                    Map<String, Object> userinfoTypeMap = coverUserinfoType(umUserinfoapplyReDomainToMap);
                    objectToMap.putAll(stateMap);
                    objectToMap.putAll(userinfoTypeMap);
                    // Apply qualifications are queried only for users that have an apply record;
                    // other users get no extra columns.
                    SupQueryResult<UmUserinfoapplyQuaDomain> qlist = userServiceRepository.queryUserinfoapplyQuaPage(param);
                    if (ListUtil.isNotEmpty(qlist.getList())) {
                        for (UmUserinfoapplyQuaDomain umUserinfoapplyQuaDomain : qlist.getList()) {
                            // Qualification keys become column keys. If a key repeats, the later
                            // value wins.
                            quaValues.put(umUserinfoapplyQuaDomain.getUserinfoapplyQuaKey(), umUserinfoapplyQuaDomain.getUserinfoapplyQuaVaule());
                        }
                    }
                }
                // Qualification values are merged last, so a key matching a user or apply field
                // replaces that value.
                objectToMap.putAll(quaValues);
                mapList.add(objectToMap);
            }
        }else if("realise".equals(excelTemplate)||"staff".equals(excelTemplate)){
            // 此处得到复杂对象的数据
            for (UmUserinfoReDomainBean um : umUserinfoReDomainBeanList) {
                List<UmUserinfoapplyDomain> umUserinfoapplyDomainList = um.getUmUserinfoapplyDomainList();
                boolean flag = false;// 第一次写入已存在其他的用户信息，不再写入
                if (ListUtil.isNotEmpty(umUserinfoapplyDomainList)){
                    for (UmUserinfoapplyDomain umUserinfoapplyDomain : umUserinfoapplyDomainList){
                        Map<String, Object> objectDetailToMap = covertMapWtite(umUserinfoapplyDomain);
                        if (!flag){
                            Map<String, Object> objectToMap = JsonUtil.buildNonDefaultBinder().getJsonToMap(JsonUtil.buildNonDefaultBinder().toJson(um), String.class, Object.class);
                            objectDetailToMap.putAll(objectToMap);
                            flag = true;
                        }
                        mapList.add(objectDetailToMap);
                    }
                } else { // 如果复杂对象为空，此处可以直接完成
                    // A user with no apply records still produces exactly one row holding only the
                    // user's fields.
                    Map<String, Object> objectToMap = JsonUtil.buildNonDefaultBinder().getJsonToMap(JsonUtil.buildNonDefaultBinder().toJson(um), String.class, Object.class);
                    mapList.add(objectToMap);
                }
            }
        }else if ("ysQua".equals(excelTemplate)){
            logger.error("umUserinfoReDomainBeanList----+"+JsonUtil.buildNormalBinder().toJson(umUserinfoReDomainBeanList));
            // "ysQua" does no queries. It reads the qualifications already inside each bean's
            // umUserinfoQuaDomainList, so it exports only what the JSON carried.
            for (UmUserinfoReDomainBean um : umUserinfoReDomainBeanList) {
                Map<String, Object> userMap = JsonUtil.buildNonDefaultBinder().getJsonToMap(JsonUtil.buildNonDefaultBinder().toJson(um), String.class, Object.class);
                Map<String, Object> objectToMap = coverUserinfoQuality(userMap);
                Map<String, Object> quaValues = new HashMap<String, Object>();
                if (ListUtil.isNotEmpty(um.getUmUserinfoQuaDomainList())) {
                    for (UmUserinfoQuaReDomain umUserinfoQuaReDomain : um.getUmUserinfoQuaDomainList()) {
                        quaValues.put(umUserinfoQuaReDomain.getUserinfoQuaKey(), umUserinfoQuaReDomain.getUserinfoQuaVaule());
                    }
                }
                objectToMap.putAll(quaValues);
                mapList.add(objectToMap);
            }
        }else if("sdx".equals(excelTemplate)){
            // "sdx" follows the same steps as "ysQua" but labels dataState and userinfoType
            // through coverUserinfoStr, leaving userinfoQuality as it is.
            for (UmUserinfoReDomainBean um : umUserinfoReDomainBeanList) {
                Map<String, Object> userMap = JsonUtil.buildNonDefaultBinder().getJsonToMap(JsonUtil.buildNonDefaultBinder().toJson(um), String.class, Object.class);
                Map<String, Object> objectToMap = coverUserinfoStr(userMap);
                Map<String, Object> quaValues = new HashMap<String, Object>();
                if (ListUtil.isNotEmpty(um.getUmUserinfoQuaDomainList())) {
                    for (UmUserinfoQuaReDomain umUserinfoQuaReDomain : um.getUmUserinfoQuaDomainList()) {
                        quaValues.put(umUserinfoQuaReDomain.getUserinfoQuaKey(), umUserinfoQuaReDomain.getUserinfoQuaVaule());
                    }
                }
                objectToMap.putAll(quaValues);
                mapList.add(objectToMap);
            }
        }
        logger.error("mapList-------"+JsonUtil.buildNormalBinder().toJson(mapList));
        return mapList;
    }

    /**
     * 把用户的状态和类型转换成汉字进行导出
     * @param map
     * @return
     */
    protected Map<String,Object> coverUserinfoStr(Map<String,Object> map){
        // String.valueOf turns a missing key into "null", which matches no case, so that value
        // stays unchanged. dataState "0" and "1" get labels, and only userinfoType "2" is
        // relabelled, so type "1" is exported raw. The given map is changed and returned.
        String dataState = String.valueOf(map.get("dataState"));
        String userinfoType = String.valueOf(map.get("userinfoType"));
        if ("0".equals(dataState)) {
            map.put("dataState", "启用");
        }else if ("1".equals(dataState)){
            map.put("dataState","禁用");
        }
        if ("2".equals(userinfoType)){
            map.put("userinfoType","公司");
        }
        return map;
    }

    /**
     * 把用户的类型转换成汉字进行导出
     * @param map
     * @return
     */
    protected Map<String,Object> coverUserinfoQuality(Map<String,Object> map){
        // A missing key becomes the non-blank string "null", which passes the blank check but
        // matches nothing. The literal "buy" and MemQua.MERCHANT's code are tested separately; any
        // other quality is left untouched.
        String userinfoQuality= String.valueOf(map.get("userinfoQuality"));
        if(StringUtils.isNotBlank(userinfoQuality)){
            if(userinfoQuality.equals("buy")){
                map.put("userinfoQuality","买家");
            }
            if(userinfoQuality.equals(MemQua.MERCHANT.getCode())){
                map.put("userinfoQuality","卖家");
            }
        }
        return map;
    }


    /**
     * 进行UmUserinfoapplyDomain的data属性填充
     * @param umUserinfoapplyDomain 数据源
     * @return
     */
    protected Map<String,Object> covertMapWtite(UmUserinfoapplyDomain umUserinfoapplyDomain){
        // Builds a new map holding only the apply's userPhone; no other apply field reaches the
        // export row.
        Map<String, Object> phoneMap = new HashMap<String, Object>();
        phoneMap.put("userPhone", umUserinfoapplyDomain.getUserPhone());
        return phoneMap;
    }

    /***
     * 把用户的类型转换成汉字进行导出
     * @param map
     * @return
     */
    protected Map<String,Object> coverUserinfoType(Map<String,Object> map){
        // A null type becomes 8888, which no case matches, so the default branch writes "未知:null".
        // A non-numeric value throws NumberFormatException from Integer.valueOf. The map is
        // changed in place and returned.
        Integer userinfoType = null == map.get("userinfoType") ? 8888 : Integer.valueOf(map.get("userinfoType").toString());
        switch (userinfoType) {
            case 1:
                map.put("userinfoType","个人");
                break;
            case 2:
                map.put("userinfoType"," 公司");
                break;
            default:
                map.put("userinfoType", "未知" +":"+map.get("userinfoType"));
                break;
        }
        return map;
    }

    /***
     * 把用户的状态转换成汉字进行导出
     * @param map
     * @return
     */
    protected Map<String,Object> coverState(Map<String,Object> map){
        if (null == map.get("userinfoapplyDate")) {
            map.put("userinfoapplyDate", null);
        } else {
            map.put("userinfoapplyDate", map.get("userinfoapplyDate"));

        }
        // Apply states 0, 1 and 2 get review labels. Anything else, for example 3, becomes
        // "未知状态:3", and a missing state becomes "未知状态:null" through 8888. A non-numeric state
        // throws NumberFormatException.
        Integer dataState = null == map.get("dataState") ? 8888 : Integer.valueOf(map.get("dataState").toString());
        switch (dataState) {
            case 0:
                map.put("dataState", "待审核");
                break;
            case 1:
                map.put("dataState", "审核通过");
                break;
            case 2:
                map.put("dataState", "审核拒绝");
                break;
            default:
                map.put("dataState", "未知状态" +":"+map.get("dataState"));
                break;
        }
        return map;
    }

    /**
     * Returns a single user-info bean rather than a page. A blank code returns null, and so does a
     * code not found in the request's tenant. A type "7" record is swapped for its parent record;
     * otherwise the same code is fetched a second time and that result is returned.
     */
    @RequestMapping(value = "queryUserinfoPageUserInfoCode.json", name = "查询用户会员分页列表")
    @ResponseBody
    public UmUserinfoReDomainBean queryUserinfoPageUserInfoCode(HttpServletRequest request,String userInfoCode) {
        if (StringUtils.isBlank(userInfoCode)) {
            logger.error(CODE + "queryUserinfoPageUserInfoCodeparam is null");
            return null;
        }
        Map<String, Object> param = assemMapParam(request);
        if (null != param) {
            param.put("order", true);
            param.put("fuzzy", true);
        }
        UmUserinfoReDomainBean umUserinfoReDomainBean = userServiceRepository.getUserinfoByCode(userInfoCode, getTenantCode(request));
        if (null == umUserinfoReDomainBean) {
            logger.error(CODE + "queryUserinfoPageUserInfoCode is null " + param);
            return null;
        }
        // Same type "7" rule as in queryUserinfoByCommon: here the parent record itself is
        // returned. That lookup can return null if the parent is missing.
        if ("7".equals(umUserinfoReDomainBean.getUserinfoType().toString())) {
            return userServiceRepository.getUserinfoByCode(umUserinfoReDomainBean.getUserinfoParentCode(), getTenantCode(request));
        }
       return  userServiceRepository.getUserinfoByCode(userInfoCode, getTenantCode(request));
    }

    /**
     * Switches the custclue-ruser record keyed by userInfoCode. A blank code returns a failure
     * bean without touching storage. Opening creates a record with state 1 when none exists, or
     * sets the first existing one to 1. Closing sets an existing record to 0.
     */
    @RequestMapping(value = "openOrClosePayOut.json", name = "查询用户会员分页列表")
    @ResponseBody
    public HtmlJsonReBean openOrClosePayOut(HttpServletRequest request,String userInfoCode,boolean payOut) {
        if (StringUtils.isBlank(userInfoCode)) {
            logger.error(CODE + "openOrClosePayOutuserInfoCode is null");
            return new HtmlJsonReBean(CODE+"openOrClosePayOut", "userInfoCode is null", "");
        }
        Map<String, Object> param = assemMapParam(request);
        // Adds the code to the map built from the request, so the lookup also uses whatever other
        // entries that map holds. Only the first match is changed.
        param.put("custclueRuserPro", userInfoCode);
        SupQueryResult<CtCustclueRuserReDomain> queryRuserResult = ctCustclueRuserServiceRepository.queryCtCustclueRuserPage(param);
        CtCustclueRuserReDomain ruserReDomain = null;
        if (!EmptyUtil.isEmpty(queryRuserResult) && ListUtil.isNotEmpty(queryRuserResult.getList())){
            ruserReDomain = queryRuserResult.getList().get(0);
        }
        if (payOut){ //开启
            if (EmptyUtil.isEmpty(ruserReDomain)){
                ruserReDomain = new CtCustclueRuserReDomain();
                // A new record's tenant comes from the request map's tenantCode. custclueRuserPro
                // holds the user code, which matches the key that queryUserinfoservicePageYW
                // reads.
                ruserReDomain.setTenantCode((String) param.get("tenantCode"));
                // Every record created here gets this same fixed rule code.
                ruserReDomain.setCustclueRuleCode("34567890");
                ruserReDomain.setCustclueRuserState(1);
                ruserReDomain.setCustclueRuserPro(userInfoCode);
                return ctCustclueRuserServiceRepository.saveCtCustclueRuser(ruserReDomain);
            }else {
                ruserReDomain.setCustclueRuserState(1);
                return ctCustclueRuserServiceRepository.updateCtCustclueRuser(ruserReDomain);
            }
        }else {  //关闭
            // Closing when no record exists writes nothing and leaves the YW listing reporting
            // payOut false.
            if (!EmptyUtil.isEmpty(ruserReDomain)){
                ruserReDomain.setCustclueRuserState(0);
                return ctCustclueRuserServiceRepository.updateCtCustclueRuser(ruserReDomain);
            }
        }
        // Reached only when closing with no existing record: returns an empty response bean and
        // nothing is saved.
        return new HtmlJsonReBean();
    }
}
