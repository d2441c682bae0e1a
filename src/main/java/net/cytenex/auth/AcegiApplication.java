package net.cytenex.auth;

import org.springframework.security.AuthenticationManager;

/**
 * Declares one accessor for an application's Spring Security AuthenticationManager.
 */
public interface AcegiApplication {
  
  AuthenticationManager getAuthenticationManager();
  
}
