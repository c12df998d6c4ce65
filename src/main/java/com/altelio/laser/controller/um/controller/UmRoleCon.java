/*
 * Handles roles and the permission lists attached to them: creating, reading, updating, deleting,
 * paging and changing a role's state. A role is stored as a role record, and its permissions are
 * separate rows linked by role code and tenant. The create, update and delete endpoints hand off
 * to the public saveRoleByGG, updateRoleByGG and deleteRoleByGG methods. Those methods carry out
 * the ordered steps: the role is saved before its permissions, permissions are deleted before they
 * are re-saved on update, and a role's permissions are deleted before the role itself. Every
 * permission written here is tagged with type "pc" and the request's tenant.
 */
package com.altelio.laser.controller.um.controller;

import com.altelio.laser.controller.core.auth.UserSession;
import com.altelio.laser.controller.core.bean.HtmlJsonReBean;
import com.altelio.laser.controller.facade.um.domain.UmRoleDomain;
import com.altelio.laser.controller.facade.um.domain.UmRolePermissionDomain;
import com.altelio.laser.controller.facade.um.domain.UmRolePermissionReDomain;
import com.altelio.laser.controller.facade.um.domain.UmRoleReDomain;
import com.altelio.laser.controller.facade.um.domain.UmUserReDomainBean;
import com.altelio.laser.controller.facade.um.repository.UmRolePermissionServiceRepository;
import com.altelio.laser.controller.facade.um.repository.UmRoleServiceRepository;
import com.altelio.laser.controller.facade.um.repository.UserServiceRepository;
import com.altelio.laser.controller.springmvc.SpringmvcController;
import com.talvibex.laser.service.suppercore.transformer.SupQueryResult;
import com.talvibex.laser.service.tool.util.JsonUtil;
import com.talvibex.laser.service.tool.util.StringUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 角色管理
 */
@Controller
@RequestMapping(value = "/web/um/umRole", name = "角色管理")
public class UmRoleCon extends SpringmvcController {
    /**
     * Prefix for every log key written by this controller, such as "um.umRole.con.saveUmRole".
     */
    private static String CODE = "um.umRole.con";

    @Autowired
    private UmRoleServiceRepository umRoleServiceRepository;

    @Autowired
    private UmRolePermissionServiceRepository umRolePermissionServiceRepository;
    @Autowired
    private UserServiceRepository userServiceRepository;

    @Override
    protected String getContext() {
        return "umRole";
    }

    /**
     * 新增角色管理
     * 
     * @param request
     * @param umRoleDomain
     * @param paramStr
     * @return HtmlJsonReBean
     */
    @ResponseBody
    @RequestMapping(value = "saveUmRole.json", name = "增加角色管理")
    public HtmlJsonReBean saveUmRole(HttpServletRequest request, UmRoleDomain umRoleDomain, String paramStr) {
        this.logger.error(CODE + ".saveUmRole--保存开始---", JsonUtil.buildNormalBinder().toJson(umRoleDomain));
        if (null == umRoleDomain) {
            this.logger.error(CODE + ".saveUmRole", "umRoleDomain is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "umRoleDomain is null");
        }
        //判断是否是管理员
        UserSession userSession = getUserSession(request);
        if (1 == userSession.getUserType()) {
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "该账号不是管理员，不可创建");
        }
        // 先解析权限列表，解析不出则不存角色
        if (null == JsonUtil.buildNormalBinder().getJsonToList(paramStr, UmRolePermissionDomain.class)) {
            this.logger.error(CODE + ".saveUmRole", "paramStr is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }

        // The role is stamped with the caller's tenant, pcode and company name, so the role
        // belongs to the logged-in member.
        umRoleDomain.setTenantCode(this.getTenantCode(request));
        umRoleDomain.setMemberCode(userSession.getUserPcode());
        umRoleDomain.setMemberName(userSession.getMerberCompname());
        HtmlJsonReBean htmlJsonReBean = umRoleServiceRepository.saveRole(umRoleDomain);

        // The save result's data object is taken as the new role code and becomes the roleCode of
        // every permission row.
        String roleCode = htmlJsonReBean.getDataObj().toString();
        return saveRoleByGG(request, roleCode, paramStr);
    }

    /**
     * 获取角色管理信息
     * 
     * @param roleId
     * @return UmRoleReDomain
     */
    @ResponseBody
    @RequestMapping(value = "getUmRole.json", name = "获取角色管理信息")
    public UmRoleReDomain getUmRole(HttpServletRequest request, Integer roleId) {
        if (StringUtils.isBlank(roleId)) {
            this.logger.error(CODE + ".getUmRole", "roleId is null");
            return null;
        }
        UmRoleReDomain role = umRoleServiceRepository.getRole(roleId);
        if (null == role) {
            return null;
        }
        Map<String, Object> param = new HashMap<>();
        param.put("roleCode", role.getRoleCode());
        param.put("tenantCode", this.getTenantCode(request));
        // Permissions are looked up by role code within the request's tenant.
        List<UmRolePermissionReDomain> list = umRolePermissionServiceRepository.queryRolePermissionPage(param).getList();
        // The permission list is set on the role only when it has entries. Otherwise the role is
        // returned without it.
        if (!list.isEmpty()) {
            role.setUmRolePermissionReDomainList(list);
        }
        return role;
    }

    /**
     * 更新角色管理
     * 
     * @param paramStr
     * @param umRoleDomain
     * @return HtmlJsonReBean
     */
    @ResponseBody
    @RequestMapping(value = "updateUmRole.json", name = "更新角色管理")
    public HtmlJsonReBean updateUmRole(HttpServletRequest request, String paramStr, UmRoleDomain umRoleDomain) {
        this.logger.error(CODE + ".updateUmRole--修改开始---", JsonUtil.buildNormalBinder().toJson(umRoleDomain));
        if (null == umRoleDomain) {
            this.logger.error(CODE + ".updateUmRole", "umRoleDomain is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "umRoleDomain is null");
        }
        // The permission list is replaced inside updateRoleByGG, which also stamps the session
        // member onto the role.
        umRoleDomain.setTenantCode(this.getTenantCode(request));
        return updateRoleByGG(request, paramStr, umRoleDomain);
    }

    /**
     * 删除角色管理
     * 
     * @param roleId
     * @return HtmlJsonReBean
     */
    @ResponseBody
    @RequestMapping(value = "deleteUmRole.json", name = "删除角色管理")
    public HtmlJsonReBean deleteUmRole(HttpServletRequest request, Integer roleId) {
        if (StringUtils.isBlank(roleId)) {
            this.logger.error(CODE + ".deleteUmRole", "roleId is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "roleId is null");
        }
        return deleteRoleByGG(request, roleId);
    }

    /**
     * 查询角色管理分页列表
     * 
     * @param request
     * @return SupQueryResult<UmRoleReDomain>
     */
    @ResponseBody
    @RequestMapping(value = "queryUmRolePage.json", name = "查询角色管理分页列表")
    public SupQueryResult<UmRoleReDomain> queryUmRolePage(HttpServletRequest request) {
        Map<String, Object> param = this.assemMapMemberParam(request);
        if (null != param) {
            param.put("order", true);
            param.put("fuzzy", true);
        }
        // Fuzzy matching and ordering are switched on only when assemMapMemberParam returns a map.
        return umRoleServiceRepository.queryRolePage(param);
    }

    /**
     * 更新角色管理状态
     * 
     * @param roleId
     * @param dataState
     * @param oldDataState
     * @return HtmlJsonReBean
     */
    @ResponseBody
    @RequestMapping(value = "updateUmRoleState.json", name = "更新角色管理状态")
    public HtmlJsonReBean updateUmRoleState(String roleId, Integer dataState, Integer oldDataState) {
        if (StringUtils.isBlank(roleId)) {
            this.logger.error(CODE + ".updateUmRoleState", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }
        // The role id arrives as a string and is parsed here, and Integer.valueOf throws
        // NumberFormatException when it is not numeric. Both the new and old states are passed
        // through, with null as the last argument.
        return umRoleServiceRepository.updateRoleState(Integer.valueOf(roleId), dataState, oldDataState, null);
    }

    // ---------------------------------------------------------------------------------------------
    // 公用方法

    public HtmlJsonReBean saveRoleByGG(HttpServletRequest request, String roleCode, String paramStr) {
        // A blank role code means the role save gave no code back, and this is reported as a
        // failed role creation.
        if (StringUtils.isBlank(roleCode)) {
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "添加角色失败");
        }
        if (StringUtils.isBlank(paramStr)) {
            this.logger.error(CODE + ".saveRole", "paramStr is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }

        // Each parsed permission is tied to the new role by setting its role code, type "pc" and
        // tenant. All of them are then saved in one batch call.
        List<UmRolePermissionDomain> list = JsonUtil.buildNormalBinder().getJsonToList(paramStr, UmRolePermissionDomain.class);
        for (UmRolePermissionDomain umRolePermissionDomain : list) {
            umRolePermissionDomain.setRoleCode(roleCode);
            umRolePermissionDomain.setPermissionType("pc");
            umRolePermissionDomain.setTenantCode(this.getTenantCode(request));
        }
        return umRolePermissionServiceRepository.saveRolePermissionBatch(list);
    }

    public HtmlJsonReBean deleteRoleByGG(HttpServletRequest request, Integer roleId) {
        // The role is looked up first, because its code is needed for both the user check and the
        // permission delete.
        UmRoleReDomain role = umRoleServiceRepository.getRole(roleId);
        if (null == role) {
            this.logger.error(CODE + ".deleteRole", "角色为空，无法删除");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "角色为空，无法删除");
        }
        String roleCode = role.getRoleCode();
        logger.error(CODE + ".deleteRole.roleCode", roleCode);
        Map<String, Object> param = new HashMap<>();
        param.put("roleCode", roleCode);
        param.put("tenantCode", this.getTenantCode(request));

        // Users are searched by role code and tenant. If any rows come back, the role is still
        // assigned and the delete is refused.
        SupQueryResult<UmUserReDomainBean> umUserReDomainBeanSupQueryResult = userServiceRepository.queryUserPage(param);
        if (null != umUserReDomainBeanSupQueryResult.getRows() && umUserReDomainBeanSupQueryResult.getRows().size() > 0) {
            this.logger.error(CODE + ".deleteRole", "角色已被关联，无法删除");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "角色已被关联，无法删除");
        }

        // The permissions are deleted before the role. The result of the permission delete is only
        // logged, and the returned result is the role delete's.
        HtmlJsonReBean htmlJsonReBean = umRolePermissionServiceRepository.deleteRolePerByRoleCode(this.getTenantCode(request), roleCode);
        logger.error(CODE + ".删除角色权限----", JsonUtil.buildNormalBinder().toJson(htmlJsonReBean));
        return umRoleServiceRepository.deleteRole(roleId);
    }

    public HtmlJsonReBean updateRoleByGG(HttpServletRequest request, String paramStr, UmRoleDomain umRoleDomain) {
        // The method needs a role id and a non-blank permission list. Otherwise nothing is
        // written.
        if (null == umRoleDomain || null == umRoleDomain.getRoleId() || StringUtils.isBlank(paramStr)) {
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "修改失败！");
        }
        UserSession userSession = getUserSession(request);
        umRoleDomain.setMemberCode(userSession.getUserPcode());
        umRoleDomain.setMemberName(userSession.getMerberCompname());
        umRoleDomain.setTenantCode(this.getTenantCode(request));
        // The role record is updated first, with the session member stamped on it. A null result
        // or any code other than SUCCESSCODE ends the method with an error.
        HtmlJsonReBean htmlJsonReBean = umRoleServiceRepository.updateRole(umRoleDomain);
        if (null == htmlJsonReBean) {
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "修改失败");
        } else if (!htmlJsonReBean.getSysRecode().equals(HtmlJsonReBean.SUCCESSCODE)) {
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "修改失败");
        }

        List<UmRolePermissionDomain> list = JsonUtil.buildNormalBinder().getJsonToList(paramStr, UmRolePermissionDomain.class);
        if (null == list) {
            this.logger.error(CODE + ".updateUserPermission", "param is null");
            return new HtmlJsonReBean(HtmlJsonReBean.ERRORCODE, "null");
        }
        // The role code comes from the submitted umRoleDomain, not from a lookup by roleId.
        for (UmRolePermissionDomain umRolePermissionDomain : list) {
            umRolePermissionDomain.setRoleCode(umRoleDomain.getRoleCode());
            umRolePermissionDomain.setPermissionType("pc");
            umRolePermissionDomain.setTenantCode(this.getTenantCode(request));
        }

        // The permissions are replaced, not merged. All rows for the role code in this tenant are
        // deleted, and then the submitted list is saved, so permissions left out of paramStr are
        // removed.
        HtmlJsonReBean htmlJsonReBean1 = umRolePermissionServiceRepository.deleteRolePerByRoleCode(this.getTenantCode(request), umRoleDomain.getRoleCode());
        logger.error(CODE + ".删除角色权限----", JsonUtil.buildNormalBinder().toJson(htmlJsonReBean1));
        return umRolePermissionServiceRepository.saveRolePermissionBatch(list);
    }
}
