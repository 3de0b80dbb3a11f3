/*
 * Opens the goods detail screen for one special-list item, recording a "SpecialList_check"
 * analytics event before the screen starts.
 */
package com.welrolio.groupurchasing.adapter;

import android.content.Intent;
import android.view.View;

import com.welrolio.groupurchasing.activity.GoodsDetailActivity;
import com.welrolio.groupurchasing.utils.RecordUtils;
import com.welrolio.groupurchasing.vo.updatedata.NormalGoods;

import java.util.HashMap;

final class SpecialGoodsClickListener implements View.OnClickListener {
    private SpecialListAdapter adapter;
    private NormalGoods goods;

    public SpecialGoodsClickListener(SpecialListAdapter adapter,
                                     NormalGoods goods) {
        this.adapter = adapter;
        this.goods = goods;
    }

    @Override
    public final void onClick(View v) {

        HashMap<String, String> map = new HashMap<String, String>();
        map.put("check", "check");
        RecordUtils.onEvent(adapter.context,
                "SpecialList_check", "SpecialList_check", map);

        Intent intent = new Intent();
        // The whole goods object travels as the "myGoods" extra, which needs NormalGoods to be
        // Serializable or Parcelable for this putExtra call to compile.
        intent.putExtra("myGoods", goods);
        intent.setClass(adapter.context,
                GoodsDetailActivity.class);
        // Starts the screen from the adapter's context, not from the clicked view's context.
        adapter.context.startActivity(intent);
    }
}
