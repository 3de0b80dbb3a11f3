/*
 * Serializable pair of description text and its tag, with value-based equals and hashCode over
 * both strings and a toString that prints them.
 */
package com.welrolio.groupurchasing.entity;

import java.io.Serializable;

public class ActivityDes implements Serializable {
	private static final long serialVersionUID = 1L;
	private String desc_tag;
	private String desc;

	public String getDesc() {
		return this.desc;
	}

	public String getDesc_tag() {
		return this.desc_tag;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public void setDesc_tag(String desc_tag) {
		this.desc_tag = desc_tag;
	}

	public String toString() {
		return "ActivityDes [desc_tag=" + this.desc_tag + ", desc=" + this.desc + "]";
	}

	/**
	 * Equal only when both desc and desc_tag match, a null field matching only null; comparing
	 * getClass keeps subclass instances unequal.
	 */
	@Override
	public boolean equals(Object o) {
		boolean returnVal;
		if (this == o) {
			returnVal = true;
		} else if (o == null) {
			returnVal = false;
		} else if (getClass() != o.getClass()) {
			returnVal = false;
		} else {
			ActivityDes other = (ActivityDes) o;
			if (this.desc == null) {
				if (other.desc != null) {
					return false;
				}
			} else if (!this.desc.equals(other.desc)) {
				return false;
			}

			if (this.desc_tag == null) {
				if (other.desc_tag != null) {
					return false;
				}
			} else if (!this.desc_tag.equals(other.desc_tag)) {
				return false;
			}
			
			returnVal = true;
		}

		return returnVal;
	}

	/**
	 * Computes 31*(31+hash(desc)) + hash(desc_tag), counting null as 0, so with both fields null
	 * the result is 961; it reads the same two fields as equals, so equal objects hash alike.
	 */
	@Override
	public int hashCode() {
		int prime = 31;

		int result = 0;
		if (this.desc == null) {
			result = 0;
		} else {
			result = this.desc.hashCode();
		}

		result = 31 * (prime + result);
		if (this.desc_tag != null) {
			result += this.desc_tag.hashCode();
		}
		return result;
	}
}
