/*
 * Test base that builds a Wicket application with an in-memory permission repository and a Spring
 * Security provider manager whose account lookup always returns the one test account, then logs
 * that account in. setUpTestDataAndLogin fixes the order. Repositories come first because
 * initSpring hands the permission repository to the application. Spring and the application come
 * before the tester, whose setup adds an injector for the mock context. Test data comes before
 * login because the lookup reads testAccount when login happens.
 */
package net.cytenex.webapp;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.cytenex.auth.Account;
import net.cytenex.auth.BasicPermission;
import net.cytenex.auth.Identity;
import net.cytenex.auth.persistence.AccountRepository;
import net.cytenex.auth.persistence.jpa.JpaPermissionRepository;
import net.cytenex.auth.springsecurity.CytenexAuthenticationProvider;
import net.cytenex.wicket.test.WicketUnitTest;

import org.apache.wicket.Application;
import org.apache.wicket.security.strategies.LoginException;
import org.apache.wicket.spring.injection.annot.SpringComponentInjector;
import org.apache.wicket.spring.injection.annot.test.AnnotApplicationContextMock;
import org.apache.wicket.util.tester.FormTester;
import org.springframework.security.providers.ProviderManager;

public abstract class AuthWicketUnitTest extends WicketUnitTest {
	protected JpaPermissionRepository permissionRepository;
	protected Account testAccount;
	
	protected AnnotApplicationContextMock context;
	
	/**
	 * Permission repository held in memory: readAll returns the list, which is empty unless a test
	 * fills it; exists is always false; lookups by code or id return null.
	 */
	protected final class MemoryPermesspRepository extends JpaPermissionRepository {
		List list = new ArrayList();

		@Override
		public List readAll() { 	return list; }

		@Override
		public boolean exists(String code) {return false;}
		@Override
		public void deleteAll() {}
		@Override
		public BasicPermission readByCode(String code) {return null;}
		@Override
		public Object lookup(Integer id) {return null;}
		@Override
		public List search(String term) {return null;}
	}
	
	abstract protected BasicWebApplication createTestApplication();
	
	
	public void setUpTestDataAndLogin() throws Exception {
		initRepositories();
		initSpring();
		
		// Static, so it stays set for every application created later in the same JVM.
		BasicWebApplication.testing = true;
		
		initWicketTester();
		
		loadAuthenticationData();
		
		logIn();
	}

	protected void loadAuthenticationData() throws Exception {
		// logIn sends "p" as both name and password, and the provider checks them against this
		// account.
		testAccount = new Account("p", "p");
		
		new Identity("testerIdentity", testAccount);
	}
	
	protected void initRepositories() {
		permissionRepository = new MemoryPermesspRepository();
	}


	@Override
	protected void initWicketTester() {
		super.initWicketTester();
		// The injector uses the mock context, so Spring-annotated fields in pages get beans
		// registered in that mock.
		application.addComponentInstantiationListener(new SpringComponentInjector(application, context, true));
	}

	protected void initSpring() {

		application = createTestApplication();
		// The mock registers its injector on the thread's application, so one must be attached.
		Application.set(application);
		
		context = new AnnotApplicationContextMock();
				
		ProviderManager pm = new ProviderManager();
		
		CytenexAuthenticationProvider pap = new CytenexAuthenticationProvider();
		// Returns testAccount for any username, so login depends only on the checks the provider
		// makes against that account.
		AccountRepository<Account> am = new AccountRepository() {

			@Override
			public List readAll() { return null; }
			@Override
			public Account readAccount(String username) {return testAccount;}
			@Override
			public void deleteAll() {}
			@Override
			public Object lookup(Integer id) {return null;}
			@Override
			public List search(String term) {return null;}
			@Override
			public Object merge(Object entity) { return null;}
			@Override
			public Object newEntity() {return null;}
			@Override
			public Object persist(Object entity) {return null;}
			
		};

		
		pap.setAccountRepository(am);
		
		// This provider is the manager's only one, so every login in these tests goes through it.
		pm.setProviders(Arrays.asList(pap));
		
		((BasicWebApplication) application).setAuthenticationManager(pm);
		((BasicWebApplication) application).setPermissionRepository(permissionRepository);
	}
	
	/**
	 * Uses the session bound to the current thread, so a Wicket session must already exist.
	 */
	protected void logIn() throws LoginException {
		BasicWebApplication.get().loginUser("p", "p", CytenexWicketSession.current());
	}
	
	/**
	 * Unlike logIn, uses the tester's session and starts a fresh request cycle afterwards; any
	 * failure is rethrown unchecked with the user's name.
	 */
	protected void logInAs(String name, String password) {
		try {
			CytenexWicketSession ws = (CytenexWicketSession)tester.getWicketSession();
			
			BasicWebApplication.get().loginUser(name, password, ws);
			
			tester.createRequestCycle();
		} catch (Exception e) {
			throw new RuntimeException("login failed for " + name, e);
		}
	}

	protected FormTester loginForm() {
		return tester.newFormTester("signInPanel:signInForm");
	}
	
	protected String feedbackMessageFor(String s) {
		 // Resolves the key with no component and an empty string as the default.
		 return BasicWebApplication.getMessage(s, null);
		}
}
