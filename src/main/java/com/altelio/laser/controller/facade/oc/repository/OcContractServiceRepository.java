/*
 * Spring-managed service bean that has no members and does not extend BaseServiceRepository.
 */
package com.altelio.laser.controller.facade.oc.repository;

import org.springframework.stereotype.Service;

@Service
public class OcContractServiceRepository {
}
