package com.welrolio.groupurchasing.adapter;

import android.view.View;

/**
 * Receives the clicked view and the goods id it belongs to.
 */
public interface MyCollectionListAdapter$OnGoodsClickListener {
    void onClick(View view, String goods_id);
}
