/*
 * Adapts second-level category entities to text rows and marks the row at selectPosition as
 * selected. The list is stored in the inherited listData field and each row is built in
 * getAdapterView.
 */
package com.welrolio.groupurchasing.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.entity.SecondCategoryEntity;

import java.util.List;

public class SecondCategoryAdapter extends PageAdapter<SecondCategoryEntity> {

	/**
	 * -1 matches no row, so nothing is selected until setSelectPosition is called.
	 */
	private int selectPosition = -1;
	private Context context;

	public SecondCategoryAdapter(Context context, List<SecondCategoryEntity> list) {
		this.context = context;
		this.listData = list;
	}

	public int getSelectPosition() {
		return selectPosition;
	}

	/**
	 * Only stores the index; rows show the change once the list is redrawn.
	 */
	public void setSelectPosition(int selectPosition) {
		this.selectPosition = selectPosition;
	}

	@Override
	protected View getAdapterView(int position, View convertView, ViewGroup parent) {
		TextView tv;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_second_category_list, null);
			tv = (TextView) convertView.findViewById(R.id.tv_category_name);
			// The tag holds the TextView itself rather than a holder object.
			convertView.setTag(tv);
		} else {
			tv = (TextView) convertView.getTag();
		}
		SecondCategoryEntity entity = listData.get(position);
		// A null entry leaves the recycled row's earlier text and selected state untouched.
		if (entity != null) {
			tv.setSelected(selectPosition == position);
			tv.setText(entity.getCate_name());
		}
		return convertView;
	}

}
