package com.welrolio.groupurchasing.entity;

import java.io.Serializable;

public class RoomDetailEntity implements Serializable {
	private static final long serialVersionUID = 1L;

	private int notes;
	private int paid_services;
	private String prompt;
	private RoomDetailEntity.UnitTypeBean unit_type;
	private String description;
	private int facilities_services;

	public int getNotes() {
		return notes;
	}

	public int getPaid_services() {
		return paid_services;
	}

	public String getPrompt() {
		return prompt;
	}

	public RoomDetailEntity.UnitTypeBean getUnit_type() {
		return unit_type;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public int getFacilities_services() {
		return facilities_services;
	}

	public static class UnitTypeBean implements Serializable {
		private static final long serialVersionUID = 1L;

		private String unit_type_name;
		private String model;
		private String area;
		private String ppl_num;
		private String beds;
		private String net;
		private String breakfast;

		public String getUnit_type_name() {
			return unit_type_name;
		}

		public void setUnit_type_name(String unit_type_name) {
			this.unit_type_name = unit_type_name;
		}

		public String getModel() {
			return model;
		}

		public String getArea() {
			return area;
		}

		public String getPpl_num() {
			return ppl_num;
		}

		public String getBeds() {
			return beds;
		}

		public String getNet() {
			return net;
		}

		public String getBreakfast() {
			return breakfast;
		}

	}
}
