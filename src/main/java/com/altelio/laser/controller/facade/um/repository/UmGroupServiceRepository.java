/*
 * Forwards group requests to "um.group.*" operations through the BaseServiceRepository helpers. It
 * covers two kinds of record, groups and group lists, each with its own page query and delete.
 * Groups are saved one at a time, while group lists are saved only as a batch. The class offers no
 * single-record get and no state update.
 */
package com.altelio.laser.controller.facade.um.repository;

import com.altelio.laser.controller.core.bean.HtmlJsonReBean;
import com.altelio.laser.controller.facade.BaseServiceRepository;
import com.altelio.laser.controller.facade.um.domain.UmGroupDomain;
import com.altelio.laser.controller.facade.um.domain.UmGroupListDomain;
import com.altelio.laser.controller.facade.um.domain.UmGroupListReDomain;
import com.altelio.laser.controller.facade.um.domain.UmGroupReDomain;
import com.talvibex.laser.service.suppercore.transformer.SupQueryResult;

import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Service;

/**
 * UmGroup 服务
 */
@Service
public class UmGroupServiceRepository extends BaseServiceRepository {

    public HtmlJsonReBean deleteGroup(Integer groupId) {
        return sendReBean("um.group.deleteGroup", getQueryMapParam("groupId", groupId));
    }

    public SupQueryResult<UmGroupListReDomain> queryGroupListPage(Map<String, Object> param) {
        return sendReSupQueryResult("um.group.queryGroupListPage", param, UmGroupListReDomain.class);
    }

    public SupQueryResult<UmGroupReDomain> queryGroupPage(Map<String, Object> param) {
        return sendReSupQueryResult("um.group.queryGroupPage", param, UmGroupReDomain.class);
    }

    public HtmlJsonReBean saveGroup(UmGroupDomain domain) {
        return sendDomain("um.group.saveGroup", domain);
    }

    /**
     * Passes the whole list to the batch helper in one call; the list holds UmGroupListDomain
     * entries, not UmGroupDomain.
     */
    public HtmlJsonReBean saveGroupListBatch(List<UmGroupListDomain> list) {
        return sendSaveBatch("um.group.saveGroupListBatch", list);
    }

    /**
     * Deletes a group-list record by its own id, which is separate from the group id used by
     * deleteGroup.
     */
    public HtmlJsonReBean deleteGroupList(Integer groupListId) {
        return sendReBean("um.group.deleteGroupList", getQueryMapParam("groupListId", groupListId));
    }
}
