/*
 * Unchecked repository error for a missing entity; both constructors only forward to
 * RepositoryException.
 */
package net.cytenex.persistence;

public class NonExistentEntityException extends RepositoryException {
	
	public NonExistentEntityException(String errore, Throwable causa) {
		super(errore, causa);
	}

	public NonExistentEntityException(String errore) {
		super(errore);
	}
}
