/*
 * Generic JPA repository for one entity class. Its JPQL strings are built from the class's simple
 * name, and criteria searches go through the Hibernate Session behind the entity manager. Every
 * operation calls getEm, which asks PersistenceManager's factory for an entity manager on each
 * call, so the repository itself holds no manager. Subclasses may override exists to make persist
 * reject duplicates.
 */
package net.cytenex.persistence.jpa;

import es.claro.persistence.PersistenceManager;

import java.util.Iterator;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.NoResultException;
import javax.persistence.Query;

import net.cytenex.persistence.Repository;
import net.cytenex.persistence.RepositoryException;

import org.hibernate.Criteria;
import org.hibernate.Session;
import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.Restrictions;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class JpaRepository<T> implements Repository<T> {
	private final Class entityClass;
	private final String tableName;
	private final Logger logger;

	protected JpaRepository(Class entityClass) {
		this.entityClass= entityClass;
		// The simple name is used as the JPQL entity name: a class a.b.Customer gives "FROM
		// Customer".
		tableName= entityClass.getSimpleName();
		logger=  LoggerFactory.getLogger(getClass());
	}

	protected EntityManager getEm() {
		return PersistenceManager.getInstance().getEntityManagerFactory().createEntityManager();
	}

	@Override
	public T persist(T entity)  throws RepositoryException {
		// exists returns false here, so persist throws UniqueIdentifierViolationException only
		// when a subclass overrides exists.
		if (exists(entity)) {
			logger.warn("exists --> persist fails now!!" + entity);
			throw new UniqueIdentifierViolationException("");
		}
		else {
			logger.debug("ok, doesn't exists --> persist");
			getEm().persist(entity);
			return entity;
		}
	}

	public boolean contains(T entity) {
		return getEm().contains(entity);
	}

	@Override
	public T merge(T entity) {
		logger.debug(" --> merge");
		return getEm().merge(entity);
	}

	protected boolean exists(T entity) {
		return false;
	}

	@Override
	 public T lookup(Integer id) {
		// find returns null when no row has this id.
		return (T) getEm().find(entityClass, id);
	}

	protected String from() {
		return "FROM "+ tableName;
	}

	@Override
	public List readAll() {
		return getEm().createQuery(from()).getResultList();
	}

    public List readAll(String sortProperty) {
		// sortProperty goes into the JPQL text as given: "name DESC" yields "FROM X ORDER BY name
		// DESC".
		return getEm().createQuery(from() + " ORDER BY " + sortProperty).getResultList();
	}

	public Object read(String attribute, Object value) {
		String queryString  = from() + " WHERE " + attribute +  " =:value";
        Query query= getEm().createQuery(queryString).setParameter("value", value);
        try {
            // More than one match makes getSingleResult throw NonUniqueResultException, which is
            // not caught here; no match gives null.
            return query.getSingleResult();
        }
        catch(NoResultException e) {
            return null;
        }
	}

    public List find(String attribute, Object value) {
        String queryString  = from() + " WHERE " + attribute +  " =:value";
        Query query= getEm().createQuery(queryString).setParameter("value", value);
        return query.getResultList();
    }

	public void delete(T element) {
		getEm().remove(element);
	}

	@Override
	public void deleteAll() {
		// Entities are loaded and removed one at a time rather than by a bulk delete statement.
		List entities= readAll();
		for (Iterator iterator= entities.iterator(); iterator.hasNext();) {
			getEm().remove(iterator.next());
		}
	}


	@Override
	public List search(String text) {
		// One entry, so search("name=x") gives what the varargs form gives.
		return search(new String[] { text });
	}

	public Long count() {
		return (Long) getEm().createQuery("SELECT COUNT (*) FROM "+tableName).getSingleResult();
	}

	public int countAsInt() {
		// Runs the same query as count, then narrows it with intValue, so a count above
		// Integer.MAX_VALUE wraps.
		Long result= (Long) getEm().createQuery("SELECT COUNT (*) FROM "+tableName).getSingleResult();
		return result.intValue();
	}

	public List search(String... likes) {
		Criteria  criteria= createCriteria();
		criteria.add( likesInOr(likes));
		return criteria.list();
	}

	/** Each entry has the form property=value; the resulting criteria OR-combines case-insensitive likes. */
	public Criterion likesInOr(String... likes) {
		Criterion result= null;
		for (int i = 0; i < likes.length; i++) {
			// Each entry must contain '=': "name=jo" gives ilike(name, "%jo%"), "a=b=c" keeps only
			// b as the value, and "name" or "name=" throws ArrayIndexOutOfBoundsException. An
			// empty array returns null.
			String [] split= likes[i].split("=");
			String property= split[0];
			String value= split[1];
			Criterion actual= Restrictions.ilike(property, "%"+value+"%");
			if (result == null) {
				result= actual;
			}
			else {
				// Folds left: three entries give or(or(c1, c2), c3).
				result= Restrictions.or(result, actual);
			}
		}
		return result;
	}



	public List<T> readAll(int length) {
		Query query= getEm().createQuery(from());
		// Rows are capped at length with no ORDER BY, so which rows come back is up to the
		// database.
		query.setMaxResults(length);
		return query.getResultList();
	}

	public T create() {
		return persist(newEntity());
	}

	@Override
	public T newEntity() {
		try {
			// Needs an accessible no-argument constructor; any reflection failure is wrapped in a
			// RepositoryException with an empty message.
			return (T) entityClass.newInstance();
		}
		catch (Exception e) {
			throw new RepositoryException("", e);
		}
	}

	protected Criteria createCriteria() {
		EntityManager em= getEm();
		Session delegate= (Session) em.getDelegate();
		return delegate.createCriteria(entityClass);
	}

	protected Query createQuery(String query) {
		return getEm().createQuery(query);
	}
}
