/*
 * Rebuilds the example's login data. It empties the account, profile and permission repositories,
 * then creates an "admins" profile holding one render permission on HomePage.secret. It then
 * stores three accounts, and only admin is given that profile. Because everything is deleted
 * first, running load again gives the same three accounts.
 */
package net.cytenex.example;

import java.util.Arrays;

import javax.persistence.EntityManagerFactory;

import net.cytenex.auth.Account;
import net.cytenex.auth.Permission;
import net.cytenex.auth.Profile;
import net.cytenex.auth.persistence.jpa.JpaAccountRepository;
import net.cytenex.auth.persistence.jpa.JpaProfileRepository;
import net.cytenex.auth.springsecurity.SpringPermission;
import net.cytenex.auth.springsecurity.SpringPermissionRepository;
import net.cytenex.persistence.DataSet;
import es.claro.persistence.PersistenceManager;

/**
 * admin/admin may see the home page's secret, guest/guest may not; selenium/selenium is for /selenium.
 */
public class ExampleDataSet implements DataSet {

	public void load() {
		EntityManagerFactory emf = PersistenceManager.getInstance().getEntityManagerFactory();
		JpaAccountRepository accounts = new JpaAccountRepository();
		JpaProfileRepository profiles = new JpaProfileRepository();
		SpringPermissionRepository permissions = new SpringPermissionRepository();
		emf.createEntityManager().getTransaction().begin();
		// Accounts are deleted first, then profiles, then permissions: accounts are given
		// profiles, and profiles hold permissions.
		accounts.deleteAll();
		profiles.deleteAll();
		permissions.deleteAll();

		Profile admins = new Profile("admins");
		// The permission is stored first, and the Permission returned by persist is the one the
		// profile holds.
		admins.addPermessiAssociati(Arrays.asList(new Permission[] { permissions.persist(SpringPermission.render("HomePage.secret")) }));
		profiles.persist(admins);
		// The profile is added to the Account returned by persist, before the commit below.
		accounts.persist(new Account("admin", "admin")).addProfile(admins);
		accounts.persist(new Account("guest", "guest"));
		accounts.persist(new Account("selenium", "selenium"));
		emf.createEntityManager().getTransaction().commit();
		emf.createEntityManager().close();
	}
}
