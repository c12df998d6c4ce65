/*
 * Exposes JSON endpoints under /web/um/userSupplier for supplier members, which are user info
 * records marked with userinfoQuality "supplier", and hands storage to UserServiceRepository.
 * Creating a supplier first looks up the tenant's role named "供应商", then registers the user info
 * through sendOpenUserinfo. Only when that call succeeds does it write a channel record through
 * DisChannelServiceRepository, with the logged-in member's company as the parent and the new
 * supplier as the child. The create, update and duplicate-check paths take the tenant code from
 * the request. Reads, deletes, state toggles and paged queries are single repository calls, each
 * behind a null or blank check.
 */
package com.altelio.laser.controller.um.controller;

import com.altelio.laser.controller.core.auth.UserSession;
import com.altelio.laser.controller.core.bean.HtmlJsonReBean;
import com.altelio.laser.controller.facade.dis.domain.DisChannelDomain;
import com.altelio.laser.controller.facade.dis.repository.DisChannelServiceRepository;
import com.altelio.laser.controller.facade.um.domain.UmUserDomainBean;
import com.altelio.laser.controller.facade.um.domain.UmUserReDomainBean;
import com.altelio.laser.controller.facade.um.domain.UmUserinfoDomainBean;
import com.altelio.laser.controller.facade.um.domain.UmUserinfoReDomainBean;
import com.altelio.laser.controller.facade.um.repository.UserServiceRepository;
import com.altelio.laser.controller.facade.up.domain.UpRoleReDomainBean;
import com.altelio.laser.controller.facade.up.repository.RoleServiceRepository;
import com.altelio.laser.controller.springmvc.SpringmvcController;
import com.talvibex.laser.service.suppercore.transformer.SupQueryResult;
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
 * UM_USERINFO(用户信息档案) 即供应商会员-Con层
 */

@Controller
@RequestMapping(value = "/web/um/userSupplier", name = "供应商会员")
public class UserSupplierCon extends SpringmvcController {
    /**
     * Prefix for logger keys; each method appends its own name, for example "um.userSupplier.con"
     * + ".saveUserSupplier".
     */
    private static String CODE = "um.userSupplier.con";
    /**
     * Serves every endpoint here: user info create, lookup, update, delete, state change and paged
     * queries.
     */
    @Autowired
    private UserServiceRepository userServiceRepository;

    /**
     * Used only by saveUserSupplier, to add the channel record after a supplier is created.
     */
    @Autowired
    private DisChannelServiceRepository disChannelServiceRepository;

    /**
     * Used only by saveUserSupplier, to resolve the supplier role code by role name within the
     * tenant.
     */
    @Autowired
    private RoleServiceRepository roleServiceRepository;

    /**
     * Supplies the context name "userSupplier" to the base controller.
     */
    @Override
    protected String getContext() {
        return "userSupplier";
    }


    /**
     * Binds the form fields into umUserDomainBean and returns the channel save result on success,
     * or an ERRORCODE bean on failure.
     */
    @RequestMapping(value = "saveUserSupplier.json", name = "增加供应商会员")
    @ResponseBody
    public HtmlJsonReBean saveUserSupplier(HttpServletRequest request, UmUserDomainBean umUserDomainBean) {

        // A null bean is logged and answered with ERRORCODE and the message "null" before any role
        // lookup or write.
        if (null == umUserDomainBean) {
            this.logger.error(CODE + ".saveUserSupplier", "umUserDomainBean is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }
        String tenantCode = getTenantCode(request);
        // Filters roles by exact name plus tenant code, so the matching role of the caller's own
        // tenant is found.
        Map<String, Object> roleMap = new HashMap<>();
        roleMap.put("roleName", "供应商");
        roleMap.put("tenantCode", tenantCode);
        SupQueryResult<UpRoleReDomainBean> roleList = roleServiceRepository.queryUpRoleList(roleMap);
        // When at least one role matches, the first entry in list order supplies the role code.
        // With no match, the else branch registers the supplier without setting a role code. That
        // role code is the only difference between the two branches.
        if (null != roleList && roleList.getList().size() > 0) {
            UpRoleReDomainBean upRoleReDomainBean = roleList.getList().get(0);
            umUserDomainBean.setTenantCode(tenantCode);

            umUserDomainBean.setRoleCode(upRoleReDomainBean.getRoleCode());

            // Both branches set userType 0 and quality "supplier"; the queries below select
            // suppliers by that quality.
            umUserDomainBean.setUserType(0);
            //设置用户品控 供应商supplier
            umUserDomainBean.setUserinfoQuality("supplier");

            // A null result or any sysRecode other than SUCCESSCODE returns "添加公司失败", and no
            // channel record is written.
            HtmlJsonReBean supplier = userServiceRepository.sendOpenUserinfo(umUserDomainBean);
            if (null == supplier) {
                return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "添加公司失败");

            } else {
                if (!supplier.getSysRecode().equals(HtmlJsonReBean.SUCCESSCODE)) {
                    return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "添加公司失败");
                }

            }
            // On success, dataObj carries the new user info code, which becomes the child company
            // code of the channel.
            String userinfoCode = supplier.getDataObj().toString();

            //          供应商会员成功之后-->站点\渠道   自动增加一条渠道记录

            UserSession userSession = getUserSession(request);
            // The channel takes the new supplier's company name as its name, channelType "0" and
            // channelSort "1". The member fields describe the logged-in user as the parent.
            DisChannelDomain disChannelDomain = new DisChannelDomain();
            disChannelDomain.setChannelName(umUserDomainBean.getUserinfoCompname());
            disChannelDomain.setChannelType("0");             //非线上
            disChannelDomain.setChannelSort("1");          //默认1级
            disChannelDomain.setProappCode(getProappCode(request));
            disChannelDomain.setMemberCode(userSession.getUserPcode());
            disChannelDomain.setMemberCode(userSession.getUserPcode());
            // Looks up the company name of the logged-in user by its user pcode within the same
            // tenant.
            UmUserinfoReDomainBean umUserinfo = userServiceRepository.getUserinfoByCode(userSession.getUserPcode(), tenantCode);       //先根据当前登陆人获取所属公司名称
            disChannelDomain.setMemberName(umUserinfo.getUserinfoCompname());          //登陆人公司名称
            disChannelDomain.setMemberMcode(userSession.getUserPcode());           //渠道人所属公司code
            disChannelDomain.setMemberMname(userSession.getUserName());            //登陆人名称
            disChannelDomain.setMemberCcode(userinfoCode);            //子渠道人所属公司code
            disChannelDomain.setMemberCname(umUserDomainBean.getUserinfoCompname());            //子渠道人所属公司名称
            disChannelDomain.setTenantCode(tenantCode);
            // The response is the channel save result. If this save fails after the supplier was
            // registered, the caller sees the channel failure.
            HtmlJsonReBean channel = disChannelServiceRepository.saveChannel(disChannelDomain);

            return channel;


        } else {


            // Reached when no "供应商" role exists for the tenant. The steps match the branch above,
            // minus the role code.
            umUserDomainBean.setTenantCode(tenantCode);

            umUserDomainBean.setUserType(0);

            umUserDomainBean.setUserinfoQuality("supplier");

            // Same failure handling as the role branch: a null result or a non-success code stops
            // before the channel write.
            HtmlJsonReBean supplier = userServiceRepository.sendOpenUserinfo(umUserDomainBean);
            if (null == supplier) {
                return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "添加公司失败");

            } else {
                if (!supplier.getSysRecode().equals(HtmlJsonReBean.SUCCESSCODE)) {
                    return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "添加公司失败");
                }

            }
            String userinfoCode = supplier.getDataObj().toString();

            //          供应商会员成功之后-->站点\渠道   自动增加一条渠道记录

            UserSession userSession = getUserSession(request);
            // Builds the same channel record as the role branch: the logged-in user's company is
            // the parent and the new supplier is the child.
            DisChannelDomain disChannelDomain = new DisChannelDomain();
            disChannelDomain.setChannelName(umUserDomainBean.getUserinfoCompname());
            disChannelDomain.setChannelType("0");             //非线上
            disChannelDomain.setChannelSort("1");          //默认1级
            disChannelDomain.setProappCode(getProappCode(request));
            disChannelDomain.setMemberCode(userSession.getUserPcode());
            UmUserinfoReDomainBean umUserinfo = userServiceRepository.getUserinfoByCode(userSession.getUserPcode(), tenantCode);       //先根据当前登陆人获取所属公司名称
            disChannelDomain.setMemberName(umUserinfo.getUserinfoCompname());          //登陆人公司名称
            disChannelDomain.setMemberMcode(userSession.getUserPcode());           //渠道人所属公司code
            disChannelDomain.setMemberMname(userSession.getUserName());            //登陆人名称
            disChannelDomain.setMemberCcode(userinfoCode);            //子渠道人所属公司code
            disChannelDomain.setMemberCname(umUserDomainBean.getUserinfoCompname());            //子渠道人所属公司名称
            disChannelDomain.setTenantCode(tenantCode);
            HtmlJsonReBean channel = disChannelServiceRepository.saveChannel(disChannelDomain);

            // Returns the channel save result, not the user info result.
            return channel;
        }
    }

    /**
     * Checks a company name and a login phone against the tenant's existing records before
     * registration.
     */
    @RequestMapping(value = "supplierJudgeRegister.json", name = "判断注册信息是否重复")
    @ResponseBody
    public HtmlJsonReBean supplierJudgeRegister(HttpServletRequest request,String userinfoCompname,String userPhone){//公司名称,手机号
        // The only filter is the tenant code, so each check compares against the whole list that
        // the query returns for this tenant.
        Map<String, Object> param =new HashMap<String, Object>();
        param.put("tenantCode",getTenantCode(request));
        // A blank company name skips the name check entirely; the same applies to a blank phone
        // below.
        if(StringUtils.isNotBlank(userinfoCompname)){
            List<String> checkuserinfolist=new ArrayList<String>();
            SupQueryResult<UmUserinfoReDomainBean> userinfoResult = userServiceRepository.queryUserinfoPage(param);
            List<UmUserinfoReDomainBean> userinfoList=userinfoResult.getList();
            for (UmUserinfoReDomainBean umUserinfoReDomainBean : userinfoList) {
                checkuserinfolist.add(umUserinfoReDomainBean.getUserinfoCompname());
            }
            // An exact List.contains match. The name is checked first, so when both clash only
            // "供应商已存在" is returned.
            if(checkuserinfolist.contains(userinfoCompname)){
                return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE,"供应商已存在");
            }
        }

        if(StringUtils.isNotBlank(userPhone)){
            List<String> checkuserlist=new ArrayList<String>();
            // A second query, this time over user accounts rather than user info, compares phones
            // across the tenant.
            SupQueryResult<UmUserReDomainBean> userResult = userServiceRepository.queryUserPage(param);
            List<UmUserReDomainBean> userList=userResult.getList();
            for (UmUserReDomainBean userDomainBean : userList) {
                checkuserlist.add(userDomainBean.getUserPhone());
            }
            if(checkuserlist.contains(userPhone)){
                return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE,"登陆手机号已经注册");
            }
        }
        // A default HtmlJsonReBean means no clash was found, or both inputs were blank.
        return new HtmlJsonReBean();
    }

    @RequestMapping(value = "getUserSupplier.json", name = "获取供应商会员信息")
    @ResponseBody
    public UmUserinfoReDomainBean getUserUserSupplier(Integer userinfoId) {
        // When StringUtils.isBlank judges the id blank, it logs and returns an empty body instead
        // of querying.
        if (StringUtils.isBlank(userinfoId)) {
            this.logger.error(CODE + ".getUserSupplier", "param is null");
            return null;
        }
        return userServiceRepository.getUserinfo(userinfoId);
    }


    @RequestMapping(value = "updateUserSupplier.json", name = "更新供应商会员")
    @ResponseBody
    public HtmlJsonReBean updateUserSupplier(HttpServletRequest request, UmUserinfoDomainBean umUserinfoDomainBean) {
        if (null == umUserinfoDomainBean) {
            this.logger.error(CODE + ".updateUserSupplier", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }

        // Always replaces any bound tenant code with the one from the request before the update.
        umUserinfoDomainBean.setTenantCode(getTenantCode(request));

        return userServiceRepository.updateUserinfo(umUserinfoDomainBean);
    }

    @RequestMapping(value = "deleteUserSupplier.json", name = "删除供应商会员")
    @ResponseBody
    public HtmlJsonReBean deleteUserSupplier(Integer userinfoId) {
        // A blank id is logged and answered with ERRORCODE "null"; otherwise the delete result
        // passes straight through.
        if (StringUtils.isBlank(userinfoId)) {
            this.logger.error(CODE + ".deleteUserSupplier", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }

        return userServiceRepository.deleteUserinfo(userinfoId);
    }

    /**
     * A fuzzy, ordered page of supplier user info, built from the request parameters.
     */
    @RequestMapping(value = "queryUserSupplierPage.json", name = "查询供应商会员分页列表")
    @ResponseBody
    public SupQueryResult<UmUserinfoReDomainBean> queryUserSupplierPage(HttpServletRequest request) {
        Map<String, Object> param = assemMapParam(request);

        // If assemMapParam returns null, null goes to the repository without the supplier filter.
        if (null != param) {
            param.put("order", true);
            param.put("fuzzy", true);
            param.put("userinfoQuality", "supplier");        //供应商
        }

        return userServiceRepository.queryUserinfoPage(param);
    }

    /**
     * Sends the same parameters as queryUserSupplierPage; only the mapped URL differs.
     */
    @RequestMapping(value = "queryUserSupplierFroRepRel.json", name = "查询供应商会员分页列表-平台代发")
    @ResponseBody
    public SupQueryResult<UmUserinfoReDomainBean> queryUserSupplierFroRepRel(HttpServletRequest request) {
        Map<String, Object> param = assemMapParam(request);

        if (null != param) {
            param.put("order", true);
            param.put("fuzzy", true);
            param.put("userinfoQuality", "supplier");        //供应商
        }
        return userServiceRepository.queryUserinfoPage(param);
    }

    /**
     * Sends the same parameters as queryUserSupplierPage; only the mapped URL differs.
     */
    @RequestMapping(value = "queryUserSupFroRepRelNoDis.json", name = "查询供应商会员分页列表-平台代发（无渠道）")
    @ResponseBody
    public SupQueryResult<UmUserinfoReDomainBean> queryUserSupFroRepRelNoDis(HttpServletRequest request) {
        Map<String, Object> param = assemMapParam(request);
        if (null != param) {
            param.put("order", true);
            param.put("fuzzy", true);
            param.put("userinfoQuality", "supplier");        //供应商
        }
        return userServiceRepository.queryUserinfoPage(param);
    }

    /**
     * Sends the same parameters as queryUserSupplierPage; only the mapped URL differs.
     */
    @RequestMapping(value = "queryUserSupFroRepRelEditNoDis.json", name = "查询供应商会员分页列表-平台代发编辑页（无渠道）")
    @ResponseBody
    public SupQueryResult<UmUserinfoReDomainBean> queryUserSupFroRepRelEditNoDis(HttpServletRequest request) {
        Map<String, Object> param = assemMapParam(request);
        if (null != param) {
            param.put("order", true);
            param.put("fuzzy", true);
            param.put("userinfoQuality", "supplier");        //供应商
        }
        return userServiceRepository.queryUserinfoPage(param);
    }

    /**
     * The only query here with fuzzy set to false, so the other request filters are matched
     * exactly.
     */
    @RequestMapping(value = "queryUserSupplier.json", name = "精确查询供应商会员分页列表")
    @ResponseBody
    public SupQueryResult<UmUserinfoReDomainBean> queryUserSupplier(HttpServletRequest request) {
        Map<String, Object> param = assemMapParam(request);

        if (null != param) {
            param.put("order", true);
            param.put("fuzzy", false);
            param.put("userinfoQuality", "supplier");        //供应商
        }

        return userServiceRepository.queryUserinfoPage(param);
    }

    @RequestMapping(value = "enableUserSupplier.json", name = "启用供应商会员")
    @ResponseBody
    public HtmlJsonReBean updateUserSupplierState(String userinfoId) {
        // A blank id is rejected before Integer.valueOf, which would throw NumberFormatException
        // on any non-numeric text.
        if (StringUtils.isBlank(userinfoId)) {
            this.logger.error(CODE + ".updateUserSupplierState", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }
        // Passes the state pair 0 then -1, the reverse of the pair sent by stoppedUserSupplier.
        return userServiceRepository.updateUserinfoState(Integer.valueOf(userinfoId), 0, -1);
    }

    @RequestMapping(value = "stoppedUserSupplier.json", name = "停用供应商会员")
    @ResponseBody
    public HtmlJsonReBean stoppedUserSupplier(String userinfoId) {
        if (StringUtils.isBlank(userinfoId)) {
            this.logger.error(CODE + ".stoppedUserSupplier", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }
        // Passes the state pair -1 then 0, mirroring enableUserSupplier.
        return userServiceRepository.updateUserinfoState(Integer.valueOf(userinfoId), -1, 0);
    }

    /**
     * Behaves exactly like getUserUserSupplier and logs under the same ".getUserSupplier" key.
     */
    @RequestMapping(value = "getUserSupplierqt.json", name = "启停获取供应商会员信息")
    @ResponseBody
    public UmUserinfoReDomainBean getUserSupplierqt(Integer userinfoId) {
        if (StringUtils.isBlank(userinfoId)) {
            this.logger.error(CODE + ".getUserSupplier", "param is null");
            return null;
        }
        return userServiceRepository.getUserinfo(userinfoId);
    }

}
