package net.cytenex.webapp.security;

import org.apache.wicket.security.strategies.LoginException;

/**
 * Thrown when the given username is not found.
 */
public class UsernameNotFoundException extends LoginException
{
    /**
     * Constructor
     * 
     * @param username
     */
    public UsernameNotFoundException(String username)
    {
        super(username);
    }    
}
