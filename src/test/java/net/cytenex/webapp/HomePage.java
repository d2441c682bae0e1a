/*
 * A page that needs a logged-in session: it shows the session's name, three labels left to the
 * security checks, and a logoff link.
 */
package net.cytenex.webapp;

import net.cytenex.auth.AllowAccessForEveryOne;
import net.cytenex.auth.AuthenticationRequired;

import org.apache.wicket.markup.html.WebPage;
import org.apache.wicket.markup.html.basic.Label;
import org.apache.wicket.markup.html.link.Link;

@AuthenticationRequired
public class HomePage extends WebPage {

	/**
	 * Lets this label render for an anonymous session too, as AuthorizationTest expects.
	 */
	@AllowAccessForEveryOne
	static class OpenLabel extends Label {
		OpenLabel(String id, String text) {
			super(id, text);
		}
	}

	public HomePage() {
		add(new Label("name", CytenexWicketSession.current().getName()));
		add(new Label("secret", "Secret"));
		add(new Label("edit", "Edit"));
		add(new OpenLabel("open", "Open"));
		add(new Link("logoff") {
			public void onClick() {
				// Logs off, then returns to the home page; since that page is guarded, the user
				// lands on LoginPage.
				CytenexWicketSession.current().logoff();
				setResponsePage(getApplication().getHomePage());
			}
		});
	}
}
