package net.cytenex.auth;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import jin.collection.core.HasManyReadAccessor;
import jin.collection.core.Iter;
import jin.collection.util.PropertyCriteria;

import net.cytenex.commons.values.Day;

import org.apache.commons.lang.builder.ToStringBuilder;
import org.springframework.security.GrantedAuthority;
import org.springframework.security.util.Sha512DigestUtils;

public class Account implements Serializable {
  
  private Integer id;

  private String username;

  private String password;

  private String email;

  private List oldPasswords; // collection di vecchie password

  private Day lastPasswordModificationDate; // ultima data di modifica
                                            // password

  private boolean firstLogin = false; // utile per determinare se e' stata resettata la password

  private int tentativiFalliti = 0;

  private Set identities;

  private Set profiles;

  public static String cryptString(String stringToSign) {
    return Sha512DigestUtils.shaHex(stringToSign);
  }

  protected Account() {
  }

  public Account(String username, String password) {
    this.identities = new HashSet();
    this.profiles = new HashSet();
    this.oldPasswords = new ArrayList();
    this.username = username;
    this.password = cryptString(password);
  }

  public void addIdentity(Identity identity) {
    identities.add(identity);
  }

   @Override
    public int hashCode() {
            final int prime = 31;
            int result = 1;
            result = prime * result
                            + ((id == null) ? 0 : id.hashCode());
            return result;
    }

    @Override
    public boolean equals(Object obj) {
            if (this == obj)
                    return true;
            if (obj == null)
                    return false;
            if (getClass() != obj.getClass())
                    return false;
            final Account other = (Account) obj;
            if (id == null) {
                    if (other.id != null)
                            return false;
            } else if (!id.equals(other.id))
                    return false;
            return true;
    }
  
  
  public String getPassword() {
    return password;
  }

  public String getUsername() {
    return username;
  }

  public Day getLastPasswordModificationDate() {
    return lastPasswordModificationDate;
  }

  public Profile addProfile(Profile profile) {
    profiles.add(profile);
    return profile;
  }

  public Identity getDefaultIdentity() {
    Iterator iterator = identities.iterator();
    if (iterator.hasNext())
      return (Identity) iterator.next();
    return null;
  }

  public void setUsername(String username) {
    this.username = username;
  }

  public void setPassword(String password) {
    this.password = cryptString(password);
  }

  public boolean hasPermission(final String code, final Permission.AccessLevel requestedLevel) {
    Iterator iterator = profiles.iterator();
    while (iterator.hasNext()) {
      Profile profile = (Profile) iterator.next();
      if (profile.hasPermission(code, requestedLevel))
        return true;
    }
    return false;
  }

  public GrantedAuthority[] getPermissions() {
    Collection permissions = Iter.collectMany(profiles, new HasManyReadAccessor() {
      public Collection getValue(Object element) {
        Profile profile = (Profile)element;
        return profile.getPermessiAssociati();
      };
    },false);
    return (GrantedAuthority[]) permissions.toArray(new GrantedAuthority[0]);
  }

  public String toString() {
    return new ToStringBuilder(this).append("username", username).toString();
  }

  public void setOldPasswords(List passwords) {
    this.oldPasswords = passwords;
  }

  public List getOldPasswords() {
    return this.oldPasswords;
  }

  public String getOldPassword(int index) {
    return (String) getOldPasswords().get(index);
  }

  public void setLastPasswordModificationDate(Day day) {
    this.lastPasswordModificationDate = day;
  }

  public boolean isFirstLogin() {
    return firstLogin;
  }

  public void setFirstLogin(boolean login) {
    this.firstLogin = login;
  }

  /**
   * Resetta la password di un account e imposta firstLogin a true.
   * 
   * @param passwordValue
   *                la nuova password
   */
  public void resetPasswordWith(String passwordValue) {
    setPassword(passwordValue);
    setFirstLogin(true);
  }

  /***
   * Controlla se la nuova password e' gia' stata usata dall'utente.
   * 
   * @param newPassword
   *                nuova password
   * @param numeroDiPasswordVecchieDaControllare
   *                 numero di vecchie password da controllare
   * @return true se la nuova password e' gia' stata usata dall'utente
   */
  public boolean isRepeatedPassword(String newPassword, int numeroDiPasswordVecchieDaControllare) {
    String hashNewPassword = cryptString(newPassword);
    if (hashNewPassword.equals(this.password))
      return true;
    int numberOfPasswordsToCheck = Math.min(numeroDiPasswordVecchieDaControllare,
        oldPasswords.size());
    return oldPasswords.subList(0, numberOfPasswordsToCheck).contains(hashNewPassword);
  }

  /**
   * Cambia la vecchia password di un utente con quella passata per
   * parametro, imposta firstLogin a false e imposta lastPasswordModificationDate
   * alla data odierna.
   * 
   * @param newPassword
   */
  public void changePassword(String newPassword) {
    oldPasswords.add(0, this.password);
    setPassword(newPassword);
    setFirstLogin(false);
    setLastPasswordModificationDate(new Day());
  }

  /**
   * Segnala l'avvenuto di tentativo di login a seguito di un login non andato
   * a buon fine.
   */
  public void tentativoFallito() {
    tentativiFalliti++;
  }

  public int getTentativiFalliti() {
    return tentativiFalliti;
  }

  public void setTentativiFalliti(int i) {
    tentativiFalliti = i;
  }

  /**
   * Controlla se l'account e' stato bloccato a causa dell'eccessivo numero di
   * tentativi di login compienti.
   * 
   * @return true se l'account e' stato bloccato a causa dell'eccessivo numero di
   *         tentativi di login compienti.
   */
  public boolean isBloccato(int numeroMassimoTentativi) {
    if (tentativiFalliti >= numeroMassimoTentativi)
      return true;
    else
      return false;
  }
  
   public Integer getId() {
    return id;
  }

  public void setEmail(String email) {
    this.email = email;
  }

  public String getEmail() {
    return this.email;
  }

  public void move(Identity identity, Account targetAccount) {
    remove(identity);
    targetAccount.addIdentity(identity);
  }

  private void remove(Identity identity) {
    identities.remove(identity);
  }

  public void removeIdentity(String identityName) {
    Identity identity = (Identity) Iter.lookUp(identities, PropertyCriteria.isEqual("name", identityName));
    remove(identity);
  }

  public Identity[] getIdentities() {
    Identity[] array = new Identity[identities.size()];
    return (Identity[]) identities.toArray(array);
  }

  public boolean hasAccounts() {
    return !identities.isEmpty();
  }

  public List getProfiles() {
    return new ArrayList(profiles);
  }

  protected void removeProfile(Profile profile) {
    profiles.remove(profile);
  }

}
