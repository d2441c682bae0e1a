/*
 * Unit tests of Account on its own, with no storage. They cover the stored password form and
 * history, the first-login flag after a reset, and locking after failed attempts.
 */
package net.cytenex.auth;

import static org.junit.Assert.*;

import net.cytenex.commons.values.Day;

import org.junit.Test;

public class AccountTest {

	@Test
	public void passwordRules() {
		Account account = new Account("mario", "first");
		// The stored password is cryptString of the plain one, 128 characters long.
		assertEquals(128, account.getPassword().length());
		assertEquals(Account.cryptString("first"), account.getPassword());

		account.resetPasswordWith("reset");
		assertTrue(account.isFirstLogin());

		account.changePassword("second");
		account.changePassword("third");
		assertFalse(account.isFirstLogin());
		assertEquals(new Day(), account.getLastPasswordModificationDate());
		// History index 0 holds the newest earlier password, so after reset, second and third it
		// holds "second", and index 1 holds "reset".
		assertEquals(Account.cryptString("second"), account.getOldPassword(0));
		assertEquals(Account.cryptString("reset"), account.getOldPassword(1));

		// The number counts earlier passwords checked besides the current one. "third" is current
		// (0), "second" needs 1, and "reset" is missed at 1 but found at 5.
		assertTrue(account.isRepeatedPassword("third", 0));
		assertTrue(account.isRepeatedPassword("second", 1));
		assertFalse(account.isRepeatedPassword("reset", 1));
		assertTrue(account.isRepeatedPassword("reset", 5));
		assertFalse(account.isRepeatedPassword("new", 5));
	}

	@Test
	public void failedAttemptsLockAtTheMaximum() {
		Account account = new Account("mario", "pw");
		account.tentativoFallito();
		account.tentativoFallito();
		// Locked only once the failure count reaches the given maximum: two failures are not
		// enough for 3, three are.
		assertFalse(account.isBloccato(3));
		account.tentativoFallito();
		assertTrue(account.isBloccato(3));
	}
}
