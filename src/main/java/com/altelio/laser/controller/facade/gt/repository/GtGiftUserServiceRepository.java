/*
 * GiftUser page query and update. Query rows are GtGiftUserReDomain, a subclass of the update
 * type, so a row read from a page can be edited and passed to updateGiftUser without conversion.
 * The update sends the fields as a map and returns an HtmlJsonReBean.
 */
package com.altelio.laser.controller.facade.gt.repository;

import com.altelio.laser.controller.core.bean.HtmlJsonReBean;
import com.altelio.laser.controller.facade.BaseServiceRepository;
import com.altelio.laser.controller.facade.gt.domain.GtGiftUserDomain;
import com.altelio.laser.controller.facade.gt.domain.GtGiftUserReDomain;
import com.talvibex.laser.service.suppercore.transformer.SupQueryResult;

import java.util.Map;

import org.springframework.stereotype.Service;

/**
 * GtGiftUser 服务
 */
@Service
public class GtGiftUserServiceRepository extends BaseServiceRepository {

    public SupQueryResult<GtGiftUserReDomain> queryGiftUserPage(Map<String, Object> param) {
        return sendReSupQueryResult("gt.giftUser.queryGiftUserPage", param, GtGiftUserReDomain.class);
    }

    public HtmlJsonReBean updateGiftUser(GtGiftUserDomain domain) {
        return sendDomain("gt.giftUser.updateGiftUser", domain);
    }
}
