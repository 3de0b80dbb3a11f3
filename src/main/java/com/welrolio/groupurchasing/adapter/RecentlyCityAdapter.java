/*
 * Builds list rows from IContentItem entries, reusing each inflated row through a holder kept in
 * its tag. Every row shows only the item's name, which is cut to three characters plus an ellipsis
 * when longer, and always hides the second text view. The divider is hidden on the last row only.
 */
package com.welrolio.groupurchasing.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melnodex.widget.searchView.IContentItem;
import com.welrolio.groupurchasing.R;

import java.util.ArrayList;
import java.util.List;

public class RecentlyCityAdapter extends BaseAdapter {

    private Context context;
    /**
     * The constructor replaces this initial list with the caller's list, which is read directly on
     * every call.
     */
    private List<IContentItem> items = new ArrayList<IContentItem>();

    public RecentlyCityAdapter(Context context, List<IContentItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        TitleImageHolder holder;
        if (convertView != null) {
            holder = (TitleImageHolder) convertView.getTag();
        } else {
            holder = new TitleImageHolder();
            convertView = View.inflate(this.context, R.layout.item_write_address, null);
            holder.title = (TextView) convertView.findViewById(R.id.textView_item_title_one);
            holder.subtitle = (TextView) convertView.findViewById(R.id.textView_item_title_two);
            holder.divider = (ImageView) convertView.findViewById(R.id.imageView_item_two);
            convertView.setTag(holder);
        }


        holder.subtitle.setVisibility(View.GONE);
        // Recycled rows may carry a hidden divider from an earlier last position, so every other
        // row sets it visible again.
        if (position == getCount() - 1) {
            holder.divider.setVisibility(View.GONE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }

        IContentItem item = items.get(position);
        if (item != null) {
            String tmpStr = item.getName();
            // The length test uses the trimmed name but the cut uses the untrimmed one: "Beijing"
            // (7 characters) becomes "Bei...", while " ab " (trimmed length 2) is shown unchanged.
            tmpStr = (TextUtils.isEmpty(tmpStr) || tmpStr.trim().length() <= 3) ? tmpStr : tmpStr.substring(0, 3) + "...";
            holder.title.setText(tmpStr);
        }

        return convertView;
    }


}
