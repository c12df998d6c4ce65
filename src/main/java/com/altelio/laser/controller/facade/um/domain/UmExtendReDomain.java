/*
 * Adds no members; it is UmExtendDomain under a reply type name.
 */
package com.altelio.laser.controller.facade.um.domain;

public class UmExtendReDomain extends UmExtendDomain {
}
