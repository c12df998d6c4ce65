/*
 * Subclass of OrgCompanyDomain that adds no fields or behavior.
 */
package com.altelio.laser.controller.facade.org.domain;

public class OrgCompanyReDomain extends OrgCompanyDomain {
}
