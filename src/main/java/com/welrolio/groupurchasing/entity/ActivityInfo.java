/*
 * Serializable bean for an activity entry: display type, button title, button price, activity id
 * and a list of ActivityDes descriptions. equals and hashCode both read all five fields in the
 * same alphabetical order, and the description list is compared and hashed through the List
 * contract, which delegates to ActivityDes.equals and ActivityDes.hashCode for each element.
 * toString prints the list through the list's own toString.
 */
package com.welrolio.groupurchasing.entity;

import java.io.Serializable;
import java.util.List;

public class ActivityInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	private String display_type;
	private String btn_title;
	private String btn_price;
	private List<ActivityDes> desc_set;
	private String activity_id;

	public String getActivity_id() {
		return this.activity_id;
	}

	public String getBtn_price() {
		return this.btn_price;
	}

	public String getBtn_title() {
		return this.btn_title;
	}

	public List<ActivityDes> getDesc_set() {
		return this.desc_set;
	}

	public String getDisplay_type() {
		return this.display_type;
	}

	public void setActivity_id(String activity_id) {
		this.activity_id = activity_id;
	}

	public void setBtn_price(String btn_price) {
		this.btn_price = btn_price;
	}

	public void setBtn_title(String btn_title) {
		this.btn_title = btn_title;
	}

	public void setDesc_set(List<ActivityDes> desc_set) {
		this.desc_set = desc_set;
	}

	public void setDisplay_type(String display_type) {
		this.display_type = display_type;
	}

	public String toString() {
		return "ActivityInfo [display_type=" + this.display_type
				+ ", btn_title=" + this.btn_title + ", btn_price="
				+ this.btn_price + ", desc_set=" + this.desc_set
				+ ", activity_id=" + this.activity_id + "]";
	}

	/**
	 * Fields are checked in alphabetical order and the first mismatch returns false at once; null
	 * matches only null, and comparing getClass means a subclass instance never equals this class.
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
			ActivityInfo other = (ActivityInfo) o;
			if (this.activity_id == null) {
				if (other.activity_id != null) {
					return false;
				}
			} else if (!this.activity_id.equals(other.activity_id)) {
				return false;
			}

			if (this.btn_price == null) {
				if (other.btn_price != null) {
					return false;
				}
			} else if (!this.btn_price.equals(other.btn_price)) {
				return false;
			}

			if (this.btn_title == null) {
				if (other.btn_title != null) {
					return false;
				}
			} else if (!this.btn_title.equals(other.btn_title)) {
				return false;
			}

			if (this.desc_set == null) {
				if (other.desc_set != null) {
					return false;
				}
			} else if (!this.desc_set.equals(other.desc_set)) {
				return false;
			}

			if (this.display_type == null) {
				if (other.display_type != null) {
					return false;
				}
			} else if (!this.display_type.equals(other.display_type)) {
				return false;
			}
			
			returnVal = true;
		}

		return returnVal;
	}

	/**
	 * Folds the five field hashes in the same order as equals, multiplying by 31 before each next
	 * field and counting null as 0; with every field null the value goes 961, 29791, 923521 and
	 * ends at 28629151.
	 */
	@Override
	public int hashCode() {
		int prime = 31;

		int result = 0;
		if (this.activity_id == null) {
			result = 0;
		} else {
			result = this.activity_id.hashCode();
		}

		// 31*(prime+result) reproduces the common pattern that starts from 1, giving 31*(31*1+h1)
		// before h2 is added.
		result = 31 * (prime + result);
		if (this.btn_price != null) {
			result += this.btn_price.hashCode();
		}

		result = prime * result;
		if (this.btn_title != null) {
			result += this.btn_title.hashCode();
		}

		result = prime * result;
		if (this.desc_set != null) {
			result += this.desc_set.hashCode();
		}

		result = prime * result;
		if (this.display_type != null) {
			result += this.display_type.hashCode();
		}
		return result;
	}
}
