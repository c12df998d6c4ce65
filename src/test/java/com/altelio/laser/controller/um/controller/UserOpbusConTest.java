/*
 * Drives the member-application endpoints and checks both the JSON answers and the stored member
 * rows, read through userServiceRepository. Most tests create members with openMember, then file
 * applications on the enterprise, professional or personal path and follow one of them through
 * review. Applications are listed by their dataState, 0 before review and 1 after, while the
 * member row moves through 2 and 4. The last test covers the listing of enterprise members and the
 * service categories kept for one of them.
 */
package com.altelio.laser.controller.um.controller;

import com.fasterxml.jackson.databind.JsonNode;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;

/** The applications of the enterprise, professional and personal endpoints, their list and review. */
class UserOpbusConTest extends MemberTestSupport {
    private static final String URL = "/web/um/userOpbus/";

    /**
     * Lists applications filtered by dataState and returns the page answer, whose total and list
     * the tests read.
     */
    private JsonNode applies(String dataState) throws Exception {
        return call(URL + "queryUserinfoapplyPage.json", "dataState", dataState);
    }

    @Test
    void applicationsAreListedByStateAndTheReviewedOneCertifiesItsMember() throws Exception {
        signIn();
        String opbus = openMember("Alpha", "13800000001", "opbus", 0);
        String profess = openMember("Bob", "13800000002", "buy", 0);
        // Two applications are filed through different endpoints, enterprise and professional, yet
        // both appear in the same listing and are counted below as 2.
        call(URL + "saveBuyUserinfoapply.json", "paramStr", "{\"userinfoCode\":\"" + opbus + "\",\"qualityName\":\"Company\"}");
        call("/web/um/userProfess/saveBuyUserinfoapply.json", "paramStr", "{\"userinfoCode\":\"" + profess + "\"}");
        assertEquals(2, applies("0").get("total").asInt());
        // Index 1 is taken as the enterprise application, so this relies on the endpoint listing
        // the professional application first.
        JsonNode apply = applies("0").get("list").get(1);
        assertEquals("opbus", apply.get("qualityCode").asText());
        // Filing the application already moves the member row to dataState 2, before any review.
        assertEquals(2, userServiceRepository.getUserinfoByCode(opbus, tenantCode).getDataState());

        // Review is keyed by the application id read from the listing, and the memo given here is
        // what the dataState 1 listing returns next.
        call(URL + "updateUserinfoapplyState.json", "userinfoapplyId", apply.get("userinfoapplyId").asText(), "memo", "ok");
        assertEquals("ok", applies("1").get("list").get(0).get("memo").asText());
        // After review the member row moves from 2 to 4.
        assertEquals(4, userServiceRepository.getUserinfoByCode(opbus, tenantCode).getDataState());
    }

    @Test
    void personalApplicationCertifiesTheMemberAndEnablesItsUser() throws Exception {
        signIn();
        String code = openMember("Carl", "13800000003", "buy", 2);
        String other = openMember("Dan", "13800000004", "buy", 2);
        Integer userId = userServiceRepository.getUserByUserPhone("13800000003", tenantCode).getUserId();
        // The tenant is kept in a local so that the same value can be passed to each later sign-in
        // and written back into tenantCode afterwards.
        String tenant = tenantCode;
        // Signs in as the second member's user, so the application for the first member is filed
        // by someone other than its owner.
        signIn("tenantCode", tenant, "userId", String.valueOf(userServiceRepository.getUserByUserPhone("13800000004", tenant).getUserId()), "userPcode", other);
        // That application is answered with error and leaves the member at dataState 2.
        assertEquals("error", call("/web/um/userSell/saveBuyUserinfoapply.json", "paramStr", "{\"userinfoCode\":\"" + code + "\"}").get("sysRecode").asText());
        assertEquals(2, userServiceRepository.getUserinfoByCode(code, tenant).getDataState());
        // Signing in again as the owner's user, with the member code as userPcode, lets the same
        // call go through.
        signIn("tenantCode", tenant, "userId", String.valueOf(userId), "userPcode", code);
        // Writes the kept tenant back into tenantCode, which the repository reads below use.
        tenantCode = tenant;
        call("/web/um/userSell/saveBuyUserinfoapply.json", "paramStr", "{\"userinfoCode\":\"" + code + "\"}");
        // A personal application sets the member's quality type to sell, raises the member to
        // dataState 4 and sets its user to dataState 0.
        assertEquals("sell", userServiceRepository.getUserinfoByCode(code, tenantCode).getQualityQtypeCode());
        assertEquals(4, userServiceRepository.getUserinfoByCode(code, tenantCode).getDataState());
        assertEquals(0, userServiceRepository.getUser(userId).getDataState());
    }

    @Test
    void anApplicationWithoutParamStrAnswersTheControllersError() throws Exception {
        signIn();
        // The three application endpoints check their parameter separately, so the personal path
        // answers a different message from the professional and enterprise ones.
        assertEquals("param is null", call("/web/um/userSell/saveBuyUserinfoapply.json").get("msg").asText());
        assertEquals("applyStr is null", call("/web/um/userProfess/saveBuyUserinfoapply.json").get("msg").asText());
        assertEquals("applyStr is null", call(URL + "saveBuyUserinfoapply.json").get("msg").asText());
    }

    @Test
    void enabledEnterprisesAndTheServiceCategoriesOfOne() throws Exception {
        signIn();
        // The extra pairs give this enterprise member one service category, which the category
        // query below returns with the same name and code.
        String code = openMember("Alpha", "13800000001", "opbus", 0, "uqualityName", "Repair", "uqualityCode", "RP01", "license", "L1");
        // A buy member is opened as well, so the enterprise listing must leave it out and count 1.
        openMember("Bob", "13800000002", "buy", 0);
        JsonNode enterprises = call(URL + "queryOpbusUserinfoapplyPage.json");
        assertEquals(1, enterprises.get("total").asInt());
        assertEquals(code, enterprises.get("list").get(0).get("userinfoCode").asText());
        JsonNode categories = call(URL + "queryOpbusUserinfoapplyUqualityPage.json", "userinfoCode", code).get("dataObj");
        assertEquals(1, categories.size());
        assertEquals("Repair", categories.get(0).get("uqualityName").asText());
        assertEquals("RP01", categories.get(0).get("uqualityCode").asText());
        // Without userinfoCode the category query answers a message instead of a category list.
        assertEquals("param is null", call(URL + "queryOpbusUserinfoapplyUqualityPage.json").get("msg").asText());
    }
}
