/*
 * Runtime marker on handler methods that makes VacInterceptor load the caller's session before the
 * handler runs.
 */
package me.evvevan.base.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * @ClassName NeedLoginAnnotation
 * @Description 标记需要登录的注解
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
public @interface NeedLoginAnnotation {

    // True rejects a missing or unknown session with code 1001; false lets the request proceed
    // without one.
    boolean hardLogin() default true;

}
