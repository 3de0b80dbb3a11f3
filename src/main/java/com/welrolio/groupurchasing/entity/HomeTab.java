/*
 * Holds one home tab entry as four strings (name, image, width and height) that are set and read
 * through plain accessors. equals and hashCode both use all four fields, and a null field matches
 * only null, so tabs with the same values are interchangeable in list comparisons such as the
 * bottomNav check in HomeTabInfo.
 */
package com.welrolio.groupurchasing.entity;

import java.io.Serializable;

public class HomeTab implements Serializable {

	/**
	 * A fixed stream version for Java serialization: changing it makes tabs serialized earlier
	 * fail to deserialize.
	 */
	private static final long serialVersionUID = -3494111643407173598L;

	/**
	 * Width and height are kept as strings, so no parsing or range check happens here.
	 */
	private String height;
	private String image;
	private String name;
	private String width;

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
		HomeTab other = (HomeTab) obj;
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
		if (name == null) {
			if (other.name != null) {
				return false;
			}
		} else if (!name.equals(other.name)) {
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

	public String getName() {
		return name;
	}

	public String getWidth() {
		return width;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Folds in each field with the usual multiply-by-31 pattern, mapping null to 0, over the
		// same fields equals compares, so equal tabs always hash alike.
		result = prime * result + ((height == null) ? 0 : height.hashCode());
		result = prime * result + ((image == null) ? 0 : image.hashCode());
		result = prime * result + ((name == null) ? 0 : name.hashCode());
		result = prime * result + ((width == null) ? 0 : width.hashCode());
		return result;
	}

	public void setHeight(String height) {
		this.height = height;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setWidth(String width) {
		this.width = width;
	}

	@Override
	public String toString() {
		// Field order here is name, image, width, height, which differs from the declaration
		// order.
		return "HomeTab [name=" + name + ", image=" + image + ", width="
				+ width + ", height=" + height + "]";
	}

}
