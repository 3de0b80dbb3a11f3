/*
 * Binds up to eight categories to rows that show each category's name and picture. The list is
 * kept by reference, not copied. Each row's picture is set in layers: a default drawable, then a
 * local drawable looked up by category id if one exists, then a remote image from the category's
 * URL through the shared bitmap loader and display config.
 */
package com.welrolio.groupurchasing.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melnodex.bitmap.BitmapDisplayConfig;
import com.melnodex.utils.BitmapUtils;
import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.entity.CategoryBean;
import com.welrolio.groupurchasing.utils.ConstantValues;

import java.util.ArrayList;
import java.util.List;

public class HomeCategoryAdapter extends BaseAdapter {
    private List<CategoryBean> categories;

    private BitmapUtils bitmapUtils = null;

    private BitmapDisplayConfig displayConfig;

    private LayoutInflater inflater;

    public HomeCategoryAdapter(Context context, List<CategoryBean> categories,
                               BitmapUtils bitmapUtils, BitmapDisplayConfig displayConfig) {
        inflater = LayoutInflater.from(context);
        this.categories = categories;
        this.bitmapUtils = bitmapUtils;
        this.displayConfig = displayConfig;
    }

    public final ArrayList<CategoryBean> getCategories() {
        // The cast throws ClassCastException unless the stored list is an ArrayList.
        return (ArrayList<CategoryBean>) categories;
    }

    @Override
    public int getCount() {

        // Caps the row count at eight: twelve categories give 8 rows and three give 3. A null list
        // gives 0 rows.
        return categories == null ? 0 : Math.min(8, categories.size());
    }

    @Override
    public Object getItem(int position) {

        // There is no null check, so this relies on getCount returning 0 for a null list.
        return categories.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FilmHolder holder;
        // Inflates and caches child views only for new rows. Recycled rows reuse the holder stored
        // in the tag.
        if (convertView == null) {

            holder = new FilmHolder();

            convertView = inflater.inflate(R.layout.home_category_item, null);
            holder.titleText = (TextView) convertView.findViewById(R.id.home_category_title);

            holder.poster = (ImageView) convertView.findViewById(R.id.home_category_poster);

            convertView.setTag(holder);
        } else {
            holder = (FilmHolder) convertView.getTag();
        }

        if (categories != null && categories.size() > 0) {
            CategoryBean category = categories.get(position);
            if (category != null && !TextUtils.isEmpty(category.getCate_name())) {
                holder.titleText.setText(category.getCate_name());
            } else {
                // Clears the title so a recycled row doesn't keep the previous category's name.
                holder.titleText.setText("");
            }
            // Resets the picture first because a recycled row may still show another category's
            // image.
            holder.poster.setImageResource(R.drawable.home_category_default);
            if (category != null && ConstantValues.HOME_LOCAL.containsKey(category.getCate_id())) {
                holder.poster.setImageResource(ConstantValues.HOME_LOCAL.get(category
                        .getCate_id()));
                // displayConfig is one object shared by every row, so this loading drawable stays
                // set for later rows until another local image replaces it.
                displayConfig.setLoadingDrawable(holder.poster.getDrawable());
            }

            if (category != null && !TextUtils.isEmpty(category.getImg_url())) {
                bitmapUtils.display(holder.poster, category.getImg_url(), displayConfig);
            }

        }

        return convertView;
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        // Null observers are ignored rather than passed to the superclass.
        if (observer != null) {
            super.unregisterDataSetObserver(observer);
        }
    }
}
