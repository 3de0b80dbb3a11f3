package com.welrolio.groupurchasing.entity;

import java.io.Serializable;

public class RBindInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	private String id;
	private String user_id;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}


	/** The account list dialog shows each row as toString(): the account name */
	@Override
	public String toString() {
		return user_id;
	}
}
