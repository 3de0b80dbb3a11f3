package com.welrolio.groupurchasing.entity;

import java.io.Serializable;

/**
 * There is no equals or hashCode, so two instances holding the same values are still unequal.
 */
public class CommentUploadImg implements Serializable {

	/**
	 * Field serialVersionUID
	 */
	private static final long serialVersionUID = -7106766062784701095L;

	/**
	 * Kept as a String, not a boolean, so any flag value arrives as text.
	 */
	private String is_handle;

	private String img_id;

	private String path;

	/**
	 * @return the is_handle
	 */
	public String getIs_handle() {
		return is_handle;
	}

	/**
	 * @param is_handle
	 *            the is_handle to set
	 */
	public void setIs_handle(String is_handle) {
		this.is_handle = is_handle;
	}

	/**
	 * @return the img_id
	 */
	public String getImg_id() {
		return img_id;
	}

	/**
	 * @param img_id
	 *            the img_id to set
	 */
	public void setImg_id(String img_id) {
		this.img_id = img_id;
	}

	/**
	 * @return the path
	 */
	public String getPath() {
		return path;
	}

	/**
	 * @param path
	 *            the path to set
	 */
	public void setPath(String path) {
		this.path = path;
	}

}
