/*
 * Shows the results of a keyword search passed in through the launching intent, either as a list
 * of fandan entries (list type 3) or goods, or as a recommended-goods list when nothing matches.
 * onCreate builds the views and then either locates the device, when the chosen city is the
 * located city, or resolves the chosen city's center coordinates to an address, and then searches
 * through getDataFromServer; responses come back to onSuccess or onError. resultParams is the one
 * shared query state: the category, district and sort popups, the address picker, pull-to-refresh
 * and end-of-list paging all edit it, set or advance its offset and resend it. The three filter
 * popups are built from the first response with results, and opening one closes the others.
 * Leaving through back, the back icon or a tap on the search box returns the keyword with result
 * code 250.
 */
package com.welrolio.groupurchasing.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.services.core.LatLonPoint;
import com.melnodex.core.InitViews;
import com.melnodex.utils.AppUtils;
import com.melnodex.utils.ShowMessage;
import com.melnodex.widget.PopwindowWidget;
import com.melnodex.widget.pulltorefresh.library.PullToRefreshBase;
import com.melnodex.widget.pulltorefresh.library.PullToRefreshListView;
import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.adapter.SearchResultCategoryAdapter;
import com.welrolio.groupurchasing.adapter.SearchResultDistractAdapter;
import com.welrolio.groupurchasing.adapter.SearchResultGoodsAdapter;
import com.welrolio.groupurchasing.adapter.SearchResultRecommanAdapter;
import com.welrolio.groupurchasing.adapter.SearchResultSortTypeAdapter;
import com.welrolio.groupurchasing.adapter.SearchResultZoneListAdapter;
import com.welrolio.groupurchasing.core.ApiRequestListener;
import com.welrolio.groupurchasing.core.AppApi;
import com.welrolio.groupurchasing.core.ResponseErrorMessage;
import com.welrolio.groupurchasing.entity.AddressEntity;
import com.welrolio.groupurchasing.utils.WelrolioAnimationUtils;
import com.welrolio.groupurchasing.utils.LocationUtils;
import com.welrolio.groupurchasing.utils.ModelTransferUtil;
import com.welrolio.groupurchasing.utils.RecordUtils;
import com.welrolio.groupurchasing.views.ProgressBarView;
import com.welrolio.groupurchasing.vo.SearchCategoryInfo;
import com.welrolio.groupurchasing.vo.SearchFandan;
import com.welrolio.groupurchasing.vo.SearchGoods;
import com.welrolio.groupurchasing.vo.SearchResult;
import com.welrolio.groupurchasing.vo.SearchResultParams;
import com.welrolio.groupurchasing.vo.SearchResultSortType;
import com.welrolio.groupurchasing.vo.SearchZoneInfo;
import com.welrolio.groupurchasing.vo.SearchZoneList;

import java.util.ArrayList;
import java.util.List;

public class SearchResultActivity extends BaseActivity implements InitViews,
        View.OnClickListener, ApiRequestListener, ProgressBarView.ProgressBarViewClickListener,
        PullToRefreshBase.OnRefreshListener<ListView>, PullToRefreshBase.OnLastItemVisibleListener {

    /**
     * Anchor view for all three filter popups; each opens directly below it.
     */
    private View view_divider_header;
    private TextView select_address_tv;
    private RelativeLayout  address_layout, districtRelativeLayout, sortTypeRelativeLayout, categoryRelativeLayout;

    /**
     * Holds the refresh icon; setLocationCityName shows it only while the chosen city equals the
     * located city, because only then is refreshing the device location offered.
     */
    private View refreshLinearLayout;

    private ImageView backSearchImageView, mapImageView, searchDeleteImageView;
    private EditText searchContentEditText;
    private Button searchButton, districtButton, sortTypeButton, categoryButton;
    private LinearLayout searchResultLinearLayout;
    private PullToRefreshListView searchResultListView;
    private ListView categorySearchListView;
    private ListView sortTypeListView, lv_first, lv_sub;

    private ImageView refreshImageView;

    private SearchResultRecommanAdapter commonAdapter;
    private SearchResultGoodsAdapter goodsAdapter;

    /**
     * True until the first response with result type 1 has built the filter popups;
     * onActivityResult sets it back to true so the next such response rebuilds them with the new
     * category and zone data.
     */
    private boolean isFirstLoad = true;
    /**
     * Set just before a location lookup so that the LOCATION_ADDGRESS branch of onSuccess runs a
     * search once the address arrives; that branch clears it again, so a later address callback
     * only updates the label.
     */
    private boolean isLocationRefreshData = false;
    /**
     * Keyword from the launching intent; it is sent in resultParams, highlighted in the no-result
     * message and handed back to the caller on finish.
     */
    private String searchContent;
    // 搜索结果
    private SearchResult searchResult;
    // 查询参数
    private SearchResultParams resultParams;

    // popupWindow 中列表选中第几 Item
    private int categorySelectedItem = 0;
    // popupWindow 中 正在选中的区域Item的位置
    private int districtSelectedItemPosition = 0;

    // 排序
    private List<SearchResultSortType> sortTypes = new ArrayList<SearchResultSortType>();
    /**
     * Index into sortTypes of the active sort; 0 matches the first entry added in initSortTypes.
     */
    private int sortTypeSelectedItemPosition = 0;

    // 搜索分类
    private PopwindowWidget categoryPopupWindow;
    private SearchResultCategoryAdapter searchCategoryAdapter;
    // 商圈
    private SearchResultDistractAdapter searchZoneAdapter;
    private SearchResultZoneListAdapter searchZoneListAdapter;

    private PopwindowWidget districtPopupWindow;

    private PopwindowWidget sortTypePopupWindow;
    private SearchResultSortTypeAdapter searchResultSortTypeAdapter;

    /**
     * Shown instead of searchResultLinearLayout when the server answers with recommendations
     * rather than matches.
     */
    private LinearLayout recommondLinearLayout;
    private TextView keywordTextView;
    private ProgressBarView progressBarView;
    /**
     * Pages of fandan and goods entries are appended here across requests and cleared when a
     * response is a first page; the adapters are handed these same lists.
     */
    private List<SearchFandan> fd_lists;
    private List<SearchGoods> goods_lists;

    private boolean isHotword;

    /******************************************************************************************
     * 初始化视图、数据和事件
     ******************************************************************************************/

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_result);
        // The lists must exist before any callback can append to them.
        initDatas();
        getViews();
        setListeners();
        setViews();
        initSortTypes();
        // Runs after setViews because the query needs searchContent, which setViews reads from the
        // intent.
        initParams();
        // Starts the first request only once views, listeners, sort types and parameters are all
        // in place.
        startLocationOrGetData();
    }

    private void initDatas() {
        fd_lists = new ArrayList<SearchFandan>();
        goods_lists = new ArrayList<SearchGoods>();
    }

    @Override
    public void getViews() {
        backSearchImageView = (ImageView) findViewById(R.id.backSearchImageView);
        searchContentEditText = (EditText) findViewById(R.id.searchContentEditText);
        searchDeleteImageView = (ImageView) findViewById(R.id.searchDeleteImageView);
        searchButton = (Button) findViewById(R.id.searchButton);
        mapImageView = (ImageView) findViewById(R.id.mapImageView);
        recommondLinearLayout = (LinearLayout) findViewById(R.id.recommondLinearLayout);
        keywordTextView = (TextView) findViewById(R.id.keywordTextView);
        searchResultLinearLayout = (LinearLayout) findViewById(R.id.searchResultLinearLayout);

        categoryRelativeLayout = (RelativeLayout) findViewById(R.id.categoryRelativeLayout);
        categoryButton = (Button) findViewById(R.id.categoryButton);

        districtRelativeLayout = (RelativeLayout) findViewById(R.id.districtRelativeLayout);
        districtButton = (Button) findViewById(R.id.districtButton);

        sortTypeRelativeLayout = (RelativeLayout) findViewById(R.id.sortTypeRelativeLayout);
        sortTypeButton = (Button) findViewById(R.id.sortTypeButton);

        view_divider_header = findViewById(R.id.view_divider_header);
        address_layout = (RelativeLayout) findViewById(R.id.address_layout);
        select_address_tv = (TextView) findViewById(R.id.select_address_tv);
        refreshLinearLayout = findViewById(R.id.refreshLinearLayout);
        refreshImageView = (ImageView) findViewById(R.id.refreshImageView);

        searchResultListView = (PullToRefreshListView) findViewById(R.id.searchResultListView);
        progressBarView = (ProgressBarView) findViewById(R.id.progressBarView);
    }

    @Override
    public void setListeners() {
        backSearchImageView.setOnClickListener(this);
        mapImageView.setOnClickListener(this);
        categoryRelativeLayout.setOnClickListener(this);
        districtRelativeLayout.setOnClickListener(this);
        sortTypeRelativeLayout.setOnClickListener(this);
        address_layout.setOnClickListener(this);
        refreshImageView.setOnClickListener(this);

        progressBarView.setBarViewClickListener(this);

        // The search box is made non-focusable in setViews, so any touch leaves this screen and
        // hands the keyword back for a new search instead of editing here.
        searchContentEditText.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                finishActivity();
                return true;
            }
        });

        searchResultListView.setOnRefreshListener(this);
        searchResultListView.setOnLastItemVisibleListener(this);
        searchResultListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                RecordUtils.onEvent(mContext, R.string.td_search_result);
                //进入团购详细页
                Object object = parent.getItemAtPosition(position);
                // Only SearchGoods rows open the detail page; rows of other types, such as fandan
                // entries, do nothing on click.
                if (object instanceof SearchGoods) {
                    SearchGoods goods = (SearchGoods) object;
                    Intent intent = new Intent(mContext, GoodsDetailActivity.class);
                    // The detail page gets the coordinates the search currently uses, which may be
                    // the device, the chosen city's center or a picked address.
                    intent.putExtra("lat", resultParams.getLatitude());
                    intent.putExtra("lng", resultParams.getLongitude());
                    intent.putExtra("extra_from", "extra_from_nearby");
                    intent.putExtra("myGoods", ModelTransferUtil
                            .transferSearchGoodsToMyGoods((SearchGoods) object));

                    mContext.startActivity(intent);

                }
            }
        });
    }

    @Override
    public void setViews() {
        Intent intent = getIntent();
        // isHotword defaults to false when the caller does not supply it.
        searchContent = intent.getStringExtra("searchContent");
        isHotword = intent.getBooleanExtra("isHotword", false);

        searchContentEditText.setText(searchContent);
        // Keeps the keyword visible but uneditable; editing happens on the screen this one returns
        // to.
        searchContentEditText.setFocusable(false);

        searchDeleteImageView.setVisibility(View.GONE);
        searchButton.setVisibility(View.GONE);
        mapImageView.setVisibility(View.VISIBLE);

        // Empty placeholder adapters; onSuccess swaps in fresh ones when a first page arrives.
        commonAdapter = new SearchResultRecommanAdapter(mContext, null);
        goodsAdapter = new SearchResultGoodsAdapter(mContext, null);
    }

    private void setLocationCityName() {
        // Same-city means the session's chosen city id equals the located city id; this decides
        // both the refresh icon here and which coordinates configLatLong uses.
        if (mSession.getCity_id().equals(mSession.getLocation_city_id())) {
            refreshLinearLayout.setVisibility(View.VISIBLE);
        } else {
            refreshLinearLayout.setVisibility(View.GONE);
        }


        // For a different city there is no device position to show, so the label is filled by
        // turning the city's stored center coordinates into an address.
        if (!mSession.getCity_id().equals(mSession.getLocation_city_id())) {//当选中城市与定位城市不一致
            double lat,lng;
            try {
                lat = Double.parseDouble(mSession.getCity_lat());
                lng = Double.parseDouble(mSession.getCity_lng());
            } catch (Exception e) {
                // Unparseable stored coordinates are routed to the same failure handling as a
                // failed address lookup: the spinner stops and the failure view appears.
                onError(AppApi.Action.LOCATION_ADDGRESS, null);
                return;
            }
            select_address_tv.setText(R.string.locating);
            LocationUtils locationUtils = new LocationUtils();
            // The address result is reported back to this activity as listener; the
            // LOCATION_ADDGRESS branch of onSuccess adds the city-center prefix for this case.
            locationUtils.getLocationFromPoint(mContext, this, new LatLonPoint(lat, lng), 0);
        } else {
            // Same-city case shows the located city name directly without a lookup.
            select_address_tv.setText(mSession.getLocation_city_name());
        }
    }

    /**
     * 初始化查询参数
     */
    private void initParams() {
        // 定位参数
        resultParams = new SearchResultParams(mSession.getLocation_city_lng(), mSession.getLocation_city_lat(), mSession.getUser_id(),
                "0", "4", "20", mSession.getCity_id(), "0", "", "", "0", searchContent);

        // Replaces the coordinates just passed to the constructor with the chosen city's center
        // when it differs from the located city.
        configLatLong();
    }

    private void getDataFromServer(SearchResultParams resultParams, boolean showProcess) {
        if (AppUtils.isNetworkAvailable(this)) {
            // An explicit request, or no result shown yet, gets the full loading view; otherwise,
            // as in pull-to-refresh or paging after a first result, the list stays visible and the
            // loading view is hidden.
            if (showProcess) {
                progressBarView.startLoading(getString(R.string.progressbar_loading));
            } else if (searchResult == null) {
                progressBarView.startLoading(getString(R.string.progressbar_loading));
            } else {
                progressBarView.setVisibility(View.GONE);
            }

            String sort_type = resultParams.getSort_type();
            // The address picker row is only shown while sorting by "5", the entry labelled as
            // nearest-first in initSortTypes.
            if ("5".equals(sort_type)) {
                address_layout.setVisibility(View.VISIBLE);
            } else {
                address_layout.setVisibility(View.GONE);
            }
            // This activity is the listener, so the response arrives in onSuccess or onError under
            // SEARCH_JSON.
            AppApi.search(mContext, resultParams, this);
        } else {
            // Without a network no request is sent; the failure view offers a retry that comes
            // back through loadFailureNoNet.
            progressBarView.loadFailureNoNet(getString(R.string.progressbar_failure), getString(R.string.progressbar_repeatload));
        }
    }

    /**
     * 判断使用定位还是选中的城市进行请求或加载
     */
    private void startLocationOrGetData() {
        // Network is checked first so neither the location lookup nor the search starts offline.
        if (AppUtils.isNetworkAvailable(this)) {
            progressBarView.startLoading(getString(R.string.progressbar_loading));
            // Same city: locate the device first, and the search starts from the address callback
            // because isLocationRefreshData is set.
            if (mSession.getCity_id().equals(mSession.getLocation_city_id())) {
                isLocationRefreshData = true;
                startLocation();
            } else {
                // Different city: fill the address label from the city center and search at once
                // with the city coordinates set in initParams.
                setLocationCityName();
                getDataFromServer(resultParams, true);
            }
        } else {
            progressBarView.loadFailureNoNet(getString(R.string.progressbar_failure), getString(R.string.progressbar_networkerror));
        }
    }

    private void startLocation() {
        // The refresh icon spins until an address result or error stops it in onSuccess or
        // onError.
        WelrolioAnimationUtils.startRotate(mContext, refreshImageView);
        LocationUtils locationUtils = new LocationUtils();
        // The location result is delivered to this activity as listener.
        locationUtils.getLocation(this, this, false, true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.address_layout:
                // Request code 1 is what onActivityResult checks to pick up the chosen address.
                startActivityForResult(new Intent(this, ModifyAddressActivity.class), 1);
                break;
            case R.id.categoryRelativeLayout:
            case R.id.categoryButton:// 分类
                showCategoryPopupWindow();
                break;
            case R.id.districtRelativeLayout:
            case R.id.districtButton:// 区域
                showDistrictPopupWindow();
                break;
            case R.id.sortTypeRelativeLayout:
            case R.id.sortTypeButton:// 排序
                showSortTypePopupWindow();
                break;
            case R.id.refreshImageView:// 定位刷新
                // Device re-location only makes sense when the shown city is the located one;
                // otherwise a toast explains the city mismatch.
                if (mSession.getCity_id().equals(mSession.getLocation_city_id())) {
                    isLocationRefreshData = true;
                    startLocation();
                } else {
                    ShowMessage.showToast(this, getString(R.string.city_differ_note));
                }
                break;

            // Tapping the area around the district popup's lists closes the district popup and
            // also the sort popup.
            case R.id.popupDistrictLL:
                if (districtPopupWindow != null && districtPopupWindow.isShowing()) {
                    districtPopupWindow.dismiss();
                }
                if (sortTypePopupWindow != null && sortTypePopupWindow.isShowing()) {
                    sortTypePopupWindow.dismiss();
                }
                break;

            // 分类
            case R.id.searchCategoryLL:
                // The category popup's surrounding area only closes that popup; the sort popup,
                // which reuses the same layout, installs its own handler for this id.
                if (categoryPopupWindow != null && categoryPopupWindow.isShowing()) {
                    categoryPopupWindow.dismiss();
                }
                break;

            // Common
            case R.id.backSearchImageView:
                finishActivity();
                break;

            case R.id.mapImageView:
                Intent intent=new Intent(mContext, NearByMapActivity.class);
                // Result entries go to the map only while sorting by distance; the position is
                // checked against the list size before indexing sortTypes.
                if(sortTypeSelectedItemPosition<sortTypes.size()&&"5".equals(sortTypes.get(sortTypeSelectedItemPosition).getSortType())){
                    if(fd_lists!=null&&fd_lists.size()!=0){
                        // With 20 or fewer entries the whole list is passed; longer lists are cut
                        // to a window of 20 around the first visible row.
                        if(fd_lists!=null&&fd_lists.size()<=20){
                            intent.putExtra("extra_shop_list", ModelTransferUtil.transferSearchGoodsToFoodGoods(fd_lists));
                        }else{
                            // The first visible row of the pull-to-refresh list is used as the
                            // center of the 20-entry window.
                            int center=searchResultListView.getRefreshableView().getFirstVisiblePosition();
                            int first=getFirst(center, fd_lists.size());
                            ArrayList<SearchFandan>  datas=new ArrayList<SearchFandan>();
                            // getFirst keeps the window inside the list when it is longer than 20,
                            // so indexes first to first+19 exist.
                            for(int i=first;i<first+20;i++){
                                datas.add(fd_lists.get(i));
                            }
                            intent.putExtra("extra_shop_list", ModelTransferUtil.transferSearchGoodsToFoodGoods(datas));
                        }

                    }
                    // The map gets the search coordinates and category so it can continue the
                    // search around the same point.
                    intent.putExtra("extra_select_lat", resultParams.getLatitude());
                    intent.putExtra("extra_select_lng", resultParams.getLongitude());
                    intent.putExtra("extra_category_id", resultParams.getCategory());
                }
                // The keyword is passed in every case, including non-distance sorts where no
                // entries, coordinates or category are sent.
                intent.putExtra("keyword", searchContent);
                startActivity(intent);
                break;
            default:
                break;
        }
    }
    /**
     * Returns the start of a 20-entry window centered on center and clamped to [0, count-20];
     * callers pass count over 20. For example with count 50: center 3 gives 0, center 25 gives 15
     * and center 45 gives 30.
     */
    int getFirst(int center, int count){
        int total=20;
        int firstVisiblePosition;
        // Near the top the window starts at 0, since center-10 would be negative.
        if(center<10){
            firstVisiblePosition= 0;
        }else if(center>count-total/2){
            firstVisiblePosition= count- total;
        }else{
            // Otherwise the center row sits in the middle, 10 entries after the window start.
            firstVisiblePosition = center - total/2;
        }
        return firstVisiblePosition;
    }


    @Override
    public void onSuccess(AppApi.Action method, Object obj) {
        switch (method) {
            case SEARCH_JSON:
                // Ends the pull-to-refresh indicator whatever the response contains.
                searchResultListView.onRefreshComplete();
                if (null != obj && obj instanceof SearchResult) {
                    searchResult = (SearchResult) obj;
                    if (searchResult != null) {
                        // Result type 1 means matches were found and the result list is shown;
                        // type 2 means none were found and recommended goods are shown with the
                        // keyword message.
                        if (searchResult.getResult_type() == 1) {// 1 有结果 2 无结果，有推荐
                            isShowRecommondList(false);
                            // List type 3 fills the fandan list through goodsAdapter; any other
                            // list type fills the goods list through commonAdapter.
                            if (searchResult.getList_type() == 3) {// 标示此时搜索结果为饭团list
                                // An offset not above the page size marks a first page, which
                                // replaces earlier results. For example, with page size 20, a
                                // response with offset 20 clears the list, while the next page
                                // answering with offset 40 appends to it.
                                if (searchResult.getOffset() <= searchResult.getPage_size()) {
                                    fd_lists.clear();
                                }

                                // After a clear, a new adapter is attached so the list starts
                                // fresh before the page is added.
                                if (fd_lists.size() == 0) {
                                    goodsAdapter = new SearchResultGoodsAdapter(mContext, null);
                                    searchResultListView.setAdapter(goodsAdapter);
                                }

                                // Appends the page, and setDatas hands the grown list to the
                                // adapter.
                                fd_lists.addAll(searchResult.getFd_list());
                                goodsAdapter.setDatas(fd_lists);
                            } else {
                                // 当返回值不是饭团时取商品list进行展示
                                if (searchResult.getOffset() <= searchResult.getPage_size()) {
                                    // The goods branch clears both lists, so a switch from fandan
                                    // to goods results leaves no old fandan entries for the map
                                    // button to use.
                                    goods_lists.clear();
                                    fd_lists.clear();
                                }

                                // Same reset as the fandan branch: an emptied goods list gets a
                                // new commonAdapter attached.
                                if (goods_lists.size() == 0) {
                                    commonAdapter = new SearchResultRecommanAdapter(mContext, null);
                                    searchResultListView.setAdapter(commonAdapter);
                                }

                                goods_lists.addAll(searchResult.getGoods_list());
                                commonAdapter.setDatas(goods_lists);
                            }

                            // Filter popups are built once, from the category and zone data of the
                            // first response with matches; a response with only recommendations
                            // never builds them, so the filter buttons do nothing until then.
                            if (isFirstLoad) {
                                initCategoryPopupWindow(categoryButton, searchResult.getCategory_info());
                                initDistrictPopupWindow(districtButton, searchResult.getZone_info());
                                initSortTypePopupWindow(sortTypeButton);

                                isFirstLoad = false;
                            }

                        } else if (searchResult.getResult_type() == 2) {

                            // Recommendation pages follow the same first-page rule and share
                            // goods_lists and commonAdapter with normal goods results.
                            if (searchResult.getOffset() <= searchResult.getPage_size()) {
                                goods_lists.clear();
                                fd_lists.clear();
                            }
                            if (goods_lists.size() == 0) {
                                commonAdapter = new SearchResultRecommanAdapter(mContext, null);
                                searchResultListView.setAdapter(commonAdapter);
                            }

                            // Recommended goods come from the rec_goods_list field rather than
                            // goods_list.
                            goods_lists.addAll(searchResult.getRec_goods_list());
                            commonAdapter.setDatas(goods_lists);

                            // The recommendation view and the highlighted keyword message only
                            // appear when at least one recommendation arrived.
                            if (goods_lists.size() > 0) {
                                isShowRecommondList(true);
                                setKeywordsColor(searchContent);
                            }

                        }

                        // 下一页无数据
                        if (searchResult.getOffset() >= searchResult.getTotal()) {
                            // When the returned offset reaches the total, the list is told no
                            // further page exists; otherwise another page may load when the last
                            // item becomes visible.
                            searchResultListView.onLoadComplete(false, true);
                        } else {
                            searchResultListView.onLoadComplete(true, false);
                        }

                        // While the sort button shows the nearest-first label, that label is
                        // passed to goodsAdapter as its skip type.
                        if (sortTypeButton.getText().equals("距离最近")) {
                            goodsAdapter.setSkipType(sortTypeButton.getText().toString());
                        }
                    }

                    // Any SearchResult response, whichever branch handled it, replaces the loading
                    // view with the content.
                    progressBarView.loadSuccess();
                }
                break;
            case LOCATION_ADDGRESS:
                if (obj != null) {
                    WelrolioAnimationUtils.stopRotate(mContext, refreshImageView);
                    String startStr = "";
                    // The city-center prefix marks that the address comes from the chosen city's
                    // center, not the device.
                    if (!mSession.getCity_id().equals(mSession.getLocation_city_id())) {//当选中城市与定位城市不一致
                        startStr = getString(R.string.city_center);
                    }
                    select_address_tv.setText(startStr + obj.toString());
                    // Only a lookup started with isLocationRefreshData set goes on to search, from
                    // the first page with freshly chosen coordinates and the list kept on screen.
                    if (isLocationRefreshData) {
                        configLatLong();
                        resultParams.setOffset("0");
                        getDataFromServer(resultParams, false);
                        isLocationRefreshData = false;
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Swaps between the recommendation view and the normal result view; exactly one of them is
     * visible after each call.
     */
    private void isShowRecommondList(boolean isShowRecommond) {
        if (isShowRecommond) {
            recommondLinearLayout.setVisibility(View.VISIBLE);
            searchResultLinearLayout.setVisibility(View.GONE);
        } else {
            recommondLinearLayout.setVisibility(View.GONE);
            searchResultLinearLayout.setVisibility(View.VISIBLE);
        }
    }

    private void configLatLong() {
        // Same-city searches use the located position; otherwise the chosen city's stored center
        // is used.
        if (mSession.getCity_id().equals(mSession.getLocation_city_id())) {//当选中城市与定位城市一致
            resultParams.setLatitude(mSession.getLocation_city_lat());
            resultParams.setLongitude(mSession.getLocation_city_lng());
        } else {
            resultParams.setLatitude(mSession.getCity_lat());
            resultParams.setLongitude(mSession.getCity_lng());
        }
    }

    @Override
    public void onError(AppApi.Action method, Object statusCode) {
        switch (method) {
            case SEARCH_JSON:
                searchResultListView.onRefreshComplete();
                // A server error message is shown as a toast only when fandan entries are already
                // on screen; otherwise the failure view with a reload option replaces the content,
                // even if goods entries are present.
                if (statusCode instanceof ResponseErrorMessage) {
                    ResponseErrorMessage error = null;
                    if ((error = (ResponseErrorMessage) statusCode) != null) {
                        if (goods_lists != null && (goods_lists.size() != 0 || fd_lists != null)) {
                            if (fd_lists.size() != 0) {
                                ShowMessage.ShowToast(mContext, error.getMessage().toString());
                            } else {
                                progressBarView.loadFailure(getString(R.string.search_result_load_failure), getString(R.string.submit_order_reload));
                            }
                        } else {
                            progressBarView.loadFailure(getString(R.string.search_result_load_failure), getString(R.string.submit_order_reload));
                        }
                    }
                } else {
                    // For other errors, existing fandan entries stay on screen with no message; in
                    // every other case the failure view is shown.
                    if (goods_lists != null && (goods_lists.size() != 0 || fd_lists != null)) {
                        if (fd_lists.size() != 0)
                            return;
                    }
                    progressBarView.loadFailure(getString(R.string.search_result_load_failure), getString(R.string.submit_order_reload));
                }
                break;
            case LOCATION_ADDGRESS:
                // A failed address lookup stops the spinner and shows a failure with a retry,
                // which resends the current query.
                WelrolioAnimationUtils.stopRotate(mContext, refreshImageView);
                progressBarView.loadFailure(getString(R.string.progressbar_failure), getString(R.string.progressbar_repeatload));
                break;
            default:
                break;
        }
    }

    // 暂时搜不到与xxx相关的产品
    private void setKeywordsColor(String keywords) {
        // The keyword is inserted into the HTML as is, between red font tags.
        keywordTextView.setText(Html.fromHtml("暂时搜不到与<FONT color = '#FF0000'>" + keywords + "</FONT>相关的产品"));
    }

    /******************************************************************************************
     * 初始化商家分类Popup
     ******************************************************************************************/
    private void initCategoryPopupWindow(final Button categoryButton, final List<SearchCategoryInfo> searchCategoryInfos) {
        // The popup is built from the shared popup_search_category layout, which the sort popup
        // also inflates.
        View view = View.inflate(mContext, R.layout.popup_search_category, null);
        categorySearchListView = (ListView) view.findViewById(R.id.categorySearchListView);
        // The area around the list closes the popup through onClick's searchCategoryLL case.
        view.findViewById(R.id.searchCategoryLL).setOnClickListener(this);

        categorySearchListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter is refreshed with the new position so the checked row follows the
                // click.
                categorySelectedItem = position;
                searchCategoryAdapter.setDatas(searchCategoryInfos, categorySelectedItem);
                dismiss(true, categoryPopupWindow);

                SearchCategoryInfo searchGategory = searchCategoryInfos.get(position);
                categoryButton.setText(searchGategory.getCategory_name());

                // 设置跳转的URL参数信息
                resultParams.setCategory(searchGategory.getCategory_id());
                // A new category starts again from the first page; the district, zone and sort
                // settings in resultParams are kept.
                resultParams.setOffset("0");
                getDataFromServer(resultParams, true);
            }
        });

        // The adapter starts with the last remembered selection, so a rebuilt popup keeps the same
        // row checked.
        searchCategoryAdapter = new SearchResultCategoryAdapter(mContext, searchCategoryInfos, categorySelectedItem);
        categorySearchListView.setAdapter(searchCategoryAdapter);
        // Closing the popup by any route resets the category button to its unselected color and
        // icon.
        categoryPopupWindow = new PopwindowWidget(this, view, new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                setFilterTextColor(categoryButton, false);

            }
        });
    }

    private void showCategoryPopupWindow() {
        // The button is highlighted before opening; the dismiss listener sets it back.
        setFilterTextColor(categoryButton, true);
        // Closes the district and sort popups so only this one is open.
        dismissOtherPopupWindow(false, true, true);
        if (categoryPopupWindow != null && !categoryPopupWindow.isShowing()) {
            // Below Android N the popup drops down from the anchor; from N on it is placed at the
            // anchor's screen y plus its height, at x 0.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                categoryPopupWindow.showAsDropDown(view_divider_header);
            } else {
                int[] location = new int[2];
                view_divider_header.getLocationOnScreen(location);
                int x = location[0];
                int y = location[1];
                categoryPopupWindow.showAtLocation(view_divider_header, Gravity.NO_GRAVITY, 0, view_divider_header.getHeight() + y);
            }
        }
    }

    /******************************************************************************************
     * 初始化区域Popup
     ******************************************************************************************/
    private void initDistrictPopupWindow(final Button districtButton, final List<SearchZoneInfo> searchZoneInfos) {// 区域
        View view = View.inflate(mContext, R.layout.popup_district, null);
        // The background area of the district popup closes it through onClick's popupDistrictLL
        // case.
        view.findViewById(R.id.popupDistrictLL).setOnClickListener(this);
        lv_first = (ListView) view.findViewById(R.id.lv_first);
        lv_sub = (ListView) view.findViewById(R.id.lv_sub);
        lv_first.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The district position is kept so that a later click in the sub-zone list knows
                // which district it belongs to.
                districtSelectedItemPosition = position;
                searchZoneAdapter.setDatas(searchZoneInfos, districtSelectedItemPosition);

                SearchZoneInfo searchZone = searchZoneInfos.get(position);
                List<SearchZoneList> searchZoneList = searchZone.getZone_list();

                // The district id is stored at once, even if the user goes on to pick a sub-zone.
                resultParams.setDistrict_id(searchZone.getDistrict_id());

                // A district with zones fills the second list and keeps the popup open; a district
                // without zones closes the popup and searches immediately.
                if (searchZoneList != null && searchZoneList.size() > 0) {
                    searchZoneListAdapter.setDatas(searchZoneList);
                } else {
                    dismiss(true, districtPopupWindow);
                    districtButton.setText(searchZone.getDistrict_name());

                    // 设置跳转的URL参数信息
                    resultParams.setOffset("0");
                    getDataFromServer(resultParams, true);
                }
            }
        });
        lv_sub.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 点击具体小区名，小区id为具体小区的id。
                dismiss(true, districtPopupWindow);

                // The button shows the district name, not the chosen zone's name.
                SearchZoneInfo searchDistract = searchZoneInfos.get(districtSelectedItemPosition);
                districtButton.setText(searchDistract.getDistrict_name());
                // 设置跳转的URL参数信息

                List<SearchZoneList> searchZoneList = searchDistract.getZone_list();
                // The index is checked against the district's zone list before the zone id is
                // read; if it is out of range nothing is searched.
                if (searchZoneList != null && searchZoneList.size() > position) {
                    resultParams.setZone_id(searchZoneList.get(position).getZone_id());
                    resultParams.setOffset("0");
                    getDataFromServer(resultParams, true);
                }
            }
        });

        // With no zone info the lists keep no adapter, and searchZoneAdapter stays null.
        if (searchZoneInfos != null && searchZoneInfos.size() > 0) {
            searchZoneAdapter = new SearchResultDistractAdapter(mContext, searchZoneInfos, districtSelectedItemPosition);
            lv_first.setAdapter(searchZoneAdapter);

            // The sub-zone list starts with the zones of the first district.
            searchZoneListAdapter = new SearchResultZoneListAdapter(mContext, searchZoneInfos.get(0).getZone_list());
            lv_sub.setAdapter(searchZoneListAdapter);

        }
        // Closing the popup resets the district button's look.
        districtPopupWindow = new PopwindowWidget(this, view, new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                setFilterTextColor(districtButton, false);

            }
        });
    }

    private void showDistrictPopupWindow() {
        setFilterTextColor(districtButton, true);
        // Closes the category and sort popups so only this one is open.
        dismissOtherPopupWindow(true, false, true);
        if (districtPopupWindow != null && !districtPopupWindow.isShowing()) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                districtPopupWindow.showAsDropDown(view_divider_header);
            } else {
                int[] location = new int[2];
                view_divider_header.getLocationOnScreen(location);
                int x = location[0];
                int y = location[1];
                districtPopupWindow.showAtLocation(view_divider_header, Gravity.NO_GRAVITY, 0, view_divider_header.getHeight() + y);
            }
        }
    }

    /**
     * 初始化排序Popup
     */
    private void initSortTypePopupWindow(final Button sortTypeButton) {
        // Reuses the category layout and its list id for the sort options.
        View view = View.inflate(mContext, R.layout.popup_search_category, null);
        // A click handler of its own, because onClick's searchCategoryLL case only closes the
        // category popup.
        view.findViewById(R.id.searchCategoryLL).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (sortTypePopupWindow != null && sortTypePopupWindow.isShowing()) {
                    sortTypePopupWindow.dismiss();
                }
            }
        });
        sortTypeListView = (ListView) view.findViewById(R.id.categorySearchListView);
        sortTypeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 当前选中的和正在点击的是同一项不再执行操作
                if (sortTypeSelectedItemPosition == position) {
                    dismiss(true, sortTypePopupWindow);
                } else {
                    // A new sort position updates the checked row, closes the popup and searches
                    // from the first page with the new sort type; the button takes the option's
                    // label.
                    sortTypeSelectedItemPosition = position;

                    searchResultSortTypeAdapter.setDatas(sortTypes, sortTypeSelectedItemPosition);
                    dismiss(true, sortTypePopupWindow);
                    // 设置筛选参数
                    resultParams.setSort_type(sortTypes.get(position).getSortType());
                    sortTypeButton.setText(sortTypes.get(position).getSortTypeString());
                    resultParams.setOffset("0");
                    getDataFromServer(resultParams, true);
                }
            }
        });

        // The options come from sortTypes, filled in initSortTypes during onCreate before any
        // popup exists.
        searchResultSortTypeAdapter = new SearchResultSortTypeAdapter(mContext, sortTypes);
        sortTypeListView.setAdapter(searchResultSortTypeAdapter);
        sortTypePopupWindow = new PopwindowWidget(this, view, new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                setFilterTextColor(sortTypeButton, false);
            }
        });
    }

    private void showSortTypePopupWindow() {
        setFilterTextColor(sortTypeButton, true);
        // Closes the category and district popups so only this one is open.
        dismissOtherPopupWindow(true, true, false);
        if (sortTypePopupWindow != null && !sortTypePopupWindow.isShowing()) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                sortTypePopupWindow.showAsDropDown(view_divider_header);
            } else {
                int[] location = new int[2];
                view_divider_header.getLocationOnScreen(location);
                int x = location[0];
                int y = location[1];
                sortTypePopupWindow.showAtLocation(view_divider_header, Gravity.NO_GRAVITY, 0, view_divider_header.getHeight() + y);
            }
        }
    }

    /**
     * The order here fixes the positions used by sortTypeSelectedItemPosition: position 0 is sort
     * type "4" and position 1 is sort type "5", the one that shows the address row and sends
     * entries to the map.
     */
    private void initSortTypes() {
        sortTypes.add(new SearchResultSortType("4", "智能排序"));
        sortTypes.add(new SearchResultSortType("5", "距离最近"));
        sortTypes.add(new SearchResultSortType("1", "最新发布"));
        sortTypes.add(new SearchResultSortType("2", "人气最高"));
        sortTypes.add(new SearchResultSortType("3", "价格最低"));
        sortTypes.add(new SearchResultSortType("6", "价格最高"));
    }

    /**
     * Each flag names a popup to close, so a caller passes false only for the popup it is about to
     * open.
     */
    private void dismissOtherPopupWindow(boolean isCategoryOpen, boolean isDistrictOpen, boolean isSortTypeOpen) {
        dismiss(isCategoryOpen, categoryPopupWindow);
        dismiss(isDistrictOpen, districtPopupWindow);
        dismiss(isSortTypeOpen, sortTypePopupWindow);
    }

    /**
     * Skips closing when not asked, when the popup was never built or when it is already hidden.
     */
    private void dismiss(boolean isNeedClosed, PopwindowWidget currentPopwin) {
        if (isNeedClosed && currentPopwin != null && currentPopwin.isShowing()) {
            currentPopwin.dismiss();
        }
    }

    /**
     * Highlighted color and checked arrow while a popup is open, gray and plain arrow otherwise.
     */
    private void setFilterTextColor(Button currentButton, boolean isShow) {
        if (isShow) {
            currentButton.setTextColor(getResources().getColor(R.color.font_select_shop_color));
            currentButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.iv_filter_checked, 0);
        } else {
            currentButton.setTextColor(getResources().getColor(R.color.gray2));
            currentButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.iv_filter, 0);
        }
    }

    /******************************************************************************************
     * ProgressBarView Listener
     ******************************************************************************************/

    @Override
    public void loadDataEmpty() {
        // Retry resends the current query, offset included, with the full loading view.
        getDataFromServer(resultParams, true);
    }

    @Override
    public void loadFailure() {
        // Both failure retries behave the same as the empty-data retry.
        loadDataEmpty();
    }

    @Override
    public void loadFailureNoNet() {
        loadDataEmpty();
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // Pull-to-refresh starts again from the first page, so onSuccess clears and replaces the
        // list.
        resultParams.setOffset("0");
        getDataFromServer(resultParams, false);
    }

    @Override
    public void onLastItemVisible() {
        // Asks for the page starting at the offset the last response reported, so onSuccess
        // appends to the list; the last response must already be stored in searchResult.
        resultParams.setOffset("" + searchResult.getOffset());
        getDataFromServer(resultParams, false);
    }

    @Override
    public void onBackPressed() {
        // Sets the result and finishes through finishActivity before the default back handling
        // runs.
        finishActivity();
        super.onBackPressed();
    }

    private void finishActivity() {
        // The keyword goes back on this activity's own intent, which is returned as the result
        // data.
        getIntent().putExtra("keyword", searchContent);
        // Result code 250 is what every exit route of this screen returns.
        setResult(250, getIntent());
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 1:
                // A returned address replaces the coordinates and label, restarts from the first
                // page and rebuilds the filter popups from the next response with results.
                if (data != null) {
                    Object object = data.getSerializableExtra("extra_select_address");
                    if (object != null) {
                        AddressEntity selectedData = (AddressEntity) object;
                        select_address_tv.setText(selectedData
                                .getAddress());
                        resultParams.setOffset("0");
                        resultParams.setLatitude(selectedData.getLat());
                        resultParams.setLongitude((selectedData.getLng()));
                        isFirstLoad = true;
                        getDataFromServer(resultParams, true);
                        // The break passes the result on to super.onActivityResult.
                        break;
                    }
                }

                // A missing result or address ends here without calling super.
                return;

            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /******************************************************************************************
     * TAB统计请传入Context对象
     ******************************************************************************************/
    @Override
    protected void onResume() {
        super.onResume();
        // Page tracking starts on every resume, together with an event record for this screen.
        RecordUtils.onPageStartAndResume(this,this);
        RecordUtils.onEvent(this, R.string.td_search_result_select);
    }

    @Override
    protected void onPause() {
        super.onPause();
        RecordUtils.onPageEndAndPause(this,this);
    }

}
