/*
 * Exercises the card-batch rights-user endpoints through the base class's signIn and call helpers,
 * while seeding and reading data directly through BackendRouter. Setup gives each test a signed-in
 * tenant with company C1, one of its positions and a flag setting. It then saves a two-card batch
 * and keeps the codes of the users that batch creates. The tests export those users' passwords,
 * void them, and change their validity.
 */
package com.altelio.laser.controller.um.controller;

import com.altelio.laser.backend.BackendRouter;
import com.altelio.laser.controller.ControllerTestSupport;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

import static com.altelio.laser.controller.facade.BaseServiceRepository.getQueryMapParam;
import static org.junit.jupiter.api.Assertions.assertEquals;

class UmUserRtConTest extends ControllerTestSupport {
    private static final String URL = "/web/um/umuserrt/";

    @Autowired
    private BackendRouter backendRouter;

    /**
     * Comma-joined, sorted member codes of the two users the setup batch creates; every test
     * passes it as userinfoCodeStr.
     */
    private String codes;

    /** The company, its position and the position setting that other systems keep; then a batch of two cards. */
    @BeforeEach
    void setUp() throws Exception {
        signIn();
        backendRouter.invoke("dd.falgSetting.saveFalgSetting", getQueryMapParam("flagSettingCode,flagSettingType,flagSettingInfo,tenantCode",
                "positionTwo", "company", "staff", tenantCode));
        backendRouter.invoke("org.company.saveCompany", getQueryMapParam("companyCode,companyName,tenantCode", "C1", "Acme", tenantCode));
        backendRouter.invoke("org.position.savePosition", getQueryMapParam("positionName,positionType,companyCode,tenantCode",
                "staff", "0", "C1", tenantCode));
        // The batch opcode C1 names the company saved above, and the answer's dataObj identifies
        // the batch, which the next line uses as the userinfoOpcode filter.
        String batch = call(URL + "saveUmuserRt.json", "paramStr", "{\"cardpOpcode\":\"C1\",\"cdCardplistDomainList\":"
                + "[{\"cardpNumber\":\"K1\",\"cardpPass\":\"p1\"},{\"cardpNumber\":\"K2\",\"cardpPass\":\"p2\"}]}").get("dataObj").asText();
        // Gathers the batch's users by its opcode, sorts their codes and joins them, e.g. U2 and
        // U1 become "U1,U2"; get() throws if the batch made no users.
        codes = userinfo("userinfoOpcode", batch).get("list").findValuesAsText("userinfoCode").stream().sorted().reduce((a, b) -> a + "," + b).get();
    }

    /**
     * Turns the backend page result into a Jackson tree so tests can read its list and total as
     * JSON.
     */
    private JsonNode userinfo(String name, String value) {
        return new ObjectMapper().valueToTree(backendRouter.invoke("um.user.queryUserinfoPage",
                getQueryMapParam(name + ",tenantCode", value, tenantCode)));
    }

    @Test
    void cardBatchCreatesRightsUsersWhosePasswordsAreExported() throws Exception {
        JsonNode exported = call(URL + "exportUserPass.json", "userinfoCodeStr", codes);
        assertEquals("K1", exported.get(0).get("cardpNumber").asText());
        assertEquals("p1", exported.get(0).get("password").asText());
        assertEquals("p2", exported.get(1).get("password").asText());
        // Re-saving K2 under C1 is refused with a message built from the company name Acme and the
        // card number.
        assertEquals("Acme下该卡号已经存在：K2", call(URL + "saveUmuserRt.json", "paramStr",
                "{\"cardpOpcode\":\"C1\",\"cdCardplistDomainList\":[{\"cardpNumber\":\"K2\",\"cardpPass\":\"x\"}]}").get("msg").asText());
        // Without any paramStr the msg field reads as the text null.
        assertEquals("null", call(URL + "saveUmuserRt.json").get("msg").asText());
    }

    @Test
    void voidingMarksTheRightsUsers() throws Exception {
        assertEquals("success", call(URL + "updateUserRt.json", "userinfoCodeStr", codes).get("sysRecode").asText());
        // Voiding sets userinfoUcode to 1 on both batch users, so this filter finds exactly two.
        assertEquals(2, userinfo("userinfoUcode", "1").get("total").asInt());
    }

    @Test
    void validityChangesOnlyBeforeTheFirstOrder() throws Exception {
        String first = codes.split(",")[0];
        // The day count is stored in userinfoCert2Url, which is why the check filters on that
        // field.
        assertEquals("success", call(URL + "updateUserRtDayNum.json", "userinfoCodeStr", first, "dayNum", "30").get("sysRecode").asText());
        assertEquals(1, userinfo("userinfoCert2Url", "30").get("total").asInt());
        // An outer account is saved whose merchantCode is the first user's code; after this, that
        // user's validity can no longer change.
        backendRouter.invoke("vd.faccountOuter.saveFaccountOuter", getQueryMapParam("merchantCode,fundType,tenantCode,amountEffectiveTime",
                first, "01", tenantCode, "2027-01-31 00:00:00"));
        // One locked code makes the whole request fail, so neither user gets 60 days, as the zero
        // total shows.
        assertEquals("error", call(URL + "updateUserRtDayNum.json", "userinfoCodeStr", codes, "dayNum", "60").get("sysRecode").asText());
        assertEquals(0, userinfo("userinfoCert2Url", "60").get("total").asInt());
    }
}
