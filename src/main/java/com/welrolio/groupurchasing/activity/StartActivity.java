/*
 * Splash screen that decides where the app goes after launch. onCreate sends the
 * launch-configuration and home-tab requests and starts a location lookup, and their onSuccess
 * callbacks write into mSession and may set imageUrl for an advert. setViews then posts one
 * message delayed 3000 ms: OPEN_GUIDE opens GuideActivity, and OPEN_MAIN calls isShowGG, which
 * either goes straight on or shows the advert with a skip button and a second timer. Every forward
 * path through startMainActivity cancels the OPEN_GUIDE, OPEN_MAIN and CLOSE_ADVERT messages, so a
 * late timer cannot open the main screen twice.
 */
package com.welrolio.groupurchasing.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.melnodex.bitmap.BitmapDisplayConfig;
import com.melnodex.bitmap.callback.BitmapLoadCallBack;
import com.melnodex.bitmap.callback.BitmapLoadFrom;
import com.melnodex.core.InitViews;
import com.melnodex.utils.LogUtils;
import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.core.ApiRequestListener;
import com.welrolio.groupurchasing.core.AppApi;
import com.welrolio.groupurchasing.entity.ActivitiesTheme;
import com.welrolio.groupurchasing.entity.AdvertinfoItem;
import com.welrolio.groupurchasing.entity.HomeTabInfo;
import com.welrolio.groupurchasing.entity.Image;
import com.welrolio.groupurchasing.entity.LauchConfiguration;
import com.welrolio.groupurchasing.utils.ActivitiesManager;
import com.welrolio.groupurchasing.utils.BannerUtil;
import com.welrolio.groupurchasing.utils.LocationUtils;
import com.welrolio.groupurchasing.utils.PictureUtils;
import com.welrolio.groupurchasing.utils.RecordUtils;
import com.welrolio.groupurchasing.utils.Tools;
import com.welrolio.groupurchasing.vo.City;
import com.welrolio.groupurchasing.vo.CityByLocation;

import java.util.List;

public class StartActivity extends BaseActivity implements InitViews, ApiRequestListener {

    protected static final int OPEN_GUIDE = 0;//首次打开引导
    protected static final int OPEN_MAIN = -1;//显示广告或打开主页面
    protected static final int CLOSE_ADVERT = 1;//关闭广告
    private ImageView advert;
    private boolean firstStart;
    String title, goods_id;
    private Message message;
    private TextView mBtnjump;
    private String banner_url;
    private String imageUrl;
    private long start_time, end_time, web_time;
    private int stay_time;
    /**
     * Posted by isShowGG and handled by the handler's final branch, which opens the main screen.
     */
    private static final int AFTER_ADVERT = 2;
    Uri uri;
    private String advert_name;
    private String advertId;

    /**
     * Single dispatcher for every delayed step; CLOSE_ADVERT and AFTER_ADVERT both fall into the
     * last branch.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Intent intent = new Intent();
            if (msg.what == OPEN_GUIDE) {
                // Marking the guide as needed-and-shown makes setViews choose OPEN_MAIN on later
                // launches, even while isFirstStart is still true.
                mSession.setFirstNeedGuide(true);
                intent.setClass(StartActivity.this, GuideActivity.class);
                intent.putExtra("uri", uri);
                startActivity(intent);
                finish();
            } else if (msg.what == OPEN_MAIN) {
                isShowGG();
            } else {
                startMainActivity();
                finish();
            }
        }

    };

    /**
     * Runs when OPEN_MAIN fires, 3 s after setViews, so the advert shows only if the launch
     * configuration has already set imageUrl by then; otherwise imageUrl is still the empty string
     * from getLauchConfiguration and the main screen opens directly.
     */
    private void isShowGG() {
        if (TextUtils.isEmpty(imageUrl)) {
            startMainActivity();
            finish();
        } else {
            mBtnjump.setVisibility(View.VISIBLE);
            advert.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cancelling the 3-second timer keeps it from starting the main screen a
                    // second time after this click already did.
                    mHandler.removeMessages(AFTER_ADVERT);
                    BannerUtil.sendHtmlLog(mContext, BannerUtil.Position.power, advertId, "0");
                    Intent intent = new Intent(StartActivity.this, BannerWebViewActivity_X5.class);
                    intent.putExtra("banner_url", banner_url);
                    intent.putExtra("title", advert_name);//打开广告界面的时候，标题是广告名称
                    // The main screen is started first so the advert page is launched after it and
                    // sits above it.
                    startMainActivity();
                    startActivity(intent);
                    finish();
                }
            });
            mBtnjump.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mHandler.removeMessages(AFTER_ADVERT);
                    startMainActivity();
                    finish();
                }
            });
            Message msg = Message.obtain();
            msg.what = AFTER_ADVERT;//广告展示后自动进入主页面
            // Without a tap, the advert stays 3000 ms and then AFTER_ADVERT moves on to the main
            // screen.
            mHandler.sendMessageDelayed(msg, 3000);
            pictureUtils.display(advert, imageUrl);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A window feature must be requested before setContentView, so this order is required.
        requestWindowFeature(Window.FEATURE_NO_TITLE);//去掉标题栏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.app_start);
        getLauchConfiguration();
        Tools.delectDownloadApk(this);
        initBitmapUtils();//默认图片
        getViews();
        setListeners();
        setViews();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_HOME:
            case KeyEvent.KEYCODE_BACK:
            case KeyEvent.KEYCODE_CALL:
            case KeyEvent.KEYCODE_STAR:
            case KeyEvent.KEYCODE_VOLUME_UP:
            case KeyEvent.KEYCODE_VOLUME_DOWN:
            case KeyEvent.KEYCODE_SYM:
                // Consuming these keys keeps the splash from being left through back or volume
                // keys while the timers run.
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void initBitmapUtils() {
        // 设置默认图片
        pictureUtils = PictureUtils.getInstance(this);
        config = new BitmapDisplayConfig();
        // The splash drawable is used both while loading and on failure, so a missing advert
        // leaves the start image in place.
        config.setLoadingDrawable(getApplicationContext().getResources().getDrawable(R.drawable.start));
        config.setLoadFailedDrawable(getApplicationContext().getResources().getDrawable(R.drawable.start));
    }

    @Override
    protected void onDestroy() {
        // Dropping every pending message stops a delayed step from starting an activity after this
        // screen is gone.
        mHandler.removeCallbacksAndMessages(null);
        if (pictureUtils != null) {
            pictureUtils = null;
        }
        if (config != null) {
            config = null;
        }
        super.onDestroy();
    }

    private void getLauchConfiguration() {
        String city_id = mSession.getCity_id();
        String uid = mSession.getUid();
        // Reset so the advert is shown only if handleLauchConfiguration finds one that is
        // currently valid.
        imageUrl = "";
        AppApi.getLaunchConfiguration(this, this, city_id, uid);
        AppApi.getHomeTabInfo(this, this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        RecordUtils.onPageStartAndResume(this, this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        RecordUtils.onPageEndAndPause(this, this);
    }

    @Override
    public void getViews() {
        mSession.setFirstMain(true);
        advert = (ImageView) findViewById(R.id.advert);
        mBtnjump = (TextView) findViewById(R.id.btn_jump);
        mBtnjump.setVisibility(View.GONE);
        // The city found here is handled in onSuccess under LOCATION_CITY_JSON.
        new LocationUtils().getLocation(this, this, true, false);
    }

    @Override
    public void setViews() {
        try {
            Intent intent = getIntent();
            // getData is null for a plain launch; either way uri is passed on to the guide or the
            // main screen.
            uri = intent.getData();
        } catch (Exception e) {

        }
        // 获取打开之前的状态
        message = Message.obtain();
        firstStart = mSession.isFirstStart();
        // The guide is chosen only on first start while the guide flag is still unset. For
        // example, on a fresh install isFirstStart is true and isFirstNeedGuide is false, so
        // OPEN_GUIDE is used; once the handler sets the flag, OPEN_MAIN is used.
        if (firstStart && !mSession.isFirstNeedGuide()) {
            message.what = OPEN_GUIDE;
        } else {
            message.what = OPEN_MAIN;
        }
        mHandler.sendMessageDelayed(message, 3000);
    }

    @Override
    public void setListeners() {

    }

    @Override
    public void onSuccess(AppApi.Action method, Object obj) {
        switch (method) {
            case LOCATION_CITY_JSON:// 当前定位的城市
                if (obj instanceof CityByLocation) {
                    CityByLocation cityByLocation = (CityByLocation) obj;
                    City city = cityByLocation.getCity();
                    if (city != null) {
                        mSession.setLocation_city_name(city.getName());
                        mSession.saveLocationCity(city);
                        // The located city always becomes the location and travel city, but it
                        // replaces the selected city only in the check below.
                        mSession.setSelectTravelCity(city);
                        // A saved selection is kept only when its center x, center y, id and name
                        // are all non-empty, so a complete user choice is never overwritten by
                        // location.
                        if (mSession.getSelectCity() == null || TextUtils.isEmpty(mSession.getSelectCity().getCenterx())
                                || TextUtils.isEmpty(mSession.getSelectCity().getCentery())
                                || TextUtils.isEmpty(mSession.getSelectCity().getCity_id())
                                || TextUtils.isEmpty(mSession.getSelectCity().getName())) {
                            mSession.saveSelectCity(city);
                        }
                    }
                }
                break;

            case LAUCH_CONFIGURATION_JSON:
                handleLauchConfiguration(obj);
                break;
            case GET_HOME_TAB_JSON:
                handleTabConfiguration(obj);
                break;
            default:
                break;
        }
    }

    private void handleTabConfiguration(Object obj) {
        if (obj != null && obj instanceof HomeTabInfo) {
            HomeTabInfo homeTabInfo = (HomeTabInfo) obj;
            mSession.setShowShop(homeTabInfo.getPower());
            mSession.setShopHomeUrl(homeTabInfo.getShopHomeUrl());
            mSession.setShopOrderUrl(homeTabInfo.getShopOrderUrl());
            mSession.setShopOrderSatus(homeTabInfo.getShopOrderSatus());
            mSession.setShopAssetsSatus(homeTabInfo.getShopAssetsSatus());
            mSession.setShopAssetsUrl(homeTabInfo.getShopAssetsUrl());
        }
    }

    private void handleLauchConfiguration(Object obj) {
        if (obj instanceof LauchConfiguration) {
            LauchConfiguration lauchConfiguration = (LauchConfiguration) obj;
            String more_show = lauchConfiguration.getMore_show();
            String red_show = lauchConfiguration.getRed_show();
            // These flags are overwritten only while the stored value is not "1", so once "1" is
            // saved it stays "1".
            if (!"1".equals(mSession.getRed_show())) {
                mSession.setRed_show(red_show);
            }
            if (!"1".equals(mSession.getMore_show())) {
                mSession.setMore_show(more_show);
            }
            saveTheme(lauchConfiguration.getIndex_theme());
            List<AdvertinfoItem> advertinfo = lauchConfiguration.getAdvertinfo();
            if (advertinfo != null && advertinfo.size() > 0) {
                AdvertinfoItem advertinfoItem = advertinfo.get(0);
                List<Image> images = advertinfoItem.getImages();
                // An advert counts only when exactly three images are present and the third has an
                // image; only the first image's URL is ever displayed.
                if (images != null && images.size() == 3) {
                    if (images.get(2) != null && images.get(2).getImage() != null) {// 三个广告位投满
                        try {
                            // Any parse failure here is swallowed before imageUrl is assigned, so
                            // imageUrl stays empty and no advert is shown.
                            start_time = Long.valueOf(advertinfoItem.getStart_time());
                            end_time = Long.valueOf(advertinfoItem.getEnd_time());
                            web_time = Long.valueOf(lauchConfiguration.getWebtime());
                            stay_time = Integer.valueOf(advertinfoItem.getStay_time());
                            banner_url = advertinfoItem.getAdvert_url();//广告的URL  详情页
                            advert_name = advertinfoItem.getAdvert_name();//广告名称
                            advertId = advertinfoItem.getAdvert_id();
                            // Both bounds are inclusive. For example, with start 100 and end 200,
                            // a server time of 150 or 200 shows the advert, while 250 leaves
                            // imageUrl empty.
                            if (web_time >= start_time && web_time <= end_time) {
                                imageUrl = advertinfoItem.getImages().get(0).getImage();
                            }
                        } catch (Exception e) {}
                    }
                }

            }
            if (!TextUtils.isEmpty(imageUrl)) {
                // With isShow false the completion callback does nothing and no close timer is
                // posted; showing the advert and timing it are left to isShowGG.
                loadImage(stay_time, imageUrl, false, banner_url, advert_name);
            }
        }
    }

    private void saveTheme(ActivitiesTheme theme) {
        if (theme != null) {
            ActivitiesTheme oldTheme = mSession.getTheme();
            // Comparing with equals means a stored null theme also counts as changed, which clears
            // the stored theme time.
            if (!theme.equals(oldTheme)) {// 当两者不等时 清空记录时间
                mSession.setThemeTime(null);
            }
        }

        // Called even when theme is null.
        mSession.setTheme(theme);
    }

    @Override
    public void onError(AppApi.Action method, Object statusCode) {
        switch (method) {
            case LOCATION_CITY_JSON:// 当前定位的城市
                LogUtils.d("LOCATION_CITY_JSON-----------------" + statusCode.toString());
                break;

            case LAUCH_CONFIGURATION_JSON:
                LogUtils.d("LAUCH_CONFIGURATION_JSON_EEOER-----------------" + statusCode.toString());
                break;
            default:
                break;
        }
    }

    /**
     * Loads url into the advert view. When isShow is true it also starts its own close timer: a
     * stay_time outside 1..5 becomes 2, so 7 gives 2 s and 4 gives 4 s, after which CLOSE_ADVERT
     * opens the main screen.
     */
    public void loadImage(final int stay_time, String url, final boolean isShow, final String banner_url,
                          final String advert_name) {
        pictureUtils.display(advert, url, config, new BitmapLoadCallBack<View>() {
            @Override
            public void onLoadCompleted(View container, String url, Bitmap bitmap, BitmapDisplayConfig config,
                                        BitmapLoadFrom from) {
                if (isShow) {
                    advert.setImageBitmap(bitmap);
                    int time = stay_time;
                    if (stay_time > 5 || stay_time <= 0) {
                        time = 2;
                    }
                    // The advert is made clickable only when there is a detail URL to open.
                    if (!TextUtils.isEmpty(banner_url)) {
                        advert.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Removing the pending close keeps the timer from opening the main
                                // screen again after this click.
                                mHandler.removeMessages(CLOSE_ADVERT);
                                BannerUtil.sendHtmlLog(mContext, BannerUtil.Position.power, advertId, "0");
                                Intent intent = new Intent(StartActivity.this, BannerWebViewActivity_X5.class);
                                intent.putExtra("banner_url", banner_url);
                                intent.putExtra("title", advert_name);
                                startMainActivity();
                                startActivity(intent);
                                finish();
                            }
                        });
                    }
                    mHandler.sendEmptyMessageDelayed(CLOSE_ADVERT, time * 1000);
                }
            }

            @Override
            public void onLoadFailed(View container, String url, Drawable drawable) {
                advert.setBackgroundResource(R.drawable.start);
                if (isShow) {
                    // On failure the advert is closed at once instead of waiting out the stay
                    // time.
                    mHandler.sendEmptyMessageDelayed(CLOSE_ADVERT, 0);
                }
            }
        });
    }

    public void startMainActivity() {
        try {
            mHandler.removeMessages(OPEN_GUIDE);
            mHandler.removeMessages(OPEN_MAIN);
            mHandler.removeMessages(CLOSE_ADVERT);
            // Clears any existing main screen before a new one is started below.
            ActivitiesManager.getInstance().popSpecialActivity(MainActivity.class);
            City selectCity = mSession.getSelectCity();
            // The main screen opens directly, with uri, only when the saved city has both an id
            // and a name; otherwise the location result decides.
            if (selectCity != null) {
                String city_id = selectCity.getCity_id();
                String name = selectCity.getName();
                if (TextUtils.isEmpty(city_id) || TextUtils.isEmpty(name)) {
                    handleByLocationStatus();
                } else {
                    Intent intent = new Intent(this, MainActivity.class);
                    intent.putExtra("uri", uri);
                    startActivity(intent);
                }

            } else {
                handleByLocationStatus();
            }

        } catch (Exception e) {
            // Failures are only logged, and every caller calls finish after this anyway.
            LogUtils.d("startMainActivity__________" + e.toString());
        }


    }

    public void handleByLocationStatus() {
        // Without a successful location, the user is sent to pick a city instead of the main
        // screen.
        if (mSession.isLocationSuccess()) {
            startActivity(new Intent(this, MainActivity.class));
        } else {
            startActivity(new Intent(this, SwitchCityActivity.class));
        }
    }

}
