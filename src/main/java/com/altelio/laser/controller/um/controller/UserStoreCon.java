/*
 * Spring MVC controller serving JSON endpoints for user records whose quality is "store", and for
 * the qualification records attached to them. Each endpoint reads the session or tenant from the
 * base controller, builds a parameter map, and hands off to one of three repositories. Every
 * create path goes through saveUserStoreCommon, which stamps the tenant, user type 0 and quality
 * "store" before sendOpenUserinfo. Every enable, stop, approve and deny path goes through
 * updateUserinfoState with a fixed pair of integers. Store detail and list endpoints that show
 * qualifications run one extra qualification query per store record and attach the result to that
 * record.
 */
package com.altelio.laser.controller.um.controller;

import com.altelio.laser.controller.core.auth.UserSession;
import com.altelio.laser.controller.core.bean.HtmlJsonReBean;
import com.altelio.laser.controller.facade.um.domain.UmUserDomainBean;
import com.altelio.laser.controller.facade.um.domain.UmUserReDomainBean;
import com.altelio.laser.controller.facade.um.domain.UmUserinfoDomainBean;
import com.altelio.laser.controller.facade.um.domain.UmUserinfoQuaReDomain;
import com.altelio.laser.controller.facade.um.domain.UmUserinfoReDomainBean;
import com.altelio.laser.controller.facade.um.repository.UmUserinfoQuaServiceRepository;
import com.altelio.laser.controller.facade.um.repository.UserServiceRepository;
import com.altelio.laser.controller.facade.up.domain.UpRoleReDomainBean;
import com.altelio.laser.controller.facade.up.repository.RoleServiceRepository;
import com.altelio.laser.controller.springmvc.SpringmvcController;
import com.talvibex.laser.service.suppercore.transformer.SupQueryResult;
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

/**
 * 门店管理
 *
 */
@Controller
@RequestMapping(value = "/web/um/userStore", name = "门店会员")
public class UserStoreCon extends SpringmvcController {

    /**
     * Prefix for log tags; each method appends "." plus a method name, so log lines from this
     * controller can be grouped by it.
     */
    private static String CODE = "um.userStore.con";

    /**
     * Handles userinfo create, update, delete, fetch, paged queries and state changes for every
     * store endpoint below.
     */
    @Autowired
    private UserServiceRepository userServiceRepository;
    /**
     * Used only to find the store role by role name and tenant when a store user is created.
     */
    @Autowired
    private RoleServiceRepository roleServiceRepository;
    /**
     * Reads and writes qualification records, which are keyed by userinfoCode and tenantCode when
     * attached to a store.
     */
    @Autowired
    private UmUserinfoQuaServiceRepository umUserinfoQuaServiceRepository;

    @Override
    protected String getContext() {
        return "userStore";
    }

    @RequestMapping(value = "saveUserStore.json", name = "增加当前登陆者门店会员")
    @ResponseBody
    public HtmlJsonReBean saveUserStore(HttpServletRequest request, UmUserDomainBean umUserDomainBean) {
        if (null == umUserDomainBean) {
            logger.error(CODE + ".saveUserStore", "umUserDomainBean is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }
        UserSession userSession = getUserSession(request);
        // Stops the save when there is no session or no parent code, because the parent link below
        // depends on that parent code.
        if (null == userSession || StringUtils.isBlank(userSession.getUserPcode())) {
            logger.error(CODE + ".saveUserStore", "userSession is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "登录信息有误");
        }
        //判断当前租户下是否有门店这个角色,有则设置角色
        String tenantCode = getTenantCode(request);
        Map<String, Object> roleMap = new HashMap<>();
        roleMap.put("roleName", "门店");
        roleMap.put("tenantCode", tenantCode);
        // Looks up the role by the literal name "门店" in the request's tenant; if the tenant has no
        // such role, the user is saved with whatever roleCode was bound from the request.
        SupQueryResult<UpRoleReDomainBean> roleList = roleServiceRepository.queryUpRoleList(roleMap);
        if (null != roleList && roleList.getList().size() > 0) {
            // Only the first role returned is used, so if several roles share the name, the
            // repository's ordering decides which code is applied.
            UpRoleReDomainBean upRoleReDomainBean = roleList.getList().get(0);
            umUserDomainBean.setUserinfoParentCode(userSession.getUserPcode());
            umUserDomainBean.setRoleCode(upRoleReDomainBean.getRoleCode());
            return saveUserStoreCommon(tenantCode, umUserDomainBean);
        } else {
            // This branch still sets the parent code, so the parent link does not depend on
            // whether the role exists.
            umUserDomainBean.setUserinfoParentCode(userSession.getUserPcode());
            return saveUserStoreCommon(tenantCode, umUserDomainBean);
        }
    }

    @RequestMapping(value = "saveUserStoreByPT.json", name = "平台增加门店会员")
    @ResponseBody
    public HtmlJsonReBean saveUserStoreByPT(HttpServletRequest request, UmUserDomainBean umUserDomainBean) {
        if (null == umUserDomainBean) {
            logger.error(CODE + ".saveUserStoreByPT", "umUserDomainBean is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }
        //判断当前租户下是否有门店这个角色,有则设置角色
        String tenantCode = getTenantCode(request);
        Map<String, Object> roleMap = new HashMap<>();
        roleMap.put("roleName", "门店");
        roleMap.put("tenantCode", tenantCode);
        SupQueryResult<UpRoleReDomainBean> roleList = roleServiceRepository.queryUpRoleList(roleMap);
        if (null != roleList && roleList.getList().size() > 0) {
            UpRoleReDomainBean upRoleReDomainBean = roleList.getList().get(0);
            umUserDomainBean.setRoleCode(upRoleReDomainBean.getRoleCode());
            // Both branches end in saveUserStoreCommon; the only difference is whether roleCode is
            // overwritten.
            return saveUserStoreCommon(tenantCode, umUserDomainBean);
        } else {
            return saveUserStoreCommon(tenantCode, umUserDomainBean);
        }

    }

    /**
     * 判断注册信息是否重复
     *
     * @param userinfoCompname
     * @param userPhone
     * @return
     */
    @RequestMapping(value = "storeJudgeRegister.json", name = "判断注册信息是否重复")
    @ResponseBody
    public HtmlJsonReBean storeJudgeRegister(HttpServletRequest request, String userinfoCompname, String userPhone) {
        // Filters on tenant only. The name and phone checks each read the rows this query returns
        // and compare them in memory.
        Map<String, Object> param = new HashMap<>();
        param.put("tenantCode", getTenantCode(request));
        // The name is checked before the phone, and the first match returns at once. For example,
        // an existing name "A" gives "门店已存在" without checking the phone. If both arguments are
        // blank, neither query runs and a default success bean is returned.
        if (StringUtils.isNotBlank(userinfoCompname)) {
            List<String> checkuserinfolist = new ArrayList<>();
            SupQueryResult<UmUserinfoReDomainBean> userinfoResult = userServiceRepository.queryUserinfoPage(param);
            List<UmUserinfoReDomainBean> userinfoList = userinfoResult.getList();
            for (UmUserinfoReDomainBean umUserinfoReDomainBean : userinfoList) {
                checkuserinfolist.add(umUserinfoReDomainBean.getUserinfoCompname());
            }
            // An exact, case-sensitive string match through List.contains; names that differ only
            // in spacing or case are not treated as duplicates.
            if (checkuserinfolist.contains(userinfoCompname)) {
                return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "门店已存在");
            }
        }
        if (StringUtils.isNotBlank(userPhone)) {
            List<String> checkuserlist = new ArrayList<>();
            SupQueryResult<UmUserReDomainBean> userResult = userServiceRepository.queryUserPage(param);
            List<UmUserReDomainBean> userList = userResult.getList();
            for (UmUserReDomainBean userDomainBean : userList) {
                checkuserlist.add(userDomainBean.getUserPhone());
            }
            // The phone check uses the user query rather than the userinfo query; it runs only
            // when a phone is given.
            if (checkuserlist.contains(userPhone)) {
                return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "登陆手机号已经注册");
            }
        }
        return new HtmlJsonReBean();
    }

    @RequestMapping(value = "getUserStore.json", name = "获取门店会员信息")
    @ResponseBody
    public UmUserinfoReDomainBean getUserUserSupplier(Integer userinfoId) {
        // Returns null rather than an error bean when the id is missing, so callers must handle an
        // empty body.
        if (StringUtils.isBlank(userinfoId)) {
            logger.error(CODE + ".getUserStore", "param is null");
            return null;
        }
        return userServiceRepository.getUserinfo(userinfoId);
    }

    @RequestMapping(value = "updateUserStore.json", name = "更新门店会员")
    @ResponseBody
    public HtmlJsonReBean updateUserStore(HttpServletRequest request, UmUserinfoDomainBean umUserinfoDomainBean) {
        if (null == umUserinfoDomainBean) {
            logger.error(CODE + ".updateUserStore", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }
        // Sets the tenant from the request, replacing any tenantCode bound into the bean, before
        // the update.
        umUserinfoDomainBean.setTenantCode(getTenantCode(request));
        UserSession userSession = getUserSession(request);
        return userServiceRepository.updateUserinfo(umUserinfoDomainBean);
    }

    @RequestMapping(value = "deleteUserStore.json", name = "删除门店会员")
    @ResponseBody
    public HtmlJsonReBean deleteUserStore(Integer userinfoId) {
        // Same check style as getUserUserSupplier; deleteStore does the same delete but uses a
        // plain null check.
        if (StringUtils.isBlank(userinfoId)) {
            logger.error(CODE + ".deleteUserStore", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }
        return userServiceRepository.deleteUserinfo(userinfoId);
    }

    @RequestMapping(value = "queryUserStorePage.json", name = "查询登陆者下面的门店会员分页列表")
    @ResponseBody
    public SupQueryResult<UmUserinfoReDomainBean> queryUserStorePage(HttpServletRequest request) {
        // Lists stores owned by the logged-in account, filtered by parent code and tenant; no
        // session or a blank parent code gives null.
        UserSession userSession = getUserSession(request);
        if (null == userSession || StringUtils.isBlank(userSession.getUserPcode())) {
            logger.error(CODE + ".deleteUserStore", "userSession is null");
            return null;
        }
        Map<String, Object> param = assemMapParam(request);
        // When assemMapParam yields null, no filters are added and null is passed on as the query
        // parameter.
        if (null != param) {
            param.put("order", true);
            param.put("fuzzy", true);
            //查询门店
            param.put("userinfoQuality", "store");
            // The parent code here must match what saveUserStore writes into userinfoParentCode,
            // or created stores will not show up in this list.
            param.put("userinfoParentCode", userSession.getUserPcode());
            param.put("tenantCode", getTenantCode(request));
        }
        return userServiceRepository.queryUserinfoPage(param);
    }

    @RequestMapping(value = "queryUserStoreAdminPage.json", name = "查询管理员下面的门店会员分页列表")
    @ResponseBody
    public SupQueryResult<UmUserinfoReDomainBean> queryUserStoreAdminPage(HttpServletRequest request) {
        // Unlike queryUserStorePage, this needs only a session, not a parent code, and filters by
        // userinfoInvite equal to the session's user code.
        UserSession userSession = getUserSession(request);
        if (null == userSession) {
            logger.error(CODE + ".queryUserStoreAdminPage", "userSession is null");
            return null;
        }
        Map<String, Object> param = assemMapParam(request);
        if (null != param) {
            param.put("order", true);
            param.put("fuzzy", true);
            //查询门店
            param.put("userinfoQuality", "store");
            param.put("userinfoInvite", userSession.getUserCode());
            param.put("tenantCode", getTenantCode(request));
        }
        return userServiceRepository.queryUserinfoPage(param);
    }

    @RequestMapping(value = "enableUserStore.json", name = "启用门店会员")
    @ResponseBody
    public HtmlJsonReBean enableUserStore(String userinfoId) {
        return enableUserStoreCommon(userinfoId);
    }

    @RequestMapping(value = "stoppedUserStore.json", name = "停用门店会员")
    @ResponseBody
    public HtmlJsonReBean stoppedUserStore(String userinfoId) {
        return stoppedUserStoreCommon(userinfoId);
    }

    @RequestMapping(value = "queryUserStorePageByPT.json", name = "平台查询门店会员分页列表")
    @ResponseBody
    public SupQueryResult<UmUserinfoReDomainBean> queryUserStorePageByPT(HttpServletRequest request) {
        return queryUserStoreCommon(request);
    }

    @RequestMapping(value = "enableUserStoreByPT.json", name = "启用门店会员")
    @ResponseBody
    public HtmlJsonReBean enableUserStoreByPT(String userinfoId) {
        return enableUserStoreCommon(userinfoId);
    }

    @RequestMapping(value = "stoppedUserStoreByPT.json", name = "停用门店会员")
    @ResponseBody
    public HtmlJsonReBean stoppedUserStoreByPT(String userinfoId) {
        return stoppedUserStoreCommon(userinfoId);
    }

    private SupQueryResult<UmUserinfoReDomainBean> queryUserStoreCommon(HttpServletRequest request) {
        // No tenant filter is added here, unlike the session-based lists.
        Map<String, Object> param = assemMapParam(request);
        if (null != param) {
            param.put("order", true);
            param.put("fuzzy", true);
            param.put("userinfoQuality", "store");
        }

        // One map is reused for every row; both keys are overwritten on each pass, so no value
        // carries over from the previous record.
        Map<String, Object> paramStr = new HashMap<>();
        SupQueryResult<UmUserinfoReDomainBean> umUserinfoReDomainBeanSupQueryResult =
                userServiceRepository.queryUserinfoPage(param);
        if (ListUtil.isNotEmpty(umUserinfoReDomainBeanSupQueryResult.getList())) {
            for (UmUserinfoReDomainBean umUserinfoReDomainBean : umUserinfoReDomainBeanSupQueryResult.getList()) {
                // Uses each record's own tenant rather than the request tenant, so records from
                // different tenants get their matching qualifications.
                paramStr.put("tenantCode", umUserinfoReDomainBean.getTenantCode());
                paramStr.put("userinfoCode", umUserinfoReDomainBean.getUserinfoCode());
                SupQueryResult<UmUserinfoQuaReDomain> umUserinfoQuaReDomainSupQueryResult =
                        umUserinfoQuaServiceRepository.queryUserinfoQuaPage(paramStr);
                // The qualification list is set only when it is non-empty; records without
                // qualifications keep whatever value the bean already had.
                if (ListUtil.isNotEmpty(umUserinfoQuaReDomainSupQueryResult.getList())) {
                    umUserinfoReDomainBean.setUmUserinfoQuaDomainList(umUserinfoQuaReDomainSupQueryResult.getList());
                }
            }
        }
        return umUserinfoReDomainBeanSupQueryResult;
    }

    private HtmlJsonReBean saveUserStoreCommon(String tenantCode, UmUserDomainBean umUserDomainBean) {
        // Overwrites tenant, user type and quality on the passed bean, so caller-supplied values
        // for these three fields are discarded. Because saveStore and saveExcelchStore pass
        // UmUserReDomainBean here, that type must extend UmUserDomainBean.
        umUserDomainBean.setTenantCode(tenantCode);
        umUserDomainBean.setUserType(0);
        umUserDomainBean.setUserinfoQuality("store");
        return userServiceRepository.sendOpenUserinfo(umUserDomainBean);
    }



    @RequestMapping(value = "saveExcelchStore.json", name = "批量excel导入门店")
    @ResponseBody
    public HtmlJsonReBean saveExcelchStore(HttpServletRequest request, String userinfoJosn){
    	if (StringUtils.isEmpty(userinfoJosn)) {
            logger.error(CODE + ".saveExcelchStore", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }
    	List<UmUserReDomainBean> errList = new ArrayList<UmUserReDomainBean>();//错误集合
    	String tenantCode = getTenantCode(request);
    	// Each parsed element goes through saveUserStoreCommon, so every imported row becomes a
    	// store in the request's tenant.
    	List<UmUserReDomainBean> umUserReDomainBeanList = JsonUtil.buildNormalBinder().
    			getJsonToList(userinfoJosn,UmUserReDomainBean.class);
    	if(ListUtil.isNotEmpty(umUserReDomainBeanList)){
    		// Rows are saved one by one, and earlier successes are not undone when a later row
    		// fails. For example, with three rows where the second fails, rows one and three are
    		// saved and the returned list holds only row two.
    		for (UmUserReDomainBean umUserReDomainBean : umUserReDomainBeanList) {
    			try{
    				HtmlJsonReBean htmlJsonReBean = saveUserStoreCommon(tenantCode, umUserReDomainBean);
    				// A null result, a non-success result and an exception are all treated as
    				// failure for that row; an empty parse gives an empty error list.
    				if(null != htmlJsonReBean){
    					if(htmlJsonReBean.isSuccess() ){
    						continue;
    					}
    				}
    				 errList.add(umUserReDomainBean);
    			}catch(Exception e){
    				errList.add(umUserReDomainBean);
    			}
			}
    	}
    	return new HtmlJsonReBean(errList);
    }

    private HtmlJsonReBean stoppedUserStoreCommon(String userinfoId) {
        // A blank id returns an error bean. A non-numeric id makes Integer.valueOf throw
        // NumberFormatException, which is not caught here.
        if (StringUtils.isBlank(userinfoId)) {
            logger.error(CODE + ".stoppedUserStore", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }
        // Passes the pair (-1, 0) to updateUserinfoState; enableUserStoreCommon passes the same
        // two values in reverse order.
        return userServiceRepository.updateUserinfoState(Integer.valueOf(userinfoId), -1, 0);
    }

    private HtmlJsonReBean enableUserStoreCommon(String userinfoId) {
        if (StringUtils.isBlank(userinfoId)) {
            logger.error(CODE + ".enableUserStore", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }
        // Passes (0, -1), the reverse of the stop pair.
        return userServiceRepository.updateUserinfoState(Integer.valueOf(userinfoId), 0, -1);
    }

    @RequestMapping(value = "queryStoreByUserInfoCode.json", name = "根据当前登陆者查看门店列表")
    @ResponseBody
    public SupQueryResult<UmUserinfoReDomainBean> queryStoreByUserInfoCode(HttpServletRequest request) {
        UserSession userSession = getUserSession(request);
        if (null == userSession || StringUtils.isBlank(userSession.getUserPcode())) {
            logger.error(CODE + ".deleteUserStore", "userSession is null");
            return null;
        }
        Map<String, Object> param = assemMapParam(request);
        if (null != param) {
            param.put("order", true);
            param.put("fuzzy", true);
            //查询门店
            param.put("userinfoQuality", "store");
            param.put("userinfoParentCode", userSession.getUserPcode());
        }
        return userServiceRepository.queryUserinfoPage(param);
    }

    @RequestMapping(value = "queryStoreByUserInfoCodeC.json", name = "根据当前登陆者查看门店列表C")
    @ResponseBody
    public SupQueryResult<UmUserinfoReDomainBean> queryStoreByUserInfoCodeC(HttpServletRequest request) {
        UserSession userSession = getUserSession(request);
        if (null == userSession || StringUtils.isBlank(userSession.getUserPcode())) {
            logger.error(CODE + ".deleteUserStore", "userSession is null");
            return null;
        }
        Map<String, Object> param = assemMapParam(request);
        if (null != param) {
            param.put("order", true);
            param.put("fuzzy", true);
            //查询门店
            param.put("userinfoQuality", "store");
            param.put("userinfoParentCode", userSession.getUserPcode());
        }
        return userServiceRepository.queryUserinfoPage(param);
    }

    @RequestMapping(value = "getStoreByStoreId.json", name = "根据门店Id查看详情")
    @ResponseBody
    public UmUserinfoReDomainBean getStoreByStoreId(HttpServletRequest request, int userInfoId) {
        UmUserinfoReDomainBean userinfo = userServiceRepository.getUserinfo(userInfoId);
        if (null == userinfo) {
            return null;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("userinfoCode", userinfo.getUserinfoCode());
        map.put("tenantCode", getTenantCode(request));
        // Always replaces the list, even with an empty one. This call assumes the query result
        // object is not null.
        userinfo.setUmUserinfoQuaDomainList(umUserinfoQuaServiceRepository.queryUserinfoQuaPage(map).getList());
        return userinfo;
    }

    @RequestMapping(value = "getStoreByStoreIdC.json", name = "根据门店Id查看详情C")
    @ResponseBody
    public UmUserinfoReDomainBean getStoreByStoreIdC(HttpServletRequest request, int userInfoId) {
        UmUserinfoReDomainBean userinfo = userServiceRepository.getUserinfo(userInfoId);
        if (null == userinfo) {
            return null;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("userinfoCode", userinfo.getUserinfoCode());
        map.put("tenantCode", getTenantCode(request));
        userinfo.setUmUserinfoQuaDomainList(umUserinfoQuaServiceRepository.queryUserinfoQuaPage(map).getList());
        return userinfo;
    }

    @RequestMapping(value = "saveAuthorization.json", name = "申请授权书")
    @ResponseBody
    public HtmlJsonReBean saveAuthorization(HttpServletRequest request, String userinfoJosn) {
        if (StringUtils.isBlank(userinfoJosn)) {
            logger.error(CODE + ".saveAuthorization", "userinfoJosn is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "参数为空");
        }
        // The parse result is used without a null check, so the update relies on the JSON decoding
        // to an object.
        UmUserinfoDomainBean umUserinfoDomainBean = JsonUtil.buildNormalBinder().getJsonToObject(userinfoJosn, UmUserinfoDomainBean.class);
        umUserinfoDomainBean.setTenantCode(getTenantCode(request));
        // 门店状态为申请中
        umUserinfoDomainBean.setUserinfoFeestatus(1);
        return userServiceRepository.updateUserinfo(umUserinfoDomainBean);
    }

    @RequestMapping(value = "saveAuthorizationC.json", name = "申请授权书C")
    @ResponseBody
    public HtmlJsonReBean saveAuthorizationC(HttpServletRequest request, String userinfoJosn) {
        if (StringUtils.isBlank(userinfoJosn)) {
            logger.error(CODE + ".saveAuthorization", "userinfoJosn is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "参数为空");
        }
        UmUserinfoDomainBean umUserinfoDomainBean = JsonUtil.buildNormalBinder().getJsonToObject(userinfoJosn, UmUserinfoDomainBean.class);
        umUserinfoDomainBean.setTenantCode(getTenantCode(request));
        // 门店状态为申请中
        umUserinfoDomainBean.setUserinfoFeestatus(1);
        return userServiceRepository.updateUserinfo(umUserinfoDomainBean);
    }

    @RequestMapping(value = "authorizationPassed.json", name = "授权书通过")
    @ResponseBody
    public HtmlJsonReBean authorizationPassed(HttpServletRequest request, Integer userinfoId) {
        if (null == userinfoId) {
            logger.error(CODE + ".saveStore", "userinfoJosn is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "参数为空");
        }
        return userServiceRepository.updateUserinfoState(userinfoId, 2, 0);
    }

    @RequestMapping(value = "authorizationDenied.json", name = "授权书拒绝")
    @ResponseBody
    public HtmlJsonReBean authorizationDenied(HttpServletRequest request, Integer userinfoId) {
        if (null == userinfoId) {
            logger.error(CODE + ".authorizationDenied", "userInfoId is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "参数为空");
        }
        return userServiceRepository.updateUserinfoState(userinfoId, 3, 0);
    }


    @RequestMapping(value = "queryStore.json", name = "查询所有门店分页列表")
    @ResponseBody
    public SupQueryResult<UmUserinfoReDomainBean> queryStore(HttpServletRequest request) {
        Map<String, Object> param = assemMapParam(request);
        if (null != param) {
            param.put("order", true);
            param.put("fuzzy", true);
            param.put("userinfoQuality", "store");
        }
        return userServiceRepository.queryUserinfoPage(param);
    }

    @RequestMapping(value = "saveStore.json", name = "平台新增门店")
    @ResponseBody
    public HtmlJsonReBean saveStore(HttpServletRequest request, String userinfoJosn) {
        if (StringUtils.isBlank(userinfoJosn)) {
            logger.error(CODE + ".saveStore", "userinfoJosn is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "参数为空");
        }
        UmUserReDomainBean umUserReDomainBean = JsonUtil.buildNormalBinder().getJsonToObject(userinfoJosn, UmUserReDomainBean.class);
        umUserReDomainBean.setTenantCode(getTenantCode(request));
        return saveUserStoreCommon(getTenantCode(request), umUserReDomainBean);
    }

    @RequestMapping(value = "updateStore.json", name = "编辑门店")
    @ResponseBody
    public HtmlJsonReBean updateStore(HttpServletRequest request, String userinfoJosn) {
        if (StringUtils.isBlank(userinfoJosn)) {
            logger.error(CODE + ".updateStore", "userinfoJosn is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "参数为空");
        }
        UmUserinfoDomainBean umUserinfoDomainBean = JsonUtil.buildNormalBinder().getJsonToObject(userinfoJosn,
                UmUserinfoDomainBean.class);
        umUserinfoDomainBean.setTenantCode(getTenantCode(request));

        logger.error(CODE + "=======" + userinfoJosn);
        logger.error(CODE + "umUserinfoDomainBean=====" + umUserinfoDomainBean.toString());
        return userServiceRepository.updateUserinfo(umUserinfoDomainBean);
    }

    @RequestMapping(value = "deleteStore.json", name = "删除门店")
    @ResponseBody
    public HtmlJsonReBean deleteStore(HttpServletRequest request, Integer userinfoId) {
        if (null == userinfoId) {
            logger.error(CODE + ".deleteStore", "userinfoId is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "参数为空");
        }
        return userServiceRepository.deleteUserinfo(userinfoId);
    }

    @RequestMapping(value = "queryAuthorization.json", name = "查询授权书分页列表")
    @ResponseBody
    public SupQueryResult<UmUserinfoReDomainBean> queryAuthorization(HttpServletRequest request, Integer userInfoId) {
        Map<String, Object> param = assemMapParam(request);
        if (null != param) {
            param.put("order", true);
            param.put("fuzzy", true);
            param.put("userinfoQuality", "store");
        }
        SupQueryResult<UmUserinfoReDomainBean> umUserinfoReDomainBeans = userServiceRepository.queryUserinfoPage(param);
        Map<String, Object> map = new HashMap<>();
        // Every row's qualification list is replaced, even with an empty one. This differs from
        // queryUserStoreCommon, which leaves empty results unset.
        for (UmUserinfoReDomainBean umUserinfoReDomainBean : umUserinfoReDomainBeans.getList()) {
            map.put("userinfoCode", umUserinfoReDomainBean.getUserinfoCode());
            map.put("tenantCode", getTenantCode(request));
            umUserinfoReDomainBean.setUmUserinfoQuaDomainList(umUserinfoQuaServiceRepository.queryUserinfoQuaPage(map).getList());
        }
        return umUserinfoReDomainBeans;
    }

    @RequestMapping(value = "getAuthorization.json", name = "根据授权书查看详情")
    @ResponseBody
    public UmUserinfoReDomainBean getAuthorization(HttpServletRequest request, int userInfoId) {
        UmUserinfoReDomainBean userinfo = userServiceRepository.getUserinfo(userInfoId);
        if (null == userinfo) {
            return null;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("userinfoCode", userinfo.getUserinfoCode());
        map.put("tenantCode", getTenantCode(request));
        userinfo.setUmUserinfoQuaDomainList(umUserinfoQuaServiceRepository.queryUserinfoQuaPage(map).getList());
        return userinfo;
    }

    @RequestMapping(value = "getUserinfoQua.json", name = "平台查询门店授权书查看详情")
    @ResponseBody
    public UmUserinfoQuaReDomain getUserinfoQua(HttpServletRequest request, Integer userinfoQuaId) {
        // A null id returns null rather than an error bean.
        if (null == userinfoQuaId) {
            logger.error(CODE + ".getUserinfoQua", "userinfoQuaId is null");
            return null;
        }
        return umUserinfoQuaServiceRepository.getUserinfoQua(userinfoQuaId);
    }

    @RequestMapping(value = "queryUserinfoQua.json", name = "平台查询门店授权书")
    @ResponseBody
    public SupQueryResult<UmUserinfoQuaReDomain> queryUserinfoQua(HttpServletRequest request) {
        Map<String, Object> param = assemMapParam(request);
        if (null != param) {
            param.put("order", true);
            param.put("fuzzy", true);
        }
        return umUserinfoQuaServiceRepository.queryUserinfoQuaPage(param);
    }

    @RequestMapping(value = "saveUserinfoQua.json", name = "平台新增门店授权书")
    @ResponseBody
    public HtmlJsonReBean saveUserinfoQua(HttpServletRequest request, String userinfoJosn) {
        if (StringUtils.isBlank(userinfoJosn)) {
            logger.error(CODE + ".saveUserinfoQua", "userinfoJosn is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "参数为空");
        }
        UmUserinfoQuaReDomain umUserinfoQuaReDomain = JsonUtil.buildNormalBinder().getJsonToObject(userinfoJosn, UmUserinfoQuaReDomain.class);
        umUserinfoQuaReDomain.setTenantCode(getTenantCode(request));
        return umUserinfoQuaServiceRepository.saveUserinfoQua(umUserinfoQuaReDomain);
    }

    @RequestMapping(value = "updateUserinfoQua.json", name = "平台修改门店授权书")
    @ResponseBody
    public HtmlJsonReBean updateUserinfoQua(HttpServletRequest request, String userinfoJosn) {
        if (StringUtils.isBlank(userinfoJosn)) {
            logger.error(CODE + ".updateUserinfoQua", "userinfoJosn is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "参数为空");
        }
        UmUserinfoQuaReDomain umUserinfoQuaReDomain = JsonUtil.buildNormalBinder().getJsonToObject(userinfoJosn, UmUserinfoQuaReDomain.class);
        umUserinfoQuaReDomain.setTenantCode(getTenantCode(request));
        return umUserinfoQuaServiceRepository.updateUserinfoQua(umUserinfoQuaReDomain);
    }
}
