/*
 * Builds a travel home screen for the travel city stored in the session. getData sends a banner
 * request and an index request, and the results come back through onSuccess or onError. Those
 * callbacks hide each section's loading placeholder, fill the adapters, and show or hide each
 * section depending on whether its list has entries. Pull-to-refresh, returning from city
 * switching, and accepting the city-switch dialog all rerun the same requests. While isFirst is
 * still set, each index response and each error calls checkLocationCity, which may offer to switch
 * to the located city.
 */
package com.welrolio.groupurchasing.activity.tourism;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.melnodex.bitmap.BitmapDisplayConfig;
import com.melnodex.core.InitViews;
import com.melnodex.utils.BitmapUtils;
import com.melnodex.utils.ShowMessage;
import com.melnodex.utils.ShowProgressDialog;
import com.melnodex.widget.ScrollListView;
import com.melnodex.widget.banner.AdsLooper;
import com.melnodex.widget.pulltorefresh.library.PullToRefreshBase;
import com.melnodex.widget.pulltorefresh.library.PullToRefreshCustomScrollView;
import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.activity.BaseStoreActivity;
import com.welrolio.groupurchasing.activity.GoodsDetailActivity;
import com.welrolio.groupurchasing.activity.LoginActivity;
import com.welrolio.groupurchasing.activity.SearchActivity_7_50;
import com.welrolio.groupurchasing.activity.ShakeActivity;
import com.welrolio.groupurchasing.activity.SwitchCityActivity;
import com.welrolio.groupurchasing.adapter.HotCountryTravelAdapter;
import com.welrolio.groupurchasing.adapter.HotOutTravelAdapter;
import com.welrolio.groupurchasing.adapter.HotSaleToursimListAdapter;
import com.welrolio.groupurchasing.adapter.LikeListAdapter;
import com.welrolio.groupurchasing.core.ApiRequestListener;
import com.welrolio.groupurchasing.core.AppApi;
import com.welrolio.groupurchasing.core.ResponseErrorMessage;
import com.welrolio.groupurchasing.entity.Banner;
import com.welrolio.groupurchasing.entity.BannerResult;
import com.welrolio.groupurchasing.entity.travel.HotCountryData;
import com.welrolio.groupurchasing.entity.travel.HotGoods;
import com.welrolio.groupurchasing.entity.travel.LikeCate;
import com.welrolio.groupurchasing.entity.travel.TravelCate;
import com.welrolio.groupurchasing.entity.travel.TravelIndexJson;
import com.welrolio.groupurchasing.utils.BannerUtil;
import com.welrolio.groupurchasing.utils.RecordUtils;
import com.welrolio.groupurchasing.views.HorizontalListView;
import com.welrolio.groupurchasing.views.WelrolioMultiDialogRound;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TourismHomeIndexActivity extends BaseStoreActivity implements InitViews, ApiRequestListener, View.OnClickListener, PullToRefreshBase.OnRefreshListener, AdsLooper.OnGalleryClickListener, AdapterView.OnItemClickListener {
    /**
     * Used only as a text label for the travel city name; its toggle state is never read.
     */
    private ToggleButton mCity;
    private PullToRefreshCustomScrollView mPullScroll;
    /**
     * Set on each banner click and read later in onActivityResult, so the shake screen receives
     * the advert of the banner that triggered the login.
     */
    private String advert_id;
    private ImageView mCloseButton;
    private ImageView iv_search;
    private LinearLayout mToursimCity;
    /**
     * Placeholders shown while sections load; onSuccess and onError hide them once a response
     * arrives.
     */
    private RelativeLayout banner_loadingView, threeTravelLoading, hotArroundTravelLoading, hotCountryLoading, hotOutbandLoading;
    /**
     * Reused for every banner response and cleared before each refill, so a refresh replaces the
     * banner entries instead of appending copies.
     */
    private ArrayList<AdsLooper.AdsEntity> data = new ArrayList<AdsLooper.AdsEntity>();
    private AdsLooper mTravelIndexBanner;
    private LinearLayout ll_house_arroud_travel, ll_hot_arroud_travel, ll_hot_house_travel, ll_hot_out_travel;
    private ScrollListView mHotArroundList, mHotOutList, mHotCountryList;
    private HotSaleToursimListAdapter mhotListAdapter;
    private HorizontalListView mRecommendedList;
    private LikeListAdapter likeListAdapter;
    private TextView tv_outbound_name, tvOutboundDescrip, tvCountryName, ll_hot_arroud_des, tvArroundName, tvCountryDescrip, tvArroundDescrip;
    private ImageView outboundImg, imgCountry, img_arround;
    private HotOutTravelAdapter hotOutTravelAdapter;
    private HotCountryTravelAdapter hotCountryTravelAdapter;
    private BitmapUtils pictureUtils;
    private BitmapDisplayConfig config;
    private List<TravelCate> travel_cate;
    private List<LikeCate> ambitus_cate;
    private List<Banner> traveling_banner;
    private BannerUtil bannerUtil;
    /**
     * Request code for SwitchCityActivity; onActivityResult matches it to reload the page.
     */
    private static final int SWITCH_CITY = 30009;
    /**
     * Screen width in pixels, read in getViews. It must be set before setViews runs, because that
     * method sizes the recommended list and hands the width to two adapters.
     */
    private int width;
    private LinearLayout ll_country_content;
    private LinearLayout ll_outband_content;
    private LinearLayout ll_arroud_content;
    /**
     * Divisor in the recommended list height: 1080 px width gives 1080 / 3.5 / 3.36 ≈ 91.8, cast
     * down to 91 px.
     */
    private static final double scale = 3.36;
    /**
     * True from onCreate until the first onPause, so the city prompt can only appear before the
     * screen has first been paused.
     */
    private boolean isFirst;
    private String title;
    /**
     * Non-null only while the city dialog is shown; both dialog buttons null it, and
     * checkLocationCity creates a new one only when it is null.
     */
    private WelrolioMultiDialogRound changeCitydialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // onCreate prepares the bitmap config before data arrives, because the index branch of
        // onSuccess displays images with it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tourism_home_index);
        initBitmapUtils();
        isFirst = true;
        initData();
        getViews();
        setViews();
        setListeners();
    }

    private void initData() {
        // The progress dialog is closed only by the index branch of onSuccess or by onError; the
        // banner response leaves it open.
        ShowProgressDialog.ShowProgressOn(this, "提示", "正在加载中...", false);
        getData();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // After the first pause, later reloads (refresh, city switch) no longer trigger the
        // location prompt.
        isFirst = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rereads the city from the session on every resume, which picks up a city chosen in
        // SwitchCityActivity. The full name is shown here, while changeCityListener shows the
        // splitStr form.
        mCity.setText(mSession.getTravelCityName());
        RecordUtils.onEvent(this, "旅游首页");
    }

    @Override
    public void initBitmapUtils() {
        // Uses the same placeholder drawable while an image loads and when loading fails.
        pictureUtils = new BitmapUtils(this);
        config = new BitmapDisplayConfig();
        config.setLoadingDrawable(getResources().getDrawable(R.drawable.default_pic_220));
        config.setLoadFailedDrawable(getResources().getDrawable(R.drawable.default_pic_220));
    }

    /**
     * 获取数据
     */
    private void getData() {
        getHomeBannerData();
        getHomeIndexData();
    }

    /**
     * 获取首页的banner
     */
    private void getHomeBannerData() {
        HashMap<String, Object> params = new HashMap<String, Object>();
        // Banner results are tied to the travel city chosen in the session, not to the located
        // city.
        params.put("city_id", mSession.getTravelCityId());//获取城市的id
        params.put("position", "27");
        AppApi.getHomeBanner(this, this, params);
    }

    /**
     * 获取首页
     */
    private void getHomeIndexData() {
        // Precondition: the session's travel city id must be a numeric string, or Integer.parseInt
        // throws NumberFormatException before any request is sent.
        AppApi.getTravelIndexInfo(this, this, Integer.parseInt(mSession.getTravelCityId()), mSession.getTravel_city_lng(), mSession.getTravel_city_lat());
    }

    @Override
    public void onSuccess(AppApi.Action method, Object obj) {
        // Runs for every response type, so the pull spinner stops when the first of the two
        // requests comes back.
        mPullScroll.onRefreshComplete();//关闭刷新
        switch (method) {
            case HOME_GET_BANNER_JSON://获取banner
                banner_loadingView.setVisibility(View.GONE);
                BannerResult bannerResult = (BannerResult) obj;
                if (bannerResult != null) {
                    traveling_banner = bannerResult.getTraveling_banner();
                    // An empty or null banner list hides the banner view. A null BannerResult
                    // leaves its visibility as it was.
                    if (traveling_banner != null && traveling_banner.size() > 0) {
                        mTravelIndexBanner.setVisibility(View.VISIBLE);
                        data.clear();
                        for (Banner banner : traveling_banner) {
                            AdsLooper.AdsEntity ads = new AdsLooper.AdsEntity();
                            ads.setUri(banner.getImg_mid());
                            // The Banner is attached to the entry so onGalleryItemClick can
                            // recover it when that entry is tapped.
                            ads.setObject(banner);
                            data.add(ads);
                        }
                        mTravelIndexBanner.setData(data);
                    } else
                        mTravelIndexBanner.setVisibility(View.GONE);
                }

                break;
            case GET_TRAVEL_INDEX_JSON://获取首页的东西
                // Only this branch closes the progress dialog that initData opened.
                if (ShowProgressDialog.isDialogShowing()) {// 关闭提示框
                    ShowProgressDialog.ShowProgressOff();
                }
                threeTravelLoading.setVisibility(View.GONE);
                hotArroundTravelLoading.setVisibility(View.GONE);
                hotOutbandLoading.setVisibility(View.GONE);
                hotCountryLoading.setVisibility(View.GONE);
                TravelIndexJson travelIndexJson = (TravelIndexJson) obj;
                if (travelIndexJson != null) {
                    // Nearby categories feed the horizontal recommended list; that section is
                    // hidden when the list is null or empty.
                    ambitus_cate = travelIndexJson.getAmbitus_cate();
                    if (ambitus_cate != null && ambitus_cate.size() > 0) {
                        ll_house_arroud_travel.setVisibility(View.VISIBLE);
                        likeListAdapter.setData(ambitus_cate);
                    } else {
                        ll_house_arroud_travel.setVisibility(View.GONE);
                    }
                    // The three category cards read indexes 0, 1 and 2 directly, so the payload
                    // must carry at least three categories in outbound, domestic, nearby order.
                    travel_cate = travelIndexJson.getTravel_cate();
                    // 境外
                    tv_outbound_name.setText(travel_cate.get(0).getCate_name());
                    tvOutboundDescrip.setText(travel_cate.get(0).getDes());
                    pictureUtils.display(outboundImg, (travel_cate.get(0).getImg()), config);
                    // 国内
                    tvCountryName.setText(travel_cate.get(1).getCate_name());
                    tvCountryDescrip.setText(travel_cate.get(1).getDes());
                    pictureUtils.display(imgCountry, (travel_cate.get(1).getImg()), config);
                    // 周边
                    tvArroundName.setText(travel_cate.get(2).getCate_name());
                    tvArroundDescrip.setText(travel_cate.get(2).getDes());
                    pictureUtils.display(img_arround, (travel_cate.get(2).getImg()), config);

                    if (travelIndexJson.getAmbitus_goods_list() != null && travelIndexJson.getAmbitus_goods_list().size() > 0) {
                        ll_hot_arroud_travel.setVisibility(View.VISIBLE);
                        ll_hot_arroud_des.setVisibility(View.VISIBLE);
                        // isDistance decides whether the nearby goods list shows distances, which
                        // happens only when the located city is the travel city.
                        mhotListAdapter.setData(isDistance(), travelIndexJson.getAmbitus_goods_list());
                    } else {
                        ll_hot_arroud_des.setVisibility(View.GONE);
                        ll_hot_arroud_travel.setVisibility(View.GONE);
                    }
                    if (travelIndexJson.getOutbound_goods_list() != null && travelIndexJson.getOutbound_goods_list().size() > 0) {
                        ll_hot_out_travel.setVisibility(View.VISIBLE);
                        hotOutTravelAdapter.setData(travelIndexJson.getOutbound_goods_list());
                    } else {
                        ll_hot_out_travel.setVisibility(View.GONE);
                    }

                    if (travelIndexJson.getInternal_goods_list() != null && travelIndexJson.getInternal_goods_list().size() > 0) {
                        ll_hot_house_travel.setVisibility(View.VISIBLE);
                        hotCountryTravelAdapter.setData(travelIndexJson.getInternal_goods_list());
                    } else {
                        ll_hot_house_travel.setVisibility(View.GONE);
                    }
                }
                // Runs even when the index payload is null, so the location prompt does not depend
                // on the content loading.
                checkLocationCity();
                break;
            default:
                break;
        }
    }

    private void checkLocationCity() {
        // Example: travel city id "1" with located city id "2" opens the dialog naming the located
        // city; equal ids show nothing. The null check on the field keeps a second dialog from
        // stacking on top while one is open.
        if (isFirst) {
            String selectCityId = mSession.getTravelCityId();
            String locationCityId = mSession.getLocation_city_id();
            if (!selectCityId.equals(locationCityId)) {
                String locationCity = getString(R.string.change_city_info);
                String cityMessage = "当前您所在城市为" + mSession.getLocation_city_name() + ",是否切换城市";
                if (changeCitydialog == null) {
                    changeCitydialog = new WelrolioMultiDialogRound(this, R.style.WelrolioDialog_null, "提示",
                            cityMessage, "继续浏览", "切换城市",
                            cancelCityListener, changeCityListener);
                    changeCitydialog.show();
                }
            }
        }
    }

    /**
     * Dismisses the dialog and clears the reference; the travel city stays as it was.
     */
    private View.OnClickListener cancelCityListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            changeCitydialog.dismiss();
            changeCitydialog = null;
        }
    };

    /**
     * Copies the located city id and name into the session's travel city and then reloads. The
     * reload's checkLocationCity finds the ids equal, so the prompt does not come back.
     */
    private View.OnClickListener changeCityListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            mSession.setTravelCityId(mSession.getLocation_city_id());
            mSession.setTravelCityName(mSession.getLocation_city_name());
            changeCitydialog.dismiss();
            changeCitydialog = null;
            // Shows the split form of the name, so long names wrap onto two lines on the label.
            mCity.setText(splitStr(mSession.getLocation_city_name()));
            initData();
        }
    };

    /**
     * 城市名较长时截取并加回车分两行显示
     */
    public String splitStr(String str) {
        // Examples: null gives "", 4 chars "ABCD" gives "AB\nCD", 5 chars "ABCDE" gives "ABC\nDE",
        // 8 chars gives the first three, a newline, then chars 3 to 5 (the rest is dropped). Names
        // of 0 to 3 chars are returned unchanged.
        if (str == null) {
            str = "";
        } else if (str.length() == 4) {
            str = str.substring(0, 2) + "\n" + str.substring(2, 4);
        } else if (str.length() == 5 || str.length() == 6) {
            str = str.substring(0, 3) + "\n" + str.substring(3);
        } else if (str.length() > 6) {
            str = str.substring(0, 3) + "\n" + str.substring(3, 6);
        }
        return str;
    }

    @Override
    public void onError(AppApi.Action method, Object statusCode) {
        // Failures of either request come here, so this clears the refresh spinner, the dialog and
        // every placeholder, including the banner one that onSuccess clears only for banners.
        mPullScroll.onRefreshComplete();//关闭刷新
        if (ShowProgressDialog.isDialogShowing()) {// 关闭提示框
            ShowProgressDialog.ShowProgressOff();
        }
        threeTravelLoading.setVisibility(View.GONE);
        hotArroundTravelLoading.setVisibility(View.GONE);
        hotOutbandLoading.setVisibility(View.GONE);
        hotCountryLoading.setVisibility(View.GONE);
        banner_loadingView.setVisibility(View.GONE);
        // A server message is shown with a hint to refresh; any other failure shows a generic
        // network-error toast.
        if (statusCode instanceof ResponseErrorMessage)
            ShowMessage.showToast(this, ((ResponseErrorMessage) statusCode).getMessage() + ",请尝试刷新操作...");
        else
            ShowMessage.showToast(this, "网络错误，请检查网络或尝试刷新操作...");
        // Also runs the location check, so the city prompt can appear even when loading fails.
        checkLocationCity();
    }

    @Override
    public void getViews() {
        mCloseButton = (ImageView) findViewById(R.id.iv_back);
        iv_search = (ImageView) findViewById(R.id.iv_search);
        mToursimCity = (LinearLayout) findViewById(R.id.ll_address_toursim);
        mCity = (ToggleButton) findViewById(R.id.bt_filter_travel);
        banner_loadingView = (RelativeLayout) findViewById(R.id.banner_loading);
        threeTravelLoading = (RelativeLayout) findViewById(R.id.threeTravel_loading);
        hotArroundTravelLoading = (RelativeLayout) findViewById(R.id.hot_arround_travel_loading);
        hotCountryLoading = (RelativeLayout) findViewById(R.id.hot_country_loading);
        hotOutbandLoading = (RelativeLayout) findViewById(R.id.hot_outband_loading);
        mTravelIndexBanner = (AdsLooper) findViewById(R.id.adsLooper_travel_index);
        // 境外
        tv_outbound_name = (TextView) findViewById(R.id.tv_outbound_name);
        tvOutboundDescrip = (TextView) findViewById(R.id.tv_outbound_descrip);
        // 国内
        tvCountryName = (TextView) findViewById(R.id.tv_country_name);
        ll_hot_arroud_des = (TextView) findViewById(R.id.ll_hot_arroud_des);
        // 周边
        tvArroundName = (TextView) findViewById(R.id.tv_arround_name);
        tvCountryDescrip = (TextView) findViewById(R.id.tv_country_descrip);
        tvArroundDescrip = (TextView) findViewById(R.id.tv_arround_descrip);
        img_arround = (ImageView) findViewById(R.id.img_arround);
        imgCountry = (ImageView) findViewById(R.id.img_country);
        outboundImg = (ImageView) findViewById(R.id.outbound_img);


        mRecommendedList = (HorizontalListView) findViewById(R.id.slv_recommended_list);
        // Read here rather than in setViews because setViews needs it to size the list and build
        // the adapters.
        width = getWindowManager().getDefaultDisplay().getWidth();
        mHotArroundList = (ScrollListView) findViewById(R.id.slv_hot_arround_list);
        mHotCountryList = (ScrollListView) findViewById(R.id.slv_hot_country_listview);
        mHotOutList = (ScrollListView) findViewById(R.id.slv_hot_out_listview);
        ll_country_content = (LinearLayout) findViewById(R.id.ll_country_content);
        ll_outband_content = (LinearLayout) findViewById(R.id.ll_outband_content);
        ll_arroud_content = (LinearLayout) findViewById(R.id.ll_arroud_content);
        ll_house_arroud_travel = (LinearLayout) findViewById(R.id.ll_house_arroud_travel);
        ll_hot_arroud_travel = (LinearLayout) findViewById(R.id.ll_hot_arroud_travel);
        ll_hot_house_travel = (LinearLayout) findViewById(R.id.ll_hot_house_travel);
        ll_hot_out_travel = (LinearLayout) findViewById(R.id.ll_hot_out_travel);


        // The pull container whose refresh gestures land in onRefresh and whose spinner both
        // callbacks stop.
        mPullScroll = (PullToRefreshCustomScrollView) findViewById(R.id.pull_to_refresh_scrollview);
    }

    @Override
    public void setViews() {
        // The adapters are created here and only filled later by setData calls in onSuccess.
        likeListAdapter = new LikeListAdapter(this);
        likeListAdapter.setItemScare(4.5);
        mRecommendedList.setAdapter(likeListAdapter);
        // Fixes the horizontal list height from the screen width (see scale) rather than from its
        // content.
        mRecommendedList.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, (int) (width / 3.5 / scale)));

        mhotListAdapter = new HotSaleToursimListAdapter(this);
        mHotArroundList.setAdapter(mhotListAdapter);

        // Both goods adapters get the screen width to lay out their rows.
        hotOutTravelAdapter = new HotOutTravelAdapter(this, width);
        hotCountryTravelAdapter = new HotCountryTravelAdapter(this, width);
        mHotOutList.setAdapter(hotOutTravelAdapter);
        mHotCountryList.setAdapter(hotCountryTravelAdapter);

    }

    @Override
    public void setListeners() {
        // The activity handles every click itself: view clicks go to onClick, and all four lists
        // share onItemClick.
        mCloseButton.setOnClickListener(this);
        mToursimCity.setOnClickListener(this);
        iv_search.setOnClickListener(this);
        ll_country_content.setOnClickListener(this);
        ll_outband_content.setOnClickListener(this);
        ll_arroud_content.setOnClickListener(this);

        mPullScroll.setOnRefreshListener(this);
        mTravelIndexBanner.setOnGalleryClickListener(this);
        mRecommendedList.setOnItemClickListener(this);
        mHotArroundList.setOnItemClickListener(this);
        mHotOutList.setOnItemClickListener(this);
        mHotCountryList.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id; each section card opens its category screen.
        switch (v.getId()) {
            case R.id.iv_back:
                RecordUtils.onEvent(this, "旅游首页-点击返回");
                finish();
                break;
            case R.id.ll_outband_content://境外旅游
                RecordUtils.onEvent(this, "旅游首页-境外游点击");
                Intent outIntent = new Intent(this, HouseAndOutlandTravelActivity.class);
                // TYPE 0 opens the shared category screen for outbound travel and TYPE 1 (below)
                // for domestic travel.
                outIntent.putExtra("TYPE", 0);
                startActivity(outIntent);
                break;
            case R.id.ll_country_content://境内旅游
                RecordUtils.onEvent(this, "旅游首页-国内游点击");
                Intent houseIntent = new Intent(this, HouseAndOutlandTravelActivity.class);
                houseIntent.putExtra("TYPE", 1);
                startActivity(houseIntent);
                break;
            case R.id.ll_arroud_content://周边游
                RecordUtils.onEvent(this, "旅游首页-周边游点击");
                Intent arroudIntent = new Intent(this, ArroudToursimActivity.class);
                startActivity(arroudIntent);
                break;

            case R.id.ll_address_toursim:
                Intent swithCityIntent = new Intent();
                swithCityIntent.putExtra("IS_TRAVEL", true);
                swithCityIntent.setClass(this, SwitchCityActivity.class);
                // Started for a result so that onActivityResult reloads this page when the user
                // comes back.
                startActivityForResult(swithCityIntent, SWITCH_CITY);
                break;
            case R.id.iv_search:
                Intent searchIntent = new Intent();
                searchIntent.setClass(this, SearchActivity_7_50.class);
                searchIntent.putExtra("category", "400");
                startActivity(searchIntent);
                break;

            default:
                break;
        }

    }

    /**
     * True only when a location latitude is stored and the travel city id matches the located city
     * id.
     */
    private boolean isDistance() {
        //已定位且旅游城市即定位城市时显示距离
        return !TextUtils.isEmpty(mSession.getLocation_city_lat()) && mSession.getTravelCityId().equals(mSession.getLocation_city_id());
    }

    /**
     * 刷新
     */
    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        RecordUtils.onEvent(this, "旅游首页_下拉刷新");
        // Reruns both requests without the progress dialog; the pull spinner is cleared by the
        // callbacks instead.
        getData();
    }

    @Override
    public void onGalleryItemClick(AdsLooper.AdsEntity entity, int position) {//banner页
        // The object was attached as a Banner in onSuccess, so the cast holds for entries built
        // there.
        Object obj = entity.getObject();
        handleBannerClick((Banner) obj);
    }

    /**
     * 点击banner广告
     */
    private void handleBannerClick(final Banner banner) {
        // Created once and reused. Its callback sends banner HTML content to getActivitiesHtml and
        // sends login-required banners to LoginActivity, with a request code matched in
        // onActivityResult.
        if (bannerUtil == null) {
            bannerUtil = new BannerUtil(this);
            bannerUtil.setBannerCallBack(new BannerUtil.BannerCallBack() {

                @Override
                public void getHtmls(String bannerContent) {
                    getActivitiesHtml(bannerContent);
                }

                @Override
                public void onSwitchActivityResult(int advertType) {
                    Intent intent = new Intent(TourismHomeIndexActivity.this, LoginActivity.class);
                    startActivityForResult(intent, 30002);
                }
            });
        }
        // Stored before handling, because the login path only returns later through
        // onActivityResult.
        advert_id = banner.getAdvert_id();
        bannerUtil.handleBannerClick(banner, null);
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("name", banner.getTitle());
        RecordUtils.onEvent(mContext, "旅游首页-广告banner", banner.getTitle(), map);

    }

    private void getActivitiesHtml(String url) {
        // API_URLS is static, so this rewrites the WELROLIO_ACTIVITIES_JSON entry for every later
        // caller of that action, not only this screen.
        AppApi.API_URLS.put(AppApi.Action.WELROLIO_ACTIVITIES_JSON, AppApi.BASIC_URL + url);
        // The response comes back to onSuccess, where this action falls to the default branch and
        // only the refresh spinner is stopped.
        AppApi.getWelrolioActivities(this, this, mSession.getUid());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result code is not checked. Each branch acts on the request code and on session
        // state.
        switch (requestCode) {
            case 30002:
                // A non-empty session token after returning from login is taken as success, and
                // only then is the shake screen opened with the saved advert id.
                if (!TextUtils.isEmpty(mSession.getToken())) {
                    Intent intent = new Intent(TourismHomeIndexActivity.this, ShakeActivity.class);
                    intent.putExtra("advert_id", advert_id);
                    startActivity(intent);
                }
                break;
            // Reloads on any return from city switching, including when the user backs out without
            // choosing.
            case SWITCH_CITY: // 切换地址回来刷新
                initData();
                break;
        }
    }

    /**
     * ListView的Item监听事件
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Dispatches on the item's type, not on which list was tapped: LikeCate comes from the
        // recommended list and HotGoods from the nearby list. HotCountryData comes from both the
        // domestic and outbound lists.
        Object obj = parent.getAdapter().getItem(position);
        if (obj instanceof LikeCate) {//点击周边热门分类
            LikeCate likeCate = (LikeCate) obj;
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("name", likeCate.getCate_name());
            RecordUtils.onEvent(mContext, "旅游首页-周边游分类点击",
                    likeCate.getCate_name(), map);
            Intent intent = new Intent(this, ArroudToursimListActivity.class);
            // The nearby category list screen is opened with the tapped category's id.
            intent.putExtra("cate_id", likeCate.getCate_id());
            startActivity(intent);
        } else if (obj instanceof HotGoods) {//点击周边旅游热卖
            RecordUtils.onEvent(this, "旅游首页-热门周边游商品选择");
            HotGoods hotGoods = (HotGoods) obj;
            Intent intent = new Intent();
            intent.setClass(this, GoodsDetailActivity.class);
            intent.putExtra("extra_from", "extra_from_nearby");
            intent.putExtra("goods_id", hotGoods.getGoods_id());
            intent.putExtra("goods_type", hotGoods.getGoods_type());
            intent.putExtra("product", hotGoods.getProduct());
            // Goods detail gets the travel city's coordinates, not the device location.
            intent.putExtra("lat", mSession.getTravel_city_lat());
            intent.putExtra("lng", mSession.getTravel_city_lng());
            startActivity(intent);
        } else if (obj instanceof HotCountryData) {//点击国内/境外热卖
            // The adapter type only picks which analytics event is logged; both kinds open the
            // same detail screen.
            if (parent.getAdapter() instanceof HotCountryTravelAdapter) {//国内
                RecordUtils.onEvent(this, "旅游首页-热门国内游商品选择");
            } else if (parent.getAdapter() instanceof HotOutTravelAdapter) {//境外
                RecordUtils.onEvent(this, "旅游首页-热门境外游商品选择");
            }
            HotCountryData hotCountryData = (HotCountryData) obj;
            Intent intent = new Intent();
            intent.setClass(this, GoodsDetailActivity.class);
            // The same extras as for nearby goods, so detail pages from every list are opened the
            // same way.
            intent.putExtra("extra_from", "extra_from_nearby");
            intent.putExtra("goods_id", hotCountryData.getGoods_id());
            intent.putExtra("goods_type", hotCountryData.getGoods_type());
            intent.putExtra("product", hotCountryData.getProduct());
            intent.putExtra("lat", mSession.getTravel_city_lat());
            intent.putExtra("lng", mSession.getTravel_city_lng());
            startActivity(intent);
        }
    }

}
