/*
 * A page that requires a logged-in user. It shows the session user's name and a line addressed to
 * holders of HomePage.secret. Its logoff link ends the session and sends the browser back to the
 * application's home page.
 */
package net.cytenex.example;

import net.cytenex.auth.AuthenticationRequired;
import net.cytenex.webapp.CytenexWicketSession;

import org.apache.wicket.markup.html.WebPage;
import org.apache.wicket.markup.html.basic.Label;
import org.apache.wicket.markup.html.link.Link;

@AuthenticationRequired
public class HomePage extends WebPage {

	public HomePage() {
		add(new Label("name", CytenexWicketSession.current().getName()));
		add(new Label("secret", "Only the profile with HomePage.secret sees this."));
		add(new Link("logoff") {
			public void onClick() {
				CytenexWicketSession.current().logoff();
				setResponsePage(getApplication().getHomePage());
			}
		});
	}
}
