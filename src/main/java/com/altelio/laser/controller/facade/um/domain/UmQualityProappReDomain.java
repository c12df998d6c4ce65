/*
 * Adds no members; it is UmQualityProappDomain under a reply type name.
 */
package com.altelio.laser.controller.facade.um.domain;

public class UmQualityProappReDomain extends UmQualityProappDomain {
}
