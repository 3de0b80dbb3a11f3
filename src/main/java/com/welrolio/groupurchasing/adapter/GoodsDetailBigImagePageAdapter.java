/*
 * Supplies one GoodsDetailBigImageFragment per image parcel to a ViewPager, passing the parcel and
 * the isComment flag as fragment arguments. The click listener is not part of those arguments. It
 * is set when getItem creates a page and set again in instantiateItem. getItemPosition always
 * returns POSITION_NONE, so each notifyDataSetChanged makes the pager rebuild its pages.
 */
package com.welrolio.groupurchasing.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.melnodex.widget.gallery.entity.WelroLioImageParcel;
import com.welrolio.groupurchasing.fragment.GoodsDetailBigImageFragment;

import java.util.List;

/**
 * 商品大图PageAdapter
 *
 */
public class GoodsDetailBigImagePageAdapter extends FragmentStatePagerAdapter {

    public List<WelroLioImageParcel> imageParcels;
    private GoodsDetailBigImageFragment.OnViewPagerClickListener mListener;
    /**
     * Read only when getItem builds a fragment, so pages that already exist keep the old value
     * until they are rebuilt.
     */
    private boolean isComment = false;

    public GoodsDetailBigImagePageAdapter(FragmentManager fm, List<WelroLioImageParcel> list) {
        super(fm);
        this.imageParcels = list;
    }

    /**
     * With the other constructor, mListener stays null and that null is what gets passed to every
     * page.
     */
    public GoodsDetailBigImagePageAdapter(FragmentManager fm, List<WelroLioImageParcel> list, GoodsDetailBigImageFragment.OnViewPagerClickListener listener) {
        super(fm);
        this.imageParcels = list;
        this.mListener = listener;
    }

    public void setIsComment(boolean bool) {
        this.isComment = bool;
    }

    @Override
    public int getCount() {
        // A null list gives zero pages.
        return imageParcels == null ? 0 : imageParcels.size();
    }

    @Override
    public Fragment getItem(int position) {
        GoodsDetailBigImageFragment bigImageFragment = new GoodsDetailBigImageFragment();
        WelroLioImageParcel welroLioImageParcel = imageParcels.get(position);
        Bundle bundle = new Bundle();
        bundle.putParcelable("imageParcel", welroLioImageParcel);
        bundle.putBoolean("isComment", isComment);
        bigImageFragment.setArguments(bundle);
        bigImageFragment.setOnViewPagerClickListener(mListener);
        return bigImageFragment;
    }

    /**
     * A page restored by the state adapter does not pass through getItem, so the listener is set
     * here again.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The cast holds because getItem only ever creates GoodsDetailBigImageFragment pages.
        GoodsDetailBigImageFragment bigImageFragment = (GoodsDetailBigImageFragment) super.instantiateItem(container, position);
        bigImageFragment.setOnViewPagerClickListener(mListener);
        return bigImageFragment;
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

}
