/*
 * Shows search suggestions, one row per Suggest, with the suggestion name and an optional result
 * count. The count text comes from a string resource whose "xx" placeholder is replaced by the
 * Suggest's count, and rows without a count get empty text. The list passed to the constructor is
 * used directly and must not be null.
 */
package com.welrolio.groupurchasing.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.vo.Suggest;

import java.util.List;

public class SearchCascadeAdapter extends BaseAdapter {

	private List<Suggest> cascades;
	private Context mContext;

	public SearchCascadeAdapter(Context context, List<Suggest> cascades) {
		this.mContext = context;
		this.cascades = cascades;
	}

	@Override
	public int getCount() {
		return cascades.size();
	}

	@Override
	public Object getItem(int position) {
		return cascades.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder mViewHolder = null;
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.item_search_cascade, null);
			mViewHolder = new ViewHolder();
			// Setting the tag before filling the fields works because the same holder object is
			// stored and filled afterwards.
			convertView.setTag(mViewHolder);
			mViewHolder.cascadeTextView = (TextView) convertView.findViewById(R.id.cascadeTextView);
			mViewHolder.cascadeResultTextView = (TextView) convertView.findViewById(R.id.cascadeResultTextView);
		} else {
			mViewHolder = (ViewHolder) convertView.getTag();
		}
			mViewHolder.cascadeTextView.setText(cascades.get(position).getName());
			String  resultCountDefaultString=mContext.getResources().getString(R.string.search_recommond_result_count);  
			// replace the "xx" placeholder with the result count
			if (!TextUtils.isEmpty(cascades.get(position).getCount())) {
				// Example: a count of "12" replaces each "xx" in the template with "12".
				resultCountDefaultString=resultCountDefaultString.replace("xx",cascades.get(position).getCount());
				mViewHolder.cascadeResultTextView.setText(resultCountDefaultString);
			} else {
				// Clearing the text stops a recycled row from showing the previous suggestion's
				// count.
				mViewHolder.cascadeResultTextView.setText("");
			}
			
		return convertView;
	}

	private static class ViewHolder {
		TextView cascadeTextView;
		TextView cascadeResultTextView;
	}
}
