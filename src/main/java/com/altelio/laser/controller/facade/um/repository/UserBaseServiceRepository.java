package com.altelio.laser.controller.facade.um.repository;

import com.altelio.laser.controller.core.bean.HtmlJsonReBean;
import com.altelio.laser.controller.facade.BaseServiceRepository;
import com.altelio.laser.controller.facade.um.domain.UmUserDomainBean;

import org.springframework.stereotype.Service;

/**
 * UserBase 服务
 */
@Service
public class UserBaseServiceRepository extends BaseServiceRepository {

    /** 同步到大数据用户表 */
    public HtmlJsonReBean sendUserBigData(UmUserDomainBean domain) {
        return sendDomain("um.userBase.saveUserBigData", domain);
    }
}
