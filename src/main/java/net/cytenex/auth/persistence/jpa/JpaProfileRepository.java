package net.cytenex.auth.persistence.jpa;

import javax.persistence.NoResultException;

import net.cytenex.auth.Profile;
import net.cytenex.auth.persistence.ProfileRepository;
import net.cytenex.persistence.jpa.JpaRepository;

/**
 * An @see {@link ProfileRepository} implemented on top of JPA
 * 
 * @see Profile
 */
public class JpaProfileRepository<T extends Profile> extends JpaRepository<T>
		implements ProfileRepository<T> {
	/**
	 * this constructor is protected when you want to specialize this class with
	 * your customized Profile class
	 * 
	 * @param entityClass
	 */
	protected JpaProfileRepository(final Class<? extends T> entityClass) {
		super(entityClass);
	}

	/**
	 * use this constructor if you don't have a customized version
	 */
	public JpaProfileRepository() {
		super(Profile.class);
	}

	/**
	 * reads the profile with the given description
	 * 
	 * @param description
	 * @return the profile, or null if none is found
	 */
	public Profile readProfile(final String description) {
		try {
			return (Profile) super.read("description", description);
		}catch (NoResultException e) {
			return null;
		}
	}

	/**
	 * {@inheritDoc}
	 */
	public void delete(final T profile) {
		profile.removeAllAccounts();
		super.delete(profile);
	}

	/**
	 * checks if a profile with the given description exists
	 * 
	 * @param description
	 * @return true if the profile exists
	 */
	public boolean exists(final String description) {
		if (readProfile(description) != null) {
			return true;
		}
		return false;
	}

	/**
	 * {@inheritDoc}
	 */
	public T newEntity() {
		return (T) new Profile("");
	}

}
