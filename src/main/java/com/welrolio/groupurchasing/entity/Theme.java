/*
 * Describes one theme: an id, a large image, a title and its list of ThemeGoodDetail entries. It
 * is not Serializable, unlike several sibling entities, and its fields are package-private, so
 * classes in the same package can read them directly without the getters.
 */
package com.welrolio.groupurchasing.entity;

import java.util.List;

public class Theme {
	String theme_id;
	String img_big;
	String title;
	List<ThemeGoodDetail> goods_list;

	public String getTheme_id() {
		return theme_id;
	}

	public void setTheme_id(String theme_id) {
		this.theme_id = theme_id;
	}

	public String getImg_big() {
		return img_big;
	}

	public void setImg_big(String img_big) {
		this.img_big = img_big;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public List<ThemeGoodDetail> getGoods_list() {
		return goods_list;
	}

	public void setGoods_list(List<ThemeGoodDetail> goods_list) {
		this.goods_list = goods_list;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;

		Theme theme = (Theme) o;

		// Compares through the getters. The goods lists match only when List.equals finds equal
		// elements in the same order, and it judges each element with ThemeGoodDetail.equals.
		if (getTheme_id() != null ? !getTheme_id().equals(theme.getTheme_id()) : theme.getTheme_id() != null)
			return false;
		if (getImg_big() != null ? !getImg_big().equals(theme.getImg_big()) : theme.getImg_big() != null)
			return false;
		if (getTitle() != null ? !getTitle().equals(theme.getTitle()) : theme.getTitle() != null)
			return false;
		return !(getGoods_list() != null ? !getGoods_list().equals(theme.getGoods_list()) : theme.getGoods_list() != null);
	}

	@Override
	public int hashCode() {
		// Folds the same four values as equals. An empty goods list hashes to 1 and a null one to
		// 0, so those two cases give different hashes.
		int result = getTheme_id() != null ? getTheme_id().hashCode() : 0;
		result = 31 * result + (getImg_big() != null ? getImg_big().hashCode() : 0);
		result = 31 * result + (getTitle() != null ? getTitle().hashCode() : 0);
		result = 31 * result + (getGoods_list() != null ? getGoods_list().hashCode() : 0);
		return result;
	}
}
