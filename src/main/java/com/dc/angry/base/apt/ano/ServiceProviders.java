/*
 * Runtime annotation that lists several ServiceProvider entries on one class, so that class can
 * provide more than one service type or extra.
 */
package com.dc.angry.base.apt.ano;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ServiceProviders {
    ServiceProvider[] value();
}
