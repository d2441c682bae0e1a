/*
 * JUnit base class that selects a persistence unit, begins a transaction before each test and
 * rolls one back after it. commitAndRestart commits and begins again partway through a test.
 */
package net.cytenex.test;

import es.claro.persistence.PersistenceManager;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;

import org.junit.After;
import org.junit.Before;

public abstract class JpaRepositoryBaseTest {
	private final EntityManagerFactory emf;

	public JpaRepositoryBaseTest() {
		// persistentUnitName is called from this constructor before subclass fields are
		// initialised, so it can rely only on constants, and it must run before the factory is
		// fetched.
		PersistenceManager.setPersistenceUnit(persistentUnitName());
		emf= PersistenceManager.getInstance().getEntityManagerFactory();
	}

	/**
	 * @return Nombre del persistent unit
	 */
	protected abstract String persistentUnitName();

	@Before
	public void beginTransaction() {
		emf.createEntityManager().getTransaction().begin();
	}

	public void commitTransaction() {
		EntityManager em = emf.createEntityManager();
		em.getTransaction().commit();
		em.close();
	}


	@After
	public void rollbackTransaction() {
		EntityManager em= emf.createEntityManager();
		em.getTransaction().rollback();
		em.close();
	}

	protected void commitAndRestart() {
		commitTransaction();
		beginTransaction();
	}
}
