/*
 * Starts a repeat purchase for one code-list item. It copies the item's goods id and type onto the
 * adapter, hands the id to the adapter's login-checked buy step, then records an analytics event.
 */
package com.welrolio.groupurchasing.adapter;

import android.view.View;

import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.entity.CodeItem;
import com.welrolio.groupurchasing.utils.RecordUtils;

import java.util.HashMap;

final class CodeBuyAgainListener implements View.OnClickListener {
    private CodeListAdapter adapter;
    private CodeItem item;

    CodeBuyAgainListener(CodeListAdapter adapter, CodeItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        // The pair stays on the adapter after this click, where its other methods can read it.
        adapter.savedGoodsId = item.getGoods_id();
        adapter.savedExtra = item.getGoods_type();

        adapter.buyWithLoginCheck(adapter.savedGoodsId);

        HashMap<String, String> map = new HashMap<String, String>();
        map.put("type", "商品 再次购买 提交订单页面");
        RecordUtils.onEvent(adapter.context, R.string.td_TicketListActivity, 2131231195, map);
    }
}
