package net.cytenex.webapp.security;

import org.apache.wicket.security.strategies.LoginException;

/**
 * Thrown when the password given for a user does not match.
 */
public class PasswordDoesNotMatchException extends LoginException
{

    /**
     * Constructor
     * 
     * @param username
     */
    public PasswordDoesNotMatchException(String username)
    {
        super(username);
    }
}
