/*
 * Holds launch settings: more_show, red_show and webtime strings, an index_theme and a list of
 * advert items. index_theme and advertinfo have only getters, so they can be read but not replaced
 * through this class; the three strings are settable.
 */
package com.welrolio.groupurchasing.entity;

import java.io.Serializable;
import java.util.List;

public class LauchConfiguration implements Serializable {
	private static final long serialVersionUID = 1L;

	private String more_show;
	private String red_show;
	private ActivitiesTheme index_theme;
	private List<AdvertinfoItem> advertinfo;
	private String webtime;

	public String getMore_show() {
		return more_show;
	}

	public void setMore_show(String more_show) {
		this.more_show = more_show;
	}

	public String getRed_show() {
		return red_show;
	}

	public void setRed_show(String red_show) {
		this.red_show = red_show;
	}

	public ActivitiesTheme getIndex_theme() {
		return index_theme;
	}

	public List<AdvertinfoItem> getAdvertinfo() {
		return advertinfo;
	}

	public String getWebtime() {
		return webtime;
	}

	public void setWebtime(String webtime) {
		this.webtime = webtime;
	}

}
