/*
 * Tests CommonService's configuration loading against a local HTTP server that serves files from a
 * folder, keyed by the URL path. Each test gets a fresh server on a free loopback port. The
 * spring.configuration.uri property tells configSetup where to fetch the service document, and the
 * merged result is read back from spring.application.json. Both properties are cleared after each
 * test so one test's settings do not leak into the next.
 */
package ltr.org.commonconfig;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;

import ltr.org.commonconfig.service.CommonService;

import org.json.JSONObject;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.sun.net.httpserver.HttpServer;

/** Serves the config-service stand-in's documents from stubs/config-server over loopback. */
class CommonServiceTest {

	private static final Path DOCUMENTS = Path.of("stubs/config-server");

	/**
	 * JUnit builds a new instance for each test, so this default returns every time. The handler
	 * reads the field on each request, so repointing it takes effect at once.
	 */
	private Path documents = DOCUMENTS;

	private HttpServer server;

	private String base;

	@BeforeEach
	void serve() throws IOException {
		// Port 0 lets the operating system choose a free port, and the real port is read back into
		// base.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			// The leading slash is dropped, so the path /example maps to the file example. A
			// missing file makes the handler throw instead of sending 200.
			byte[] document = Files.readAllBytes(documents.resolve(exchange.getRequestURI().getPath().substring(1)));
			exchange.sendResponseHeaders(200, document.length);
			try (OutputStream body = exchange.getResponseBody()) {
				body.write(document);
			}
		});
		server.start();
		base = "http://127.0.0.1:" + server.getAddress().getPort();
	}

	@AfterEach
	void stop() {
		server.stop(0);
		System.clearProperty("spring.configuration.uri");
		System.clearProperty("spring.application.json");
	}

	@Test
	void configSetupMergesServiceAndCommonDocuments() throws IOException {
		System.setProperty("spring.configuration.uri", base + "/example");
		CommonService.configSetup();
		JSONObject merged = new JSONObject(System.getProperty("spring.application.json"));
		JSONObject service = new JSONObject(Files.readString(DOCUMENTS.resolve("example")));
		JSONObject common = new JSONObject(Files.readString(DOCUMENTS.resolve("commonConfig")));
		// The sizes match and both key sets are contained. Together this means the merge added
		// nothing extra and the two documents share no keys, since a shared key would collapse
		// into one and lower the count.
		assertEquals(service.length() + common.length(), merged.length());
		assertTrue(merged.keySet().containsAll(service.keySet()) && merged.keySet().containsAll(common.keySet()));
	}

	@Test
	void configSetupKeepsNestedObjectsAndAnEmptyCommonDocument(@TempDir Path folder) throws IOException {
		// This points the already running server at the temp folder.
		documents = folder;
		Files.writeString(folder.resolve("service"), "{\"spring\":{\"application\":{\"name\":\"example\"}},\"server.port\":\"8080\"}");
		// An empty common document must still leave the service's nested objects and dotted keys
		// intact.
		Files.writeString(folder.resolve("commonConfig"), "{}");
		System.setProperty("spring.configuration.uri", base + "/service");
		CommonService.configSetup();
		JSONObject merged = new JSONObject(System.getProperty("spring.application.json"));
		assertEquals("example", merged.getJSONObject("spring").getJSONObject("application").getString("name"));
		assertEquals("8080", merged.getString("server.port"));
	}

	@Test
	void documentFetchReturnsBodyAndEmptyWhenUnreachable() throws IOException {
		assertEquals(Files.readString(DOCUMENTS.resolve("help")), CommonService.fetchDocumentFromCouchbase(base + "/help"));
		// Stopping the server makes the same URL unreachable. The fetch then returns an empty
		// string instead of throwing.
		server.stop(0);
		assertEquals("", CommonService.fetchDocumentFromCouchbase(base + "/help"));
	}

	@Test
	void applicationMainOnlyPrintsItsMessage() {
		PrintStream console = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// Captures standard output. The finally block restores the console even if main throws.
		System.setOut(new PrintStream(printed, true));
		try {
			CommonConfigApplication.main(new String[0]);
		} finally {
			System.setOut(console);
		}
		// trim removes the trailing line break along with any other surrounding whitespace.
		assertEquals("In common-config main class", printed.toString().trim());
	}
}
