/*
 * Adds no members; it is UmRoleDomain under a reply type name.
 */
package com.altelio.laser.controller.facade.um.domain;

public class UmRoleReDomain extends UmRoleDomain {
}
