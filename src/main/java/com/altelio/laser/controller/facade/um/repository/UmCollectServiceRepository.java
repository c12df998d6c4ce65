/*
 * An empty Spring service bean that declares no fields or methods of its own.
 */
package com.altelio.laser.controller.facade.um.repository;

import org.springframework.stereotype.Service;

@Service
public class UmCollectServiceRepository {
}
