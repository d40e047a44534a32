package ltr.org.commonconfig.config;

import java.util.Arrays;

import ltr.org.commonconfig.filter.LtrXssFilter;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.security.config.annotation.web.builders.HttpSecurity;
import org.springframework.security.config.annotation.web.configuration.WebSecurityConfigurerAdapter;
import org.springframework.security.web.firewall.HttpFirewall;
import org.springframework.security.web.firewall.StrictHttpFirewall;
import org.springframework.security.web.session.DisableEncodeUrlFilter;

@Configuration
public class WebSecurityConfig extends WebSecurityConfigurerAdapter {
    /**
     * Comma-separated list of HTTP method names. The placeholder has no default, so the property
     * must be defined for startup; an empty value falls back to the list in configureFirewall.
     */
    @Value("${lms.custom.allowed.method}")
    private String allowedMethod;
    @Override
    protected void configure(HttpSecurity http) throws Exception {
        // DisableEncodeUrlFilter sits near the front of the security chain, so the XSS filter sees
        // requests before most security filters do.
        http
                .addFilterBefore(new LtrXssFilter(), DisableEncodeUrlFilter.class);
        // 1. Allow access to all requests to //e/api/**
        // 2. Enable CORS and disable CSRF protection
        http.authorizeRequests()
                .antMatchers("//e/api/**").permitAll().and().cors().and().csrf().disable();
        // Content Security Policy restricting script and object sources
        http
                .headers()
                .contentSecurityPolicy(
                        "script-src 'self' https://trustedscripts.example.com; object-src https://trustedplugins.example.com; report-uri /csp-report-endpoint/");
    }

    @Bean
    public HttpFirewall configureFirewall() {
        StrictHttpFirewall strictHttpFirewall = new StrictHttpFirewall();
         // When the property is empty or null, the fallback is written back into the field, so
         // later reads see it too.
         if(StringUtils.isEmpty(allowedMethod)){
	        allowedMethod="POST,GET,DELETE,PUT";
         }strictHttpFirewall.setAllowedHttpMethods(Arrays.asList(allowedMethod.split(",")));
        return strictHttpFirewall;
    }

}
