/*
 * Shows addresses in a second row layout for choosing among them. It builds the same joined
 * address line and masked phone as the list adapter, but uses Tools.isNull and puts a label before
 * the postcode. Rows are recycled through a tag holder, and the list passed in is read as given.
 */
package com.welrolio.groupurchasing.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.entity.ShoppingAddress;
import com.welrolio.groupurchasing.utils.Tools;

import java.util.List;

public class DeliveryAddressSwitchAdapter extends BaseAdapter {
	private List<ShoppingAddress> addressList;
	private Context context;
	protected static final String TAG = "DeliveryAddressListAdapter";

	public DeliveryAddressSwitchAdapter(Context context,
			List<ShoppingAddress> addressList) {
		this.context = context;
		this.addressList = addressList;
	}

	@Override
	public int getCount() {
		// Unlike the list adapter, this assumes a non-null list.
		return addressList.size();
	}

	@Override
	public Object getItem(int position) {
		return addressList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Static holder for the row's text views, stored as its tag.
	 */
	static class ViewHolder {
		TextView tvUsername;
		TextView tvPhonenumber;
		TextView tvAddress;
		TextView tvPostcode;
		TextView ivDefaultAddressIcon;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView != null) {
			holder = (ViewHolder) convertView.getTag();
		} else {
			convertView = View.inflate(context, R.layout.item_delivery_swtich,
					null);
			holder = new ViewHolder();
			holder.tvUsername = (TextView) convertView
					.findViewById(R.id.delivery_username);
			holder.tvPhonenumber = (TextView) convertView
					.findViewById(R.id.delivery_phone);
			holder.tvAddress = (TextView) convertView
					.findViewById(R.id.delivery_address);
			holder.tvPostcode = (TextView) convertView
					.findViewById(R.id.delivery_postcode);
			holder.ivDefaultAddressIcon = (TextView) convertView
					.findViewById(R.id.tv_default_address);
			convertView.setTag(holder);
		}
		ShoppingAddress address = addressList.get(position);
		// Each part rejected by Tools.isNull becomes "" before the four parts are joined with no
		// separators.
		String provice_name = Tools.isNull(address.getProvice_name()) ? ""
				: address.getProvice_name();
		String city_name = Tools.isNull(address.getCity_name()) ? "" : address
				.getCity_name();
		String area_name = Tools.isNull(address.getArea_name()) ? "" : address
				.getArea_name();
		String addressLine = Tools.isNull(address.getAddress()) ? "" : address
				.getAddress();
		String addressStr = provice_name + city_name + area_name + addressLine;
		holder.tvUsername.setText(address.getUsername());

		if (address != null && !TextUtils.isEmpty(address.getMobilephone())) {
			String mobile = address.getMobilephone();
			// As in the list adapter, only 11-character numbers are masked: the first 3 and last 4
			// stay and the middle four become "****".
			if (!TextUtils.isEmpty(mobile) && mobile.length() == 11) {
				mobile = mobile.substring(0, 3)
						+ "****"
						+ mobile.substring(7, 11);
			}
			holder.tvPhonenumber.setText(mobile);
		} else {
			holder.tvPhonenumber.setText("");
		}
		holder.tvAddress.setText(addressStr);
		// The label is prepended to the code; a missing code is shown as empty.
		holder.tvPostcode.setText("邮编：" + (address.getCode() == null ? "" : address.getCode()));
		return convertView;
	}
}
