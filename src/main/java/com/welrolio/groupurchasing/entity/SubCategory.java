/*
 * Holds one subcategory entry as three strings, num, cate_name and s_cate_id, each filled through
 * its setter after construction. Equality and hashing cover all three fields and handle null on
 * either side, so two entries match only when every field matches.
 */
package com.welrolio.groupurchasing.entity;

import java.io.Serializable;

public class SubCategory implements Serializable{

    private static final long serialVersionUID = 4364214274663134483L;
    private String num;
    private String cate_name;
    private String s_cate_id;

    @Override
	public String toString() {
		return "SubCategory{" +
				"num='" + num + '\'' +
				", cate_name='" + cate_name + '\'' +
				", s_cate_id='" + s_cate_id + '\'' +
				'}';
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;

		SubCategory that = (SubCategory) o;

		// Each ternary counts two nulls as equal and a null against a non-null as unequal, and
		// never calls equals on a null field.
		if (num != null ? !num.equals(that.num) : that.num != null)
			return false;
		if (cate_name != null ? !cate_name.equals(that.cate_name) : that.cate_name != null)
			return false;
		return !(s_cate_id != null ? !s_cate_id.equals(that.s_cate_id) : that.s_cate_id != null);

	}

	@Override
	public int hashCode() {
		// Example: num "1" with the other two fields null gives 49, then 31 * 49 = 1519, then 31 *
		// 1519 = 47089.
		int result = num != null ? num.hashCode() : 0;
		result = 31 * result + (cate_name != null ? cate_name.hashCode() : 0);
		result = 31 * result + (s_cate_id != null ? s_cate_id.hashCode() : 0);
		return result;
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

	public String getS_cate_id() {
		return s_cate_id;
	}

	public void setS_cate_id(String s_cate_id) {
		this.s_cate_id = s_cate_id;
	}
}
