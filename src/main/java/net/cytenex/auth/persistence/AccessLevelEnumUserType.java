package net.cytenex.auth.persistence;

import net.cytenex.auth.Permission;
import net.cytenex.persistence.AbstractIntegerEnumUserType;

/**
 * Lets the persistence layer store Permission.AccessLevel as an integer: enumToInt writes
 * getLevel, and intToEnum scans the values for a matching level.
 */
public class AccessLevelEnumUserType 
  extends AbstractIntegerEnumUserType {
  
  public AccessLevelEnumUserType() {
    super(Permission.AccessLevel.class);
  }

  protected int enumToInt(Object value) {
    return ((Permission.AccessLevel) value).getLevel();
  }

  protected Object intToEnum(int value) {
    Permission.AccessLevel[] values = Permission.AccessLevel.values();
    for (int j = 0; j < values.length; j++) {
      Permission.AccessLevel element = values[j];
      
      if (element.getLevel() == value)
        return element;
    }
    
    // Returns null when a stored number matches no level.
    return null;
  }
  
}
