/*
 * Holds one category for the category home page: parent and own IDs, full and short names, image,
 * link, a type code, flags and a list of subcategories. Two Gson annotations bind camelCase fields
 * to snake_case JSON keys. Equality, hashing and the text form all cover the same twelve instance
 * fields, so beans holding identical data compare equal and hash alike.
 */
package com.welrolio.groupurchasing.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 分类首页显示分类实体类
 */

public class CategoryBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private int cate_fid;// 父分类ID
	/**
	 * Kept as a String, so the 2/1 flag must be tested as text, e.g. "2".equals(getSecond_cate()),
	 * not compared as a number.
	 */
	private String second_cate;// 是否有二级分类（2有二级分类，1无二级分类）
	private int is_shopping;// int 是否商家小店分类 0 否 1 是
	private int cate_id;// 分类ID
	private String cate_name;// 分类名称
	private String re_name;// 分类短名称
	private String img_url;// 分类图
	private int cate_type;// int 分类类型:0订单列表 1订单列表带编码 2电影订单列表3独立订单列表
	private String jumpurl;// 打开链接
	/**
	 * A null list and an empty list are not interchangeable here: equals treats them as different
	 * and hashCode gives null 0.
	 */
	private List<CategorySub> sub_cate;// 分类子分类
	/**
	 * The annotation makes Gson use the JSON key is_hot for this camelCase field; under Gson's
	 * default naming the key would otherwise have to be isHot.
	 */
	@SerializedName("is_hot")
	private String isHot;
	@SerializedName("font_color")
	private String fontColor;
	
	public int getIs_shopping() {
		return is_shopping;
	}
	public void setIs_shopping(int is_shopping) {
		this.is_shopping = is_shopping;
	}
	
	public String getSecond_cate() {
		return second_cate;
	}

	public void setSecond_cate(String second_cate) {
		this.second_cate = second_cate;
	}

	public int getCate_id() {
		return cate_id;
	}
	public void setCate_id(int cate_id) {
		this.cate_id = cate_id;
	}
	public String getCate_name() {
		return cate_name;
	}
	public void setCate_name(String cate_name) {
		this.cate_name = cate_name;
	}
	public String getRe_name() {
		return re_name;
	}
	public void setRe_name(String re_name) {
		this.re_name = re_name;
	}
	public String getImg_url() {
		return img_url;
	}
	public void setImg_url(String img_url) {
		this.img_url = img_url;
	}
	public int getCate_type() {
		return cate_type;
	}
	public void setCate_type(int cate_type) {
		this.cate_type = cate_type;
	}
	public List<CategorySub> getSub_cate() {
		return sub_cate;
	}
	public void setSub_cate(List<CategorySub> sub_cate) {
		this.sub_cate = sub_cate;
	}
	
	public String getJumpurl() {
		return jumpurl;
	}
	public void setJumpurl(String jumpurl) {
		this.jumpurl = jumpurl;
	}
	public int getCate_fid() {
		return cate_fid;
	}
	public void setCate_fid(int cate_fid) {
		this.cate_fid = cate_fid;
	}
	public String getIsHot() {
		return isHot;
	}
	public void setIsHot(String isHot) {
		this.isHot = isHot;
	}
	public String getFontColor() {
		return fontColor;
	}
	public void setFontColor(String fontColor) {
		this.fontColor = fontColor;
	}
	
	/**
	 * Only another instance of exactly this runtime class can match; the four ints are compared
	 * directly and every reference field null-safely.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;

		CategoryBean that = (CategoryBean) o;

		// Each negated ternary is true when both values are null or equals says they match. A null
		// on one side only makes the whole result false. sub_cate uses List.equals, so subcategory
		// order matters too.
		return is_shopping == that.is_shopping &&
			   cate_id == that.cate_id &&
			   cate_fid == that.cate_fid &&
			   cate_type == that.cate_type &&
			   !(second_cate != null ? !second_cate.equals(that.second_cate) : that.second_cate != null) &&
			   !(cate_name != null ? !cate_name.equals(that.cate_name) : that.cate_name != null) &&
			   !(re_name != null ? !re_name.equals(that.re_name) : that.re_name != null) &&
			   !(img_url != null ? !img_url.equals(that.img_url) : that.img_url != null) &&
			   !(jumpurl != null ? !jumpurl.equals(that.jumpurl) : that.jumpurl != null) &&
			   !(sub_cate != null ? !sub_cate.equals(that.sub_cate) : that.sub_cate != null) &&
			   !(isHot != null ? !isHot.equals(that.isHot) : that.isHot != null) &&
			   !(fontColor != null ? !fontColor.equals(that.fontColor) : that.fontColor != null);

	}

	/**
	 * Folds in the same twelve fields as equals, multiplying by 31 before each addition and using
	 * 0 for null. For a bean whose fields are all zero or null, every step is 31 * 0 + 0, so the
	 * result is 0.
	 */
	@Override
	public int hashCode() {
		int result = second_cate != null ? second_cate.hashCode() : 0;
		result = 31 * result + is_shopping;
		result = 31 * result + cate_id;
		result = 31 * result + cate_fid;
		result = 31 * result + (cate_name != null ? cate_name.hashCode() : 0);
		result = 31 * result + (re_name != null ? re_name.hashCode() : 0);
		result = 31 * result + (img_url != null ? img_url.hashCode() : 0);
		result = 31 * result + cate_type;
		result = 31 * result + (jumpurl != null ? jumpurl.hashCode() : 0);
		result = 31 * result + (sub_cate != null ? sub_cate.hashCode() : 0);
		result = 31 * result + (isHot != null ? isHot.hashCode() : 0);
		result = 31 * result + (fontColor != null ? fontColor.hashCode() : 0);
		return result;
	}

	/**
	 * A null String field prints as 'null' inside quotes, which looks the same as the text null;
	 * the ints and the list are printed without quotes.
	 */
	@Override
	public String toString() {
		return "CategoryBean{" +
				"cate_fid=" + cate_fid +
				", second_cate='" + second_cate + '\'' +
				", is_shopping=" + is_shopping +
				", cate_id=" + cate_id +
				", cate_name='" + cate_name + '\'' +
				", re_name='" + re_name + '\'' +
				", img_url='" + img_url + '\'' +
				", cate_type=" + cate_type +
				", jumpurl='" + jumpurl + '\'' +
				", sub_cate=" + sub_cate +
				", isHot='" + isHot + '\'' +
				", fontColor='" + fontColor + '\'' +
				'}';
	}
}
