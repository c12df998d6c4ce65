/*
 * Registers an empty Spring service bean with no base class and no methods.
 */
package com.altelio.laser.controller.facade.sg.repository;

import org.springframework.stereotype.Service;

@Service
public class SgSendgoodsServiceRepository {
}
