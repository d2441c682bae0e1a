package net.cytenex.auth;

import static org.junit.Assert.*;

import java.util.Arrays;

import net.cytenex.auth.springsecurity.SpringPermission;
import net.cytenex.commons.values.Day;

import org.junit.Test;
import org.springframework.security.GrantedAuthority;

public class AccountTest {

	@Test
	public void passwordRules() {
		Account account = new Account("mario", "first");
		assertEquals(128, account.getPassword().length());
		assertEquals(Account.cryptString("first"), account.getPassword());

		account.resetPasswordWith("reset");
		assertTrue(account.isFirstLogin());

		account.changePassword("second");
		account.changePassword("third");
		assertFalse(account.isFirstLogin());
		assertEquals(new Day(), account.getLastPasswordModificationDate());
		assertEquals(Account.cryptString("second"), account.getOldPassword(0));
		assertEquals(Account.cryptString("reset"), account.getOldPassword(1));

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
		assertFalse(account.isBloccato(3));
		account.tentativoFallito();
		assertTrue(account.isBloccato(3));
	}

	@Test
	public void identitiesMoveAndShareResources() {
		Account mario = new Account("mario", "pw");
		Account luigi = new Account("luigi", "pw");
		Identity work = new Identity("work", mario);
		Identity home = new Identity("home", luigi);
		Identity other = new Identity("other", luigi);

		UserResource pic = new UserResource(work, "pic");
		work.share(pic, home);
		assertTrue(work.canWrite(pic));
		assertTrue(home.canRead(pic));
		assertFalse(home.canWrite(pic));
		assertFalse(other.canRead(pic));

		work.move(mario, luigi);
		assertNull(mario.getDefaultIdentity());
		assertEquals(3, luigi.getIdentities().length);
		luigi.removeIdentity("home");
		assertEquals(2, luigi.getIdentities().length);
		assertFalse(Arrays.asList(luigi.getIdentities()).contains(home));
	}

	@Test
	public void profilesDecidePermissions() {
		Account account = new Account("mario", "pw");
		Profile profile = new Profile("editors");
		profile.addPermessiAssociati(Arrays.asList(new Permission[] { SpringPermission.render("Page.list"),
				SpringPermission.write("Page.edit") }));
		assertFalse(account.hasPermission("Page.list", Permission.AccessLevel.ACCESS));
		account.addProfile(profile);

		assertTrue(account.hasPermission("Page.list", Permission.AccessLevel.READ));
		assertFalse(account.hasPermission("Page.list", Permission.AccessLevel.WRITE));
		assertTrue(account.hasPermission("Page.edit", Permission.AccessLevel.WRITE));
		assertFalse(account.hasPermission("Page.other", Permission.AccessLevel.ACCESS));
		GrantedAuthority[] authorities = account.getPermissions();
		assertEquals(2, authorities.length);

		profile.removeAllAccounts();
		profile.removePermessiAssociati(profile.getPermessiAssociati());
		assertFalse(account.hasPermission("Page.edit", Permission.AccessLevel.WRITE));
	}
}
