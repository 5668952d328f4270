package common.constants;

public enum Roles {

	/**
	 * The value is what a user types to pick the role; matching ignores case.
	 */
	ADMINSTRATOR	("Administrator"),
	REGULAR_USER	("Regular_user"),

	;


	private String value;

	Roles(String value) {
		this.value = value;
	}

	// The role that the input names, in any case, or null
	public static Roles getRoleFromStringValue(String value) {
		for (Roles role : values()) {
			if (role.value.equalsIgnoreCase(value)) {
				return role;
			}
		}
		return null;
	}

}
