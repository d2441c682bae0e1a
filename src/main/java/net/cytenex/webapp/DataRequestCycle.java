/*
 * Request cycle that logs the start and end of each request and brackets it with JPA work through
 * the persistence manager's entity manager factory. A transaction is begun when the request
 * starts, and a commit and close happen when it ends. Runtime exceptions are logged along with the
 * cycle before Wicket's default handling picks the page.
 */
package net.cytenex.webapp;

import es.claro.persistence.PersistenceManager;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.EntityTransaction;

import org.apache.wicket.Page;
import org.apache.wicket.Response;
import org.apache.wicket.WicketRuntimeException;
import org.apache.wicket.protocol.http.WebApplication;
import org.apache.wicket.protocol.http.WebRequest;
import org.apache.wicket.protocol.http.WebRequestCycle;
import org.hibernate.exception.JDBCConnectionException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DataRequestCycle extends WebRequestCycle {
	private static Logger logger = LoggerFactory.getLogger(DataRequestCycle.class);
	public DataRequestCycle(final WebApplication application, final WebRequest request, final Response response) {
		super(application, request, response);
	}

	@Override
	protected void onBeginRequest() {
		logger.debug("Starting request " + this + ": " + getWebRequest().getURL());

		try {
			EntityManagerFactory emf = PersistenceManager.getInstance().getEntityManagerFactory();

			EntityManager em = emf.createEntityManager();

			EntityTransaction tx = em.getTransaction();

			tx.begin();
		} catch (JDBCConnectionException e) {
			// A failed database connection at request start becomes a WicketRuntimeException
			// naming the persistence unit, which stops the request.
			throw new WicketRuntimeException("cannot connect to database defined in persistent unit: " + PersistenceManager.getPersistenceUnit(), e);
		}
		logger.debug("Request started " + this + ": " + getWebRequest().getURL());

	}

	@Override
	protected void onEndRequest() {
		logger.debug("Ending request " + this);
		EntityManagerFactory emf = PersistenceManager.getInstance().getEntityManagerFactory();

		EntityManager em = emf.createEntityManager();
		
		EntityTransaction tx = em.getTransaction();
		
		tx.commit();
		
		em.close();
		// The elapsed time is in milliseconds since the cycle's start time.
		logger.debug("Request ended " + this +
			         "(time: " + (System.currentTimeMillis() - getStartTime()));
	}

	@Override
	public Page onRuntimeException(Page page, RuntimeException e) {
		logger.error("An error occurred during " + this, e);
		// Returning the superclass's page keeps Wicket's normal choice of error page.
		return super.onRuntimeException(page, e);
	}
}
