/*
 * Spring configuration that scans the repository package and supplies the single DSLContext bean
 * that the repositories and the test use; main prints getLessionCount results for command-line
 * ids.
 */
package com.jz.jar.franchise;

import com.jz.jar.franchise.repository.StudentSchoolContractRepository;

import java.util.Arrays;

import org.jooq.DSLContext;
import org.jooq.impl.DSL;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;

@Configuration
@ComponentScan("com.jz.jar.franchise.repository")
public class Example {

    @Bean
    public DSLContext franchiseCtx() {
        // Uses the franchise.url system property when set, else a local MariaDB URL.
        return DSL.using(System.getProperty("franchise.url", "jdbc:mariadb://localhost:3306/test?user=root"));
    }

    public static void main(String[] args) {
        // try-with-resources closes the context once both lookups have printed.
        try (AnnotationConfigApplicationContext context = new AnnotationConfigApplicationContext(Example.class)) {
            StudentSchoolContractRepository repository = context.getBean(StudentSchoolContractRepository.class);
            // Needs at least one argument, since args[0] throws otherwise.
            System.out.println(repository.getLessionCount(args[0]));
            // Passes every argument as one list to the list lookup.
            System.out.println(repository.getLessionCount(Arrays.asList(args)));
        }
    }
}
