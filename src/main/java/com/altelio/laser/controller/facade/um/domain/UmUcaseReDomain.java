/*
 * Adds no members; it is UmUcaseDomain under a reply type name.
 */
package com.altelio.laser.controller.facade.um.domain;

public class UmUcaseReDomain extends UmUcaseDomain {
}
