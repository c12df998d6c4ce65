/*
 * Starts the Spring Boot application, scanning the whole parent package so beans outside this
 * controller package are registered too.
 */
package com.altelio.laser.controller;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

/**
 * 用户管理控制层启动类：扫描控制器、服务仓库与替身
 */
@SpringBootApplication(scanBasePackages = "com.altelio.laser")
public class UmApplication {

    public static void main(String[] args) {
        SpringApplication.run(UmApplication.class, args);
    }
}
