/*
 * Stand-in for the other backend systems' own screens (sh settlement rules, dd settings, vd accounts, points,
 * users opened elsewhere), whose records this controller layer only reads: a tryout by hand puts such a
 * record into the record store through it, e.g. /web/backend/save.json?routerCode=sh.shsettl.saveShsettl&shsettlType=2
 */
package com.altelio.laser.backend;

import com.altelio.laser.controller.core.util.HtmlUtil;
import com.talvibex.laser.service.tool.util.JsonUtil;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("/web/backend")
public class BackendSeedCon {

    @Autowired
    private BackendRouter backendRouter;

    /** Stores one row by a save router code; its fields are the other request parameters, or paramStr as JSON. */
    @ResponseBody
    @RequestMapping("save.json")
    public Object save(HttpServletRequest request, String routerCode, String paramStr) {
        if (null == routerCode || !routerCode.substring(routerCode.lastIndexOf('.') + 1).startsWith("save")) {
            return Map.of("sysRecode", "error", "msg", "a save router code is needed");
        }
        Map<String, Object> param = null != paramStr ? JsonUtil.buildNormalBinder().getJsonToMap(paramStr, String.class, Object.class)
                : HtmlUtil.tranMap(request.getParameterMap());
        param.remove("routerCode");
        return backendRouter.invoke(routerCode, param);
    }
}
