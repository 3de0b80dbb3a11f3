/*
 * Opens GoodsDetailActivity for the goods whose id is stored as the clicked view's tag.
 */
package com.welrolio.groupurchasing.activity.movie;

import android.content.Intent;
import android.view.View;

import com.welrolio.groupurchasing.activity.GoodsDetailActivity;

final class OpenGoodsDetailListener implements View.OnClickListener {
    private CinemaDetailActivity activity;

    OpenGoodsDetailListener(CinemaDetailActivity activity){
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent();
        // The tag must be a String or null; any other type makes this cast throw
        // ClassCastException. A null tag is passed on as a null goods_id extra.
        String id = (String) v.getTag();
        intent.setClass(activity, GoodsDetailActivity.class);
        intent.putExtra("goods_id", id);
        activity.startActivity(intent);
    }
}
