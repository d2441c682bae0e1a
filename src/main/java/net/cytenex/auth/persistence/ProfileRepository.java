package net.cytenex.auth.persistence;

import net.cytenex.persistence.Repository;

/**
 * Repository specialization that declares no methods of its own.
 */
public interface ProfileRepository<T> extends Repository<T> {

}
