package com.welrolio.groupurchasing.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Holds two tag lists. Equality covers both lists, and a null list equals only another null list.
 */
public class CommentTagInfo implements Serializable {

	/**
	 * Field serialVersionUID
	 */
	private static final long serialVersionUID = 1L;

	private List<DarkColorTag> good;

	private List<DarkColorTag> bad;

	/**
	 * @return the good
	 */
	public List<DarkColorTag> getGood() {
		return good;
	}

	/**
	 * @param good
	 *            the good to set
	 */
	public void setGood(List<DarkColorTag> good) {
		this.good = good;
	}

	/**
	 * @return the bad
	 */
	public List<DarkColorTag> getBad() {
		return bad;
	}

	/**
	 * @param bad
	 *            the bad to set
	 */
	public void setBad(List<DarkColorTag> bad) {
		this.bad = bad;
	}

	/**
	 * Method toString.
	 * 
	 * @return String
	 */
	@Override
	public String toString() {
		return "CommentTagInfo [good=" + good + ", bad=" + bad + "]";
	}

	/**
	 * Method equals.
	 * 
	 * @param obj
	 * @return boolean
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		if (getClass() != obj.getClass()) {
			return false;
		}
		CommentTagInfo other = (CommentTagInfo) obj;
		// Lists compare element by element in order, so the same tags in a different order are not
		// equal.
		if (bad == null) {
			if (other.bad != null) {
				return false;
			}
		} else if (!bad.equals(other.bad)) {
			return false;
		}
		if (good == null) {
			if (other.good != null) {
				return false;
			}
		} else if (!good.equals(other.good)) {
			return false;
		}
		return true;
	}

	/**
	 * Method hashCode.
	 * 
	 * @return int
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Hashes the same two fields that equals compares. Changing a list while this object is a
		// hash key leaves it in the wrong bucket.
		result = prime * result + ((bad == null) ? 0 : bad.hashCode());
		result = prime * result + ((good == null) ? 0 : good.hashCode());
		return result;
	}

}
