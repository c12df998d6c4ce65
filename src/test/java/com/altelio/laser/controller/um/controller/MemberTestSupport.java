/*
 * Builds a member bean with its qualification list and opens it straight through the repository
 * rather than through an HTTP endpoint. It hands back the new member's code, which the tests then
 * send to the controllers.
 */
package com.altelio.laser.controller.um.controller;

import com.altelio.laser.controller.ControllerTestSupport;
import com.altelio.laser.controller.facade.um.domain.UmUserDomainBean;
import com.altelio.laser.controller.facade.um.domain.UmUserinfoQuaDomain;
import com.altelio.laser.controller.facade.um.repository.UserServiceRepository;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;

/** Opens members (member, its administrator user and qualifications) in the signed-in tenant, as the open flow stores them. */
abstract class MemberTestSupport extends ControllerTestSupport {
    @Autowired
    protected UserServiceRepository userServiceRepository;

    /** quas: key, value pairs; answers the member's code */
    protected String openMember(String name, String phone, String quality, int dataState, String... quas) {
        // tenantCode comes from the last signIn, so a subclass has to sign in before opening a
        // member. Every member opened here has userinfoType 2.
        UmUserDomainBean member = new UmUserDomainBean();
        member.setTenantCode(tenantCode);
        member.setUserinfoCompname(name);
        member.setUserPhone(phone);
        member.setUserinfoPhone(phone);
        member.setUserinfoQuality(quality);
        member.setUserinfoType(2);
        member.setDataState(dataState);
        List<UmUserinfoQuaDomain> quaList = new ArrayList<>();
        // quas is read as key, value pairs: ("licence", "L1") makes one qualification, and an odd
        // count throws at quas[i + 1].
        for (int i = 0; i < quas.length; i += 2) {
            UmUserinfoQuaDomain qua = new UmUserinfoQuaDomain();
            qua.setUserinfoQuaKey(quas[i]);
            qua.setUserinfoQuaVaule(quas[i + 1]);
            quaList.add(qua);
        }
        member.setUmUserinfoQuaDomainList(quaList);
        // String.valueOf turns a null data object into the text "null" rather than failing.
        return String.valueOf(userServiceRepository.sendOpenUserinfo(member).getDataObj());
    }
}
