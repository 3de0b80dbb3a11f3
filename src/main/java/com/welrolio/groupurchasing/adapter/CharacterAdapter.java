/*
 * Shows each CategoryBean in the list as a row with an image loaded from the entry's image URL and
 * the entry's name; rows come from the list_item_courier layout and are reused when the list hands
 * back an older row.
 */
package com.welrolio.groupurchasing.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.entity.CategoryBean;
import com.welrolio.groupurchasing.utils.BitmapDisplayConfigUtils;
import com.welrolio.groupurchasing.utils.PictureUtils;

import java.util.List;

/**
 * @Description 商家分类Adapter
 */
public class CharacterAdapter extends BaseAdapter {

    private Context context;
    private List<CategoryBean> categories;
    private PictureUtils pictureUtils;

    public CharacterAdapter(Context context, List<CategoryBean> categories) {
        this.context = context;
        this.categories = categories;
        // One picture loader is fetched here and shared by every getView call for this adapter.
        pictureUtils = PictureUtils.getInstance(this.context);
    }

    @Override
    public int getCount() {
        return categories.size();
    }

    @Override
    public Object getItem(int position) {
        return categories.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the row position, so it follows the index rather than the entry.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated only when no recycled row is passed in; otherwise the old row's
        // views are overwritten below.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.list_item_courier,
                    null);
        }
        ImageView imgHead = (ImageView) convertView.findViewById(R.id.img_head);
        TextView txtName = (TextView) convertView.findViewById(R.id.txt_name);

        CategoryBean category = categories.get(position);
        // For a null entry the row is returned unchanged, so a reused row keeps whatever it showed
        // before.
        if (category != null) {
            pictureUtils.display(imgHead, category.getImg_url(), BitmapDisplayConfigUtils.getDefaultBitmapDisplayConfig(context));
            txtName.setText(category.getCate_name());
        }
        return convertView;
    }
}
