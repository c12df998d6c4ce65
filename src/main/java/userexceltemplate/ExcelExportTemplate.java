/*
 * Builds the column sets for exporting the member list as ordered maps from a record field name to
 * its header text, one map per export layout: the default list, a longer one with certificate
 * number, qualification types and a three-level department chain, and a short one. Each call makes
 * a new map, so a caller may change it without touching the other layouts.
 */
package userexceltemplate;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 会员列表导出的列：字段名对应表头
 */
public class ExcelExportTemplate {

    /** 默认导出 */
    public static Map<String, String> covertUserHeadExcelParam() {
        // A LinkedHashMap keeps insertion order, so the order of the puts here is the column order
        // of the sheet.
        Map<String, String> headMap = new LinkedHashMap<>();
        headMap.put("userinfoCode", "会员编码");
        headMap.put("userinfoCompname", "会员名称");
        headMap.put("userinfoPhone", "手机号");
        headMap.put("userinfoQuality", "会员类型");
        headMap.put("userinfoType", "会员性质");
        headMap.put("dataState", "状态");
        headMap.put("userinfoapplyDate", "申请时间");
        headMap.put("gmtCreate", "注册时间");
        return headMap;
    }

    /** 带资质导出 */
    public static Map<String, String> covertUserHeadysQuaExcelParam() {
        Map<String, String> headMap = new LinkedHashMap<>();
        headMap.put("userinfoCode", "会员编码");
        headMap.put("userinfoCompname", "会员名称");
        headMap.put("userinfoPhone", "手机号");
        headMap.put("userinfoQuality", "会员类型");
        headMap.put("userinfoCertNo", "证件号");
        headMap.put("qualityTypes", "资质类型");
        headMap.put("depName", "部门");
        headMap.put("depName1", "上级部门");
        headMap.put("depName2", "上上级部门");
        headMap.put("gmtCreate", "注册时间");
        return headMap;
    }

    /** 简版导出 */
    public static Map<String, String> covertUserHeadSdxExcelParam() {
        Map<String, String> headMap = new LinkedHashMap<>();
        headMap.put("userinfoCode", "会员编码");
        headMap.put("userinfoCompname", "会员名称");
        headMap.put("userinfoPhone", "手机号");
        headMap.put("userinfoType", "会员性质");
        headMap.put("dataState", "状态");
        return headMap;
    }
}
