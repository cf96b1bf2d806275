/*
 * Runtime-retained method annotation carrying a required list of permission strings and an
 * optional tag that defaults to empty.
 */
package com.evbetra.smarthome.http.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface NeedPermisson {
    String[] value();

    String tag() default "";
}
