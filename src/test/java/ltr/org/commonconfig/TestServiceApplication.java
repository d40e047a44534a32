/*
 * Gives the tests a Spring Boot application that picks up every library component and adds two
 * endpoints that return their input. This lets the tests see what the filters and encryption did
 * to a request.
 */
package ltr.org.commonconfig;

import java.util.Map;

import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/** A service as the tests run it: it scans the library and serves a small controller. */
@SpringBootApplication(scanBasePackages = "ltr.org.commonconfig")
public class TestServiceApplication {

	@RestController
	@RequestMapping("/e/api")
	static class EchoController {

		@PostMapping("/echo")
		Map<String, Object> echo(@RequestBody Map<String, Object> body) {
			// Returns the bound map as received, so any change seen in the reply was made before
			// the controller ran.
			return body;
		}

		@GetMapping("/param")
		Map<String, String> param(@RequestParam String q) {
			// Wraps the single required parameter so its cleaned value can be read as $.q.
			return Map.of("q", q);
		}
	}
}
