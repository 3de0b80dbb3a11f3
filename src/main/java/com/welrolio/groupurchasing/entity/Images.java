/*
 * Pairs an image string with a width string; the image field is exposed as a URL through getUrl
 * and setUrl, and toString labels it url.
 */
package com.welrolio.groupurchasing.entity;

import java.io.Serializable;

public class Images implements Serializable{

	private static final long serialVersionUID = 1L;
	private String width;
	private String image;
	
	
	public Images() {
	}
	
	/**
	 * Either argument may be null; no check is made.
	 */
	public Images(String width, String image) {
		this.width = width;
		this.image = image;
	}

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
		// Equality and the hash both use image and then width, and null matches only null.
		Images other = (Images) obj;
		if (image == null) {
			if (other.image != null) {
				return false;
			}
		} else if (!image.equals(other.image)) {
			return false;
		}
		if (width == null) {
			if (other.width != null) {
				return false;
			}
		} else if (!width.equals(other.width)) {
			return false;
		}
		return true;
	}

	/**
	 * Returns the image field, the same field that setUrl writes.
	 */
	public String getUrl() {
		return image;
	}

	public String getWidth() {
		return width;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((image == null) ? 0 : image.hashCode());
		result = prime * result + ((width == null) ? 0 : width.hashCode());
		return result;
	}

	public void setUrl(String url) {
		this.image = url;
	}

	public void setWidth(String width) {
		this.width = width;
	}

	@Override
	public String toString() {
		return "Images [width=" + width + ", url=" + image + "]";
	}

}
