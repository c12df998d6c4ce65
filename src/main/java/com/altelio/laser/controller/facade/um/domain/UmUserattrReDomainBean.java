/*
 * Adds no members, so it holds exactly UmUserattrDomainBean's fields and accessors.
 */
package com.altelio.laser.controller.facade.um.domain;

public class UmUserattrReDomainBean extends UmUserattrDomainBean {
}
