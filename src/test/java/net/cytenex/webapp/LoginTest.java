/*
 * Tests the login form on TestApplication. A guarded page sends the user to LoginPage, and a
 * correct login goes on to the page first requested. Logoff clears the session's name, and wrong
 * or missing credentials keep the user on LoginPage with feedback. submitLogin fills the form
 * given by loginForm and submits it.
 */
package net.cytenex.webapp;

import static org.junit.Assert.*;

import net.cytenex.webapp.security.LoginPage;

import org.apache.wicket.util.tester.FormTester;
import org.junit.Test;

public class LoginTest extends AuthWicketUnitTest {

	protected BasicWebApplication createTestApplication() {
		return new TestApplication();
	}

	private void submitLogin(String username, String password) {
		FormTester form = loginForm();
		form.setValue("username", username);
		form.setValue("password", password);
		form.submit();
	}

	@Test
	public void loginGoesOnToTheGuardedPage() {
		// logoff is expected to return true and leave no name, so the test starts anonymous.
		assertTrue(CytenexWicketSession.current().logoff());
		assertNull(CytenexWicketSession.current().getName());
		tester.startPage(HomePage.class);
		tester.assertRenderedPage(LoginPage.class);

		// Relies on an account p with password p; after login the tester lands back on HomePage.
		submitLogin("p", "p");
		tester.assertRenderedPage(HomePage.class);
		tester.assertLabel("name", "p");
		assertEquals("p", CytenexWicketSession.current().getName());

		tester.clickLink("logoff");
		tester.assertRenderedPage(LoginPage.class);
		assertNull(CytenexWicketSession.current().getName());
	}

	@Test
	public void wrongPasswordAndEmptyUsernameAreRefused() {
		CytenexWicketSession.current().logoff();
		tester.startPage(LoginPage.class);
		tester.assertRenderedPage(LoginPage.class);
		submitLogin("p", "wrong");
		tester.assertRenderedPage(LoginPage.class);
		// Only the message under login.incorrect is shown, and no name is set.
		tester.assertErrorMessages(new String[] { feedbackMessageFor("login.incorrect") });
		assertNull(CytenexWicketSession.current().getName());

		tester.startPage(LoginPage.class);
		submitLogin("", "p");
		// An empty username is stopped with Wicket's required-field message.
		tester.assertErrorMessages(new String[] { "Field 'username' is required." });
	}
}
