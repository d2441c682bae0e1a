package net.cytenex.webapp.security;

import net.cytenex.webapp.BasicWebApplication;

/**
 * This component is used by {@link LoginPage} as a signin panel for those users who want to be authenticated (Login Process).
 * 
 * The actual application must extend {@link BasicWebApplication} because there the logging process is implemented
 */
public final class DefaultSigninPanel extends SignInPanel {

    /**
     * Creates a new {@link DefaultSigninPanel}
     * 
     * @param id
     *            The component id
     */
    public DefaultSigninPanel(final String id) {
        super(id);
    }

    public boolean signIn(String username, String password) {
       return BasicWebApplication.get().login(username, password);
    }
}
