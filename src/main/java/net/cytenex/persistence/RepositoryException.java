/*
 * Unchecked base for repository errors, so callers need not declare it.
 */
package net.cytenex.persistence;

public class RepositoryException extends RuntimeException {
	public RepositoryException(String errore) {
		super(errore);
	}

	public RepositoryException(String errore, Throwable causa) {
		super(errore, causa);
	}
}
