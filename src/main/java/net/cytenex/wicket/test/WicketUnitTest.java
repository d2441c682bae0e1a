package net.cytenex.wicket.test;

import org.apache.wicket.extensions.markup.html.repeater.data.table.DataTable;
import org.apache.wicket.protocol.http.WebApplication;
import org.apache.wicket.util.tester.FormTester;
import org.apache.wicket.util.tester.WicketTester;
import org.junit.Assert;
import org.junit.Before;

/**
 * JUnit base for Wicket page tests: a WicketTester on the application under test.
 */
public abstract class WicketUnitTest {
	protected WicketTester tester;
	protected WebApplication application;
	protected FormTester actualFormTester;

	/** Page-relative path of the details form that {@link #newCrudFormTester()} fills */
	protected String detailsFormPath = "detailsForm";

	/** Page-relative path prefix of the page's content */
	protected String contentPrefix = "";

	@Before
	public void setUp() throws Exception {
		setUpTestDataAndLogin();
	}

	public void setUpTestDataAndLogin() throws Exception {
		initWicketTester();
	}

	protected void initWicketTester() {
		tester = new WicketTester(application);
	}

	protected DataTable getTable(String path) {
		return (DataTable) tester.getComponentFromLastRenderedPage(path);
	}

	protected FormTester newCrudFormTester() {
		actualFormTester = tester.newFormTester(detailsFormPath);
		return actualFormTester;
	}

	protected void assertEnabledInPage(String path) {
		Assert.assertTrue(path + " is not enabled",
				tester.getComponentFromLastRenderedPage(path).isEnabledInHierarchy());
	}
}
