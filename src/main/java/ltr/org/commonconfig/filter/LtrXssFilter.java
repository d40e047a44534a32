/*
 * Servlet filter that runs once per request with order value 1 and hands the rest of the chain a
 * LtrXSSRequestWrapper around the incoming request instead of the raw one.
 */
package ltr.org.commonconfig.filter;

import java.io.IOException;

import javax.servlet.FilterChain;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.core.annotation.Order;
import org.springframework.stereotype.Component;
import org.springframework.web.filter.OncePerRequestFilter;

@Order(1)
@Component
public class LtrXssFilter extends OncePerRequestFilter{

	private static final Logger log = LoggerFactory.getLogger(LtrXssFilter.class);
	
    public void destroy() {
        
    }
	 
	 @Override
	protected void doFilterInternal(HttpServletRequest request, HttpServletResponse response, FilterChain filterChain)
			throws ServletException, IOException {
		// Every later filter and the handler see the wrapped request, while the response passes
		// through unchanged.
		filterChain.doFilter(new LtrXSSRequestWrapper(request), response);
	}

   
}
