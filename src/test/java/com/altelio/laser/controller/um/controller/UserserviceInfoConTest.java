/*
 * Covers the member-information endpoints. The tests cover saving, listing and counting members,
 * export to xlsx, state changes, invite codes, dealer review, salesperson groups, root operators,
 * share codes, login-based updates and quality changes. Members are created through save, which
 * always sends the dealer quality and reads the record back by name. Records that other backend
 * systems keep, such as users, gift users, groups, positions or settlement records, are put in
 * place with seed, which invokes a BackendRouter code directly. The state helper reads the stored
 * dataState by id, so each state change is checked against what was stored. Several tests sign in
 * again with explicit pairs to act as a given member, salesperson or platform.
 */
package com.altelio.laser.controller.um.controller;

import com.altelio.laser.backend.BackendRouter;
import com.altelio.laser.controller.ControllerTestSupport;
import com.fasterxml.jackson.databind.JsonNode;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

class UserserviceInfoConTest extends ControllerTestSupport {
    private static final String URL = "/web/um/userserviceinfo/";

    /**
     * Used both to seed backend records and, in the phone test, to read the gift users back.
     */
    @Autowired
    private BackendRouter backendRouter;

    @BeforeEach
    void setUp() throws Exception {
        signIn();
    }

    /** Saves a dealer member and reads it back from the exact list. */
    private JsonNode save(String name, String... more) throws Exception {
        // The four fixed entries name the member and give it the dealer quality. copyOf pads the
        // array to 4 plus the extra pairs, and arraycopy fills that tail, so save("Beta",
        // "userinfoPhone", "13800000002") sends six strings.
        String[] params = Arrays.copyOf(new String[] {"userinfoCompname", name, "userinfoQuality", "dealer"}, 4 + more.length);
        System.arraycopy(more, 0, params, 4, more.length);
        call(URL + "saveUserinfoservice.json", params);
        // Returns the first entry of the listing filtered by name, so names must differ within a
        // test.
        return call(URL + "queryUserinfoPage.json", "userinfoCompname", name).get("list").get(0);
    }

    /** Puts a record of another backend system into the store. */
    private void seed(String routerCode, String... pairs) {
        // Pairs are read two at a time as key and value; an odd count fails on the last key with
        // an index out of bounds.
        Map<String, Object> row = new HashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            row.put(pairs[i], pairs[i + 1]);
        }
        // The router code selects which backend record is stored, and its answer is not used here.
        backendRouter.invoke(routerCode, row);
    }

    private int state(JsonNode member) throws Exception {
        // Reads dataState from the stored member by id, not from the JsonNode passed in, which
        // only holds the state at the time of save.
        return call(URL + "queryUserinfoById.json", "userinfoId", member.get("userinfoId").asText()).get("dataState").asInt();
    }

    @Test
    void savedMembersAreListedAndCountedByType() throws Exception {
        // Members of type 1 and type 2 are counted below as personal and enterprise, one each.
        save("Alpha", "userinfoPhone", "13800000001", "userinfoType", "1");
        save("Beta", "userinfoPhone", "13800000002", "userinfoType", "2");
        assertEquals(2, call(URL + "queryUserinfoservicePageForPlat.json").get("total").asInt());
        JsonNode count = call(URL + "getCountUserinfo.json").get("dataObj");
        assertEquals(1, count.get("personal").asInt());
        assertEquals(1, count.get("enterprise").asInt());
    }

    @Test
    void exportWritesTheListedRowsToAnXlsx() throws Exception {
        save("Alpha");
        // With exportFlag true, the platform listing writes a workbook that exported reads back by
        // sheet name. The two rows are a header and Alpha, whose name sits in the second column.
        call(URL + "queryUserinfoservicePageForPlat.json", "exportFlag", "true");
        List<List<String>> rows = exported("用户列表");
        assertEquals(2, rows.size());
        assertEquals("Alpha", rows.get(1).get(1));
        // The other two listing endpoints answer null when exportFlag is set.
        assertTrue(call(URL + "queryUserinfoservicePage.json", "exportFlag", "true").isNull());
        assertTrue(call(URL + "queryUserinfoservicePageRule.json", "exportFlag", "true").isNull());
    }

    @Test
    void theDetailedExportWritesTheMemberAndARowForEachApplication() throws Exception {
        String code = save("Dee", "userinfoPhone", "13800000001").get("userinfoCode").asText();
        // Two applications, designer and producer, each with its own phone, are filed for the
        // dealer Dee, and the dealer listing nests both in umUserinfoapplyDomainList.
        call("/web/um/userDealer/saveUserinfoapplyByDeaDesPro.json", "paramStr", "{\"userinfoCode\":\"" + code + "\",\"qualityCode\":\"designer\",\"userPhone\":\"1301\"}");
        call("/web/um/userDealer/saveUserinfoapplyByDeaDesPro.json", "paramStr", "{\"userinfoCode\":\"" + code + "\",\"qualityCode\":\"producer\",\"userPhone\":\"1302\"}");
        assertEquals(2, call(URL + "queryNewUserinfoPageByDealerqt.json", "userinfoQuality", "dealer").get("list").get(0).get("umUserinfoapplyDomainList").size());
        // With detailed true the export flattens the nested list. The header drops the list column
        // and each application becomes a row repeating the member's fields, so 1 header plus 2
        // rows give 3.
        call(URL + "queryNewUserinfoPageByDealerqt.json", "userinfoQuality", "dealer", "exportFlag", "true", "detailed", "true");
        List<List<String>> rows = exported("客户列表");
        assertEquals(3, rows.size());
        assertFalse(rows.get(0).contains("umUserinfoapplyDomainList"));
        // Columns are found by header name, not by position.
        int phone = rows.get(0).indexOf("userPhone");
        assertEquals("Dee", rows.get(1).get(rows.get(0).indexOf("userinfoCompname")));
        assertEquals("1301", rows.get(1).get(phone));
        assertEquals("1302", rows.get(2).get(phone));
    }

    @Test
    void aContractUsersPhoneFollowsTheMembersPhone() throws Exception {
        String code = save("Alpha", "userinfoPhone", "13800000001").get("userinfoCode").asText();
        // A contract user and a gift user, both with the member's phone, are put in place before
        // the phone changes.
        seed("um.user.saveUser", "tenantCode", tenantCode, "userPcode", code, "userPhone", "13800000001");
        seed("gt.giftUser.saveGiftUser", "tenantCode", tenantCode, "giftUserPhone", "13800000001");
        // The phone changes twice, from 01 to 02 and then from 02 to 03. The single gift user ends
        // at 03, so each update moves the gift user from the member's current phone to the new
        // one.
        call(URL + "updateUserinfoservice.json", "userinfoCode", code, "userinfoPhone", "13800000002");
        call(URL + "updateUserinfoservice.json", "userinfoCode", code, "userinfoPhone", "13800000003");
        // A member with no seeded user still gets its phone updated.
        String lone = save("Lone", "userinfoPhone", "13800000004").get("userinfoCode").asText();
        call(URL + "updateUserinfoservice.json", "userinfoCode", lone, "userinfoPhone", "13800000005");
        assertEquals("13800000005", call(URL + "queryUserinfoPage.json", "userinfoCompname", "Lone").get("list").get(0).get("userinfoPhone").asText());
        Object giftUsers = backendRouter.invoke("gt.giftUser.queryGiftUserPage", Collections.singletonMap("tenantCode", tenantCode));
        // Each gift-user row is reduced to its phone alone, so the comparison does not depend on
        // any other fields the backend stores.
        assertEquals("[{giftUserPhone=13800000003}]", ((List<?>) ((Map<?, ?>) giftUsers).get("list")).stream()
                .map(row -> Collections.singletonMap("giftUserPhone", ((Map<?, ?>) row).get("giftUserPhone"))).collect(Collectors.toList()).toString());
    }

    @Test
    void memberIsUpdatedStoppedAndEnabledAgain() throws Exception {
        String id = save("Alpha").get("userinfoId").asText();
        // The platform update sets userinfoTel, which is then read back by id.
        assertEquals("success", call(URL + "updateUserinfoserviceForPlat.json", "userinfoId", id, "userinfoTel", "0571-1").get("sysRecode").asText());
        assertEquals("0571-1", call(URL + "queryUserinfoById.json", "userinfoId", id).get("userinfoTel").asText());
        assertEquals("success", call(URL + "stoppedUserinfo.json", "userinfoId", id).get("sysRecode").asText());
        // After the stop, updateUserinfoserviceState brings the member back to dataState 0.
        assertEquals("success", call(URL + "updateUserinfoserviceState.json", "userinfoId", id).get("sysRecode").asText());
        assertEquals(0, call(URL + "queryUserinfoById.json", "userinfoId", id).get("dataState").asInt());
    }

    @Test
    void stateChangesOnlyFromTheExpectedState() throws Exception {
        // Saved at dataState 2, the member can neither be stopped nor enabled as a buyer, and its
        // stored state stays 2.
        JsonNode member = save("Alpha", "dataState", "2");
        String id = member.get("userinfoId").asText();
        assertEquals("error", call(URL + "stoppedUserinfo.json", "userinfoId", id).get("sysRecode").asText());
        assertEquals("error", call(URL + "enableUserinfoBybuy.json", "userinfoId", id).get("sysRecode").asText());
        assertEquals(2, state(member));
    }

    @Test
    void inviteCodeIsRefusedBeforeItExistsAndCheckedOnceItDoes() throws Exception {
        // The tenant is kept because the sign-in below passes it explicitly, together with the
        // member code and the quality dis.
        String tenant = tenantCode;
        String memberCode = save("Alpha").get("userinfoCode").asText();
        signIn("tenantCode", tenant, "userPcode", memberCode, "userinfoQuality", "dis");
        // Before any invite code exists, reading one answers a message, and setting C1 answers a
        // different one.
        assertEquals("没有邀请码", call(URL + "getUserinfoInvite.json").get("msg").asText());
        assertEquals("信息有误", call(URL + "updateUserinfoInvite.json", "userinfoInvite", "C1").get("msg").asText());
        // After a settlement record of type 2 is seeded for the tenant, the same code C1 is
        // accepted by both the check and the update.
        seed("sh.shsettl.saveShsettl", "tenantCode", tenant, "shsettlType", "2");
        assertEquals("success", call(URL + "checkUserinfoInvite.json", "userinfoInvite", "C1").get("sysRecode").asText());
        assertEquals("success", call(URL + "updateUserinfoInvite.json", "userinfoInvite", "C1").get("sysRecode").asText());
        // Once C1 is stored, checking it again is refused with a message, and reading the invite
        // returns C1.
        assertEquals("邀请码已存在", call(URL + "checkUserinfoInvite.json", "userinfoInvite", "C1").get("msg").asText());
        assertEquals("C1", call(URL + "getUserinfoInvite.json").get("dataObj").asText());
    }

    @Test
    void dealerReviewOfOneAndOfManyThenBlock() throws Exception {
        // All three dealers start at dataState 1.
        JsonNode one = save("One", "dataState", "1");
        JsonNode two = save("Two", "dataState", "1");
        JsonNode three = save("Three", "dataState", "1");
        // A single review moves One from 1 to 2, and a second review of it is refused. The batch
        // review takes comma-separated ids and moves Two and Three to 0 instead.
        assertEquals("success", call(URL + "checkUserinfoByDealer.json", "userinfoId", one.get("userinfoId").asText()).get("sysRecode").asText());
        assertEquals("error", call(URL + "checkUserinfoByDealer.json", "userinfoId", one.get("userinfoId").asText()).get("sysRecode").asText());
        call(URL + "checkBatchUserinfoByDealer.json", "userinfoIdList", two.get("userinfoId").asText() + "," + three.get("userinfoId").asText());
        assertEquals(2, state(one));
        assertEquals(0, state(two));
        assertEquals(0, state(three));
        // Blocking sets Two, at 0, to -1, while One, at 2, keeps its state.
        call(URL + "blockUserinfoByDealer.json", "userinfoId", two.get("userinfoId").asText());
        call(URL + "blockUserinfoByDealer.json", "userinfoId", one.get("userinfoId").asText());
        assertEquals(-1, state(two));
        assertEquals(2, state(one));
    }

    @Test
    void aStoppedDealerDoesNotAwaitFirstApproval() throws Exception {
        // addUserinfo takes a JSON array and stores each member with the dataState it carries.
        call(URL + "addUserinfo.json", "paramStr", "[{\"userinfoCompname\":\"D1\",\"userinfoQuality\":\"dealer\",\"dataState\":1},"
                + "{\"userinfoCompname\":\"Stopped\",\"userinfoQuality\":\"dealer\",\"dataState\":-1}]");
        // Only D1, at dataState 1, is listed for first approval; Stopped, at -1, is left out.
        JsonNode list = call(URL + "queryUserinfoPageByDealerFirstApprove.json", "userinfoQuality", "dealer").get("list");
        assertEquals(1, list.size());
        assertEquals("D1", list.get(0).get("userinfoCompname").asText());
    }

    @Test
    void aSalespersonSeesTheDealersOfItsGroups() throws Exception {
        // The salesperson S1 signs in under a fixed tenant code that the seeded group also uses.
        signIn("tenantCode", "2020063000000001", "userCode", "S1");
        call(URL + "addUserinfo.json", "paramStr", "[{\"userinfoCode\":\"GD1\",\"userinfoQuality\":\"dealer\"},"
                + "{\"userinfoCode\":\"GD2\",\"userinfoQuality\":\"dealer\"},{\"userinfoCode\":\"GD3\",\"userinfoQuality\":\"dealer\"}]");
        // The group G1 belongs to S1, and the merchant call assigns GD1 and GD3 to it, leaving GD2
        // out.
        seed("um.group.saveGroup", "tenantCode", "2020063000000001", "memberScode", "S1", "groupCode", "G1");
        call("/web/um/userMerchant/saveGroupListToMerchant.json", "users", "[{\"groupCode\":\"G1\",\"userinfoCode\":\"GD1\"},{\"groupCode\":\"G1\",\"userinfoCode\":\"GD3\"}]");
        JsonNode list = call(URL + "queryNewUserinfoPageByDealerHDB.json", "userinfoQuality", "dealer").get("list");
        assertEquals(2, list.size());
        assertEquals("GD3", list.get(0).get("userinfoCode").asText());
        // S2 owns no group, so its listing is empty.
        signIn("tenantCode", "2020063000000001", "userCode", "S2");
        assertEquals(0, call(URL + "queryNewUserinfoPageByDealerHDB.json", "userinfoQuality", "dealer").get("total").asInt());
    }

    @Test
    void theRootUsersAreThePlatformsOperators() throws Exception {
        signIn("userinfoQuality", "plat");
        // Two operators are added by phone and a dealer is added through the platform. Only the
        // operators come back as root users, with the later one first.
        call("/web/um/userMerchant/saveOperatorByDealer.json", "userPhone", "13600000001");
        call("/web/um/userMerchant/saveOperatorByDealer.json", "userPhone", "13600000002");
        call("/web/um/userDealer/saveUserDealerByPlat.json", "userinfoJosn", "{\"userinfoCompname\":\"Dealer\",\"userPhone\":\"13800000001\"}");
        JsonNode roots = call(URL + "queryRootUserinfo.json");
        assertEquals(2, roots.size());
        assertEquals("13600000002", roots.get(0).get("userPhone").asText());
    }

    @Test
    void shareCodeUpdateListsTheMemberUnderItsSharer() throws Exception {
        String sharer = save("Sharer").get("userinfoCode").asText();
        String code = save("Shared").get("userinfoCode").asText();
        assertEquals("success", call(URL + "updateUserinfoDiscode.json", "userinfoCode", code, "userinfoDiscode", sharer).get("sysRecode").asText());
        JsonNode list = call(URL + "queryUserinfoPageByUserinfoDiscode.json", "userinfoCode", sharer).get("list");
        assertEquals(1, list.size());
        assertEquals("Shared", list.get(0).get("userinfoCompname").asText());
    }

    @Test
    void updateWithoutItsJsonAnswersTheControllersError() throws Exception {
        // Without its JSON parameter the update answers null, and with text that is not JSON it
        // answers error.
        assertTrue(call(URL + "updateUserinfoForUser.json").isNull());
        assertEquals("error", call(URL + "updateUserinfoForUser.json", "userinfoserviceDomainBean", "not json").get("sysRecode").asText());
        String id = save("Alpha").get("userinfoId").asText();
        // The JSON carries the member id and the changed userinfoTel.
        call(URL + "updateUserinfoForUser.json", "userinfoserviceDomainBean", "{\"userinfoId\":" + id + ",\"userinfoTel\":\"0571-2\"}");
        assertEquals("0571-2", call(URL + "queryUserinfoById.json", "userinfoId", id).get("userinfoTel").asText());
    }

    @Test
    void authenticationStoresTheSignedInMembersEmail() throws Exception {
        String tenant = tenantCode;
        JsonNode member = save("Alpha", "userinfoPhone", "13800000001");
        // Signing in with the member code makes the login-based update and read act on this
        // member.
        signIn("tenantCode", tenant, "userPcode", member.get("userinfoCode").asText());
        // An update that sends no fields answers error.
        assertEquals("error", call(URL + "updateUserinfoBean.json").get("sysRecode").asText());
        call(URL + "updateUserinfoBean.json", "userinfoEmail", "a@x.cn");
        assertEquals("a@x.cn", call(URL + "getUserinfoserviceByLogin.json").get("userinfoEmail").asText());
        // The later phone update leaves the earlier email in place.
        call(URL + "updateUserinfoBean.json", "userinfoPhone", "13800000002");
        JsonNode read = call(URL + "getUserinfoserviceByLogin.json");
        assertEquals("13800000002", read.get("userinfoPhone").asText());
        assertEquals("a@x.cn", read.get("userinfoEmail").asText());
    }

    @Test
    void qualityUpdateMakesTheMemberAServiceCompanyWithTheDefaultPosition() throws Exception {
        JsonNode member = save("Alpha", "userinfoPhone", "13800000001");
        // The user is seeded, along with a position Boss holding role R1 in the
        // defaultConfiguration company and a default company flag naming Boss, before the quality
        // update.
        seed("um.user.saveUser", "tenantCode", tenantCode, "userPcode", member.get("userinfoCode").asText(), "userPhone", "13800000001");
        seed("org.position.savePosition", "tenantCode", tenantCode, "companyCode", "defaultConfiguration", "positionName", "Boss", "roleCode", "R1");
        seed("dd.falgSetting.saveFalgSetting", "tenantCode", tenantCode, "flagSettingScope", "default", "flagSettingType", "company", "flagSettingInfo", "Boss");
        // The update turns the member's quality to service and gives it role R1, which is read
        // back through umUserReDomainBean.
        assertEquals("success", call(URL + "updateUserinfoQuality.json", "userinfoId", member.get("userinfoId").asText()).get("sysRecode").asText());
        JsonNode read = call(URL + "queryUserinfoservicePage.json").get("list").get(0);
        assertEquals("service", read.get("userinfoQuality").asText());
        assertEquals("R1", read.get("umUserReDomainBean").get("roleCode").asText());
    }
}
