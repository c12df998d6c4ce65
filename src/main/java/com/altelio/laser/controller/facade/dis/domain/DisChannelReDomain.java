/*
 * Adds no fields; serves as the row type parsed by the channel page query.
 */
package com.altelio.laser.controller.facade.dis.domain;

public class DisChannelReDomain extends DisChannelDomain {
}
