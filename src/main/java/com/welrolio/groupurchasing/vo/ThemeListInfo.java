/*
 * Wraps a list of ThemeList entries; unlike the other value classes here, it is not Serializable.
 */
package com.welrolio.groupurchasing.vo;

import java.util.ArrayList;

public class  ThemeListInfo {
	ArrayList<ThemeList> theme_list;
	public ArrayList<ThemeList> getTheme_list() {
		return theme_list;
	}
	public void setTheme_list(ArrayList<ThemeList> theme_list) {
		this.theme_list = theme_list;
	}
}
