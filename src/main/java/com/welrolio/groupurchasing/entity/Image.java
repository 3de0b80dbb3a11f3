/*
 * Describes one picture by an image string plus width and height strings, with equals and hashCode
 * computed from all three fields.
 */
package com.welrolio.groupurchasing.entity;

import java.io.Serializable;

public class Image implements Serializable{

	/**
	 * A fixed version of 1L; changing it stops Image objects serialized earlier from
	 * deserializing.
	 */
	private static final long serialVersionUID = 1L;
	private String width;
	private String height;
	private String image;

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
		// Fields are compared in the order height, image, width; the first mismatch returns false,
		// and null matches only null.
		Image other = (Image) obj;
		if (height == null) {
			if (other.height != null) {
				return false;
			}
		} else if (!height.equals(other.height)) {
			return false;
		}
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

	public String getHeight() {
		return height;
	}

	public String getImage() {
		return image;
	}

	public String getWidth() {
		return width;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Covers the same three fields as equals, with nulls hashing as 0, so equal images share a
		// hash code.
		result = prime * result + ((height == null) ? 0 : height.hashCode());
		result = prime * result + ((image == null) ? 0 : image.hashCode());
		result = prime * result + ((width == null) ? 0 : width.hashCode());
		return result;
	}

	public void setHeight(String height) {
		this.height = height;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public void setWidth(String width) {
		this.width = width;
	}

	@Override
	public String toString() {
		return "Image [width=" + width + ", height=" + height + ", image="
				+ image + "]";
	}
	
}
