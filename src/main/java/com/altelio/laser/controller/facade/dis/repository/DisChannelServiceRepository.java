/*
 * Channel page query and save. Queries send the caller's map and parse rows into
 * DisChannelReDomain, while save flattens a DisChannelDomain into a parameter map. Because the row
 * type extends the save type, a queried row can be passed straight back to saveChannel.
 */
package com.altelio.laser.controller.facade.dis.repository;

import com.altelio.laser.controller.core.bean.HtmlJsonReBean;
import com.altelio.laser.controller.facade.BaseServiceRepository;
import com.altelio.laser.controller.facade.dis.domain.DisChannelDomain;
import com.altelio.laser.controller.facade.dis.domain.DisChannelReDomain;
import com.talvibex.laser.service.suppercore.transformer.SupQueryResult;

import java.util.Map;

import org.springframework.stereotype.Service;

/**
 * DisChannel 服务
 */
@Service
public class DisChannelServiceRepository extends BaseServiceRepository {

    public SupQueryResult<DisChannelReDomain> queryChannelPage(Map<String, Object> param) {
        return sendReSupQueryResult("dis.channel.queryChannelPage", param, DisChannelReDomain.class);
    }

    public HtmlJsonReBean saveChannel(DisChannelDomain domain) {
        return sendDomain("dis.channel.saveChannel", domain);
    }
}
