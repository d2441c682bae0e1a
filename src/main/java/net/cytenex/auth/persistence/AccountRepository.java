package net.cytenex.auth.persistence;

import net.cytenex.auth.Account;
import net.cytenex.persistence.Repository;

/**
 * Repository that adds a lookup of one account by username.
 */
public interface AccountRepository<T> extends Repository<T> {
  
  public Account readAccount(String username);
  
}
