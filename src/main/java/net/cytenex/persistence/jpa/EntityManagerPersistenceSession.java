/*
 * Adapts one Hibernate-backed JPA entity manager to PersistenceSession: start begins its
 * transaction, commit commits and then closes the manager, and rollback only rolls back, leaving
 * the manager open. Because commit closes the single wrapped manager, an instance serves at most
 * one commit; later calls on it behave as on any closed manager.
 */
package net.cytenex.persistence.jpa;

import javax.persistence.EntityManager;
import javax.persistence.EntityTransaction;

import net.cytenex.persistence.PersistenceSession;

import org.hibernate.Session;
import org.hibernate.ejb.HibernateEntityManager;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class EntityManagerPersistenceSession extends PersistenceSession {
	private final HibernateEntityManager em;
	private final Logger logger;

	public EntityManagerPersistenceSession(HibernateEntityManager em) {
		this.em= em;
		logger = LoggerFactory.getLogger(getClass());
	}

	@Override
	public void start() {
		EntityTransaction tx = em.getTransaction();
		tx.begin();
		log("Tx begun: "+tx);
	}

	@Override
	public void commit() {
		EntityTransaction tx = em.getTransaction();
		tx.commit();
		log("Tx commit: "+tx);
		em.close();
		log("EM close"+em);
	}

	private void log(String s) {
		// The thread name is appended so that log lines from sessions on different threads can be
		// told apart.
		logger.info(s + " | " + Thread.currentThread().getName());
	}

	@Override
	public void expectNoActiveConnection() {
	}

	@Override
	public void rollback() {
		em.getTransaction().rollback();
	}

	@Override
	public void destroy() {

	}

	@Override
	public boolean isConnected() {
		// Reports whether the transaction is active, not whether a JDBC connection is live: false
		// before start and after rollback.
		return em.getTransaction().isActive();
	}

	public EntityManager getManager() {
		return em;
	}

	@Override
	public Session getCurrentSession() {
		return em.getSession();
	}
}
