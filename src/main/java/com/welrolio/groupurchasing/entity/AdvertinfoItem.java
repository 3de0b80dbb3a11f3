/*
 * Serializable bean for one advertisement: id, name, target URL, start, end and stay times as
 * strings, and a list of Image objects. equals and hashCode cover all seven fields in the same
 * alphabetical order, so equal items always hash alike, and toString prints every field, the image
 * list through its own toString. Times stay as text, so no parsing or range checks happen here.
 */
package com.welrolio.groupurchasing.entity;

import java.io.Serializable;
import java.util.List;

public class AdvertinfoItem implements Serializable {
	
	private static final long serialVersionUID = 1L;
	private String advert_id;
	private String advert_name;
	private String stay_time;
	private String start_time;
	private String end_time;
	private List<Image> images;
	private String advert_url;

	public String getAdvert_id() {
		return this.advert_id;
	}

	public String getAdvert_name() {
		return this.advert_name;
	}

	public String getAdvert_url() {
		return this.advert_url;
	}

	public String getEnd_time() {
		return this.end_time;
	}

	public List<Image> getImages() {
		return this.images;
	}

	public String getStart_time() {
		return this.start_time;
	}

	public String getStay_time() {
		return this.stay_time;
	}

	public void setAdvert_id(String advert_id) {
		this.advert_id = advert_id;
	}

	public void setAdvert_name(String advert_name) {
		this.advert_name = advert_name;
	}

	public void setAdvert_url(String advert_url) {
		this.advert_url = advert_url;
	}

	public void setEnd_time(String end_time) {
		this.end_time = end_time;
	}

	public void setImages(List<Image> images) {
		this.images = images;
	}

	public void setStart_time(String start_time) {
		this.start_time = start_time;
	}

	public void setStay_time(String stay_time) {
		this.stay_time = stay_time;
	}

	public String toString() {
		return "AdvertinfoItem [advert_id=" + this.advert_id + ", advert_name="
				+ this.advert_name + ", stay_time=" + this.stay_time
				+ ", start_time=" + this.start_time + ", end_time="
				+ this.end_time + ", images=" + this.images + ", advert_url="
				+ this.advert_url + "]";
	}

	/**
	 * Walks the seven fields alphabetically and returns false at the first one that differs; a
	 * null field equals only a null field of the other item. Because getClass is compared, an
	 * instance never equals a subclass instance.
	 */
	@Override
	public boolean equals(Object o) {
		boolean returnVal;
		if (this == o) {
			returnVal = true;
		} else if (o == null) {
			returnVal = false;
		} else if (getClass() != o.getClass()) {
			returnVal = false;
		} else {
			AdvertinfoItem other = (AdvertinfoItem) o;
			if (this.advert_id == null) {
				if (other.advert_id != null) {
					return false;
				}
			} else if (!this.advert_id.equals(other.advert_id)) {
				return false;
			}

			if (this.advert_name == null) {
				if (other.advert_name != null) {
					return false;
				}
			} else if (!this.advert_name.equals(other.advert_name)) {
				return false;
			}

			if (this.advert_url == null) {
				if (other.advert_url != null) {
					return false;
				}
			} else if (!this.advert_url.equals(other.advert_url)) {
				return false;
			}

			if (this.end_time == null) {
				if (other.end_time != null) {
					return false;
				}
			} else if (!this.end_time.equals(other.end_time)) {
				return false;
			}

			if (this.images == null) {
				if (other.images != null) {
					return false;
				}
			} else if (!this.images.equals(other.images)) {
				return false;
			}

			if (this.start_time == null) {
				if (other.start_time != null) {
					return false;
				}
			} else if (!this.start_time.equals(other.start_time)) {
				return false;
			}

			if (this.stay_time == null) {
				if (other.stay_time != null) {
					return false;
				}
			} else if (!this.stay_time.equals(other.stay_time)) {
				return false;
			}
			returnVal = true;
		}

		return returnVal;
	}

	/**
	 * Uses the same field order as equals; each step multiplies the running value by 31 and adds
	 * the field's hash, or 0 for null. With all seven fields null the exact value is 961 times
	 * 31^5, which is 27512614111; that exceeds int range and wraps to 1742810335. Wraparound is
	 * ordinary int arithmetic and keeps the result deterministic.
	 */
	@Override
	public int hashCode() {


		int result = 0;
		if (this.advert_id == null) {
			result = 0;
		} else {
			result = this.advert_id.hashCode();
		}

		// 31*(31+h) equals the usual start of 1 followed by 31*1+h, then one more multiply before
		// the next field is added.
		result = 31 * (31 + result);
		if (this.advert_name != null) {
			result += this.advert_name.hashCode();
		}

		result = 31 * result;
		if (this.advert_url != null) {
			result += this.advert_url.hashCode();
		}

		result = 31 * result;
		if (this.end_time != null) {
			result += this.end_time.hashCode();
		}

		result = 31 * result;
		if (this.images != null) {
			result += this.images.hashCode();
		}

		result = 31 * result;
		if (this.start_time != null) {
			result += this.start_time.hashCode();
		}

		result = 31 * result;
		if (this.stay_time != null) {
			result += this.stay_time.hashCode();
		}
		return result;
	}
}
