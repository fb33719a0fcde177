/*
 * Boots the Spring application from this class and pulls in configuration from another class
 * sharing its simple name.
 */
package com.lanlezo;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.context.annotation.FullyQualifiedAnnotationBeanNameGenerator;
import org.springframework.context.annotation.Import;

/**
 * Fully qualified bean names keep those two same-named classes from colliding as beans.
 */
@SpringBootApplication(nameGenerator = FullyQualifiedAnnotationBeanNameGenerator.class)
@Import(com.renvitix.AppBackend.AppBackendApplication.class)
public class AppBackendApplication {

    public static void main(String[] args) {
        SpringApplication.run(AppBackendApplication.class, args);
    }
}
