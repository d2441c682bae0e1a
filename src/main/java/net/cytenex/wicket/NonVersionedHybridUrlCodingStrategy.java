/*
 * A hybrid URL coding strategy that writes every page id with version 0. When reading a URL, it
 * swaps that version for the current version of the page held in the session. A URL with a page id
 * therefore always reaches the page's latest state.
 */
package net.cytenex.wicket;

import org.apache.wicket.Page;
import org.apache.wicket.Session;
import org.apache.wicket.request.target.coding.HybridUrlCodingStrategy;

/**
 * A hybrid mount whose URLs carry the page id but no page version: a page id always stands for
 * the page's latest version.
 */
public class NonVersionedHybridUrlCodingStrategy extends HybridUrlCodingStrategy {

	public NonVersionedHybridUrlCodingStrategy(String mountPath, Class<? extends Page> pageClass) {
		super(mountPath, pageClass);
	}

	protected String addPageInfo(String url, PageInfo pageInfo) {
		// Only URLs that carry a page id are rewritten; the others pass to the superclass
		// unchanged.
		if (pageInfo != null && pageInfo.getPageId() != null)
			pageInfo = new PageInfo(pageInfo.getPageId(), new Integer(0), pageInfo.getPageMapName());
		return super.addPageInfo(url, pageInfo);
	}

	protected PageInfoExtraction extractPageInfo(String url) {
		PageInfoExtraction extraction = super.extractPageInfo(url);
		PageInfo pageInfo = extraction.getPageInfo();
		Page page = pageInfo == null || pageInfo.getPageId() == null ? null : Session.get().getPage(
				pageInfo.getPageMapName(), pageInfo.getPageId().toString(), Page.LATEST_VERSION);
		// With no page id, or no such page in the session, the superclass's extraction is kept as
		// it is.
		if (page == null)
			return extraction;
		// Example: page 3 was written as version 0; if page 3 is now at version 5, the extraction
		// returned asks for version 5.
		return new PageInfoExtraction(extraction.getUrlAfterExtraction(), new PageInfo(pageInfo.getPageId(),
				new Integer(page.getCurrentVersionNumber()), pageInfo.getPageMapName()));
	}
}
