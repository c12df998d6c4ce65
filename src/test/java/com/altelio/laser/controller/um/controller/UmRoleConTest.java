/*
 * Tests roles and their permission lists in a fresh tenant. saveRole stores a role named Sales
 * holding p1 and p2 and reads back the first row of the page. The tests cover reading a role back,
 * replacing its permissions and the guarded state change. They also cover a delete refused while a
 * user holds the role, and the refusals for a missing list or a non-administrator.
 */
package com.altelio.laser.controller.um.controller;

import com.altelio.laser.controller.ControllerTestSupport;
import com.fasterxml.jackson.databind.JsonNode;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;

class UmRoleConTest extends ControllerTestSupport {
    private static final String URL = "/web/um/umRole/";

    @BeforeEach
    void setUp() throws Exception {
        signIn();
    }

    private JsonNode saveRole() throws Exception {
        // paramStr carries the permissions as a JSON array of permissionCode objects.
        call(URL + "saveUmRole.json", "roleName", "Sales", "paramStr", "[{\"permissionCode\":\"p1\"},{\"permissionCode\":\"p2\"}]");
        return call(URL + "queryUmRolePage.json").get("list").get(0);
    }

    @Test
    void savedRoleIsReadBackWithItsPermissionsAndListedInItsTenant() throws Exception {
        JsonNode role = saveRole();
        assertEquals(tenantCode, role.get("tenantCode").asText());
        JsonNode read = call(URL + "getUmRole.json", "roleId", role.get("roleId").asText());
        assertEquals("Sales", read.get("roleName").asText());
        assertEquals(2, read.get("umRolePermissionReDomainList").size());
    }

    @Test
    void updateReplacesThePermissions() throws Exception {
        JsonNode role = saveRole();
        // Update sends roleCode along with roleId, and the new list replaces p1 and p2 entirely,
        // leaving only p3.
        assertEquals("success", call(URL + "updateUmRole.json", "roleId", role.get("roleId").asText(), "roleCode",
                role.get("roleCode").asText(), "paramStr", "[{\"permissionCode\":\"p3\"}]").get("sysRecode").asText());
        JsonNode permissions = call(URL + "getUmRole.json", "roleId", role.get("roleId").asText()).get("umRolePermissionReDomainList");
        assertEquals(1, permissions.size());
        assertEquals("p3", permissions.get(0).get("permissionCode").asText());
    }

    @Test
    void stateChangesOnlyFromTheOldState() throws Exception {
        String roleId = saveRole().get("roleId").asText();
        assertEquals("success", call(URL + "updateUmRoleState.json", "roleId", roleId, "dataState", "1", "oldDataState", "0").get("sysRecode").asText());
        // The same call fails the second time because the role is now in state 1, not the
        // oldDataState 0 it names.
        assertEquals("error", call(URL + "updateUmRoleState.json", "roleId", roleId, "dataState", "1", "oldDataState", "0").get("sysRecode").asText());
        assertEquals(1, call(URL + "getUmRole.json", "roleId", roleId).get("dataState").asInt());
    }

    @Test
    void deleteRemovesTheRoleUnlessAUserHoldsIt() throws Exception {
        assertEquals("roleId is null", call(URL + "deleteUmRole.json").get("msg").asText());
        JsonNode held = saveRole();
        // held and role must be different rows for the asserts below to hold, so the page's first
        // row after this second save is the newer role.
        JsonNode role = saveRole();
        // A sub-account whose user carries held's roleCode ties held to a user.
        call("/web/um/userPermission/saveUserPermission.json", "paramStr", "{\"userinfoCompname\":\"sub1\",\"userinfoPhone\":\"139001\","
                + "\"umUserDomainBean\":{\"roleCode\":\"" + held.get("roleCode").asText() + "\"}}");
        assertEquals("success", call(URL + "deleteUmRole.json", "roleId", role.get("roleId").asText()).get("sysRecode").asText());
        assertEquals("角色已被关联，无法删除", call(URL + "deleteUmRole.json", "roleId", held.get("roleId").asText()).get("msg").asText());
        // Only held remains.
        assertEquals(1, call(URL + "queryUmRolePage.json").get("total").asInt());
    }

    @Test
    void aRoleWithoutItsPermissionListIsNotSaved() throws Exception {
        // An empty paramStr is an error and stores no role.
        assertEquals("error", call(URL + "saveUmRole.json", "roleName", "Sales", "paramStr", "").get("sysRecode").asText());
        assertEquals(0, call(URL + "queryUmRolePage.json").get("total").asInt());
    }

    @Test
    void aNonAdministratorMayNotCreateRoles() throws Exception {
        // This signs in as userType 1 in a new tenant, and a non-administrator is refused even
        // with an empty permission list.
        signIn("userType", "1");
        assertEquals("error", call(URL + "saveUmRole.json", "roleName", "Sales", "paramStr", "[]").get("sysRecode").asText());
    }
}
