/*
 * Shows the images from the "imageUrls" parcel list in a swipeable pager. It starts at the
 * "position" extra and shows the product name and a "current/total" index. Tapping an image closes
 * the screen. Swipes, back presses and page views are reported to RecordUtils.
 */
package com.welrolio.groupurchasing.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.melnodex.core.InitViews;
import com.melnodex.widget.gallery.ImageDetailFragment;
import com.melnodex.widget.gallery.ImageViewPager;
import com.melnodex.widget.gallery.adapter.ImagePagerAdapter;
import com.melnodex.widget.gallery.entity.WelroLioImageParcel;
import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.utils.RecordUtils;

import java.util.List;

/**
 * 图片操作Activity
 */
public class ImageGallerActivity extends FragmentActivity implements InitViews, ViewPager.OnPageChangeListener, ImageDetailFragment.OnViewPagerClickListener {

    private String mProduct;
    private List<WelroLioImageParcel> mImageUrls;

    private ImageViewPager mImageViewPager;
    private TextView mProductName, mIndexTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_gallery);
        // Views must be found before handleIntent uses the pager, and setViews runs after it, so
        // the product name and start page are already known.
        getViews();
        handleIntent();
        setViews();
        setListeners();
    }

    private void handleIntent() {
        Intent intent = getIntent();
        if (intent != null && intent.getExtras() != null) {
            mImageUrls = intent.getParcelableArrayListExtra("imageUrls");
            mProduct = intent.getExtras().getString("product");
            // Defaults to the first image when no position is passed.
            int position = intent.getIntExtra("position", 0);
            // With a null or empty list no adapter is set, and the index reads "1/0".
            if (mImageUrls != null && mImageUrls.size() > 0) {
                ImagePagerAdapter adapter = new ImagePagerAdapter(getSupportFragmentManager(), mImageUrls);
                adapter.setViewPagerClickListener(this);
                mImageViewPager.setAdapter(adapter);
                mImageViewPager.setCurrentItem(position);
            }
        }
    }

    @Override
    public void getViews() {
        mImageViewPager = (ImageViewPager) findViewById(R.id.vp_image_gallery);
        mProductName = (TextView) findViewById(R.id.tv_product_name);
        mIndexTv = (TextView) findViewById(R.id.tv_index);
    }

    @Override
    public void setViews() {
        mProductName.setText(mProduct);
        // The pager index counts from 0, so it is shown plus one. Starting at position 2 of 5
        // images displays "3/5".
        mIndexTv.setText(mImageViewPager.getCurrentItem() + 1 + "/" + (mImageUrls == null ? 0 : mImageUrls.size()));
    }

    @Override
    public void setListeners() {
        mImageViewPager.setOnPageChangeListener(this);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        //统计ImageViewer滑动
        RecordUtils.onEvent(this, R.string.td_image_gallery_changed);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Rebuilds the index from the new position and the list size, so page 4 of 5 reads "4/5".
        mIndexTv.setText(position + 1 + "/" + mImageUrls.size());
    }

    @Override
    public void onViewPagerClick(View v) {
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 页面统计
        RecordUtils.onPageStartAndResume(this, this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // 页面统计
        RecordUtils.onPageEndAndPause(this, this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // 统计点击退出ImageViewer
        RecordUtils.onEvent(this, R.string.td_image_gallery_changed);
    }

}
