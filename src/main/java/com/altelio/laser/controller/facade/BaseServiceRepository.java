/*
 * Base for the facade service classes. A subclass method names a route code, the parameter map
 * goes to the injected router, and the raw answer is reshaped into the caller's type by writing it
 * to JSON and reading it back. Writes come back as HtmlJsonReBean, single lookups as any class,
 * and page and list queries as a SupQueryResult built from the answer's total and list entries.
 * Domain objects become parameter maps through the same JSON round trip.
 */
package com.altelio.laser.controller.facade;

import com.altelio.laser.backend.BackendRouter;
import com.altelio.laser.controller.core.bean.HtmlJsonReBean;
import com.talvibex.laser.service.suppercore.transformer.SupQueryResult;
import com.talvibex.laser.service.tool.util.JsonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;

/**
 * 后台服务调用：按路由代码发送参数，并把应答转为调用方的类型
 */
public abstract class BaseServiceRepository {

    /**
     * Field-injected, so only subclass instances created by Spring have a router to call.
     */
    @Autowired
    private BackendRouter backendRouter;

    /** 原样应答 */
    protected Object sendRaw(String code, Map<String, Object> param) {
        return backendRouter.invoke(code, param);
    }

    /** 保存、修改、删除：应答为 HtmlJsonReBean */
    protected HtmlJsonReBean sendReBean(String code, Map<String, Object> param) {
        return convert(sendRaw(code, param), HtmlJsonReBean.class);
    }

    /** 单条查询 */
    protected <T> T sendReObject(String code, Map<String, Object> param, Class<T> clazz) {
        return convert(sendRaw(code, param), clazz);
    }

    /** 分页查询 */
    @SuppressWarnings("unchecked")
    protected <T> SupQueryResult<T> sendReSupQueryResult(String code, Map<String, Object> param, Class<T> clazz) {
        // Expects a map answer holding a numeric "total" and a "list"; a null parsed list becomes
        // an empty one, so callers can iterate without a null check.
        Map<String, Object> answer = (Map<String, Object>) sendRaw(code, param);
        SupQueryResult<T> result = new SupQueryResult<>();
        result.setTotal(((Number) answer.get("total")).longValue());
        List<T> list = JsonUtil.buildNormalBinder().getJsonToList(JsonUtil.buildNormalBinder().toJson(answer.get("list")), clazz);
        result.setList(null == list ? new ArrayList<>() : list);
        return result;
    }

    /** 列表查询 */
    protected <T> List<T> sendReList(String code, Map<String, Object> param, Class<T> clazz) {
        // Sends the same route as the page query and drops the total.
        return sendReSupQueryResult(code, param, clazz).getList();
    }

    /** 保存或修改对象：字段作为参数 */
    protected HtmlJsonReBean sendDomain(String code, Object domain) {
        return sendReBean(code, toParam(domain));
    }

    /** 批量保存：列表放在 list 参数 */
    protected HtmlJsonReBean sendSaveBatch(String code, List<?> list) {
        List<Map<String, Object>> rows = new ArrayList<>();
        if (null != list) {
            list.forEach(domain -> rows.add(toParam(domain)));
        }
        // rows is passed as the single vararg, which gives {"list": [row1, row2, ...]}; a null
        // list sends an empty list.
        return sendReBean(code, getQueryMapParam("list", rows));
    }

    /** 状态修改 */
    protected HtmlJsonReBean sendUpdateState(String code, String idName, Object id, Integer dataState, Integer oldDataState,
            Map<String, Object> map) {
        // Copies the caller's map so that map stays unchanged. The id and both states are put last
        // and override keys with the same names; for example, idName "userId", id 5 and states 1
        // and 0 add {userId: 5, dataState: 1, oldDataState: 0}.
        Map<String, Object> param = null == map ? new HashMap<>() : new HashMap<>(map);
        param.put(idName, id);
        param.put("dataState", dataState);
        param.put("oldDataState", oldDataState);
        return sendReBean(code, param);
    }

    @SuppressWarnings("unchecked")
    protected static Map<String, Object> toParam(Object domain) {
        Map<String, Object> param = JsonUtil.buildNormalBinder().getJsonToMap(JsonUtil.buildNormalBinder().toJson(domain), String.class, Object.class);
        return null == param ? new HashMap<>() : param;
    }

    /** 以逗号分隔的参数名与其值组成参数 */
    public static Map<String, Object> getQueryMapParam(String keys, Object... values) {
        Map<String, Object> param = new HashMap<>();
        // Names are split on commas without trimming and paired with values by position: "a,b"
        // with (1, 2) gives {a: 1, b: 2}. Fewer values than names throws
        // ArrayIndexOutOfBoundsException, and extra values are ignored.
        String[] names = keys.split(",");
        for (int i = 0; i < names.length; i++) {
            param.put(names[i], values[i]);
        }
        return param;
    }

    private static <T> T convert(Object answer, Class<T> clazz) {
        // A null answer returns null without calling the binder.
        return null == answer ? null : JsonUtil.buildNormalBinder().getJsonToObject(JsonUtil.buildNormalBinder().toJson(answer), clazz);
    }
}
