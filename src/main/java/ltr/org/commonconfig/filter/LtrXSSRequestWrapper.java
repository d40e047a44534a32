/*
 * Wraps a servlet request so that the body, parameters and headers a handler reads come back
 * cleaned. Script blocks, script URL schemes, inline event handlers and eval or expression calls
 * are removed. The constructor drains the original stream at once, so the body is cleaned a single
 * time. Every later getInputStream or getReader call then rereads the same stored bytes.
 */
package ltr.org.commonconfig.filter;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.regex.Pattern;

import javax.servlet.ServletInputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletRequestWrapper;

/**
 * Reads the body once, strips script content from it and serves the cleaned bytes again through
 * ServletInputStreamWrapper; parameters and headers are cleaned the same way.
 */
public class LtrXSSRequestWrapper extends HttpServletRequestWrapper {

	/**
	 * The patterns are applied in this order. The whole-block pattern runs first, so text between
	 * script tags goes with its tags before the lone-tag pattern removes any leftover tags. For
	 * example, <script>x</script>Ann becomes Ann.
	 */
	private static final Pattern[] SCRIPT_PATTERNS = {
			Pattern.compile("<script[^>]*>.*?</script>", Pattern.CASE_INSENSITIVE | Pattern.DOTALL),
			Pattern.compile("</?script[^>]*>", Pattern.CASE_INSENSITIVE),
			Pattern.compile("(javascript|vbscript):", Pattern.CASE_INSENSITIVE),
			Pattern.compile("\\bon\\w+\\s*=", Pattern.CASE_INSENSITIVE),
			Pattern.compile("(eval|expression)\\(.*?\\)", Pattern.CASE_INSENSITIVE | Pattern.DOTALL) };

	private final byte[] body;

	public LtrXSSRequestWrapper(HttpServletRequest request) throws IOException {
		super(request);
		// Reads the whole body into memory as UTF-8. After this, the wrapped request's own stream
		// is spent, so only the stored bytes remain readable.
		String requestBody = new String(request.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
		body = stripXSS(requestBody).getBytes(StandardCharsets.UTF_8);
	}

	@Override
	public ServletInputStream getInputStream() {
		// Each call returns a new stream over the same cleaned bytes, so the body can be read more
		// than once.
		return new ServletInputStreamWrapper(body);
	}

	@Override
	public BufferedReader getReader() {
		// The reader decodes the same cleaned bytes as UTF-8, matching how the constructor encoded
		// them.
		return new BufferedReader(new InputStreamReader(getInputStream(), StandardCharsets.UTF_8));
	}

	@Override
	public String getParameter(String name) {
		return stripXSS(super.getParameter(name));
	}

	@Override
	public String[] getParameterValues(String name) {
		String[] values = super.getParameterValues(name);
		// An absent parameter stays null instead of becoming an empty array.
		return values == null ? null : Arrays.stream(values).map(LtrXSSRequestWrapper::stripXSS).toArray(String[]::new);
	}

	@Override
	public String getHeader(String name) {
		return stripXSS(super.getHeader(name));
	}

	private static String stripXSS(String value) {
		// Null passes through unchanged, so absent parameters and headers stay absent.
		if (value == null) {
			return null;
		}
		for (Pattern pattern : SCRIPT_PATTERNS) {
			// Each match is deleted outright. In the string onerror=eval(go), the handler pattern
			// removes onerror= and the call pattern then removes eval(go), which leaves the
			// surrounding spaces behind.
			value = pattern.matcher(value).replaceAll("");
		}
		return value;
	}
}
