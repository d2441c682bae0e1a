/*
 * Integration tests of the JPA account, profile and identity repositories and the Spring
 * permission repository on the "test" persistence unit. Each test starts from empty, committed
 * repositories. Most steps end with commitAndRestart, so the assertions after them read what was
 * committed rather than objects still in memory. The tests cover username case and uniqueness,
 * password history after storage, sharing and moving identities, permissions granted through
 * profiles, and unique permission codes.
 */
package net.cytenex.auth.persistence;

import static org.junit.Assert.*;

import java.util.Arrays;
import java.util.List;

import net.cytenex.auth.Account;
import net.cytenex.auth.Identity;
import net.cytenex.auth.Permission;
import net.cytenex.auth.Profile;
import net.cytenex.auth.UserResource;
import net.cytenex.auth.persistence.jpa.JpaAccountRepository;
import net.cytenex.auth.persistence.jpa.JpaIdentityRepository;
import net.cytenex.auth.persistence.jpa.JpaProfileRepository;
import net.cytenex.auth.springsecurity.SpringPermission;
import net.cytenex.auth.springsecurity.SpringPermissionRepository;
import net.cytenex.commons.values.Day;
import net.cytenex.persistence.jpa.UniqueIdentifierViolationException;
import net.cytenex.test.JpaRepositoryBaseTest;

import org.junit.Before;
import org.junit.Test;

public class AuthRepositoriesTest extends JpaRepositoryBaseTest {
	JpaAccountRepository accounts = new JpaAccountRepository();
	JpaProfileRepository profiles = new JpaProfileRepository();
	JpaIdentityRepository identities = new JpaIdentityRepository();
	SpringPermissionRepository permissions = new SpringPermissionRepository();

	protected String persistentUnitName() {
		return "test";
	}

	@Before
	public void emptyRepositories() {
		accounts.deleteAll();
		profiles.deleteAll();
		identities.deleteAll();
		permissions.deleteAll();
		commitAndRestart();
	}

	@Test
	public void accountsAreStoredWithLowerCaseUniqueUsernames() {
		accounts.persist(new Account("Mario", "pw"));
		commitAndRestart();

		// Usernames are stored lowercased, so "Mario" is saved as "mario" and "MARIO" finds it.
		Account stored = accounts.readAccount("MARIO");
		assertEquals("mario", stored.getUsername());
		assertEquals(Account.cryptString("pw"), stored.getPassword());
		assertNull(accounts.readAccount("luigi"));
		try {
			// "mARIO" lowercases to the existing "mario", so persist must throw
			// UniqueIdentifierViolationException.
			accounts.persist(new Account("mARIO", "other"));
			fail();
		} catch (UniqueIdentifierViolationException e) {
		}
		accounts.persist(new Account("Dario", "pw"));
		// The search matches part of a username regardless of case: "ARI" finds both accounts,
		// dario before mario.
		List found = accounts.searchByUtente("ARI");
		assertEquals("dario", ((Account) found.get(0)).getUsername());
		assertEquals("mario", ((Account) found.get(1)).getUsername());
		assertTrue(accounts.searchByUtente("x").isEmpty());
	}

	@Test
	public void passwordRulesHoldOnAStoredAccount() {
		Account account = accounts.persist(new Account("mario", "first"));
		account.changePassword("second");
		account.changePassword("third");
		account.tentativoFallito();
		commitAndRestart();

		account = accounts.readAccount("mario");
		// After two changes the history lists the newest first: "second", then "first", while
		// "third" is current.
		assertEquals(Arrays.asList(new String[] { Account.cryptString("second"), Account.cryptString("first") }),
				account.getOldPasswords());
		assertEquals(new Day(), account.getLastPasswordModificationDate());
		assertTrue(account.isRepeatedPassword("second", 1));
		// With one earlier password checked, only "second" counts, so "first" needs a count of 2.
		assertFalse(account.isRepeatedPassword("first", 1));
		assertTrue(account.isRepeatedPassword("first", 2));
		// The reset and a second failed attempt are made on the reloaded, detached account and
		// saved with merge.
		account.resetPasswordWith("reset");
		account.tentativoFallito();
		accounts.merge(account);
		commitAndRestart();

		account = accounts.readAccount("mario");
		assertTrue(account.isFirstLogin());
		assertEquals(Account.cryptString("reset"), account.getPassword());
		// One failure before the reload and one after make two, enough to lock at a maximum of 2.
		assertTrue(account.isBloccato(2));
	}

	@Test
	public void identitiesMoveAndShareAfterAReload() {
		Account mario = new Account("mario", "pw");
		Account luigi = new Account("luigi", "pw");
		Identity work = new Identity("work", mario);
		Identity home = new Identity("home", luigi);
		Identity other = new Identity("other", luigi);
		UserResource pic = new UserResource(work, "pic");
		// Sharing gives home read but not write access to pic, while luigi's "other" identity gets
		// no access.
		work.share(pic, home);
		// Only the accounts are persisted; the reads after the commit show the identities were
		// stored with them.
		accounts.persist(mario);
		accounts.persist(luigi);
		commitAndRestart();

		mario = accounts.readAccount("mario");
		luigi = accounts.readAccount("luigi");
		work = mario.getDefaultIdentity();
		assertTrue(work.canWrite(pic));
		home = (Identity) identities.read("name", "home");
		assertTrue(home.canRead(pic));
		assertFalse(home.canWrite(pic));
		assertFalse(((Identity) identities.read("name", "other")).canRead(pic));

		// Moving work from mario to luigi leaves mario with no default identity and luigi with
		// three identities.
		work.move(mario, luigi);
		commitAndRestart();
		assertNull(accounts.readAccount("mario").getDefaultIdentity());
		assertEquals(3, accounts.readAccount("luigi").getIdentities().length);

		identities.delete((Identity) identities.read("name", "home"));
		commitAndRestart();
		// Deleting home leaves luigi with work and other.
		assertEquals(2, accounts.readAccount("luigi").getIdentities().length);
		assertNull(identities.read("name", "home"));
	}

	@Test
	public void profilesDecidePermissionsAfterAReload() {
		Permission list = permissions.persist(SpringPermission.render("Page.list"));
		Permission edit = permissions.persist(SpringPermission.write("Page.edit"));
		Profile profile = new Profile("editors");
		profile.addPermessiAssociati(Arrays.asList(new Permission[] { list, edit }));
		profiles.persist(profile);
		accounts.persist(new Account("mario", "pw")).addProfile(profile);
		commitAndRestart();

		Account account = accounts.readAccount("mario");
		// A render permission grants READ on its code but not WRITE, while a write permission
		// grants WRITE.
		assertTrue(account.hasPermission("Page.list", Permission.AccessLevel.READ));
		assertFalse(account.hasPermission("Page.list", Permission.AccessLevel.WRITE));
		assertTrue(account.hasPermission("Page.edit", Permission.AccessLevel.WRITE));
		assertEquals(2, account.getPermissions().length);
		assertTrue(profiles.exists("editors"));

		// Deleting the profile also takes it from the account, which then has no profiles and none
		// of its permissions.
		profiles.delete(profiles.readProfile("editors"));
		commitAndRestart();
		assertFalse(profiles.exists("editors"));
		account = accounts.readAccount("mario");
		assertTrue(account.getProfiles().isEmpty());
		assertFalse(account.hasPermission("Page.list", Permission.AccessLevel.READ));
	}

	@Test
	public void permissionCodesAreUniqueAndCached() {
		permissions.persist(SpringPermission.render("Page.list"));
		// exists sees the new code at once, before any commit.
		assertTrue(permissions.exists("Page.list"));
		assertNull(permissions.readByCode("Page.edit"));
		try {
			// The code is already taken, so persist throws even though the access level differs.
			permissions.persist(SpringPermission.write("Page.list"));
			fail();
		} catch (IllegalArgumentException e) {
		}
		permissions.persist(SpringPermission.write("Page.edit"));
		commitAndRestart();
		assertEquals("Page.edit", permissions.readByCode("Page.edit").getCode());
		assertTrue(permissions.newEntity() instanceof SpringPermission);
	}

	@Test
	public void deletedPermissionsLeaveTheCache() {
		assertFalse(permissions.exists("Page.view"));
		// A permission stored through merge is seen by exists at once, like one stored through
		// persist.
		permissions.merge(SpringPermission.render("Page.view"));
		assertTrue(permissions.exists("Page.view"));
		permissions.persist(SpringPermission.render("Page.list"));
		commitAndRestart();
		permissions.delete(permissions.readByCode("Page.list"));
		commitAndRestart();
		assertFalse(permissions.exists("Page.list"));
		permissions.persist(SpringPermission.render("Page.list"));
		commitAndRestart();
		assertTrue(permissions.exists("Page.list"));
		commitAndRestart();
		// After deleteAll, exists is false even before the commit.
		permissions.deleteAll();
		assertFalse(permissions.exists("Page.list"));
		commitAndRestart();
		assertEquals(new Long(0), permissions.count());
	}
}
