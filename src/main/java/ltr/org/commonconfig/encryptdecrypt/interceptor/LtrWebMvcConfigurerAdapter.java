/*
 * Registers the application's own LtrMessageConverter with Spring MVC, so request and response
 * bodies can be read and written through it.
 */
package ltr.org.commonconfig.encryptdecrypt.interceptor;

import java.util.List;

import ltr.org.commonconfig.encryptdecrypt.converter.LtrMessageConverter;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.converter.HttpMessageConverter;
import org.springframework.stereotype.Component;
import org.springframework.web.servlet.config.annotation.WebMvcConfigurerAdapter;

@Component
public class LtrWebMvcConfigurerAdapter extends WebMvcConfigurerAdapter {
	
	@Autowired
	LtrMessageConverter ltrMessageConverter;
	      
	@Override
	public void configureMessageConverters(List<HttpMessageConverter<?>> converters) {
		// Appending to this list means the converter ranks after any converter already in it. In
		// Spring MVC, a non-empty list from this hook stops the default converters from being
		// registered.
		converters.add(ltrMessageConverter);	
		
	}
	
}
