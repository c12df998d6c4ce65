/*
 * Saves a list of Tginfo records in one call: each record is converted to a map, and all of them
 * are sent under the "list" key; a null list sends an empty one.
 */
package com.altelio.laser.controller.facade.cms.repository;

import com.altelio.laser.controller.core.bean.HtmlJsonReBean;
import com.altelio.laser.controller.facade.BaseServiceRepository;
import com.altelio.laser.controller.facade.cms.domain.CmsTginfoDomain;

import java.util.List;

import org.springframework.stereotype.Service;

/**
 * CmsTginfo 服务
 */
@Service
public class CmsTginfoServiceRepository extends BaseServiceRepository {

    public HtmlJsonReBean saveTginfoBatch(List<CmsTginfoDomain> list) {
        return sendSaveBatch("cms.tginfo.saveTginfoBatch", list);
    }
}
