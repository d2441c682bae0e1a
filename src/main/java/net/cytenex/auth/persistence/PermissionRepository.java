package net.cytenex.auth.persistence;

import net.cytenex.auth.Permission;
import net.cytenex.persistence.Repository;

/**
 * Adds to the generic repository an existence check by code and a Permission lookup by code.
 */
public interface PermissionRepository<T> extends Repository<T> {
  
  public boolean exists(String code);
  
  public Permission readByCode(String code);
  
}
