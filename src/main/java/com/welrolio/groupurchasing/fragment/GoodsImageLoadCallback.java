/*
 * Bitmap load callback for a goods picture: it draws the bitmap in grey through Tools.grey when
 * the goods' is_sell_up is "1", and in full colour otherwise.
 */
package com.welrolio.groupurchasing.fragment;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.melnodex.bitmap.BitmapDisplayConfig;
import com.melnodex.bitmap.callback.BitmapLoadCallBack;
import com.welrolio.groupurchasing.utils.Tools;
import com.welrolio.groupurchasing.vo.updatedata.NormalGoods;

final class GoodsImageLoadCallback extends BitmapLoadCallBack<View> {

    private NormalGoods goods;

    @Override
    public final void onLoadCompleted(View view, Bitmap bitmap, BitmapDisplayConfig config) {
        // Views that are not ImageViews are left untouched.
        if ((view instanceof ImageView)) {
            final ImageView iv = (ImageView) view;
            // Comparing against the literal keeps a null is_sell_up from throwing; any other
            // value, null included, shows the plain bitmap.
            if ("1".equals(goods.getIs_sell_up())) {
                iv.setImageBitmap(Tools.grey(bitmap));
            } else {
                iv.setImageBitmap(bitmap);
            }
        }
    }

    public final void onLoadFailed(View view, Drawable drawable) {

    }

    GoodsImageLoadCallback(NormalGoods goods) {
        this.goods = goods;
    }
}
