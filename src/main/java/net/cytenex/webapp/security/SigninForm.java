package net.cytenex.webapp.security;

import java.io.Serializable;
import java.util.HashMap;

import net.cytenex.wicket.DefaultFocusBehavior;

import org.apache.wicket.Application;
import org.apache.wicket.markup.html.form.PasswordTextField;
import org.apache.wicket.markup.html.form.RequiredTextField;
import org.apache.wicket.markup.html.form.StatelessForm;
import org.apache.wicket.markup.html.panel.FeedbackPanel;
import org.apache.wicket.model.CompoundPropertyModel;

/**
 * Simple form component for signin
 */
public abstract class SigninForm extends StatelessForm {

    private final LoginModel loginModel;

    /**
     * Constructor
     * 
     * @param id
     *            The required markup id
     * @param loginModel
     *            The contextual model for {@link DefaultSigninPanel}
     */
    public SigninForm(final String id, final LoginModel loginModel) {
        super(id, new CompoundPropertyModel(loginModel));
        this.loginModel = loginModel;

        this.setOutputMarkupId(false);
        this.add(new RequiredTextField("username").setOutputMarkupId(
                false).add(new DefaultFocusBehavior()));
        this.add(new PasswordTextField("password").setOutputMarkupId(false));
        this.add(new FeedbackPanel("feedback"));
    }

    /**
     * Attempt to sign in the user. If the sign in fails a report is sent into the feedback panel. If the sign in succeeds, the user is sent to the
     * original destination or, failing that, to the home page.
     */
    @Override
    public final void onSubmit() {
        if (signIn(loginModel.username, loginModel.password)) {
            forwardToHomePage();
        }
        else {
            error(getLocalizer().getString("login.incorrect", this), new HashMap());
        }
    }

    private void forwardToHomePage() {
    	if ( !this.getPage().continueToOriginalDestination() )
            setResponsePage(Application.get().getHomePage());
    }

    /**
     * Sign in user if possible.
     * 
     * @param username
     *            The username
     * @param password
     *            The password
     * @return True if signin was successful
     */
    public abstract boolean signIn(String username, String password);


    public static class LoginModel implements Serializable {
        boolean rememberMe = false;
        String username;
        String password;

        public boolean getRememberMe() {
            return rememberMe;
        }

        public void setRememberMe(boolean val) {
            rememberMe = val;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getUsername() {
            return username;
        }

        public void setPassword(String pass) {
            this.password = pass;
        }

        public String getPassword() {
            return password;
        }

    }

}
