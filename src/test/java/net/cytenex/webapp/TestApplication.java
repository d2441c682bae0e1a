package net.cytenex.webapp;

import net.cytenex.webapp.security.LoginPage;
import es.claro.persistence.PersistenceManager;

public class TestApplication extends BasicWebApplication {

	protected void configureSessionManager() {
		PersistenceManager.setPersistenceUnit("test");
	}

	public Class getHomePage() {
		return HomePage.class;
	}

	public Class getLoginPage() {
		return LoginPage.class;
	}
}
