package net.cytenex.auth;

public class UserResource {
  
  private final Identity giovanni;
  private final String title;

  public UserResource(Identity giovanni, String nome) {
    this.giovanni = giovanni;
    this.title = nome;
    giovanni.add(this, Permission.AccessLevel.WRITE);
  }
  
  public String getCode() {
    return giovanni.getName() + "." + title;
  }
  
  public Identity getOwner() {
    return giovanni;
  }
 
}
