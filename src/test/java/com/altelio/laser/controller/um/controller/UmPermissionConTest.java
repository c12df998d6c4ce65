/*
 * Tests sub-accounts, which the signed-in administrator creates under its member through paramStr
 * JSON. setUp makes sub1 with phone 139001 and password old123. The tests then check listing,
 * update, who may update, the qualification stored with the sub-account and the password change.
 */
package com.altelio.laser.controller.um.controller;

import com.altelio.laser.controller.ControllerTestSupport;
import com.fasterxml.jackson.databind.JsonNode;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockHttpSession;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

class UmPermissionConTest extends ControllerTestSupport {
    private static final String URL = "/web/um/userPermission/";

    @BeforeEach
    void setUp() throws Exception {
        signIn();
        call(URL + "saveUserPermission.json", "paramStr",
                "{\"userinfoCompname\":\"sub1\",\"userinfoPhone\":\"139001\",\"umUserDomainBean\":{\"userPwsswd\":\"old123\"}}");
    }

    /**
     * The sub-account made in setUp is the first row of the page.
     */
    private JsonNode subAccount() throws Exception {
        return call(URL + "queryUserPermissionPage.json").get("list").get(0);
    }

    @Test
    void subAccountIsAddedListedAndUpdated() throws Exception {
        // Saving another sub-account with sub1's phone is refused with a message.
        assertEquals("手机号已存在", call(URL + "saveUserPermission.json", "paramStr",
                "{\"userinfoCompname\":\"sub2\",\"userinfoPhone\":\"139001\",\"umUserDomainBean\":{}}").get("msg").asText());
        JsonNode info = subAccount();
        // A sub-account is stored with userinfoType 3, and its user is listed separately, in
        // umUserReDomainBeanList.
        assertEquals(3, info.get("userinfoType").asInt());
        assertFalse(info.get("umUserDomainBean").isObject(), "the user and its password are not kept in the userinfo");
        JsonNode user = info.get("umUserReDomainBeanList").get(0);
        assertEquals("sub1", user.get("userName").asText());
        // The userId node is pasted in as raw JSON, so it keeps its number or quoted form; the new
        // phone ends up on the user record.
        assertEquals("success", call(URL + "updateUserPermission.json", "paramStr", "{\"userinfoCode\":\"" + info.get("userinfoCode").asText()
                + "\",\"userinfoCompname\":\"sub1b\",\"userinfoPhone\":\"139002\",\"umUserDomainBean\":{\"userId\":" + user.get("userId") + "}}")
                .get("sysRecode").asText());
        JsonNode updated = subAccount();
        assertEquals("sub1b", updated.get("userinfoCompname").asText());
        assertEquals("139002", updated.get("umUserReDomainBeanList").get(0).get("userPhone").asText());
    }

    @Test
    void onlyTheParentsAdministratorUpdatesASubAccount() throws Exception {
        JsonNode info = subAccount();
        String update = "{\"userinfoCode\":\"" + info.get("userinfoCode").asText() + "\",\"userinfoCompname\":\"taken\",\"umUserDomainBean\":{\"userId\":"
                + info.get("umUserReDomainBeanList").get(0).get("userId") + "}}";
        // signIn replaces session and tenantCode, so the administrator's session is kept here to
        // be restored below.
        MockHttpSession admin = session;
        String tenant = tenantCode;
        // A non-administrator of the same member is refused.
        signIn("tenantCode", tenant, "userPcode", "M-" + tenant, "userType", "1");
        assertEquals("error", call(URL + "updateUserPermission.json", "paramStr", update).get("sysRecode").asText());
        // An administrator of another member in the same tenant is refused too.
        signIn("tenantCode", tenant, "userPcode", "M-other");
        assertEquals("error", call(URL + "updateUserPermission.json", "paramStr", update).get("sysRecode").asText());
        session = admin;
        // Back in the owner's session, the name is still sub1, so neither refused call wrote
        // anything.
        assertEquals("sub1", subAccount().get("userinfoCompname").asText());
    }

    @Test
    void aSubAccountIsReadWithItsQualification() throws Exception {
        JsonNode read = call("/web/um/userserviceinfoC/queryUserinfoPageUserInfoCode.json", "userInfoCode", subAccount().get("userinfoCode").asText());
        // The sub-account's first qualification value is 子账号, which the save set.
        assertEquals("子账号", read.get("umUserinfoQuaDomainList").get(0).get("userinfoQuaVaule").asText());
    }

    @Test
    void passwordChangesOnlyWithTheRightOldPassword() throws Exception {
        String userId = subAccount().get("umUserReDomainBeanList").get(0).get("userId").asText();
        // Each change is checked against the current password: once old123 has become new456,
        // old123 is wrong and new456 works.
        assertEquals("旧密码错误", call(URL + "updateUserPwd.json", "userId", userId, "oldPwd", "wrong", "newPwd", "new456").get("msg").asText());
        assertEquals("success", call(URL + "updateUserPwd.json", "userId", userId, "oldPwd", "old123", "newPwd", "new456").get("sysRecode").asText());
        assertEquals("旧密码错误", call(URL + "updateUserPwd.json", "userId", userId, "oldPwd", "old123", "newPwd", "x").get("msg").asText());
        assertEquals("success", call(URL + "updateUserPwd.json", "userId", userId, "oldPwd", "new456", "newPwd", "x").get("sysRecode").asText());
    }
}
