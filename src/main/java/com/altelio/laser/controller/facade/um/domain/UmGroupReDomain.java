/*
 * Adds no members; it is UmGroupDomain under a reply type name.
 */
package com.altelio.laser.controller.facade.um.domain;

public class UmGroupReDomain extends UmGroupDomain {
}
