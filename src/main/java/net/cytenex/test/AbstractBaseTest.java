/*
 * Deprecated JUnit base class with transaction helpers. Each helper asks PersistenceManager's
 * factory for an entity manager and begins, commits or rolls back that manager's transaction.
 */
package net.cytenex.test;

import es.claro.persistence.PersistenceManager;

import org.junit.After;
import org.junit.Before;

@Deprecated
public abstract class AbstractBaseTest  {
	@Before
	public void initSessionManager() throws Exception {
		
	}

	@After
	public void checkLostConnections() {
	}


	protected void startSession() {
		PersistenceManager.getInstance().getEntityManagerFactory().createEntityManager().getTransaction().begin();
	}

	protected void commitSession() {
		PersistenceManager.getInstance().getEntityManagerFactory().createEntityManager().getTransaction().commit();
	}

	protected void commitAndRestart() {
		// Commits first, so the new transaction begins only after the earlier work has been
		// committed.
		commitSession();
		startSession();
	}

	public void rollbackSession() {
		PersistenceManager.getInstance().getEntityManagerFactory().createEntityManager().getTransaction().rollback();
	}
}
