/*
 * Reuses ImageDetailFragment unchanged and narrows its click listener into a nested interface that
 * adds no methods.
 */
package com.welrolio.groupurchasing.fragment;

import com.melnodex.widget.gallery.ImageDetailFragment;

/**
 * 商品详情顶部的大图：一页图集（参数 "imageParcel"、"isComment"），点击通知 OnViewPagerClickListener。
 */
public class GoodsDetailBigImageFragment extends ImageDetailFragment {

    public interface OnViewPagerClickListener extends ImageDetailFragment.OnViewPagerClickListener {
    }
}
