/*
 * Adds no members; shsettl user page queries return this subclass.
 */
package com.altelio.laser.controller.facade.sh.domain;

public class ShShsettlUserReDomain extends ShShsettlUserDomain {
}
