/*
 * A test page for the project's helpers. A form binds day, ora and name to the public fields
 * through PropertyModels, and the toolbar adds accounts or sets the search text. A
 * RepositoryDataProvider filters the injected repository by that text and feeds a table with a
 * delete cell per row. WebHelpersTest reads the fields and the provider after each request.
 */
package net.cytenex.webapp;

import java.util.Date;
import java.util.HashMap;
import java.util.List;

import net.cytenex.auth.Account;
import net.cytenex.auth.persistence.jpa.JpaAccountRepository;
import net.cytenex.commons.values.Day;
import net.cytenex.commons.values.Ora;
import net.cytenex.commons.values.Time;
import net.cytenex.wicket.DefaultFocusBehavior;

import org.apache.wicket.ajax.AjaxEventBehavior;
import org.apache.wicket.ajax.AjaxRequestTarget;
import org.apache.wicket.extensions.markup.html.repeater.data.table.AbstractColumn;
import org.apache.wicket.extensions.markup.html.repeater.data.table.DefaultDataTable;
import org.apache.wicket.extensions.markup.html.repeater.data.table.IColumn;
import org.apache.wicket.extensions.markup.html.repeater.data.table.PropertyColumn;
import org.apache.wicket.markup.html.WebMarkupContainer;
import org.apache.wicket.markup.html.WebPage;
import org.apache.wicket.markup.html.basic.Label;
import org.apache.wicket.markup.html.form.Form;
import org.apache.wicket.markup.html.form.TextField;
import org.apache.wicket.markup.html.link.Link;
import org.apache.wicket.markup.html.panel.Fragment;
import org.apache.wicket.markup.repeater.Item;
import org.apache.wicket.model.IModel;
import org.apache.wicket.model.Model;
import org.apache.wicket.model.PropertyModel;
import org.apache.wicket.spring.injection.annot.SpringBean;

public class HelpersPage extends WebPage {
	public Day day = new Day(new Date(0));
	public Ora ora = new Ora("7:05");
	public Date date = new Date(0);
	public Time time = new Time(new Date(0));
	public String name;
	public String search;
	@SpringBean(name = "accountRepository")
	JpaAccountRepository accounts;
	/**
	 * Package-visible so WebHelpersTest can take it from the rendered page and drive sorting and
	 * paging directly.
	 */
	final RepositoryDataProvider provider = new RepositoryDataProvider(accounts);

	public HelpersPage() throws Exception {
		Form form = new Form("form");
		add(form);
		// The Day.class and Ora.class arguments make Wicket convert the text to those types, so
		// unparsable input becomes a conversion error.
		form.add(new TextField("day", new PropertyModel(this, "day"), Day.class).add(new DefaultFocusBehavior()));
		form.add(new TextField("ora", new PropertyModel(this, "ora"), Ora.class));
		// The test expects "ab" to produce "Name too short", the message under
		// HelpersPage.tooShort, the key checkName returns.
		form.add(new TextField("name", new PropertyModel(this, "name")).add(new Validator(this, new HashMap(), "checkName")));
		add(new Label("time", new PropertyModel(this, "time")));
		add(new Label("date", new PropertyModel(this, "date")));

		WebMarkupContainer toolbar = new WebMarkupContainer("toolbar");
		add(toolbar);
		toolbar.add(new Link("new") {
			public void onClick() {
				// No transaction is opened here; WebHelpersTest expects the account committed by
				// the end of the request.
				accounts.persist(new Account("added", "pw"));
			}
		});
		Form searchForm = new Form("searchForm") {
			protected void onSubmit() {
				// Only stores the text; the filter below reads it back when the table next asks
				// for rows.
				provider.setInput(search);
			}
		};
		toolbar.add(searchForm.add(new TextField("search", new PropertyModel(this, "search"))));
		provider.useFilter(provider.new FilterCriteria() {
			protected List list() {
				// With maria, dario and anna stored, the test expects input "ARI" to match maria
				// and dario.
				return accounts.searchByUtente(provider.getInput());
			}
		});
		IColumn[] columns = { new PropertyColumn(new Model("User"), "username", "username"), new AbstractColumn(new Model("")) {
			public void populateItem(Item cell, String componentId, final IModel row) {
				// Clicking "execute" reads the row's account again by username and deletes that
				// one.
				cell.add(new Fragment(componentId, "deleteCell", HelpersPage.this).add(new WebMarkupContainer("execute").add(new AjaxEventBehavior("onclick") {
					protected void onEvent(AjaxRequestTarget target) {
						accounts.delete(accounts.readAccount(((Account) row.getObject()).getUsername()));
					}
				})));
			}
		} };
		// Two rows per page, so three accounts give two pages.
		add(new DefaultDataTable("entitiesTable", columns, provider, 2));
	}

	public String checkName(String value) {
		// "ab" (length 2) gives "tooShort"; "mario" gives null, meaning valid.
		return value.length() < 3 ? "tooShort" : null;
	}
}
