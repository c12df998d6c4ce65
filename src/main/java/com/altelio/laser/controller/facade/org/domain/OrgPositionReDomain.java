/*
 * Adds no members; position page queries return this subclass of OrgPositionDomain.
 */
package com.altelio.laser.controller.facade.org.domain;

public class OrgPositionReDomain extends OrgPositionDomain {
}
