/*
 * Wraps a list of Theme entries. Equality and hash come straight from that list, so two wrappers
 * are equal when their lists hold equal themes in the same order, and both are equal when both
 * lists are null.
 */
package com.welrolio.groupurchasing.entity;

import java.util.List;

public class ThemeList {
	List<Theme> theme_list;

	public List<Theme> getTheme_list() {
		return theme_list;
	}

	public void setTheme_list(List<Theme> theme_list) {
		this.theme_list = theme_list;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;

		ThemeList themeList = (ThemeList) o;

		return !(getTheme_list() != null ? !getTheme_list().equals(themeList.getTheme_list()) : themeList.getTheme_list() != null);
	}

	@Override
	public int hashCode() {
		return getTheme_list() != null ? getTheme_list().hashCode() : 0;
	}
}
