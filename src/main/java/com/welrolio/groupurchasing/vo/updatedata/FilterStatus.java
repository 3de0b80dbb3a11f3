/*
 * Holds the current filter choices for category, district and sort, and can build them from a
 * category id. configCategoryInfo walks the category tree to find where an id sits. It records the
 * selected position, parent id and display name, and for top categories other than "0" also the
 * third-level list and index. init resets the category fields and then calls addDefault, so it
 * restores both category and district/sort state, while addDefault alone resets only the latter.
 */
package com.welrolio.groupurchasing.vo.updatedata;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

/**
 * 分类筛选过程中的状态类
 *
 */
public class FilterStatus implements Serializable{
	
	private static final long serialVersionUID = 1L;

	public int getShoppingPosition() {
		return shoppingPosition;
	}

	public void setShoppingPosition(int shoppingPosition) {
		this.shoppingPosition = shoppingPosition;
	}

	public List<FinalCategory> getShoppingList() {
		return shoppingList;
	}

	public void setShoppingList(List<FinalCategory> shoppingList) {
		this.shoppingList = shoppingList;
	}

	public String getParentCategoryId() {
		return parentCategoryId;
	}

	public void setParentCategoryId(String parentCategoryId) {
		this.parentCategoryId = parentCategoryId;
	}

	public String getSubway() {
		return subway;
	}

	public void setSubway(String subway) {
		this.subway = subway;
	}

	public int getCategoryPosition() {
		return categoryPosition;
	}

	public void setCategoryPosition(int categoryPosition) {
		this.categoryPosition = categoryPosition;
	}

	public String getCategoryId() {
		return categoryId;
	}

	public void setCategoryId(String categoryId) {
		this.categoryId = categoryId;
	}

	public String getCategoryName() {
		return categoryName;
	}

	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}

	public int getDistrictPosition() {
		return districtPosition;
	}

	public void setDistrictPosition(int districtPosition) {
		this.districtPosition = districtPosition;
	}

	public String getDistrictGroupId() {
		return districtGroupId;
	}

	public void setDistrictGroupId(String districtGroupId) {
		this.districtGroupId = districtGroupId;
	}

	public String getDistrictChildId() {
		return districtChildId;
	}

	public void setDistrictChildId(String districtChildId) {
		this.districtChildId = districtChildId;
	}

	public String getDistrictName() {
		return districtName;
	}

	public void setDistrictName(String districtName) {
		this.districtName = districtName;
	}

	public String getSortId() {
		return sortId;
	}

	public void setSortId(String sortId) {
		this.sortId = sortId;
	}

	//分类相关字段
	/** 商品分类 */
	private String categoryId;
	
	/** 分类名称 */
	private String categoryName;
	
	/** 分类选中的位置 */
	private int categoryPosition;
	
	//区域选择相关字段
	/** 商圈位置 */
	private int districtPosition;
	
	/** 父区域id */
	private String districtGroupId;
	
	/** 区域id */
	private String districtChildId;
	
	/** 区域或商圈名字 */
	private String districtName;
	
	/** 排序id */
	private String sortId;
	
	/**
	 * Under the "0" top category this is the matching second-level id, or "0" when "0" itself
	 * matched; under any other top category it is that top category's id.
	 */
	private String parentCategoryId;
	
	private String subway;
	
	/**
	 * Index of the match within shoppingList; set only when a third-level id under a top category
	 * other than "0" matched, and otherwise 0.
	 */
	private int shoppingPosition;//购物详情
	
	/**
	 * The matched subcategory's third-level list, kept by reference; it stays null when the match
	 * was under the "0" top category.
	 */
	private List<FinalCategory> shoppingList;
	
	/**
	 * Resets the category state to "0" with position 0, then applies the district and sort
	 * defaults; it returns this, so the result can be assigned or chained.
	 */
	public FilterStatus init(){
		this.categoryId = "0";
		this.parentCategoryId = "0";
		this.categoryName = "全部分类";
		this.categoryPosition = 0;
		addDefault();
		return this;
	}
	
	/**
	 * Leaves the category fields untouched; districtChildId, districtGroupId and subway become
	 * empty strings rather than null.
	 */
	public void addDefault(){
		this.sortId = "5";
		this.districtName = "全城";
		this.districtPosition = 0;
		this.districtChildId= "";
		this.districtGroupId="";
		this.subway = "";
	}
	
	/**
	 * Scans allCategories in order and returns at the first id match. Matches under the top
	 * category "0" use the subcategory index as position. Matches under any other top category use
	 * the size of the first category's subcategory list; for example, with 3 subcategories in the
	 * first category, every such match gets position 3. Matched results skip addDefault, so
	 * sortId, the district fields and subway stay null. The method expects every category it
	 * reaches to carry a subcategory list.
	 */
	public static FilterStatus configCategoryInfo(List<Category> allCategories, String childcategoryId){
		FilterStatus filterStatus = new FilterStatus();
		// Stored before the search; both fallback paths overwrite it with "0" through init.
		filterStatus.setCategoryId(childcategoryId);
        // TextUtils.isEmpty treats both null and the empty string as empty, so either goes
        // straight to the defaults.
        if(!TextUtils.isEmpty(childcategoryId)) {
            for (Category allCategoryInfo : allCategories) {
                if ("0".equals(allCategoryInfo.getCategory_id())) {
                    if (childcategoryId.equals(allCategoryInfo.getCategory_id())) {
                        filterStatus.setCategoryPosition(0);
                        filterStatus.setParentCategoryId(childcategoryId);
                        filterStatus.setCategoryName(allCategoryInfo.getCategory_name());
                        return filterStatus;
                    }

                    List<SubCategory> subCategories = allCategoryInfo.getSubcategory();
                    for (int i = 0; i < subCategories.size(); i++) {
                        SubCategory subCategoryInfo = subCategories.get(i);
                        if (childcategoryId.equals(subCategoryInfo.getSubcategory_id())) {
                            filterStatus.setCategoryPosition(i);
                            filterStatus.setParentCategoryId(childcategoryId);
                            filterStatus.setCategoryName(subCategoryInfo.getSubcategory_name());
                            return filterStatus;
                        }
                        List<FinalCategory> finalCategories = subCategoryInfo.getChildcategory();
                        // Child lists with zero or one entry are not searched, so an id found only
                        // in such a list falls through to the defaults.
                        if (finalCategories == null || finalCategories.size() <= 1) {
                            continue;
                        }
                        for (int j = 0; j < finalCategories.size(); j++) {
                            FinalCategory finalCategoryInfo = finalCategories.get(j);
                            if (childcategoryId.equals(finalCategoryInfo.getChildcategory_id())) {
                                // A third-level hit still records the parent subcategory's index
                                // i, because position tracks the second level in this branch.
                                filterStatus.setCategoryPosition(i);
                                filterStatus.setParentCategoryId(subCategoryInfo.getSubcategory_id());
                                filterStatus.setCategoryName(finalCategoryInfo.getChildcategory_name());
                                return filterStatus;
                            }
                        }
                    }
                } else {

                    // Always read from the first category, whichever category is being scanned, so
                    // every match outside "0" gets this same position.
                    int isShopping = allCategories.get(0).getSubcategory().size();

                    if (childcategoryId.equals(allCategoryInfo.getCategory_id())) {
                        filterStatus.setCategoryPosition(isShopping);
                        filterStatus.setParentCategoryId(allCategoryInfo.getCategory_id());
                        filterStatus.setCategoryName(allCategoryInfo.getCategory_name());
                        return filterStatus;
                    }
                    List<SubCategory> subCategories = allCategoryInfo.getSubcategory();
                    for (int i = 0; i < subCategories.size(); i++) {
                        SubCategory subCategoryInfo = subCategories.get(i);
                        if (childcategoryId.equals(subCategoryInfo.getSubcategory_id())) {
                            filterStatus.setCategoryPosition(isShopping);
                            filterStatus.setParentCategoryId(allCategoryInfo.getCategory_id());
                            filterStatus.setCategoryName(subCategoryInfo.getSubcategory_name());
                            List<FinalCategory> finalCategories = subCategoryInfo.getChildcategory();
                            filterStatus.setShoppingList(finalCategories);
                            return filterStatus;
                        }
                        List<FinalCategory> finalCategories = subCategoryInfo.getChildcategory();
                        if (finalCategories == null || finalCategories.size() <= 1) {
                            continue;
                        }
                        for (int j = 0; j < finalCategories.size(); j++) {
                            FinalCategory finalCategoryInfo = finalCategories.get(j);
                            if (childcategoryId.equals(finalCategoryInfo.getChildcategory_id())) {
                                filterStatus.setCategoryPosition(isShopping);
                                filterStatus.setParentCategoryId(allCategoryInfo.getCategory_id());
                                // The display name is the subcategory's, not the third-level
                                // item's, unlike the "0" branch; the item itself is identified by
                                // shoppingList and shoppingPosition.
                                filterStatus.setCategoryName(subCategoryInfo.getSubcategory_name());
                                filterStatus.setShoppingList(finalCategories);
                                filterStatus.setShoppingPosition(j);
                                return filterStatus;
                            }
                        }
                    }
                }
            }
            // id not found in any category: fall back to defaults
            filterStatus = filterStatus.init();
        }else {
            // A null or empty id leads init to replace the stored id with "0" and fill the
            // defaults on the same object.
            filterStatus = filterStatus.init();
        }
		return filterStatus;
	}
}
