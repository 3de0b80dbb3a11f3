/*
 * Handles a tap on a whole collection row, with behavior chosen by the adapter's editMode. In edit
 * mode the tap flips the row's checkbox, so tapping anywhere on the row selects or deselects it.
 * Otherwise it records an event through RecordUtils. It then converts the tapped CollecionItem
 * with the adapter's toNormalGoods and opens GoodsDetailActivity with the result under the myGoods
 * extra.
 */
package com.welrolio.groupurchasing.adapter;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.activity.GoodsDetailActivity;
import com.welrolio.groupurchasing.entity.CollecionItem;
import com.welrolio.groupurchasing.utils.RecordUtils;
import com.welrolio.groupurchasing.vo.updatedata.NormalGoods;

final class CollectionItemClickListener implements OnClickListener {

	CollectionItemClickListener(MyCollectionListAdapter adapter, CollectionHolder holder, int position) {
		this.adapter = adapter;
		this.holder = holder;
		this.position = position;
	}

	private MyCollectionListAdapter adapter;
	private CollectionHolder holder;
	private int position;

	@SuppressLint("NewApi")
	@Override
	public final void onClick(View v) {
		if (adapter.editMode) {
			boolean checked = holder.checkBox.isChecked();
			// setChecked notifies any change listener set on the checkbox when the state flips, so
			// selection bookkeeping runs as for a direct tap.
			holder.checkBox.setChecked(!checked);
		} else {
			RecordUtils.onEvent(adapter.activity,R.string.mycollection_detail);			
			CollecionItem src = adapter.items.get(position);
			// The converted NormalGoods, not the raw collection item, is what goes into the
			// intent.
			NormalGoods myGoods = MyCollectionListAdapter.toNormalGoods(src);
			Intent intent = new Intent(adapter.activity, GoodsDetailActivity.class);
			intent.putExtra("myGoods", myGoods);
			adapter.activity.startActivity(intent);
		}
	}
}
