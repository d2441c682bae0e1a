/*
 * Authenticates a Spring Security request by reading the account for the given name from the
 * AccountRepository. It then compares the crypted presented credentials with the stored password
 * and returns a CytenexAuthentication wrapping the account. setAccountRepository must be called
 * before authenticate.
 */
package net.cytenex.auth.springsecurity;

import net.cytenex.auth.Account;
import net.cytenex.auth.persistence.AccountRepository;

import org.springframework.security.Authentication;
import org.springframework.security.AuthenticationException;
import org.springframework.security.BadCredentialsException;
import org.springframework.security.providers.AuthenticationProvider;
import org.springframework.security.userdetails.UsernameNotFoundException;

/**
 * An AuthenticationProvider that checks credentials against the accounts of an
 * @see AccountRepository
 */
public class CytenexAuthenticationProvider implements AuthenticationProvider {
	private AccountRepository accountRepository;

	/**
	 * {@inheritDoc}
	 */
	public Authentication authenticate(final Authentication authentication)
			throws AuthenticationException {
		final String username = authentication.getName();
		// With JpaAccountRepository the name is lowercased before lookup, and a missing account
		// comes back as null.
		final Account account = accountRepository.readAccount(username);
		if (account == null) {
			throw new UsernameNotFoundException(username);
		}

		// Stored passwords must be in the form produced by Account.cryptString, since only the
		// crypted credentials are compared.
		if (!Account.cryptString(authentication.getCredentials().toString())
				.equals(account.getPassword())) {
			throw new BadCredentialsException("wrong password for user: "
					+ account);
		}
		return new CytenexAuthentication(account);
	}

	/**
	 * {@inheritDoc}
	 */
	public boolean supports(final Class authentication) {
		System.out.println("supports " + authentication);
		return true;
	}

	/**
	 * set the account repository that this provider uses to do its job
	 * 
	 * @param utenteRepository
	 */
	public void setAccountRepository(final AccountRepository utenteRepository) {
		this.accountRepository = utenteRepository;
	}

}
