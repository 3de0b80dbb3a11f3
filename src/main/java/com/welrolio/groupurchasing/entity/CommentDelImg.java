/*
 * Carries the outcome of deleting one comment image: its ID, a status flag and the image path. All
 * three are plain strings passed through accessors.
 */
package com.welrolio.groupurchasing.entity;

import java.io.Serializable;

/**
 * 删除评论图片
 */
public class CommentDelImg implements Serializable {

	private static final long serialVersionUID = 7739475973208460216L;
	private String img_id;// 图片ID
	/**
	 * Kept as text, so callers compare it with the strings "0" and "1". Any other value, or null,
	 * falls into neither case.
	 */
	private String is_handle;// 是否处理成功（0-成功；1-失败）
	private String path;// 删除图片的地址
	
	public String getImg_id() {
		return img_id;
	}
	public String getIs_handle() {
		return is_handle;
	}
	public String getPath() {
		return path;
	}
	public void setImg_id(String img_id) {
		this.img_id = img_id;
	}
	public void setIs_handle(String is_handle) {
		this.is_handle = is_handle;
	}
	public void setPath(String path) {
		this.path = path;
	}
}
