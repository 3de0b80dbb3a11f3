/*
 * A serializable value object for one goods item: an id, an image string, an int inventory count,
 * a list of string lists, and a list of maps from String keys to the inner SpecificationInfo.
 * SpecificationInfo holds five String fields with its own equals and hashCode, which the outer
 * equality reaches through List and Map equality. Both classes use null-safe field-by-field equals
 * and a 31-based hash over the same fields.
 */
package com.welrolio.groupurchasing.entity;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

//商品活动规格Entity
public class GoodsSpecificationEntity implements Serializable{
	private String goods_id;
	private String image;
	/**
	 * Primitive int, so it defaults to 0, cannot be null and enters the hash directly as its
	 * value.
	 */
	private int inventory;
	private List<List<String>> spec_list;
	/**
	 * Map equality ignores entry order but list equality does not. Two entities match only when
	 * their maps appear in the same list order and each map pairs equal keys with equal
	 * SpecificationInfo values.
	 */
	private List<Map<String, SpecificationInfo>> title_to_inventory;

	public String getGoods_id() {
		return goods_id;
	}

	public void setGoods_id(String goods_id) {
		this.goods_id = goods_id;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public int getInventory() {
		return inventory;
	}

	public void setInventory(int inventory) {
		this.inventory = inventory;
	}

	public List<List<String>> getSpec_list() {
		return spec_list;
	}

	public void setSpec_list(List<List<String>> spec_list) {
		this.spec_list = spec_list;
	}

	public List<Map<String, SpecificationInfo>> getTitle_to_inventory() {
		return title_to_inventory;
	}

	public void setTitle_to_inventory(List<Map<String, SpecificationInfo>> title_to_inventory) {
		this.title_to_inventory = title_to_inventory;
	}

	@Override
	public String toString() {
		return "GoodsSpecificationEntity{" + "goods_id='" + goods_id + '\'' + ", image='" + image + '\'' + ", inventory=" + inventory + ", spec_list="
				+ spec_list + ", title_to_inventory=" + title_to_inventory + '}';
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;

		GoodsSpecificationEntity that = (GoodsSpecificationEntity) o;

		// Compares the primitive first, then each reference field with a null-safe ternary: equals
		// decides when the field is non-null, and otherwise the other side must also be null.
		if (inventory != that.inventory) return false;
		if (goods_id != null ? !goods_id.equals(that.goods_id) : that.goods_id != null) return false;
		if (image != null ? !image.equals(that.image) : that.image != null) return false;
		if (spec_list != null ? !spec_list.equals(that.spec_list) : that.spec_list != null) return false;
		// The double negation folds the last check into the return value, which is true only when
		// title_to_inventory also matches.
		return !(title_to_inventory != null ? !title_to_inventory.equals(that.title_to_inventory) : that.title_to_inventory != null);

	}

	@Override
	public int hashCode() {
		// Seeds the hash with goods_id's hash, or 0, rather than 1. For example, all references
		// null with inventory 5 gives 0, then 0, then 31*0+5 = 5, then 155, then 4805.
		int result = goods_id != null ? goods_id.hashCode() : 0;
		result = 31 * result + (image != null ? image.hashCode() : 0);
		result = 31 * result + inventory;
		result = 31 * result + (spec_list != null ? spec_list.hashCode() : 0);
		result = 31 * result + (title_to_inventory != null ? title_to_inventory.hashCode() : 0);
		return result;
	}

	/**
	 * Non-static inner class, so every SpecificationInfo is bound to an enclosing
	 * GoodsSpecificationEntity and is created as outer.new SpecificationInfo(). Serializing one
	 * also writes that enclosing instance.
	 */
	public class SpecificationInfo implements Serializable{
		/**
		 * All five fields are Strings, compared as exact text in equals and hashed with
		 * String.hashCode.
		 */
		private String max_bought;
		private String min_per_user;
		private String max_per_user;
		private String sub_goods_id;
		private String pic_path;

		public String getPic_path() {
			return pic_path;
		}

		public void setPic_path(String pic_path) {
			this.pic_path = pic_path;
		}

		public String getMax_bought() {
			return max_bought;
		}

		public void setMax_bought(String max_bought) {
			this.max_bought = max_bought;
		}

		public String getMax_per_user() {
			return max_per_user;
		}

		public void setMax_per_user(String max_per_user) {
			this.max_per_user = max_per_user;
		}

		public String getMin_per_user() {
			return min_per_user;
		}

		public void setMin_per_user(String min_per_user) {
			this.min_per_user = min_per_user;
		}

		public String getSub_goods_id() {
			return sub_goods_id;
		}

		public void setSub_goods_id(String sub_goods_id) {
			this.sub_goods_id = sub_goods_id;
		}

		@Override
		public String toString() {
			return "SpecificationInfo{" + "max_bought='" + max_bought + '\'' + ", min_per_user='" + min_per_user + '\'' + ", max_per_user='"
					+ max_per_user + '\'' + ", sub_goods_id='" + sub_goods_id + '\'' + ", pic_path='" + pic_path + '\'' + '}';
		}

		@Override
		public boolean equals(Object o) {
			// Same null-safe pattern as the outer equals, and the getClass check means a subclass
			// instance never matches.
			if (this == o) return true;
			if (o == null || getClass() != o.getClass()) return false;

			SpecificationInfo that = (SpecificationInfo) o;

			if (max_bought != null ? !max_bought.equals(that.max_bought) : that.max_bought != null) return false;
			if (min_per_user != null ? !min_per_user.equals(that.min_per_user) : that.min_per_user != null) return false;
			if (max_per_user != null ? !max_per_user.equals(that.max_per_user) : that.max_per_user != null) return false;
			if (sub_goods_id != null ? !sub_goods_id.equals(that.sub_goods_id) : that.sub_goods_id != null) return false;
			return !(pic_path != null ? !pic_path.equals(that.pic_path) : that.pic_path != null);

		}

		@Override
		public int hashCode() {
			// Same 31-based chain as the outer class, seeded with max_bought's hash or 0; with all
			// five fields null the result is 0.
			int result = max_bought != null ? max_bought.hashCode() : 0;
			result = 31 * result + (min_per_user != null ? min_per_user.hashCode() : 0);
			result = 31 * result + (max_per_user != null ? max_per_user.hashCode() : 0);
			result = 31 * result + (sub_goods_id != null ? sub_goods_id.hashCode() : 0);
			result = 31 * result + (pic_path != null ? pic_path.hashCode() : 0);
			return result;
		}
	}
}
