/*
 * Registers suppliers and checks the distribution channel recorded for each one, read directly
 * from DisChannelServiceRepository. Before each test the tenant's member M-<tenant> is saved as
 * the store Acme, so that the channel check has a member name to compare against. The tests cover
 * registration with its channel, the duplicate checks, and the round trip of stopping and enabling
 * a supplier.
 */
package com.altelio.laser.controller.um.controller;

import com.altelio.laser.controller.ControllerTestSupport;
import com.altelio.laser.controller.facade.dis.domain.DisChannelReDomain;
import com.altelio.laser.controller.facade.dis.repository.DisChannelServiceRepository;
import com.fasterxml.jackson.databind.JsonNode;

import java.util.Collections;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

import static org.junit.jupiter.api.Assertions.assertEquals;

class UserSupplierConTest extends ControllerTestSupport {
    private static final String URL = "/web/um/userSupplier/";

    @Autowired
    private DisChannelServiceRepository disChannelServiceRepository;

    /** The signed-in member exists as a member, as the supplier's channel names it. */
    @BeforeEach
    void setUp() throws Exception {
        signIn();
        call("/web/um/userStore/saveUserStoreByPT.json", "userinfoCode", "M-" + tenantCode, "userinfoCompname", "Acme", "userName", "acme");
    }

    /**
     * Every call sends the same name and phone, so a second call within one test meets the
     * duplicate rules.
     */
    private JsonNode register() throws Exception {
        return call(URL + "saveUserSupplier.json", "userinfoCompname", "Supply Co", "userName", "sup", "userPhone", "1601");
    }

    @Test
    void supplierIsRegisteredWithItsChannel() throws Exception {
        assertEquals("success", register().get("sysRecode").asText());
        String code = call(URL + "queryUserSupplier.json", "userinfoCompname", "Supply Co").get("list").get(0).get("userinfoCode").asText();
        // The tenant's first channel is taken as the supplier's. Its member code must be the new
        // supplier's code, and its member name must be Acme, the member saved in setUp.
        DisChannelReDomain channel = disChannelServiceRepository.queryChannelPage(Collections.singletonMap("tenantCode", tenantCode)).getList().get(0);
        assertEquals(code, channel.getMemberCcode());
        assertEquals("Acme", channel.getMemberName());
    }

    @Test
    void duplicateRegistrationIsFoundAndRefused() throws Exception {
        register();
        assertEquals("供应商已存在", call(URL + "supplierJudgeRegister.json", "userinfoCompname", "Supply Co").get("msg").asText());
        assertEquals("登陆手机号已经注册", call(URL + "supplierJudgeRegister.json", "userPhone", "1601").get("msg").asText());
        // A repeated registration with the same name and phone is itself refused with a message,
        // not only by the check endpoint.
        assertEquals("添加公司失败", register().get("msg").asText());
    }

    @Test
    void listedSupplierIsStoppedAndEnabledOnlyFromTheExpectedState() throws Exception {
        register();
        // Filtering by Supply finds Supply Co, so the page query matches on part of the name.
        JsonNode list = call(URL + "queryUserSupplierPage.json", "userinfoCompname", "Supply");
        assertEquals(1, list.get("total").asInt());
        String id = list.get("list").get(0).get("userinfoId").asText();
        assertEquals("success", call(URL + "stoppedUserSupplier.json", "userinfoId", id).get("sysRecode").asText());
        // A second stop is refused while the supplier reads dataState -1; enable then brings it
        // back to 0.
        assertEquals("error", call(URL + "stoppedUserSupplier.json", "userinfoId", id).get("sysRecode").asText());
        assertEquals(-1, call(URL + "getUserSupplierqt.json", "userinfoId", id).get("dataState").asInt());
        assertEquals("success", call(URL + "enableUserSupplier.json", "userinfoId", id).get("sysRecode").asText());
        assertEquals(0, call(URL + "getUserSupplier.json", "userinfoId", id).get("dataState").asInt());
    }
}
