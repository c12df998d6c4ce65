/*
 * Adds no members; it is UmUQualityDomain under a reply type name.
 */
package com.altelio.laser.controller.facade.um.domain;

public class UmUQualityReDomain extends UmUQualityDomain {
}
