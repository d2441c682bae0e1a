package net.cytenex.webapp.security;

import org.apache.wicket.markup.html.panel.Panel;

/**
 * Base component to get user's credentials to be used in login process. Concrete subclass are expected to provide a valid implementation of
 * {@link #signIn(String, String)} method.
 */
public abstract class SignInPanel extends Panel {

    /**
     * Construct.
     * 
     * @param id
     *            See Component
     */
    public SignInPanel(String id) {
        super(id);
        add(new SigninForm("signInForm", new SigninForm.LoginModel()) {
            public boolean signIn(String username, String password) {
                return SignInPanel.this.signIn(username, password);
            }
        });
    }

    /**
     * Logs in the username and password.
     * 
     * @param username
     *            The username
     * @param password
     *            The user password
     * @return True if the sign in succeeded
     */
    public abstract boolean signIn(String username, String password);
}
