/*
 * Opens GoodsDetailActivity for a tapped row in CharacterClassificationActivity. The SearchGoods
 * item is converted with ModelTransferUtil and passed as the myGoods extra.
 */
package com.welrolio.groupurchasing.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.welrolio.groupurchasing.utils.ModelTransferUtil;
import com.welrolio.groupurchasing.vo.SearchGoods;

final class CharacterGoodsClickListener implements AdapterView.OnItemClickListener {

    private CharacterClassificationActivity activity;

    CharacterGoodsClickListener(CharacterClassificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object obj = parent.getItemAtPosition(position);
        // Items of any other type, and a null item, fail instanceof and start nothing.
        if (obj instanceof SearchGoods) {
            Intent intent = new Intent(activity.mContext, GoodsDetailActivity.class);
            intent.putExtra("myGoods", ModelTransferUtil.transferSearchGoodsToMyGoods((SearchGoods) obj));
            // The activity is launched from activity.mContext.
            activity.mContext.startActivity(intent);
        }
    }
}
