package com.altelio.laser.controller;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

/**
 * The real application context; each test signs in to a tenant of its own, so that the shared record store
 * holds nothing of another test's.
 */
@SpringBootTest
@AutoConfigureMockMvc
public abstract class ControllerTestSupport {
    private static final AtomicInteger TENANTS = new AtomicInteger();

    @Autowired
    protected MockMvc mockMvc;

    protected MockHttpSession session;

    protected String tenantCode;

    @Value("${export.path}")
    private String exportPath;

    /** Signs in through the sign-in stand-in as an administrator (userType 0) of a new tenant; pairs override. */
    protected MockHttpSession signIn(String... params) throws Exception {
        tenantCode = "T" + TENANTS.incrementAndGet();
        session = new MockHttpSession();
        Map<String, String> fields = new LinkedHashMap<>();
        fields.put("tenantCode", tenantCode);
        fields.put("userType", "0");
        fields.put("userCode", "U-" + tenantCode);
        fields.put("userPcode", "M-" + tenantCode);
        fields.put("merberCompname", "Acme");
        for (int i = 0; i < params.length; i += 2) {
            fields.put(params[i], params[i + 1]);
        }
        MockHttpServletRequestBuilder request = post("/web/signin/signIn.json").session(session);
        fields.forEach(request::param);
        mockMvc.perform(request);
        return session;
    }

    /** The cells of the newest export file of that name, a list a row, the head first. */
    protected List<List<String>> exported(String fileName) throws Exception {
        File file = Arrays.stream(new File(exportPath).listFiles((dir, name) -> name.startsWith(fileName + "-")))
                .max(Comparator.comparing(File::getName)).get();
        List<List<String>> rows = new ArrayList<>();
        try (XSSFWorkbook workbook = new XSSFWorkbook(file)) {
            for (Row row : workbook.getSheetAt(0)) {
                List<String> cells = new ArrayList<>();
                row.forEach((Cell cell) -> cells.add(cell.getStringCellValue()));
                rows.add(cells);
            }
        }
        return rows;
    }

    /** Calls the endpoint in the signed-in session with name, value pairs and reads the JSON answer. */
    protected JsonNode call(String url, String... params) throws Exception {
        MockHttpServletRequestBuilder request = post(url).session(null == session ? new MockHttpSession() : session);
        for (int i = 0; i < params.length; i += 2) {
            request.param(params[i], params[i + 1]);
        }
        String body = mockMvc.perform(request).andReturn().getResponse().getContentAsString(StandardCharsets.UTF_8);
        return new ObjectMapper().readTree(body.isEmpty() ? "null" : body);
    }
}
