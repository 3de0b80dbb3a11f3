/*
 * FragmentStatePagerAdapter that builds one ImageDetailFragment per list entry. The image and the
 * comment flag are passed as arguments, and the click listener is set directly on the fragment.
 */
package com.melnodex.widget.gallery.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.melnodex.widget.gallery.ImageDetailFragment;
import com.melnodex.widget.gallery.entity.WelroLioImageParcel;

import java.util.List;

/**
 * 图集的适配器：每张图片一页 ImageDetailFragment。
 */
public class ImagePagerAdapter extends FragmentStatePagerAdapter {

    private final List<WelroLioImageParcel> mImages;
    private ImageDetailFragment.OnViewPagerClickListener mListener;
    private boolean mIsComment;

    public ImagePagerAdapter(FragmentManager fm, List<WelroLioImageParcel> images) {
        super(fm);
        mImages = images;
    }

    public void setViewPagerClickListener(ImageDetailFragment.OnViewPagerClickListener listener) {
        mListener = listener;
    }

    /** 评价里的照片（只对之后建的页有效） */
    public void setIsComment(boolean isComment) {
        mIsComment = isComment;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so getItem is never reached for it.
        return mImages == null ? 0 : mImages.size();
    }

    @Override
    public Fragment getItem(int position) {
        ImageDetailFragment fragment = new ImageDetailFragment();
        Bundle args = new Bundle();
        args.putParcelable("imageParcel", mImages.get(position));
        // The flag is copied into the arguments when a page is created, which is why changing it
        // later leaves existing pages as they were.
        args.putBoolean("isComment", mIsComment);
        fragment.setArguments(args);
        fragment.setOnViewPagerClickListener(mListener);
        return fragment;
    }

    /** 恢复的页不经 getItem，监听在这里补上 */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The cast assumes every fragment this adapter manages is an ImageDetailFragment.
        ImageDetailFragment fragment = (ImageDetailFragment) super.instantiateItem(container, position);
        // Also runs for fresh pages that already got the listener in getItem; setting the same
        // listener again changes nothing.
        fragment.setOnViewPagerClickListener(mListener);
        return fragment;
    }
}
