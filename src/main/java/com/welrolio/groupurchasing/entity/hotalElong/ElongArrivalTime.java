/*
 * Wraps a list of arrival-time options, each a status, name and value string held in the nested
 * ArrivalTimeItem bean.
 */
package com.welrolio.groupurchasing.entity.hotalElong;

import java.io.Serializable;
import java.util.List;

public class ElongArrivalTime implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Only a getter exists, so the list is null unless filled by deserialization or reflection;
	 * the getter returns the stored list itself.
	 */
	private List<ArrivalTimeItem> lists;

	public List<ArrivalTimeItem> getLists() {
		return lists;
	}

	public static class ArrivalTimeItem implements Serializable {
		private static final long serialVersionUID = 1L;

		private String status;
		private String name;
		private String value;

		public String getStatus() {
			return status;
		}

		public void setStatus(String status) {
			this.status = status;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getValue() {
			return value;
		}

		public void setValue(String value) {
			this.value = value;
		}

	}
}
