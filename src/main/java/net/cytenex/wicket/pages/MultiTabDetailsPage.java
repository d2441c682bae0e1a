package net.cytenex.wicket.pages;

import org.apache.wicket.MarkupContainer;
import org.apache.wicket.PageParameters;
import org.apache.wicket.extensions.markup.html.tabs.AbstractTab;
import org.apache.wicket.extensions.markup.html.tabs.ITab;
import org.apache.wicket.markup.IMarkupCacheKeyProvider;
import org.apache.wicket.markup.IMarkupResourceStreamProvider;
import org.apache.wicket.markup.html.WebPage;
import org.apache.wicket.markup.html.panel.Panel;
import org.apache.wicket.model.ResourceModel;
import org.apache.wicket.util.resource.IResourceStream;
import org.apache.wicket.util.resource.StringResourceStream;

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
				// The tabbed panel takes only a panel with panelId, so the prebuilt panel goes
				// inside one, under the id it was created with.
				return new TabPanel(panelId, panel);
			}
		};
	}

	/**
	 * A panel with the id the tabbed panel asks for; its only child is a prebuilt panel.
	 */
	private static class TabPanel extends Panel implements IMarkupResourceStreamProvider, IMarkupCacheKeyProvider {
		private final String childId;

		TabPanel(String id, Panel child) {
			super(id);
			childId = child.getId();
			add(child);
		}

		public IResourceStream getMarkupResourceStream(MarkupContainer container, Class containerClass) {
			return new StringResourceStream("<wicket:panel><div wicket:id=\"" + childId + "\"></div></wicket:panel>");
		}

		/** The markup depends on the child's id, so it is not cached. */
		public String getCacheKey(MarkupContainer container, Class containerClass) {
			return null;
		}
	}

	/**
	 * Subclasses must override this or createTabs; otherwise building tabs throws.
	 */
	protected Panel[] createPanels(PageParameters parameterInfo) {
		throw new UnsupportedOperationException("");
	}

}
