/*
 * Registers VacInterceptor for every path except /error. It passes in the Spring-managed
 * SessionUtil because the interceptor is created with new rather than as a bean.
 */
package me.evvevan.base.config;

import me.evvevan.base.util.SessionUtil;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Configuration;
import org.springframework.web.servlet.config.annotation.InterceptorRegistration;
import org.springframework.web.servlet.config.annotation.InterceptorRegistry;
import org.springframework.web.servlet.config.annotation.WebMvcConfigurer;

@Configuration
public class WebConfig implements WebMvcConfigurer {

    @Autowired
    private SessionUtil sessionUtil;

    @Override
    public void addInterceptors(InterceptorRegistry registry) {
        InterceptorRegistration registration = registry.addInterceptor(new VacInterceptor(sessionUtil));
        // Without this exclusion, the interceptor would run again when a request is dispatched to
        // /error, repeating the logId and session steps.
        registration.excludePathPatterns("/error");
    }
}
