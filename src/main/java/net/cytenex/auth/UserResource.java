package net.cytenex.auth;

/**
 * Names a resource by owner and title: owner "team" with title "report" gives code "team.report",
 * and the owner gets WRITE on creation.
 */
public class UserResource {
  
  private final Identity owner;
  private final String title;

  public UserResource(Identity owner, String nome) {
    this.owner = owner;
    this.title = nome;
    owner.add(this, Permission.AccessLevel.WRITE);
  }
  
  public String getCode() {
    return owner.getName() + "." + title;
  }
  
  public Identity getOwner() {
    return owner;
  }
 
}
