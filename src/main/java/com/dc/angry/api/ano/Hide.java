package com.dc.angry.api.ano;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks a method that is not offered to the engine.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface Hide {
}
