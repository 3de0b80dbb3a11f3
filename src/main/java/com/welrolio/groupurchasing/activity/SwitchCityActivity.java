/*
 * Lets the user choose a current city from a server-loaded list, the device's located city, hot
 * cities or recently chosen cities, then saves the choice in the session and closes. onCreate
 * builds the views and requests the city list. A successful list builds the searchable content and
 * its header, then starts a location lookup whose result fills the located-city label. Every
 * selection path runs storeRecentlyCity, storeUserSelectCity and startMainActivity in some order.
 * A travel flag read from the intent picks which recent-city list is read and written, and whether
 * the normal selected city is saved. On first start, back presses cannot simply leave the screen.
 */
package com.welrolio.groupurchasing.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.melnodex.core.InitViews;
import com.melnodex.utils.AppUtils;
import com.melnodex.utils.DensityUtil;
import com.melnodex.utils.LogUtils;
import com.melnodex.utils.ShowMessage;
import com.melnodex.widget.ScrollGridView;
import com.melnodex.widget.searchView.ContentHeaderViewHandler;
import com.melnodex.widget.searchView.IContentItem;
import com.melnodex.widget.searchView.SearchView;
import com.melnodex.widget.searchView.SliderView;
import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.adapter.CityListAdapter;
import com.welrolio.groupurchasing.adapter.RecentlyCityAdapter;
import com.welrolio.groupurchasing.core.ApiRequestListener;
import com.welrolio.groupurchasing.core.AppApi;
import com.welrolio.groupurchasing.core.Session;
import com.welrolio.groupurchasing.utils.ConstantValues;
import com.welrolio.groupurchasing.utils.WelrolioAnimationUtils;
import com.welrolio.groupurchasing.utils.LocationUtils;
import com.welrolio.groupurchasing.utils.RecordUtils;
import com.welrolio.groupurchasing.views.ProgressBarView;
import com.welrolio.groupurchasing.vo.City;
import com.welrolio.groupurchasing.vo.CityByLocation;
import com.welrolio.groupurchasing.vo.CityList;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 切换城市界面
 */

public class SwitchCityActivity extends BaseStoreActivity implements ApiRequestListener, InitViews,
        SearchView.OnSliderItemSelect, AdapterView.OnItemClickListener,
        ContentHeaderViewHandler, View.OnClickListener, SearchView.OnContentListItemClickListener,
        SearchView.OnSearchResultItemClickListener, ProgressBarView.ProgressBarViewClickListener,SearchView.OnEditTextInputListener {
    /**
     * 本地定位
     **/
    private TextView mLoacationCityTv;
    /**
     * 刷新
     **/
    private ImageView mRefreshImg;
    /**
     * 热门城市
     **/
    private ScrollGridView mHotCityLv;
    /**
     * 最近浏览城市
     **/
    private ScrollGridView mRecentlyCityLv;
    /**
     * 定位城市的名字
     **/
    private String mLocateCityName = "";
    /**
     * 最近浏览城市的布局
     **/
    private LinearLayout mRecentlyCityLayout;
    /**
     * 定位布局
     **/
    private LinearLayout mLocateCityLayout;
    /**
     * 是否是旅游来的标志  默认是FALSE
     **/
    private boolean FROM_TRAVEL;
    /**
     * title文字
     **/
    private TextView mTitleTv;
    /**
     * 返回
     **/
    private ImageView mBackIv;
    /**
     * Inflated once in addHeaderView and reused, so later header setups look up the same child
     * views instead of inflating a new header.
     */
    private View mHeaderView;
    /**
     * 定位的对象
     **/
    private City locationCity;
    /**
     * 所有的城市
     **/
    private List<IContentItem> mAllCities;
    /**
     * 搜索城市
     **/
    private SearchView mSearchView;
    /**
     * 城市列表
     **/
    private ListView mContentListView;
    /**
     * 城市列表
     **/
    private CityList mCityList;
    /**
     * 加载数据
     **/
    private ProgressBarView mProgressBarView;
    /**
     * 当退出应用的时间
     **/
    private long exitTime = 0;
    /**
     * 定位是否打开
     **/
    private boolean loacationType = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_switch_city);
        // When permissionSet returns true the permission screen is started, but setup below still
        // runs at once without waiting for its result.
        if(checkPermission.permissionSet(ConstantValues.PERMISSION_LOCATION)) {
            startLoCationPermissionActivity();
        }
        // Order matters: the intent flag is read first, views are found before setViews and
        // setListeners use them, and getCityList runs last because it uses mProgressBarView.
        hanleIntent();
        getViews();
        setViews();
        setListeners();
        getCityList();
    }

    public void startLoCationPermissionActivity() {
        // Started for a result with request code 0 and the location permission constant.
        PermissionActivity.startActivityForResult(this,0,ConstantValues.PERMISSION_LOCATION);
    }

    private void hanleIntent() {
        // Defaults to false when the extra is absent; it decides the recent-city storage key and
        // whether saveSelectCity runs on selection.
        FROM_TRAVEL = getIntent().getBooleanExtra("IS_TRAVEL", false);
    }

    @Override
    public void getViews() {
        mBackIv = (ImageView) findViewById(R.id.back_img);
        mBackIv.setImageResource(R.drawable.icon_back);
        mSearchView = (SearchView) findViewById(R.id.sv_swtich_city);
        mProgressBarView = (ProgressBarView) findViewById(R.id.pb_loading);
        // The list is looked up inside the SearchView, so item clicks and slider scrolling act on
        // the search view's own city list.
        mContentListView = (ListView) mSearchView.findViewById(R.id.content_list);
        initTitleBar();
    }

    private void initTitleBar() {
        // The title bar's right image serves as the refresh button; setListeners makes it visible.
        mRefreshImg = (ImageView) findViewById(R.id.iv_right_img);
        mTitleTv = (TextView) findViewById(R.id.tv_title);
    }

    @Override
    public void setViews() {
        City selectCity = mSession.getSelectCity();
        // The title is only changed when a saved city has both a name and an id; otherwise the
        // layout's default title stays.
        if (null != selectCity && !TextUtils.isEmpty(selectCity.getName()) && !TextUtils.isEmpty(selectCity.getCity_id())) {
            mTitleTv.setText(String.format(getString(R.string.current_city), selectCity.getName()));
        }
    }

    @Override
    public void setListeners() {
        // Shown here, hidden while search text is typed and shown again when the text becomes
        // empty.
        mRefreshImg.setVisibility(View.VISIBLE);
        mContentListView.setOnItemClickListener(this);
        mSearchView.setOnSliderItemSelectListener(this);
        mSearchView.setOnContentListItemClickListener(this);
        mSearchView.setOnSearchResultItemClickListener(this);
        mSearchView.setOnEditTextInputListener(this);
        mRefreshImg.setOnClickListener(this);
        mBackIv.setOnClickListener(this);
        mProgressBarView.setBarViewClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_img:
                handleBack();
                break;
            case R.id.iv_right_img: //刷新城市
                RecordUtils.onEvent(this, R.string.td_city_refresh);
                // isFastDoubleClick gates rapid repeat taps. The rotation started here stops on a
                // location success or on any onError call.
                if (!AppUtils.isFastDoubleClick(1)) {
                    WelrolioAnimationUtils.startRotate(this, mRefreshImg);
                    refreshCityList();
                }
                break;
            case R.id.tv_location_city_name: //点击定位城市
                // A tap on the located-city label needs network for both a retry and a selection
                // path.
                if (!AppUtils.isNetworkAvailable(this)) {
                    ShowMessage.showToast(this, getString(R.string.network_not_available));
                } else {
                    clickLocateCity();
                }
                break;
        }
    }

    public void handleBack() {
        RecordUtils.onEvent(this, R.string.td_city_back);
        boolean firstStart = mSession.isFirstStart();
        // While the session reports a first start, the back arrow only shows a toast, so the user
        // has to pick a city to leave.
        if (firstStart) {
            ShowMessage.showToast(this, getString(R.string.please_switch_city));
        } else {
            super.onBackPressed();
        }
    }

    private void refreshCityList() {
        if (!AppUtils.isNetworkAvailable(this)) {
            RecordUtils.onEvent(this, R.string.td_city_refresh_fail);
            ShowMessage.ShowToast(this, getString(R.string.network_not_available));
        } else {
            // The search view's loading layout is hidden again on a location success or in either
            // error handler.
            mSearchView.showLoadingLayout();
            getCityList();
        }
    }

    @Override
    public void onBackPressed() {
        View searchResultLayout = mSearchView.findViewById(R.id.search_content_container);
        View cityContainerLayout = mSearchView.findViewById(R.id.city_content_container);
        // With search results showing, back closes them and brings the city list back instead of
        // leaving the screen.
        if (searchResultLayout.getVisibility() == View.VISIBLE) { //搜索列表
            searchResultLayout.setVisibility(View.GONE);
            cityContainerLayout.setVisibility(View.VISIBLE);
        } else {
            boolean firstStart = mSession.isFirstStart();
            if (firstStart) { //第一次启动
                if (searchResultLayout.getVisibility() == View.GONE) {
                    // exitTime starts at 0, so the first press always shows the toast. A second
                    // press 1500 ms later exits; one 2500 ms later shows the toast again and
                    // resets exitTime.
                    if (System.currentTimeMillis() - exitTime > 2000) { // 如果两次按键时间间隔大于2秒，则不退出
                        ShowMessage.showToast(this, getString(R.string.confirm_exit_app));
                        exitTime = System.currentTimeMillis();
                    } else {
                        exitApp();
                    }
                }
            } else { //不是第一次
                super.onBackPressed();
            }
        }
    }

    private void exitApp() {
        // The session is marked not running before the home intent is sent and the process is
        // killed, so that state is set before the process ends.
        mSession.setRunning(false);
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        android.os.Process.killProcess(android.os.Process.myPid()); //获取PID
        System.exit(0);
    }

    /**
     * 定位
     */
    private void getLocation() {
        // The label shows the locating text in the hint colour while the lookup runs; without
        // network it goes straight to the error state.
        mLoacationCityTv.setTextColor(getResources().getColor(R.color.location_city_hint));
        mLoacationCityTv.setText(getString(R.string.locating));
        if (!AppUtils.isNetworkAvailable(this)) {
            onLocateEnable();//不能定位
        } else {
            // 定位
            new LocationUtils().getLocation(this, this, true, false);
        }
    }

    public void onLocateEnable() {
        // The label only exists once the header has been inflated after the city list loads, hence
        // the null check.
        if (mLoacationCityTv != null) {
            mLoacationCityTv.setTextColor(Color.BLACK);
            // loacationType is set true here and is not read elsewhere in this class.
            loacationType = true;
            String locateHint = getString(R.string.locate_error_hint);
            SpannableString sps=new SpannableString(locateHint);
            // Characters from index 5 to the end take the hint colour and the first five stay
            // black. clickLocateCity compares the label's plain text to the same hint string, so
            // the span does not affect that check.
            sps.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.location_city_hint)),5,locateHint.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mLoacationCityTv.setText(sps);
        }
    }

    @Override
    public void onSuccess(AppApi.Action method, Object obj) {
        // Any successful action marks the progress bar as loaded if it is still visible.
        if(null != mProgressBarView && mProgressBarView.getVisibility() == View.VISIBLE){
            mProgressBarView.loadSuccess();
        }
        switch (method) {
            case SWITCH_CITY_JSON: //城市列表加载成功
                RecordUtils.onEvent(this, R.string.td_city_refresh_succ);
                // A city-list success also starts the location lookup through handleCityList.
                handleCityList(obj);
                break;
            case LOCATION_CITY_JSON:
                WelrolioAnimationUtils.stopRotate(this, mRefreshImg);
                if (mSearchView != null) {
                    mSearchView.hideLoadingLayout();
                }
                RecordUtils.onEvent(this, R.string.td_city_location_succ);
                handleGetCityByLocation(obj);
                break;
        }
    }

    @Override
    public void onError(AppApi.Action method, Object statusCode) {
        // The refresh rotation is stopped for every failed action, whatever its kind.
        WelrolioAnimationUtils.stopRotate(this, mRefreshImg);
        switch (method) {
            case SWITCH_CITY_JSON:
                handleCityListError(statusCode);
                break;
            case LOCATION_CITY_JSON:
                RecordUtils.onEvent(this, R.string.td_city_location_fail);
                handleCityByLocation(statusCode);
                break;
            case LOCATION: //位置
                // A LOCATION failure only resets the label to its error hint; the loading layout
                // is left as it is.
                onLocateEnable();
                break;
            case NETWORK_FAILED:
                if (null != mProgressBarView) {
                    // The no-network failure state offers retry; its click callbacks call
                    // loadFailureNoNet, which reloads the city list.
                    mProgressBarView.loadFailureNoNet(getString(R.string.progressbar_networkerror),
                            getString(R.string.progressbar_repeatload));
                }
                ShowMessage.showToast(this, getString(R.string.network_not_available)); //网络链接失败
                break;
        }
        LogUtils.d("onError statusCode-->" + statusCode);
    }

    /**
     * statusCode is not read here; the method hides the loading layout and shows the locate error
     * hint.
     */
    private void handleCityByLocation(Object statusCode) {
        if (mSearchView != null) {
            mSearchView.hideLoadingLayout();
        }
        onLocateEnable();
    }

    private void handleCityListError(Object statusCode) {
        if (mSearchView != null) {
            mSearchView.hideLoadingLayout();
        }
        // The failure state lets the user retry through the progress bar callbacks at the end of
        // this class.
        if (null != mProgressBarView) {
            mProgressBarView.loadFailureNoNet(getString(R.string.progressbar_networkerror),
                    getString(R.string.progressbar_repeatload));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page timing is recorded in pairs: started on resume and ended in onPause.
        RecordUtils.onPageStartAndResume(this, this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        RecordUtils.onPageEndAndPause(this, this);
    }

    private void clickLocateCity() {
        RecordUtils.onEvent(this, R.string.td_city_location_name);
        // A label equal to the error hint means the last lookup failed, so a tap retries location
        // instead of selecting a city.
        if (mLoacationCityTv.getText().toString().equals(getString(R.string.locate_error_hint))) {
            getLocation();
        } else {
            // An empty located name, for example while locating is still in progress, makes the
            // tap do nothing.
            if (!TextUtils.isEmpty(mLocateCityName)) {
                IContentItem locationCity2 = getLocationCity(mLocateCityName);
                if(locationCity2 instanceof City){
                    locationCity = (City)locationCity2;
                } else {
                    return;
                }
                // In travel mode only the travel city is saved here. If the located name is not in
                // mAllCities, nothing is saved.
                storeUserSelectCity(locationCity);
                // The same lookup runs again with the same name, so city is the same item as
                // locationCity2.
                IContentItem city = getLocationCity(mLocateCityName);
                storeRecentlyCity(city);
                startMainActivity();
            }
        }
    }

    private IContentItem getLocationCity(String locateCity) {
        IContentItem result = null;
        // Returns null until a city list has loaded. Matching is by exact name, and if several
        // items share the name the last one wins.
        if (mCityList == null) {
            result = null;
        } else {
            for (IContentItem city : mAllCities) {
                if (city.getName().equals(locateCity)) {
                    result = city;
                }
            }
        }
        return result;
    }

    @Override
    public void setOnSliderItemSelect(String item) {
        // '*' scrolls the list so the header sits above the top by the recent block's bottom, or
        // by the locate block's bottom when recents are hidden. For example, with the recent
        // block's bottom at 600 px, setSelectionFromTop(0, -600) shows the header part just below
        // that block at the top.
        if ("*".equals(item)) {
            if (mRecentlyCityLayout.getVisibility() == View.VISIBLE) { //最近浏览城市布局是否可见
                int bottom = mRecentlyCityLayout.getBottom();
                mContentListView.setSelectionFromTop(0, -bottom);
            } else {
                int bottom = mLocateCityLayout.getBottom();
                mContentListView.setSelectionFromTop(0, -bottom);
            }
        }

        // '$' scrolls only past the locate block, bringing the recent block to the top; the slider
        // holds '$' only while recent cities exist.
        if ("$".equals(item)) {
            int bottom = mLocateCityLayout.getBottom();
            mContentListView.setSelectionFromTop(0, -bottom);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Both header grids share this listener, and the parent's id tells them apart.
        IContentItem city = (IContentItem) parent.getItemAtPosition(position);
        switch (parent.getId()) {
            case R.id.gv_recently_city:
                RecordUtils.onEvent(this, R.string.td_city_recent);
                storeRecentlyCity(city);
                storeUserSelectCity(city);
                startMainActivity();
                break;
            case R.id.gv_hot_citys:
                RecordUtils.onEvent(this, R.string.td_city_hot);
                storeRecentlyCity(city);
                storeUserSelectCity(city);
                startMainActivity();
                break;
        }
    }

    private void storeUserSelectCity(IContentItem city) {
        // Items that are not City are ignored. In travel mode only the travel city is set;
        // otherwise both the selected city and the travel city are saved.
        if(city instanceof City) {
            City cty =(City)city;
            if (!FROM_TRAVEL) {
                mSession.saveSelectCity(cty);
            }
            mSession.setSelectTravelCity(cty);
        }
    }

    @Override
    public void initContentHeaderView(List<IContentItem> contentList, int layoutId) {
        // The header must be attached and its views found before the recent and hot grids receive
        // adapters.
        addHeaderView(layoutId);
        initHeaderViews();
        initHeaderViewListeners();
        initRecentlyCity();
        initHotCities(contentList);
    }

    /**
     * HeaderView中的界面初始化及监听器初始化
     */
    private void initHeaderViews() {
        mLoacationCityTv = (TextView) mHeaderView.findViewById(R.id.tv_location_city_name);
        mHotCityLv = (ScrollGridView) mHeaderView.findViewById(R.id.gv_hot_citys);
        mRecentlyCityLv = (ScrollGridView) mHeaderView.findViewById(R.id.gv_recently_city);
        mRecentlyCityLayout = (LinearLayout) mHeaderView.findViewById(R.id.ll_recently_city);
        mLocateCityLayout = (LinearLayout) mHeaderView.findViewById(R.id.ll_locate_city);
        // Its clicks reach onClick, which has no case for this id.
        mLocateCityLayout.setOnClickListener(this);
        mHotCityLv.setOnItemClickListener(this);
        mLoacationCityTv.setOnClickListener(this);
        mRecentlyCityLv.setOnItemClickListener(this);
    }

    /**
     * HeaderView内View的监听器
     */
    private void initHeaderViewListeners() {
        mLoacationCityTv.setOnClickListener(this);
    }

    /**
     * 加载HeaderView
     *
     * @param layoutId
     */
    private void addHeaderView(int layoutId) {
        // Inflating only when null and adding only when the list has no header keeps a single
        // header across reloads.
        if (mHeaderView == null) {
            mHeaderView = View.inflate(this, layoutId, null);
        }
        if (mContentListView.getHeaderViewsCount() == 0) {
            mContentListView.addHeaderView(mHeaderView);
        }
    }

    /**
     * 初始化最近浏览城市
     */
    private void initRecentlyCity() {
        // getRecentlyCities returns null when nothing is stored, so the slider is updated before
        // the empty check.
        List<IContentItem> recentlyCities = getRecentlyCities();
        initSliderItem(recentlyCities);
        if (null != recentlyCities && recentlyCities.size() > 0) {
            showRecentlyCityLayout();
            List<IContentItem> contentList = new ArrayList<>();
            contentList.addAll(recentlyCities);
            RecentlyCityAdapter recentlyCityAdapter = new RecentlyCityAdapter(SwitchCityActivity.this, contentList);
            mRecentlyCityLv.setAdapter(recentlyCityAdapter);
        } else {
            hideRecentlyCityLayout();
        }
    }

    /**
     * Keeps "$" at index 1 of the slider only while recent cities exist. The result is written
     * back to the static SliderView.indexItems, so it carries over to later calls; the contains checks stop
     * a second "$" from being inserted or a non-"$" entry from being dropped.
     */
    private void initSliderItem(List<IContentItem> recentlyCities) {

        if (null != recentlyCities && recentlyCities.size() != 0) {
            List<String> temp = Arrays.asList(SliderView.indexItems);
            List<String> data = new ArrayList<>();
            data.addAll(temp);
            if (!temp.contains("$")) {
                // For example, slider items [x, y, z] become [x, $, y, z] when recents exist and
                // '$' is absent.
                data.add(1, "$");
            }
            mSearchView.setSliderData(data.toArray(new String[data.size()]));
            SliderView.indexItems=data.toArray(new String[data.size()]);
        } else {
            List<String> temp = Arrays.asList(SliderView.indexItems);
            List<String> data = new ArrayList<>();
            data.addAll(temp);
            data.remove(1);
            if (temp.contains("$")) {
                mSearchView.setSliderData(data.toArray(new String[data.size()]));
                SliderView.indexItems=data.toArray(new String[data.size()]);
            }

        }
    }

    private void initHotCities(List<IContentItem> contentList) {
        List<IContentItem> hotCities = getHotCities(contentList);
        // The grid's items come from mCityList's hot cities, not from the contentList passed in.
        mHotCityLv.setAdapter(new CityListAdapter(SwitchCityActivity.this, hotCities));
    }

    private List<IContentItem> getHotCities(List<IContentItem> contentList) {
        List<City> hotcities = mCityList.getHotcity();List<IContentItem> cities = new ArrayList<>();
        for (IContentItem item : cities) {
            item.setHotCity(true);
        }
        // The returned list holds the loaded hot cities in their server order.
        cities.addAll(hotcities);
        return cities;
    }

    /**
     * 隐藏最近浏览城市
     */
    private void hideRecentlyCityLayout() {
        mRecentlyCityLayout.setVisibility(View.GONE);
    }

    /**
     * 显示最近的城市
     */
    private void showRecentlyCityLayout() {
        mRecentlyCityLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 城市列表
     */
    private void getCityList() {
        // The loading state is shown before the request, and the result comes back through
        // onSuccess or onError.
        mProgressBarView.startLoading(getResources().getString(R.string.progressbar_loading));
        AppApi.switchCity(this, this);
    }

    /**
     * 处理返回的城市列表
     *
     * @param obj
     */
    private void handleCityList(Object obj) {
        // A result that is not a CityList keeps the previous list, but the location lookup still
        // runs.
        if (obj instanceof CityList) {
            mCityList = (CityList) obj;
            initCityList((CityList) obj);
        }
        getLocation();
    }

    /**
     * 处理返回的城市
     *
     * @param obj
     */
    private void handleGetCityByLocation(Object obj) {
        if (obj instanceof CityByLocation) {
            CityByLocation cityByLocation = (CityByLocation) obj;
            mLoacationCityTv.setBackgroundResource(R.drawable.locate_city_selector);
            // The located name is kept for clickLocateCity, which matches it against the loaded
            // cities by name.
            mLocateCityName = cityByLocation.getCity().getName();
            mLoacationCityTv.setTextColor(getResources().getColor(R.color.location_city_hint));
            mLoacationCityTv.setText(mLocateCityName);
            // Padding of 20 dp on the left and 10 dp on top and bottom is converted to pixels
            // before being applied.
            int dip10 = DensityUtil.dip2px(SwitchCityActivity.this, 10);
            int dip20 = DensityUtil.dip2px(SwitchCityActivity.this, 20);
            mLoacationCityTv.setPadding(dip20, dip10, 0, dip10);
            // The located city is also saved in the session, separately from the selected city.
            mSession.saveLocationCity(cityByLocation.getCity());
        }
    }

    /**
     * 初始化城市列表
     *
     * @param cityList
     */
    private void initCityList(CityList cityList) {
        // Holds the previously chosen city's name for marking it in the list; it stays null when
        // none is saved, so the name check never matches.
        String switchCity = null;
        if (mSession.getSelectCity() != null) {
            switchCity = mSession.getSelectCity().getName();
        }
        List<IContentItem> hotCitys = new ArrayList<>();
        hotCitys.addAll(cityList.getHotcity());
        for (IContentItem hotCity : hotCitys) {
            hotCity.setHotCity(true);
        }
        mAllCities = new ArrayList<>();
        mAllCities.addAll(cityList.getAllCity());
        for (IContentItem city : mAllCities) {
            // contains relies on the items' equals, so a city is marked hot only when it equals
            // one of the hot-city items.
            if (hotCitys.contains(city)) {
                city.setHotCity(true);
            }
            if (city.getName().equals(switchCity)) {
                city.setUserSwitch(true);
            }
        }
        // The header handler is registered only while the search view reports no header views, so
        // a refresh does not add it twice.
        if (0 == mSearchView.getHeaderViews()) {
            mSearchView.setContentHeaderViewHandler(this, R.layout.header_view_layout);
        }
        // An empty list leaves the search view's previous data in place.
        if (null != mAllCities && mAllCities.size() > 0) {
            mSearchView.setData(mAllCities);
        }
        mSearchView.setSearchHint(getString(R.string.please_input_search_city), -1);
    }

    @Override
    public void setOnContentItemClick(AdapterView<?> parent, View view, int position, long id) {
        RecordUtils.onEvent(this, R.string.td_city_select_name);
        IContentItem city = (IContentItem) parent.getItemAtPosition(position);
        // Position 0 is the header added to this list, so a tap on it does not count as a city;
        // focus is passed to its children instead.
        if (position != 0) {
            storeRecentlyCity(city);
            storeUserSelectCity(city);
            startMainActivity();
        }else{
            parent.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        }
    }

    public void startMainActivity() {
        // MainActivity is started only when the session asks for it, while RESULT_OK is always set
        // so a caller waiting for a result sees success.
        if (mSession.isStartMain()) {
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
        }
        setResult(RESULT_OK);
        finish();
    }

    /**
     * 上次浏览的城市
     *
     */
    @SuppressWarnings("unchecked")
    private List<IContentItem> getRecentlyCities() {
        List list;
        // Travel mode reads a separate stored list. A stored list is returned only when non-empty;
        // an empty or missing one gives null.
        if (!FROM_TRAVEL) {
            Object obj = Session.get(this).getObj("pref.welrolio.rencentlycity");
            if (obj instanceof List) {
                list = (List) obj;
                if (list.size() > 0) return list;
            }
        } else {
            Object obj = Session.get(this).getObj("pref.welrolio.rencentlytravelcity");
            if (obj instanceof List) {
                list = (List) obj;
                if (list.size() > 0) return list;
            }
        }
        return null;
    }

    /**
     * 存储最近浏览的城市
     *
     * @param city
     */
    private void storeRecentlyCity(IContentItem city) {
        List<IContentItem> recentlyCities = getRecentlyCities();
        Session session = Session.get(this);
        Object obj;
        if (!FROM_TRAVEL) {
            obj = session.getObj("pref.welrolio.rencentlycity");
        } else {
            obj = session.getObj("pref.welrolio.rencentlytravelcity");
        }
        // The raw stored list replaces the getRecentlyCities result, so an empty stored list is
        // reused rather than replaced by a new one.
        if (obj instanceof List) recentlyCities = (List) obj;
        if (null == recentlyCities) {
            recentlyCities = new ArrayList<>();
        }
        // The list is kept most-recent-first with at most 4 entries. For example, [A,B,C,D] with E
        // chosen becomes [E,A,B,C]; with C chosen it becomes [C,A,B,D].
        if (contains(recentlyCities, city)) {
            remove(recentlyCities, city);
            recentlyCities.add(0, city);
        } else {
            if (recentlyCities.size() >= 4) {
                recentlyCities.remove(recentlyCities.size() - 1);
                recentlyCities.add(0, city);
            } else {
                recentlyCities.add(0, city);
            }
        }
        if (!FROM_TRAVEL) {
            // The list is written back under the same key it was read from, chosen by the travel
            // flag.
            session.setObj("pref.welrolio.rencentlycity", recentlyCities);
        } else {
            session.setObj("pref.welrolio.rencentlytravelcity", recentlyCities);
        }
    }

    private void remove(List<IContentItem> cities, IContentItem city) {
        int index = -1;
        // Matching is by name, and only the last matching index is removed.
        for (int i = 0; i < cities.size(); i++) {
            if (cities.get(i).getName().equals(city.getName())) {
                index = i;
            }
        }
        if (index >= 0 && index < cities.size()) {
            cities.remove(index);
        }
    }

    private boolean contains(List<IContentItem> items ,IContentItem item){
        boolean result = false;
        // Comparing by name means a different instance with the same name still counts as present.
        for(IContentItem i : items){
            if(i.getName().equals(item.getName())){
                result = true;
            }
        }
        return result;
    }

    @Override
    public void setOnSearchResultItemClickListener(AdapterView<?> parent, View view, int position, long id) {
        RecordUtils.onEvent(this, R.string.td_city_search_name);
        // Search result positions map straight to items; unlike the content list, there is no
        // header position to skip.
        IContentItem city = (IContentItem) parent.getItemAtPosition(position);
        storeRecentlyCity(city);
        storeUserSelectCity(city);
        startMainActivity();
    }

    /**
     * Empty data needs no handling here.
     */
    @Override
    public void loadDataEmpty() {
    }

    @Override
    public void loadFailureNoNet() {
        // Retry after a network failure reloads the city list.
        getCityList();
    }

    @Override
    public void loadFailure() {
        // Any other load failure retries the same way.
        getCityList();
    }
    @Override
    public void OnEditTextInput(String s) {
        // Each input call records an event and hides the refresh button while a search is in
        // progress.
        RecordUtils.onEvent(this, R.string.td_city_search);
        if(mRefreshImg != null && mRefreshImg.getVisibility() == View.VISIBLE){
            mRefreshImg.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onEditTextInputEmpty() {
        // The refresh button comes back once the search text is empty.
        if(mRefreshImg != null && mRefreshImg.getVisibility() != View.VISIBLE){
            mRefreshImg.setVisibility(View.VISIBLE);
        }
    }
}
