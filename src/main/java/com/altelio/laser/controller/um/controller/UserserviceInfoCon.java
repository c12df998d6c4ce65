/*
 * Serves JSON endpoints under /web/um/userserviceinfo that query, create, update, enable, stop and
 * count member ("userinfo") records, manage invite codes, upgrade a member to a service provider
 * with its company structure, and feed Excel exports. Most query endpoints take the map built by
 * the inherited assemMapParam(request), add keys such as order, fuzzy, userinfoQuality or
 * dataState, and hand it to userServiceRepository.queryUserinfoPage. Many "ForPlat" endpoints
 * delegate to the same private helper as their twin, so the two behave alike. Export requests
 * leave through queryUserinfoByCommon or the inherited queryUserinfoPageComes helpers, and row
 * building comes back through the makeExcelData override. The only instance state is the injected
 * repositories, so requests share nothing mutable here.
 */
package com.altelio.laser.controller.um.controller;

import com.altelio.laser.controller.common.enumc.MemQua;
import com.altelio.laser.controller.core.auth.UserSession;
import com.altelio.laser.controller.core.bean.HtmlJsonReBean;
import com.altelio.laser.controller.facade.dd.domain.DdFalgSettingReDomain;
import com.altelio.laser.controller.facade.dd.repository.DdFalgSettingServiceRepository;
import com.altelio.laser.controller.facade.gt.domain.GtGiftUserDomain;
import com.altelio.laser.controller.facade.gt.domain.GtGiftUserReDomain;
import com.altelio.laser.controller.facade.gt.repository.GtGiftUserServiceRepository;
import com.altelio.laser.controller.facade.org.domain.OrgCompanyDomain;
import com.altelio.laser.controller.facade.org.domain.OrgEmployeeDomain;
import com.altelio.laser.controller.facade.org.domain.OrgEmployeeReDomain;
import com.altelio.laser.controller.facade.org.domain.OrgPositionDomain;
import com.altelio.laser.controller.facade.org.domain.OrgPositionReDomain;
import com.altelio.laser.controller.facade.org.repository.OrgCompanyServiceRepository;
import com.altelio.laser.controller.facade.org.repository.OrgEmployeeServiceRepository;
import com.altelio.laser.controller.facade.org.repository.OrgPositionServiceRepository;
import com.altelio.laser.controller.facade.sh.domain.ShShsettlReDomain;
import com.altelio.laser.controller.facade.sh.domain.ShShsettlUserDomain;
import com.altelio.laser.controller.facade.sh.domain.ShShsettlUserReDomain;
import com.altelio.laser.controller.facade.sh.repository.ShShsettlServiceRepository;
import com.altelio.laser.controller.facade.sh.repository.ShShsettlUserServiceRepository;
import com.altelio.laser.controller.facade.um.domain.MemberInfoDomain;
import com.altelio.laser.controller.facade.um.domain.ReportFormDomain;
import com.altelio.laser.controller.facade.um.domain.UmGroupListReDomain;
import com.altelio.laser.controller.facade.um.domain.UmGroupReDomain;
import com.altelio.laser.controller.facade.um.domain.UmUserDomainBean;
import com.altelio.laser.controller.facade.um.domain.UmUserReDomainBean;
import com.altelio.laser.controller.facade.um.domain.UmUserinfoDomain;
import com.altelio.laser.controller.facade.um.domain.UmUserinfoDomainBean;
import com.altelio.laser.controller.facade.um.domain.UmUserinfoQuaReDomain;
import com.altelio.laser.controller.facade.um.domain.UmUserinfoReDomainBean;
import com.altelio.laser.controller.facade.um.domain.UmUserinfoapplyDomain;
import com.altelio.laser.controller.facade.um.domain.UmUserinfoapplyQuaDomain;
import com.altelio.laser.controller.facade.um.domain.UmUserinfoapplyReDomain;
import com.altelio.laser.controller.facade.um.repository.UmGroupServiceRepository;
import com.altelio.laser.controller.facade.um.repository.UmUserinfoQuaServiceRepository;
import com.altelio.laser.controller.facade.um.repository.UserServiceRepository;
import com.altelio.laser.controller.facade.vd.domain.VdFaccountInfo;
import com.altelio.laser.controller.facade.vd.domain.VdFaccountOuterSubsetDomain;
import com.altelio.laser.controller.facade.vd.repository.VdFaccountServiceRepository;
import com.talvibex.laser.service.suppercore.transformer.SupQueryResult;
import com.talvibex.laser.service.tool.util.BeanUtils;
import com.talvibex.laser.service.tool.util.DateUtil;
import com.talvibex.laser.service.tool.util.DateUtils;
import com.talvibex.laser.service.tool.util.JsonUtil;
import com.talvibex.laser.service.tool.util.ListUtil;
import com.talvibex.laser.service.tool.util.MapUtil;
import com.talvibex.laser.service.tool.util.StringUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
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
 * Inherits from UserComCon the logger, assemMapParam, getTenantCode, getUserSession and the export
 * helpers used below. None of these is declared in this class.
 */
@Controller
@RequestMapping(value = "/web/um/userserviceinfo", name = "用户会员")
public class UserserviceInfoCon extends UserComCon {
	/**
	 * Gives the base class the context name "userservice" through this override.
	 */
	@Override
	protected String getContext() {
		return "userservice";
	}

	/**
	 * Prefix for the log keys this controller writes, e.g. CODE + ".updateUserinfoservice" gives
	 * "um.userserviceinfo.con.updateUserinfoservice".
	 */
	private static final String CODE = "um.userserviceinfo.con";
	/**
	 * Main repository for userinfo records, login users, apply records and state changes. Nearly
	 * every endpoint goes through it.
	 */
	@Autowired
	private UserServiceRepository userServiceRepository;
	/**
	 * Flag settings are read for three things: member grades (queryMemGrade), the default company
	 * position name (updateUserinfoQua) and the "exchangerate" setting
	 * (queryUserinfoservicePageRule).
	 */
	@Autowired
	private DdFalgSettingServiceRepository ddFalgSettingServiceRepository;
	/**
	 * Company, position and employee repositories are used only by updateUserinfoQua, which builds
	 * the organisation for a member upgraded to "service".
	 */
	@Autowired
	private OrgCompanyServiceRepository orgCompanyServiceRepository;
	@Autowired
	private OrgPositionServiceRepository orgPositionServiceRepository;
	@Autowired
	private OrgEmployeeServiceRepository orgEmployeeServiceRepository;
	/**
	 * Settlement-user records hold the invite codes read and written by the invite endpoints. The
	 * settlement repository below is used only by updateUserinfoInvite.
	 */
	@Autowired
	private ShShsettlUserServiceRepository shShsettlUserServiceRepository;
	@Autowired
	private ShShsettlServiceRepository shShsettlServiceRepository;
	/**
	 * Qualification rows are attached to a member in getUserinfoDearler and queryUserinfoById.
	 */
	@Autowired
	private UmUserinfoQuaServiceRepository umUserinfoQuaServiceRepository;
	/**
	 * Account data is read only for the balance enrichment done by getVd and
	 * changeUserInfoBasicResultCom.
	 */
	@Autowired
	private VdFaccountServiceRepository vdFaccountServiceRepository;
	/**
	 * Groups limit which members a staff user sees in the two group-scoped dealer queries.
	 */
	@Autowired
	private UmGroupServiceRepository umGroupServiceRepository;
	/**
	 * Gift-user rows carry a phone number that updateUserinfoserByHDB rewrites when a member's
	 * phone changes.
	 */
	@Autowired
	private GtGiftUserServiceRepository gtGiftUserServiceRepository;



	/**
	 * 查询用户会员分页列表
	 * 
	 *
	 */
	@RequestMapping(value = "queryUserinfoservicePage.json", name = "查询用户会员分页列表")
	@ResponseBody
	public SupQueryResult<UmUserinfoReDomainBean> queryUserinfoservicePage(HttpServletRequest request) {
		// The common helper returns null for export requests and for failed exports. The null
		// check therefore ends export calls before the per-row enrichment runs.
		SupQueryResult<UmUserinfoReDomainBean> umUserinfoReDomainBeanSupQueryResult = queryUserinfoByCommon(request, null, "");
		if (null == umUserinfoReDomainBeanSupQueryResult) {
			return null;
		}
		logger.error("umUserinfoReDomainBeanSupQueryResult.ge-----", umUserinfoReDomainBeanSupQueryResult.getList());
		// For each row, the login user matching the row's phone and tenant is looked up and
		// attached. Rows with no match keep no user, and every row costs one repository call.
		if (ListUtil.isNotEmpty(umUserinfoReDomainBeanSupQueryResult.getList())) {
			for (UmUserinfoReDomainBean umUserinfoReDomainBean : umUserinfoReDomainBeanSupQueryResult.getList()) {
				UmUserReDomainBean userByPhone = userServiceRepository.getUserByUserPhone(umUserinfoReDomainBean.getUserinfoPhone(), umUserinfoReDomainBean.getTenantCode());
				if (userByPhone != null) {
					logger.error(CODE + "查询客户信息" + umUserinfoReDomainBean);
					umUserinfoReDomainBean.setUmUserReDomainBean(userByPhone);
				}
			}
		}
		return umUserinfoReDomainBeanSupQueryResult;
	}

	@RequestMapping(value = "queryNum.json", name = "查询数量")
	@ResponseBody
	public Integer queryNum(HttpServletRequest request, String str) {
		// Counts within the list this single query returns, with no order or fuzzy keys added, so
		// paging keys in the request bound the count. str "1" counts rows whose userinfoOrder is
		// above 0, str "2" counts rows with a non-null userinfoLoginf, and any other value returns
		// 0. Example: orders 3, 0 and null with str "1" give 1.
		Map<String, Object> param = assemMapParam(request);
		SupQueryResult<UmUserinfoReDomainBean> umUserinfoReDomainBeanSupQueryResult = userServiceRepository.queryUserinfoPage(param);
		List<UmUserinfoReDomainBean> list = umUserinfoReDomainBeanSupQueryResult.getList();
		int num = 0;
		for (UmUserinfoReDomainBean umUserinfoReDomainBean : list) {
			if ("1".equals(str) && umUserinfoReDomainBean.getUserinfoOrder() != null && umUserinfoReDomainBean.getUserinfoOrder() > 0) {
				num++;
			}
			if ("2".equals(str)) {
				// String.valueOf on a null object yields the text "null", which is why the next
				// line compares against "null" and not only blank.
				String s = String.valueOf(umUserinfoReDomainBean.getUserinfoLoginf());
				if (StringUtils.isNotBlank(s) && !s.equals("null")) {
					num++;
				} else {
					continue;
				}
			}
		}
		return num;
	}
	@RequestMapping(value = "queryNumByMem.json", name = "查询数量-分销商")
	@ResponseBody
	public Integer queryNumByMem(HttpServletRequest request, String str) {
		// Same counting rules as queryNum, but the filter map comes from assemMapMemberParam, so
		// the rows are scoped the way that inherited helper scopes members.
		Map<String, Object> param=assemMapMemberParam(request);
		SupQueryResult<UmUserinfoReDomainBean> umUserinfoReDomainBeanSupQueryResult = userServiceRepository.queryUserinfoPage(param);
		List<UmUserinfoReDomainBean> list = umUserinfoReDomainBeanSupQueryResult.getList();
		int num = 0;
		for (UmUserinfoReDomainBean umUserinfoReDomainBean : list) {
			if ("1".equals(str) && umUserinfoReDomainBean.getUserinfoOrder() != null && umUserinfoReDomainBean.getUserinfoOrder() > 0) {
				num++;
			}
			if ("2".equals(str)) {
				String s = String.valueOf(umUserinfoReDomainBean.getUserinfoLoginf());
				if (StringUtils.isNotBlank(s) && !s.equals("null")) {
					num++;
				} else {
					continue;
				}
			}
		}
		return num;
	}

	/**
	 * 查询用户会员分页列表给平台
	 * 
	 *
	 */
	@RequestMapping(value = "queryUserinfoservicePageForPlat.json", name = "查询用户会员分页列表给平台")
	@ResponseBody
	public SupQueryResult<UmUserinfoReDomainBean> queryUserinfoservicePageForPlat(HttpServletRequest request) {
		// Returns the common fuzzy query. When the request asks for an export, the result is null.
		return queryUserinfoByCommon(request, null, "");
	}

	/**
	 * 更新用户会员状态
	 * 
	 *
	 */
	@RequestMapping(value = "updateUserinfoserviceState.json", name = "更新用户会员状态")
	@ResponseBody
	public HtmlJsonReBean updateUserinfoserviceState(String userinfoId) {
		// Enables the member through updateUserinfState, which also sets the waiter data state.
		return updateUserinfState(userinfoId);
	}

	/**
	 * 更新用户会员状态给平台
	 * 
	 *
	 */
	@RequestMapping(value = "updateUserinfoserviceStateForPlat.json", name = "更新用户会员状态给平台")
	@ResponseBody
	public HtmlJsonReBean updateUserinfoserviceStateForPlat(String userinfoId) {
		return updateUserinfState(userinfoId);
	}
	/**
	 * 查询平台下所有管理员用户
	 *
	 * @param request
	 * @return
	 */
	@RequestMapping(value = "queryRootUserinfo.json",name = "查询平台下所有管理员用户")
	@ResponseBody
	public List<UmUserReDomainBean>queryRootUserinfo(HttpServletRequest request){
		// Runs two queries on one map. The first finds users of quality "plat" in the tenant and
		// takes the first row's userPcode. The second adds that userPcode, so it returns the
		// "plat" users sharing the first user's userPcode. At least one "plat" user must exist, or
		// get(0) throws.
		Map<String, Object> param=new HashMap<>();
		param.put("tenantCode",getTenantCode(request));
		param.put("userinfoQuality","plat");
		param.put("order",true);
		param.put("fuzzy",true);
		UmUserReDomainBean rootUser=userServiceRepository.queryUserPage(param).getList().get(0);
		// The second query reuses the same map, so tenantCode, userinfoQuality, order and fuzzy
		// still apply and userPcode only narrows them.
		param.put("userPcode",rootUser.getUserPcode());
		return userServiceRepository.queryUserPage(param).getList();
	}


	/**
	 * 更新用户信息(新的)
	 *
	 * @param request
	 * @param userinfoserviceDomainBean
	 * @return
	 */
	@RequestMapping(value = "updateUserinfoForUserNew.json", name = "更新用户信息(新的)")
	@ResponseBody
	public HtmlJsonReBean updateUserinfoForUserNew(HttpServletRequest request, UmUserinfoDomainBean userinfoserviceDomainBean) {
		// A null bean gets a null response, not an error bean. Otherwise updateUserinfoser stamps
		// the request tenant and saves.
		if (null == userinfoserviceDomainBean) {
			logger.error(CODE + ".blockUserinfoByDealer", "param is null");
			return null;
		}
		return updateUserinfoser(request, userinfoserviceDomainBean);
	}
	/**
	 * Re-enables a member in two steps: the waiter data for its userinfo code and tenant is set to
	 * "0", then the userinfo moves with states 0 and -1. The stop paths pass the same two
	 * arguments the other way round (-1, 0).
	 */
	private HtmlJsonReBean updateUserinfState(String userinfoId){
		if (StringUtils.isBlank(userinfoId)) {
			logger.error(CODE + ".updateUserinfoserviceState", "param is null");
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
		}
		// The id must be numeric (Integer.valueOf throws otherwise) and must exist, because the
		// record's code and tenant are read without a null check.
		UmUserinfoReDomainBean userinfo = userServiceRepository.getUserinfo(Integer.valueOf(userinfoId));
		userServiceRepository.updateWaiterDataState(userinfo.getUserinfoCode(), userinfo.getTenantCode(),"0");

		return userServiceRepository.updateUserinfoState(Integer.valueOf(userinfoId), 0, -1, null);
	}

	/**
	 * 停用用户会员
	 * 
	 *
	 */
	@RequestMapping(value = "stoppedUserinfo.json", name = "停用用户会员")
	@ResponseBody
	public HtmlJsonReBean stoppedUserinfo(HttpServletRequest request,String userinfoId) {
		return stoppUserinfo(request,userinfoId);
	}
	/**
	 *  停用用户会员给平台
	 * 
	 *
	 */
	@RequestMapping(value = "stoppedUserinfoForPlat.json", name = "停用用户会员给平台")
	@ResponseBody
	public HtmlJsonReBean stoppedUserinfoForPlat(HttpServletRequest request,String userinfoId) {
		return stoppUserinfo(request,userinfoId);
	}
	/**
	 * Refuses four cases before stopping: a blank id, a missing record, a session with a blank
	 * userPcode, and a record whose userinfoCode equals the session's userPcode, so users cannot
	 * stop themselves. It then sets the waiter state to "-1" before moving the userinfo from 0 to
	 * -1. blackToUserinfoByDealer reuses this method.
	 */
	private HtmlJsonReBean stoppUserinfo(HttpServletRequest request,String userinfoId){
		if (StringUtils.isBlank(userinfoId)) {
			logger.error(CODE + ".updateUserinfoserviceState", "param is null");
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
		}
		UmUserinfoReDomainBean umUserinfoReDomainBean = userServiceRepository.getUserinfo(Integer.valueOf(userinfoId));
		if(null==umUserinfoReDomainBean){
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "数据有误");
		}
		// The session is used without a null check, so this path needs a logged-in request.
		UserSession userSession = getUserSession(request);
		if(StringUtils.isBlank(userSession.getUserPcode())){
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "数据有误");
		}
		if(umUserinfoReDomainBean.getUserinfoCode().equals(userSession.getUserPcode())){
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "您不能停用自己");
		}

		userServiceRepository.updateWaiterDataState(umUserinfoReDomainBean.getUserinfoCode(), umUserinfoReDomainBean.getTenantCode(),"-1");

		return userServiceRepository.updateUserinfoState(Integer.valueOf(userinfoId), -1, 0, null);
	}
	/**
	 * 根据Pcode查询商家
	 * 
	 *
	 */
	@RequestMapping(value = "queryUserinfoPageByMerchant.json", name = "根据Pcode查询商家")
	@ResponseBody
	public SupQueryResult<UmUserinfoReDomainBean> queryUserinfoPageByMerchant(HttpServletRequest request, String userPcode) {
		// Ignores the userPcode request argument and uses the session's userPcode, so a merchant
		// sees only records for its own code.
		return queryUserinfoPageByMer(request, this.getUserSession(request).getUserPcode());
	}
	/**
	 * 根据Pcode查询商家-商家操作员页
	 *
	 *
	 */
	@RequestMapping(value = "queryUserinfoByMerFroMem.json", name = "查询商家-商家操作员页")
	@ResponseBody
	public SupQueryResult<UmUserinfoReDomainBean> queryUserinfoByMerFroMem(HttpServletRequest request, String userPcode) {
		// Unlike the merchant endpoint, this one uses the caller-supplied userPcode and returns
		// null when it is blank.
		if (StringUtils.isBlank(userPcode)){
			return null;
		}
		return queryUserinfoPageByMer(request, userPcode);
	}

	/**
	 * 根据Pcode查询商家给平台
	 * 
	 *
	 */
	@RequestMapping(value = "queryUserinfoPageByMerchantForPlat.json", name = "根据Pcode查询商家给平台")
	@ResponseBody
	public SupQueryResult<UmUserinfoReDomainBean> queryUserinfoPageByMerchantForPlat(HttpServletRequest request, String userPcode) {
		// The platform variant passes the caller-supplied userPcode through unchecked, blank
		// values included.
		return queryUserinfoPageByMer(request, userPcode);
	}

	/**
	 * Builds a fuzzy, ordered query in which the given user Pcode becomes the userinfoCode filter,
	 * replacing any userinfoCode sent in the request.
	 */
	private SupQueryResult<UmUserinfoReDomainBean> queryUserinfoPageByMer(HttpServletRequest request, String userPcode) {
		Map<String, Object> param = assemMapParam(request);
		if (null != param) {
			param.put("order", true);
			param.put("fuzzy", true);
		}
		param.put("userinfoCode", userPcode);
		return userServiceRepository.queryUserinfoPage(param);
	}

	/**
	 * 查询服务商会员分页列表
	 * 
	 *
	 */
	@RequestMapping(value = "queryUserinfoPageByService.json", name = "查询服务商会员分页列表")
	@ResponseBody
	public SupQueryResult<UmUserinfoReDomainBean> queryUserinfoPageByService(HttpServletRequest request) {
		// Fixes the quality filter to "service" with fuzzy matching. The next two endpoints send
		// the same filter with fuzzy set to false.
		Map<String, Object> param = assemMapParam(request);
		param.put("userinfoQuality", "service");
		if (null != param) {
			param.put("order", true);
			param.put("fuzzy", true);
		}
		return userServiceRepository.queryUserinfoPage(param);
	}
	/**
	 * 启停查询服务商会员分页列表
	 *
	 *
	 */
	@RequestMapping(value = "queryUserinfoPageByServiceqt.json", name = "启停查询服务商会员分页列表")
	@ResponseBody
	public SupQueryResult<UmUserinfoReDomainBean> queryUserinfoPageByServiceqt(HttpServletRequest request) {
		// Same service-provider filter with fuzzy false; the request still supplies the paging and
		// other filters.
		Map<String, Object> param = assemMapParam(request);
		param.put("userinfoQuality", "service");
		param.put("order", true);
		param.put("fuzzy", false);
		return userServiceRepository.queryUserinfoPage(param);
	}
	/**
	 * 根据资质查询服务商
	 *
	 *
	 */
	@RequestMapping(value = "queryUserinfoPageByServiceStop.json", name = "根据资质查询服务商")
	@ResponseBody
	public SupQueryResult<UmUserinfoReDomainBean> queryUserinfoPageByServiceStop(HttpServletRequest request) {
		// Same map as queryUserinfoPageByServiceqt: quality "service", ordered and not fuzzy.
		Map<String, Object> param = assemMapParam(request);
		param.put("userinfoQuality", "service");
		param.put("order", true);
		param.put("fuzzy", false);
		return userServiceRepository.queryUserinfoPage(param);
	}


	/**
	 * 启用服务商
	 * 
	 *
	 */
	@RequestMapping(value = "enableUserinfoByService.json", name = "启用服务商")
	@ResponseBody
	public HtmlJsonReBean enableUserinfoByService(String userinfoId) {
		// Enables a service provider by moving the state from -1 to 0. Unlike updateUserinfState,
		// it does not touch the waiter data state.
		if (StringUtils.isBlank(userinfoId)) {
			logger.error(CODE + ".updateUserinfoserviceState", "param is null");
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
		}

		return userServiceRepository.updateUserinfoState(Integer.valueOf(userinfoId), 0, -1, null);
	}
	/**
	 * 停用服务商
	 *
	 *
	 */
	@RequestMapping(value = "stoppedUserinfoByService.json", name = "停用服务商")
	@ResponseBody
	public HtmlJsonReBean stoppedUserinfoByService(String userinfoId) {
		// Stops a service provider by moving the state from 0 to -1. There is no self-stop check
		// and no waiter-state update, unlike stoppUserinfo.
		if (StringUtils.isBlank(userinfoId)) {
			logger.error(CODE + ".updateUserinfoserviceState", "param is null");
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
		}

		return userServiceRepository.updateUserinfoState(Integer.valueOf(userinfoId), -1, 0, null);
	}
	/**
	 * 客户分配查询用户会员分页列表
	 * 
	 *
	 */
	@RequestMapping(value = "queryUserinfoPageByKEFP.json", name = "客户分配查询用户会员分页列表")
	@ResponseBody
	public SupQueryResult<UmUserinfoReDomainBean> queryUserinfoPageByKEFP(HttpServletRequest request) {
		// Fuzzy ordered query whose quality is forced to "buy", overriding any quality sent in the
		// request.
		Map<String, Object> param = assemMapParam(request);
		if (null != param) {
			param.put("order", true);
			param.put("fuzzy", true);
		}
		param.put("userinfoQuality", "buy");
		return userServiceRepository.queryUserinfoPage(param);
	}

	/**
	 * 积分调整查询用户会员分页列表
	 * 
	 *
	 */
	@RequestMapping(value = "queryUserinfoPageByJFTZ.json", name = "积分调整查询用户会员分页列表")
	@ResponseBody
	public SupQueryResult<UmUserinfoReDomainBean> queryUserinfoPageByJFTZ(HttpServletRequest request) {
		// Same common fuzzy query as the other list endpoints, including the export switch.
		return queryUserinfoByCommon(request, null, "");
	}

	/**
	 * 精准查询用户权限管理分页列表
	 * 
	 *
	 */
	@RequestMapping(value = "queryUserinfoPage.json", name = "精准查询用户权限管理分页列表")
	@ResponseBody
	public SupQueryResult<UmUserinfoReDomainBean> queryUserinfoPage(HttpServletRequest request, String userinfoCompname) {
		// Exact-match query. The userinfoCompname argument overwrites any company name from the
		// request map and is set even when blank or null.
		Map<String, Object> param = assemMapParam(request);
		if (null != param) {
			param.put("userinfoCompname", userinfoCompname);
			param.put("order", true);
			param.put("fuzzy", false);
		}
		return userServiceRepository.queryUserinfoPage(param);
	}

	/**
	 * 查询会员等级
	 * 
	 *
	 */
	@RequestMapping(value = "queryMemberGrade.json", name = "查询会员等级")
	@ResponseBody
	public List<DdFalgSettingReDomain> queryMemberGrade(HttpServletRequest request) {
		// Both grade endpoints share queryMemGrade and return the same tenant-scoped list.
		return queryMemGrade(request);
	}

	/**
	 * 查询会员等级给平台
	 * 
	 *
	 */
	@RequestMapping(value = "queryMemberGradeForPlat.json", name = "查询会员等级给平台")
	@ResponseBody
	public List<DdFalgSettingReDomain> queryMemberGradeForPlat(HttpServletRequest request) {
		return queryMemGrade(request);
	}

	/**
	 * Reads the tenant's flag settings with scope "memberScope" and type "memberGrade" and returns
	 * getRows(), not getList(). The result is null only when the repository returns no result
	 * object.
	 */
	private List<DdFalgSettingReDomain> queryMemGrade(HttpServletRequest request) {
		String tenantCode = getTenantCode(request);
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("flagSettingScope", "memberScope");
		map.put("flagSettingType", "memberGrade");
		map.put("tenantCode", tenantCode);
		SupQueryResult<DdFalgSettingReDomain> qlist = ddFalgSettingServiceRepository.queryFalgSettingPage(map);
		if (qlist == null) {
			return null;
		}
		return qlist.getRows();
	}

	/**
	 * 精准查询用户会员分页列表
	 *
	 *
	 */
	@RequestMapping(value = "accurateQueryUserinfoBybuy.json", name = "")
	@ResponseBody
	public SupQueryResult<UmUserinfoReDomainBean> accurateQueryUserinfoBybuy(HttpServletRequest request) {
		// Exact-match query restricted to quality "buy".
		Map<String, Object> param = assemMapParam(request);
		if (null != param) {
			param.put("order", true);
			param.put("fuzzy", false);
			param.put("userinfoQuality", "buy");
		}
		return userServiceRepository.queryUserinfoPage(param);
	}

	/**
	 * 精准查询用户会员分页列表根据userinfoId
	 *
	 *
	 */
	@RequestMapping(value = "accurateQueryUserinfoID.json", name = "")
	@ResponseBody
	public SupQueryResult<UmUserinfoReDomainBean> accurateQueryUserinfoID(HttpServletRequest request) {
		// Exact-match query without a quality filter, so the request map alone (such as a
		// userinfoId sent by the page) decides which rows match.
		Map<String, Object> param = assemMapParam(request);
		if (null != param) {
			param.put("order", true);
			param.put("fuzzy", false);
		}
		return userServiceRepository.queryUserinfoPage(param);
	}

	/**
	 * 停用用户会员
	 * 
	 *
	 */
	@RequestMapping(value = "stoppedUserinfoBybuy.json", name = "停用用户会员")
	@ResponseBody
	public HtmlJsonReBean stoppedUserinfoBybuy(String userinfoId) {
		// Stops a buyer directly by id, moving the state from 0 to -1, with no self-stop or
		// waiter-state step.
		if (StringUtils.isBlank(userinfoId)) {
			logger.error(CODE + ".updateUserinfoserviceState", "param is null");
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
		}
		return userServiceRepository.updateUserinfoState(Integer.valueOf(userinfoId), -1, 0, null);
	}

	/**
	 * 启用用户会员
	 * 
	 *
	 */
	@RequestMapping(value = "enableUserinfoBybuy.json", name = "启用用户会员")
	@ResponseBody
	public HtmlJsonReBean enableUserinfoBybuy(String userinfoId) {
		// Enables a buyer directly by id, moving the state from -1 to 0, with no waiter-state
		// step.
		if (StringUtils.isBlank(userinfoId)) {
			logger.error(CODE + ".updateUserinfoserviceState", "param is null");
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
		}
		return userServiceRepository.updateUserinfoState(Integer.valueOf(userinfoId), 0, -1, null);
	}

	/**
	 * 启停获取会员信息
	 *
	 *
	 */
	@RequestMapping(value = "getUserinfoBybuyqt.json", name = "启停获取会员信息")
	@ResponseBody
	public UmUserinfoReDomainBean getUserinfoBybuyqt(Integer userinfoId) {
		// Takes the id already bound as an Integer and returns the repository record as is.
		if (StringUtils.isBlank(userinfoId)) {
			logger.error(CODE + ".getUserinfoBybuy", "userinfoId is null");
			return null;
		}
		return userServiceRepository.getUserinfo(userinfoId);
	}

	/**
	 * 更新用户会员
	 * 
	 *
	 */
	@RequestMapping(value = "updateUserinfoservice.json", name = "更新用户会员")
	@ResponseBody
	public HtmlJsonReBean updateUserinfoservice(HttpServletRequest request, UmUserinfoDomainBean userinfoserviceDomainBean) {
		// The non-platform update goes through updateUserinfoserByHDB, which also syncs phone
		// numbers and sets rebate fields. The platform twin below saves through the plain
		// updateUserinfoser.
		return updateUserinfoserByHDB(request, userinfoserviceDomainBean);
	}

	/**
	 * 更新用户会员给平台
	 * 
	 *
	 */
	@RequestMapping(value = "updateUserinfoserviceForPlat.json", name = "更新用户会员给平台")
	@ResponseBody
	public HtmlJsonReBean updateUserinfoserviceForPlat(HttpServletRequest request, UmUserinfoDomainBean userinfoserviceDomainBean) {
		return updateUserinfoser(request, userinfoserviceDomainBean);
	}

	/**
	 * The request tenant replaces whatever tenantCode the caller put in the bean, so updates stay
	 * inside the caller's tenant.
	 */
	private HtmlJsonReBean updateUserinfoser(HttpServletRequest request, UmUserinfoDomainBean userinfoserviceDomainBean) {
		if (null == userinfoserviceDomainBean) {
			logger.error(CODE + ".updateUserinfoservice", "param is null");
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
		}
		userinfoserviceDomainBean.setTenantCode(getTenantCode(request));
		return userServiceRepository.updateUserinfo(userinfoserviceDomainBean);
	}
	/**
	 * Runs five steps in order: find the first login user whose userPcode is the bean's
	 * userinfoCode; if found, give that user the bean's phone and save; rewrite each gift-user row
	 * that carried the user's old phone; derive the rebate fields from the two date codes; save
	 * the userinfo.
	 */
	private HtmlJsonReBean updateUserinfoserByHDB(HttpServletRequest request, UmUserinfoDomainBean userinfoserviceDomainBean) {
		if (null == userinfoserviceDomainBean) {
			logger.error(CODE + ".updateUserinfoservice", "param is null");
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
		}
		userinfoserviceDomainBean.setTenantCode(getTenantCode(request));
		Map<String, Object> map =new HashMap<>();
		map.put("tenantCode",getTenantCode(request));
		map.put("userPcode", userinfoserviceDomainBean.getUserinfoCode());
		List<UmUserReDomainBean> umUserQueryResult = userServiceRepository.queryUserPage(map).getList();
		Map<String, Object> maps =new HashMap<>();
		maps.put("tenantCode",getTenantCode(request));
		maps.put("giftUserPhone", ListUtil.isNotEmpty(umUserQueryResult) ? umUserQueryResult.get(0).getUserPhone() : null);
		UmUserDomainBean user = null;
		if (ListUtil.isNotEmpty(umUserQueryResult)) {
			user = umUserQueryResult.get(0);
			logger.error(user.getUserPhone()+"更新合同手机号+++", user.getUserPhone());
		}
		if(null!=user){
			user.setUserPhone(userinfoserviceDomainBean.getUserinfoPhone());
			userServiceRepository.updateUser(user);
			// This log shows the new phone, because the list element and user are the same object.
			logger.error(umUserQueryResult.get(0).getUserPhone()+"更新合同++手机号", umUserQueryResult.get(0).getUserPhone());
		}
		// The gift query runs even when no user was found, with giftUserPhone null. Rows are
		// rewritten only when a user exists.
		List<GtGiftUserReDomain> gtGiftUserResult = gtGiftUserServiceRepository.queryGiftUserPage(maps).getList();
		logger.error(gtGiftUserResult+"更新合同手机号", gtGiftUserResult);
		if (null != user && ListUtil.isNotEmpty(gtGiftUserResult)) {
			for (GtGiftUserDomain gtGiftUserDomain : gtGiftUserResult) {
				gtGiftUserDomain.setGiftUserPhone(userinfoserviceDomainBean.getUserinfoPhone());
				gtGiftUserServiceRepository.updateGiftUser(gtGiftUserDomain);
			}
		}
		//判断测试返利 时间 判断返利 比例
		if (StringUtils.isNotBlank(userinfoserviceDomainBean.getUserinfoOpcode1()) && StringUtils.isNotBlank(userinfoserviceDomainBean.getUserinfoOpcode2())) {
			String opCode1 = userinfoserviceDomainBean.getUserinfoOpcode1();
			String opCode2 = userinfoserviceDomainBean.getUserinfoOpcode2();
			// Both codes are parsed as "yyyy-MM-dd HH:mm:ss" and compared with now through
			// DateUtils.compareDate. This branch needs the comparison with opcode1 to be at most 0
			// and the one with opcode2 to be at least 0.
			if (DateUtils.compareDate(new Date(), DateUtils.getDateToString(opCode1, "yyyy-MM-dd HH:mm:ss")) <= 0
					&& DateUtils.compareDate(new Date(), DateUtils.getDateToString(opCode2, "yyyy-MM-dd HH:mm:ss")) >= 0) {
				// Test-rebate case: opcode takes the current ocode and testsync becomes 1.
				userinfoserviceDomainBean.setUserinfoOpcode(userinfoserviceDomainBean.getUserinfoOcode());
				userinfoserviceDomainBean.setUserinfoTestsync(1); //测试返利
			} else if (DateUtils.compareDate(new Date(), DateUtils.getDateToString(opCode1, "yyyy-MM-dd HH:mm:ss")) > 0) {
				userinfoserviceDomainBean.setUserinfoOpcode(userinfoserviceDomainBean.getUserinfoOcode());
				// opcode must copy the old ocode before ocode is set to "1". Swapping these two
				// setters would copy "1" into opcode.
				userinfoserviceDomainBean.setUserinfoOcode("1");
				userinfoserviceDomainBean.setUserinfoTestsync(0); //正式返点
			} else {
				// Left when the comparison with opcode1 is at most 0 but the one with opcode2 is
				// negative. testsync becomes 2 and opcode and ocode stay as sent.
				userinfoserviceDomainBean.setUserinfoTestsync(2); //超过时间无返利
			}
		}
		return userServiceRepository.updateUserinfo(userinfoserviceDomainBean);

	}
	/**
	 * 精准查询用户会员分页列表(积分调整使用)
	 * 
	 * @throws Exception
	 *
	 */
	@RequestMapping(value = "queryUserinfoservicePageByJFTZ.json", name = "用户积分调整界面精准查询用户会员分页列表")
	@ResponseBody
	public SupQueryResult<UmUserinfoReDomainBean> queryUserinfoservicePageByJFTZ(HttpServletRequest request) throws Exception {
		// Exact-match ordered query for the points-adjustment page. Only the request map decides
		// the filter.
		Map<String, Object> param = assemMapParam(request);
		if (null != param) {
			param.put("order", true);
			param.put("fuzzy", false);
		}
		return userServiceRepository.queryUserinfoPage(param);
	}

	/**
	 * 增加用户会员
	 * 
	 *
	 */
	@RequestMapping(value = "saveUserinfoservice.json", name = "增加用户会员")
	@ResponseBody
	public HtmlJsonReBean saveUserinfoservice(HttpServletRequest request, UmUserinfoDomainBean umUserinfoDomainBean) {
		// A new member is saved with the request tenant, which replaces any tenant in the bean.
		if (null == umUserinfoDomainBean) {
			logger.error(CODE + ".saveUserinfoservice", "param is null");
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
		}
		umUserinfoDomainBean.setTenantCode(getTenantCode(request));
		return userServiceRepository.saveUserinfo(umUserinfoDomainBean);
	}

	/**
	 * 获取用户会员信息
	 * 
	 *
	 */
	@RequestMapping(value = "getUserinfoservice.json", name = "获取用户会员信息")
	@ResponseBody
	public UmUserinfoReDomainBean getUserinfoservice(HttpServletRequest request,String userinfoId) {
		// Loads the record, then finds the first login user whose userPcode equals the record's
		// userinfoCode and copies its userCode onto the record. A record with no login user
		// produces null, not the record. A missing record throws at the getUserinfoCode call.
		if (StringUtils.isBlank(userinfoId)) {
			logger.error(CODE + ".getUserinfoservice", "param is null");
			return null;
		}
		UmUserinfoReDomainBean umUserinfoReDomainBean=userServiceRepository.getUserinfo(Integer.valueOf(userinfoId));
		Map<String,Object> usermap=new HashMap<>();
		usermap.put("userPcode",umUserinfoReDomainBean.getUserinfoCode());
		usermap.put("tenantCode",getTenantCode(request));
		List<UmUserReDomainBean>userList=userServiceRepository.queryUserPage(usermap).getList();
		if(null!=userList && userList.size()>0){
			UmUserReDomainBean umUserReDomainBean=userList.get(0);
			umUserinfoReDomainBean.setUserCode(umUserReDomainBean.getUserCode());
			return umUserinfoReDomainBean;
		}
		logger.error(CODE + ".getUserinfoservice", "userList is null");
		return null;
	}

	/**
	 * 获取当前登录用户会员信息
	 * 
	 *
	 */
	@RequestMapping(value = "getUserinfoserviceByLogin.json", name = "获取当前登录用户会员信息")
	@ResponseBody
	public UmUserinfoReDomainBean getUserinfoserviceByLogin(HttpServletRequest request) {
		// Resolves the current member from the session's userPcode and the request tenant.
		UserSession userSession = this.getUserSession(request);
		if (null == userSession) {
			logger.error(CODE + ".getUserinfoserviceByLogin", "userSession is null");
			return null;
		}
		return userServiceRepository.getUserinfoByCode(userSession.getUserPcode(),getTenantCode(request));
	}

	/**
	 * 更新当前登录用户会员
	 * 
	 *
	 */
	@RequestMapping(value = "updateUserinfoserviceByLogin.json", name = "更新当前登录用户会员")
	@ResponseBody
	public HtmlJsonReBean updateUserinfoserviceByLogin(HttpServletRequest request, UmUserinfoDomainBean userinfoserviceDomainBean) {
		// The userinfoId sent by the caller is replaced with the id of the session's own record.
		// The update can therefore only reach the logged-in member's row.
		if (null == userinfoserviceDomainBean) {
			logger.error(CODE + ".updateUserinfoservice", "param is null");
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
		}
		UserSession userSession = this.getUserSession(request);
		if (null == userSession) {
			logger.error(CODE + ".getUserinfoserviceByLogin", "userSession is null");
			// A missing session returns null, not an error bean, unlike the null-bean check above.
			return null;
		}
		UmUserinfoReDomainBean umUserinfoReDomainBean=userServiceRepository.getUserinfoByCode(userSession.getUserPcode(),getTenantCode(request));
		userinfoserviceDomainBean.setTenantCode(getTenantCode(request));
		userinfoserviceDomainBean.setUserinfoId(umUserinfoReDomainBean.getUserinfoId());
		return userServiceRepository.updateUserinfo(userinfoserviceDomainBean);
	}

	/**
	 * 认证当前登录用户会员
	 * 
	 *
	 */
	@RequestMapping(value = "updateUserinfoBean.json", name = "认证当前登录用户会员")
	@ResponseBody
	public HtmlJsonReBean updateUserinfoBean(HttpServletRequest request, String userinfoPhone, String userinfoEmail) {
		// At least one of phone or email is required. Each non-blank value replaces the stored
		// one, and a blank value keeps the stored value.
		if (StringUtils.isBlank(userinfoPhone) && StringUtils.isBlank(userinfoEmail)) {
			logger.error(CODE + ".updateUserinfoBean", "param is null");
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
		}
		UserSession userSession = this.getUserSession(request);
		if (null == userSession) {
			logger.error(CODE + ".updateUserinfoBean", "userSession is null");
			return null;
		}
		UmUserinfoReDomainBean umUserinfoReDomainBean = userServiceRepository.getUserinfoByCode(userSession.getUserPcode(), getTenantCode(request));
		if (StringUtils.isNotBlank(userinfoPhone)) {
			umUserinfoReDomainBean.setUserinfoPhone(userinfoPhone);
		}
		if (StringUtils.isNotBlank(userinfoEmail)) {
			umUserinfoReDomainBean.setUserinfoEmail(userinfoEmail);
		}
		return userServiceRepository.updateUserinfoBean(umUserinfoReDomainBean);
	}

	/**
	 * 删除用户会员
	 * 
	 *
	 */
	@RequestMapping(value = "deleteUserinfoservice.json", name = "删除用户会员")
	@ResponseBody
	public HtmlJsonReBean deleteUserinfoservice(String userinfoId) {
		// Deletes by numeric id. A non-numeric id throws in Integer.valueOf.
		if (StringUtils.isBlank(userinfoId)) {
			logger.error(CODE + ".deleteUserinfoservice", "param is null");
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
		}
		return userServiceRepository.deleteUserinfo(Integer.valueOf(userinfoId));
	}

	/**
	 * 精准查询用户会员分页列表
	 * 
	 *
	 */
	@RequestMapping(value = "queryUserinfoservicePageByUserName.json", name = "精准查询用户会员分页列表")
	@ResponseBody
	public SupQueryResult<UmUserinfoReDomainBean> queryUserinfoservicePageByUserName(HttpServletRequest request, String userinfoCompname) {
		// Same exact company-name query as queryUserinfoPage.
		Map<String, Object> param = assemMapParam(request);
		if (null != param) {
			param.put("userinfoCompname", userinfoCompname);
			param.put("order", true);
			param.put("fuzzy", false);
		}
		return userServiceRepository.queryUserinfoPage(param);
	}

	/**
	 * 获取会员信息
	 * 
	 *
	 */
	@RequestMapping(value = "getUserinfoBybuy.json", name = "获取会员信息")
	@ResponseBody
	public UmUserinfoReDomainBean getUserinfoBybuy(Integer userinfoId) {
		// Same lookup as getUserinfoBybuyqt: the id bound as an Integer goes straight to
		// getUserinfo.
		if (StringUtils.isBlank(userinfoId)) {
			logger.error(CODE + ".getUserinfoBybuy", "userinfoId is null");
			return null;
		}
		return userServiceRepository.getUserinfo(userinfoId);

	}

	/**
	 * 查询会员分页列表
	 * 
	 *
	 */
	@RequestMapping(value = "queryUserinfoBybuy.json", name = "查询会员分页列表")
	@ResponseBody
	public SupQueryResult<UmUserinfoReDomainBean> queryUserinfoBybuy(HttpServletRequest request) {
		// Both buyer list endpoints share queryUserinfobuy.
		return queryUserinfobuy(request);
	}

	/**
	 * 查询会员分页列表给平台
	 * 
	 *
	 */
	@RequestMapping(value = "queryUserinfoBybuyForPlat.json", name = "查询会员分页列表给平台")
	@ResponseBody
	public SupQueryResult<UmUserinfoReDomainBean> queryUserinfoBybuyForPlat(HttpServletRequest request) {
		return queryUserinfobuy(request);
	}

	/**
	 * Fuzzy ordered query forced to quality "buy".
	 */
	public SupQueryResult<UmUserinfoReDomainBean> queryUserinfobuy(HttpServletRequest request) {
		Map<String, Object> param = assemMapParam(request);
		if (null != param) {
			param.put("order", true);
			param.put("fuzzy", true);
			param.put("userinfoQuality", "buy");
		}
		return userServiceRepository.queryUserinfoPage(param);
	}

	/**
	 * 短信查询会员分页列表
	 *
	 *
	 */
	@RequestMapping(value = "queryUserinfoByMessage.json", name = "短信查询会员分页列表")
	@ResponseBody
	public SupQueryResult<UmUserinfoReDomainBean> queryUserinfoByMessage(HttpServletRequest request) {
		// The message and mail pickers use the common fuzzy query, so they also honour the export
		// switch.
		return queryUserinfoByCommon(request, null, "");
	}

	/**
	 * 站内信查询会员分页列表
	 *
	 *
	 */
	@RequestMapping(value = "queryUserinfoByMail.json", name = "站内信查询会员分页列表")
	@ResponseBody
	public SupQueryResult<UmUserinfoReDomainBean> queryUserinfoByMail(HttpServletRequest request) {
		return queryUserinfoByCommon(request, null, "");
	}

	/**
	 * 用户资质列表查询用户分页列表
	 *
	 *
	 */
	@RequestMapping(value = "queryUserinfoByRights.json", name = "用户资质列表查询用户分页列表")
	@ResponseBody
	public SupQueryResult<UmUserinfoReDomainBean> queryUserinfoByRights(HttpServletRequest request) {
		// Both qualification list endpoints share queryUserinfoRights.
		return queryUserinfoRights(request);
	}
	/**
	 * 用户资质列表查询用户分页列表给平台
	 *
	 *
	 */
	@RequestMapping(value = "queryUserinfoByRightsForPlat.json", name = "用户资质列表查询用户分页列表给平台")
	@ResponseBody
	public SupQueryResult<UmUserinfoReDomainBean> queryUserinfoByRightsForPlat(HttpServletRequest request) {
		return queryUserinfoRights(request);
	}
	/**
	 * Forces quality "buy" and dataState 0 over any values from the request, so only buyers in
	 * state 0 are listed.
	 */
	private SupQueryResult<UmUserinfoReDomainBean> queryUserinfoRights(HttpServletRequest request){
		Map<String, Object> param = assemMapParam(request);
		if (null != param) {
			param.put("order", true);
			param.put("fuzzy", true);
		}
		param.put("userinfoQuality", "buy");
		//添加状态
		param.put("dataState", 0);
		return userServiceRepository.queryUserinfoPage(param);
	}
	/**
	 * 更新用户资质
	 *
	 *
	 */
	@RequestMapping(value = "updateUserinfoQuality.json", name = "更新用户资质")
	@ResponseBody
	public HtmlJsonReBean updateUserinfoQuality(HttpServletRequest request, Integer userinfoId) {

		// Both quality endpoints share updateUserinfoQua.
		return updateUserinfoQua(request, userinfoId);

	}

	/**
	 * 更新用户资质给平台
	 *
	 *
	 */
	@RequestMapping(value = "updateUserinfoQualityForPlat.json", name = "更新用户资质给平台")
	@ResponseBody
	public HtmlJsonReBean updateUserinfoQualityForPlat(HttpServletRequest request, Integer userinfoId) {

		return updateUserinfoQua(request, userinfoId);
	}
	/**
	 * Upgrades a member to quality "service" and builds its organisation: a company whose code is
	 * the userinfoCode, an employee linked to the member's login user, copies of template
	 * positions, and the default position with its role for that employee and user. With no
	 * template positions anywhere, only the company and employee are saved.
	 */
	private HtmlJsonReBean updateUserinfoQua(HttpServletRequest request, Integer userinfoId){
		if (null == userinfoId) {
			logger.error(CODE + ".updateUserinfoQuality", "userinfoId is null");
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
		}
		        // The record is read and copied into a writable domain bean. If the copy fails,
		        // the response code is CODE + ".umUserinfoReDomainBean.ex" with the exception
		        // message.
		        UmUserinfoReDomainBean umUserinfoReDomainBean = userServiceRepository.getUserinfo(userinfoId);
			//用户会员domainbean
			UmUserinfoDomainBean userinfoDomainBean = new UmUserinfoDomainBean();

			try {
				BeanUtils.copyAllPropertys(userinfoDomainBean, umUserinfoReDomainBean);
			} catch (Exception e) {
				logger.error(CODE + ".userinfoDomainBean.ex", e);
				return new HtmlJsonReBean(CODE + ".umUserinfoReDomainBean.ex", e.getMessage());
			}
			String tenantCode = getTenantCode(request);
			// The whole quality value becomes "service". The save happens before any organisation
			// work, and later failures return an error without reverting it.
			userinfoDomainBean.setUserinfoQuality("service");
			userinfoDomainBean.setTenantCode(tenantCode);
			HtmlJsonReBean htmlJsonReBean = userServiceRepository.updateUserinfo(userinfoDomainBean);
			if (null == htmlJsonReBean) {
				return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "修改失败");
			}
			if (!HtmlJsonReBean.SUCCESSCODE.equals(htmlJsonReBean.getSysRecode())) {
				return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "修改失败");
			}

			// Template positions come from companyCode "defaultConfiguration" in the tenant. If
			// none exist, the retry filters only on tenant "00000000", without a companyCode.
			Map<String, Object> positionMap = new HashMap<String, Object>();
			positionMap.put("companyCode", "defaultConfiguration");
			positionMap.put("tenantCode", tenantCode);
			List<OrgPositionReDomain> positionList = orgPositionServiceRepository.queryPositionPage(positionMap).getList();
			if (null == positionList || positionList.size() <= 0) {
				Map<String, Object> pMap = new HashMap<String, Object>();
				pMap.put("tenantCode", "00000000");
				positionList = orgPositionServiceRepository.queryPositionPage(pMap).getList();
			}
			// The company code, userinfo code, name and short name all come from the member, with
			// company type "2".
			OrgCompanyDomain orgCompanyDomain = new OrgCompanyDomain();
			if (null != positionList && positionList.size() > 0) {
				orgCompanyDomain.setCompanyCode(userinfoDomainBean.getUserinfoCode());
				orgCompanyDomain.setCompanyType("2");
				orgCompanyDomain.setCompanyName(userinfoDomainBean.getUserinfoCompname());
				orgCompanyDomain.setCompanyShortname(userinfoDomainBean.getUserinfoCompname());
				orgCompanyDomain.setUserinfoCode(userinfoDomainBean.getUserinfoCode());
				orgCompanyDomain.setTenantCode(tenantCode);

				OrgEmployeeDomain orgEmployeeDomain = new OrgEmployeeDomain();
				orgEmployeeDomain.setEmployeeName(userinfoDomainBean.getUserinfoCompname());
				orgEmployeeDomain.setEmployeePhone(userinfoDomainBean.getUserinfoPhone());
				orgEmployeeDomain.setUserinfoCode(userinfoDomainBean.getUserinfoCode());
				orgEmployeeDomain.setTenantCode(tenantCode);
				// The employee is linked to the first login user whose userPcode is the member's
				// userinfoCode. With no such user, the method stops with an error after the
				// quality save.
				Map<String, Object> usermap = new HashMap<>();
				usermap.put("userPcode", userinfoDomainBean.getUserinfoCode());
				usermap.put("tenantCode", tenantCode);
				List<UmUserReDomainBean> userList = userServiceRepository.queryUserPage(usermap).getList();
				if (null != userList && userList.size() > 0) {
					UmUserReDomainBean umUserReDomainBean = userList.get(0);
					orgEmployeeDomain.setUserCode(umUserReDomainBean.getUserCode());
					List<OrgEmployeeDomain> orgEmployeeDomainList = new ArrayList<>();
					orgEmployeeDomainList.add(orgEmployeeDomain);
					orgCompanyDomain.setOrgEmployeeDomainList(orgEmployeeDomainList);
					// The company is saved with its single employee nested. A success result's
					// dataObj is read as the new company code.
					HtmlJsonReBean companyResult = orgCompanyServiceRepository.saveCompany(orgCompanyDomain);

					if (null == companyResult) {
						return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "修改失败");
					}

					if (!companyResult.getSysRecode().equals(HtmlJsonReBean.SUCCESSCODE)) {
						return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "修改失败");
					}

					String companyCode = companyResult.getDataObj().toString();
					if (StringUtils.isBlank(companyCode)) {
						return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "修改失败");
					}

					// Each template position is cloned into the new company with its type, role
					// code and name. positionCode is not copied onto the clones.
					List<OrgPositionDomain> orgPositionList = new ArrayList<OrgPositionDomain>();
					for (OrgPositionReDomain orgPosition : positionList) {
						OrgPositionDomain position = new OrgPositionDomain();
						position.setPositionType(orgPosition.getPositionType());
						position.setRoleCode(orgPosition.getRoleCode());
						position.setCompanyCode(companyCode);
						position.setPositionName(orgPosition.getPositionName());
						position.setTenantCode(tenantCode);
						orgPositionList.add(position);
					}
					HtmlJsonReBean positionResult = orgPositionServiceRepository.savePositionBatch(orgPositionList);
					if (null == positionResult) {
						return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "修改失败");
					}
					if (!positionResult.getSysRecode().equals(HtmlJsonReBean.SUCCESSCODE)) {
						return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "修改失败");
					}

					// The name of the position to assign is the flagSettingInfo of the first flag
					// setting with scope "default" and type "company". The lookup retries with
					// tenant "00000000" when the tenant has none.
					Map<String, Object> ddmap = new HashMap<String, Object>();
					ddmap.put("flagSettingScope", "default");
					ddmap.put("flagSettingType", "company");
					ddmap.put("tenantCode", tenantCode);
					List<DdFalgSettingReDomain> ddList = ddFalgSettingServiceRepository.queryFalgSettingPage(ddmap).getList();
					if (null == ddList || ddList.size() <= 0) {
						ddmap.put("tenantCode", "00000000");
						ddList = ddFalgSettingServiceRepository.queryFalgSettingPage(ddmap).getList();
					}
					if (null != ddList && ddList.size() > 0) {
						String positionName = ddList.get(0).getFlagSettingInfo();
						Map<String, Object> positionmap = new HashMap<String, Object>();
						positionmap.put("positionName", positionName);
						positionmap.put("companyCode", companyCode);
						positionmap.put("tenantCode", tenantCode);
						// Finds the cloned position with that name in the new company and uses the
						// first match.
						List<OrgPositionReDomain> pList = orgPositionServiceRepository.queryPositionPage(positionmap).getList();
						if (null != pList && pList.size() > 0) {
							OrgPositionReDomain orgPosition = pList.get(0);

							// Locates the employee saved with the company by company code and the
							// login user's code, then gives it the position's name and code.
							Map<String, Object> employeemap = new HashMap<String, Object>();
							employeemap.put("companyCode", companyCode);
							employeemap.put("userCode", umUserReDomainBean.getUserCode());
							employeemap.put("tenantCode", tenantCode);
							List<OrgEmployeeReDomain> employeeList = orgEmployeeServiceRepository.queryEmployeePage(employeemap).getList();
							if (null != employeeList && employeeList.size() > 0) {
								OrgEmployeeReDomain orgEmployeeReDomain = employeeList.get(0);
								OrgEmployeeDomain orgEmployee = new OrgEmployeeDomain();
								orgEmployee.setEmployeeId(orgEmployeeReDomain.getEmployeeId());
								orgEmployee.setPositionName(orgPosition.getPositionName());
								orgEmployee.setPositionCode(orgPosition.getPositionCode());
								orgEmployee.setCompanyCode(companyCode);
								orgEmployee.setTenantCode(tenantCode);
								HtmlJsonReBean employeeResult = orgEmployeeServiceRepository.updateEmployee(orgEmployee);
								if (null == employeeResult) {
									return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "修改失败");
								}
								if (!employeeResult.getSysRecode().equals(HtmlJsonReBean.SUCCESSCODE)) {
									return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "修改失败");
								}

								// Last step: the login user gets the position's role code and
								// userPcode set to the member's code. This update's result is the
								// method's result.
								UmUserDomainBean umUserDomainBean = new UmUserDomainBean();
								umUserDomainBean.setUserId(umUserReDomainBean.getUserId());
								umUserDomainBean.setRoleCode(orgPosition.getRoleCode());
								umUserDomainBean.setUserPcode(userinfoDomainBean.getUserinfoCode());
								umUserDomainBean.setTenantCode(tenantCode);
								return userServiceRepository.updateUser(umUserDomainBean);
							} else {
								logger.error(CODE + ".saveFacilitator", "employeeList is null");
								return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
							}
						} else {
							return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "修改失败");
						}
					} else {
						logger.error(CODE + ".saveFacilitator", "OrgPositionReDomain is null");
						return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
					}
				} else {
					logger.error(CODE + ".saveFacilitator", "userList is null");
					return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
				}
			} else {
				// No template positions exist even under the fallback tenant: only the company
				// with its employee is saved, and that result is returned.
				orgCompanyDomain.setCompanyCode(userinfoDomainBean.getUserinfoCode());
				orgCompanyDomain.setCompanyType("2");
				orgCompanyDomain.setCompanyName(userinfoDomainBean.getUserinfoCompname());
				orgCompanyDomain.setCompanyShortname(userinfoDomainBean.getUserinfoCompname());
				orgCompanyDomain.setUserinfoCode(userinfoDomainBean.getUserinfoCode());
				orgCompanyDomain.setTenantCode(tenantCode);

				OrgEmployeeDomain orgEmployeeDomain = new OrgEmployeeDomain();
				orgEmployeeDomain.setEmployeeName(userinfoDomainBean.getUserinfoCompname());
				orgEmployeeDomain.setEmployeePhone(userinfoDomainBean.getUserinfoPhone());
				orgEmployeeDomain.setUserinfoCode(userinfoDomainBean.getUserinfoCode());
				orgEmployeeDomain.setTenantCode(tenantCode);
				Map<String, Object> usermap = new HashMap<>();
				usermap.put("userPcode", userinfoDomainBean.getUserinfoCode());
				usermap.put("tenantCode", tenantCode);
				List<UmUserReDomainBean> userList = userServiceRepository.queryUserPage(usermap).getList();
				if (null != userList && userList.size() > 0) {
					UmUserReDomainBean umUserReDomainBean = userList.get(0);
					orgEmployeeDomain.setUserCode(umUserReDomainBean.getUserCode());
					List<OrgEmployeeDomain> orgEmployeeDomainList = new ArrayList<>();
					orgEmployeeDomainList.add(orgEmployeeDomain);
					orgCompanyDomain.setOrgEmployeeDomainList(orgEmployeeDomainList);
					return orgCompanyServiceRepository.saveCompany(orgCompanyDomain);
				} else {
					logger.error(CODE + ".saveFacilitator", "userList is null");
					return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
				}
			}
	}

	/**
	 * 获取用户邀请码
	 *
	 *
	 */
	@RequestMapping(value = "getUserinfoInvite.json", name = "获取用户邀请码")
	@ResponseBody
	public HtmlJsonReBean getUserinfoInvite(HttpServletRequest request) {
		// Looks up the invite settlement row (shsettlType "2") for the session member and branches
		// on it. No row, or a blank invite code, gives "no invite code". A distributor session
		// gets the code in dataObj. Any other member gets "1"/"pending review" if a state-0
		// distributor apply exists, else "no invite code".
		UserSession userSession = this.getUserSession(request);
		if (null == userSession) {
			logger.error(CODE + ".getUserinfoInvite", "userSession is null");
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
		}
		if (StringUtils.isBlank(userSession.getUserPcode())) {
			logger.error(CODE + ".getUserinfoInvite", "userPcode is null");
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
		}
		String tenantCode = getTenantCode(request);

		Map<String, Object> uMap = new HashMap<>();
		uMap.put("memberBcode", userSession.getUserPcode());
		uMap.put("tenantCode", tenantCode);
		uMap.put("shsettlType", "2"); //0线上奖励 1线下奖励 2 邀请奖励
		SupQueryResult<ShShsettlUserReDomain> shsettlUserList = shShsettlUserServiceRepository.queryShsettlUserPage(uMap);
		// Assumes the query result's list is non-null once the result itself is; only the first
		// row is read.
		if (null != shsettlUserList && shsettlUserList.getList().size() > 0) {
			ShShsettlUserReDomain shShsettlUserReDomain = shsettlUserList.getList().get(0);
			if (StringUtils.isBlank(shShsettlUserReDomain.getShsettlUserInvite())) {
				return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "没有邀请码");
			} else {
				HtmlJsonReBean htmlJsonReBean = new HtmlJsonReBean();
				htmlJsonReBean.setDataObj(shShsettlUserReDomain.getShsettlUserInvite());

				// contains is a substring test, so any quality string that includes the
				// distributor code gets the invite code back.
				if (null != userSession.getUserinfoQuality() && userSession.getUserinfoQuality().contains(MemQua.DIS.getCode())) {
					return htmlJsonReBean;
				}
					// For non-distributors the code itself is never returned, only the review
					// status of a distributor application.
					uMap = new HashMap<>();
					uMap.put("userinfoCode", userSession.getUserPcode());
					uMap.put("tenantCode", tenantCode);
					uMap.put("qualityCode", MemQua.DIS.getCode());
					uMap.put("dataState", 0);
					uMap.put("fuzzy", true);
					SupQueryResult<UmUserinfoapplyReDomain> umUserinfoapplyList = userServiceRepository.queryUserinfoapplyPage(uMap);
					if (null != umUserinfoapplyList && ListUtil.isNotEmpty(umUserinfoapplyList.getList())) {
						return new HtmlJsonReBean("1", "待审核");
					} else {
						return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "没有邀请码");
					}
			}
		}
		logger.error(CODE + ".getUserinfoInvite", "userinfoList is null");
		return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "没有邀请码");
	}

	/**
	 * 获取用户邀请码
	 *
	 *
	 */
	@RequestMapping(value = "getUserinfoInviteAndemp.json", name = "获取用户邀请码")
	@ResponseBody
	public HtmlJsonReBean getUserinfoInviteAndemp(HttpServletRequest request) {
		// Same flow as getUserinfoInvite, but a quality containing "emp" also receives the invite
		// code directly.
		UserSession userSession = this.getUserSession(request);
		if (null == userSession) {
			logger.error(CODE + ".getUserinfoInvite", "userSession is null");
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
		}
		if (StringUtils.isBlank(userSession.getUserPcode())) {
			logger.error(CODE + ".getUserinfoInvite", "userPcode is null");
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
		}
		String tenantCode = getTenantCode(request);

		Map<String, Object> uMap = new HashMap<>();
		uMap.put("memberBcode", userSession.getUserPcode());
		uMap.put("tenantCode", tenantCode);
		uMap.put("shsettlType", "2"); //0线上奖励 1线下奖励 2 邀请奖励
		SupQueryResult<ShShsettlUserReDomain> shsettlUserList = shShsettlUserServiceRepository.queryShsettlUserPage(uMap);
		if (null != shsettlUserList && shsettlUserList.getList().size() > 0) {
			ShShsettlUserReDomain shShsettlUserReDomain = shsettlUserList.getList().get(0);
			if (StringUtils.isBlank(shShsettlUserReDomain.getShsettlUserInvite())) {
				return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "没有邀请码");
			} else {
				HtmlJsonReBean htmlJsonReBean = new HtmlJsonReBean();
				htmlJsonReBean.setDataObj(shShsettlUserReDomain.getShsettlUserInvite());

				if (null != userSession.getUserinfoQuality() && userSession.getUserinfoQuality().contains(MemQua.DIS.getCode())) {
					return htmlJsonReBean;
				}
				if (null != userSession.getUserinfoQuality() && userSession.getUserinfoQuality().contains("emp")) {
					return htmlJsonReBean;
				}
					uMap = new HashMap<>();
					uMap.put("userinfoCode", userSession.getUserPcode());
					uMap.put("tenantCode", tenantCode);
					uMap.put("qualityCode", MemQua.DIS.getCode());
					uMap.put("dataState", 0);
					uMap.put("fuzzy", true);
					SupQueryResult<UmUserinfoapplyReDomain> umUserinfoapplyList = userServiceRepository.queryUserinfoapplyPage(uMap);
					if (null != umUserinfoapplyList && ListUtil.isNotEmpty(umUserinfoapplyList.getList())) {
						return new HtmlJsonReBean("1", "待审核");
					} else {
						return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "没有邀请码");
					}
			}
		}
		logger.error(CODE + ".getUserinfoInvite", "userinfoList is null");
		return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "没有邀请码");
	}
	/**
	 * 校验用户邀请码是否存在
	 *
	 *
	 */
	@RequestMapping(value = "checkUserinfoInvite.json", name = "校验用户邀请码是否存在")
	@ResponseBody
	public HtmlJsonReBean checkUserinfoInvite(HttpServletRequest request, String userinfoInvite) {
		// Success means the code is unused: a settlement-user row with this invite code in the
		// tenant gives "invite code already exists".
		if (StringUtils.isBlank(userinfoInvite)) {
			logger.error(CODE + ".getUserinfoInvite", "userinfoInvite is null");
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "邀请码为空");
		}
		String tenantCode = getTenantCode(request);

		Map<String, Object> uMap = new HashMap<>();
		uMap.put("shsettlUserInvite", userinfoInvite);
		uMap.put("tenantCode", tenantCode);
		SupQueryResult<ShShsettlUserReDomain> shsettlUserList = shShsettlUserServiceRepository.queryShsettlUserPage(uMap);
		if (null != shsettlUserList && shsettlUserList.getList().size() > 0) {
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "邀请码已存在");
		}
		return new HtmlJsonReBean();
	}


	/**
	 * 添加用户邀请码
	 *
	 *
	 */
	@RequestMapping(value = "updateUserinfoInvite.json", name = "添加用户邀请码")
	@ResponseBody
	public HtmlJsonReBean updateUserinfoInvite(HttpServletRequest request, String userinfoInvite, String shsettlCode, String shsettlType) throws Exception {
		// Picks the first settlement matching the tenant and the optional code and type, then
		// finds the session member's settlement-user row for it. A row with no invite gets this
		// code. A row that already has one is left unchanged and still reports success. With no
		// row, a new one is created. With no settlement, the response is "information incorrect".
		if (StringUtils.isBlank(userinfoInvite)) {
			logger.error(CODE + ".updateUserinfoInvite", "userinfoInvite is null");
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "邀请码为空");
		}
		String tenantCode = getTenantCode(request);

		UserSession userSession = this.getUserSession(request);
		if (null == userSession || StringUtils.isBlank(userSession.getUserPcode())) {
			logger.error(CODE + ".updateUserinfoInvite", "userSession is null");
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "信息有误");
		}
		Map<String, Object> shMap = new HashMap<>();
		shMap.put("tenantCode", tenantCode);
		if (StringUtils.isNotBlank(shsettlCode)) {
			shMap.put("shsettlCode", shsettlCode);
		}
		if (StringUtils.isNotBlank(shsettlType)) {
			shMap.put("shsettlType", shsettlType);
		}
		SupQueryResult<ShShsettlReDomain> shsettlList = shShsettlServiceRepository.queryShsettlPage(shMap);
		if (null != shsettlList && shsettlList.getList().size() > 0) {
			ShShsettlReDomain shShsettlReDomain = shsettlList.getList().get(0);
			// The member record is loaded before the branch but used only when a new
			// settlement-user row is created.
			UmUserinfoReDomainBean umUserinfoReDomainBean = userServiceRepository.getUserinfoByCode(userSession.getUserPcode(), tenantCode);

			Map<String, Object> sMap = new HashMap<>();
			sMap.put("memberBcode", userSession.getUserPcode());
			sMap.put("shsettlCode", shShsettlReDomain.getShsettlCode());
			sMap.put("shsettlType", shShsettlReDomain.getShsettlType());
			sMap.put("tenantCode", tenantCode);
			SupQueryResult<ShShsettlUserReDomain> shsettlUserList = shShsettlUserServiceRepository.queryShsettlUserPage(sMap);
			if (null != shsettlUserList && !shsettlUserList.getList().isEmpty()) {
				ShShsettlUserReDomain shShsettlUserReDomain = shsettlUserList.getList().get(0);
				if (StringUtils.isBlank(shShsettlUserReDomain.getShsettlUserInvite())) {
					ShShsettlUserDomain shShsettlUserDomain = new ShShsettlUserDomain();
					BeanUtils.copyAllPropertys(shShsettlUserDomain, shShsettlUserReDomain);
					shShsettlUserDomain.setShsettlUserInvite(userinfoInvite);
					return shShsettlUserServiceRepository.updateShsettlUser(shShsettlUserDomain);
				} else {
					// An existing invite code is never overwritten; the caller gets an empty
					// success bean.
					return new HtmlJsonReBean();
				}
			} else {
				ShShsettlUserDomain shShsettlUserDomain = new ShShsettlUserDomain();
				shShsettlUserDomain.setShsettlCode(shShsettlReDomain.getShsettlCode());
				shShsettlUserDomain.setShsettlName(shShsettlReDomain.getShsettlName());
				// The new row's member side is the platform member code with name "平台"
				// ("platform"). The B side is the session member's company name and code.
				shShsettlUserDomain.setMemberCode(getTeananMemberCode(request));
				shShsettlUserDomain.setShsettlType(shShsettlReDomain.getShsettlType());
				shShsettlUserDomain.setMemberName("平台");
				shShsettlUserDomain.setShsettlUserInvite(userinfoInvite);
				shShsettlUserDomain.setMemberBname(umUserinfoReDomainBean.getUserinfoCompname());
				shShsettlUserDomain.setMemberBcode(umUserinfoReDomainBean.getUserinfoCode());
				shShsettlUserDomain.setTenantCode(tenantCode);
				return shShsettlUserServiceRepository.saveShsettlUser(shShsettlUserDomain);
			}
		}
		logger.error(CODE + ".updateUserinfoInvite", "userinfoCode is null");
		return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "信息有误");
	}

	/**
	 * 查询所有用户
	 *
	 * 
	 *
	 */
	@RequestMapping(value = "queryUserInfoByGS.json", name = "查询所有用户")
	@ResponseBody
	public SupQueryResult<UmUserinfoReDomainBean> queryUserInfoByGS(HttpServletRequest request) {
		// This and the next four endpoints return the common fuzzy query unchanged, including its
		// export behaviour.
		return queryUserinfoByCommon(request, null, "");
	}

	/**
	 * 查询所有用户
	 *
	 *
	 *
	 */
	@RequestMapping(value = "queryUserInfoByGSCurrency.json", name = "查询所有用户")
	@ResponseBody
	public SupQueryResult<UmUserinfoReDomainBean> queryUserInfoByGSCurrency(HttpServletRequest request) {
		return queryUserinfoByCommon(request, null, "");
	}

	/**
	 * 查询当前平台下所有用户
	 *
	 * 
	 *
	 */
	@RequestMapping(value = "queryUserinfoPageByMD.json", name = "查询当前平台下所有用户")
	@ResponseBody
	public SupQueryResult<UmUserinfoReDomainBean> queryUserinfoPageByMD(HttpServletRequest request) {
		return queryUserinfoByCommon(request, null, "");
	}
	/**
	 * 查询当前平台下所有用户（分销商）
	 *
	 *
	 */
	@RequestMapping(value = "queryUserinfoPageByDis.json", name = "查询当前平台下所有用户（分销商）")
	@ResponseBody
	public SupQueryResult<UmUserinfoReDomainBean> queryUserinfoPageByDis(HttpServletRequest request) {
		return queryUserinfoByCommon(request, null, "");
	}
	/**
	 * 查询所有资质为buy的用户
	 *
	 *
	 */
	@RequestMapping(value = "queryUserInfoByBuys.json", name = "查询所有资质为buy的用户")
	@ResponseBody
	public SupQueryResult<UmUserinfoReDomainBean> queryUserInfoByBuy(HttpServletRequest request) {
		return queryUserinfoByCommon(request, null, "");
	}

	/**
	 * The map argument is not read. fileName defaults to "用户列表" ("user list") when blank.
	 * exportFlag and excelTemplate are read from the request map. Boolean.valueOf is true only for
	 * "true" in any case, so a missing flag gives a normal query.
	 */
	private SupQueryResult<UmUserinfoReDomainBean> queryUserinfoByCommon(HttpServletRequest request, Map<String, Object> map, String fileName) {
		Map<String, Object> param = assemMapParam(request);
		if (null != param) {
			param.put("order", true);
			param.put("fuzzy", true);
		}
		// Both values are cast to String, so the request map is expected to hold them as strings.
		String exportFlag = null != param && null !=param.get("exportFlag") ?  (String)param.get("exportFlag") : "false";
		String excelTemplate = null != param && null !=param.get("excelTemplate") ?  (String)param.get("excelTemplate") : "";
		Boolean flag = Boolean.valueOf(exportFlag);
		if (flag) {
			if (StringUtils.isBlank(fileName)) {
				fileName = "用户列表";
			}
			UserSession userSession = this.getUserSession(request);
			String userCode = null == userSession ? "" : userSession.getUserCode();
			Map<String, Object> infoMap = new HashMap<String, Object>();
			// The default header is used for a blank template, "ysQua" and "sdx" choose their own
			// headers, and any other template name leaves headMap unset.
			if(StringUtils.isBlank(excelTemplate)){
				infoMap.put("headMap", ExcelExportTemplate.covertUserHeadExcelParam());
			}
			if("ysQua".equals(excelTemplate)){
				infoMap.put("headMap", ExcelExportTemplate.covertUserHeadysQuaExcelParam());
			}else if("sdx".equals(excelTemplate)){
				infoMap.put("headMap", ExcelExportTemplate.covertUserHeadSdxExcelParam());
			}
			infoMap.put("userCode",userCode);
			infoMap.put("fileName", fileName);
			try {
				// Export runs under route "um.user.queryUserinfoPage" with the template name,
				// which later reaches makeExcelData. Success and failure both return null, and
				// exceptions are only logged.
				exportComExcel(request, param, infoMap,"um.user.queryUserinfoPage",excelTemplate );
				return null;
			} catch (Exception e) {
				logger.error(CODE + ".queryUserinfoByCommon.exportExcel", "导出异常！", e);
				return null;
			}


		} else {
			// Normal path: logs the parameter map as JSON and returns the page.
			logger.error("param is ++",JsonUtil.buildNormalBinder().toJson(param));
			return userServiceRepository.queryUserinfoPage(param);
		}
	}


	/**
	 * 查询经销商会员审核分页列表
	 * 
	 *
	 */
	@RequestMapping(value = "queryUserinfoPageByDealerqt.json", name = "查询经销商会员审核分页列表")
	@ResponseBody
	public SupQueryResult<UmUserinfoReDomainBean> queryUserinfoPageByDealerqt(HttpServletRequest request, String userinfoQuality) {
		// The quality comes from the argument. Export defaults are template "realise" with file
		// name "分销商列表" ("distributor list"). detailed="true" switches to template "staff" with
		// "员工列表" ("staff list"). The inherited queryUserinfoPageComes decides between export and
		// query.
		Map<String, Object> param = assemMapParam(request);
		param.put("userinfoQuality", userinfoQuality);
		param.put("order", true);
		param.put("fuzzy", true);
		String fileName = "分销商列表";
		param.put("excelTemplate","realise");
		String detailed=null==param.get("detailed")?null:(String)param.get("detailed");
		if(StringUtils.isNotBlank(detailed) && "true".equals(detailed)){
			param.put("excelTemplate","staff");
			fileName="员工列表";
		}
		return queryUserinfoPageComes(request, fileName, param);
	}
	/**
	 * 查询经销商会员审核分页列表(新的)
	 *
	 *
	 */
	@RequestMapping(value = "queryNewUserinfoPageByDealerqt.json", name = "查询经销商会员审核分页列表")
	@ResponseBody
	public SupQueryResult<UmUserinfoReDomainBean> queryNewUserinfoPageByDealerqt(HttpServletRequest request, String userinfoQuality) {
		// Same as queryUserinfoPageByDealerqt, but detailed="true" chooses template "customer"
		// with "客户列表" ("customer list"), and the result goes through queryNewUserinfoPageComes.
		Map<String, Object> param = assemMapParam(request);
		param.put("userinfoQuality", userinfoQuality);
		param.put("order", true);
		param.put("fuzzy", true);
		String fileName = "分销商列表";
		param.put("excelTemplate","realise");
		String detailed=null==param.get("detailed")?null:(String)param.get("detailed");
		if(StringUtils.isNotBlank(detailed) && "true".equals(detailed)){
			param.put("excelTemplate","customer");
			fileName="客户列表";
		}
		return queryNewUserinfoPageComes(request, fileName, param);
	}

	/**
	 * 查询经销商会员审核分页列表(新的)
	 *
	 *
	 */
	@RequestMapping(value = "queryNewUserinfoPageByDealerqtByNew.json", name = "查询经销商会员审核分页列表")
	@ResponseBody
	public SupQueryResult<UmUserinfoReDomainBean> queryNewUserinfoPageByDealerqtByNew(HttpServletRequest request, String userinfoQuality) {
		// For one fixed tenant code, every session user except one fixed user code sees only
		// members of the groups whose memberScode is the session's user code. Their userinfo codes
		// are joined with commas into the userinfoCode filter. No matching group, or groups with
		// no members, puts the literal "infoCode" there.
		Map<String, Object> param = assemMapParam(request);
		param.put("userinfoQuality", userinfoQuality);
		param.put("order", true);
		param.put("fuzzy", true);
		String fileName = "分销商列表";
		Map<String, Object> map =new HashMap<>();
		if("2020063000000001".equals(getTenantCode(request)) && !"2020063000000061".equals(getUserSession(request).getUserCode())){
			map.put("fuzzy", true);
			map.put("memberScode", getUserSession(request).getUserCode());
			map.put("tenantCode", getTenantCode(request));
			List<UmGroupReDomain> groupList = umGroupServiceRepository.queryGroupPage(map).getList();
			logger.error("um.userserviceinfo.con.UmGroupReDomain", groupList.size());
			if(ListUtil.isNotEmpty(groupList)){
				StringBuffer infoCodeStr = new StringBuffer();
				Map<String, Object> groupListParam =new HashMap<>();
				String infoCode="";
				for(UmGroupReDomain group:groupList) {
					// groupListParam is reused, so each iteration overwrites groupCode and re-puts
					// the same tenant and fuzzy values.
					groupListParam.put("groupCode",group.getGroupCode());
					groupListParam.put("tenantCode", getTenantCode(request));
					groupListParam.put("fuzzy", true);
					List<UmGroupListReDomain> groupListItems = umGroupServiceRepository.queryGroupListPage(groupListParam).getList();
					logger.error("um.userserviceinfo.con.UmGroupListReDomain", groupListItems.size());
					if (ListUtil.isNotEmpty(groupListItems)) {
						for (UmGroupListReDomain groupListItem : groupListItems) {
							infoCodeStr.append(groupListItem.getUserinfoCode()+",");
						}
						 // Recomputed after each group that has members, dropping the trailing
						 // comma. Example: G1 holds A and B, G2 holds C: "A,B," gives "A,B", then
						 // "A,B,C," gives "A,B,C".
						 infoCode=infoCodeStr.substring(0,infoCodeStr.length()-1);
					}
				}
				// Still empty only if no group contributed a code.
				if(infoCode.length()==0){
					infoCode = "infoCode";
				}
				logger.error("um.userserviceinfo.con.groupCode",infoCode);
				param.put("userinfoCode",infoCode);
			}else{
				param.put("userinfoCode","infoCode");
			}
		}
		// The export template defaults are set after the group scoping, so detailed="true" still
		// switches to "customer" for scoped users.
		param.put("excelTemplate","realise");
		String detailed=null==param.get("detailed")?null:(String)param.get("detailed");
		if(StringUtils.isNotBlank(detailed) && "true".equals(detailed)){
			param.put("excelTemplate","customer");
			fileName="客户列表";
		}
		return queryNewUserinfoPageComes(request, fileName, param);
	}
	/**
	 * 查询经销商会员审核分页列表(新的)
	 *
	 *
	 */
	@RequestMapping(value = "queryNewUserinfoPageByDealerqtByHDB.json", name = "查询经销商会员")
	@ResponseBody
	public SupQueryResult<UmUserinfoReDomainBean> queryNewUserinfoPageByDealerqtByHDB(HttpServletRequest request, String userinfoQuality) {
		// Same as queryNewUserinfoPageByDealerqt: quality from the argument, realise/customer
		// template choice, and hand-off to queryNewUserinfoPageComes, with no group scoping.
		Map<String, Object> param = assemMapParam(request);
		param.put("userinfoQuality", userinfoQuality);
		param.put("order", true);
		param.put("fuzzy", true);
		String fileName = "分销商列表";
		Map<String, Object> map =new HashMap<>();
		param.put("excelTemplate","realise");
		String detailed=null==param.get("detailed")?null:(String)param.get("detailed");
		if(StringUtils.isNotBlank(detailed) && "true".equals(detailed)){
			param.put("excelTemplate","customer");
			fileName="客户列表";
		}
		return queryNewUserinfoPageComes(request, fileName, param);
	}




	/**
	 * 查询销售员分页列表
	 *
	 *
	 */
	@RequestMapping(value = "queryUserinfoPageBySales.json", name = "查询销售员分页列表")
	@ResponseBody
	public SupQueryResult<UmUserinfoReDomainBean> queryUserinfoPageBySales(HttpServletRequest request) {
		// Lists quality "sales" with the "staff" template and file name "销售员列表" ("sales staff
		// list"), through the inherited queryUserinfoPageComes.
		Map<String, Object> param = assemMapParam(request);
		param.put("order", true);
		param.put("fuzzy", true);
		param.put("excelTemplate","staff");
		param.put("userinfoQuality", "sales");
		String fileName = "销售员列表";
		return queryUserinfoPageComes(request, fileName, param);
	}
	/**
	 * 查询经销商会员审核分页列表(新的)
	 *
	 *
	 */
	@RequestMapping(value = "queryNewUserinfoPageByDealerHDB.json", name = "查询经销商会员审核分页列表")
	@ResponseBody
	public SupQueryResult<UmUserinfoReDomainBean> queryNewUserinfoPageByDealerHDB(HttpServletRequest request, String userinfoQuality) {
		// Applies the same group scoping as queryNewUserinfoPageByDealerqtByNew, with two
		// differences: the group-list query carries no fuzzy key, and the codes are joined once
		// after the loop. It returns a plain page without the export path.
		Map<String, Object> param = assemMapParam(request);
		param.put("userinfoQuality", userinfoQuality);
		param.put("order", true);
		param.put("fuzzy", true);
		String fileName = "分销商列表";
		Map<String, Object> map =new HashMap<>();
		if("2020063000000001".equals(getTenantCode(request))&& !"2020063000000061".equals(getUserSession(request).getUserCode())){
			map.put("fuzzy", true);
			map.put("memberScode", getUserSession(request).getUserCode());
			map.put("tenantCode", getTenantCode(request));
			List<UmGroupReDomain> groupList = umGroupServiceRepository.queryGroupPage(map).getList();
			logger.error("um.userserviceinfo.con.UmGroupReDomain", groupList.size());
			if(ListUtil.isNotEmpty(groupList)){
				StringBuffer infoCodeStr = new StringBuffer();
				Map<String, Object> groupListParam =new HashMap<>();
				String infoCode="";
				for(UmGroupReDomain group:groupList) {
					groupListParam.put("groupCode",group.getGroupCode());
					groupListParam.put("tenantCode", getTenantCode(request));
					List<UmGroupListReDomain> groupListItems = umGroupServiceRepository.queryGroupListPage(groupListParam).getList();
					logger.error("um.userserviceinfo.con.UmGroupListReDomain", groupListItems.size());
					if (ListUtil.isNotEmpty(groupListItems)) {
						for (UmGroupListReDomain groupListItem : groupListItems) {
							infoCodeStr.append(groupListItem.getUserinfoCode()+",");
						}
					}
				}
				// Example: members A and B across all groups give "A,B,"; trimming the last
				// character gives "A,B". Nothing appended gives "infoCode".
				if (infoCodeStr.length() > 0) {
					infoCode=infoCodeStr.substring(0,infoCodeStr.length()-1);
				} else {
					infoCode = "infoCode";
				}
				logger.error("um.userserviceinfo.con.groupCode",infoCode);
				param.put("userinfoCode",infoCode);
			}else{
				param.put("userinfoCode","infoCode");
			}
		}

		return userServiceRepository.queryUserinfoPage(param);
	}
	/**
	 * 查询销售员分页列表
	 *
	 *
	 */
	@RequestMapping(value = "queryUserinfoPageBySalesHDB.json", name = "查询销售员分页列表")
	@ResponseBody
	public SupQueryResult<UmUserinfoReDomainBean> queryUserinfoPageBySalesHDB(HttpServletRequest request) {
		// For each "sales" row, the first login user whose userPcode is the row's userinfoCode
		// supplies userCode. Rows with no user keep their userCode, and every row costs one query.
		Map<String, Object> param = assemMapParam(request);
		param.put("order", true);
		param.put("fuzzy", true);
		param.put("excelTemplate","staff");
		param.put("userinfoQuality", "sales");
		SupQueryResult<UmUserinfoReDomainBean> umUserinfoReDomainBeanSupQueryResult=userServiceRepository.queryUserinfoPage(param);
		if(ListUtil.isNotEmpty(umUserinfoReDomainBeanSupQueryResult.getList())){
			for(UmUserinfoReDomainBean userinfo:umUserinfoReDomainBeanSupQueryResult.getList()){
				logger.error("um.userserviceinfo.con.groupCode",userinfo.getUserinfoCode());
				Map<String, Object> map =new HashMap<>();
				map.put("userPcode",userinfo.getUserinfoCode());
				map.put("tenantCode", getTenantCode(request));
				List<UmUserReDomainBean> userReList = userServiceRepository.queryUserPage(map).getList();
				logger.error("um.userserviceinfo.con.UmUserReDomainBean", userReList.size());
				if (ListUtil.isNotEmpty(userReList)) {
					logger.error("um.userserviceinfo.con.groupCode1111",userReList.get(0).getUserCode());
					userinfo.setUserCode(userReList.get(0).getUserCode());
				}
			}
		}
		return  umUserinfoReDomainBeanSupQueryResult;
	}
	/**
	 * 查询医疗用户列表
	 *
	 *
	 */
	@RequestMapping(value = "queryMedicalUserinfoPage.json", name = "查询医疗用户列表")
	@ResponseBody
	public SupQueryResult<UmUserinfoReDomainBean> queryMedicalUserinfoPage(HttpServletRequest request) {
		// Passes the quality value "mdibu|mdist" to queryBFQuality, which decides how the
		// pipe-joined value matches. No fuzzy key is set.
		Map<String, Object> param = assemMapParam(request);
		param.put("userinfoQuality", "mdibu|mdist");
		param.put("order", true);
		return userServiceRepository.queryBFQuality(param);
	}
	/**
	 * Sets quality, order and fuzzy=true on the caller's map, overwriting any request values for
	 * those keys.
	 */
	private SupQueryResult<UmUserinfoReDomainBean> queryUserinfoPageByqtCom(Map<String, Object> param,String userinfoQuality) {
		param.put("userinfoQuality", userinfoQuality);
		param.put("order", true);
		param.put("fuzzy", true);
		return userServiceRepository.queryUserinfoPage(param);
	}

	/**
	 * 查询group会员审核分页列表
	 *
	 *
	 */
	@RequestMapping(value = "queryUserinfoPageByGroupqt.json", name = "查询group会员审核分页列表")
	@ResponseBody
	public SupQueryResult<UmUserinfoReDomainBean> queryUserinfoPageByGroupqt(HttpServletRequest request) {
		// Lists members of quality "group" through the shared fuzzy helper.
		Map<String, Object> param = assemMapParam(request);
		return queryUserinfoPageByqtCom(param, "group");
	}
	/**
	 * 查询经销商会员注册待审核分页列表
	 *
	 *
	 */
	@RequestMapping(value = "queryUserinfoPageByDealerFirstApprove.json", name = "查询经销商会员注册待审核分页列表")
	@ResponseBody
	public SupQueryResult<UmUserinfoReDomainBean> queryUserinfoPageByDealerToApprove(HttpServletRequest request, String userinfoQuality) {
		// Lists members in dataState "1" of the given quality. The state is put as the string "1"
		// before the helper adds quality and flags.
		Map<String, Object> param = assemMapParam(request);
		param.put("dataState", "1");
		return queryUserinfoPageByqtCom(param, userinfoQuality);
	}

	/**
	 * 查询经销商会员认证状态分页列表
	 *
	 *
	 */
	@RequestMapping(value = "queryUserinfoPageByDealerLastApprove.json", name = "查询经销商会员认证状态分页列表")
	@ResponseBody
	public SupQueryResult<UmUserinfoReDomainBean> queryUserinfoPageByDealerToLastApprove(HttpServletRequest request, String userinfoQuality) {
		// Exact-match query. Without a dataState in the request, it restricts to dataStateStr
		// "0,3,4". With one, that state alone filters. Both branches make the same repository
		// call.
		Map<String, Object> param = assemMapParam(request);
		param.put("userinfoQuality", userinfoQuality);
		param.put("order", true);
		param.put("fuzzy", false);
		SupQueryResult<UmUserinfoReDomainBean> umUserinfoResult = new SupQueryResult();
		if (null == param.get("dataState")) {
			param.put("dataStateStr", "0,3,4");
			umUserinfoResult = userServiceRepository.queryUserinfoPage(param);
		}else{
			umUserinfoResult = userServiceRepository.queryUserinfoPage(param);
		}
		return umUserinfoResult;

	}

	/**
	 * 审核经销商用户会员
	 *
	 *
	 */
	@RequestMapping(value = "checkUserinfoByDealer.json", name = "审核经销商用户会员")
	@ResponseBody
	public HtmlJsonReBean checkUserinfoByDealer(String userinfoId) {
		// Approves one dealer by moving its state from 1 to 2.
		if (StringUtils.isBlank(userinfoId)) {
			logger.error(CODE + ".checkUserinfoByDealer", "param is null");
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
		}
		return userServiceRepository.updateUserinfoState(Integer.valueOf(userinfoId), 2, 1, null);
	}

	/**
	 * 批量审核经销商用户会员
	 *
	 * @param userinfoIdList
	 * @return
	 */
	@RequestMapping(value = "checkBatchUserinfoByDealer.json", name = "批量审核经销商用户会员")
	@ResponseBody
	public HtmlJsonReBean checkBatchUserinfoByDealer(String userinfoIdList) {
		// Moves each comma-separated id from 1 to 0. Per-id results are ignored and the response
		// is always "操作成功" ("operation succeeded"). A non-numeric id throws midway and leaves
		// earlier ids updated.
		if (StringUtils.isBlank(userinfoIdList)) {
			logger.error(CODE + ".checkBatchUserinfoByDealer", "param is null");
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
		}
		String[] list = userinfoIdList.split(",");
		for (String userinfoId : list) {
			userServiceRepository.updateUserinfoState(Integer.valueOf(userinfoId), 0, 1, null);
		}
		return new HtmlJsonReBean("操作成功");
	}

	/**
	 * 获取认证信息
	 * 
	 *
	 */
	@RequestMapping(value = "getUserinfoDearler.json", name = "获取认证信息")
	@ResponseBody
	public UmUserinfoReDomainBean getUserinfoDearler(HttpServletRequest request) {
		// Builds the logged-in dealer's certification view: the stored record, the login user
		// found by its phone, its qualification rows, and two audit flags plus a memo taken from
		// apply records. Both the record and the qualification result are used without null
		// checks.
		UserSession userSession = this.getUserSession(request);
		if(null==userSession)
			return null;
		String infoCode = userSession.getUserPcode();
		if (StringUtils.isBlank(infoCode)) {
			logger.error(CODE + ".getUserinfoDearler", "param is null");
			return null;
		}
		String tenantCode = getTenantCode(request);
		UmUserinfoReDomainBean userinfoByCode = userServiceRepository.getUserinfoByCode(infoCode, tenantCode);
		UmUserReDomainBean userByUserPhone = userServiceRepository.getUserByUserPhone(userinfoByCode.getUserinfoPhone(), tenantCode);
		Map<String, Object> map = new HashMap<>();
		map.put("tenantCode", tenantCode);
		map.put("userinfoCode", infoCode);
		SupQueryResult<UmUserinfoQuaReDomain> umUserinfoQuaReDomainSupQueryResult = umUserinfoQuaServiceRepository.queryUserinfoQuaPage(map);

		// Register audit, apply type "0": starts at "0". The newest state-"2" apply sets "2" and
		// keeps its memo if non-blank. Any state-"1" apply then resets the flag to "0". One map
		// carries tenant, code, order and sort order through all three queries.
		userinfoByCode.setUmUserReDomainBean(userByUserPhone);
		userinfoByCode.setUmUserinfoQuaDomainList(umUserinfoQuaReDomainSupQueryResult.getList());
		String applyMsg="";
		// 当注册申请审核：
		//有值，给checkRegisterAudit设置值：
		//		0：待审核
		//		1：审核通过
		//		2：审核拒绝
		//没值，不显示
		userinfoByCode.setCheckRegisterAudit("0");
		map.put("dataState", "2");
		map.put("userinfoapplyType", "0");
		map.put("order", true);
		map.put("orderStr", "GMT_MODIFIED DESC");
		SupQueryResult<UmUserinfoapplyReDomain> umUserinfoapplyResult = userServiceRepository.queryUserinfoapplyPage(map);
		if(ListUtil.isNotEmpty(umUserinfoapplyResult.getList())) {
			userinfoByCode.setCheckRegisterAudit("2");
			if(StringUtils.isNotBlank(umUserinfoapplyResult.getList().get(0).getMemo()))
				applyMsg=umUserinfoapplyResult.getList().get(0).getMemo();
		}
		map.put("dataState", "1");
		umUserinfoapplyResult = userServiceRepository.queryUserinfoapplyPage(map);
		if(ListUtil.isNotEmpty(umUserinfoapplyResult.getList()))
			userinfoByCode.setCheckRegisterAudit("0");
		//修改申请审核：
		//0：待审核
		//1：审核通过
		//2：审核拒绝
		//没有值，不显示
		map.remove("dataState");
		// Modify audit, apply type "2", any state: the newest row decides. State 0 gives "0",
		// state 1 gives "1", and both clear the memo. State 2 gives "2" with that row's memo. No
		// row, or another state, leaves the flag null and the memo as the register step left it.
		map.put("userinfoapplyType", "2");
		umUserinfoapplyResult = userServiceRepository.queryUserinfoapplyPage(map);
		userinfoByCode.setCheckModifyAudit(null);
		if(ListUtil.isNotEmpty(umUserinfoapplyResult.getList())){
			int dataState=umUserinfoapplyResult.getList().get(0).getDataState();
			if(0==dataState) {
				userinfoByCode.setCheckModifyAudit("0");
				applyMsg="";
			}
			if(1==dataState) {
				userinfoByCode.setCheckModifyAudit("1");
				applyMsg="";
			}
			if(2==dataState){
				applyMsg=umUserinfoapplyResult.getList().get(0).getMemo();
				userinfoByCode.setCheckModifyAudit("2");
			}
		}
		// Example: a rejected register apply with memo "M" and then a state-1 modify apply give
		// register "2", modify "1" and memo "".
		userinfoByCode.setMemo(applyMsg);
		return userinfoByCode;
	}

	/**
	 * 经销商账号停用
	 * 
	 *
	 */
	@RequestMapping(value = "blockUserinfoByDealer.json", name = "经销商账号停用")
	@ResponseBody
	public HtmlJsonReBean blockUserinfoByDealer(HttpServletRequest request,String userinfoId) {
		// Stops a dealer by moving it from 0 to -1. The repository result is ignored and the
		// response always reports success.
		if (StringUtils.isBlank(userinfoId)) {
			logger.error(CODE + ".blockUserinfoByDealer", "param is null");
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
		}
		userServiceRepository.updateUserinfoState(Integer.valueOf(userinfoId),-1,0,null);
		return new HtmlJsonReBean("操作成功");
	}

	/**
	 * 经销商账号启用
	 * 
	 *
	 */
	@RequestMapping(value = "startUserinfoByDealer.json", name = "经销商账号启用")
	@ResponseBody
	public HtmlJsonReBean startUserinfoByDealer(HttpServletRequest request,String userinfoId) {
		// Starts a dealer by moving it from -1 to 0. The repository result is ignored and the
		// response always reports success.
		if (StringUtils.isBlank(userinfoId)) {
			logger.error(CODE + ".startUserinfoByDealer", "param is null");
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
		}
		userServiceRepository.updateUserinfoState(Integer.valueOf(userinfoId),0,-1,null);
		return new HtmlJsonReBean("操作成功");
	}

	/**
	 * 精准查询用户权限管理分页列表
	 * 
	 *
	 */
	@RequestMapping(value = "queryUserinfoAccuratePage.json", name = "精准查询用户权限管理分页列表")
	@ResponseBody
	public SupQueryResult<UmUserinfoReDomainBean> queryUserinfoAccuratePage(HttpServletRequest request) {
		// Exact-match query limited to dataStateStr "0,-1", the enabled and stopped states used by
		// the toggles above.
		Map<String, Object> param = assemMapParam(request);
		if (null != param) {
			param.put("order", true);
			param.put("fuzzy", false);
			param.put("dataStateStr", "0,-1");
		}
		return userServiceRepository.queryUserinfoPage(param);
	}
	/**
	 * Exact-match ordered query with no state restriction, used by the group variant below.
	 */
	private SupQueryResult<UmUserinfoReDomainBean> queryUserinfoAccuratePageCom(HttpServletRequest request) {
		Map<String, Object> param = assemMapParam(request);
		if (null != param) {
			param.put("order", true);
			param.put("fuzzy", false);
		}
		return userServiceRepository.queryUserinfoPage(param);
	}

	/**
	 * 精准查询用户权限管理分页列表
	 *
	 *
	 */
	@RequestMapping(value = "queryUserinfoAccuratePageByGroup.json", name = "精准查询用户权限管理分页列表")
	@ResponseBody
	public SupQueryResult<UmUserinfoReDomainBean> queryUserinfoAccuratePageByGroup(HttpServletRequest request) {
		// Delegates to the exact-match helper, so unlike queryUserinfoAccuratePage it has no state
		// restriction.
		return queryUserinfoAccuratePageCom(request);
	}


	/**
	 * 经销商账号启用
	 *
	 *
	 */
	@RequestMapping(value = "blackToUserinfoByDealer.json", name = "经销商账号启用")
	@ResponseBody
	public HtmlJsonReBean blackToUserinfoByDealer(HttpServletRequest request, String userinfoIdList) {
		// For each existing id, the record's current dataState is first written to its apply memo,
		// so the memo keeps the state before the stop. stoppUserinfo then runs. Its refusals, such
		// as a self-stop, are ignored and the response still reports success.
		if (StringUtils.isBlank(userinfoIdList)) {
			logger.error(CODE + ".checkBatchUserinfoByDealer", "param is null");
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
		}
		String[] list = userinfoIdList.split(",");
		for (String userinfoId : list) {
			UmUserinfoReDomainBean userinfo = userServiceRepository.getUserinfo(Integer.valueOf(userinfoId));
			 if(null!=userinfo){
				 userServiceRepository.updateUserinfoapplyMemo(userinfo.getUserinfoCode(), String.valueOf(userinfo.getDataState()));
				 stoppUserinfo(request,userinfoId);
			 }
		}
		return new HtmlJsonReBean("操作成功");
	}

	/**
	 * 经销商账号批量启用停用
	 *
	 *
	 */
	@RequestMapping(value = "startAndBlackToUserinfoBySales.json", name = "经销商账号批量启用停用")
	@ResponseBody
	public HtmlJsonReBean startAndBlackToUserinfoBySales(HttpServletRequest request, String userinfoIdList,String dataState,String oldDataState) {
		// Applies the caller's new and old states to every existing id. Both states are parsed
		// with Integer.valueOf, so they must be numeric. Missing records are skipped and the
		// response always reports success.
		if (StringUtils.isBlank(userinfoIdList)) {
			logger.error(CODE + ".checkBatchUserinfoByDealer", "param is null");
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
		}
		String[] list = userinfoIdList.split(",");
		for (String userinfoId : list) {
			UmUserinfoReDomainBean userinfo = userServiceRepository.getUserinfo(Integer.valueOf(userinfoId));
			if(null!=userinfo){
				userServiceRepository.updateUserinfoState(Integer.valueOf(userinfoId), Integer.valueOf(dataState), Integer.valueOf(oldDataState),null);
			}
		}
		return new HtmlJsonReBean("操作成功");
	}

	/**
	 * 查询租户下所有的用户
	 * 
	 *
	 */
	@RequestMapping(value = "queryUserinfoPageByToB.json", name = "查询租户下所有的用户")
	@ResponseBody
	public SupQueryResult<UmUserinfoReDomainBean> queryUserinfoPageByToB(HttpServletRequest request) {
		// This and the next two endpoints send the request filters as a fuzzy ordered query and
		// nothing more.
		Map<String, Object> param = assemMapParam(request);
		if (null != param) {
			param.put("order", true);
			param.put("fuzzy", true);
		}
		return userServiceRepository.queryUserinfoPage(param);
	}
	/**
	 * 查询租户下所有的会员
	 *
	 *
	 */
	@RequestMapping(value = "queryUserinfoMemberPageByToB.json", name = "查询租户下所有的会员")
	@ResponseBody
	public SupQueryResult<UmUserinfoReDomainBean> queryUserinfoMemberPageByToB(HttpServletRequest request) {
		Map<String, Object> param = assemMapParam(request);
		if (null != param) {
			param.put("order", true);
			param.put("fuzzy", true);
		}
		return userServiceRepository.queryUserinfoPage(param);
	}
	/**
	 * 查询租户下所有的会员
	 *
	 *
	 */
	@RequestMapping(value = "queryUserinfoMemberPageByToBStr.json", name = "查询租户下所有的会员")
	@ResponseBody
	public SupQueryResult<UmUserinfoReDomainBean> queryUserinfoMemberPageByToBStr(HttpServletRequest request) {
		Map<String, Object> param = assemMapParam(request);
		if (null != param) {
			param.put("order", true);
			param.put("fuzzy", true);
		}
		// Limits the list to dealers whose parent code is the session's userPcode; a null session
		// throws here.
		param.put("userinfoQuality", MemQua.DEALER.getCode());
		UserSession userSession=getUserSession(request);
		param.put("userinfoParentCode", userSession.getUserPcode());
		return userServiceRepository.queryUserinfoPage(param);
	}
	/**
	 * 查询租户下所有的会员
	 *
	 *
	 */
	@RequestMapping(value = "queryUserinfoMemberPageForTO.json", name = "查询租户下所有的会员")
	@ResponseBody
	public SupQueryResult<UmUserinfoReDomainBean> queryUserinfoMemberPageForTO(HttpServletRequest request) {
		Map<String, Object> param = assemMapParam(request);
		if (null != param) {
			param.put("order", true);
			param.put("fuzzy", true);
		}
		return userServiceRepository.queryUserinfoPage(param);
	}

	/**
	 * 查询用户详细信息
	 * 
	 *
	 */
	@RequestMapping(value = "queryUserinfoById.json", name = "查询用户详细信息")
	@ResponseBody
	public UmUserinfoReDomainBean queryUserinfoById(String userinfoId) {
		// The record is assumed to exist. Qualification rows are attached only when the query
		// returns some, so an empty result leaves the field as loaded.
		if (StringUtils.isBlank(userinfoId)) {
			return null;
		}
		UmUserinfoReDomainBean userinfo = userServiceRepository.getUserinfo(Integer.valueOf(userinfoId));
		Map<String, Object> map = new HashMap<>();
		map.put("tenantCode", userinfo.getTenantCode());
		map.put("userinfoCode", userinfo.getUserinfoCode());
		SupQueryResult<UmUserinfoQuaReDomain> umUserinfoQuaReDomainSupQueryResult= umUserinfoQuaServiceRepository.queryUserinfoQuaPage(map);
		if(ListUtil.isNotEmpty(umUserinfoQuaReDomainSupQueryResult.getList())){
			userinfo.setUmUserinfoQuaDomainList(umUserinfoQuaReDomainSupQueryResult.getList());
		}
		return userinfo;

	}

	/**
	 * 更新用户信息
	 *
	 * @param request
	 * @param userinfoserviceDomainBean
	 * @return
	 */
	@RequestMapping(value = "updateUserinfoForUser.json", name = "更新用户信息")
	@ResponseBody
	public HtmlJsonReBean updateUserinfoForUser(HttpServletRequest request, String userinfoserviceDomainBean) {
		// The bean arrives as a JSON string and is parsed with the normal binder before the plain
		// tenant-stamped update. An empty string returns null.
		if (StringUtils.isEmpty(userinfoserviceDomainBean)) {
			logger.error(CODE + ".blockUserinfoByDealer", "param is null");
			return null;
		}
		UmUserinfoDomainBean  userinfoserviceDomain  = JsonUtil.buildNormalBinder().getJsonToObject(userinfoserviceDomainBean,UmUserinfoDomainBean.class);
		return updateUserinfoser(request, userinfoserviceDomain);
	}

	/**
	 * 查询经销商会员分页列表
	 * 
	 *
	 */
	@RequestMapping(value = "queryUserinfoPageByDealer.json", name = "查询经销商会员分页列表")
	@ResponseBody
	public SupQueryResult<UmUserinfoReDomainBean> queryUserinfoPageByDealer(HttpServletRequest request) {
		// Fuzzy ordered query forced to the dealer quality code.
		Map<String, Object> param = assemMapParam(request);
		param.put("userinfoQuality", MemQua.DEALER.getCode());
		param.put("order", true);
		param.put("fuzzy", true);
		return userServiceRepository.queryUserinfoPage(param);
	}

	/**
	 * 更新上级用户
	 * 
	 *
	 */
	@RequestMapping(value = "updateUserinfoDiscode.json", name = "更新上级用户")
	@ResponseBody
	public HtmlJsonReBean updateUserinfoDiscode(HttpServletRequest request, String userinfoCode, String userinfoDiscode) {
		// Both codes are required. The repository receives them with the request tenant to change
		// the member's upper code (discode).
		if (StringUtils.isBlank(userinfoCode) || StringUtils.isBlank(userinfoDiscode)) {
			logger.error(CODE + ".updateUserinfoDiscode", "param is null");
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
		}
		Map<String, Object> map = new HashMap<>();
		map.put("tenantCode", getTenantCode(request));
		map.put("userinfoDiscode", userinfoDiscode);
		map.put("userinfoCode", userinfoCode);
		return userServiceRepository.updateUserinfoDiscode(map);
	}

	/**
	 * 查询用户分页列表-通过分享者代码
	 * 
	 *
	 */
	@RequestMapping(value = "queryUserinfoPageByUserinfoDiscode.json", name = "查询用户分页列表-通过分享者代码")
	@ResponseBody
	public SupQueryResult<UmUserinfoReDomainBean> queryUserinfoPageByUserinfoDiscode(HttpServletRequest request, String userinfoCode) {
		// The argument is only checked for being non-blank. The filter value is whatever
		// assemMapParam stored under "userinfoCode", moved to "userinfoDiscode", so the page lists
		// members whose discode is that code and not the member itself.
		if (StringUtils.isBlank(userinfoCode)) {
			logger.error(CODE + ".queryUserinfoPageByUserinfoDiscode", "param is null");
			return null;
		}
		Map<String, Object> param = assemMapParam(request);
		param.put("userinfoDiscode", param.remove("userinfoCode"));
		param.put("order", true);
		param.put("fuzzy", true);
		return userServiceRepository.queryUserinfoPage(param);
	}

	/**
	 * 查询租户下所有的用户（包含上级用户）
	 * 
	 *
	 */
	@RequestMapping(value = "queryUserinfoPageByDiscode.json", name = "查询租户下所有的用户（包含上级用户）")
	@ResponseBody
	public SupQueryResult<UmUserinfoReDomainBean> queryUserinfoPageByDiscode(HttpServletRequest request) {
		// For each row with a discode, the upper member is loaded by that code and the row's
		// tenant and attached. This costs one query per such row.
		Map<String, Object> param = assemMapParam(request);
		if (null != param) {
			param.put("order", true);
			param.put("fuzzy", true);
		}
		SupQueryResult<UmUserinfoReDomainBean> umUserinfoReDomainBeanSupQueryResult = userServiceRepository.queryUserinfoPage(param);
		List<UmUserinfoReDomainBean> list = umUserinfoReDomainBeanSupQueryResult.getList();
		for (UmUserinfoReDomainBean umUserinfoReDomainBean : list) {
			if (StringUtils.isNotBlank(umUserinfoReDomainBean.getUserinfoDiscode())) {
				UmUserinfoReDomainBean userinfoByCode = userServiceRepository.getUserinfoByCode(umUserinfoReDomainBean.getUserinfoDiscode(), umUserinfoReDomainBean.getTenantCode());
				if (null != userinfoByCode) {
					umUserinfoReDomainBean.setUserinfoDomainBean(userinfoByCode);
				}
			}
		}
		return umUserinfoReDomainBeanSupQueryResult;
	}


	/**
	 * The base export path calls this with the page as JSON. The list is re-serialized and parsed
	 * again to get typed beans. An empty list returns null. A blank template, the
	 * realise/staff/customer group, "ysQua" and "sdx" each build rows differently. Any other
	 * template gives an empty list.
	 */
	@Override
	protected List<Map<String, Object>> makeExcelData(String json, String apiRouter,String excelTemplate) {
		SupQueryResult supQueryResult = JsonUtil.buildNormalBinder().getJsonToObject(json, SupQueryResult.class);
		List<UmUserinfoReDomainBean> umUserinfoReDomainBeanList = JsonUtil.buildNormalBinder().getJsonToList(JsonUtil.buildNormalBinder().toJson(supQueryResult.getList()), UmUserinfoReDomainBean.class);
		if(ListUtil.isEmpty(umUserinfoReDomainBeanList)){
			return null;
		}
		List<Map<String, Object>> mapList = new ArrayList<Map<String, Object>>();
		//默认导出
		if(StringUtils.isBlank(excelTemplate)){
			Map<String, Object> param = new HashMap<>();
			for (UmUserinfoReDomainBean um : umUserinfoReDomainBeanList) {
				Map<String, Object> userinfoMap = JsonUtil.buildNonDefaultBinder().getJsonToMap(JsonUtil.buildNonDefaultBinder().toJson(um),String.class, Object.class);
				Map<String, Object> objectToMap =  coverUserinfoQuality(userinfoMap);
				param.put("tenantCode", um.getTenantCode());
				param.put("userinfoCode", um.getUserinfoCode());
				Map<String, Object> quaValues = new HashMap<>();
				SupQueryResult<UmUserinfoapplyReDomain> umUserinfoapplyReDomainSupQueryResult = userServiceRepository.queryUserinfoapplyPage(param);
				if(ListUtil.isNotEmpty(umUserinfoapplyReDomainSupQueryResult.getList())){
					UmUserinfoapplyReDomain umUserinfoapplyReDomain = umUserinfoapplyReDomainSupQueryResult.getList().get(0);
					Map<String, Object> umUserinfoapplyReDomainToMap = JsonUtil.buildNonDefaultBinder().getJsonToMap(JsonUtil.buildNonDefaultBinder().toJson(umUserinfoapplyReDomain),String.class, Object.class);
					Map<String, Object> stateMap = coverState(umUserinfoapplyReDomainToMap);
					Map<String, Object> userinfoTypeMap = coverUserinfoType(umUserinfoapplyReDomainToMap);
					objectToMap.putAll(stateMap);
					objectToMap.putAll(userinfoTypeMap);
					SupQueryResult<UmUserinfoapplyQuaDomain> qlist = userServiceRepository.queryUserinfoapplyQuaPage(param);
					if (ListUtil.isNotEmpty(qlist.getList())) {
						for (UmUserinfoapplyQuaDomain umUserinfoapplyQuaDomain : qlist.getList()) {
							quaValues.put(umUserinfoapplyQuaDomain.getUserinfoapplyQuaKey(), umUserinfoapplyQuaDomain.getUserinfoapplyQuaVaule());
						}
					}
				}
				// Qualification pairs go in last, so a key equal to a member field name replaces
				// that field in the row.
				objectToMap.putAll(quaValues);
				mapList.add(objectToMap);
			}
		}else if("realise".equals(excelTemplate)|| "staff".equals(excelTemplate)|| "customer".equals(excelTemplate)){
			for (UmUserinfoReDomainBean um : umUserinfoReDomainBeanList) {
				List<UmUserinfoapplyDomain> umUserinfoapplyDomainList = um.getUmUserinfoapplyDomainList();
				boolean flag = false;
				if (ListUtil.isNotEmpty(umUserinfoapplyDomainList)) {
					for (UmUserinfoapplyDomain umUserinfoapplyDomain : umUserinfoapplyDomainList) {
						Map<String, Object> objectDetailToMap = covertMapWtite(umUserinfoapplyDomain);
						if (!flag) {
							Map<String, Object> objectToMap = JsonUtil.buildNonDefaultBinder().getJsonToMap(JsonUtil.buildNonDefaultBinder().toJson(um), String.class, Object.class);
							// Member fields are merged over the apply phone, so a member field
							// named userPhone would replace it in that first row.
							objectDetailToMap.putAll(objectToMap);
							flag = true;
						}
						mapList.add(objectDetailToMap);
					}
				} else {
					Map<String, Object> objectToMap = JsonUtil.buildNonDefaultBinder().getJsonToMap(JsonUtil.buildNonDefaultBinder().toJson(um), String.class, Object.class);
					mapList.add(objectToMap);
				}
			}
		}else if("ysQua".equals(excelTemplate)){
			// ysQua export: the quality is translated and each qualification key/value already
			// attached to the member becomes a column.
			logger.error("umUserinfoReDomainBeanList----+"+ JsonUtil.buildNormalBinder().toJson(umUserinfoReDomainBeanList));
			for (UmUserinfoReDomainBean um : umUserinfoReDomainBeanList) {
				Map<String, Object> userinfoMap = JsonUtil.buildNonDefaultBinder().getJsonToMap(JsonUtil.buildNonDefaultBinder().toJson(um),String.class, Object.class);
				Map<String, Object> objectToMap =  coverUserinfoQuality(userinfoMap);
				Map<String, Object> quaValues = new HashMap<>();
				if(ListUtil.isNotEmpty(um.getUmUserinfoQuaDomainList())){
					for(UmUserinfoQuaReDomain umUserinfoQuaReDomain:um.getUmUserinfoQuaDomainList()){
						quaValues.put(umUserinfoQuaReDomain.getUserinfoQuaKey(), umUserinfoQuaReDomain.getUserinfoQuaVaule());
					}
				}
				objectToMap.putAll(quaValues);
				mapList.add(objectToMap);
			}
		}else if("sdx".equals(excelTemplate)){
			// sdx export: state and type are translated by coverUserinfoStr, and qualification
			// pairs are added as columns as in ysQua.
			for (UmUserinfoReDomainBean um : umUserinfoReDomainBeanList) {
				Map<String, Object> userinfoMap = JsonUtil.buildNonDefaultBinder().getJsonToMap(JsonUtil.buildNonDefaultBinder().toJson(um),String.class, Object.class);
				Map<String, Object> objectToMap =  coverUserinfoStr(userinfoMap);
				Map<String, Object> quaValues = new HashMap<>();
				if(ListUtil.isNotEmpty(um.getUmUserinfoQuaDomainList())){
					for(UmUserinfoQuaReDomain umUserinfoQuaReDomain:um.getUmUserinfoQuaDomainList()){
						quaValues.put(umUserinfoQuaReDomain.getUserinfoQuaKey(), umUserinfoQuaReDomain.getUserinfoQuaVaule());
					}
				}
				objectToMap.putAll(quaValues);
				mapList.add(objectToMap);
			}
		}

		logger.error("mapList-------"+ JsonUtil.buildNormalBinder().toJson(mapList));
		return mapList;
	}
	/**
	 * description; 覆盖dataState与userinfoType属性
	 */
	protected Map<String, Object> coverUserinfoStr(Map<String, Object> map) {
		// String.valueOf accepts numeric or text values. A missing key becomes "null" and is left
		// untouched. dataState "0" becomes "启用" ("enabled"), "1" becomes "禁用" ("disabled"), and
		// userinfoType "2" becomes "公司" ("company"); other values pass through.
		String dataState=String.valueOf(map.get("dataState"));
		String userinfoType=String.valueOf(map.get("userinfoType"));
		if("0".equals(dataState)){
			map.put("dataState","启用");
		}else if("1".equals(dataState)){
			map.put("dataState","禁用");
		}
		if("2".equals(userinfoType)){
			map.put("userinfoType","公司");
		}
		return map;
	}

	/**
	 * description; 写入到excel的数据
	 */
	protected Map<String, Object> covertMapWtite(UmUserinfoapplyDomain umUserReDomainBean) {
		// Only the apply record's phone goes into the row; the other fields come from the member
		// map.
		Map<String, Object> orderMaps = new HashMap<String, Object>();
		orderMaps.put("userPhone", umUserReDomainBean.getUserPhone());
		return orderMaps;
	}

	/**
	 * description; 不做转换，原样返回
	 */
	@Override
	protected Map<String, Object> coverOrderState(Map<String, Object> map) {
		// Overrides the base conversion to leave order-state values as they are.
		return map;
	}
	/**
	 * A missing userinfoapplyDate becomes an explicit key with a null value. dataState 0, 1 and 2
	 * become "pending review", "approved" and "rejected". Anything else becomes "未知状态:" ("unknown
	 * state:") plus the raw value, e.g. 3 gives "未知状态:3". A missing state gives "未知状态:null"
	 * through the 8888 default. A non-numeric value throws.
	 */
	protected Map<String, Object> coverState(Map<String, Object> map) {
		if(null==map.get("userinfoapplyDate")){
			map.put("userinfoapplyDate", null);
		}else{
			map.put("userinfoapplyDate", map.get("userinfoapplyDate"));
		}

		Integer dataState = null == map.get("dataState")?8888:Integer.valueOf(map.get("dataState").toString());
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
				map.put("dataState", "未知状态:"+map.get("dataState"));
				break;
		}
		return map;
	}
	protected Map<String, Object> coverUserinfoType(Map<String, Object> map) {

		// Type 1 becomes "个人" ("personal") and type 2 becomes " 公司" ("company"). A missing type
		// goes through the 8888 default to "未知:null" ("unknown:null"), and other numbers show
		// "未知:" plus the value.
		Integer userinfoType = null == map.get("userinfoType")?8888:Integer.valueOf(map.get("userinfoType").toString());
		switch (userinfoType) {

			case 1:
				map.put("userinfoType", "个人");
				break;
			case 2:
				map.put("userinfoType", " 公司");
				break;
			default:
				map.put("userinfoType", "未知:"+map.get("userinfoType"));
				break;
		}
		return map;
	}
	/**
	 * description; 覆盖userinfoQuality属性
	 */
	protected Map<String, Object> coverUserinfoQuality(Map<String, Object> map) {
		// Only exact values are translated: "buy" to "买家" ("buyer") and "merchant" to "卖家"
		// ("seller"). A combined value such as "buy,merchant", or a missing key read as "null", is
		// left as it is.
		String userinfoQuality=String.valueOf(map.get("userinfoQuality"));
		if(StringUtils.isNotBlank(userinfoQuality)){
			if(userinfoQuality.equals("buy")){
				map.put("userinfoQuality","买家");
			}
			if(userinfoQuality.equals("merchant")){
				map.put("userinfoQuality","卖家");
			}
		}
		return map;
	}

	/**
	 * 批量更新用户父级代码
	 *
	 * @param request
	 * @param userinfoIdStr,userinfoParentName,userinfoParentCode
	 * @return
	 */
	@RequestMapping(value = "updateBatchUserinfoParent.json", name = "批量更新用户父级代码")
	@ResponseBody
	public HtmlJsonReBean updateBatchUserinfoParent(HttpServletRequest request, String userinfoIdStr,
													String userinfoParentName,String userinfoParentCode) {
		// All three arguments are required. Each comma-separated id is loaded, given the new
		// parent name and code, and saved in full. Only the last save's result is returned, so an
		// earlier failure is not reported. A missing id throws at the setter.
		if(StringUtils.isBlank(userinfoIdStr)|| StringUtils.isBlank(userinfoParentName)|| StringUtils.isBlank(userinfoParentCode)){
			logger.error("um.userserviceinfo.con.updateInsurancelistStateBatch", "param is null");
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
		}
		String[] split = userinfoIdStr.split(",");
		HtmlJsonReBean htmlJsonReBean = new HtmlJsonReBean();

		for(String userinfoId:split){
			UmUserinfoReDomainBean userinfo = userServiceRepository.getUserinfo(Integer.valueOf(userinfoId));
			userinfo.setUserinfoParentName(userinfoParentName);
			userinfo.setUserinfoParentCode(userinfoParentCode);
			htmlJsonReBean = userServiceRepository.updateUserinfo(userinfo);
		}
		return htmlJsonReBean;
	}

	/**
	 * Standalone check of the substring test on "buy,merchant". It prints "33111" because the
	 * sample contains "merchant".
	 */
	public static void main(String[] args) {
		String userinfoQuality="buy,merchant";
		if(StringUtils.isNotBlank(userinfoQuality)){
			boolean status = userinfoQuality.contains("merchant");
			if(status){
				System.out.println("33111");
			}else{
				System.out.println("33");
			}
		}

	}

	/**
	 * 批量添加部门
	 *
	 * @param request
	 * @param paramStr
	 * @return
	 */
	@RequestMapping(value = "addUserinfo.json", name = "批量添加部门")
	@ResponseBody
	public HtmlJsonReBean saveGoods(HttpServletRequest request, String paramStr) {
		// Mapped as addUserinfo.json: paramStr is a JSON array of member beans. Each gets the
		// request tenant before saveGoodsList stores them together. The response is an empty
		// success bean whatever the save returns.
		if (StringUtils.isEmpty(paramStr)) {
			logger.error(CODE + ".saveResourceGoodsForMem", "param is null");
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
		}
		UserSession userSession = this.getUserSession(request);
		if (null == userSession) {
			logger.error(CODE + ".saveResourceGoodsForMem", "userSession is null");
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
		}
		String tenantCode = getTenantCode(request);
		List<UmUserinfoDomainBean> userinfoList=JsonUtil.buildNonDefaultBinder().getJsonToList(paramStr, UmUserinfoDomainBean.class);
		if (userinfoList == null) {
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "goods is null");
		}
		for (UmUserinfoDomainBean umUserinfoDomainBean:userinfoList){
			umUserinfoDomainBean.setTenantCode(tenantCode);

		}
		userServiceRepository.saveGoodsList(userinfoList);
		return new HtmlJsonReBean();
	}

	@RequestMapping(value = "numberOfStores.json",name = "入住门店数- 分销商")
	@ResponseBody
	public SupQueryResult numberOfStores(HttpServletRequest request){
		// Counts dealers under the merchant code with isLogin "1". Each row's userinfoEdate is
		// compared as a day with today and yesterday. Rows without an Edate are skipped and left
		// out of allStore. Example: Edates today, today, yesterday and null give today 2,
		// yesterday 1, all 3.
		Map<String, Object> paramMap = assemMapParam(request);
		paramMap.put("userinfoParentCode", getMerchantCode(request));
		paramMap.put("isLogin", "1");
		paramMap.put("userinfoQuality",MemQua.DEALER.getCode());
		logger.error(CODE+".numberOfStores.PARAMMAP IS",paramMap);
		List<UmUserinfoReDomainBean> list = userServiceRepository.queryUserinfoPage(paramMap).getList();
		if(ListUtil.isEmpty(list)){
			logger.error(CODE+".numberOfStores","list is null");
			return new SupQueryResult();
		}
		logger.error(CODE+".numberOfStores","list is "+list.size());
		int todayStore =0;
		int yesterdayStore =0;
		int allStore =0;
		for(UmUserinfoReDomainBean umUserinfoReDomainBean :list){
			if(umUserinfoReDomainBean.getUserinfoEdate() == null){
				logger.error(CODE+".numberOfStores","umUserinfoReDomainBean is "+umUserinfoReDomainBean.getUserinfoId());
				continue;
			}
			Date userinfoEdate = umUserinfoReDomainBean.getUserinfoEdate();
			logger.error("==============", userinfoEdate);
			Map<String, Object> dataMap = getDataMap(userinfoEdate);
			logger.error(CODE+".numberOfStores.dataMap","dataMap is "+dataMap);
			String storeDate = (String) dataMap.get("storeDate");
			String nowDate = (String) dataMap.get("nowDate");
			String yeDate = (String) dataMap.get("yeDate");
			// Both sides use the "yyyy-MM-dd" format, so an equal string comparison means the same
			// calendar day.
			int i =  storeDate.compareTo(nowDate);
			if(i==0){
				todayStore += 1;
			}
			int j =  storeDate.compareTo(yeDate);
			if(j==0){
				yesterdayStore += 1;
			}
			allStore += 1;
		}
		// The counts go back as a one-element list with total 1.
		ReportFormDomain reportFormDomain = new ReportFormDomain();
		reportFormDomain.setTodayStore(todayStore);
		reportFormDomain.setYesterdayStore(yesterdayStore);
		reportFormDomain.setAllStore(allStore);
		SupQueryResult supQueryResult = new SupQueryResult();
		List resultList = new ArrayList();
		resultList.add(reportFormDomain);
		supQueryResult.setList(resultList);
		supQueryResult.setTotal(resultList.size());
		return supQueryResult;
	}
	/**
	 * Formats the given date and now with "yyyy-MM-dd" and gets yesterday from
	 * DateUtil.getAfterDate(now, -1, same pattern). All three strings share the format, so they
	 * can be compared as text.
	 */
	public Map<String,Object> getDataMap(Date data){
		Date nowDate = new Date();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		String nowDateStr = sdf.format(nowDate);
		String dateStr = sdf.format(data);
		Map dateMap = new HashMap<String,Object>();
		dateMap.put("storeDate",dateStr);
		String afterDate = DateUtil.getAfterDate(nowDate, -1, "yyyy-MM-dd");
		dateMap.put("yeDate",afterDate);
		dateMap.put("nowDate", nowDateStr);
		logger.error(CODE+".numberOfStores.dateMap","dateMap is "+dateMap);
		return dateMap;
	}


	/**
	 * 查询用户账户分页列表
	 *
	 *
	 */
	@RequestMapping(value = "queryUserinfoAccountPage.json", name = "查询用户账户分页列表")
	@ResponseBody
	public SupQueryResult<UmUserinfoReDomainBean> queryUserinfoAccountPage(HttpServletRequest request) {
		// The fuzzy page is enriched with account balances. An empty page makes the helper return
		// null.
		Map<String, Object> param = assemMapParam(request);
		if (null != param) {
			param.put("order", true);
			param.put("fuzzy", true);
		}
		SupQueryResult<UmUserinfoReDomainBean> umUserinfoReDomainBeanSupQueryResult= userServiceRepository.queryUserinfoPage(param);
		return changeUserInfoBasicResultCom(umUserinfoReDomainBeanSupQueryResult,null);
	}
	/**
	 * One account query per member with no type filter. The results are keyed by faccountType, so
	 * a second account of the same type replaces the first.
	 */
	private Map<String,VdFaccountInfo> getVd(String memberCode,String tenantCode,String faccountType) {
		List<VdFaccountInfo> vdList = vdFaccountServiceRepository.queryOuterFaccount(memberCode, faccountType, tenantCode);
		Map<String,VdFaccountInfo> account = new HashMap<>();
		if (null != vdList && !vdList.isEmpty()) {
			for (VdFaccountInfo v : vdList) {
				account.put(v.getFaccountType(), v);
			}
		}
		return account;
	}
	/**
	 * Picks the account type codes from the member code's first character: "2" gives 201/202,
	 * anything else 101/102 (the third code is set but not read). A member is enriched only when
	 * both of its accounts exist with non-empty subset lists. A non-blank ftype skips enrichment;
	 * the only caller passes null.
	 */
	private SupQueryResult<UmUserinfoReDomainBean> changeUserInfoBasicResultCom(SupQueryResult<UmUserinfoReDomainBean> umUserinfoReDomainBeanSupQueryResult,String ftype){
		if(ListUtil.isEmpty(umUserinfoReDomainBeanSupQueryResult.getList())){
			return null;
		}
		String memberCode=null;
		String type=null;
		String basic=null;
		String frozen=null;
        String jifen=null;
		String tenantCode=null;
		Map<String,VdFaccountInfo> vd=null;
		List<VdFaccountOuterSubsetDomain> basics=null;
		List<VdFaccountOuterSubsetDomain> frozens=null;
		List<VdFaccountOuterSubsetDomain> jifens=null;
		Map<String,String> mapStr=new HashMap<>();
		for(UmUserinfoReDomainBean umUserinfoReDomainBean:umUserinfoReDomainBeanSupQueryResult.getList()){
			memberCode=umUserinfoReDomainBean.getUserinfoCode();
			// substring(0,1) needs a non-empty userinfoCode; an empty code throws.
			type=memberCode.substring(0,1);
			basic="101";
			frozen="102";
			jifen="103";
			if("2".equals(type)){
				basic="201";
				frozen="202";
				jifen="203";
			}
			tenantCode=umUserinfoReDomainBean.getTenantCode();
			vd=this.getVd(memberCode,tenantCode,null);
			if(MapUtil.isNotEmpty(vd)&&StringUtils.isBlank(ftype)){
				if(null==vd.get(basic)||null==vd.get(frozen)){

				}else{
					basics=vd.get(basic).getSubsetList();
					frozens=vd.get(frozen).getSubsetList();
					if(ListUtil.isEmpty(basics)||ListUtil.isEmpty(frozens)){

					}else{
						// vdBasicSum adds the basic account's fund-type "01" amounts, frozenSum
						// adds the frozen account's "02" amounts, and vdSum adds both. Example:
						// basic subsets 01:100 and 03:50 and frozen 02:20 give 100, 20 and 120.
						BigDecimal vdSum=new BigDecimal(0);
						BigDecimal vdBasicSum=new BigDecimal(0);
						BigDecimal frozenSum=new BigDecimal(0);
						for(VdFaccountOuterSubsetDomain vdFaccountOuterSubsetDomain:basics){
							if("01".equals(vdFaccountOuterSubsetDomain.getFundType())){
								if(null!=vdFaccountOuterSubsetDomain.getFaccountAmount()){
									vdBasicSum=vdBasicSum.add(vdFaccountOuterSubsetDomain.getFaccountAmount());
									vdSum=vdSum.add(vdFaccountOuterSubsetDomain.getFaccountAmount());
								}
								// mapStr is shared across rows and subsets, and its three keys are
								// overwritten before each count call. A later "01" subset's totals
								// replace an earlier one's on the bean.
								mapStr.put("faccountOuterNo",vdFaccountOuterSubsetDomain.getFaccountOuterNo());
								mapStr.put("tenantCode",tenantCode);
								mapStr.put("fundType","01");
								HtmlJsonReBean htmlJsonReBean = vdFaccountServiceRepository.countFaccountInDt(mapStr);
								if(null !=htmlJsonReBean.getDataObj()){
									Map<String, Object> map = JsonUtil.buildNormalBinder().getJsonToMap(htmlJsonReBean.getDataObj().toString(),String.class, Object.class);
									if(null!=map.get("addTo")){
										// Totals are scaled to two decimals with HALF_DOWN, so
										// 12.345 becomes 12.34 and 12.346 becomes 12.35.
										BigDecimal addTo =new BigDecimal(map.get("addTo").toString()).setScale(2, RoundingMode.HALF_DOWN);
										umUserinfoReDomainBean.setAddTo(addTo);
									}
									if(null!=map.get("reduce")){
										BigDecimal reduce =new BigDecimal(map.get("reduce").toString()).setScale(2, RoundingMode.HALF_DOWN);
										umUserinfoReDomainBean.setReduce(reduce);
									}
								}
							}
						}
						for(VdFaccountOuterSubsetDomain vdFaccountOuterSubsetDomain:frozens){
							if("02".equals(vdFaccountOuterSubsetDomain.getFundType())){
								if(null!=vdFaccountOuterSubsetDomain.getFaccountAmount()) {
									vdSum = vdSum.add(vdFaccountOuterSubsetDomain.getFaccountAmount());
								}
								if(null!=vdFaccountOuterSubsetDomain.getFaccountAmount()){
									frozenSum=frozenSum.add(vdFaccountOuterSubsetDomain.getFaccountAmount());
								}
							}
							// The frozen count runs for every frozen subset, not only fund type
							// "02", always with fundType "02". The last call with data sets
							// addToStr and reduceStr.
							mapStr.put("faccountOuterNo",vdFaccountOuterSubsetDomain.getFaccountOuterNo());
							mapStr.put("tenantCode",tenantCode);
							mapStr.put("fundType","02");
							HtmlJsonReBean htmlJsonReBean = vdFaccountServiceRepository.countFaccountInDt(mapStr);
							if(null !=htmlJsonReBean.getDataObj()){
								Map<String, Object> map = JsonUtil.buildNormalBinder().getJsonToMap(htmlJsonReBean.getDataObj().toString(),String.class, Object.class);
								if(null!=map.get("addTo")){
									BigDecimal addToStr =new BigDecimal(map.get("addTo").toString()).setScale(2, RoundingMode.HALF_DOWN);
									umUserinfoReDomainBean.setAddToStr(addToStr);
								}
								if(null!=map.get("reduce")){
									BigDecimal reduceStr =new BigDecimal(map.get("reduce").toString()).setScale(2, RoundingMode.HALF_DOWN);
									umUserinfoReDomainBean.setReduceStr(reduceStr);
								}
							}
						}
						umUserinfoReDomainBean.setVdSum(vdSum);
						umUserinfoReDomainBean.setVdBasicSum(vdBasicSum);
						umUserinfoReDomainBean.setVdFrozenSum(frozenSum);
					}
				}
			}
		}

		return umUserinfoReDomainBeanSupQueryResult;
	}

	/**
	 * 待处理入住门店数-分销商
	 *
	 * @param request
	 * @return
	 */
	@RequestMapping(value = "queryHandleStoreNum.json", name = "待处理入住门店数-分销商")
	@ResponseBody
	public SupQueryResult<UmUserinfoReDomainBean> queryHandleStoreNum(HttpServletRequest request) {
		// The total is the size of the returned list, so paging keys in the request bound it. The
		// result carries the total only, with no list.
		Map<String, Object> param = assemMapParam(request);
		if (null != param) {
			param.put("order", true);
			param.put("fuzzy", true);
		}
		int num = 0;
		List<UmUserinfoReDomainBean> list = userServiceRepository.queryUserinfoPage(param).getList();
		if (ListUtil.isNotEmpty(list)) {
			num = list.size();
		}
		SupQueryResult supQueryResult = new SupQueryResult();
		supQueryResult.setTotal(num);
		return supQueryResult;
	}

	/**
	 * 待处理入住门店数-平台
	 *
	 * @param request
	 * @return
	 */
	@RequestMapping(value = "queryHandleStoreNumPlat.json", name = "待处理入住门店数-平台")
	@ResponseBody
	public SupQueryResult<UmUserinfoReDomainBean> queryHandleStoreNumPlat(HttpServletRequest request) {
		// Platform count for dealers with userinfoTestsync "0". Without a dataState in the
		// request, states "1,2,3" are counted. The total is again the size of the returned list.
		Map<String, Object> param = assemMapParam(request);
		if (null != param) {
			param.put("order", true);
			param.put("fuzzy", true);
			param.put("userinfoQuality", MemQua.DEALER.getCode());
			param.put("userinfoTestsync", "0");
			if (null == param.get("dataState")) {
				param.put("dataStateStr", "1,2,3");
			}
		}
		int num = 0;
		List<UmUserinfoReDomainBean> list = userServiceRepository.queryUserinfoPage(param).getList();
		if (ListUtil.isNotEmpty(list)) {
			num = list.size();
		}
		SupQueryResult supQueryResult = new SupQueryResult();
		supQueryResult.setTotal(num);
		return supQueryResult;
	}

	@RequestMapping(value = "queryUserinfoservicePageRule.json", name = "查询用户会员分页列表")
	@ResponseBody
	public SupQueryResult<UmUserinfoReDomainBean> queryUserinfoservicePageRule(HttpServletRequest request) {
		// For each row whose qualityQtypeCode is "1", userinfoOpcode is set to flagSettingPro from
		// the first "exchangerate" flag setting. That query has no tenant filter, runs once per
		// matching row and needs at least one setting. An empty page returns a new empty result.
		SupQueryResult<UmUserinfoReDomainBean> umUserinfoReDomainBeanSupQueryResult = queryUserinfoByCommon(request, null, "");
		if (null == umUserinfoReDomainBeanSupQueryResult) {
			return null;
		}
		List<UmUserinfoReDomainBean> umUserinfoReDomainBeans=umUserinfoReDomainBeanSupQueryResult.getList();
		if(ListUtil.isEmpty(umUserinfoReDomainBeans)){
			return new SupQueryResult();
		}
		for(UmUserinfoReDomainBean userinfo:umUserinfoReDomainBeans){
			if("1".equals(userinfo.getQualityQtypeCode())){
				Map ddmap =new HashMap();
				ddmap.put("flagSettingCode", "exchangerate");
				SupQueryResult<DdFalgSettingReDomain> ddFalgSettingReDomainSupQueryResult=ddFalgSettingServiceRepository.queryFalgSettingPage(ddmap);
				DdFalgSettingReDomain ddFalgSettingReDomain = ddFalgSettingReDomainSupQueryResult.getList().get(0);
				userinfo.setUserinfoOpcode(ddFalgSettingReDomain.getFlagSettingPro());
			}
		}
		return umUserinfoReDomainBeanSupQueryResult;
	}


	@RequestMapping(value = "getUpmupointsByUser.json", name = "获取当前登录者积分")
	@ResponseBody
	public MemberInfoDomain getUpmupointsByUser(HttpServletRequest request) {
		// Needs a session with a userinfoOcode and returns that member's info from the repository.
		// Otherwise it logs the session as JSON and returns an empty MemberInfoDomain.
		UserSession userSession = getUserSession(request);
		MemberInfoDomain memberInfoDomain = new MemberInfoDomain();
		if (null != userSession && null != userSession.getUserinfoOcode()) {
			return userServiceRepository.queryMemberInfoByMemId(userSession.getUserinfoOcode(), userSession.getTenantCode());
		} else {
			logger.error("um.userserviceinfo.con.getUpmupointsByLoyalty", JsonUtil.buildNormalBinder().toJson(userSession));
			return memberInfoDomain;
		}
	}

	/**
	 * 更新用户会员（客户列表）
	 * @param request
	 * @param userinfoDomainBean
	 * @return
	 */
	@RequestMapping(value = "updateUserinfoCompany.json", name = "更新用户会员（客户列表）")
	@ResponseBody
	public HtmlJsonReBean updateUserinfo(HttpServletRequest request, UmUserinfoDomainBean userinfoDomainBean) {
		// Mapped as updateUserinfoCompany.json. The login user is found through the phone stored
		// on the member, not the phone in the bean. That user's nickname becomes the bean's
		// companyShortname and is saved before the member itself. Both lookups must find a row.
		if (null == userinfoDomainBean) {
			logger.error(CODE + ".updateUserinfoCompany", "param is null");
			return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
		}
		String tenantCode = getTenantCode(request);
		userinfoDomainBean.setTenantCode(tenantCode);
		UmUserinfoDomain userinfo = userServiceRepository.getUserinfoByCode(userinfoDomainBean.getUserinfoCode(), tenantCode);
		UmUserDomainBean user = userServiceRepository.getUserByUserPhone(userinfo.getUserinfoPhone(), tenantCode);
		user.setUserNickname(userinfoDomainBean.getCompanyShortname());
		userServiceRepository.updateUser(user);
		return userServiceRepository.updateUserinfo(userinfoDomainBean);
	}

	/**
	 * 统计用户数量
	 * @param request
	 * @return
	 */
	@RequestMapping(value = "getCountUserinfo.json", name = "统计用户数量")
	@ResponseBody
	public HtmlJsonReBean getCountUserinfo(HttpServletRequest request,Integer userinfoType) {
		// Counts dealer members with userinfoBtateBlak 0, skipping rows without a phone. Type 1
		// counts as personal and type 2 as enterprise; other types are not counted. Example: types
		// 1, 2, 2 and 3 with phones give personal 1 and enterprise 2.
		Map<String, Object> param = assemMapParam(request);
		param.put("userinfoBtateBlak", 0);
		param.put("userinfoQuality", MemQua.DEALER.getCode());
		Integer personal=0;
		Integer enterprise=0;
		SupQueryResult<UmUserinfoReDomainBean> supUserinfo=userServiceRepository.queryUserinfoPage(param);
		for(UmUserinfoReDomainBean umUserinfoReDomainBean:supUserinfo.getList()){
			if (StringUtils.isEmpty(umUserinfoReDomainBean.getUserinfoPhone()))
				continue;
			if(1==umUserinfoReDomainBean.getUserinfoType()){
				personal=personal+1;
			} else if(2==umUserinfoReDomainBean.getUserinfoType()){
				enterprise=enterprise+1;
			} else {

			}
		}
		Map<String,Object> counts=new HashMap<>();
		counts.put("personal",personal);
		counts.put("enterprise",enterprise);
		return new HtmlJsonReBean(counts);
	}
}
