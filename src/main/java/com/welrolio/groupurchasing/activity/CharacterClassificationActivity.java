/*
 * Shows group-buying goods for one category in a pull-to-refresh list, with a horizontal strip of
 * sub-categories and a side drawer for switching to another category. All filters live in a single
 * CustomGoodsParam that every request to AppApi.getCustomGoods sends, so each user action first
 * edits that object and then calls getDatasFromServer. Replies come back through onSuccess and
 * onError, keyed by AppApi.Action, and drive the list contents, the paging state and the
 * ProgressBarView overlay. Coordinates come from the session, from a location lookup, or from an
 * address picked in ModifyAddressActivity, depending on whether the chosen city matches the
 * located city.
 */
package com.welrolio.groupurchasing.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.services.core.LatLonPoint;
import com.melnodex.bitmap.PauseOnScrollListener;
import com.melnodex.core.InitViews;
import com.melnodex.utils.AppUtils;
import com.melnodex.widget.pulltorefresh.library.PullToRefreshBase;
import com.melnodex.widget.pulltorefresh.library.PullToRefreshListView;
import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.adapter.CharacterAdapter;
import com.welrolio.groupurchasing.adapter.CharacterClassificationAdapter;
import com.welrolio.groupurchasing.adapter.CharacterSubCategoryAdapter;
import com.welrolio.groupurchasing.core.ApiRequestListener;
import com.welrolio.groupurchasing.core.AppApi;
import com.welrolio.groupurchasing.entity.AddressEntity;
import com.welrolio.groupurchasing.entity.CategoryBean;
import com.welrolio.groupurchasing.entity.CategorySub;
import com.welrolio.groupurchasing.utils.WelrolioAnimationUtils;
import com.welrolio.groupurchasing.utils.LocationUtils;
import com.welrolio.groupurchasing.utils.ModelTransferUtil;
import com.welrolio.groupurchasing.utils.PictureUtils;
import com.welrolio.groupurchasing.utils.RecordUtils;
import com.welrolio.groupurchasing.utils.Tools;
import com.welrolio.groupurchasing.views.HorizontalListView;
import com.welrolio.groupurchasing.views.ProgressBarView;
import com.welrolio.groupurchasing.vo.CustomGoods;
import com.welrolio.groupurchasing.vo.CustomGoodsParam;
import com.welrolio.groupurchasing.vo.SearchGoods;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own listener for clicks, API replies, grid and strip item clicks, overlay retry
 * buttons and pull-to-refresh events, so each callback below branches on the view id or the
 * Action.
 */
public class CharacterClassificationActivity extends BaseActivity implements InitViews,
        View.OnClickListener, ApiRequestListener, AdapterView.OnItemClickListener, ProgressBarView.ProgressBarViewClickListener, PullToRefreshBase.OnRefreshListener<ListView>, PullToRefreshBase.OnLastItemVisibleListener {

    private ImageView backImageView;
    private ImageView moreImageView;
    private Button selectedButton;
    private Button nearbyButton;
    private HorizontalListView subcategoryListView;
    private GridView contentGridView;

    private CharacterSubCategoryAdapter subCategoryAdapter;
    private CategoryBean categoryBean;
    private ArrayList<CategoryBean> categoryBeanList;
    private CustomGoods customGoods;
    private DrawerLayout drawlayout;
    private RelativeLayout popupRelativeLayout;
    private CustomGoodsParam customGoodsParam;
    /**
     * Paging start sent with the next request; user actions reset it to 0, and it is copied into
     * customGoodsParam before a fetch.
     */
    private int offset = 0;
    /**
     * Request type values written by setButtonEnable: SELECTED for the "selected" mode and NEARBY
     * for the "nearby" mode, which also shows the location bar.
     */
    private final String SELECTED = "1";
    private final String NEARBY = "2";
    private View refreshLinearLayout;
    private ImageView refreshImageView;
    private TextView addressTextView;
    private ImageView leftIV;
    private ImageView rightIV;
    private ViewGroup refreshLocationView;
    private ProgressBarView progressbarView;
    private PullToRefreshListView classificationRefreshListView;
    private CharacterClassificationAdapter characterClassificationAdapter;
    /**
     * Accumulated goods across pages; the same list object is handed to the list adapter and
     * refreshed through setDatas after each reply.
     */
    private List<SearchGoods> searchGoods;

    /**
     * Highlighted index in the sub-category strip; 0 whenever a new category is chosen.
     */
    private int selectedItemPosition = 0;
    private PictureUtils pictureUtils = null;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_character_classification);
        pictureUtils = PictureUtils.getInstance(this);
        initDatas();
        getViews();
        setListeners();
        setViews();
        // Disabling the selected button puts the page in SELECTED mode and already issues the
        // first goods request, so customGoodsParam must exist before this point.
        setButtonEnable(false, true);
        // For a city other than the located one this reverse-geocodes the city centre, and the
        // result arrives later as LOCATION_ADDGRESS in onSuccess.
        setLocationCityName();
        // Called last so that the overlay and, for the located city, a fresh location lookup start
        // after the views and listeners are ready.
        showProgressBarView();
    }

    /**
     * Reads the chosen category and the full category list from the launching Intent, then builds
     * the request parameters from the session city and the located coordinates.
     */
    private void initDatas() {
        final Intent intent = getIntent();
        categoryBean = (CategoryBean) intent.getSerializableExtra("categoryBean");

        categoryBeanList = (ArrayList<CategoryBean>) intent.getSerializableExtra("categoryBeanList");
        searchGoods = new ArrayList<SearchGoods>();
        if (categoryBean != null) {
            // The parameter object is built only when a category was passed; configLatLong below
            // then replaces the coordinates with whichever set matches the current city.
            customGoodsParam = new CustomGoodsParam(mSession.getCity_id(), categoryBean.getCate_id() + "", "1", "0", mSession.getLocation_city_lng(), mSession.getLocation_city_lat(), offset);
        }
        configLatLong();
    }

    @Override
    public void getViews() {
        backImageView = (ImageView) findViewById(R.id.backImageView);
        backImageView.setImageResource(R.drawable.icon_back);
        moreImageView = (ImageView) findViewById(R.id.moreImageView);
        selectedButton = (Button) findViewById(R.id.selectedButton);
        nearbyButton = (Button) findViewById(R.id.nearbyButton);
        subcategoryListView = (HorizontalListView) findViewById(R.id.subcategoryListView);
        leftIV = (ImageView) findViewById(R.id.leftIV);
        rightIV = (ImageView) findViewById(R.id.rightIV);
        refreshLocationView = (ViewGroup) findViewById(R.id.refreshLocationView);
        refreshLinearLayout = (View) findViewById(R.id.refreshLinearLayout);
        addressTextView = (TextView) findViewById(R.id.addressTextView);
        refreshImageView = (ImageView) findViewById(R.id.refreshImageView);
        popupRelativeLayout = (RelativeLayout) findViewById(R.id.popupRelativeLayout);
        progressbarView = (ProgressBarView) findViewById(R.id.progressbarView);
        classificationRefreshListView = (PullToRefreshListView) findViewById(R.id.classificationRefreshListView);
        classificationRefreshListView.setOnScrollListener(new PauseOnScrollListener(pictureUtils, true, true));//滑动时暂停加载图片
        contentGridView = (GridView) findViewById(R.id.contentGridView);
        drawlayout = (DrawerLayout) findViewById(R.id.drawlayout);
    }

    @Override
    public void setListeners() {
        backImageView.setOnClickListener(this);
        moreImageView.setOnClickListener(this);
        refreshImageView.setOnClickListener(this);
        popupRelativeLayout.setOnClickListener(this);
        selectedButton.setOnClickListener(this);
        nearbyButton.setOnClickListener(this);
        refreshLocationView.setOnClickListener(this);
        contentGridView.setOnItemClickListener(this);
        subcategoryListView.setOnItemClickListener(this);
        progressbarView.setBarViewClickListener(this);

        // Shows the left arrow whenever the strip is scrolled away from its first item and the
        // right arrow whenever its last item is not visible, so each arrow tells the user more
        // items lie that way.
        subcategoryListView.setOnScrollStateChangedListener(new HorizontalListView.OnScrollStateChangedListener() {
            @Override
            public void onScrollStateChanged(HorizontalListView.OnScrollStateChangedListener.ScrollState state) {
                final int firstVisiblePosition = subcategoryListView.getFirstVisiblePosition();
                final int lastVisiblePosition = subcategoryListView.getLastVisiblePosition();

                if (firstVisiblePosition != 0) {
                    leftIV.setVisibility(View.VISIBLE);
                } else {
                    leftIV.setVisibility(View.GONE);
                }

                // With 6 sub-categories the last index is 5; the right arrow hides only once
                // position 5 is on screen.
                if (lastVisiblePosition != subcategoryListView.getAdapter().getCount() - 1) {
                    rightIV.setVisibility(View.VISIBLE);
                } else {
                    rightIV.setVisibility(View.GONE);
                }
            }
        });

        // Only SearchGoods rows open the detail screen, so taps on any other row the list may
        // hold, such as a header or footer, do nothing.
        classificationRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Object item = parent.getItemAtPosition(position);
                if (item instanceof SearchGoods) {
                    Intent intent = new Intent(mContext, GoodsDetailActivity.class);
                    intent.putExtra("myGoods", ModelTransferUtil.transferSearchGoodsToMyGoods((SearchGoods) item));
                    mContext.startActivity(intent);
                }
            }
        });

        classificationRefreshListView.setOnRefreshListener(this);
        classificationRefreshListView.setOnLastItemVisibleListener(this);
    }

    @Override
    public void setViews() {
        // The strip adapter receives the whole category and highlights selectedItemPosition; more
        // than 4 items is taken to overflow the strip, so the right arrow starts visible.
        subCategoryAdapter = new CharacterSubCategoryAdapter(mContext, categoryBean, selectedItemPosition);
        subcategoryListView.setAdapter(subCategoryAdapter);
        if (subCategoryAdapter.getCount() > 4) {
            rightIV.setVisibility(View.VISIBLE);
        }
        // The filtered copy replaces categoryBeanList, so the drawer grid and later grid clicks
        // only ever see categories whose cate_type is not 1.
        if (categoryBeanList != null) {
            ArrayList<CategoryBean> categorys = new ArrayList<CategoryBean>();
            for (CategoryBean bean : categoryBeanList) {
                if (bean.getCate_type() != 1) {//过滤掉 cate_type 为 1 的分类
                    categorys.add(bean);
                }
            }
            categoryBeanList = categorys;
        }
        contentGridView.setAdapter(new CharacterAdapter(mContext, categoryBeanList));
        //设置数据
        characterClassificationAdapter = new CharacterClassificationAdapter(mContext, searchGoods, pictureUtils);
        classificationRefreshListView.setAdapter(characterClassificationAdapter);

        // The location refresh row appears only when the browsed city is the one the device is in,
        // because only then does a new location lookup make sense.
        if (mSession.getCity_id().equals(mSession.getLocation_city_id())) {
            refreshLinearLayout.setVisibility(View.VISIBLE);
        } else {
            refreshLinearLayout.setVisibility(View.GONE);
        }
    }

    /**
     * First load: for the located city it waits for a fresh location before fetching, otherwise it
     * fetches right away with the session coordinates.
     */
    private void showProgressBarView() {
        if (AppUtils.isNetworkAvailable(mContext)) {
            progressbarView.startLoading(getString(R.string.progressbar_loading));
            if (mSession.getCity_id().equals(mSession.getLocation_city_id())) {
                startLocation();
            } else {
                getDatasFromServer(false);
            }
        } else {
            progressbarView.loadFailureNoNet(getString(R.string.progressbar_networkerror),
                    getString(R.string.progressbar_repeatload));
        }
    }

    /**
     * Sends customGoodsParam as it stands; callers must set type, ids, coordinates and offset
     * first. Passing true also hides the list behind the loading overlay, while pull-to-refresh
     * and paging pass false to keep the list on screen.
     */
    private void getDatasFromServer(boolean isShowProgressBar) {
        if (AppUtils.isNetworkAvailable(mContext)) {
            if (isShowProgressBar) {
                progressbarView.startLoading(getString(R.string.progressbar_loading));
                showClassificationRefreshListView(false);
            }
            AppApi.getCustomGoods(mContext, this, customGoodsParam);
        } else {
            progressbarView.loadFailureNoNet(getString(R.string.progressbar_networkerror),
                    getString(R.string.progressbar_repeatload));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.popupRelativeLayout:
                RecordUtils.onEvent(this, R.string.td_category_back);
                drawlayout.closeDrawers();
                break;
            case R.id.refreshImageView:
                RecordUtils.onEvent(this, R.string.td_character_refresh_location);
                startLocation();
                break;
            case R.id.moreImageView:
                RecordUtils.onEvent(this, R.string.td_character_replacement);
                drawlayout.openDrawer(popupRelativeLayout);
                break;
            case R.id.backImageView:
                RecordUtils.onEvent(this, R.string.td_character_back);
                onBackPressed();
                break;
            // Going back to the selected mode restarts paging at 0 before setButtonEnable issues
            // the request.
            case R.id.selectedButton:
                RecordUtils.onEvent(this, R.string.td_character_select_near);
                customGoodsParam.setOffset(0);
                setButtonEnable(false, true);
                break;
            // Switching to nearby mode also restarts paging at 0; setButtonEnable then sets the
            // NEARBY type and shows the location bar.
            case R.id.nearbyButton:
                RecordUtils.onEvent(this, R.string.td_character_select_near);
                customGoodsParam.setOffset(0);
                setButtonEnable(true, false);
                break;
            case R.id.refreshLocationView:
                RecordUtils.onEvent(this, R.string.td_character_modify_location);
                Intent intent = new Intent(this, ModifyAddressActivity.class);
                startActivityForResult(intent, 1);
                break;
        }
    }

    private void startLocation() {
        LocationUtils locationUtils = new LocationUtils();
        locationUtils.getLocation(this, this, false, true);
        WelrolioAnimationUtils.startRotate(mContext, refreshImageView);
    }

    /**
     * The button passed false is the active mode and cannot be tapped again; the other one offers
     * the switch. Exactly one flag is expected to be true, and that one decides the type sent with
     * the request.
     */
    private void setButtonEnable(boolean isSelectedEnable, boolean isNearbyEnable) {
        selectedButton.setEnabled(isSelectedEnable);
        nearbyButton.setEnabled(isNearbyEnable);
        if (isSelectedEnable) {
            customGoodsParam.setType(NEARBY);
            refreshLocationView.setVisibility(View.VISIBLE);
        }
        if (isNearbyEnable) {
            customGoodsParam.setType(SELECTED);
            refreshLocationView.setVisibility(View.GONE);
        }
        // Every mode change refetches with the overlay shown.
        getDatasFromServer(true);
    }

    @Override
    public void onSuccess(AppApi.Action method, Object obj) {
        switch (method) {
            case CUSTOM_GOODS_JSON:
                setPtrComplete();
                if (obj != null && obj instanceof CustomGoods) {
                    customGoods = (CustomGoods) obj;
                    List<SearchGoods> goods_list = customGoods.getGoods_list();
                    if (goods_list != null && goods_list.size() > 0) {
                        showClassificationRefreshListView(true);
                        setClassificationRefreshListViewMode(customGoods);
                        // The returned offset is the position after the page just sent, so with
                        // page_size 20 a first page comes back with offset 20 and replaces the
                        // list, while offset 40 means a later page that is appended.
                        if (customGoods.getOffset() <= customGoods.getPage_size()) {
                            searchGoods.clear();
                            searchGoods.addAll(goods_list);
                        } else {
                            searchGoods.addAll(goods_list);
                        }
                        // When the next offset reaches the total count, for example 60 of 60, the
                        // list is told that no more pages exist and stops asking for more.
                        if (customGoods.getOffset() >= customGoods.getCount()) {
                            classificationRefreshListView.onLoadComplete(false, true);
                        } else {
                            classificationRefreshListView.onLoadComplete(true, false);
                        }
                        characterClassificationAdapter.setDatas(searchGoods);
                        // After a first page, which has offset equal to page_size, the list
                        // scrolls back to the top so a new filter does not leave the user
                        // mid-list.
                        if (customGoods.getOffset() == customGoods.getPage_size()) {
                            classificationRefreshListView.getRefreshableView().setSelection(0);
                        }
                        progressbarView.loadSuccess();
                        // The location bar follows the mode actually sent with this request rather
                        // than the button state.
                        if (NEARBY.equals(customGoodsParam.getType())) {
                            refreshLocationView.setVisibility(View.VISIBLE);
                        } else {
                            refreshLocationView.setVisibility(View.GONE);
                        }
                    } else {
                        // Empty result: the overlay shows the no-data message, and the list keeps
                        // its previous items but is hidden.
                        progressbarView.loadEmpty("暂无团购数据，请更换别的吧", false);
                        refreshLocationView.setVisibility(View.GONE);
                        characterClassificationAdapter.setDatas(searchGoods);
                        showClassificationRefreshListView(false);
                    }
                }
                break;
            case LOCATION_ADDGRESS:
                WelrolioAnimationUtils.stopRotate(mContext, refreshImageView);
                String city_center = "";
                // Outside the located city the address names the city centre, so a prefix marks it
                // as such.
                if (!mSession.getCity_id().equals(mSession.getLocation_city_id())) {
                    city_center = getString(R.string.city_center);
                }
                addressTextView.setText(city_center + obj.toString());
                configLatLong();
                // Only outside the located city does a geocode reply trigger a fetch; the located
                // city takes its coordinates from the session through configLatLong.
                if (!mSession.getCity_id().equals(mSession.getLocation_city_id())) {
                    getDatasFromServer(true);
                }
                break;
        }
    }

    /**
     * Uses the device coordinates when the browsed city is the located city, otherwise the city's
     * own coordinates from the session.
     */
    private void configLatLong() {
        if (mSession.getCity_id().equals(mSession.getLocation_city_id())) {
            customGoodsParam.setLat(mSession.getLocation_city_lat());
            customGoodsParam.setLng(mSession.getLocation_city_lng());
        } else {
            customGoodsParam.setLat(mSession.getCity_lat());
            customGoodsParam.setLng(mSession.getCity_lng());
        }
    }

    private void showClassificationRefreshListView(boolean isShowRefreshView) {
        if (isShowRefreshView) {
            classificationRefreshListView.setVisibility(View.VISIBLE);
        } else {
            classificationRefreshListView.setVisibility(View.GONE);
        }
    }

    private void setClassificationRefreshListViewMode(CustomGoods customGoods) {
        int page_size = customGoods.getPage_size();
        int listSize = 0;
        if (customGoods.getGoods_list() != null) {
            listSize = customGoods.getGoods_list().size();
        }
    }

    /**
     * Starts with the stored located address; for another city it replaces it by reverse-geocoding
     * the city's saved latitude and longitude.
     */
    private void setLocationCityName() {
        addressTextView.setText(mSession.getLocationAddress());
        if (!mSession.getCity_id().equals(mSession.getLocation_city_id())) {
            double la, ln;
            try {
                la = Double.parseDouble(mSession.getCity_lat());
                ln = Double.parseDouble(mSession.getCity_lng());
            } catch (Exception e) {
                // Coordinates that do not parse as numbers are handled like a failed location, so
                // the page still falls back to session coordinates and loads.
                onError(AppApi.Action.LOCATION, null);
                return;
            }
            LocationUtils locationUtils = new LocationUtils();
            // The reply comes back to this activity's onSuccess or onError as a location action.
            locationUtils.getLocationFromPoint(mContext, this, new LatLonPoint(la, ln), 0);
        }
    }

    @Override
    public void onError(AppApi.Action method, Object statusCode) {
        switch (method) {
            case CUSTOM_GOODS_JSON:
                setPtrComplete();
                refreshLocationView.setVisibility(View.GONE);
                showClassificationRefreshListView(false);
                progressbarView.loadFailure("加载失败", "重新加载");
                break;
            // A failed lookup or geocode still loads goods: the address shows a failure text and
            // coordinates fall back to the session values.
            case LOCATION:
            case LOCATION_ADDGRESS:
                WelrolioAnimationUtils.stopRotate(mContext, refreshImageView);
                addressTextView.setText(R.string.locate_failure);
                configLatLong();
                // If the set chosen by configLatLong is empty, the other set is tried instead,
                // passed through Tools.notShowEmptyCharacter.
                if (TextUtils.isEmpty(customGoodsParam.getLat()) || TextUtils.isEmpty(customGoodsParam.getLng())) {
                    if (mSession.getCity_id().equals(mSession.getLocation_city_id())) {
                        customGoodsParam.setLat(Tools.notShowEmptyCharacter(mSession.getCity_lat()));
                        customGoodsParam.setLng(Tools.notShowEmptyCharacter(mSession.getCity_lng()));
                    } else {
                        customGoodsParam.setLat(Tools.notShowEmptyCharacter(mSession.getLocation_city_lat()));
                        customGoodsParam.setLng(Tools.notShowEmptyCharacter(mSession.getLocation_city_lng()));
                    }
                }
                getDatasFromServer(true);
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
        switch (parent.getId()) {
            case R.id.contentGridView:
                RecordUtils.onEvent(this, R.string.td_category_select);
                CategoryBean categoryBean = (CategoryBean) parent.getItemAtPosition(position);
                this.categoryBean = categoryBean;
                // Choosing a new category restarts both the sub-category highlight and paging, and
                // the strip is re-attached so it scrolls back to its start.
                selectedItemPosition = 0;
                offset = 0;
                subCategoryAdapter.setDatas(categoryBean, selectedItemPosition);
                subcategoryListView.setAdapter(subCategoryAdapter);
                leftIV.setVisibility(View.GONE);
                if (subCategoryAdapter.getCount() > 4) {
                    rightIV.setVisibility(View.VISIBLE);
                } else {
                    rightIV.setVisibility(View.GONE);
                }
                // The sub-category id goes back to "0", the value the parameter was first built
                // with, and the category id is replaced before the fetch.
                customGoodsParam.setCate_id(categoryBean.getCate_id() + "");
                customGoodsParam.setId("0");
                customGoodsParam.setOffset(offset);
                drawlayout.closeDrawers();
                // Closes the drawer and returns to the selected mode, which also sends the request
                // built from the values above.
                setButtonEnable(false, true);
                break;
            case R.id.subcategoryListView:
                RecordUtils.onEvent(this, R.string.td_character_select);
                CategorySub categorySub = (CategorySub) parent.getItemAtPosition(position);
                // A sub-category tap keeps the current mode and category, resets paging, records
                // the tapped index for the highlight, and fetches with that sub-category's id.
                offset = 0;
                selectedItemPosition = position;
                customGoodsParam.setId(categorySub.getId() + "");
                customGoodsParam.setOffset(offset);
                subCategoryAdapter.setDatas(this.categoryBean, position);
                getDatasFromServer(true);
                break;
        }
    }

    /**
     * Each overlay retry button, for an empty result, a failure or no network, reloads with the
     * overlay shown.
     */
    @Override
    public void loadDataEmpty() {
        getDatasFromServer(true);
    }

    @Override
    public void loadFailure() {
        loadDataEmpty();
    }

    @Override
    public void loadFailureNoNet() {
        loadDataEmpty();
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        RecordUtils.onEvent(this, R.string.td_character_pull_pullrefresh);
        // Pull-down refresh reloads from the first page; the reply replaces the list because its
        // offset will not exceed page_size.
        customGoodsParam.setOffset(0);
        getDatasFromServer(false);
    }

    @Override
    public void onLastItemVisible() {
        RecordUtils.onEvent(this, R.string.td_character_pull_uploading);
        if (customGoods != null) {
            // Paging continues from the offset returned by the last reply; before any reply the
            // current offset in the parameters is reused.
            customGoodsParam.setOffset(customGoods.getOffset());
        }
        getDatasFromServer(false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 1:
                // Request code 1 is the address picker started from the location bar; a picked
                // address replaces the coordinates and reloads from page 0.
                if (data != null) {
                    Serializable seriableExtra = data.getSerializableExtra("extra_select_address");
                    if (seriableExtra != null) {
                        AddressEntity entity = (AddressEntity) seriableExtra;
                        addressTextView.setText(entity.getAddress());
                        customGoodsParam.setOffset(0);
                        customGoodsParam.setLat(entity.getLat());
                        customGoodsParam.setLng(entity.getLng());
                        getDatasFromServer(true);
                        break;
                    }
                }
                // With no picked address, or no result data, the method returns here and the
                // parent's onActivityResult is not called.
                return;
        }
        super.onActivityResult(requestCode, resultCode, data);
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

    private void setPtrComplete() {
        // The header is closed 100 ms later on the list's message queue instead of inside the
        // current callback.
        classificationRefreshListView.postDelayed(new Runnable() {
            @Override
            public void run() {
                classificationRefreshListView.onRefreshComplete();
            }
        }, 100L);
    }
}
