/*
 * Integration tests against the "test" persistence unit. One stores permissions, a profile and an
 * account, then renders HomePage before login, after login and after logoff. The others call the
 * authentication provider directly, submit a form on HelpersPage, and open SeleniumStartPage. Data
 * a test stores goes between startSession and commitSession, and pages are rendered only after the
 * commit.
 */
package net.cytenex.webapp;

import static org.junit.Assert.*;

import java.util.Arrays;

import net.cytenex.auth.Account;
import net.cytenex.auth.Permission;
import net.cytenex.auth.Profile;
import net.cytenex.auth.springsecurity.CytenexAuthentication;
import net.cytenex.auth.springsecurity.CytenexAuthenticationProvider;
import net.cytenex.auth.springsecurity.SpringPermission;
import net.cytenex.webapp.security.LoginPage;
import net.cytenex.webapp.test.AbstractWicketIntegrationTest;

import org.apache.wicket.util.tester.FormTester;
import org.junit.Test;
import org.springframework.security.BadCredentialsException;
import org.springframework.security.providers.UsernamePasswordAuthenticationToken;
import org.springframework.security.userdetails.UsernameNotFoundException;

public class AuthorizationTest extends AbstractWicketIntegrationTest {

	protected String getPersistentUnit() {
		return "test";
	}

	/**
	 * Checks the markup of the last response for the text, so a hidden component shows up as its
	 * text being absent.
	 */
	private void assertShown(String text, boolean shown) {
		assertEquals(shown, tester.getServletResponse().getDocument().contains(text));
	}

	@Test
	public void storedPermissionCodesRestrictComponents() {
		startSession();
		// Three codes are stored, but only secret and edit go to the admins profile; open belongs
		// to no profile, yet the test expects its label shown.
		Permission secret = permissionRepository.persist(SpringPermission.render("HomePage.secret"));
		Permission edit = permissionRepository.persist(SpringPermission.write("HomePage.edit"));
		permissionRepository.persist(SpringPermission.render("HomePage.open"));
		Profile admins = new Profile("admins");
		admins.addPermessiAssociati(Arrays.asList(new Permission[] { secret, edit }));
		profileRepository.persist(admins);
		accountRepository.persist(new Account("admin", "admin")).addProfile(admins);
		commitSession();

		tester.startPage(HomePage.class);
		// Without login the test expects Secret hidden, Edit rendered but with enabling refused,
		// and Open shown.
		assertShown("Secret", false);
		assertShown("Edit", true);
		assertFalse(tester.getComponentFromLastRenderedPage("edit").isEnableAllowed());
		assertShown("Open", true);

		// Once logged in as admin, who holds the profile, Secret renders and the edit label may be
		// enabled.
		logInAs("admin", "admin");
		tester.startPage(HomePage.class);
		tester.assertLabel("name", "admin");
		assertShown("Secret", true);
		assertTrue(tester.getComponentFromLastRenderedPage("edit").isEnableAllowed());

		logOff();
		tester.startPage(HomePage.class);
		tester.assertRenderedPage(LoginPage.class);
	}

	@Test
	public void providerChecksUsernamesAndPasswords() {
		CytenexAuthenticationProvider provider = new CytenexAuthenticationProvider();
		provider.setAccountRepository(accountRepository);
		try {
			// An unknown username must raise UsernameNotFoundException and a wrong password
			// BadCredentialsException; the empty catch blocks accept exactly those types.
			provider.authenticate(new UsernamePasswordAuthenticationToken("nobody", "p"));
			fail();
		} catch (UsernameNotFoundException e) {
		}
		try {
			provider.authenticate(new UsernamePasswordAuthenticationToken("p", "wrong"));
			fail();
		} catch (BadCredentialsException e) {
		}
		// Lookup is expected to ignore case: "P" with password p authenticates as the account p,
		// and the result carries the stored lowercase username.
		CytenexAuthentication authentication = (CytenexAuthentication) provider
				.authenticate(new UsernamePasswordAuthenticationToken("P", "p"));
		assertEquals("p", authentication.getUtente().getUsername());
	}

	@Test
	public void aFormTesterSubmitsInANewRequest() {
		// Sets detailsFormPath to the id of HelpersPage's form before newFormTester is called;
		// after the submit, the last rendered page must hold the submitted name.
		detailsFormPath = "form";
		tester.startPage(HelpersPage.class);
		FormTester form = newFormTester();
		form.setValue("name", "mario");
		form.submit();
		assertEquals("mario", ((HelpersPage) tester.getLastRenderedPage()).name);
	}

	@Test
	public void seleniumStartPageLogsInSelenium() {
		startSession();
		// Only the selenium account is stored; SeleniumStartPage is expected to log it in and land
		// on HomePage showing its name.
		accountRepository.persist(new Account("selenium", "selenium"));
		commitSession();
		tester.startPage(SeleniumStartPage.class);
		tester.assertRenderedPage(HomePage.class);
		tester.assertLabel("name", "selenium");
	}
}
