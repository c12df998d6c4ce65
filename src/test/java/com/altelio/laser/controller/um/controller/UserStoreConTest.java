/*
 * Exercises the store endpoints for the member signed in before each test. The tests cover adding,
 * listing, updating, reading and deleting stores, stopping and enabling them through both the
 * member and the platform calls, and the registration checks. They also cover batch import from
 * JSON, qualifications, and the authorization flow. Stores created here are found again through
 * the page queries, whose list entries supply the ids that later calls need. Outcomes are asserted
 * through sysRecode in the answer and through the stored dataState, read back with getUserStore or
 * getAuthorization.
 */
package com.altelio.laser.controller.um.controller;

import com.altelio.laser.controller.ControllerTestSupport;
import com.fasterxml.jackson.databind.JsonNode;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;

class UserStoreConTest extends ControllerTestSupport {
    private static final String URL = "/web/um/userStore/";

    @BeforeEach
    void setUp() throws Exception {
        signIn();
    }

    /**
     * Reads the success or error outcome that the endpoints report in sysRecode.
     */
    private String state(JsonNode answer) {
        return answer.get("sysRecode").asText();
    }

    /**
     * Adds a store through the form endpoint and returns the id of the first listed store. Callers
     * use that id only after the first store is added, when it is the sole entry.
     */
    private String addStore(String name, String userName, String phone) throws Exception {
        call(URL + "saveUserStore.json", "userinfoCompname", name, "userName", userName, "userPhone", phone);
        return call(URL + "queryUserStorePage.json").get("list").get(0).get("userinfoId").asText();
    }

    @Test
    void storesAddedUnderTheMemberAreListedUpdatedAndDeleted() throws Exception {
        String first = addStore("Shop A", "a", "1301");
        addStore("Shop B", "b", "1302");
        JsonNode list = call(URL + "queryUserStorePage.json");
        assertEquals(2, list.get("total").asInt());
        // Stores are listed under a parent code built from the M- prefix and the signed-in tenant.
        assertEquals("M-" + tenantCode, list.get("list").get(0).get("userinfoParentCode").asText());
        assertEquals("success", state(call(URL + "updateUserStore.json", "userinfoId", first, "userinfoCompname", "Shop C")));
        assertEquals("Shop C", call(URL + "getUserStore.json", "userinfoId", first).get("userinfoCompname").asText());
        // Deleting one of the two stores brings the total from 2 to 1.
        assertEquals("success", state(call(URL + "deleteUserStore.json", "userinfoId", first)));
        assertEquals(1, call(URL + "queryUserStorePage.json").get("total").asInt());
    }

    @Test
    void stopAndEnableOnlyFromTheExpectedState() throws Exception {
        String id = addStore("Shop A", "a", "1301");
        // A newly added store is refused by enable, while stop succeeds.
        assertEquals("error", state(call(URL + "enableUserStore.json", "userinfoId", id)));
        assertEquals("success", state(call(URL + "stoppedUserStore.json", "userinfoId", id)));
        // The platform stop is refused for a store that is already stopped, which reads dataState
        // -1 until the platform enable succeeds.
        assertEquals("error", state(call(URL + "stoppedUserStoreByPT.json", "userinfoId", id)));
        assertEquals(-1, call(URL + "getUserStore.json", "userinfoId", id).get("dataState").asInt());
        assertEquals("success", state(call(URL + "enableUserStoreByPT.json", "userinfoId", id)));
    }

    @Test
    void duplicateRegistrationIsFoundAndRefused() throws Exception {
        addStore("Shop A", "a", "1301");
        // The check answers one message for a company name already in use and another for a login
        // phone already in use; phone 1301 was given to Shop A's user by addStore.
        assertEquals("门店已存在", call(URL + "storeJudgeRegister.json", "userinfoCompname", "Shop A").get("msg").asText());
        assertEquals("登陆手机号已经注册", call(URL + "storeJudgeRegister.json", "userPhone", "1301").get("msg").asText());
        assertEquals("success", state(call(URL + "storeJudgeRegister.json", "userinfoCompname", "Shop B", "userPhone", "1302")));
        // Saving Shop B through the platform call with user name a, which Shop A's user already
        // has, answers error.
        assertEquals("error", state(call(URL + "saveUserStoreByPT.json", "userinfoCompname", "Shop B", "userName", "a")));
    }

    @Test
    void batchImportStoresTheGoodItemsAndAnswersTheFailedOne() throws Exception {
        // Of the three items, S2 repeats S1's user name a and is the only one answered back in
        // dataObj, while S1 and S3 are stored, giving a total of 2.
        JsonNode answer = call(URL + "saveExcelchStore.json", "userinfoJosn",
                "[{\"userinfoCompname\":\"S1\",\"userName\":\"a\"},{\"userinfoCompname\":\"S2\",\"userName\":\"a\"},{\"userinfoCompname\":\"S3\",\"userName\":\"c\"}]");
        assertEquals(1, answer.get("dataObj").size());
        assertEquals("S2", answer.get("dataObj").get(0).get("userinfoCompname").asText());
        assertEquals(2, call(URL + "queryStore.json").get("total").asInt());
    }

    @Test
    void aQualificationChangedAfterAStoreIsUpdatedIsReadBack() throws Exception {
        // The store is saved with one qualification, keyed licence and valued old, which the later
        // calls change and read.
        call(URL + "saveStore.json", "userinfoJosn", "{\"userinfoCompname\":\"S1\",\"userName\":\"a\",\"umUserinfoQuaDomainList\":[{\"userinfoQuaKey\":\"licence\",\"userinfoQuaVaule\":\"old\"}]}");
        String id = call(URL + "queryStore.json").get("list").get(0).get("userinfoId").asText();
        JsonNode store = call(URL + "getStoreByStoreId.json", "userInfoId", id);
        // The store as read is sent back to updateStore before the qualification changes, so the
        // new value must survive a full store update.
        call(URL + "updateStore.json", "userinfoJosn", store.toString());
        JsonNode qua = store.get("umUserinfoQuaDomainList").get(0);
        // The qualification is addressed by its own id, taken from the store as read, and its
        // value goes from old to new; both the single read and the list then return new.
        call(URL + "updateUserinfoQua.json", "userinfoJosn", "{\"userinfoQuaId\":" + qua.get("userinfoQuaId") + ",\"userinfoQuaVaule\":\"new\"}");
        assertEquals("new", call(URL + "getUserStore.json", "userinfoId", id).get("umUserinfoQuaDomainList").get(0).get("userinfoQuaVaule").asText());
        assertEquals("new", call(URL + "queryStore.json").get("list").get(0).get("umUserinfoQuaDomainList").get(0).get("userinfoQuaVaule").asText());
    }

    @Test
    void platformStoreIsSavedUpdatedAndDeletedFromJson() throws Exception {
        // Called without userinfoJosn, saveStore answers this message.
        assertEquals("参数为空", call(URL + "saveStore.json").get("msg").asText());
        call(URL + "saveStore.json", "userinfoJosn", "{\"userinfoCompname\":\"S1\",\"userName\":\"a\"}");
        String id = call(URL + "queryStore.json").get("list").get(0).get("userinfoId").asText();
        // The update JSON carries only the id and userinfoTel, and the platform listing then shows
        // 021.
        assertEquals("success", state(call(URL + "updateStore.json", "userinfoJosn", "{\"userinfoId\":" + id + ",\"userinfoTel\":\"021\"}")));
        assertEquals("021", call(URL + "queryUserStorePageByPT.json").get("list").get(0).get("userinfoTel").asText());
        assertEquals("success", state(call(URL + "deleteStore.json", "userinfoId", id)));
        assertEquals(0, call(URL + "queryStore.json").get("total").asInt());
    }

    @Test
    void authorizationIsAppliedListedWithItsQualificationAndPassed() throws Exception {
        String id = addStore("Shop A", "a", "1301");
        String code = call(URL + "getUserStore.json", "userinfoId", id).get("userinfoCode").asText();
        // An authorization is applied for with the store id and a certificate URL in a JSON body.
        assertEquals("success", state(call(URL + "saveAuthorization.json", "userinfoJosn", "{\"userinfoId\":" + id + ",\"userinfoCertUrl\":\"letter.pdf\"}")));
        // The qualification is attached by the store's member code, which is read from the store,
        // not by its id.
        call(URL + "saveUserinfoQua.json", "userinfoJosn", "{\"userinfoCode\":\"" + code + "\",\"userinfoQuaVaule\":\"v1\"}");
        String quaId = call(URL + "queryUserinfoQua.json").get("list").get(0).get("userinfoQuaId").asText();
        call(URL + "updateUserinfoQua.json", "userinfoJosn", "{\"userinfoQuaId\":" + quaId + ",\"userinfoQuaVaule\":\"v2\"}");
        assertEquals("v2", call(URL + "getUserinfoQua.json", "userinfoQuaId", quaId).get("userinfoQuaVaule").asText());
        JsonNode listed = call(URL + "queryAuthorization.json").get("list").get(0);
        // The listed authorization carries userinfoFeestatus 1 and the one qualification attached
        // above.
        assertEquals(1, listed.get("userinfoFeestatus").asInt());
        assertEquals(1, listed.get("umUserinfoQuaDomainList").size());
        // Once passed, the authorization can no longer be denied, and it reads dataState 2.
        assertEquals("success", state(call(URL + "authorizationPassed.json", "userinfoId", id)));
        assertEquals("error", state(call(URL + "authorizationDenied.json", "userinfoId", id)));
        assertEquals(2, call(URL + "getAuthorization.json", "userInfoId", id).get("dataState").asInt());
    }
}
