/*
 * Carries eight text values (name, delivery_address, delivery_mobile, sendtime_str, delivery_memo,
 * express_type, delivery_no and delivery_stat_str) in a serializable value object that is filled
 * and read only through its getter and setter pairs. toString, hashCode and equals each cover the
 * same eight fields. Any field added later must go into all three so that objects which are equal
 * still hash alike. Every field may be null, and each method handles that case.
 */
package com.welrolio.groupurchasing.entity;

import java.io.Serializable;

public class Delivery implements Serializable {
	
	/**
	 * Field serialVersionUID
	 */
	private static final long serialVersionUID = 1L;
	
	private String name;

	private String delivery_address;
	
	private String delivery_mobile;

	private String sendtime_str;

	private String delivery_memo;

	private String express_type;
	
	private String delivery_no;

	private String delivery_stat_str;
	

	/**
	 * @return the delivery_mobile
	 */
	public String getDelivery_mobile() {
		return delivery_mobile;
	}

	/**
	 * @param delivery_mobile
	 *            the delivery_mobile to set
	 */
	public void setDelivery_mobile(String delivery_mobile) {
		this.delivery_mobile = delivery_mobile;
	}

	/**
	 * @return the name
	 */
	public String getName() {
		return name;
	}

	/**
	 * @param name
	 *            the name to set
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * @return the delivery_address
	 */
	public String getDelivery_address() {
		return delivery_address;
	}

	/**
	 * @param delivery_address
	 *            the delivery_address to set
	 */
	public void setDelivery_address(String delivery_address) {
		this.delivery_address = delivery_address;
	}

	/**
	 * @return the sendtime_str
	 */
	public String getSendtime_str() {
		return sendtime_str;
	}

	/**
	 * @param sendtime_str
	 *            the sendtime_str to set
	 */
	public void setSendtime_str(String sendtime_str) {
		this.sendtime_str = sendtime_str;
	}

	/**
	 * @return the delivery_memo
	 */
	public String getDelivery_memo() {
		return delivery_memo;
	}

	/**
	 * @param delivery_memo
	 *            the delivery_memo to set
	 */
	public void setDelivery_memo(String delivery_memo) {
		this.delivery_memo = delivery_memo;
	}

	/**
	 * @return the express_type
	 */
	public String getExpress_type() {
		return express_type;
	}

	/**
	 * @param express_type
	 *            the express_type to set
	 */
	public void setExpress_type(String express_type) {
		this.express_type = express_type;
	}

	/**
	 * @return the delivery_no
	 */
	public String getDelivery_no() {
		return delivery_no;
	}

	/**
	 * @param delivery_no
	 *            the delivery_no to set
	 */
	public void setDelivery_no(String delivery_no) {
		this.delivery_no = delivery_no;
	}

	/**
	 * @return the delivery_stat_str
	 */
	public String getDelivery_stat_str() {
		return delivery_stat_str;
	}

	/**
	 * @param delivery_stat_str
	 *            the delivery_stat_str to set
	 */
	public void setDelivery_stat_str(String delivery_stat_str) {
		this.delivery_stat_str = delivery_stat_str;
	}

	/**
	 * Method toString.
	 * 
	 * @return String
	 */
	@Override
	public String toString() {
		// String concatenation prints a null field as the text "null", so this never throws, even
		// on an object where nothing has been set.
		return "Delivery [name=" + name + ", delivery_address=" + delivery_address + ", delivery_mobile=" + delivery_mobile + ", sendtime_str="
				+ sendtime_str + ", delivery_memo=" + delivery_memo + ", express_type=" + express_type + ", delivery_no=" + delivery_no
				+ ", delivery_stat_str=" + delivery_stat_str + "]";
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
		// Fields are combined in alphabetical order rather than declaration order; only the
		// numeric value depends on this order. With every field null the result is 31^8 =
		// 852891037441, which wraps in int arithmetic to -1807454463.
		result = prime * result + ((delivery_address == null) ? 0 : delivery_address.hashCode());
		result = prime * result + ((delivery_memo == null) ? 0 : delivery_memo.hashCode());
		result = prime * result + ((delivery_mobile == null) ? 0 : delivery_mobile.hashCode());
		result = prime * result + ((delivery_no == null) ? 0 : delivery_no.hashCode());
		result = prime * result + ((delivery_stat_str == null) ? 0 : delivery_stat_str.hashCode());
		result = prime * result + ((express_type == null) ? 0 : express_type.hashCode());
		result = prime * result + ((name == null) ? 0 : name.hashCode());
		result = prime * result + ((sendtime_str == null) ? 0 : sendtime_str.hashCode());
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
		// An exact class match is required, so subclasses never compare equal to a plain Delivery,
		// and equals stays symmetric.
		if (getClass() != obj.getClass()) {
			return false;
		}
		Delivery other = (Delivery) obj;
		// Fields are checked in the same order as in hashCode, and the first mismatch returns
		// false at once. A null field matches only another null.
		if (delivery_address == null) {
			if (other.delivery_address != null) {
				return false;
			}
		} else if (!delivery_address.equals(other.delivery_address)) {
			return false;
		}
		if (delivery_memo == null) {
			if (other.delivery_memo != null) {
				return false;
			}
		} else if (!delivery_memo.equals(other.delivery_memo)) {
			return false;
		}
		if (delivery_mobile == null) {
			if (other.delivery_mobile != null) {
				return false;
			}
		} else if (!delivery_mobile.equals(other.delivery_mobile)) {
			return false;
		}
		if (delivery_no == null) {
			if (other.delivery_no != null) {
				return false;
			}
		} else if (!delivery_no.equals(other.delivery_no)) {
			return false;
		}
		if (delivery_stat_str == null) {
			if (other.delivery_stat_str != null) {
				return false;
			}
		} else if (!delivery_stat_str.equals(other.delivery_stat_str)) {
			return false;
		}
		if (express_type == null) {
			if (other.express_type != null) {
				return false;
			}
		} else if (!express_type.equals(other.express_type)) {
			return false;
		}
		if (name == null) {
			if (other.name != null) {
				return false;
			}
		} else if (!name.equals(other.name)) {
			return false;
		}
		if (sendtime_str == null) {
			if (other.sendtime_str != null) {
				return false;
			}
		} else if (!sendtime_str.equals(other.sendtime_str)) {
			return false;
		}
		// Reached only when all eight fields matched, which also guarantees equal hash codes.
		return true;
	}

	
}
