/*
 * Declares an abstract, serializable transaction lifecycle (start, then commit or rollback), a
 * connection check and access to the underlying Hibernate Session; EntityManagerPersistenceSession
 * implements it over JPA.
 */
package net.cytenex.persistence;

import java.io.Serializable;

import org.hibernate.Session;

/** Representa una sesion abstracta, independiente de la concrecion Hibernate/JPA.
 */
public abstract class PersistenceSession implements Serializable {	
	public static final String JPA= "jpa";

	public abstract void start();
	public abstract void commit();
	public abstract void expectNoActiveConnection();
	public abstract void rollback();
	public abstract void destroy() ;
	public abstract boolean isConnected();
	public abstract Session getCurrentSession() ;
}
