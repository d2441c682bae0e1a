/*
 * Immutable pair of a page map entry's numeric id and the page's current version number, as stored
 * by the session.
 */
package net.cytenex.webapp;

import org.apache.wicket.Page;

public class PageIdVersion {
	public final int numericId;
	public final int versionNumber;
	public PageIdVersion(int numericId, int versionNumber) {
		this.numericId = numericId;
		this.versionNumber = versionNumber;
	}
	public PageIdVersion(Page page) {
		this(page.getPageMapEntry().getNumericId(), page.getCurrentVersionNumber());
	}
}
