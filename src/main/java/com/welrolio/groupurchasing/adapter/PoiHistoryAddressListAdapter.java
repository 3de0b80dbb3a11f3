package com.welrolio.groupurchasing.adapter;

import android.content.Context;

import com.welrolio.groupurchasing.entity.MPoiItem;

import java.util.List;

/**
 * Lists the address points picked before, in the same rows as {@link PoiAddressListAdapter}.
 */
public class PoiHistoryAddressListAdapter extends PoiAddressListAdapter {

	public PoiHistoryAddressListAdapter(Context context, List<MPoiItem> items) {
		super(context, items);
	}
}
