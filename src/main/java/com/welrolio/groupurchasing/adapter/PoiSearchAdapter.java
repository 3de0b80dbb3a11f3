/*
 * Supplies list rows for map POI search results: each row shows a result's title, with every
 * occurrence of the current keyword wrapped in red font HTML and rendered through Html.fromHtml,
 * plus its snippet as the address line. setKeyword only stores the keyword, and rows use it the
 * next time they are bound.
 */
package com.welrolio.groupurchasing.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.welrolio.groupurchasing.R;

import java.util.ArrayList;
import java.util.List;

public class PoiSearchAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<PoiItem> poiItems = new ArrayList<PoiItem>();
	private String keyword;

	public PoiSearchAdapter(Context context, List<PoiItem> items) {

		if (items != null) {
			// The caller's list is kept by reference rather than copied.
			poiItems = items;
		} else {
			poiItems = new ArrayList<PoiItem>();
		}
		inflater = LayoutInflater.from(context);
	}

	/**
	 * @param keyword the keyword to set
	 */
	public final void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	@Override
	public int getCount() {
		return poiItems.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	private static final String LAG_CHAR = "<font color=\"#ff0000\">";
	private static final String LAG_CHAR_END = "</font>";

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused, and only a null convertView inflates a new layout.
		if (convertView == null)
			convertView = inflater
					.inflate(R.layout.map_poi_search_list_item, null);
		TextView tv = (TextView) convertView
				.findViewById(R.id.map_poi_search_list_item_title);
		TextView adress = (TextView) convertView
				.findViewById(R.id.map_poi_search_list_item_adress);
		tv.setText(poiItems.get(position).getTitle());
		// A blank or whitespace-only keyword skips highlighting. With the keyword "park", the
		// title "park and park" gets two red spans, because replace substitutes every exact,
		// case-sensitive match.
		if (!TextUtils.isEmpty(keyword) && !TextUtils.isEmpty(keyword.trim())) {
			String key = keyword;
			String poiTitle = poiItems.get(position).getTitle();
			StringBuilder sb = new StringBuilder();
			if (poiTitle.contains(key)) {
				poiTitle = poiTitle.replace(key, LAG_CHAR + key + LAG_CHAR_END);
			}
			sb.append(poiTitle);
			tv.setText(Html.fromHtml(sb.toString()));
		} else {
			tv.setText(poiItems.get(position).getTitle());
		}

		// A null snippet falls back to a fixed string.
		adress.setText(""+(poiItems.get(position).getSnippet()!=null?poiItems.get(position).getSnippet():"中国"));
		return convertView;
	}

}
