/*
 * Holds one top-level category as num, cate_name and cate_id strings. equals uses getClass, so a
 * TopCategory never equals a SubCategory even when it has the same strings. Here cate_id comes
 * first in toString, equals and hashCode.
 */
package com.welrolio.groupurchasing.entity;

import java.io.Serializable;

public class TopCategory implements Serializable{
    private static final long serialVersionUID = -845315256007100516L;
    private String num;
    private String cate_name;
    private String cate_id;

    @Override
	public String toString() {
		return "TopCategory{" +
				"cate_id='" + cate_id + '\'' +
				", num='" + num + '\'' +
				", cate_name='" + cate_name + '\'' +
				'}';
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;

		TopCategory that = (TopCategory) o;

		if (cate_id != null ? !cate_id.equals(that.cate_id) : that.cate_id != null)
			return false;
		if (num != null ? !num.equals(that.num) : that.num != null)
			return false;
		return !(cate_name != null ? !cate_name.equals(that.cate_name) : that.cate_name != null);

	}

	@Override
	public int hashCode() {
		// Example: cate_id null, num "1" and cate_name null give 0, then 31 * 0 + 49 = 49, then 31
		// * 49 = 1519.
		int result = cate_id != null ? cate_id.hashCode() : 0;
		result = 31 * result + (num != null ? num.hashCode() : 0);
		result = 31 * result + (cate_name != null ? cate_name.hashCode() : 0);
		return result;
	}

	public String getCate_id() {
		return cate_id;
	}

	public void setCate_id(String cate_id) {
		this.cate_id = cate_id;
	}

	public String getNum() {
		return num;
	}

	public void setNum(String num) {
		this.num = num;
	}

	public String getCate_name() {
		return cate_name;
	}

	public void setCate_name(String cate_name) {
		this.cate_name = cate_name;
	}
}
