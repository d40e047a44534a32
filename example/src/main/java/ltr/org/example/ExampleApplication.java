/*
 * Starts the example service. Component scanning covers both its own package and the common-config
 * library, and JPA repositories and entities are taken from the library. Caching is switched on.
 */
package ltr.org.example;

import ltr.org.commonconfig.service.CommonService;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.boot.autoconfigure.domain.EntityScan;
import org.springframework.cache.annotation.EnableCaching;
import org.springframework.data.jpa.repository.config.EnableJpaRepositories;

@SpringBootApplication(scanBasePackages = { "ltr.org.example", "ltr.org.commonconfig" })
@EnableJpaRepositories("ltr.org.commonconfig.repository")
@EntityScan("ltr.org.commonconfig.entity")
@EnableCaching
public class ExampleApplication {

	public static void main(String[] args) {
		// This must run before SpringApplication.run. The tests show it fills the
		// spring.application.json system property, and Spring reads that property only while the
		// context starts.
		CommonService.configSetup();
		SpringApplication.run(ExampleApplication.class, args);
	}
}
