/*
 * Sets up the example web application. Before sessions are managed it selects the "example"
 * persistence unit and reloads the demo data. It also mounts the Selenium start page at /selenium
 * and names the home and login pages.
 */
package net.cytenex.example;

import net.cytenex.webapp.BasicWebApplication;
import net.cytenex.webapp.SeleniumStartPage;
import net.cytenex.webapp.security.LoginPage;
import es.claro.persistence.PersistenceManager;

/**
 * The example application; Spring creates it as the bean wicketApplication.
 */
public class ExampleApplication extends BasicWebApplication {

	protected void configureSessionManager() {
		// The unit is chosen before the data set loads, because ExampleDataSet.load takes its
		// entity manager factory from PersistenceManager.
		PersistenceManager.setPersistenceUnit("example");
		new ExampleDataSet().load();
	}

	protected void init() {
		super.init();
		mountWithNonVersionedStrategy("/selenium", SeleniumStartPage.class);
	}

	public Class getHomePage() {
		return HomePage.class;
	}

	public Class getLoginPage() {
		return LoginPage.class;
	}
}
