/*
 * Helpers for Wicket CRUD page tests on the authenticated test base. They turn row and column
 * numbers into component paths in the entities table, and they drive the toolbar, the search form
 * and the per-row confirm, discard and delete controls through the shared tester. contentPrefix,
 * actualFormTester and detailsFormPath are inherited and must be set before the helpers that read
 * them are called.
 */
package net.cytenex.webapp;

import org.apache.wicket.markup.html.form.DropDownChoice;
import org.apache.wicket.markup.html.form.FormComponent;
import org.apache.wicket.util.tester.FormTester;
import org.junit.Assert;

public abstract class AbstractWicketCrudTest extends AuthWicketUnitTest {
	protected String getPanelPrefix() {
		return "panel:";
	}
	
	/**
	 * Path of a cell of the entities table; rows and columns count from 1, as the table's items do.
	 */
	protected String getCellPath(int rowIndex, int columnIndex) {
		return contentPrefix + "entitiesTable:body:rows:" + rowIndex + ":cells:" + columnIndex + ":cell";
	}
	
	protected void clickNew()  {
		tester.clickLink("toolbar:new");
	}
	
	protected void clickConfirmOnRow(int rowIndex, int columnIndex)  {
		tester.clickLink(getCellPath(rowIndex, columnIndex) + ":form:confirm", true);
	}
	
	protected void clickDeleteOnRow(int rowIndex, int columnIndex)  {
		String linkPath = getCellPath(rowIndex, columnIndex);
		
		// Delete is fired as an Ajax onclick event on the cell's execute component rather than as
		// a link click, so that component must be on the last rendered page.
		tester.executeAjaxEvent(tester.getComponentFromLastRenderedPage(linkPath+":execute"), "onclick");
	}
	
	protected void clickDiscardOnRow(int rowIndex, int columnIndex)  {
		tester.clickLink(getCellPath(rowIndex, columnIndex)+":form:discard", true);
	}

	protected FormTester getSearchForm()  {
		return tester.newFormTester("toolbar:searchForm");
	}
	
	protected void search(String pattern) {
		FormTester search = getSearchForm();
		
		search.setValue("search", pattern);
		
		search.submit();
	}

	protected void setValueIfNotNull(String formComponentId, String value) {
		// A null value leaves the field untouched, so callers pass only the fields a case changes.
		if (value!=null) {
			// substring(2) drops the first two characters of the form's path before the field id
			// is appended. For example, "0:detailsForm" with field "name" gives
			// "detailsForm:name".
			String path = actualFormTester.getForm().getPath().substring(2)+":"+formComponentId;
			
			tester.assertComponent(path, FormComponent.class);
			assertEnabledInPage(path);
			
			actualFormTester.setValue(formComponentId, value);
		}
	}
	
	protected void assertDropDownValue(String path, String expected) {
		DropDownChoice dropChoice = (DropDownChoice)tester.getComponentFromLastRenderedPage(detailsFormPath+":"+path);
		
		Assert.assertEquals(expected, dropChoice.getDefaultModelObjectAsString());
	}
}
