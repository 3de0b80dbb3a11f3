/*
 * Shows a swipeable full-screen gallery of the parcelable images passed in the launching intent
 * under "imageUrls", with a caption from the "product" extra and a "current/total" page counter.
 * onCreate builds the ImagePagerAdapter only when that list is non-empty, and registers this
 * activity as both the pager's click listener and its page-change listener. onPageSelected keeps
 * the counter in step with the pager. Back presses, scroll-state changes and pause/resume report
 * analytics events through RecordUtils.
 */
package com.welrolio.groupurchasing.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.widget.TextView;

import com.melnodex.widget.gallery.ImageDetailFragment.OnViewPagerClickListener;
import com.melnodex.widget.gallery.ImageViewPager;
import com.melnodex.widget.gallery.adapter.ImagePagerAdapter;
import com.melnodex.widget.gallery.entity.WelroLioImageParcel;
import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.utils.RecordUtils;

import java.util.List;

public class ImageGallerActivity extends FragmentActivity implements OnViewPagerClickListener, OnPageChangeListener {

    private ImageViewPager viewPager;
    private List<WelroLioImageParcel> imageList;
    private TextView productText;
    private TextView counterText;
    private String product;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        RecordUtils.onEvent(this, R.string.a576);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.image_galler);
        viewPager = (ImageViewPager) findViewById(R.id.share_pop_iamge_vp);
        productText = (TextView) findViewById(R.id.product_txt);
        counterText = (TextView) findViewById(R.id.productDetail_viewPageNum_txt);
        // If the intent has no extras, imageList and product stay null, no adapter is set, and the
        // counter below reads "1/0".
        if (getIntent() != null&&getIntent().getExtras()!=null) {
            imageList = getIntent().getParcelableArrayListExtra("imageUrls");
            product = getIntent().getExtras().getString("product");
            if (null != imageList && imageList.size() > 0) {
                ImagePagerAdapter adapter = new ImagePagerAdapter(getSupportFragmentManager(), imageList);
                adapter.setOnViewPagerClickListener(this);
                viewPager.setAdapter(adapter);
            }
        }
        productText.setText(product);
        // The pager opens on position 0, so the counter starts at one: five images give "1/5". A
        // null list also gives "1/0".
        counterText.setText("1/" + (imageList != null ? imageList.size() : 0));
        viewPager.setOnPageChangeListener(this);
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
        // Logs the same event as onBackPressed. ViewPager calls this on every scroll-state change,
        // so a single swipe can log it more than once.
        RecordUtils.onEvent(this, R.string.a576);
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int arg0) {
        // The position is zero-based. Java evaluates left to right, so arg0 + 1 is an integer sum
        // before the string is joined: position 2 of 5 shows "3/5". Pages exist only when the
        // adapter was set, and that needs a non-empty imageList, so imageList is non-null here.
        counterText.setText(arg0 + 1 + "/" + imageList.size());
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The page-end call here pairs with the page-start call in onResume, so analytics sees
        // each visible span of this screen.
        RecordUtils.onPageEndAndPause(this, this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        RecordUtils.onPageStartAndResume(this, this);
    }
}
