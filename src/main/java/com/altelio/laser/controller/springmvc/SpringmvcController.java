/*
 * Serves as the base for MVC controllers. It reads the logged-in user from the HTTP session and
 * resolves tenant and member codes from that user or from site properties. It builds query maps
 * from request parameters and writes backend query results to xlsx files. The tenant falls back to
 * the site tenant when there is no session user or the user's tenant is blank, so assemMapParam
 * always adds a tenantCode. Export calls a backend route, turns the JSON into row maps through
 * makeExcelData and passes each row through coverOrderState; subclasses can override both hooks
 * and supply getContext for log keys.
 */
package com.altelio.laser.controller.springmvc;

import com.altelio.laser.backend.BackendRouter;
import com.altelio.laser.controller.core.auth.UserSession;
import com.altelio.laser.controller.core.util.HtmlUtil;
import com.altelio.laser.controller.facade.BaseServiceRepository;
import com.talvibex.laser.service.suppercore.log.SupperLogUtil;
import com.talvibex.laser.service.suppercore.transformer.SupQueryResult;
import com.talvibex.laser.service.tool.util.JsonUtil;
import com.talvibex.laser.service.tool.util.StringUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;

/**
 * 控制器基类：会话、租户、查询参数与 Excel 导出
 */
public abstract class SpringmvcController {
    /**
     * Session attribute name under which the logged-in UserSession is stored and read back.
     */
    public static final String USER_SESSION = "userSession";

    /**
     * Built per instance with getClass(), so log entries name the concrete subclass.
     */
    protected SupperLogUtil logger = new SupperLogUtil(getClass());

    @Value("${site.tenantCode}")
    private String siteTenantCode;

    @Value("${site.proappCode}")
    private String siteProappCode;

    @Value("${site.tenantMemberCode}")
    private String siteTenantMemberCode;

    @Value("${export.path}")
    private String exportPath;

    @Autowired
    private BackendRouter backendRouter;

    /**
     * Supplies the prefix for log keys, as used in the export log entry.
     */
    protected abstract String getContext();

    /** 登录用户，未登录为 null */
    protected UserSession getUserSession(HttpServletRequest request) {
        // getSession(false) does not create a session, so an anonymous request stays without one.
        // A missing session or a missing attribute gives null.
        return null == request.getSession(false) ? null : (UserSession) request.getSession(false).getAttribute(USER_SESSION);
    }

    /** 登录用户的租户，未登录取站点租户 */
    protected String getTenantCode(HttpServletRequest request) {
        UserSession userSession = getUserSession(request);
        // Example: a session user with a blank tenant falls back to site.tenantCode, and so does a
        // request with no session.
        return null == userSession || StringUtils.isBlank(userSession.getTenantCode()) ? siteTenantCode : userSession.getTenantCode();
    }

    protected String getProappCode(HttpServletRequest request) {
        return siteProappCode;
    }

    /** 登录会员的编码 */
    protected String getMerchantCode(HttpServletRequest request) {
        UserSession userSession = getUserSession(request);
        // Returns the session user's userPcode, or null when nobody is logged in;
        // assemMapMemberParam then stores that null as memberCode.
        return null == userSession ? null : userSession.getUserPcode();
    }

    /** 租户平台的会员编码 */
    protected String getTeananMemberCode(HttpServletRequest request) {
        return siteTenantMemberCode;
    }

    /** 请求参数加租户 */
    protected Map<String, Object> assemMapParam(HttpServletRequest request) {
        Map<String, Object> param = HtmlUtil.tranMap(request.getParameterMap());
        // Any tenantCode sent as a request parameter is overwritten here with the resolved tenant.
        param.put("tenantCode", getTenantCode(request));
        return param;
    }

    /** 请求参数加租户与登录会员 */
    protected Map<String, Object> assemMapMemberParam(HttpServletRequest request) {
        Map<String, Object> param = assemMapParam(request);
        param.put("memberCode", getMerchantCode(request));
        return param;
    }

    /**
     * Delegates to the static helper so subclasses can build maps from comma-separated keys
     * matched to values in order.
     */
    protected Map<String, Object> getQueryMapParam(String keys, Object... values) {
        return BaseServiceRepository.getQueryMapParam(keys, values);
    }

    /**
     * 导出：按路由查询，结果经 makeExcelData 与 coverOrderState 转为行，按 headMap 的列（无 headMap 时取行的全部非列表字段）写入导出目录的 xlsx
     */
    @SuppressWarnings("unchecked")
    protected void exportComExcel(HttpServletRequest request, Map<String, Object> param, Map<String, Object> infoMap,
            String apiRouter, String excelTemplate) throws Exception {
        // The router result is serialized to JSON and then parsed back by makeExcelData, so the
        // route's reply shape must match what that hook reads.
        String json = JsonUtil.buildNormalBinder().toJson(backendRouter.invoke(apiRouter, param));
        List<Map<String, Object>> rows = makeExcelData(json, apiRouter, excelTemplate);
        // A null row list becomes empty, which yields a file with just the header row.
        List<Map<String, Object>> data = null == rows ? new ArrayList<>() : rows;
        Map<String, String> headMap = (Map<String, String>) infoMap.get("headMap");
        // Without a headMap the columns come from the data. Every key of every row whose value is
        // not a collection or map is used, in first-seen order, with the key itself as the header
        // text.
        if (null == headMap) {
            headMap = new LinkedHashMap<>();
            for (Map<String, Object> map : data) {
                for (Map.Entry<String, Object> entry : map.entrySet()) {
                    if (!(entry.getValue() instanceof Collection || entry.getValue() instanceof Map)) {
                        // putIfAbsent keeps the first position of a key. Example: rows {a:1,
                        // b:[...]} and {c:2, a:3} give columns a and c.
                        headMap.putIfAbsent(entry.getKey(), entry.getKey());
                    }
                }
            }
        }
        File folder = new File(exportPath);
        // Creates the export directory when it is missing; an existing one is left as is.
        folder.mkdirs();
        // The millisecond suffix separates exports of the same name made at different times.
        File file = new File(folder, infoMap.get("fileName") + "-" + System.currentTimeMillis() + ".xlsx");
        try (XSSFWorkbook workbook = new XSSFWorkbook(); OutputStream out = new FileOutputStream(file)) {
            Sheet sheet = workbook.createSheet(String.valueOf(infoMap.get("fileName")));
            // Keys are fixed into a list once, so header and data cells share one column order.
            List<String> keys = new ArrayList<>(headMap.keySet());
            Row head = sheet.createRow(0);
            for (int i = 0; i < keys.size(); i++) {
                head.createCell(i).setCellValue(headMap.get(keys.get(i)));
            }
            // Data rows start at index 1, below the header row at 0.
            int rowNum = 1;
            for (Map<String, Object> map : data) {
                // Rows are converted after the columns were chosen, so keys added by the hook do
                // not become columns.
                Map<String, Object> rowMap = coverOrderState(map);
                Row row = sheet.createRow(rowNum++);
                for (int i = 0; i < keys.size(); i++) {
                    Object value = rowMap.get(keys.get(i));
                    // Every cell is written as text, with null becoming an empty string; numbers
                    // and dates appear in their String.valueOf form.
                    row.createCell(i).setCellValue(null == value ? "" : String.valueOf(value));
                }
            }
            workbook.write(out);
        }
        // The written file's absolute path is logged under the subclass context; the caller gets
        // nothing back.
        logger.info(getContext() + ".exportComExcel", file.getAbsolutePath());
    }

    /** 查询结果的 JSON 转为导出行 */
    @SuppressWarnings("unchecked")
    protected List<Map<String, Object>> makeExcelData(String json, String apiRouter, String excelTemplate) {
        // Parses the JSON into a SupQueryResult and returns its list, or null when parsing yields
        // null. The route and template arguments are there for subclasses that override this hook.
        SupQueryResult<Map<String, Object>> result = JsonUtil.buildNormalBinder().getJsonToObject(json, SupQueryResult.class);
        return null == result ? null : result.getList();
    }

    /** 导出行的状态转换，默认原样 */
    protected Map<String, Object> coverOrderState(Map<String, Object> map) {
        // Overrides may rewrite values such as state codes before they are written to cells.
        return map;
    }
}
