/*
 * Covers the dealer endpoints: adding dealers by several routes, reviewing their applications,
 * duplicate checks, stopping and enabling, allotment and parent assignment, and lookups by area,
 * channel and sales representative. Each test signs in with area A1, and addDealer creates a
 * dealer in that area with a dealer-quality application and returns its member code. The dealer
 * and application helpers read the first row of a query filtered by member code. The seed helper
 * writes rows such as departments, channels and customer-employee links straight through
 * BackendRouter.
 */
package com.altelio.laser.controller.um.controller;

import com.altelio.laser.backend.BackendRouter;
import com.altelio.laser.controller.ControllerTestSupport;
import com.fasterxml.jackson.databind.JsonNode;

import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

import static org.junit.jupiter.api.Assertions.assertEquals;

class UserDealerConTest extends ControllerTestSupport {
    private static final String URL = "/web/um/userDealer/";

    @Autowired
    private BackendRouter backendRouter;

    @BeforeEach
    void setUp() throws Exception {
        // The signed-in area A1 matches the areaCode that addDealer sends, which the area and
        // channel lookups below rely on.
        signIn("areaCode", "A1");
    }

    /** The platform adds a dealer (awaiting review unless pass) and answers its member code. */
    private String addDealer(String endpoint, String name, String phone) throws Exception {
        // The application list carries only the quality code dealer; the answer's dataObj is the
        // new member code.
        return call(URL + endpoint, "userinfoJosn", "{\"userinfoCompname\":\"" + name + "\",\"userPhone\":\"" + phone
                + "\",\"areaCode\":\"A1\",\"umUserinfoapplyDomainList\":[{\"qualityCode\":\"dealer\"}]}").get("dataObj").asText();
    }

    private JsonNode dealer(String userinfoCode) throws Exception {
        return call(URL + "queryUserDealer.json", "userinfoCode", userinfoCode).get("list").get(0);
    }

    private JsonNode application(String userinfoCode) throws Exception {
        return call(URL + "queryUserinfoapply.json", "userinfoCode", userinfoCode).get("list").get(0);
    }

    /**
     * Pairs are read as key, value, key, value, so an odd count throws
     * ArrayIndexOutOfBoundsException on the last key; tenantCode is put first, so a pair with that
     * key overrides it.
     */
    private void seed(String routerCode, String... pairs) {
        Map<String, Object> row = new HashMap<>();
        row.put("tenantCode", tenantCode);
        for (int i = 0; i < pairs.length; i += 2) {
            row.put(pairs[i], pairs[i + 1]);
        }
        backendRouter.invoke(routerCode, row);
    }

    @Test
    void aDealerAwaitingReviewIsInUseOnceItsApplicationPasses() throws Exception {
        // A call with no parameters is refused with a message, and no dealer is created.
        assertEquals("参数为空", call(URL + "saveUserDealerByPlat.json").get("msg").asText());
        String code = addDealer("saveUserDealerByPlat.json", "Dealer One", "13800000001");
        assertEquals(code, call(URL + "queryUserDealerPageByApple.json").get("list").get(0).get("userinfoCode").asText());
        JsonNode apply = application(code);
        // A new application starts in dataState 0, awaiting review; passing it moves the
        // application to 1 and puts the dealer on the in-use list.
        assertEquals(0, apply.get("dataState").asInt());
        call(URL + "updateUserinfoapplyStateStr.json", "userinfoapplyId", apply.get("userinfoapplyId").asText(), "memo", "ok");
        assertEquals(1, application(code).get("dataState").asInt());
        assertEquals(code, call(URL + "queryUserDealerPageStartUsing.json").get("list").get(0).get("userinfoCode").asText());
    }

    @Test
    void aRefusedApplicationKeepsItsMemo() throws Exception {
        String code = addDealer("saveUserDealerForPlat.json", "Dealer One", "13800000001");
        call(URL + "saveUserinfoapplyByDeaDesPro.json", "paramStr", "{\"userinfoCode\":\"" + code + "\",\"qualityCode\":\"designer\"}");
        // Takes the first application row, which the later query by qualityCode designer shows to
        // be the new designer application.
        JsonNode apply = call(URL + "queryUserinfoapplyPageStr.json").get("list").get(0);
        call(URL + "updateUserinfoapplyStateFailStr.json", "userinfoapplyId", apply.get("userinfoapplyId").asText(), "memo", "unreadable");
        JsonNode refused = call(URL + "queryUserinfoapply.json", "qualityCode", "designer").get("list").get(0);
        // Refusing sets dataState 2 and keeps the memo that was sent with it.
        assertEquals(2, refused.get("dataState").asInt());
        assertEquals("unreadable", refused.get("memo").asText());
    }

    @Test
    void anApplicationOfAnotherQualityIsStoredAsTheDealerOne() throws Exception {
        String code = addDealer("saveUserDealerForPlat.json", "Dealer One", "13800000001");
        // An unknown quality code does not add a second application: the dealer keeps exactly one,
        // with quality dealer.
        call(URL + "saveUserinfoapplyByDeaDesPro.json", "paramStr", "{\"userinfoCode\":\"" + code + "\",\"qualityCode\":\"other\"}");
        JsonNode applications = call(URL + "queryUserinfoapply.json", "userinfoCode", code).get("list");
        assertEquals(1, applications.size());
        assertEquals("dealer", applications.get(0).get("qualityCode").asText());
    }

    @Test
    void aNamePhoneMailOrCreditCodeIsRegisteredOnce() throws Exception {
        String code = addDealer("saveUserDealerByPlat.json", "Dealer One", "13800000001");
        // dealerJudgeRegister checks the one field it is given and answers a separate message for
        // a taken name or a taken phone, while a new name passes.
        assertEquals("名称已存在", call(URL + "dealerJudgeRegister.json", "userinfoCompname", "Dealer One").get("msg").asText());
        assertEquals("手机号已存在", call(URL + "dealerJudgeRegister.json", "userPhone", "13800000001").get("msg").asText());
        assertEquals("success", call(URL + "dealerJudgeRegister.json", "userinfoCompname", "Dealer Two").get("sysRecode").asText());
        // The full save runs the same phone check, even though the name is new.
        assertEquals("手机号已存在", call(URL + "saveUserDealerByPlat.json", "userinfoJosn",
                "{\"userinfoCompname\":\"Dealer Two\",\"userPhone\":\"13800000001\"}").get("msg").asText());
        String mail = "{\"userinfoCompname\":\"Dealer Mail\",\"userinfoEmail\":\"d@x.org\"}";
        // The same body is saved twice, and the second answer carries the mail message.
        assertEquals("success", call(URL + "saveUserDealerForPlatStr.json", "userinfoJosn", mail).get("sysRecode").asText());
        assertEquals("邮箱已存在", call(URL + "saveUserDealerForPlatStr.json", "userinfoJosn", mail).get("msg").asText());
        seed("org.depart.saveDepart", "departCode", "D1");
        // Even with a code, a department seeded above and a qualification list, this body gets the
        // same message as the empty call in the first test.
        assertEquals("参数为空", call(URL + "saveUserDealerByQualityStr.json", "code", "x", "userinfoJosn",
                "{\"userinfoCompname\":\"Dealer Qua\",\"departCode\":\"D1\",\"umUserinfoQuaDomainList\":[{\"userinfoQuaKey\":\"k\"}]}").get("msg").asText());
        // The credit code is written as userinfoCert2No but checked through the userinfoCertNo
        // parameter; the tenant suffix makes the value differ between tenants.
        call(URL + "updateUserDealerByPlat.json", "userinfoJosn", "{\"userinfoCode\":\"" + code + "\",\"userinfoCert2No\":\"CN-" + tenantCode + "\"}");
        assertEquals("信用代码已存在", call(URL + "getuserinfoCertNo.json", "userinfoCertNo", "CN-" + tenantCode).get("msg").asText());
    }

    @Test
    void aDealerAddedWithoutMailIsADealer() throws Exception {
        // An empty body is refused with the company-name message, and a name alone is enough to
        // save.
        assertEquals("公司名称为空", call(URL + "saveUserDealerForPlatStrNotEmail.json", "userinfoJosn", "{}").get("msg").asText());
        String code = call(URL + "saveUserDealerForPlatStrNotEmail.json", "userinfoJosn", "{\"userinfoCompname\":\"No Mail\"}").get("dataObj").asText();
        assertEquals(code, call(URL + "queryUserDealerPage.json").get("list").get(0).get("userinfoCode").asText());
    }

    @Test
    void theDealerListFiltersByTheSalesRepresentativeGiven() throws Exception {
        String one = addDealer("saveUserDealerByPlat.json", "Dealer One", "13800000001");
        addDealer("saveUserDealerByPlat.json", "Dealer Two", "13800000002");
        // The contact phone is passed separately from the JSON, which sets employeeCode E1 on
        // dealer one only.
        call(URL + "updateUserDealerByEmployee.json", "userinfoConPhone", "13900000001", "userinfoJosn",
                "{\"userinfoCode\":\"" + one + "\",\"employeeCode\":\"E1\"}");
        // Filtering by E1 returns dealer one alone, although dealer two is in the same area.
        JsonNode list = call(URL + "queryUserDealerPage.json", "employeeCode", "E1").get("list");
        assertEquals(1, list.size());
        assertEquals(one, list.get(0).get("userinfoCode").asText());
    }

    @Test
    void aDealerIsStoppedAndEnabledFromTheOtherStateOnly() throws Exception {
        String id = dealer(addDealer("saveUserDealerForPlat.json", "Dealer One", "13800000001")).get("userinfoId").asText();
        // Stopping succeeds from the normal state, a second stop through the platform route fails
        // once dataState is -1, and enabling returns the dealer to 0.
        assertEquals("success", call(URL + "stoppedUserDealer.json", "userinfoId", id).get("sysRecode").asText());
        assertEquals("error", call(URL + "stoppedUserDealerByPlat.json", "userinfoId", id).get("sysRecode").asText());
        assertEquals(-1, call(URL + "getUserDealer.json", "userinfoId", id).get("dataState").asInt());
        assertEquals("success", call(URL + "enableUserDealerByUser.json", "userinfoId", id).get("sysRecode").asText());
        assertEquals(0, call(URL + "getUserDealer.json", "userinfoId", id).get("dataState").asInt());
    }

    @Test
    void aDealerToAllotIsReviewedFromItsAppliedStateAndAssigned() throws Exception {
        String one = addDealer("saveUserDealerForPlat.json", "Dealer One", "13800000001");
        call(URL + "saveUserDealerToAllot.json", "userinfoJosn", "{\"userinfoCompname\":\"Dealer A\",\"userinfoConPhone\":\"13700000001\"}");
        call(URL + "saveUserDealerToAllot.json", "userinfoJosn", "{\"userinfoCompname\":\"Dealer B\",\"userinfoConPhone\":\"13700000002\"}");
        JsonNode allot = call(URL + "queryUserDealerPageByAllot.json").get("list");
        // Allot dealers come back newest first, so row 0 is Dealer B and row 1 is Dealer A; both
        // start in dataState 1.
        assertEquals(1, allot.get(0).get("dataState").asInt());
        String a = allot.get(1).get("userinfoCode").asText();
        String b = allot.get(0).get("userinfoCode").asText();
        String aId = allot.get(1).get("userinfoId").asText();
        assertEquals("success", call(URL + "updateUserDealerApplyTrue.json", "userinfoId", aId, "memo", "ok").get("sysRecode").asText());
        // Approving A takes it out of state 1, so refusing it afterwards fails.
        assertEquals("error", call(URL + "updateUserDealerApplyFalse.json", "userinfoId", aId, "memo", "no").get("sysRecode").asText());
        call(URL + "updateUserDealerApplyFalse.json", "userinfoId", allot.get(0).get("userinfoId").asText(), "memo", "no");
        JsonNode applied = call(URL + "queryUserDealerPageByApply.json").get("list");
        // On the applied list the refused B comes first with dataState 3, and A comes second
        // carrying its approval memo.
        assertEquals(3, applied.get(0).get("dataState").asInt());
        assertEquals("ok", applied.get(1).get("memo").asText());
        // Sets B's parent to dealer one through the userinfojson body.
        call(URL + "updateUserinfoDealerToUser.json", "userinfojson", "{\"userinfoCode\":\"" + b + "\",\"userinfoParentCode\":\"" + one + "\"}");
        assertEquals(one, dealer(b).get("userinfoParentCode").asText());
        // The No update flags A's userinfoTestsync as -1, and the Wait update, which takes a
        // comma-separated code list, resets it to 0.
        call(URL + "updateUserinfoDealerNo.json", "userinfoCodes", a);
        assertEquals(-1, dealer(a).get("userinfoTestsync").asInt());
        assertEquals("success", call(URL + "updateUserinfoDealerWait.json", "userinfoCodes", a + "," + one).get("sysRecode").asText());
        assertEquals(0, dealer(a).get("userinfoTestsync").asInt());
        // Assigning through the application JSON writes the parent code to both the application
        // and the member record.
        call(URL + "updateUserinfoByDealerToUser.json", "userinfoapplyjson", "{\"userinfoCode\":\"" + one + "\",\"userinfoParentCode\":\"" + b + "\"}");
        assertEquals(b, application(one).get("userinfoParentCode").asText());
        assertEquals(b, dealer(one).get("userinfoParentCode").asText());
    }

    @Test
    void anAuthenticatedDealersSalesRepresentativeGetsTheCodeThatRegistersADealer() throws Exception {
        String code = addDealer("saveUserDealerByPlat.json", "Dealer One", "13800000001");
        call(URL + "updateUserAuthenticationInformationState.json", "userinfoapplyId", application(code).get("userinfoapplyId").asText());
        // Authenticating the application puts the dealer in dataState 4.
        assertEquals(4, dealer(code).get("dataState").asInt());
        // Assigning the sales representative answers a verification code in dataObj, tied to the
        // contact phone 13900000001, which the new dealer below uses as its phone.
        String sms = call(URL + "updateUserDealerByEmployee.json", "userinfoConPhone", "13900000001", "userinfoJosn",
                "{\"userinfoCode\":\"" + code + "\",\"employeeCode\":\"E1\"}").get("dataObj").asText();
        assertEquals("E1", dealer(code).get("employeeCode").asText());
        String json = "{\"userinfoCompname\":\"Dealer Two\",\"userPhone\":\"13900000001\"}";
        assertEquals("验证码错误", call(URL + "saveUserDealerByQuality.json", "userinfoJosn", json, "code", "x").get("msg").asText());
        // Only the code returned above is accepted for that phone.
        assertEquals("success", call(URL + "saveUserDealerByQuality.json", "userinfoJosn", json, "code", sms).get("sysRecode").asText());
    }

    @Test
    void storesAreListedInTheSignedInArea() throws Exception {
        String code = addDealer("saveUserDealerForPlat.json", "Store One", "13800000001");
        call(URL + "updateUserDealerByPlat.json", "userinfoJosn", "{\"userinfoCode\":\"" + code + "\",\"userinfoQuality\":\"store\"}");
        assertEquals(code, call(URL + "queryUserStorePageForArea.json").get("list").get(0).get("userinfoCode").asText());
        // Signs in again in the same tenant but in area A2, where the store is not listed.
        signIn("tenantCode", tenantCode, "areaCode", "A2");
        assertEquals(0, call(URL + "queryUserStorePageForArea.json").get("total").asInt());
    }

    @Test
    void aUsersChannelAndDealersAreFoundThroughItsArea() throws Exception {
        String code = addDealer("saveUserDealerForPlat.json", "Dealer One", "13800000001");
        // Channels are keyed by area in channelMemname, so the dealer's area A1 selects North.
        seed("dis.channel.saveChannel", "channelMemname", "A2", "channelName", "South");
        seed("dis.channel.saveChannel", "channelMemname", "A1", "channelName", "North");
        // Links the dealer to employee E1, and queryDealerInfoByUser follows that link; an
        // employee with no link gets none.
        seed("ct.custrelEmp.saveCustrelEmp", "userinfoCode", code, "employeeCode", "E1");
        assertEquals("North", call(URL + "getUserChannelInfo.json", "userCode", code).get("channelName").asText());
        assertEquals(code, call(URL + "queryDealerInfoByUser.json", "employeeCode", "E1").get("list").get(0).get("userinfoCode").asText());
        assertEquals(0, call(URL + "queryDealerInfoByUser.json", "employeeCode", "E2").get("total").asInt());
    }
}
