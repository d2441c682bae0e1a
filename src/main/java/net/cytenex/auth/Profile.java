package net.cytenex.auth;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * A named set of permissions given to accounts.
 */
public class Profile extends PermissionSet {

	private String description;

	private Set accounts = new HashSet();

	protected Profile() {
	}

	public Profile(String description) {
		this.description = description;
	}

	public Collection getPermessiAssociati() {
		return getPermessiAsCollection();
	}

	/**
	 * Takes this profile away from every account that has it.
	 */
	public void removeAllAccounts() {
		for (Iterator iterator = accounts.iterator(); iterator.hasNext();)
			((Account) iterator.next()).removeProfile(this);
		accounts.clear();
	}
}
