/*
 * Stand-in for the platform's backend services (um, org, vd, dis, dd, sh, sc, gt, ct, cms, cd, bs, oc, sg,
 * wa, tm, up), which this controller layer reaches by router code and which can't be had here: one
 * in-process, in-memory record store. A router code "system.module.method" names a verb and a table by its
 * method: saveRole stores into the table Role, queryRolePermissionPage reads RolePermission.
 */
package com.altelio.laser.backend;

import com.talvibex.laser.service.tool.util.MD5Util;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.HashSet;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import org.springframework.stereotype.Component;

@Component
public class BackendRouter {

    private static final Pattern METHOD = Pattern.compile("^(save|get|update|delete|query)([A-Z]\\w*?)(Batch|State|Page|List|ByCode)?$");
    private static final Set<String> CONTROL_KEYS = new HashSet<>(Arrays.asList("page", "rows", "order", "fuzzy", "list"));

    private final Map<String, List<Map<String, Object>>> tables = new HashMap<>();
    private final Map<String, Set<String>> columns = new HashMap<>();
    private final Map<String, AtomicInteger> ids = new HashMap<>();
    private final AtomicLong sequence = new AtomicLong(10000000L);

    /**
     * save (and saveBatch, with the rows under "list") stores rows, giving each a new id and code when it has
     * none; get answers the first row matching every field given (none when one is null); update merges the
     * fields given into the row found by its id, or else by its code and tenant; updateState sets dataState and
     * the other fields given where the row's dataState equals oldDataState when one is given; delete removes
     * the rows matching every field given; query filters on the fields given (equal, or contains when fuzzy is
     * true, though codes, ids and numbers always match whole; a collection, a comma-separated string of codes,
     * or for a name ending in List or Str a list or a comma-separated string, matches the column it names),
     * newest first when order is true, pages with page and rows, and answers the list and the total.
     */
    public synchronized Object invoke(String routerCode, Map<String, Object> param) {
        String method = routerCode.substring(routerCode.lastIndexOf('.') + 1);
        Matcher matcher = METHOD.matcher(method);
        if (!matcher.matches()) {
            throw new IllegalArgumentException("no backend service for " + routerCode);
        }
        // "List" ends a list query, but the name of a table for the other verbs (deleteGroupList: the table GroupList)
        String table = matcher.group(2) + ("List".equals(matcher.group(3)) && !"query".equals(matcher.group(1)) ? "List" : "");
        String key = Character.toLowerCase(table.charAt(0)) + table.substring(1);
        List<Map<String, Object>> rows = tables.computeIfAbsent(table, t -> new ArrayList<>());
        Map<String, Object> fields = new HashMap<>(null == param ? new HashMap<>() : param);
        switch (matcher.group(1)) {
            case "save":
                return save(table, key, rows, fields);
            case "get":
                if (fields.isEmpty() || fields.containsValue(null)) {
                    return null;
                }
                return rows.stream().filter(row -> matches(table, row, fields, false)).findFirst()
                        .map(row -> read(table, row)).orElse(null);
            case "update":
                return method.endsWith("State") ? updateState(table, key, rows, fields) : update(table, key, rows, fields);
            case "delete":
                fields.values().removeIf(Objects::isNull);
                if (fields.isEmpty()) {
                    return answer(false, "no fields to delete by", null);
                }
                int before = rows.size();
                rows.removeIf(row -> matches(table, row, fields, false));
                return answer(before > rows.size(), "nothing deleted", before - rows.size());
            default:
                return query(table, rows, fields);
        }
    }

    @SuppressWarnings("unchecked")
    private Object save(String table, String key, List<Map<String, Object>> rows, Map<String, Object> fields) {
        List<Map<String, Object>> items = fields.get("list") instanceof Collection
                ? new ArrayList<>((Collection<Map<String, Object>>) fields.get("list")) : Arrays.asList(fields);
        List<Object> codes = new ArrayList<>();
        for (Map<String, Object> item : items) {
            Map<String, Object> row = new LinkedHashMap<>(item);
            row.values().removeIf(Objects::isNull);
            row.putIfAbsent(key + "Id", ids.computeIfAbsent(table, t -> new AtomicInteger()).incrementAndGet());
            row.putIfAbsent(key + "Code", String.valueOf(sequence.incrementAndGet()));
            row.putIfAbsent("dataState", 0);
            row.putIfAbsent("gmtCreate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            saltPasswords(row, null);
            rows.add(row);
            columns.computeIfAbsent(table, t -> new HashSet<>()).addAll(row.keySet());
            columns.get(table).addAll(item.keySet());
            codes.add(row.get(key + "Code"));
        }
        return answer(true, null, fields.get("list") instanceof Collection ? codes : codes.get(0));
    }

    private Object update(String table, String key, List<Map<String, Object>> rows, Map<String, Object> fields) {
        List<Map<String, Object>> found = locate(table, key, rows, fields);
        Set<String> given = new HashSet<>(fields.keySet());
        fields.values().removeIf(Objects::isNull);
        for (Map<String, Object> row : found) {
            saltPasswords(fields, row);
            row.putAll(fields);
        }
        if (!found.isEmpty()) {
            columns.get(table).addAll(given);
        }
        return answer(!found.isEmpty(), "no such record", found.size());
    }

    private Object updateState(String table, String key, List<Map<String, Object>> rows, Map<String, Object> fields) {
        Object oldDataState = fields.remove("oldDataState");
        List<Map<String, Object>> found = locate(table, key, rows, fields).stream()
                .filter(row -> null == oldDataState || String.valueOf(oldDataState).equals(String.valueOf(row.get("dataState"))))
                .collect(Collectors.toList());
        fields.values().removeIf(Objects::isNull);
        found.forEach(row -> row.putAll(fields));
        if (!found.isEmpty()) {
            columns.get(table).addAll(fields.keySet());
        }
        return answer(!found.isEmpty(), "no record in the old state", found.size());
    }

    private List<Map<String, Object>> locate(String table, String key, List<Map<String, Object>> rows, Map<String, Object> fields) {
        Map<String, Object> by = new HashMap<>();
        if (null != fields.get(key + "Id")) {
            by.put(key + "Id", fields.get(key + "Id"));
        } else if (null != fields.get(key + "Code")) {
            by.put(key + "Code", fields.get(key + "Code"));
            by.put("tenantCode", fields.get("tenantCode"));
        } else {
            return new ArrayList<>();
        }
        by.values().removeIf(Objects::isNull);
        return rows.stream().filter(row -> matches(table, row, by, false)).collect(Collectors.toList());
    }

    private Object query(String table, List<Map<String, Object>> rows, Map<String, Object> fields) {
        boolean fuzzy = Boolean.parseBoolean(String.valueOf(fields.get("fuzzy")));
        List<Map<String, Object>> found = rows.stream().filter(row -> matches(table, row, fields, fuzzy))
                .map(row -> read(table, row)).collect(Collectors.toList());
        if (Boolean.parseBoolean(String.valueOf(fields.get("order")))) {
            java.util.Collections.reverse(found);
        }
        Map<String, Object> result = new HashMap<>();
        result.put("total", found.size());
        if (null != fields.get("page") && null != fields.get("rows")) {
            int size = Integer.parseInt(String.valueOf(fields.get("rows")));
            int from = Math.min(found.size(), Math.max(0, (Integer.parseInt(String.valueOf(fields.get("page"))) - 1) * size));
            found = found.subList(from, Math.min(found.size(), from + size));
        }
        result.put("list", found);
        return result;
    }

    /**
     * A member (Userinfo) row keeps member fields only; it is answered with its qualifications (UserinfoQua) and
     * applications (Userinfoapply) from their own tables, by its code and, where they keep one, its tenant.
     */
    private Map<String, Object> read(String table, Map<String, Object> row) {
        Map<String, Object> answer = new LinkedHashMap<>(row);
        if ("Userinfo".equals(table)) {
            answer.put("umUserinfoQuaDomainList", ofMember(tables.get("UserinfoQua"), row));
            answer.put("umUserinfoapplyDomainList", ofMember(tables.get("Userinfoapply"), row));
        }
        return answer;
    }

    private List<Map<String, Object>> ofMember(List<Map<String, Object>> rows, Map<String, Object> member) {
        return null == rows ? new ArrayList<>() : rows.stream()
                .filter(row -> Objects.equals(row.get("userinfoCode"), member.get("userinfoCode"))
                        && (null == row.get("tenantCode") || Objects.equals(row.get("tenantCode"), member.get("tenantCode"))))
                .map(LinkedHashMap::new).collect(Collectors.toList());
    }

    /**
     * A filter applies to the table's columns only, as a where clause would; blank values are no filter. The
     * columns are the fields of the beans stored or updated into the table, set or not.
     */
    private boolean matches(String table, Map<String, Object> row, Map<String, Object> fields, boolean fuzzy) {
        Set<String> known = columns.getOrDefault(table, new HashSet<>());
        for (Map.Entry<String, Object> entry : fields.entrySet()) {
            String name = entry.getKey();
            Object value = entry.getValue();
            if (CONTROL_KEYS.contains(name) || null == value || "".equals(value)) {
                continue;
            }
            boolean commaList = value instanceof String && (!known.contains(name) && name.endsWith("Str")
                    || name.endsWith("Code") && ((String) value).contains(","));
            if (value instanceof Collection || value instanceof Object[] || commaList) {
                Collection<?> values = value instanceof Collection ? (Collection<?>) value
                        : Arrays.asList(commaList ? ((String) value).split(",") : (Object[]) value);
                String column = known.contains(name) ? name : name.replaceAll("(List|Str)$", "");
                if (known.contains(column) && values.stream().map(String::valueOf).noneMatch(v -> v.equals(String.valueOf(row.get(column))))) {
                    return false;
                }
                continue;
            }
            if (!known.contains(name)) {
                continue;
            }
            Object actual = row.get(name);
            boolean contains = fuzzy && !name.endsWith("Code") && !name.endsWith("Id") && !(actual instanceof Number || value instanceof Number);
            if (null == actual || !(contains ? String.valueOf(actual).contains(String.valueOf(value))
                    : String.valueOf(actual).equals(String.valueOf(value)))) {
                return false;
            }
        }
        return true;
    }

    /** A password field is kept salted, as MD5Util.saltMD5Verify checks it. */
    private void saltPasswords(Map<String, Object> fields, Map<String, Object> stored) {
        for (Map.Entry<String, Object> entry : fields.entrySet()) {
            String name = entry.getKey().toLowerCase();
            boolean changed = null == stored || !Objects.equals(stored.get(entry.getKey()), entry.getValue());
            if ((name.endsWith("pwsswd") || name.endsWith("password")) && entry.getValue() instanceof String && changed) {
                entry.setValue(MD5Util.generateSaltMD5((String) entry.getValue()));
            }
        }
    }

    private Map<String, Object> answer(boolean success, String msg, Object dataObj) {
        Map<String, Object> answer = new HashMap<>();
        answer.put("sysRecode", success ? "success" : "error");
        answer.put("msg", success ? null : msg);
        answer.put("dataObj", dataObj);
        return answer;
    }
}
