package com.altelio.laser.controller.facade.um.repository;

import com.altelio.laser.controller.facade.BaseServiceRepository;

import org.springframework.stereotype.Service;

/**
 * UserBase 服务
 */
@Service
public class UserBaseServiceRepository extends BaseServiceRepository {
}
