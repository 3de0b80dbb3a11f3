/*
 * Carries a hotel offer's id, is_free flag and name as strings, with equality and hashing over all
 * three fields.
 */
package com.welrolio.groupurchasing.entity;

import java.io.Serializable;

public class HotelOffer implements Serializable{

	private static final long serialVersionUID = 7154149174846918021L;

	private String id;
	/**
	 * Kept as a raw string, so equality is plain String.equals and values written differently
	 * compare unequal.
	 */
	private String is_free;
	private String name;

	@Override
	public boolean equals(Object obj) {
		if (obj == null) {
			return false;
		}
		if (this == obj) {
			return true;
		}
		if (getClass() != obj.getClass()) {
			return false;
		}
		HotelOffer type = (HotelOffer) obj;
		// Each field matches when both sides are null or both strings are equal; the && chain
		// stops at the first mismatch, so a differing id skips the other checks.
		return (this.id == null ? type.id == null : this.id.equals(type.id))
				&& (is_free == null ? type.is_free == null : is_free.equals(type.is_free))
				&& (name == null ? type.name == null : name.equals(type.name));
	}

	public String getId() {
		return id;
	}

	public String getIs_free() {
		return is_free;
	}

	public String getName() {
		return name;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((id == null) ? 0 : id.hashCode());
		result = prime * result + ((is_free == null) ? 0 : is_free.hashCode());
		result = prime * result + ((name == null) ? 0 : name.hashCode());
		return result;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setIs_free(String is_free) {
		this.is_free = is_free;
	}

	public void setName(String name) {
		this.name = name;
	}

}
