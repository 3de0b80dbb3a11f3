/*
 * Describes a tag with an id, a name, a status and a count, plus a selected flag. Only selected
 * and count can be changed here; selected starts false for every new instance.
 */
package com.welrolio.groupurchasing.entity;

import java.io.Serializable;

public class DarkColorTag implements Serializable {
	private static final long serialVersionUID = 1L;

	private String t_id;
	private boolean selected;
	private String count;
	private String t_name;
	private String t_status;

	public String getT_id() {
		return t_id;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public String getT_name() {
		return t_name;
	}

	public String getT_status() {
		return t_status;
	}

}
