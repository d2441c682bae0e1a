/*
 * Stand-in for es.claro.persistence.PersistenceManager, published nowhere. It opens, through
 * Hibernate, the EntityManagerFactory of the persistence unit set, and hands it out so that
 * createEntityManager() gives each thread one EntityManager until that one is closed.
 */
package es.claro.persistence;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.Persistence;

public class PersistenceManager {
	private static String persistenceUnit;
	private static final Map instances = new HashMap();

	private final EntityManagerFactory entityManagerFactory;
	private final ThreadLocal threadEntityManager = new ThreadLocal();

	private PersistenceManager(String unit) {
		final EntityManagerFactory factory = Persistence.createEntityManagerFactory(unit);
		entityManagerFactory = (EntityManagerFactory) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class[] { EntityManagerFactory.class }, new InvocationHandler() {
					public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
						if (method.getName().equals("createEntityManager") && args == null)
							return threadEntityManager(factory);
						try {
							return method.invoke(factory, args);
						} catch (InvocationTargetException e) {
							throw e.getCause();
						}
					}
				});
	}

	private EntityManager threadEntityManager(EntityManagerFactory factory) {
		EntityManager em = (EntityManager) threadEntityManager.get();
		if (em == null || !em.isOpen()) {
			em = factory.createEntityManager();
			threadEntityManager.set(em);
		}
		return em;
	}

	public static void setPersistenceUnit(String unit) {
		persistenceUnit = unit;
	}

	public static String getPersistenceUnit() {
		return persistenceUnit;
	}

	/** @return the manager of the persistence unit set, opened on first use */
	public static synchronized PersistenceManager getInstance() {
		PersistenceManager instance = (PersistenceManager) instances.get(persistenceUnit);
		if (instance == null) {
			instance = new PersistenceManager(persistenceUnit);
			instances.put(persistenceUnit, instance);
		}
		return instance;
	}

	public EntityManagerFactory getEntityManagerFactory() {
		return entityManagerFactory;
	}
}
