/*
 * Stores permissions through the JPA base repository and keeps the full list from readAll in a
 * volatile field, so lookups by code scan that list in memory instead of querying. Each write path
 * (persist, merge, delete, deleteAll) clears the list so the next readAll reloads it from the
 * store.
 */
package net.cytenex.auth.persistence.jpa;

import java.util.List;

import jin.collection.core.Criteria;
import jin.collection.core.Iter;

import net.cytenex.auth.BasicPermission;
import net.cytenex.auth.Permission;
import net.cytenex.auth.persistence.PermissionRepository;
import net.cytenex.persistence.jpa.JpaRepository;

/**
 * An @see {@link PermissionRepository} implemented on top of JPA
 * 
 * 
 */
public class JpaPermissionRepository<T extends Permission> extends
		JpaRepository<T> implements PermissionRepository<T> {
	/**
	 * Cached result of the base readAll; null means not loaded, and volatile makes a cleared value
	 * visible to other threads.
	 */
	private volatile List transientPermessi;

	/**
	 * default constructor
	 */
	public JpaPermissionRepository() {
		super(BasicPermission.class);
	}

	/**
	 * {@inheritDoc}
	 */
	public T persist(final T permesso) {
		// The duplicate check goes through the cached list via readByCode, so a code already
		// stored is rejected before anything is written.
		if (exists(permesso.getCode())) {
			throw new IllegalArgumentException("Permission code: "
					+ permesso.getCode() + " already exists");
		}
		final T permission = super.persist(permesso);
		invalidateCache();
		return permission;
	}

	/**
	 * {@inheritDoc}
	 */
	public void delete(final T permesso) {
		super.delete(permesso);
		invalidateCache();
	}

	/**
	 * {@inheritDoc}
	 */
	public T merge(final T permesso) {
		final T permission = super.merge(permesso);
		invalidateCache();
		return permission;
	}

	/**
	 * {@inheritDoc}
	 */
	public void deleteAll() {
		// Clearing both before and after the bulk delete means no list loaded before or during the
		// delete is kept.
		invalidateCache();
		super.deleteAll();
		invalidateCache();
	}

	/**
	 * {@inheritDoc}
	 */
	public boolean exists(final String code) {
		final Permission result = readByCode(code);
		return result != null;
	}

	/**
	 * {@inheritDoc}
	 */
	public T readByCode(final String code) {
		final List listaPermessi = readAll();
		// Linear scan over every permission using Permission.match(code); exists treats a null
		// result as no match.
		final T result = (T) Iter.lookUp(listaPermessi,
				new Criteria() {
					public boolean match(final Object element) {
						final Permission permesso = (Permission) element;
						return permesso.match(code);
					}
				});
		return result;
	}

	/**
	 * {@inheritDoc}
	 */
	public List readAll() {
		List result = transientPermessi;
		if (result == null) {
			// Loads from the base repository only while nothing is cached, then keeps that list
			// for later calls.
			result = transientPermessi = super.readAll();
		}
		return result;
	}

	/**
	 * clears the cache of the repository
	 */
	public void invalidateCache() {
		transientPermessi = null;
	}

	/**
	 * {@inheritDoc}
	 */
	public T newEntity() {
		return (T) new BasicPermission();
	}

}
