package net.cytenex.auth;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import jin.collection.core.Criteria;
import jin.collection.core.Iter;

/**
 * Keeps a set of permissions in which duplicates collapse according to Permission's equals and
 * hashCode. Callers add or remove single permissions or whole collections and read copies as an
 * array or a list. hasPermission scans a copy for an entry whose canDo accepts a code and access
 * level.
 */
public class PermissionSet implements Serializable{

  private Integer id;

  private final Set permissions = new HashSet();
  
  public void add(Permission permesso) {
    permissions.add( permesso);
  }
  
  public Permission[] getPermissions() {
    return (Permission[]) permissions.toArray(new Permission[0]);
  }
  
  public Collection getPermessiAsCollection() {
    // Returns a new list, so changes made by the caller do not reach the set.
    return new ArrayList(permissions);
  }
  
  public void addPermessiAssociati(Collection<Permission> permissions) {
    this.permissions.addAll(permissions);
  }
  
  public void removePermessiAssociati(Collection selected) {
    permissions.removeAll(selected);
  }
  
  boolean hasPermission(final String code, final Permission.AccessLevel requestedLevel) {
    List list = Arrays.asList(getPermissions());
    Object result = Iter.lookUp(list, new Criteria() {
      public boolean match(Object element) {
        // Every stored permission must be a BasicPermission, or this cast fails.
        BasicPermission permesso = (BasicPermission)element;
        return permesso.canDo(code, requestedLevel);
      }
    });
    // Any non-null lookup result counts as a granted permission.
    return result != null;
  }

  public void remove(Permission permesso) {
    permissions.remove(permesso);
  }
}
