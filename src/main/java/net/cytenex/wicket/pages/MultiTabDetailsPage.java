package net.cytenex.wicket.pages;

import org.apache.wicket.PageParameters;
import org.apache.wicket.extensions.markup.html.tabs.AbstractTab;
import org.apache.wicket.extensions.markup.html.tabs.ITab;
import org.apache.wicket.markup.html.WebPage;
import org.apache.wicket.markup.html.panel.Panel;
import org.apache.wicket.model.ResourceModel;

/**
 * Abstract class to simplify creation of multi tab details pages
 */
@Deprecated
public abstract class MultiTabDetailsPage extends WebPage {

	public MultiTabDetailsPage() {
		// Defaults to the single parameter new=true.
		this(new PageParameters("new=true"));
	}

	public MultiTabDetailsPage(PageParameters parameters) {
	}

	protected abstract String getUniqueIdentifier();

	protected ITab[] createTabs(PageParameters parameterInfo) {
		return wrapInTabs(createPanels(parameterInfo));
	}

	private AbstractTab[] wrapInTabs(Panel[] createPanels) {
		AbstractTab[] tabs = new AbstractTab[createPanels.length];
		for (int i = 0; i < createPanels.length; i++) {
			tabs[i] = wrapInTab(createPanels[i]);
		}
		return tabs;
	}

	// The tab title is looked up as a resource keyed by the panel id
	private AbstractTab wrapInTab(final Panel panel) {
		return new AbstractTab(new ResourceModel(panel.getId())) {
			@Override
			public Panel getPanel(String panelId) {
				// The panelId argument is ignored, so the tab shows the prebuilt panel under the
				// id it was created with.
				return panel;
			}
		};
	}

	/**
	 * Subclasses must override this or createTabs; otherwise building tabs throws.
	 */
	protected Panel[] createPanels(PageParameters parameterInfo) {
		throw new UnsupportedOperationException("");
	}

}
