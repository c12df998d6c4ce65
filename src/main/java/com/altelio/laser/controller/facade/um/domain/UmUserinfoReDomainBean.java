/*
 * Adds nothing to UmUserinfoDomainBean. It is the type held by that bean's userinfoDomainBean
 * field.
 */
package com.altelio.laser.controller.facade.um.domain;

public class UmUserinfoReDomainBean extends UmUserinfoDomainBean {
}
