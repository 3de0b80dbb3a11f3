/*
 * Represents a third-level category item with id, name, nickname, count, subtitle, a selection
 * flag, and its parent's id and name, all settable. hashCode and equals cover all eight fields,
 * including isSelected, so flipping the selection changes both equality and hash. An item held in
 * a HashSet or used as a HashMap key must not have setSelected called on it while stored.
 */
package com.welrolio.groupurchasing.vo.updatedata;

import java.io.Serializable;

/**
 * 三级分类
 *
 */
public class FinalCategory implements Serializable{
	
	private static final long serialVersionUID = 1L;

	private String childcategory_id;
	
	private String childcategory_name;
	
	private String nickName;
	
	private String count;//数量
	
	private String subTitle;//副标题
	
	/** 冗余子列表中被选中数据 */
	private boolean isSelected;
	
	private String parentId;
	
	private String parentName;

	/**
	 * Leaves every String field null and isSelected false.
	 */
	public FinalCategory() {
	}
	
	/**
	 * Maps id and name onto childcategory_id and childcategory_name, followed by the remaining
	 * fields in declaration order.
	 */
	public FinalCategory(String id, String name, String nickName,
			String count, String subTitle, boolean isSelected, String parentId,
			String parentName) {
		super();
		this.childcategory_id = id;
		this.childcategory_name = name;
		this.nickName = nickName;
		this.count = count;
		this.subTitle = subTitle;
		this.isSelected = isSelected;
		this.parentId = parentId;
		this.parentName = parentName;
	}

	public String getChildcategory_id() {
		return childcategory_id;
	}

	public void setChildcategory_id(String childcategory_id) {
		this.childcategory_id = childcategory_id;
	}

	public String getChildcategory_name() {
		return childcategory_name;
	}

	public void setChildcategory_name(String childcategory_name) {
		this.childcategory_name = childcategory_name;
	}

	public String getNickName() {
		return nickName;
	}

	public String getCount() {
		return count;
	}

	public String getSubTitle() {
		return subTitle;
	}

	public boolean isSelected() {
		return isSelected;
	}

	public String getParentId() {
		return parentId;
	}

	public String getParentName() {
		return parentName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public void setSubTitle(String subTitle) {
		this.subTitle = subTitle;
	}

	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}

	public void setParentName(String parentName) {
		this.parentName = parentName;
	}

	@Override
	public int hashCode() {
		// Folds the fields in the order count, id, isSelected, name, nickName, parentId,
		// parentName, subTitle, counting each null as 0; reordering them changes the hash values.
		final int prime = 31;
		int result = 1;
		result = prime * result + ((count == null) ? 0 : count.hashCode());
		result = prime * result
				+ ((childcategory_id == null) ? 0 : childcategory_id.hashCode());
		// 1231 and 1237 are the values Boolean.hashCode uses for true and false.
		result = prime * result + (isSelected ? 1231 : 1237);
		result = prime
				* result
				+ ((childcategory_name == null) ? 0 : childcategory_name
						.hashCode());
		result = prime * result
				+ ((nickName == null) ? 0 : nickName.hashCode());
		result = prime * result
				+ ((parentId == null) ? 0 : parentId.hashCode());
		result = prime * result
				+ ((parentName == null) ? 0 : parentName.hashCode());
		result = prime * result
				+ ((subTitle == null) ? 0 : subTitle.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Compares with getClass, so a subclass instance is never equal to a FinalCategory.
		if (getClass() != obj.getClass())
			return false;
		FinalCategory other = (FinalCategory) obj;
		if (count == null) {
			if (other.count != null)
				return false;
		} else if (!count.equals(other.count))
			return false;
		if (childcategory_id == null) {
			if (other.childcategory_id != null)
				return false;
		} else if (!childcategory_id.equals(other.childcategory_id))
			return false;
		// Two items with the same id differ once one is selected, so indexOf or contains with a
		// freshly built item must also match the selection state.
		if (isSelected != other.isSelected)
			return false;
		if (childcategory_name == null) {
			if (other.childcategory_name != null)
				return false;
		} else if (!childcategory_name.equals(other.childcategory_name))
			return false;
		if (nickName == null) {
			if (other.nickName != null)
				return false;
		} else if (!nickName.equals(other.nickName))
			return false;
		if (parentId == null) {
			if (other.parentId != null)
				return false;
		} else if (!parentId.equals(other.parentId))
			return false;
		if (parentName == null) {
			if (other.parentName != null)
				return false;
		} else if (!parentName.equals(other.parentName))
			return false;
		if (subTitle == null) {
			if (other.subTitle != null)
				return false;
		} else if (!subTitle.equals(other.subTitle))
			return false;
		return true;
	}

	/**
	 * Labels childcategory_id as "id" and childcategory_name as "name" in the output.
	 */
	@Override
	public String toString() {
		return "FinalCategory [id=" + childcategory_id + ", name="
				+ childcategory_name + ", nickName=" + nickName + ", count=" + count
				+ ", subTitle=" + subTitle + ", isSelected=" + isSelected
				+ ", parentId=" + parentId + ", parentName=" + parentName + "]";
	}
}
