/*
 * Bundles help_phone, help_email and a nested Profile into one serializable object. Equality,
 * hashing and the string form each cover all three fields. For the nested part they call the
 * Profile's own equals, hashCode and toString.
 */
package com.welrolio.groupurchasing.entity;

import java.io.Serializable;

public class ExtendProfile implements Serializable {
	/**
	 * Field serialVersionUID
	 */
	private static final long serialVersionUID = 1L;

	private String help_phone;

	private String help_email;

	/**
	 * May be null; toString, hashCode and equals each check for that before touching it.
	 */
	private Profile profile;

	/**
	 * Method toString.
	 * 
	 * @return String
	 */
	@Override
	public String toString() {
		return "ExtendProfile [help_phone=" + help_phone + ", help_email=" + help_email + ", profile=" + profile + "]";
	}

	/**
	 * Method hashCode.
	 * 
	 * @return int
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((help_email == null) ? 0 : help_email.hashCode());
		result = prime * result + ((help_phone == null) ? 0 : help_phone.hashCode());
		// Because the held Profile's hash is mixed in here, a change to that hash also changes
		// this object's hash. That matters if this object is already a key in a hash-based
		// collection.
		result = prime * result + ((profile == null) ? 0 : profile.hashCode());
		return result;
	}

	/**
	 * Method equals.
	 * 
	 * @param obj
	 * @return boolean
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		if (getClass() != obj.getClass()) {
			return false;
		}
		ExtendProfile other = (ExtendProfile) obj;
		if (help_email == null) {
			if (other.help_email != null) {
				return false;
			}
		} else if (!help_email.equals(other.help_email)) {
			return false;
		}
		if (help_phone == null) {
			if (other.help_phone != null) {
				return false;
			}
		} else if (!help_phone.equals(other.help_phone)) {
			return false;
		}
		// Profile is compared last and through its own equals, so nested equality follows whatever
		// that method decides.
		if (profile == null) {
			if (other.profile != null) {
				return false;
			}
		} else if (!profile.equals(other.profile)) {
			return false;
		}
		return true;
	}

	/**
	 * @return the help_phone
	 */
	public String getHelp_phone() {
		return help_phone;
	}

	/**
	 * @param help_phone
	 *            the help_phone to set
	 */
	public void setHelp_phone(String help_phone) {
		this.help_phone = help_phone;
	}

	/**
	 * @return the help_email
	 */
	public String getHelp_email() {
		return help_email;
	}

	/**
	 * @param help_email
	 *            the help_email to set
	 */
	public void setHelp_email(String help_email) {
		this.help_email = help_email;
	}

	/**
	 * @return the profile
	 */
	public Profile getProfile() {
		return profile;
	}

	/**
	 * @param profile
	 *            the profile to set
	 */
	public void setProfile(Profile profile) {
		this.profile = profile;
	}

}
