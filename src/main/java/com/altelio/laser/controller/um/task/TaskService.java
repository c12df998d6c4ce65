/*
 * Runs on a background executor to collect card-type user info for one phone number and tenant,
 * turning each record into a CardSMS that is appended to the caller's list. The repository is
 * queried once for the matching user-info records, then once per record for the linked user. The
 * param map is reused and cleared between queries. Results reach the caller only through the list,
 * because the method returns null.
 */
package com.altelio.laser.controller.um.task;

import com.altelio.laser.controller.facade.um.domain.UmUserReDomainBean;
import com.altelio.laser.controller.facade.um.domain.UmUserinfoReDomainBean;
import com.altelio.laser.controller.facade.um.repository.UserServiceRepository;
import com.altelio.laser.controller.um.bean.CardSMS;
import com.talvibex.laser.service.suppercore.log.SupperLogUtil;
import com.talvibex.laser.service.suppercore.transformer.SupQueryResult;
import com.talvibex.laser.service.tool.util.ListUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Future;

import org.springframework.scheduling.annotation.Async;
import org.springframework.stereotype.Component;

@Component
public class TaskService {

    /**
     * Log prefix. It is joined without a separator, so messages read
     * "um.TaskServicemakeUserinfo.<thread>".
     */
    private final static String CODE = "um.TaskService";

    /**
     * Spring runs this on the "taskExecutor" bean only when it is called through the proxy. The
     * caller's list is then changed from that executor thread.
     */
    @Async("taskExecutor")
    public Future<String> makeUserinfo(List<CardSMS> cardSMSList,UserServiceRepository userServiceRepository, String userPhone, String tenantCode, SupperLogUtil logger) {
        logger.error(CODE+"makeUserinfo."+Thread.currentThread().getName());
        Map<String,Object> umParam=new HashMap<>();
        //卡类型的用户信息
        umParam.put("userinfoCert1No","1");//此处属于类型
        umParam.put("userPhone",userPhone);
        umParam.put("tenantCode",tenantCode);
        SupQueryResult<UmUserinfoReDomainBean> umUserinfoCardSupQuery= userServiceRepository.queryUserinfoPage(umParam);
        // A null or empty result adds nothing to the list.
        if(umUserinfoCardSupQuery!=null && ListUtil.isNotEmpty(umUserinfoCardSupQuery.getList())){
            for(UmUserinfoReDomainBean umUserinfoReDomainBean:umUserinfoCardSupQuery.getList()){
                CardSMS cardSMS=new CardSMS();
                //单位信息
                umParam.clear();
                // The map was cleared first, so this lookup filters only by parent code and
                // tenant.
                umParam.put("userPcode",umUserinfoReDomainBean.getUserinfoCode());
                umParam.put("tenantCode",tenantCode);
                SupQueryResult<UmUserReDomainBean> umUserReDomainBeanSupQueryResult= userServiceRepository.queryUserPage(umParam);
                // If no user matches, the card is still added, with user id and code left unset.
                // If several match, only the first is used.
                if(ListUtil.isNotEmpty(umUserReDomainBeanSupQueryResult.getList())){
                    UmUserReDomainBean umUserReDomainBean=umUserReDomainBeanSupQueryResult.getList().get(0);
                    cardSMS.setUserId(umUserReDomainBean.getUserId());
                    cardSMS.setUserCode(umUserReDomainBean.getUserCode());
                }
                cardSMS.setCardNumber(umUserinfoReDomainBean.getUserinfoCompname());//卡号（证件号代替）
                cardSMS.setCompany(umUserinfoReDomainBean.getUserinfoParentName());//所属单位
                cardSMS.setType("1");
                cardSMSList.add(cardSMS);
            }
        }
        // The Future is null, so there is no result to wait on.
        return null;
    }
}
