/*
 * Represents a named holder of resource permissions attached to accounts. Creating a UserResource
 * grants its owner WRITE through add, and share grants READ to other identities. canRead and
 * canWrite ask the PermissionSet whether any permission accepts the resource code at that level.
 */
package net.cytenex.auth;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import net.cytenex.auth.springsecurity.SpringPermission;

public class Identity implements Serializable{
  
  private Integer id;
  private String name;
  private PermissionSet permissionsSet;  
  private Set accounts;
  
  public void setName(String name) {
    this.name = name;
  }

  protected Identity(){};

  public Identity(String name, Account account) {
    this.name = name;
    this.permissionsSet = new PermissionSet();
    this.accounts = new HashSet();
    // Registers this identity in the account's set, so getDefaultIdentity and getIdentities can
    // return it.
    account.addIdentity(this);
  }
    
  public void share(UserResource resource, Identity ... identities) {
    // Each listed identity gets READ on the resource, and this identity's own permissions stay
    // unchanged. An empty list does nothing.
    for (int i = 0; i < identities.length; i++) 
      identities[i].add(resource, Permission.AccessLevel.READ);
  }
  
  void add(UserResource resource, Permission.AccessLevel accessLevel) {
    permissionsSet.add(new SpringPermission(resource.getCode(), accessLevel));
  }
  
  public boolean canRead(UserResource resource) {
    return permissionsSet.hasPermission(resource.getCode(), Permission.AccessLevel.READ);
  }
  
  public boolean canWrite(UserResource resource) {
    return permissionsSet.hasPermission(resource.getCode(), Permission.AccessLevel.WRITE);
  }
  
  public String getName() {
    return name;
  }

  public void assignTo(Account target) {
    target.addIdentity(this);
  }

  public void move(Account source, Account target) {
    source.move(this, target);
  }

  /**
   * Takes this identity away from every account that has it.
   */
  public void removeAllAccounts() {
    for (Iterator iterator = accounts.iterator(); iterator.hasNext();)
      ((Account) iterator.next()).removeIdentity(name);
    // Clearing happens only after the loop, because changing the set while iterating it would
    // throw ConcurrentModificationException.
    accounts.clear();
  }

  public Integer getId() {
    return id;
  }

}
