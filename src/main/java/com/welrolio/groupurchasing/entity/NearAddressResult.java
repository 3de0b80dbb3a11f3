/*
 * Wraps the list of NearAddress entries, stored and returned by reference, and it may be null.
 */
package com.welrolio.groupurchasing.entity;

import java.io.Serializable;
import java.util.List;

public class NearAddressResult implements Serializable {
	private static final long serialVersionUID = 1L;

	private List<NearAddress> address;

	public List<NearAddress> getAddress() {
		return address;
	}

	public void setAddress(List<NearAddress> address) {
		this.address = address;
	}

}
