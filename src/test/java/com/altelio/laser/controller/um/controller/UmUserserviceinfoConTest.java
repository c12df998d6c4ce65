/*
 * Checks the member service-info endpoints for listing, lookup, export and pay-out, using members
 * created with MemberTestSupport's openMember. Extra key/value pairs passed to openMember add
 * qualifications or department data to a member. In the lists and exports these tests read, the
 * member opened last comes first. The export tests read the written sheet back by its name and
 * compare cells.
 */
package com.altelio.laser.controller.um.controller;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

class UmUserserviceinfoConTest extends MemberTestSupport {
    private static final String URL = "/web/um/userserviceinfoC/";

    @BeforeEach
    void setUp() throws Exception {
        signIn();
    }

    @Test
    void memberRowsCarryTheirAccountAndQualifications() throws Exception {
        String code = openMember("Alpha", "13800000001", "opbus", 0, "uqualityName", "Repair");
        openMember("Bob", "13800000002", "buy", 0);
        JsonNode list = call(URL + "queryUserinfoservicePageBysotreAsStore.json").get("list");
        assertEquals(2, list.size());
        // Alpha was opened first, so it is second in the list.
        JsonNode alpha = list.get(1);
        assertEquals("13800000001", alpha.get("umUserReDomainBean").get("userPhone").asText());
        // The uqualityName pair given to openMember comes back as the first qualification's
        // userinfoQuaVaule.
        assertEquals("Repair", alpha.get("umUserinfoQuaDomainList").get(0).get("userinfoQuaVaule").asText());
        assertEquals("Alpha", call(URL + "queryUserinfoPageUserInfoCode.json", "userInfoCode", code).get("userinfoCompname").asText());
    }

    @Test
    void exportWritesOneRowPerListedMember() throws Exception {
        String alpha = openMember("Alpha", "13800000001", "opbus", 0);
        openMember("Bob", "13800000002", "buy", 0);
        // Gives Alpha a buyer application, and its review state then shows in column 5 of Alpha's
        // export row.
        call("/web/um/userProfess/saveBuyUserinfoapply.json", "paramStr", "{\"userinfoCode\":\"" + alpha + "\"}");
        call(URL + "queryUserinfoservicePageByCustomer.json", "exportFlag", "true");
        List<List<String>> rows = exported("用户列表");
        // One header row plus one row for each member.
        assertEquals(3, rows.size());
        assertEquals("会员名称", rows.get(0).get(1));
        assertEquals("Bob", rows.get(1).get(1));
        assertEquals("Alpha", rows.get(2).get(1));
        assertEquals("待审核", rows.get(2).get(5));
    }

    @Test
    void theExportWithQualificationsWritesEachMembersQualifications() throws Exception {
        openMember("D1", "13800000001", "dealer", 0, "depName", "North");
        openMember("D2", "13800000002", "dealer", 0, "qualityTypes", "子账号");
        call(URL + "queryUserinfoservicePageByCustomer.json", "userinfoQuality", "dealer", "exportFlag", "true", "excelTemplate", "ysQua");
        List<List<String>> rows = exported("用户列表");
        // Columns are looked up by their header text rather than by position; D2, opened last, is
        // row 1.
        assertEquals("子账号", rows.get(1).get(rows.get(0).indexOf("资质类型")));
        assertEquals("North", rows.get(2).get(rows.get(0).indexOf("部门")));
    }

    @Test
    void payOutOpensAndClosesForADealer() throws Exception {
        String code = openMember("Dee", "13800000003", "dealer", 0);
        call(URL + "openOrClosePayOut.json", "userInfoCode", code, "payOut", "true");
        // The dealer is the only member, so row 0 is that dealer.
        assertTrue(call(URL + "queryUserinfoservicePageYW.json").get("list").get(0).get("payOut").asBoolean());
        call(URL + "openOrClosePayOut.json", "userInfoCode", code, "payOut", "false");
        assertFalse(call(URL + "queryUserinfoservicePageYW.json").get("list").get(0).get("payOut").asBoolean());
    }
}
