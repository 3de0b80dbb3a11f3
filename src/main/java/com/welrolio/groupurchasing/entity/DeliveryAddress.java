/*
 * Holds a delivery address entry with id, name, phone and address text. Only the address has a
 * setter, so the id, name and phone cannot be changed through this class.
 */
package com.welrolio.groupurchasing.entity;

import java.io.Serializable;

public class DeliveryAddress implements Serializable {
	private static final long serialVersionUID = 1L;

	private String deliveryAddressId;
	private String tel;
	private String deliveryAddressName;
	private String address;

	public String getDeliveryAddressId() {
		return deliveryAddressId;
	}

	public String getTel() {
		return tel;
	}

	public String getDeliveryAddressName() {
		return deliveryAddressName;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

}
