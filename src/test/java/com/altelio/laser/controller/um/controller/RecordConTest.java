/*
 * Drives the simple record controllers over HTTP, with a fresh tenant for each test. One
 * parameterized round trip covers save, page, get, update, state change and delete for seven
 * record types. Three further tests pin the contact and case rules: a state-1 contact is kept once
 * per member, and a batch save replaces only the member's matching records.
 */
package com.altelio.laser.controller.um.controller;

import com.altelio.laser.controller.ControllerTestSupport;
import com.fasterxml.jackson.databind.JsonNode;

import org.apache.commons.lang3.ArrayUtils;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

import static org.junit.jupiter.api.Assertions.assertEquals;

/** The plain record controllers: contacts, cases, extended info, qualities, quality products, relations, attachments. */
class RecordConTest extends ControllerTestSupport {

    /**
     * Each test signs in to a new tenant, so the totals counted below see only that test's
     * records.
     */
    @BeforeEach
    void setUp() throws Exception {
        signIn();
    }

    /** save two, list them in the tenant, read one back, update it, change its state, delete it; no id is the controller's error */
    @ParameterizedTest
    @CsvSource({
            "contactinfo, Contactinfo, ContactinfoId, contactinfoId, contactinfoName, contactinfoDataState, 2",
            "ucase, Ucase, ucaseId, ucaseId, ucaseName, userinfoCode, M1",
            "umextend, Umextend, extendId, extendId, extendName, , ",
            "uQuality, UQuality, uqualityId, uqualityId, uqualityName, , ",
            "qualityproapp, Qualityproapp, qualityproappId, qualityproappId, qualityproappName, , ",
            "memberRelation, MemberRelation, memberRelationId, memberRelationId, memberName, , ",
            "userattr, Userattr, userattrId, userattrId, userattrName, , "})
    void recordRoundTrips(String path, String entity, String idParam, String idField, String name, String key, String value) throws Exception {
        // The CSV row gives the URL path, the entity word used in the endpoint names, the id name
        // for get, state and delete, the id field in the JSON, the name field and an optional
        // extra key, value pair; empty cells arrive as null.
        String url = "/web/um/" + path + "/";
        call(url + "save" + entity + ".json", plus(key, value, name, "First"));
        call(url + "save" + entity + ".json", plus(key, value, name, "Second"));
        JsonNode page = call(url + "query" + entity + "Page.json", plus(key, value, "tenantCode", tenantCode));
        assertEquals(2, page.get("total").asInt());
        // The get below expects "First" from the second row, so the page lists newer records
        // first.
        String id = page.get("list").get(1).get(idField).asText();
        assertEquals("First", call(url + "get" + entity + ".json", idParam, id).get(name).asText());
        // Update takes the id under the JSON field name, which differs from idParam for
        // contactinfo (contactinfoId against ContactinfoId).
        assertEquals("success", call(url + "update" + entity + ".json", idField, id, name, "Renamed").get("sysRecode").asText());
        // The state change names old state 0 and moves the record to state 1.
        assertEquals("success", call(url + "update" + entity + "State.json", idParam, id, "dataState", "1", "oldDataState", "0").get("sysRecode").asText());
        JsonNode read = call(url + "get" + entity + ".json", idParam, id);
        assertEquals("Renamed", read.get(name).asText());
        assertEquals(1, read.get("dataState").asInt());
        assertEquals("success", call(url + "delete" + entity + ".json", idParam, id).get("sysRecode").asText());
        assertEquals(1, call(url + "query" + entity + "Page.json", plus(key, value, "tenantCode", tenantCode)).get("total").asInt());
        // A delete with no id answers error.
        assertEquals("error", call(url + "delete" + entity + ".json").get("sysRecode").asText());
    }

    /**
     * Appends key and value after the pairs unless the key is null: plus("userinfoCode", "M1",
     * "ucaseName", "First") gives ucaseName, First, userinfoCode, M1.
     */
    private static String[] plus(String key, String value, String... pairs) {
        return null == key ? pairs : ArrayUtils.addAll(pairs, key, value);
    }

    @Test
    void aMembersContactIsSavedOnceThenUpdated() throws Exception {
        // M-tenantCode is the member code that signIn sends as userPcode, so these records belong
        // to the signed-in member.
        String member = "M-" + tenantCode;
        call("/web/um/contactinfo/saveContactinfo.json", "contactinfoName", "Ann", "userinfoCode", member, "contactinfoDataState", "1");
        // A second state-1 contact of the same member overwrites the first instead of adding a
        // row, so the page holds one contact, named Bob.
        call("/web/um/contactinfo/saveContactinfo.json", "contactinfoName", "Bob", "userinfoCode", member, "contactinfoDataState", "1");
        JsonNode page = call("/web/um/contactinfo/queryContactinfoPage.json");
        assertEquals(1, page.get("total").asInt());
        assertEquals("Bob", page.get("list").get(0).get("contactinfoName").asText());
    }

    @Test
    void contactBatchReplacesTheMembersBranchesOnly() throws Exception {
        String url = "/web/um/contactinfo/";
        String member = "M-" + tenantCode;
        call(url + "saveContactinfo.json", "contactinfoName", "Ann", "userinfoCode", member, "contactinfoDataState", "1");
        // Each batch item is a state-2 contact of the member; the pieces are joined into a JSON
        // array below.
        String item = "{\"userinfoCode\":\"" + member + "\",\"contactinfoDataState\":2,\"contactinfoName\":\"";
        call(url + "saveContactinfoBatch.json", "umContactinfoDomainListStr", "[" + item + "B1\"}," + item + "B2\"}]");
        // The second batch replaces B1 and B2 with B3 and B4, and a broken JSON array is answered
        // with error.
        call(url + "saveContactinfoBatch.json", "umContactinfoDomainListStr", "[" + item + "B3\"}," + item + "B4\"}]");
        assertEquals("error", call(url + "saveContactinfoBatch.json", "umContactinfoDomainListStr", "[" + item + "B5\"").get("sysRecode").asText());
        assertEquals(2, call(url + "queryContactinfoPage.json", "contactinfoDataState", "2").get("total").asInt());
        assertEquals(0, call(url + "queryContactinfoPage.json", "contactinfoName", "B1").get("total").asInt());
        // Ann, the state-1 contact saved first, survives both batches, so there are three contacts
        // in all.
        assertEquals(3, call(url + "queryContactinfoPage.json").get("total").asInt());
    }

    @Test
    void caseBatchReplacesTheMembersCases() throws Exception {
        String url = "/web/um/ucase/";
        String item = "{\"userinfoCode\":\"M-" + tenantCode + "\",\"ucaseName\":\"";
        call(url + "saveUcase.json", "ucaseName", "Old", "userinfoCode", "M-" + tenantCode);
        assertEquals("success", call(url + "saveUcaseBatch.json", "umUcaseDomainListStr", "[" + item + "A\"}," + item + "B\"}]").get("sysRecode").asText());
        assertEquals("error", call(url + "saveUcaseBatch.json", "umUcaseDomainListStr", "").get("sysRecode").asText());
        JsonNode page = call(url + "queryUcasePage.json", "userinfoCode", "M-" + tenantCode);
        assertEquals(2, page.get("total").asInt());
        // B, the last item of the batch, comes first and Old is gone, so the batch replaced the
        // member's cases.
        assertEquals("B", page.get("list").get(0).get("ucaseName").asText());
        // Without userinfoCode the case page finds nothing, even though the tenant holds two
        // cases.
        assertEquals(0, call(url + "queryUcasePage.json").get("total").asInt());
    }
}
