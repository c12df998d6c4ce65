/*
 * Tests the merchant endpoints: registration with review or an SMS code, duplicate checks, binding
 * to an enterprise by credit code, the add-update-stop-delete cycle, group membership, operators
 * and buyers added by a dealer, and batch imports. Requests go through the base class's call
 * helper. The state helper reads sysRecode, merchants reads the list field, and register creates a
 * merchant and returns its member code. Expected SMS codes are put in place beforehand with
 * SupDisUtil.set, keyed by the phone number joined to the tenant code. A few rows are stored
 * directly through BackendRouter or read back through UserServiceRepository.
 */
package com.altelio.laser.controller.um.controller;

import com.altelio.laser.backend.BackendRouter;
import com.altelio.laser.controller.ControllerTestSupport;
import com.altelio.laser.controller.facade.BaseServiceRepository;
import com.altelio.laser.controller.facade.um.domain.UmUserinfoapplyReDomain;
import com.altelio.laser.controller.facade.um.repository.UserServiceRepository;
import com.fasterxml.jackson.databind.JsonNode;
import com.talvibex.laser.service.suppercore.cache.dis.SupDisUtil;

import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

class UserMerchantConTest extends ControllerTestSupport {
    private static final String URL = "/web/um/userMerchant/";

    @Autowired
    private BackendRouter backendRouter;
    @Autowired
    private UserServiceRepository userServiceRepository;

    @BeforeEach
    void setUp() throws Exception {
        signIn();
    }

    private String state(JsonNode answer) {
        return answer.get("sysRecode").asText();
    }

    private JsonNode merchants(String url, String... params) throws Exception {
        return call(URL + url, params).get("list");
    }

    private String register(String name, String phone) throws Exception {
        return call(URL + "saveUserMerchantByQuality.json", "userinfoJosn",
                "{\"userinfoCompname\":\"" + name + "\",\"userPhone\":\"" + phone + "\"}").get("dataObj").asText();
    }

    @Test
    void registrationWithReviewAwaitsReview() throws Exception {
        // An empty call is refused with a message before any merchant is stored.
        assertEquals("参数为空", call(URL + "saveUserMerchantByQuality.json").get("msg").asText());
        String code = register("Shop A", "13800000001");
        JsonNode awaiting = merchants("queryUserMerchantPageByApple.json");
        assertEquals(1, awaiting.size());
        assertEquals(code, awaiting.get(0).get("userinfoCode").asText());
        // A self-registered merchant waits on the review list in dataState 4.
        assertEquals(4, awaiting.get(0).get("dataState").asInt());
    }

    @Test
    void registrationWithSmsCodeRefusesAWrongCodeAndTakesTheRightOne() throws Exception {
        // Presets 123456 as the code for this phone under the key phone-tenant, which the
        // verification save compares with its code parameter.
        SupDisUtil.set("13900000002-" + tenantCode, "123456");
        String json = "{\"userinfoCompname\":\"Shop B\",\"userPhone\":\"13900000002\"}";
        // A wrong code stores nothing, so the list check below finds only the merchant saved with
        // the right code.
        assertEquals("验证码错误", call(URL + "saveUserMerchantAndVerification.json", "userinfoJosn", json, "code", "999999").get("msg").asText());
        assertEquals("success", state(call(URL + "saveUserMerchantAndVerification.json", "userinfoJosn", json, "code", "123456")));
        assertEquals(1, merchants("queryUserMerchantPageByApple.json").size());
    }

    @Test
    void aDuplicateRegistrationIsRefused() throws Exception {
        register("Shop A", "13800000001");
        // The same name is refused even when no phone is given.
        assertEquals("名称已存在", call(URL + "saveUserMerchantByQuality.json", "userinfoJosn", "{\"userinfoCompname\":\"Shop A\"}").get("msg").asText());
        assertEquals("手机号已存在", call(URL + "JudgeRegister.json", "userPhone", "13800000001").get("msg").asText());
        // JudgeRegister checks only the fields passed to it, and a new name and phone pass.
        assertEquals("success", state(call(URL + "JudgeRegister.json", "userinfoCompname", "Shop Z", "userPhone", "13800000002")));
    }

    @Test
    void theApplicationOfAMerchantIsUpdated() throws Exception {
        String code = register("Shop A", "13800000001");
        // Adds departName to the merchant's existing application rather than creating a second
        // one, as the single row read back through the repository shows.
        call(URL + "saveMerchantUserinfoapply.json", "paramStr", "{\"userinfoCode\":\"" + code + "\",\"departName\":\"Dept X\"}");
        List<UmUserinfoapplyReDomain> applies = userServiceRepository.queryUserinfoapplyPage(UserServiceRepository.getQueryMapParam("userinfoCode", code)).getList();
        assertEquals(1, applies.size());
        assertEquals("Dept X", applies.get(0).getDepartName());
        // An unknown member code is refused with a message.
        assertEquals("用户不存在", call(URL + "saveMerchantUserinfoapply.json", "paramStr", "{\"userinfoCode\":\"none\"}").get("msg").asText());
    }

    @Test
    void aCreditCodeBindsANewUserToTheInvitedEnterprise() throws Exception {
        // Creates enterprise Ent with credit code CC1 and userinfoInvite 1; the answer's dataObj
        // is its member code.
        String code = call(URL + "saveDealerMerchant.json", "params", "{\"userinfoCompname\":\"Ent\",\"userinfoCert2No\":\"CC1\",\"userinfoInvite\":\"1\"}").get("dataObj").asText();
        SupDisUtil.set("13100000001-" + tenantCode, "777777");
        String json = "{\"userinfoCert2No\":\"CC1\",\"userPhone\":\"13100000001\",\"userName\":\"boss\"}";
        // Binding by CC1 with the preset SMS code writes phone 13100000001 onto that enterprise,
        // as the listed row shows.
        assertEquals("success", state(call(URL + "saveUserinfoByCode.json", "userinfoJosn", json, "code", "777777")));
        JsonNode ent = merchants("queryUserMerchantForBus.json").get(0);
        assertEquals(code, ent.get("userinfoCode").asText());
        assertEquals("13100000001", ent.get("userinfoPhone").asText());
        // A second binding with the same details is refused, so the enterprise accepts one
        // binding.
        assertEquals("当前企业不存在", call(URL + "saveUserinfoByCode.json", "userinfoJosn", json, "code", "777777").get("msg").asText());
    }

    @Test
    void aMerchantIsAddedUpdatedStoppedAndDeleted() throws Exception {
        String params = "{\"userinfoCompname\":\"Shop M\",\"userinfoCorp\":\"Li\",\"userinfoCoid\":\"C1\"}";
        // Here shopdeName is a plain shop name, which JudgeRegister then reports as taken.
        assertEquals("success", state(call(URL + "saveUserMerchant.json", "params", params, "shopdeName", "ShopM")));
        assertEquals("店铺名称已存在", call(URL + "JudgeRegister.json", "shopdeName", "ShopM").get("msg").asText());
        // Only the company name differs from the first save, so this refusal is keyed on the other
        // fields, userinfoCorp and userinfoCoid.
        assertEquals("您已注册过", call(URL + "saveUserMerchant.json", "params", params.replace("Shop M", "Shop N"), "shopdeName", "N").get("msg").asText());
        String id = merchants("queryUserMerchant.json", "userinfoCompname", "Shop M").get(0).get("userinfoId").asText();
        call(URL + "updateUserMerchant.json", "userinfoId", id, "userinfoCorp", "Zhang");
        // Stopping sets dataState to -1, and the corp written by the update is still there.
        call(URL + "stoppedUserMerchant.json", "userinfoId", id);
        JsonNode read = call(URL + "getUserMerchant.json", "userinfoId", id);
        assertEquals("Zhang", read.get("userinfoCorp").asText());
        assertEquals(-1, read.get("dataState").asInt());
        // The state update and the delete both succeed on the stopped merchant, after which the
        // page is empty.
        assertEquals("success", state(call(URL + "updateUserMerchantStates.json", "userinfoId", id)));
        assertEquals("success", state(call(URL + "deleteUserMerchant.json", "userinfoId", id)));
        assertEquals(0, merchants("queryUserMerchantPage.json").size());
    }

    @Test
    void theStrEditRecreatesTheMerchantInItsNewGroups() throws Exception {
        // In the Str variants shopdeName carries a JSON array of groups, and the merchant is
        // placed in each one, which gives two group rows.
        call(URL + "saveUserMerchantStr.json", "params", "{\"userinfoCompname\":\"Str M\",\"userinfoCorp\":\"Qian\",\"userinfoCoid\":\"S1\"}",
                "shopdeName", "[{\"groupName\":\"North\"},{\"groupName\":\"South\"}]");
        String code = merchants("queryUserMerchantPage.json").get(0).get("userinfoCode").asText();
        assertEquals(2, merchants("queryGroupUserMerchant.json", "userinfoCode", code).size());
        // The edit renames the merchant and replaces both groups with West alone.
        assertEquals("success", state(call(URL + "updateUserMerchantStr.json", "params", "{\"userinfoCode\":\"" + code
                + "\",\"userinfoCompname\":\"Str M2\",\"userinfoCorp\":\"Qian\",\"userinfoCoid\":\"S1\"}", "shopdeName", "[{\"groupName\":\"West\"}]")));
        JsonNode merchant = merchants("queryUserMerchantPage.json").get(0);
        assertEquals("Str M2", merchant.get("userinfoCompname").asText());
        // With no filter the group list holds one row, so the old North and South rows are gone.
        assertEquals(1, merchants("queryGroupUserMerchant.json").size());
        assertEquals("West", merchants("queryGroupUserMerchant.json").get(0).get("groupName").asText());
        // A second merchant joins West, the group the first one already uses, and the page then
        // returns it first.
        call(URL + "saveUserMerchantStr.json", "params", "{\"userinfoCompname\":\"Str N\",\"userinfoCorp\":\"Sun\",\"userinfoCoid\":\"S2\"}", "shopdeName", "[{\"groupName\":\"West\"}]");
        String other = merchants("queryUserMerchantPage.json").get(0).get("userinfoCode").asText();
        assertEquals("error", state(call(URL + "updateUserMerchantStr.json", "params", "{\"userinfoCode\":\"" + other
                + "\",\"userinfoCompname\":\"Str N\",\"userinfoCorp\":\"Sun\",\"userinfoCoid\":\"S2\"}", "shopdeName", "[{\"groupName\":\"East\"}]")));
        assertEquals(2, merchants("queryUserMerchantPage.json").size()); // no group of its own: the edit is refused, the merchant kept
    }

    @Test
    void aDealerAddsOperators() throws Exception {
        // The Yunying route adds an operator by name and refuses the same name again; the other
        // route adds one by phone and refuses a repeated phone.
        assertEquals("success", state(call(URL + "saveOperatorByDealerYunying.json", "params", "{\"userinfoCompname\":\"Buyer One\"}")));
        assertEquals("商家名称已存在", call(URL + "saveOperatorByDealerYunying.json", "params", "{\"userinfoCompname\":\"Buyer One\"}").get("msg").asText());
        assertEquals("success", state(call(URL + "saveOperatorByDealer.json", "userPhone", "13600000002", "userRelname", "Wang")));
        assertEquals("下单员手机号重复", call(URL + "saveOperatorByDealer.json", "userPhone", "13600000002").get("msg").asText());
        // Operators added this way carry userinfoQuality buy.
        assertEquals("buy", merchants("queryUserMerchantForBus.json").get(0).get("userinfoQuality").asText());
    }

    @Test
    void theBatchImportReportsTheRowsItCouldNotStore() throws Exception {
        // Rows are handled in order: A and B are stored, and the second A fails the name check.
        JsonNode answer = call(URL + "saveBatchOperatorByDealerYunying.json", "userinfoQuality", "merchant", "paramStr",
                "[{\"userinfoCompname\":\"A\"},{\"userinfoCompname\":\"B\"},{\"userinfoCompname\":\"A\"}]");
        // Failed rows are reported in msg, with the name in brackets before the reason.
        assertEquals("【A】名称已存在", answer.get("msg").asText());
        assertEquals(2, merchants("queryUserMerchantPage.json").size());
    }

    @Test
    void theStrBatchImportAnswersTheRowsNotImported() throws Exception {
        // A and B are complete rows, C has no userEmial, and D reuses A's mail address.
        JsonNode rows = call(URL + "saveBatchOperatorByDealerYunyingStr.json", "paramStr", "[{\"userinfoCompname\":\"A\",\"userEmial\":\"a@x\",\"userinfoConPhone\":\"1\"},"
                + "{\"userinfoCompname\":\"B\",\"userEmial\":\"b@x\",\"userinfoConPhone\":\"2\"},{\"userinfoCompname\":\"C\",\"userinfoConPhone\":\"3\"},"
                + "{\"userinfoCompname\":\"D\",\"userEmial\":\"a@x\",\"userinfoConPhone\":\"4\"}]").get("dataObj");
        // The answer lists only the two rejected rows, in input order, each with its reason in
        // userinfoCert3Url.
        assertEquals(2, rows.size());
        assertEquals("邮箱为空", rows.get(0).get("userinfoCert3Url").asText());
        assertEquals("D", rows.get(1).get("userinfoCompname").asText());
    }

    @Test
    void bothBatchImportsStoreTheAreaCodesOfTheNamesGiven() throws Exception {
        // Province and area rows are stored under tenant 00000000 rather than the test tenant;
        // Xihu's parent is Hang, and Hang's parent is the province.
        backendRouter.invoke("bs.province.saveProvince", BaseServiceRepository.getQueryMapParam("tenantCode,provinceCode,provinceName", "00000000", "330000", "Zhe"));
        backendRouter.invoke("bs.area.saveArea", BaseServiceRepository.getQueryMapParam("tenantCode,areaCode,areaName,provinceCode,areaParentCode",
                "00000000", "330100", "Hang", "330000", "330000"));
        backendRouter.invoke("bs.area.saveArea", BaseServiceRepository.getQueryMapParam("tenantCode,areaCode,areaName,provinceCode,areaParentCode",
                "00000000", "330106", "Xihu", "330000", "330100"));
        // Both imports are given names only, and each must turn them into province, city and area
        // codes through that hierarchy.
        String place = "\"provinceName\":\"Zhe\",\"cityName\":\"Hang\",\"areaName\":\"Xihu\"";
        call(URL + "saveBatchOperatorByDealerYunying.json", "userinfoQuality", "merchant", "paramStr", "[{\"userinfoCompname\":\"A\"," + place + "}]");
        call(URL + "saveBatchOperatorByDealerYunyingStr.json", "userinfoQuality", "merchant", "paramStr", "[{\"userinfoCompname\":\"B\",\"userEmial\":\"b@x\",\"userinfoConPhone\":\"2\"," + place + "}]");
        for (JsonNode member : merchants("queryUserMerchantPage.json")) {
            // For example, Zhe, Hang and Xihu resolve to 330000, 330100 and 330106.
            assertEquals("330000/330100/330106", member.get("provinceCode").asText() + "/" + member.get("cityCode").asText() + "/" + member.get("areaCode").asText());
        }
        assertEquals(2, merchants("queryUserMerchantPage.json").size());
    }

    @Test
    void aDealerAddsMerchantsASalesmanAGroupMerchantAndABuyer() throws Exception {
        // A merchant added by a dealer needs only a name.
        assertEquals("success", state(call(URL + "saveDealerMerchant.json", "params", "{\"userinfoCompname\":\"DM\"}")));
        SupDisUtil.set("13400000002-" + tenantCode, "654321");
        String wx = "{\"userinfoCompname\":\"WX\",\"userPhone\":\"13400000002\"}";
        assertEquals("验证码错误", call(URL + "saveDealerMerchantByWechat.json", "userinfoJosn", wx, "code", "1").get("msg").asText());
        assertEquals("success", state(call(URL + "saveDealerMerchantByWechat.json", "userinfoJosn", wx, "code", "654321")));
        // A third save with the same phone is refused, even with the right code.
        assertEquals("手机号已存在", call(URL + "saveDealerMerchantByWechat.json", "userinfoJosn", wx, "code", "654321").get("msg").asText());
        assertEquals("success", state(call(URL + "saveSalesman.json", "params", "{\"userinfoPhone\":\"13400000003\"}")));
        assertEquals("success", state(call(URL + "saveGroupMerchant.json", "params", "{\"userinfoCompname\":\"GM\"}")));
        // A channel for city 330100 is stored before the buyer that names that city.
        backendRouter.invoke("dis.channel.saveChannel", BaseServiceRepository.getQueryMapParam("tenantCode,channelMemcode", tenantCode, "330100"));
        assertEquals("success", state(call(URL + "saveBuyer.json", "params", "{\"userinfoCompname\":\"BX\",\"cityCode\":\"330100\",\"userinfoCertUrl\":\"c.png\"}")));
        assertEquals(4, merchants("queryUserMerchantForBus.json").size()); // the mini program one has no parent
        // A buyer whose phone already belongs to the merchant saved through ByWechat is refused.
        assertEquals("登录名或手机号已注册", call(URL + "saveBuyer.json", "params", "{\"userinfoCompname\":\"BY\",\"cityCode\":\"330100\",\"userPhone\":\"13400000002\"}").get("msg").asText());
    }

    @Test
    void aMerchantIsAssignedToAUser() throws Exception {
        String code = register("Shop A", "13800000001");
        // The parent code is taken from the application JSON and appears on the merchant record.
        call(URL + "updateUserinfoByMerchantToUser.json", "userinfoapplyjson", "{\"userinfoCode\":\"" + code + "\",\"userinfoParentCode\":\"S9\"}");
        assertEquals("S9", merchants("queryUserMerchant.json").get(0).get("userinfoParentCode").asText());
    }

    @Test
    void merchantsAreGroupedListedAndRemoved() throws Exception {
        // users is a JSON array of group and member-code pairs; no merchant with codes 1 or 2 is
        // created, yet both rows are stored.
        call(URL + "saveGroupListToMerchant.json", "users", "[{\"groupCode\":\"G\",\"userinfoCode\":\"1\"},{\"groupCode\":\"G\",\"userinfoCode\":\"2\"}]");
        JsonNode grouped = merchants("queryGroupUserMerchant.json", "groupCode", "G");
        assertEquals(2, grouped.size());
        // Deleting by groupListId removes one row and leaves the other.
        assertEquals("success", state(call(URL + "deleteGroupListToMerchant.json", "groupListId", grouped.get(0).get("groupListId").asText())));
        assertEquals(1, merchants("queryGroupUserMerchant.json", "groupCode", "G").size());
        // Without a groupListId the answer's msg contains the text null.
        assertTrue(call(URL + "deleteGroupListToMerchant.json").get("msg").asText().contains("null"));
    }
}
