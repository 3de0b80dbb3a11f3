/*
 * Lists address strings, each row showing the string as the building line, the same string with a
 * fixed suffix as the detail line, and a delete icon. The list reference comes only from the
 * constructor, with no setter, and getCount and getView read it directly.
 */
package com.welrolio.groupurchasing.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melnodex.utils.ShowMessage;
import com.welrolio.groupurchasing.R;

import java.util.List;

public class SettingCommonAddressAdapter extends BaseAdapter {
	private List<String> detailSearchAddress;
	private Context mContext;
	public SettingCommonAddressAdapter(Context context, List<String> detailSearchAddress) {
		mContext = context;
		// The list is stored without a null check, so it must be non-null before the adapter is
		// attached.
		this.detailSearchAddress = detailSearchAddress;
	}

	@Override
	public int getCount() {
		return detailSearchAddress.size();
	}

	@Override
	public Object getItem(int position) {
		return detailSearchAddress.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.item_setting_common_address, null);
			holder = new ViewHolder();
			convertView.setTag(holder);
			holder.buildingSettingTextView = (TextView) convertView.findViewById(R.id.buildingSettingTextView);
			holder.detailAddressSettingTextView = (TextView) convertView.findViewById(R.id.detailAddressSettingTextView);
			holder.deleteAddressImageView = (ImageView) convertView.findViewById(R.id.deleteAddressImageView);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.buildingSettingTextView.setText(detailSearchAddress.get(position));
		// Appends a fixed suffix to the same string shown above.
		holder.detailAddressSettingTextView.setText(detailSearchAddress.get(position) + "哈哈详细地址啊");
		// A new listener is set on every call so a recycled row never keeps the previous row's
		// handler; a click only shows a toast and leaves the list unchanged.
		holder.deleteAddressImageView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ShowMessage.ShowToast(mContext, "删除地址");
			}
		});
		return convertView;
	}

	/**
	 * Caches the row's child views for reuse across recycled rows.
	 */
	private static class ViewHolder {
		TextView buildingSettingTextView, detailAddressSettingTextView;
		ImageView deleteAddressImageView;

	}

}
