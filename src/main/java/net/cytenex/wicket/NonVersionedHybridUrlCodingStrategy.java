package net.cytenex.wicket;

import org.apache.wicket.Page;
import org.apache.wicket.request.target.coding.HybridUrlCodingStrategy;

/**
 * A hybrid mount whose URLs carry the page id but no page version.
 */
public class NonVersionedHybridUrlCodingStrategy extends HybridUrlCodingStrategy {

	public NonVersionedHybridUrlCodingStrategy(String mountPath, Class<? extends Page> pageClass) {
		super(mountPath, pageClass);
	}

	protected String addPageInfo(String url, PageInfo pageInfo) {
		if (pageInfo != null)
			pageInfo = new PageInfo(pageInfo.getPageId(), pageInfo.getPageId() == null ? null : new Integer(0),
					pageInfo.getPageMapName());
		return super.addPageInfo(url, pageInfo);
	}
}
