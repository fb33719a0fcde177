/*
 * Boots the Spring Boot application, passing command-line arguments through to
 * SpringApplication.run.
 */
package com.renvitix.AppBackend;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

/**
 * Enables auto-configuration and component scanning of this package and its subpackages.
 */
@SpringBootApplication
public class AppBackendApplication {

    public static void main(String[] args) {
        SpringApplication.run(AppBackendApplication.class, args);
    }

}
