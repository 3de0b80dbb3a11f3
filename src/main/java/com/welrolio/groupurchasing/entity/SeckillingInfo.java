/*
 * Serializable holder for a button's state and text and a list of activity descriptions, with
 * value-based equals, hashCode and toString over all three fields. Two instances with equal
 * contents therefore compare equal and land in the same hash bucket.
 */
package com.welrolio.groupurchasing.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 秒杀信息
 */
public class SeckillingInfo implements Serializable {
	private static final long	serialVersionUID	= 1L;

	/**
	 * The disabled state is a string, not a boolean; what its values mean is up to the code that
	 * reads it.
	 */
	private String					btn_disabled;												// 按钮状态
	private String					btn_title;													// 按钮状态文本
	private List<ActivityDes>  desc_set;													// 活动说明

	public String getBtn_disabled() {
		return btn_disabled;
	}

	public void setBtn_disabled(String btn_disabled) {
		this.btn_disabled = btn_disabled;
	}

	public String getBtn_title() {
		return btn_title;
	}

	public void setBtn_title(String btn_title) {
		this.btn_title = btn_title;
	}

	public List<ActivityDes> getDesc_set() {
		return desc_set;
	}

	public void setDesc_set(List<ActivityDes> desc_set) {
		this.desc_set = desc_set;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// A null field adds 0, so with all three fields null the result runs 1, 31, 961, 29791.
		result = prime * result + ((btn_disabled == null) ? 0 : btn_disabled.hashCode());
		result = prime * result + ((btn_title == null) ? 0 : btn_title.hashCode());
		result = prime * result + ((desc_set == null) ? 0 : desc_set.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		// Exact class match: a subclass instance never equals a SeckillingInfo, even when every
		// field matches.
		if (getClass() != obj.getClass()) {
			return false;
		}
		SeckillingInfo other = (SeckillingInfo) obj;
		if (btn_disabled == null) {
			if (other.btn_disabled != null) {
				return false;
			}
		} else if (!btn_disabled.equals(other.btn_disabled)) {
			return false;
		}
		if (btn_title == null) {
			if (other.btn_title != null) {
				return false;
			}
		} else if (!btn_title.equals(other.btn_title)) {
			return false;
		}
		if (desc_set == null) {
			if (other.desc_set != null) {
				return false;
			}
		} else if (!desc_set.equals(other.desc_set)) {
			return false;
		}
		return true;
	}

	@Override
	public String toString() {
		return "SeckillingInfo [btn_disabled=" + btn_disabled + ", btn_title=" + btn_title + ", desc_set=" + desc_set + "]";
	}

}
