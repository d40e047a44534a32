/*
 * Builds Spring cache keys that join the cached method's arguments with the current request's
 * tenantId header and the current locale's language, so identical arguments from different tenants
 * or languages map to separate cache entries.
 */
package ltr.org.commonconfig.config;

import java.lang.reflect.Method;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang3.ArrayUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.interceptor.KeyGenerator;
import org.springframework.context.i18n.LocaleContextHolder;
import org.springframework.lang.NonNull;
import org.springframework.stereotype.Component;
import org.springframework.util.StringUtils;

@Component("customKeyGen")
public class CustomKeyGenerator implements KeyGenerator {
    @Autowired
    private HttpServletRequest request;
    @Override
    public Object generate(@NonNull Object target, @NonNull Method method, @NonNull Object... params) {
        String tenantId = request.getHeader("tenantId");
        String language = LocaleContextHolder.getLocale().getLanguage();
        Object[] additionalParam = { tenantId, language };
        // The two extra values go after the method arguments, so a call with ("A", 5), tenant "t1"
        // and language "en" gives the key "A_5_t1_en"; a missing tenantId header shows up as
        // "null" in the key.
        final Object[] keyForCache = ArrayUtils.addAll(params, additionalParam);
        return StringUtils.arrayToDelimitedString(keyForCache, "_");
    }


}
