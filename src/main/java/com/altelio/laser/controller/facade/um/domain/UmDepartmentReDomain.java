/*
 * Adds no members; it is UmDepartmentDomain under a reply type name.
 */
package com.altelio.laser.controller.facade.um.domain;

public class UmDepartmentReDomain extends UmDepartmentDomain {
}
