/*
 * Lists the names of one address level, either provinces, towns or areas. Whichever of the three
 * lists is first non-null, checked in that order, decides the count, the items and the text.
 * Callers pass null for the levels they do not want, and if all three are null the list shows no
 * rows.
 */
package com.welrolio.groupurchasing.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melnodex.vo.AddressList;
import com.melnodex.vo.Area;
import com.melnodex.vo.Province;
import com.melnodex.vo.Town;
import com.welrolio.groupurchasing.R;

public class CountryAdapter extends BaseAdapter {
	
	private AddressList<Province> mList;
	
	private AddressList<Town> townList;
	
	private AddressList<Area> areaList;
	
	private Context mContext;

	public CountryAdapter(Context pContext,AddressList<Province> mProvinces,AddressList<Town> townList,AddressList<Area> areaList) {
		this.mContext = pContext;
		this.mList = mProvinces;
		this.townList = townList;
		this.areaList = areaList;
	}

	@Override
	public int getCount() {
		// The same order is used here as in getItem and getView, so all three always read from the
		// same list.
		return mList != null ? mList.size() : (townList != null ? townList.size() : (areaList == null ? 0 : areaList.size()));
	}

	@Override
	public Object getItem(int position) {
		return mList != null ? mList.get(position) : (townList != null ? townList.get(position) : (areaList != null ? areaList.get(position) : null));
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A fresh row is inflated on every call and convertView is ignored.
		View _View = LayoutInflater.from(mContext).inflate(R.layout.country_item, null);
		if (_View != null) {	
			TextView _TextView1 = (TextView) _View.findViewById(R.id.textView1);
			if (mList != null) {
				_TextView1.setText(mList.get(position).getName());
			} else if (townList != null) {
				_TextView1.setText(townList.get(position).getName());
			} else {
				// This branch is reached only when the province and town lists are both null; if
				// getCount returned more than zero, the area list is then non-null.
				_TextView1.setText(areaList.get(position).getName());
			}
		}
		return _View;
	}
}
