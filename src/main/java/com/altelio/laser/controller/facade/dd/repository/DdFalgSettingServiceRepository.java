/*
 * Read-only access to Falg settings: the page query sends the caller's map unchanged and returns a
 * total with rows of DdFalgSettingReDomain; a null list in the answer gives an empty row list.
 */
package com.altelio.laser.controller.facade.dd.repository;

import com.altelio.laser.controller.facade.BaseServiceRepository;
import com.altelio.laser.controller.facade.dd.domain.DdFalgSettingReDomain;
import com.talvibex.laser.service.suppercore.transformer.SupQueryResult;

import java.util.Map;

import org.springframework.stereotype.Service;

/**
 * DdFalgSetting 服务
 */
@Service
public class DdFalgSettingServiceRepository extends BaseServiceRepository {

    public SupQueryResult<DdFalgSettingReDomain> queryFalgSettingPage(Map<String, Object> param) {
        return sendReSupQueryResult("dd.falgSetting.queryFalgSettingPage", param, DdFalgSettingReDomain.class);
    }
}
