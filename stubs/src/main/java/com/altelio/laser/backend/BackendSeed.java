/*
 * Stand-in for the records other systems keep in the platform's backend (dictionary settings, companies and
 * their positions), which no controller here creates: when the setting backend.seed names a JSON file
 * {"router code": [rows...]}, each row is saved through that router code at start.
 */
package com.altelio.laser.backend;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import javax.annotation.PostConstruct;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.core.io.Resource;
import org.springframework.stereotype.Component;

@Component
public class BackendSeed {

    private final BackendRouter backendRouter;

    @Value("${backend.seed:#{null}}")
    private Resource seed;

    public BackendSeed(BackendRouter backendRouter) {
        this.backendRouter = backendRouter;
    }

    @PostConstruct
    void load() throws IOException {
        if (null == seed) {
            return;
        }
        Map<String, List<Map<String, Object>>> rows = new ObjectMapper().readValue(seed.getInputStream(),
                new TypeReference<Map<String, List<Map<String, Object>>>>() { });
        rows.forEach((code, list) -> list.forEach(row -> backendRouter.invoke(code, row)));
    }
}
