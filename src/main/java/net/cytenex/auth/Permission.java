package net.cytenex.auth;

/**
 * A right identified by a code, granted at an access level.
 */
public interface Permission {

	/**
	 * Access levels, each including the ones below it: ACCESS < READ < WRITE.
	 */
	public enum AccessLevel {
		ACCESS(1), READ(2), WRITE(3);

		private final int level;

		private AccessLevel(int level) {
			this.level = level;
		}

		public int getLevel() {
			return level;
		}
	}

	String getCode();

	boolean match(String code);
}
