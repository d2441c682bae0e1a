/*
 * Wicket session that holds its own authorization strategy for login and logoff and reads the user
 * name from Spring Security's thread-bound context. It also keeps one stored page reference and
 * can step back to the last page of a different class. The strategy is taken from the current
 * application when the session is constructed, so an application must be attached to the thread at
 * that point.
 */
package net.cytenex.webapp;

import net.cytenex.auth.wicket.AcegiAuthorizationStrategy;

import org.apache.wicket.IPageMap;
import org.apache.wicket.Page;
import org.apache.wicket.Request;
import org.apache.wicket.Session;
import org.apache.wicket.protocol.http.WebSession;
import org.apache.wicket.security.strategies.LoginException;
import org.apache.wicket.session.pagemap.IPageMapEntry;
import org.slf4j.LoggerFactory;
import org.springframework.security.Authentication;
import org.springframework.security.context.SecurityContextHolder;

/**
 * Custom session solution
 */

public class CytenexWicketSession extends WebSession {
	private PageIdVersion lastPageIdVersion;
	/**
	 * Initialised during construction, so later changes to the application's permission repository
	 * do not reach an existing session.
	 */
	private final AcegiAuthorizationStrategy securityStrategy = BasicWebApplication.get().getAuthorizationStrategy();

	public CytenexWicketSession(Request request) {
		super(request);
	}
	
	public static CytenexWicketSession current() {
		return (CytenexWicketSession) Session.get();
	}
	
	public String getName() {
		// The name comes from the current thread's security context rather than from session
		// state.
		Authentication authentication = SecurityContextHolder.getContext().getAuthentication();
		
		if (!isAuthenticated(authentication))
			return null;
		
		return authentication.getName();
	}
	
	private boolean isAuthenticated(Authentication authentication) {
		if (authentication!=null) return true;

		return false;
	}
	
	public void storePage(PageIdVersion idVersion) {
		// Only the latest reference is kept; each call replaces the previous one.
		lastPageIdVersion = idVersion;
	}
	
	public PageIdVersion getLastPageReference() {
		return lastPageIdVersion;
	}
	

	/**
	 * Walks back through lower numeric ids in the page map, skipping entries of the current page's
	 * class. For example, from id 5 with entries 4 and 3 of the same class and 2 of another, it
	 * returns page 2.
	 */
	public Page lastDifferentPage(Page currentPage) {
		IPageMap visitedPages = currentPage.getPageMap();
		Class currentPageClass = currentPage.getClass();
		
		int pageId = currentPage.getNumericId();
		
		IPageMapEntry entry = visitedPages.getEntry(--pageId);
		
		while (entry!=null && entry.getPageClass().equals(currentPageClass)) {
			entry = visitedPages.getEntry(pageId--);
		}
		
		// No earlier page of another class was found, so the user stays on the current page.
		if (entry==null) {
			LoggerFactory.getLogger(getClass()).warn("Back link did not found previous page. Remaining in current page: " + currentPage);
			return currentPage;
		}
		
		return entry.getPage();
	}
	
	/**
	 * Execute the logout
	 */
	public boolean logoff() {
		// Returns false when there is no strategy or the strategy does not complete the logoff.
		if (securityStrategy!=null) {
			if (securityStrategy.logoff()) {
				return true;
			}
		}
		return false;
	}
	
	
	public void login(final Object authenticationToken) throws LoginException
	 {
	  // The strategy's LoginException propagates when authentication fails.
	  this.securityStrategy.login(authenticationToken);
	 }
	
	
	public static org.apache.wicket.Session get()
	 {
      // Hides Session.get with a version that casts, so other session types fail with
      // ClassCastException.
      return current();
	 }
}
