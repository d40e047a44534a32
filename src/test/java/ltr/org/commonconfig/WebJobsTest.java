/*
 * Drives the web layer of the test application through MockMvc. It checks request cleaning,
 * response headers, the request firewall and the cache key generator. The echo and param endpoints
 * return their input, so each expected reply shows exactly what survived the filters.
 */
package ltr.org.commonconfig;

import static org.hamcrest.Matchers.startsWith;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.patch;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.header;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import java.util.Locale;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.cache.interceptor.KeyGenerator;
import org.springframework.context.i18n.LocaleContextHolder;
import org.springframework.http.MediaType;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.security.web.firewall.RequestRejectedException;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

@SpringBootTest
@AutoConfigureMockMvc
class WebJobsTest {

	@Autowired
	private MockMvc mvc;

	@Autowired
	private KeyGenerator customKeyGen;

	@Test
	void plainJsonBodyLosesItsScriptBlockAndKeepsOtherFields() throws Exception {
		// Escaped quotes, an ampersand and a non-ASCII letter must pass through body cleaning
		// unchanged.
		String note = "Tom & \\\"Jerry\\\" Zoë";
		// The whole script block, attributes included, is removed, which leaves only Ann in name.
		mvc.perform(post("/e/api/echo").contentType(MediaType.APPLICATION_JSON)
				.content("{\"name\":\"<script type='text/javascript'>alert(1)</script>Ann\",\"note\":\"" + note + "\",\"age\":7}"))
				.andExpect(status().isOk())
				.andExpect(content().json("{\"name\":\"Ann\",\"note\":\"Tom & \\\"Jerry\\\" Zoë\",\"age\":7}", true));
	}

	@Test
	void queryParameterLosesScriptTagsUrlsHandlersAndExpressions() throws Exception {
		// The lone-tag pattern drops the opening script tag, and the scheme pattern drops
		// JavaScript: and VBScript:. The handler pattern drops onerror=, which leaves two spaces,
		// and the call pattern drops eval(go) and expression(1). The img tag itself stays.
		mvc.perform(get("/e/api/param").param("q", "<script src=a.js><img src=x onerror=eval(go) style=width:expression(1)>JavaScript:run VBScript:x"))
				.andExpect(status().isOk())
				.andExpect(jsonPath("$.q").value("<img src=x  style=width:>run x"));
	}

	@Test
	void apiNeedsNoLoginAndAnswersWithContentSecurityPolicy() throws Exception {
		// No credentials are sent, so a 200 shows the path is open. Only the start of the policy
		// header is checked.
		mvc.perform(get("/e/api/param").param("q", "x"))
				.andExpect(status().isOk())
				.andExpect(header().string("Content-Security-Policy", startsWith("script-src 'self'")));
	}

	@Test
	void firewallRefusesMethodOutsideAllowedList() {
		// The firewall rejects PATCH before any handler runs, and MockMvc surfaces that as a
		// thrown exception rather than a status.
		assertThrows(RequestRejectedException.class, () -> mvc.perform(patch("/e/api/param").param("q", "x")));
	}

	@Test
	void cacheKeyJoinsArgumentsTenantAndLanguage() throws Exception {
		MockHttpServletRequest request = new MockHttpServletRequest();
		request.addHeader("tenantId", "T7");
		// Binds a request and a locale to the current thread the way a real request would. Both
		// are reset in finally so later tests on this thread see neither.
		RequestContextHolder.setRequestAttributes(new ServletRequestAttributes(request));
		LocaleContextHolder.setLocale(Locale.FRENCH);
		try {
			// The key is built from the arguments, then the tenantId header, then the locale's
			// language, joined with underscores: users, 42, T7 and fr give users_42_T7_fr.
			Object key = customKeyGen.generate(this, Object.class.getMethod("toString"), "users", 42);
			assertEquals("users_42_T7_fr", key);
		} finally {
			RequestContextHolder.resetRequestAttributes();
			LocaleContextHolder.resetLocaleContext();
		}
	}
}
