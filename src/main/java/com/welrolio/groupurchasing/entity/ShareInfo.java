package com.welrolio.groupurchasing.entity;

import java.io.Serializable;

/**
 * Holds body, url, img_url and title strings; url, img_url and title have setters.
 */
public class ShareInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Has only a getter, so it stays null unless filled from outside.
	 */
	private String body;
	private String url;
	private String img_url;
	private String title;

	public String getBody() {
		return body;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getImg_url() {
		return img_url;
	}

	public void setImg_url(String img_url) {
		this.img_url = img_url;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

}
