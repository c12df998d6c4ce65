/*
 * Checks the margin flow on one opened member: the platform update needs an amount, carried in
 * userinfoCertUrl, and sets state 3; clearing then sets state 5 and sets the amount back to "0".
 */
package com.altelio.laser.controller.um.controller;

import com.fasterxml.jackson.databind.JsonNode;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;

class MarginConTest extends MemberTestSupport {

    /**
     * Reads the first row of the account page again on each call, so every assert sees what was
     * stored after the last update.
     */
    private JsonNode account() throws Exception {
        return call("/web/um/margincuscon/queryUserinfoservicePage.json").get("list").get(0);
    }

    @Test
    void paidAmountSetsState3AndClearingSetsState5() throws Exception {
        signIn();
        String code = openMember("Alpha", "13800000001", "dealer", 0);
        assertEquals("error", call("/web/um/margincon/updateUserinfoForPlat.json", "userInfo", "{\"userinfoCode\":\"" + code + "\"}").get("sysRecode").asText());
        call("/web/um/margincon/updateUserinfoForPlat.json", "userInfo", "{\"userinfoCode\":\"" + code + "\",\"userinfoCertUrl\":\"5000\"}");
        assertEquals(3, account().get("userinfoState").asInt());
        assertEquals("5000", account().get("userinfoCertUrl").asText());
        call("/web/um/margincon/updateUserinfoPage.json", "userInfo", "{\"userinfoCode\":\"" + code + "\"}");
        assertEquals(5, account().get("userinfoState").asInt());
        assertEquals("0", account().get("userinfoCertUrl").asText());
    }
}
