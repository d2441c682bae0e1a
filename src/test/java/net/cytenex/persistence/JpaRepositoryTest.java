/*
 * Tests the generic repository operations through the account and profile repositories on the
 * "test" unit. Before each test both repositories are emptied and three accounts are committed:
 * bruno, anna and carla, each with a matching example.org email. One test covers counting, ordered
 * and limited reads, reads by property or id, and search. The other covers merging a detached
 * account, creating, deleting and deleting all.
 */
package net.cytenex.persistence;

import static org.junit.Assert.*;

import java.util.List;

import net.cytenex.auth.Account;
import net.cytenex.auth.Profile;
import net.cytenex.auth.persistence.jpa.JpaAccountRepository;
import net.cytenex.auth.persistence.jpa.JpaProfileRepository;
import net.cytenex.test.JpaRepositoryBaseTest;

import org.junit.Before;
import org.junit.Test;

public class JpaRepositoryTest extends JpaRepositoryBaseTest {
	JpaAccountRepository accounts = new JpaAccountRepository();
	JpaProfileRepository profiles = new JpaProfileRepository();

	protected String persistentUnitName() {
		return "test";
	}

	@Before
	public void storeAccounts() {
		accounts.deleteAll();
		profiles.deleteAll();
		String[] names = { "bruno", "anna", "carla" };
		for (int i = 0; i < names.length; i++) {
			Account account = new Account(names[i], "pw");
			account.setEmail(names[i] + "@example.org");
			accounts.persist(account);
		}
		commitAndRestart();
	}

	@Test
	public void readsSortsLimitsAndCounts() {
		assertEquals(new Long(3), accounts.count());
		assertEquals(3, accounts.countAsInt());
		// readAll takes an order clause: "username desc" gives carla, bruno, anna.
		List sorted = accounts.readAll("username desc");
		assertEquals("carla", ((Account) sorted.get(0)).getUsername());
		assertEquals("anna", ((Account) sorted.get(2)).getUsername());
		assertEquals("anna", ((Account) accounts.readAll().get(0)).getUsername());
		// A number limits how many rows come back, here 2 of 3.
		assertEquals(2, accounts.readAll(2).size());

		// read returns one match or null, while find returns a list of matches.
		Account anna = (Account) accounts.read("email", "anna@example.org");
		assertEquals("anna", anna.getUsername());
		assertNull(accounts.read("email", "nobody"));
		assertEquals(1, accounts.find("email", "bruno@example.org").size());
		assertEquals(anna, accounts.lookup(anna.getId()));
		assertNull(accounts.lookup(new Integer(-1)));

		// Each "property=text" term matches part of the value regardless of case, and any term may
		// match. "AR" finds carla and "bruno@" finds bruno, giving 2; "nna" finds only anna.
		assertEquals(2, accounts.search("username=AR", "email=bruno@").size());
		assertEquals(1, accounts.search("username=nna").size());
	}

	@Test
	public void mergesCreatesAndDeletes() {
		Account anna = accounts.readAccount("anna");
		// The restart leaves anna detached, so merge returns a different instance; only that
		// instance is held by the repository.
		commitAndRestart();
		anna.setEmail("new@example.org");
		Account merged = (Account) accounts.merge(anna);
		assertTrue(accounts.contains(merged));
		assertFalse(accounts.contains(anna));
		commitAndRestart();
		assertEquals("new@example.org", accounts.readAccount("anna").getEmail());

		// create returns a profile that is already stored, so the count is 1 before any commit;
		// the repository was emptied in storeAccounts.
		Profile created = (Profile) profiles.create();
		assertTrue(profiles.contains(created));
		assertEquals(new Long(1), profiles.count());

		accounts.delete(accounts.readAccount("anna"));
		commitAndRestart();
		assertNull(accounts.readAccount("anna"));
		accounts.deleteAll();
		commitAndRestart();
		assertEquals(new Long(0), accounts.count());
	}
}
