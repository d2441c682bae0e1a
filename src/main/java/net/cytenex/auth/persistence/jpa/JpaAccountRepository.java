package net.cytenex.auth.persistence.jpa;

import java.util.List;

import javax.persistence.NoResultException;
import javax.persistence.Query;

import net.cytenex.auth.Account;
import net.cytenex.auth.persistence.AccountRepository;
import net.cytenex.persistence.RepositoryException;
import net.cytenex.persistence.jpa.JpaRepository;

/**
 * An @see {@link AccountRepository} implemented on top of JPA
 * 
 */
public class JpaAccountRepository<T extends Account> extends JpaRepository<T>
		implements AccountRepository<T> {
	/**
	 * default constructor
	 */
	public JpaAccountRepository() {
		super(Account.class);
	}

	/**
	 * constructor for subclasses using a customized Account class
	 * @param entityClass the entityClass
	 */
	protected JpaAccountRepository(final Class entityClass) {
		super(entityClass);
	}

	/**
	 * {@inheritDoc}
	 */
	public T persist(final T account) throws RepositoryException {
		// si usa il lowercase dello username
		account.setUsername(account.getUsername().toLowerCase());
		return super.persist(account);
	}

	/**
	 * {@inheritDoc}
	 */
	public List readAll() {
		return super.readAll("username");
	}

	/**
	 * {@inheritDoc}
	 */
	protected boolean exists(final T account) {
		return exists(account.getUsername());
	}

	/**
	 * checks if an account with the given username exists
	 * 
	 * @param username
	 * @return true if the account exists
	 */
	public boolean exists(final String username) {
		if (readAccount(username) != null) {
			return true;
		}
		return false;
	}

	/**
	 * {@inheritDoc}
	 */
	public Account readAccount(final String username) {
		try {
			return (Account) super.read("username", username.toLowerCase());
		}catch (NoResultException e) {
			return null;
		}
	}

	/**
	 * {@inheritDoc}
	 */
	public T newEntity() {
		return (T) new Account("", "");
	}

	/**
	 * searches the accounts whose username contains the given text, ignoring
	 * case
	 * 
	 * @param utente
	 * @return the matching accounts ordered by username
	 */
	public List searchByUtente(final String utente) {
		Query statement = null;
		final String utenteToUpper = utente.toUpperCase();
		try {
			statement = super.createQuery(from() + " WHERE UPPER (username)"
					+ " LIKE :username ORDER BY  UPPER (username)")
					.setParameter("username", "%" + utenteToUpper + "%");
			return statement.getResultList();
		}catch (Exception ex) {
			throw new RepositoryException("Errore statement sql: "
					+ statement, ex);
		}
	}
	
}
