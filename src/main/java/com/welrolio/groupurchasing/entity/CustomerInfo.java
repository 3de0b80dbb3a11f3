/*
 * Holds choose_date, true_name, card_id and mobile as text in a serializable value object. Each
 * field starts null and changes only through its setter. equals and hashCode both cover all four
 * fields, so two instances set with the same strings compare equal and land in the same hash
 * bucket. Null values are allowed throughout: they count as equal to each other in equals and
 * contribute 0 to hashCode.
 */
package com.welrolio.groupurchasing.entity;

import java.io.Serializable;

public class CustomerInfo implements Serializable {

	/**
	 * Field serialVersionUID
	 */
	private static final long serialVersionUID = -2028259966068207861L;

	private String choose_date;

	private String true_name;

	private String card_id;

	private String mobile;

	/**
	 * @return the choose_date
	 */
	public String getChoose_date() {
		return choose_date;
	}

	/**
	 * @param choose_date
	 *            the choose_date to set
	 */
	public void setChoose_date(String choose_date) {
		this.choose_date = choose_date;
	}

	/**
	 * @return the true_name
	 */
	public String getTrue_name() {
		return true_name;
	}

	/**
	 * @param true_name
	 *            the true_name to set
	 */
	public void setTrue_name(String true_name) {
		this.true_name = true_name;
	}

	/**
	 * @return the card_id
	 */
	public String getCard_id() {
		return card_id;
	}

	/**
	 * @param card_id
	 *            the card_id to set
	 */
	public void setCard_id(String card_id) {
		this.card_id = card_id;
	}

	/**
	 * @return the mobile
	 */
	public String getMobile() {
		return mobile;
	}

	/**
	 * @param mobile
	 *            the mobile to set
	 */
	public void setMobile(String mobile) {
		this.mobile = mobile;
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
		// Fields are folded in card_id, choose_date, mobile, true_name order, each step
		// multiplying by 31 then adding the field hash. For example, with every field null the
		// result is 1 → 31 → 961 → 29791 → 923521.
		result = prime * result + ((card_id == null) ? 0 : card_id.hashCode());
		result = prime * result + ((choose_date == null) ? 0 : choose_date.hashCode());
		result = prime * result + ((mobile == null) ? 0 : mobile.hashCode());
		result = prime * result + ((true_name == null) ? 0 : true_name.hashCode());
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
		// Comparing exact classes rather than using instanceof means a subclass instance never
		// equals a CustomerInfo, which keeps equals symmetric.
		if (getClass() != obj.getClass()) {
			return false;
		}
		CustomerInfo other = (CustomerInfo) obj;
		// Each field uses the same null-safe pattern: two nulls match, one null fails, otherwise
		// String.equals decides. The first mismatch returns false without checking the rest.
		if (card_id == null) {
			if (other.card_id != null) {
				return false;
			}
		} else if (!card_id.equals(other.card_id)) {
			return false;
		}
		if (choose_date == null) {
			if (other.choose_date != null) {
				return false;
			}
		} else if (!choose_date.equals(other.choose_date)) {
			return false;
		}
		if (mobile == null) {
			if (other.mobile != null) {
				return false;
			}
		} else if (!mobile.equals(other.mobile)) {
			return false;
		}
		if (true_name == null) {
			if (other.true_name != null) {
				return false;
			}
		} else if (!true_name.equals(other.true_name)) {
			return false;
		}
		return true;
	}

	/**
	 * Method toString.
	 * 
	 * @return String
	 */
	@Override
	public String toString() {
		return "CustomerInfo [choose_date=" + choose_date + ", true_name=" + true_name + ", card_id=" + card_id + ", mobile=" + mobile + "]";
	}

}
