/*
 * Configures the application for tests: the "test" persistence unit, HelpersPage mounted at
 * /helpers, HomePage as home and LoginPage for login.
 */
package net.cytenex.webapp;

import net.cytenex.webapp.security.LoginPage;
import org.apache.wicket.protocol.http.HttpSessionStore;
import org.apache.wicket.session.ISessionStore;

import es.claro.persistence.PersistenceManager;

public class TestApplication extends BasicWebApplication {

	protected void configureSessionManager() {
		PersistenceManager.setPersistenceUnit("test");
	}

	protected void init() {
		super.init();
		// A non-versioned mount; WebHelpersTest expects page URLs of the form helpers.N.
		mountWithNonVersionedStrategy("/helpers", HelpersPage.class);
	}

	// lastDifferentPage reads the page map's entries, which this store keeps in the session.
	protected ISessionStore newSessionStore() {
		return new HttpSessionStore(this);
	}

	public Class getHomePage() {
		return HomePage.class;
	}

	public Class getLoginPage() {
		return LoginPage.class;
	}
}
