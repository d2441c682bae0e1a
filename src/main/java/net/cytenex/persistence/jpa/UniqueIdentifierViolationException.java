/*
 * Repository error that JpaRepository.persist throws when exists reports the entity as already
 * present; both constructors only forward to RepositoryException.
 */
package net.cytenex.persistence.jpa;

import net.cytenex.persistence.RepositoryException;

public class UniqueIdentifierViolationException  extends RepositoryException {
	public UniqueIdentifierViolationException(String message, Throwable cause) {
		super(message, cause);
	}

	public UniqueIdentifierViolationException(String errore) {
		super(errore);
	}
}
