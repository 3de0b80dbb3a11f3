/*
 * Serializable summary of a shop for a nearby-merchant listing: branch info, a check flag, image
 * strings, hotel offers, a branch id, an address id and a small image. equals and hashCode cover
 * six of these fields, in alphabetical order. small_image is left out of both, and out of toString
 * as well.
 */
package com.welrolio.groupurchasing.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 店铺展示的简单信息，查找附近商户消息 
 */
public class ShopSimpleInfo implements Serializable {
	private static final long	serialVersionUID	= 1L;

	/**
	 * Compared through BrachInfo.equals; without an override there, two separately built but
	 * identical infos are unequal.
	 */
	private BrachInfo						info;
	private String 						is_check;
	/**
	 * Image strings are compared in order, so ["a","b"] and ["b","a"] make two otherwise equal
	 * shops unequal.
	 */
	private List<String>    images;
	private List<HotelOffer> hotel_offer;
	private String 							fd_id;
	private String 							address_id;
	/**
	 * small_image is not part of equals, hashCode or toString, so two shops that differ only in
	 * this image compare equal.
	 */
	private String small_image;

	public String getSmall_image() {
		return small_image;
	}

	public void setSmall_image(String small_image) {
		this.small_image = small_image;
	}

	public BrachInfo getInfo() {
		return info;
	}

	public void setInfo(BrachInfo info) {
		this.info = info;
	}

	public String getIs_check() {
		return is_check;
	}

	public void setIs_check(String is_check) {
		this.is_check = is_check;
	}

	public List<String> getImages() {
		return images;
	}

	public void setImages(List<String> images) {
		this.images = images;
	}

	public List<HotelOffer> getHotel_offer() {
		return hotel_offer;
	}

	public void setHotel_offer(List<HotelOffer> hotel_offer) {
		this.hotel_offer = hotel_offer;
	}

	public String getFd_id() {
		return fd_id;
	}

	public void setFd_id(String fd_id) {
		this.fd_id = fd_id;
	}

	public String getAddress_id() {
		return address_id;
	}

	public void setAddress_id(String address_id) {
		this.address_id = address_id;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// The order is address_id, fd_id, hotel_offer, images, info, is_check; it must keep
		// covering the same fields equals does, or equal objects could hash differently.
		result = prime * result
				+ ((address_id == null) ? 0 : address_id.hashCode());
		result = prime * result + ((fd_id == null) ? 0 : fd_id.hashCode());
		result = prime * result
				+ ((hotel_offer == null) ? 0 : hotel_offer.hashCode());
		result = prime * result + ((images == null) ? 0 : images.hashCode());
		result = prime * result + ((info == null) ? 0 : info.hashCode());
		result = prime * result + ((is_check == null) ? 0 : is_check.hashCode());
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
		// Exact class match, so a subclass instance is never equal to a ShopSimpleInfo.
		if (getClass() != obj.getClass()) {
			return false;
		}
		ShopSimpleInfo other = (ShopSimpleInfo) obj;
		if (address_id == null) {
			if (other.address_id != null) {
				return false;
			}
		} else if (!address_id.equals(other.address_id)) {
			return false;
		}
		if (fd_id == null) {
			if (other.fd_id != null) {
				return false;
			}
		} else if (!fd_id.equals(other.fd_id)) {
			return false;
		}
		// Hotel offers are compared pairwise through HotelOffer.equals, in list order.
		if (hotel_offer == null) {
			if (other.hotel_offer != null) {
				return false;
			}
		} else if (!hotel_offer.equals(other.hotel_offer)) {
			return false;
		}
		if (images == null) {
			if (other.images != null) {
				return false;
			}
		} else if (!images.equals(other.images)) {
			return false;
		}
		if (info == null) {
			if (other.info != null) {
				return false;
			}
		} else if (!info.equals(other.info)) {
			return false;
		}
		if (is_check == null) {
			if (other.is_check != null) {
				return false;
			}
		} else if (!is_check.equals(other.is_check)) {
			return false;
		}
		return true;
	}

	@Override
	public String toString() {
		// The printed form leaves out small_image.
		return "ShopSimpleInfo [info=" + info + ", is_check=" + is_check
				+ ", images=" + images + ", hotel_offer=" + hotel_offer
				+ ", fd_id=" + fd_id + ", address_id=" + address_id + "]";
	}

	

}// END CLASS
