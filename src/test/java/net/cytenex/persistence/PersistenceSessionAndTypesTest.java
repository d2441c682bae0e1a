/*
 * Tests the persistence session and the Hibernate value types on the "test" unit. An
 * EntityManagerPersistenceSession is rolled back and then committed to show that only committed
 * profiles survive and that commit closes its manager. The base test's commitAndRestart is shown
 * to leave a transaction active and its data visible to another manager. DayType, TimeType,
 * OraType and AccessLevelEnumUserType each write to a ValueRow table through a prepared statement
 * and read back, once with values and once with nulls.
 */
package net.cytenex.persistence;

import static org.junit.Assert.*;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Date;
import java.util.HashMap;

import javax.persistence.EntityManager;

import net.cytenex.auth.Permission;
import net.cytenex.auth.Profile;
import net.cytenex.auth.persistence.AccessLevelEnumUserType;
import net.cytenex.auth.persistence.jpa.JpaProfileRepository;
import net.cytenex.commons.values.Day;
import net.cytenex.commons.values.Ora;
import net.cytenex.commons.values.Time;
import net.cytenex.persistence.jpa.EntityManagerPersistenceSession;
import net.cytenex.persistence.values.DayType;
import net.cytenex.persistence.values.OraType;
import net.cytenex.persistence.values.TimeType;
import net.cytenex.test.AbstractBaseTest;

import org.hibernate.Session;
import org.hibernate.ejb.HibernateEntityManager;
import org.junit.Test;

import es.claro.persistence.PersistenceManager;

public class PersistenceSessionAndTypesTest extends AbstractBaseTest {

	private EntityManager em() {
		// The unit is set before every getInstance call, so each manager comes from "test".
		PersistenceManager.setPersistenceUnit("test");
		return PersistenceManager.getInstance().getEntityManagerFactory().createEntityManager();
	}

	@Test
	public void sessionStartsCommitsAndRollsBack() {
		JpaProfileRepository profiles = new JpaProfileRepository();
		EntityManagerPersistenceSession session = new EntityManagerPersistenceSession((HibernateEntityManager) em());
		session.start();
		assertTrue(session.isConnected());
		profiles.persist(new Profile("rolled back"));
		// Rollback discards the "rolled back" profile and leaves the session disconnected.
		session.rollback();
		assertFalse(session.isConnected());

		session.start();
		profiles.persist(new Profile("committed"));
		session.commit();
		// Commit also closes the session's manager, so a new session is needed below.
		assertFalse(session.getManager().isOpen());

		session = new EntityManagerPersistenceSession((HibernateEntityManager) em());
		assertNotSame(session.getManager(), em().getDelegate());
		session.start();
		// A fresh session finds only the committed profile, which is then deleted to leave the
		// table as it was.
		assertTrue(profiles.exists("committed"));
		assertFalse(profiles.exists("rolled back"));
		profiles.delete(profiles.readProfile("committed"));
		session.commit();
	}

	@Test
	public void baseTestCommitsAndRestarts() {
		JpaProfileRepository profiles = new JpaProfileRepository();
		// Called only so that the "test" unit is set before startSession.
		em();
		startSession();
		profiles.persist(new Profile("base"));
		commitAndRestart();
		// After commitAndRestart a transaction is active again, as seen through a manager from
		// em().
		assertTrue(em().getTransaction().isActive());
		// A separate manager finds "base" in a query, so the commit reached the database.
		EntityManager other = PersistenceManager.getInstance().getEntityManagerFactory().createEntityManager(new HashMap());
		assertEquals(1, other.createQuery("FROM Profile WHERE description = :name").setParameter("name", "base").getResultList().size());
		other.close();
		profiles.delete(profiles.readProfile("base"));
		commitSession();
		em().close();
	}

	@Test
	public void valueTypesWriteAndReadValuesAndNull() throws Exception {
		Connection connection = ((Session) em().getDelegate()).connection();
		// Created if missing and emptied, so each run reads only the two rows written here.
		connection.createStatement().execute("CREATE TABLE IF NOT EXISTS ValueRow (day DATE, time TIMESTAMP, ora VARCHAR(5), level INTEGER)");
		connection.createStatement().execute("DELETE FROM ValueRow");
		Date now = new Date();
		write(connection, new Object[] { new Day(now), new Time(now), new Ora("7:05"), Permission.AccessLevel.READ });
		// A row of four nulls: each type must write SQL NULL for a null value.
		write(connection, new Object[4]);

		// The asserts expect the all-null row to sort first.
		ResultSet rs = connection.createStatement().executeQuery("SELECT * FROM ValueRow ORDER BY day");
		rs.next();
		assertNull(new DayType().nullSafeGet(rs, new String[] { "day" }, null));
		assertNull(new TimeType().nullSafeGet(rs, new String[] { "time" }, null));
		assertNull(new OraType().nullSafeGet(rs, new String[] { "ora" }, null));
		assertNull(new AccessLevelEnumUserType().nullSafeGet(rs, new String[] { "level" }, null));
		rs.next();
		// Day(now) equals what is read back because both are cut to midnight, while Time must keep
		// the full instant.
		assertEquals(new Day(now), new DayType().nullSafeGet(rs, new String[] { "day" }, null));
		assertEquals(new Time(now), new TimeType().nullSafeGet(rs, new String[] { "time" }, null));
		// "7:05" is stored as "07:05", and Ora equality compares that HH:mm text.
		assertEquals("07:05", rs.getString("ora"));
		assertEquals(new Ora("07:05"), new OraType().nullSafeGet(rs, new String[] { "ora" }, null));
		assertEquals(Permission.AccessLevel.READ, new AccessLevelEnumUserType().nullSafeGet(rs, new String[] { "level" }, null));
		// READ is stored as its level number.
		assertEquals(Permission.AccessLevel.READ.getLevel(), rs.getInt("level"));
	}

	private void write(Connection connection, Object[] values) throws Exception {
		PreparedStatement st = connection.prepareStatement("INSERT INTO ValueRow VALUES (?, ?, ?, ?)");
		// The indexes follow the table's column order: day, time, ora, level.
		new DayType().nullSafeSet(st, values[0], 1);
		new TimeType().nullSafeSet(st, values[1], 2);
		new OraType().nullSafeSet(st, values[2], 3);
		new AccessLevelEnumUserType().nullSafeSet(st, values[3], 4);
		st.executeUpdate();
	}
}
