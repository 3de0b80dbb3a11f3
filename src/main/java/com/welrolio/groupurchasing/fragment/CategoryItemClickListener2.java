/*
 * Handles taps on the category list of a GroupbuyFragment2. It fetches the tapped row from the
 * fragment, reads an id and a name from either a Category or a SubCategory, and hands them to the
 * fragment's onCategorySelected.
 */
package com.welrolio.groupurchasing.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.welrolio.groupurchasing.utils.RecordUtils;
import com.welrolio.groupurchasing.vo.updatedata.Category;
import com.welrolio.groupurchasing.vo.updatedata.SubCategory;

final class CategoryItemClickListener2 implements AdapterView.OnItemClickListener
{
    
    
    CategoryItemClickListener2(final GroupbuyFragment2 fragment)
    {
        this.fragment = fragment;
    }
    
    @Override
    public final void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id)
    {
        
        // The row object comes from the fragment by position, not from the adapter view. A null
        // result, or an object of any other type, ends the handler with no effect.
        final Object category = this.fragment.getCategoryItem(position);
        if (category != null)
        {
            if (category instanceof Category)
            {
                Category cat = (Category) category;
                this.fragment.onCategorySelected(cat.getCategory_id(), cat.getCategory_name());
                // Only top-level categories picked on the list page record an event, and its label
                // embeds the category name; sub-category picks record nothing.
                if (this.fragment.isListPage)
                {
                    RecordUtils.onEvent(this.fragment.context, "列表页-分类选择（" + cat.getCategory_name() + "）");
                }
            }
            else if (category instanceof SubCategory)
            {
                SubCategory subCategory = (SubCategory) category;
                this.fragment.onCategorySelected(subCategory.getSubcategory_id(), subCategory.getSubcategory_name());
            }
        }
    }
    
    private GroupbuyFragment2 fragment;
}
