/*
 * Adds no members; employee page queries return this subclass of OrgEmployeeDomain.
 */
package com.altelio.laser.controller.facade.org.domain;

public class OrgEmployeeReDomain extends OrgEmployeeDomain {
}
