/*
 * Adds no fields; serves as the row type parsed by the GiftUser page query.
 */
package com.altelio.laser.controller.facade.gt.domain;

public class GtGiftUserReDomain extends GtGiftUserDomain {
}
