/*
 * An empty panel with a nested MultiTabDetailsPage that offers one DetailsPanel under the id
 * "details". Its createTabs just calls the superclass; WebHelpersTest calls it with null
 * parameters and expects a first tab titled "Details".
 */
package net.cytenex.webapp;

import org.apache.wicket.PageParameters;
import org.apache.wicket.extensions.markup.html.tabs.ITab;
import org.apache.wicket.markup.html.panel.Panel;

import net.cytenex.wicket.pages.MultiTabDetailsPage;

public class DetailsPanel extends Panel {
	public DetailsPanel(String id) {
		super(id);
	}

	static class DetailsPage extends MultiTabDetailsPage {
		protected String getUniqueIdentifier() {
			return "details";
		}

		protected Panel[] createPanels(PageParameters parameters) {
			return new Panel[] { new DetailsPanel("details") };
		}

		public ITab[] createTabs(PageParameters parameters) {
			return super.createTabs(parameters);
		}
	}
}
