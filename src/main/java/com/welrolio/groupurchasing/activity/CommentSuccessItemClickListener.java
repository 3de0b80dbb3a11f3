/*
 * Opens the goods detail screen for a tapped list row, passing the row's adapter item as the
 * myGoods extra.
 */
package com.welrolio.groupurchasing.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.welrolio.groupurchasing.vo.updatedata.MyGoods;

final class CommentSuccessItemClickListener implements AdapterView.OnItemClickListener{
    private CommentSuccessActivity  activity;

    CommentSuccessItemClickListener(CommentSuccessActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position,
            long id)
    {
        Object objectData = parent.getAdapter().getItem(position);
        Intent intent = new Intent();
        intent.setClass(this.activity, GoodsDetailActivity.class);
        // Every adapter item must be a MyGoods; any other type throws ClassCastException before
        // the screen opens.
        intent.putExtra("myGoods", (MyGoods)objectData);
        activity.startActivity(intent);
    }
    
}
