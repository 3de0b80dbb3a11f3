package com.welrolio.groupurchasing.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Groups a NotesBean of allow and deny string lists, a UnitTypeBean of seven strings,
 * paid_services and facilities_services string lists, a prompt and a description. Both nested
 * classes are Serializable on their own, as Java serialization requires of every object it
 * reaches. Only description, and unit_type_name inside UnitTypeBean, can be set through methods;
 * everything else has getters only.
 */
public class RoomDetailEntity implements Serializable {
	private static final long serialVersionUID = 1L;

	private NotesBean notes;
	/**
	 * Lists of plain strings, null until filled from outside, so callers check before iterating.
	 */
	private List<String> paid_services;
	private String prompt;
	private UnitTypeBean unit_type;
	private String description;
	private List<String> facilities_services;

	public NotesBean getNotes() {
		return notes;
	}

	public List<String> getPaid_services() {
		return paid_services;
	}

	public String getPrompt() {
		return prompt;
	}

	public UnitTypeBean getUnit_type() {
		return unit_type;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public List<String> getFacilities_services() {
		return facilities_services;
	}

	/**
	 * area, beds and the other values are all String, so any numeric comparison needs parsing
	 * first.
	 */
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

	public static class NotesBean implements Serializable {
		private static final long serialVersionUID = 1L;

		private List<String> allow;
		private List<String> deny;

		public List<String> getAllow() {
			return allow;
		}

		public List<String> getDeny() {
			return deny;
		}

	}
}
