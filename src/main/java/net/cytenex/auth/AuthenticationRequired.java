package net.cytenex.auth;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marker annotation kept at runtime, so reflection can detect it.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface AuthenticationRequired {
  
}
