package net.cytenex.webapp.security;

import org.apache.wicket.markup.html.WebPage;
import org.apache.wicket.markup.html.panel.FeedbackPanel;

/**
 * Page displaying the login form to allow an existing user to log in.
 */
public class LoginPage extends WebPage {

    /**
     * Creates a new {@link LoginPage}
     */
    public LoginPage() {
        this.setStatelessHint(true);
        add(new DefaultSigninPanel("signInPanel"));
        add(new FeedbackPanel("feedback"));
    }
}
