/*
 * Lays out up to four banner images in a two-by-two grid and sets its own height to a fixed
 * fraction of its width, chosen by how many banners were given. setDate picks that fraction and
 * makes all four slots visible, then hides or fills the lower slots and loads the top two. Each
 * loaded ImageView carries its Banner as a tag. A shared click listener reads that tag and passes
 * the view and Banner to the registered OnAdvertisementClickListener.
 */
package com.welrolio.groupurchasing.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.melnodex.bitmap.BitmapDisplayConfig;
import com.melnodex.utils.LogUtils;
import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.entity.Banner;
import com.welrolio.groupurchasing.utils.PictureUtils;

import java.util.List;

/**
 * 自定义首页广告图片的样式
 * 
 */
public class HomeAdvertisementView extends LinearLayout {
    private ImageView ivLeftUp;
    private ImageView ivLeftDown;
    private ImageView ivRightUp;
    private ImageView ivRightDown;
    private PictureUtils imageUtils;
    
    private BitmapDisplayConfig config;
    /**
     * Height-to-width ratio used by onMeasure. It stays 0 until setDate gets at least two banners,
     * and while it is 0 the height comes from the parent's spec.
     */
    private float radio;

    public HomeAdvertisementView(Context context) {
        super(context);
        init(context);
    }

    public HomeAdvertisementView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HomeAdvertisementView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Field initializers, including mOnclickListener, run before the constructor body, so
     * setListener here sees a non-null listener.
     */
    private void init(Context context) {
        inflate(context, R.layout.view_home_advertisement3, this);
        initView();
        initData();
        setListener();
    }

    private void initData() {
        imageUtils = PictureUtils.getInstance(getContext());
        config = new BitmapDisplayConfig();
        Drawable drawable = getResources().getDrawable(R.drawable.home_adver_320);
        config.setLoadingDrawable(drawable);
        config.setLoadFailedDrawable(drawable);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        if (radio > 0) {
            // Forces an exact height: for example, a width of 1080 pixels with ratio 0.224 gives
            // (int) 241.92 = 241 pixels. The width spec passes through unchanged.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) (width * radio), MeasureSpec.EXACTLY);
        }
        LogUtils.d("radio:::" + radio);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private void initView() {
        ivLeftUp = (ImageView)findViewById(R.id.iv_left_up);
        ivLeftDown = (ImageView)findViewById(R.id.iv_left_down);
        ivRightUp = (ImageView)findViewById(R.id.iv_right_up);
        ivRightDown = (ImageView)findViewById(R.id.iv_right_down);
    }

    private void setListener() {
        ivLeftUp.setOnClickListener(mOnclickListener);
        ivLeftDown.setOnClickListener(mOnclickListener);
        ivRightUp.setOnClickListener(mOnclickListener);
        ivRightDown.setOnClickListener(mOnclickListener);
    }

    private OnClickListener mOnclickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // A tap is ignored when no listener is set or when the view has no Banner tag, as with
            // a slot that loadImage never filled.
            if(onAdvertisementClickListener != null){
                Object tag = v.getTag();
                if(tag != null  && (tag instanceof Banner)){
                    onAdvertisementClickListener.onAdvertisementClick(v, (Banner)tag);
                }
            }
        }
    };



    public void setDate(List<Banner> bannerList) {
        // A null list or one with fewer than two banners leaves the views and the ratio as they
        // were.
        if (bannerList != null && bannerList.size() >= 2) {
            if (bannerList.size() == 2) {
                radio = 0.224f;
            } else {
                radio = 0.45066667f;
            }
            // Makes every slot visible first, so slots hidden by an earlier call with fewer
            // banners come back.
            initShowView();
            if (bannerList.size() == 2) {
                ivLeftDown.setVisibility(GONE);
                ivRightDown.setVisibility(GONE);
            } else if (bannerList.size() == 3) {
                ivLeftDown.setVisibility(GONE);
                loadImage(ivRightDown, bannerList.get(2));
            } else if (bannerList.size() >= 4) {
                loadImage(ivLeftDown, bannerList.get(2));
                loadImage(ivRightDown, bannerList.get(3));
            }

            // With exactly three banners, the upper-left slot loads the banner's img_mid2 URL
            // instead of img_mid.
            loadImage(ivLeftUp, bannerList.get(0), bannerList.size() == 3 ? true : false);
            loadImage(ivRightUp, bannerList.get(1));
        }
    }

    private void loadImage(ImageView iv, Banner banner, boolean loadBigImage) {
        if (iv != null && banner != null) {
            // A null img_mid is replaced with an empty string on the Banner itself before display.
            if (banner.getImg_mid() == null) {
                banner.setImg_mid("");
            }
            // The click listener reads this tag to find the Banner.
            iv.setTag(banner);
            imageUtils.display(iv,
                    loadBigImage ? banner.getImg_mid2() : banner.getImg_mid());
        }
    }

    private void loadImage(ImageView iv, Banner banner) {
        loadImage(iv, banner, false);
    }


    private void initShowView(){
        ivLeftUp.setVisibility(VISIBLE);
        ivLeftDown.setVisibility(VISIBLE);
        ivRightUp.setVisibility(VISIBLE);
        ivRightDown.setVisibility(VISIBLE);
    }

    public interface OnAdvertisementClickListener {
        public void onAdvertisementClick(View v, Banner banner);
    }

    private OnAdvertisementClickListener onAdvertisementClickListener;
    
    public void setOnAdvertisementClickListener(
            OnAdvertisementClickListener onAdvertisementClickListener) {
        this.onAdvertisementClickListener = onAdvertisementClickListener;
    }


}
