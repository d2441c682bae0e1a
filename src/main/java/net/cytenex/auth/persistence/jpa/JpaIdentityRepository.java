package net.cytenex.auth.persistence.jpa;

import net.cytenex.auth.Identity;
import net.cytenex.auth.persistence.IdentityRepository;
import net.cytenex.persistence.jpa.JpaRepository;

/**
 * An @see {@link IdentityRepository} implemented on top of JPA
 * 
 * @see Identity
 */
public class JpaIdentityRepository<T extends Identity> extends
		JpaRepository<T> implements IdentityRepository<T> {

	/**
	 * this constructor is protected when you want to specialize this class with
	 * your customized Identity class
	 * 
	 * @param entityClass
	 */
	protected JpaIdentityRepository(final Class<? extends Identity> entityClass) {
		super(entityClass);
	}

	/**
	 * use this constructor if you don't have a customized version
	 */
	public JpaIdentityRepository() {
		super(Identity.class);
	}

	/**
	 * {@inheritDoc}
	 */
	public void delete(final Identity entity) {
		entity.removeAllAccounts();
		super.delete((T) entity);
	}

	/**
	 * {@inheritDoc}
	 */
	public T newEntity() {
		throw new UnsupportedOperationException();
	}

}
