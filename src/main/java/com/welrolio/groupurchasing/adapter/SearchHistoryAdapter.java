/*
 * Shows search-history keywords as list rows, with one text view per row. Callers can swap in a
 * new keyword list through setKeywords, which also tells the attached list to redraw.
 */
package com.welrolio.groupurchasing.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welrolio.groupurchasing.R;

import java.util.List;

public class SearchHistoryAdapter extends BaseAdapter {

    private Context context;
    /**
     * Holds the caller's list itself, so changes made to it elsewhere appear only after a redraw.
     */
    private List<String> keywords;

    public SearchHistoryAdapter(Context context, List<String> keywords) {
        this.context = context;
        this.keywords = keywords;
    }

    public final void setKeywords(List<String> keywords) {
        this.keywords = keywords;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return keywords.size();
    }

    @Override
    public Object getItem(int position) {
        return keywords.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        SearchHistoryHolder holder;
        // A row is inflated only when no recycled view is offered; the holder saved in its tag
        // lets later calls skip the findViewById lookup.
        if (convertView == null) {
            convertView = View.inflate(this.context, R.layout.item_list_search_history, null);
            holder = new SearchHistoryHolder();
            convertView.setTag(holder);
            holder.textView = (TextView) convertView.findViewById(R.id.textView_history_title);
        } else {
            holder = (SearchHistoryHolder) convertView.getTag();
        }

        holder.textView.setText(keywords.get(position));

        return convertView;
    }

}
