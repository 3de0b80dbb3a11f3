/*
 * Wraps a category update whose data nests as UpdateData → Categories → List<Category>. The nested
 * Categories is a different class from vo.Categories despite the shared name. Reaching the list
 * takes getUpdate_data().getCategories().getCategory(), and each step can return whatever object
 * is stored.
 */
package com.welrolio.groupurchasing.vo.updatedata;

import java.io.Serializable;
import java.util.List;

/**
 * 分类更新（update_type为1）
 */
public class CateUpdate implements Serializable {

    private static final long serialVersionUID = 1L;

    private String update_type;

    private UpdateData update_data;

    public UpdateData getUpdate_data() {
        return update_data;
    }

    public static class UpdateData implements Serializable {

        private static final long serialVersionUID = 1L;

        private Categories categories;

        public Categories getCategories() {
            return categories;
        }
    }

    public static class Categories implements Serializable {

        private static final long serialVersionUID = 1L;

        private List<Category> category;

        public List<Category> getCategory() {
            return category;
        }
    }
}
