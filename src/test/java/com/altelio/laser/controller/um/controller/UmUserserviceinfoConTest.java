package com.altelio.laser.controller.um.controller;

import com.fasterxml.jackson.databind.JsonNode;

import java.io.File;
import java.io.FileInputStream;
import java.util.Arrays;
import java.util.List;

import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Value;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

class UmUserserviceinfoConTest extends MemberTestSupport {
    private static final String URL = "/web/um/userserviceinfoC/";

    @Value("${export.path}")
    private String exportPath;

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
        JsonNode alpha = list.get(1);
        assertEquals("13800000001", alpha.get("umUserReDomainBean").get("userPhone").asText());
        assertEquals("Repair", alpha.get("umUserinfoQuaDomainList").get(0).get("userinfoQuaVaule").asText());
        assertEquals("Alpha", call(URL + "queryUserinfoPageUserInfoCode.json", "userInfoCode", code).get("userinfoCompname").asText());
    }

    @Test
    void exportWritesOneRowPerListedMember() throws Exception {
        String alpha = openMember("Alpha", "13800000001", "opbus", 0);
        openMember("Bob", "13800000002", "buy", 0);
        call("/web/um/userProfess/saveBuyUserinfoapply.json", "paramStr", "{\"userinfoCode\":\"" + alpha + "\"}");
        File folder = new File(exportPath);
        List<File> before = Arrays.asList(null == folder.listFiles() ? new File[0] : folder.listFiles());
        call(URL + "queryUserinfoservicePageByCustomer.json", "exportFlag", "true");
        File file = Arrays.stream(folder.listFiles()).filter(f -> !before.contains(f)).findFirst().get();
        try (XSSFWorkbook workbook = new XSSFWorkbook(new FileInputStream(file))) {
            Sheet sheet = workbook.getSheetAt(0);
            assertEquals(2, sheet.getLastRowNum());
            assertEquals("会员名称", sheet.getRow(0).getCell(1).getStringCellValue());
            assertEquals("Bob", sheet.getRow(1).getCell(1).getStringCellValue());
            assertEquals("Alpha", sheet.getRow(2).getCell(1).getStringCellValue());
            assertEquals("待审核", sheet.getRow(2).getCell(5).getStringCellValue());
        }
    }

    @Test
    void payOutOpensAndClosesForADealer() throws Exception {
        String code = openMember("Dee", "13800000003", "dealer", 0);
        call(URL + "openOrClosePayOut.json", "userInfoCode", code, "payOut", "true");
        assertTrue(call(URL + "queryUserinfoservicePageYW.json").get("list").get(0).get("payOut").asBoolean());
        call(URL + "openOrClosePayOut.json", "userInfoCode", code, "payOut", "false");
        assertFalse(call(URL + "queryUserinfoservicePageYW.json").get("list").get(0).get("payOut").asBoolean());
    }
}
