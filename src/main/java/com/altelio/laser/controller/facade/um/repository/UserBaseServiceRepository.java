/*
 * Groups three unrelated user-side helpers. One checks an SMS code against a value held in the
 * distributed cache, one forwards a user domain to a big-data save operation, and one looks up the
 * role code linked to a quality.
 */
package com.altelio.laser.controller.facade.um.repository;

import com.altelio.laser.controller.core.bean.HtmlJsonReBean;
import com.altelio.laser.controller.facade.BaseServiceRepository;
import com.altelio.laser.controller.facade.um.domain.UmUserDomainBean;
import com.talvibex.laser.service.suppercore.cache.dis.SupDisUtil;
import com.talvibex.laser.service.tool.util.StringUtils;

import java.util.HashMap;
import java.util.Map;

import org.springframework.stereotype.Service;

/**
 * UserBase 服务
 */
@Service
public class UserBaseServiceRepository extends BaseServiceRepository {

    /**
     * 校验短信验证码：与缓存中“手机号-租户”下发的验证码比较，应答 flag 与 message
     */
    public Map<String, Object> checkExecuteRandomValidity(String type, String userPhone, String code, String proappCode,
            String tenantCode, boolean clean) {
        Map<String, Object> result = new HashMap<>();
        // The cache key is the phone and tenant joined by a hyphen, for example phone "P" and
        // tenant "T" give the key "P-T".
        String cached = SupDisUtil.get(userPhone + "-" + tenantCode);
        // A missing or blank cached value always fails, even if the given code is also blank;
        // otherwise the match must be exact and case-sensitive.
        boolean flag = StringUtils.isNotBlank(cached) && cached.equals(code);
        result.put("flag", flag);
        result.put("message", flag ? "验证成功" : "验证码错误");
        return result;
    }

    /** 同步到大数据用户表 */
    public HtmlJsonReBean sendUserBigData(UmUserDomainBean domain) {
        return sendDomain("um.userBase.saveUserBigData", domain);
    }

    /**
     * 资质对应的角色代码
     */
    @SuppressWarnings("unchecked")
    public String getQualityCode(String tenantCode, String qualityCode) {
        // The reply is read as a raw Map, so only the "roleCode" entry is looked at.
        Map<String, Object> quality = sendReObject("um.quality.getQuality", getQueryMapParam("tenantCode,qualityCode", tenantCode, qualityCode), Map.class);
        // Returns null if the quality is not found or has no roleCode; otherwise returns its text
        // form, so a numeric 5 becomes "5".
        return null == quality || null == quality.get("roleCode") ? null : String.valueOf(quality.get("roleCode"));
    }
}
