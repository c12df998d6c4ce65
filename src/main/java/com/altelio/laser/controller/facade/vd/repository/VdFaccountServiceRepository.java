package com.altelio.laser.controller.facade.vd.repository;

import com.altelio.laser.controller.facade.BaseServiceRepository;

import org.springframework.stereotype.Service;

/**
 * VdFaccount 服务
 */
@Service
public class VdFaccountServiceRepository extends BaseServiceRepository {
}
