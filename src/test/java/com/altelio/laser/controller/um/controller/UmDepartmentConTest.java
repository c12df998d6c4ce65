/*
 * Exercises the department controller in a fresh tenant. It covers the full life of one department
 * and the rule that only an administrator (userType 0) of the owning member may change it. It also
 * checks fuzzy name search with paging and the message for a save without a name.
 */
package com.altelio.laser.controller.um.controller;

import com.altelio.laser.controller.ControllerTestSupport;
import com.fasterxml.jackson.databind.JsonNode;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

class UmDepartmentConTest extends ControllerTestSupport {
    private static final String URL = "/web/um/umDepartment/";

    @BeforeEach
    void setUp() throws Exception {
        signIn();
    }

    @Test
    void departmentGoesThroughSaveUpdateStateAndDelete() throws Exception {
        call(URL + "saveUmDepartment.json", "departmentName", "Research");
        // The save takes the member code from the session, so the stored department carries the
        // M-tenantCode that signIn sent as userPcode.
        JsonNode saved = call(URL + "queryUmDepartmentPage.json").get("list").get(0);
        String id = saved.get("departmentId").asText();
        assertEquals("M-" + tenantCode, saved.get("memberCode").asText());
        assertEquals("success", call(URL + "updateUmDepartment.json", "departmentId", id, "departmentName", "Operations").get("sysRecode").asText());
        assertEquals("success", call(URL + "updateUmDepartmentState.json", "departmentId", id, "dataState", "1", "oldDataState", "0").get("sysRecode").asText());
        JsonNode read = call(URL + "getUmDepartment.json", "departmentId", id);
        assertEquals("Operations", read.get("departmentName").asText());
        assertEquals(1, read.get("dataState").asInt());
        assertEquals("success", call(URL + "deleteUmDepartment.json", "departmentId", id).get("sysRecode").asText());
        // Once the department is deleted, get answers an empty body, which call reads as a JSON
        // null.
        assertTrue(call(URL + "getUmDepartment.json", "departmentId", id).isNull());
    }

    @Test
    void onlyAnAdministratorOfItsMemberChangesADepartment() throws Exception {
        call(URL + "saveUmDepartment.json", "departmentName", "Research");
        String id = call(URL + "queryUmDepartmentPage.json").get("list").get(0).get("departmentId").asText();
        String tenant = tenantCode;
        // This signs in to the same tenant and member with userType 1, a non-administrator, and
        // update and delete are refused.
        signIn("tenantCode", tenant, "userPcode", "M-" + tenant, "userType", "1");
        assertEquals("error", call(URL + "updateUmDepartment.json", "departmentId", id, "departmentName", "Other").get("sysRecode").asText());
        assertEquals("error", call(URL + "deleteUmDepartment.json", "departmentId", id).get("sysRecode").asText());
        // A plain signIn moves to a new tenant whose administrator does not own the department,
        // and that administrator is refused too.
        signIn();
        assertEquals("error", call(URL + "updateUmDepartmentState.json", "departmentId", id, "dataState", "1", "oldDataState", "0").get("sysRecode").asText());
        assertEquals("error", call(URL + "deleteUmDepartment.json", "departmentId", id).get("sysRecode").asText());
        // The name and state 0 are unchanged after all four refused calls.
        JsonNode read = call(URL + "getUmDepartment.json", "departmentId", id);
        assertEquals("Research", read.get("departmentName").asText());
        assertEquals(0, read.get("dataState").asInt());
    }

    @Test
    void pageQueryFiltersFuzzilyAndPages() throws Exception {
        call(URL + "saveUmDepartment.json", "departmentName", "Sales North");
        call(URL + "saveUmDepartment.json", "departmentName", "Sales South");
        call(URL + "saveUmDepartment.json", "departmentName", "Finance");
        // Page 1 with one row returns one of the two names containing Sales, while total still
        // counts both; the row returned is the later save.
        JsonNode page = call(URL + "queryUmDepartmentPage.json", "departmentName", "Sales", "page", "1", "rows", "1");
        assertEquals(2, page.get("total").asInt());
        assertEquals(1, page.get("list").size());
        assertEquals("Sales South", page.get("list").get(0).get("departmentName").asText());
    }

    @Test
    void nameIsRequired() throws Exception {
        // With no parameters the save answers with this message.
        assertEquals("umDepartmentDomain is null", call(URL + "saveUmDepartment.json").get("msg").asText());
    }
}
