/*
 * Tests the web helpers through HelpersPage on TestApplication: converters and validators,
 * messages and mounts, session page history, per-request commits, the data provider and
 * EntityModel, row actions, formatters, Dispatcher and SpringConfig. The test's own
 * JpaAccountRepository is put into the context as accountRepository, so the page and the
 * assertions use one repository. storeAccounts resets the stored accounts before a test renders
 * the page.
 */
package net.cytenex.webapp;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import javax.persistence.EntityManager;

import net.cytenex.SpringConfig;
import net.cytenex.auth.Account;
import net.cytenex.auth.persistence.jpa.JpaAccountRepository;
import net.cytenex.commons.values.Day;
import net.cytenex.commons.values.Ora;

import org.apache.wicket.Page;
import org.apache.wicket.feedback.FeedbackMessage;
import org.apache.wicket.extensions.markup.html.repeater.data.table.DataTable;
import org.apache.wicket.extensions.markup.html.tabs.TabbedPanel;
import org.apache.wicket.markup.html.panel.Panel;
import org.apache.wicket.util.tester.FormTester;
import org.apache.wicket.util.tester.TestPanelSource;
import org.junit.Test;

import es.claro.persistence.PersistenceManager;

public class WebHelpersTest extends AbstractWicketCrudTest {
	/**
	 * Handed to HelpersPage through initSpring under the bean name accountRepository.
	 */
	JpaAccountRepository accounts = new JpaAccountRepository();

	protected BasicWebApplication createTestApplication() {
		return new TestApplication();
	}

	protected void initSpring() {
		super.initSpring();
		context.putBean("accountRepository", accounts);
	}

	private void storeAccounts(String[] names) {
		// The no-argument createEntityManager returns this thread's one open EntityManager, so
		// this begin and the commit below work on the same transaction; deleteAll makes the stored
		// names exactly those given.
		PersistenceManager.getInstance().getEntityManagerFactory().createEntityManager().getTransaction().begin();
		accounts.deleteAll();
		for (int i = 0; i < names.length; i++)
			accounts.persist(new Account(names[i], "pw"));
		PersistenceManager.getInstance().getEntityManagerFactory().createEntityManager().getTransaction().commit();
	}

	private String document() {
		return tester.getServletResponse().getDocument();
	}

	@Test
	public void convertersAndValidatorWorkInAForm() {
		tester.startPage(HelpersPage.class);
		// The locale is set after the first render, so the values checked just below come from the
		// page already rendered.
		tester.getWicketSession().setLocale(Locale.ITALY);
		// day and date start at new Date(0), shown as 01/01/1970; ora "7:05" is shown padded as
		// 07:05.
		tester.assertContains("value=\"01/01/1970\"");
		tester.assertContains("value=\"07:05\"");
		tester.assertContains(new java.text.SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(new Date(0)));
		tester.assertContains(new java.text.SimpleDateFormat("dd/MM/yyyy - HH:mm").format(new Date(0)));
		// assertContains takes a regular expression, hence the escaped brackets; \w* lets the day
		// field's markup id carry a suffix.
		tester.assertContains("document.getElementById\\('day\\w*'\\)\\.focus\\(\\);");

		FormTester form = tester.newFormTester("form");
		form.setValue("day", "25/12/2026");
		form.setValue("ora", "8:30");
		form.setValue("name", "mario");
		form.submit();
		tester.assertNoErrorMessage();
		HelpersPage page = (HelpersPage) tester.getLastRenderedPage();
		assertEquals("25/12/2026", page.day.formatDay());
		// "8:30" converts to an Ora equal to Ora("08:30").
		assertEquals(new Ora("08:30"), page.ora);

		form = tester.newFormTester("form");
		form.setValue("day", "");
		// An empty day converts to null rather than to an error.
		form.submit();
		assertNull(page.day);

		form = tester.newFormTester("form");
		form.setValue("day", "not a day");
		form.setValue("ora", "25:00");
		form.setValue("name", "ab");
		form.submit();
		// One error per field: "not a day" cannot be parsed, 25:00 is refused, and "ab" is shorter
		// than 3.
		assertEquals(3, tester.getMessages(FeedbackMessage.ERROR).size());
		assertTrue(tester.getMessages(FeedbackMessage.ERROR).toString().contains("Name too short"));
	}

	@Test
	public void messagesResourcesAndMounts() {
		tester.startPage(HelpersPage.class);
		Page page = tester.getLastRenderedPage();
		// The welcome message takes the account's name; a missing key yields an empty string, not
		// the key.
		assertEquals("Welcome mario", BasicWebApplication.getMessage("welcome", new Account("mario", "pw"), page));
		assertEquals("Name too short", BasicWebApplication.getMessage("HelpersPage.tooShort", page));
		assertEquals("", BasicWebApplication.getMessage("missing", page));
		assertEquals("Delete it?", BasicWebApplication.get().read("confirm.delete"));
		// Messages are also found from a component, and the DetailsPanel text shows up when the
		// tabbed panel renders.
		assertEquals("Fill in the details", BasicWebApplication.getMessage("hint", new DetailsPanel("panel")));
		assertEquals("Details", new DetailsPanel.DetailsPage().createTabs(null)[0].getTitle().getObject());
		tester.startPanel(new TestPanelSource() {
			public Panel getTestPanel(String id) {
				return new TabbedPanel(id, Arrays.asList(new DetailsPanel.DetailsPage().createTabs(null)));
			}
		});
		tester.assertContains("Fill in the details");

		// Builds a request by hand for root + "/helpers" to check that the mount serves
		// HelpersPage.
		tester.setupRequestAndResponse();
		String root = tester.getServletRequest().getRequestURI();
		tester.getServletRequest().setURL(root + "/helpers");
		tester.processRequestCycle();
		tester.assertRenderedPage(HelpersPage.class);
		FormTester form = tester.newFormTester("form");
		form.setValue("name", "mario");
		form.submit();
		String url = tester.createRequestCycle().urlFor(tester.getLastRenderedPage()).toString();
		// After the submit, the page URL must end in helpers. plus digits, and requesting it again
		// must return the page holding "mario".
		assertTrue(url, url.matches(".*helpers\\.\\d+"));
		tester.setupRequestAndResponse();
		tester.getServletRequest().setURL(root + "/" + url);
		tester.processRequestCycle();
		assertEquals("mario", ((HelpersPage) tester.getLastRenderedPage()).name);
	}

	@Test
	public void sessionFindsTheLastDifferentPage() {
		tester.startPage(HelpersPage.class);
		Page helpers = tester.getLastRenderedPage();
		tester.startPage(HomePage.class);
		tester.startPage(HomePage.class);
		Page home = tester.getLastRenderedPage();
		CytenexWicketSession session = (CytenexWicketSession) tester.getWicketSession();
		// Pages rendered: helpers, home, home. From home the last different page is helpers; given
		// helpers itself, the same instance is expected back.
		assertEquals(helpers.getNumericId(), session.lastDifferentPage(home).getNumericId());
		assertSame(helpers, session.lastDifferentPage(helpers));

		// storePage records the page's numeric id and current version as the last page reference.
		session.storePage(new PageIdVersion(home));
		assertEquals(home.getNumericId(), session.getLastPageReference().numericId);
		assertEquals(home.getCurrentVersionNumber(), session.getLastPageReference().versionNumber);
	}

	@Test
	public void aRequestCommitsWhatItWrites() {
		storeAccounts(new String[0]);
		tester.startPage(HelpersPage.class);
		clickNew();
		// The map argument skips the thread's shared EntityManager, so this fresh manager sees
		// only what the request committed.
		EntityManager other = PersistenceManager.getInstance().getEntityManagerFactory().createEntityManager(new HashMap());
		assertEquals(1, other.createQuery("FROM Account WHERE username = :name").setParameter("name", "added").getResultList().size());
		other.close();
	}

	@Test
	public void repositoryDataProviderServesTheTable() throws Exception {
		storeAccounts(new String[] { "maria", "dario", "anna" });
		tester.startPage(HelpersPage.class);
		DataTable table = getTable("entitiesTable");
		assertEquals(3, table.getRowCount());
		// Three rows at two per page give two pages.
		assertEquals(2, table.getPageCount());

		search("ARI");
		assertEquals(2, getTable("entitiesTable").getRowCount());
		RepositoryDataProvider provider = ((HelpersPage) tester.getLastRenderedPage()).provider;
		// Descending by username: maria comes first and dario second, each fetched as a one-row
		// page.
		provider.setSort("username", false);
		Iterator page = provider.iterator(0, 1);
		assertEquals("maria", ((Account) page.next()).getUsername());
		assertFalse(page.hasNext());
		assertEquals("dario", ((Account) provider.iterator(1, 1).next()).getUsername());
		// After reset the provider reports no rows; a new provider starts in search mode.
		provider.reset();
		assertEquals(0, provider.size());
		assertTrue(new RepositoryDataProvider(accounts).isSearch());

		Account anna = accounts.readAccount("anna");
		EntityModel model = new EntityModel(accounts, anna);
		assertSame(anna, model.getObject());
		// Built with the repository, detach lets getObject reload an account with the same id;
		// built without it, the model keeps the very instance across detach.
		model.detach();
		assertEquals(anna.getId(), ((Account) model.getObject()).getId());
		model = new EntityModel(anna);
		model.detach();
		assertSame(anna, model.getObject());
	}

	@Test
	public void rowHelpersReachTheTableCells() {
		storeAccounts(new String[] { "anna" });
		tester.startPage(HelpersPage.class);
		// Row 1, column 2 is the delete cell; its ajax click must remove anna.
		clickDeleteOnRow(1, 2);
		assertNull(accounts.readAccount("anna"));
	}

	@Test
	public void formattersDispatcherAndSpringConfig() {
		// Day is given DayFormatter here; Ora is expected to format as 07:05 with nothing
		// registered in this test.
		Formatters.addFormatter(Day.class, DayFormatter.class);
		assertEquals("day 01/01/1970", Formatters.getFormatter(new Day(new Date(0))).getShortDescription());
		assertEquals("07:05", Formatters.getFormatter(new Ora("7:05")).getShortDescription());

		List called = new ArrayList(Arrays.asList(new String[] { "x" }));
		// callback("clear") is expected to empty the list; an unknown method name must raise
		// RuntimeException.
		new Dispatcher(Arrays.asList(new Object[] { called })).callback("clear");
		assertTrue(called.isEmpty());
		try {
			new Dispatcher(Arrays.asList(new Object[] { called })).callback("missing");
			fail();
		} catch (RuntimeException e) {
		}

		// commonContext.xml must define accountRepository as a JpaAccountRepository, and a
		// permissionRepository.
		SpringConfig.set(new String[] { "commonContext.xml" });
		SpringConfig.load();
		assertTrue(SpringConfig.beanFactory.getBean("accountRepository") instanceof JpaAccountRepository);
		assertTrue(SpringConfig.appContext.containsBean("permissionRepository"));
	}

	public static class DayFormatter implements Formatter {
		private final Day day;

		/**
		 * Takes the value being formatted; for Day(new Date(0)) the test expects "day 01/01/1970".
		 */
		public DayFormatter(Day day) {
			this.day = day;
		}

		public String getShortDescription() {
			return "day " + day.formatDay();
		}
	}
}
