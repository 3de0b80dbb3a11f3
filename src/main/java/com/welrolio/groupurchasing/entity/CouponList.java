package com.welrolio.groupurchasing.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Paged coupon list. Equality and hash cover all seven instance fields, with null matching only
 * null.
 */
public class CouponList implements Serializable {
	/**
	 * Field serialVersionUID
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * offset and pagesize are Strings while num, valid_num and invalid_num are ints. No count is
	 * checked against the size of any list.
	 */
	private String offset;

	private String pagesize;

	private int num;

	private List<CouponItem> youhuis;

	private List<CouponItem> valid;

	private int valid_num;

	private int invalid_num;

	/**
	 * @return the invalid_num
	 */
	public int getInvalid_num() {
		return invalid_num;
	}

	/**
	 * @param invalid_num
	 *            the invalid_num to set
	 */
	public void setInvalid_num(int invalid_num) {
		this.invalid_num = invalid_num;
	}

	/**
	 * Declared after the accessors above. This one field backs both getInValid/setInValid and
	 * getInvalid/setInvalid.
	 */
	private List<CouponItem> invalid;

	/**
	 * @return the offset
	 */
	public String getOffset() {
		return offset;
	}

	/**
	 * @param offset
	 *            the offset to set
	 */
	public void setOffset(String offset) {
		this.offset = offset;
	}

	/**
	 * @return the pagesize
	 */
	public String getPagesize() {
		return pagesize;
	}

	/**
	 * @param pagesize
	 *            the pagesize to set
	 */
	public void setPagesize(String pagesize) {
		this.pagesize = pagesize;
	}

	/**
	 * @return the num
	 */
	public int getNum() {
		return num;
	}

	/**
	 * @param num
	 *            the num to set
	 */
	public void setNum(int num) {
		this.num = num;
	}

	/**
	 * @return the youhuis
	 */
	public List<CouponItem> getYouhuis() {
		return youhuis;
	}

	/**
	 * @param youhuis
	 *            the youhuis to set
	 */
	public void setYouhuis(List<CouponItem> youhuis) {
		this.youhuis = youhuis;
	}

	/**
	 * @return the valid
	 */
	public List<CouponItem> getValid() {
		return valid;
	}

	/**
	 * @param valid
	 *            the valid to set
	 */
	public void setValid(List<CouponItem> valid) {
		this.valid = valid;
	}

	/**
	 * @return the invalid
	 */
	public List<CouponItem> getInValid() {
		// Reads the same invalid list as getInvalid, so a write through either setter is seen by
		// both getters.
		return invalid;
	}

	/**
	 * @param inValid
	 *            the invalid to set
	 */
	public void setInValid(List<CouponItem> inValid) {
		this.invalid = inValid;
	}

	/**
	 * @return the invalid
	 */
	public List<CouponItem> getInvalid() {
		return invalid;
	}

	/**
	 * @param invalid
	 *            the invalid to set
	 */
	public void setInvalid(List<CouponItem> invalid) {
		this.invalid = invalid;
	}

	/**
	 * Static, so it is not a bean property of instances.
	 */
	public static long getSerialVersionUID() {
		return serialVersionUID;
	}

	public int getValid_num() {
		return valid_num;
	}

	public void setValid_num(int valid_num) {
		this.valid_num = valid_num;
	}

	@Override
	public String toString() {
		return "CouponList{" +
				"invalid=" + invalid +
				", offset='" + offset + '\'' +
				", pagesize='" + pagesize + '\'' +
				", num='" + num + '\'' +
				", youhuis=" + youhuis +
				", valid=" + valid +
				", valid_num=" + valid_num +
				", invalid_num=" + invalid_num +
				'}';
	}

	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (o == null || getClass() != o.getClass())
			return false;

		CouponList that = (CouponList) o;

		if (valid_num != that.valid_num)
			return false;
		if (invalid_num != that.invalid_num)
			return false;
		if (offset != null ? !offset.equals(that.offset) : that.offset != null)
			return false;
		if (pagesize != null ? !pagesize.equals(that.pagesize) : that.pagesize != null)
			return false;
		if (num != that.num)
			return false;
		if (youhuis != null ? !youhuis.equals(that.youhuis) : that.youhuis != null)
			return false;
		if (valid != null ? !valid.equals(that.valid) : that.valid != null)
			return false;
		return !(invalid != null ? !invalid.equals(that.invalid) : that.invalid != null);

	}

	@Override
	public int hashCode() {
		// Uses the same fields as equals in a different order. The order changes hash values only,
		// not which objects are equal.
		int result = offset != null ? offset.hashCode() : 0;
		result = 31 * result + (pagesize != null ? pagesize.hashCode() : 0);
		result = 31 * result + num;
		result = 31 * result + (youhuis != null ? youhuis.hashCode() : 0);
		result = 31 * result + (valid != null ? valid.hashCode() : 0);
		result = 31 * result + valid_num;
		result = 31 * result + (invalid != null ? invalid.hashCode() : 0);
		result = 31 * result + invalid_num;
		return result;
	}
}
