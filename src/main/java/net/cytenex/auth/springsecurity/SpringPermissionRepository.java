package net.cytenex.auth.springsecurity;

import net.cytenex.auth.Permission;
import net.cytenex.auth.persistence.jpa.JpaPermissionRepository;

/**
 * A @see JpaPermissionRepository that creates @see SpringPermission entities
 * 
 * 
 */
@SuppressWarnings("unchecked")
public class SpringPermissionRepository extends JpaPermissionRepository {

	/**
	 * default constructor
	 */
	public SpringPermissionRepository() {
		super();
	}

	/**
	 * {@inheritDoc}
	 */
	public Permission newEntity() {
		return new SpringPermission();
	}

}
