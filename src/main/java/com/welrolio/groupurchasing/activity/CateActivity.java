/*
 * Runs a category browsing screen: a pull-to-refresh list with two header views added here, a
 * pinned CategoryView (cv) above the list, and a progress view for the loading, empty and error
 * states. The first header holds a banner carousel and a sub-category grid. The second holds a
 * location bar and a copy of the filter bar. Filter, location, paging and retry events all end in
 * refreshListData, which sets the offset on cv's request params and calls AppApi. Results return
 * through onSuccess or onError, which pick one of three adapters by response type and category,
 * then replace or append rows. The offset field carries the server's offset between pages, and
 * listType records which adapter is attached. Lottery joining, login, phone binding and address
 * picking use startActivityForResult and continue in onActivityResult by request code.
 */
package com.welrolio.groupurchasing.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.melnodex.bitmap.PauseOnScrollListener;
import com.melnodex.utils.AppUtils;
import com.melnodex.utils.LogUtils;
import com.melnodex.utils.ShowMessage;
import com.melnodex.utils.ShowProgressDialog;
import com.melnodex.widget.ScrollGridView;
import com.melnodex.widget.banner.AdsLooper;
import com.melnodex.widget.pulltorefresh.library.PullToRefreshBase;
import com.melnodex.widget.pulltorefresh.library.PullToRefreshListView;
import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.adapter.CateSubCategoryAdapter;
import com.welrolio.groupurchasing.adapter.GroupbuyBusinessListAdapter;
import com.welrolio.groupurchasing.adapter.GroupbuyListAdapter;
import com.welrolio.groupurchasing.adapter.LotteryListAdapter;
import com.welrolio.groupurchasing.core.ApiRequestListener;
import com.welrolio.groupurchasing.core.AppApi;
import com.welrolio.groupurchasing.entity.AddressEntity;
import com.welrolio.groupurchasing.entity.Banner;
import com.welrolio.groupurchasing.entity.BannerResult;
import com.welrolio.groupurchasing.entity.GoodsLottery;
import com.welrolio.groupurchasing.entity.RefreshType;
import com.welrolio.groupurchasing.entity.SecondCategoryEntity;
import com.welrolio.groupurchasing.utils.BannerUtil;
import com.welrolio.groupurchasing.utils.Tools;
import com.welrolio.groupurchasing.views.CateLocationView;
import com.welrolio.groupurchasing.views.CategoryView;
import com.welrolio.groupurchasing.views.ProgressBarView;
import com.welrolio.groupurchasing.vo.updatedata.BaseGoodsList;
import com.welrolio.groupurchasing.vo.updatedata.Foods;
import com.welrolio.groupurchasing.vo.updatedata.FoodsGoodsList;
import com.welrolio.groupurchasing.vo.updatedata.NormalGoods;
import com.welrolio.groupurchasing.vo.updatedata.NormalsGoodsList;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

/**
 * Implements ApiRequestListener so the activity itself is passed as the callback to every AppApi
 * request it makes.
 */
public class CateActivity extends BaseActivity implements ApiRequestListener {

    /**
     * Request code for the login screen opened from a banner. Its result opens ShakeActivity with
     * advert_id when a session token exists.
     */
    public static final int BANNER_CLICK = 1001;

    private ScrollGridView secondCategoryGv;
    private CategoryView cv;
    /**
     * 遮阳框CategoryView
     */
    private CategoryView cvShadow;
    private PullToRefreshListView ptrLv;
    private CateLocationView clv; // 地址栏
    private ImageView mapIv;

    private View header1DividerLine;// 分类上的分割线

    private GroupbuyListAdapter mAdapter;
    private GroupbuyBusinessListAdapter businessAdapter;
    private LotteryListAdapter lotteryListAdapter;
    private ProgressBarView progressView;
    /**
     * Transparent 100x800-pixel view. setLoadMore adds it to the load-all footer when all data is
     * loaded but fewer than six rows exist, and removes it otherwise.
     */
    private View viewBlank;

    /**
     * Offset returned with the last successful page. LOAD_MORE sends it as the offset of the next
     * request.
     */
    private int offset;
    /**
     * Last banner response, kept after parseAd has read it.
     */
    private BannerResult bannerResult;
    /**
     * Advert id of the last tapped banner, passed on to ShakeActivity when the BANNER_CLICK login
     * returns.
     */
    private String advert_id;
    //广告栏
    private AdsLooper advertisement_adsLooper;
    private BannerUtil bannerUtil;
    /**
     * Goods id from the last joinLottery call, kept so the request-30 result (phone bound) can
     * retry the same join.
     */
    private String lotteryId;

    /**
     * Identifies which adapter is attached to ptrLv; onSuccess compares against it so an adapter
     * is swapped in only when the type changes.
     */
    enum ListDataType {
        COMMON, BUSINESS, LOTTERY, MOVIE;
    }

    /**
     * Null until the first goods response arrives, so onResume requests nothing before then.
     */
    private ListDataType listType;

    private AdapterView.OnItemClickListener goodsItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // With header views attached, the list's adapter wraps the rows, so position counts
            // headers too; header taps do not yield NormalGoods and fail the check below.
            Object obj = parent.getAdapter().getItem(position);
            // Business rows hold Foods and open nothing here; only common and lottery lists with a
            // NormalGoods item start the detail screen.
            if ((listType == ListDataType.COMMON || listType == ListDataType.LOTTERY) && obj instanceof NormalGoods) {
                NormalGoods goods = (NormalGoods) obj;

                {
                    Intent intent = new Intent();
                    intent.setClass(mContext, GoodsDetailActivity.class);
                    // The detail screen gets the goods both by id and as a whole object, plus cv's
                    // current coordinates.
                    intent.putExtra("fd_id", goods.getFd_id());
                    intent.putExtra("lat", cv.getLat());
                    intent.putExtra("lng", cv.getLng());
                    intent.putExtra("extra_from", "extra_from_nearby");
                    intent.putExtra("myGoods", goods);
                    mContext.startActivity(intent);
                }
            }
        }
    };

    /**
     * Pull gesture reloads from offset zero through PULL_TO_REFRESH, so the full-screen loading
     * view is not shown.
     */
    PullToRefreshBase.OnRefreshListener<ListView> refreshListener = new PullToRefreshBase.OnRefreshListener<ListView>() {
        @Override
        public void onRefresh(PullToRefreshBase<ListView> refreshView) {
            refreshListData(RefreshType.PULL_TO_REFRESH);
        }
    };

    /**
     * Reaching the last row requests the next page, using the offset stored by setLoadMore.
     */
    PullToRefreshBase.OnLastItemVisibleListener loadListener = new PullToRefreshBase.OnLastItemVisibleListener() {
        @Override
        public void onLastItemVisible() {
            refreshListData(RefreshType.LOAD_MORE);
        }
    };

    /**
     * Both failure retries restart with INIT_REFRESH; the empty-state button leaves for the
     * all-categories screen instead.
     */
    ProgressBarView.ProgressBarViewClickListener progressClickListener = new ProgressBarView.ProgressBarViewClickListener() {

        @Override
        public void loadFailureNoNet() {
            refreshListData(RefreshType.INIT_REFRESH);
        }

        @Override
        public void loadFailure() {
            refreshListData(RefreshType.INIT_REFRESH);
        }

        @Override
        public void loadDataEmpty() {
            swicthAllCategory();
        }
    };

    /**
     * Shared by the title bar views and by LotteryListAdapter, whose join and cannot-join buttons
     * carry a goods id in their tag.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ll_search:
                    Intent searchIntent = new Intent();
                    searchIntent.setClass(mContext, SearchActivity_7_50.class);
                    searchIntent.putExtra("category", cv.getCategory());
                    startActivity(searchIntent);
                    break;
                case R.id.iv_map:
                    Intent intent = new Intent();
                    if (listType == ListDataType.BUSINESS) {
                        // Only business lists pass shop data to the map; other list types send
                        // just the category, the address and optionally the selected coordinates.
                        ArrayList<Foods> data = businessAdapter.getData();
                        // With more than 20 shops, a 20-item window around the first visible
                        // position is sent. For example, 50 shops with first visible position 30
                        // give a start of 20 and items 20 to 39.
                        if (null != data && data.size() > 20) {
                            int first = ptrLv.getRefreshableView().getFirstVisiblePosition();
                            int first2 = getFirst(first,data.size());
                            ArrayList<Foods> subList = new ArrayList<Foods>();
                            // The loop stays in range because getFirst never returns a start above
                            // size - 20.
                            for (int i = first2; i < first2 + 20; i++) {
                                subList.add(data.get(i));
                            }
                            intent.putExtra("extra_shop_list", subList);
                        } else {
                            intent.putExtra("extra_shop_list", data);
                        }
                    }
                    // The selected coordinates go to the map only when cv's order is "5".
                    if ("5".equals(cv.getOrder())) {
                        intent.putExtra("extra_select_lat", cv.getLat());
                        intent.putExtra("extra_select_lng", cv.getLng());
                    }
                    intent.putExtra("extra_category_id", cv.getParentCategoryId());
                    intent.putExtra("extra_category_name", cv.getCategoryItemName());
                    intent.putExtra("extra_select_address", clv.getAddress());
                    intent.setClass(mContext, NearByMapActivity.class);
                    startActivity(intent);
                    break;
                case R.id.iv_back:
                    CateActivity.this.finish();
                    break;
                //参加抽奖
                case R.id.btn_join:
                    // The button's tag holds the id of the goods to join.
                    joinLottery(v.getTag().toString());
                    break;
                //还不能参加抽奖
                case R.id.bt_cant_join:
                    Intent intentLottery = new Intent(mContext, LotteryDetailActivity.class);
                    intentLottery.putExtra("goods_id", v.getTag().toString());
                    mContext.startActivity(intentLottery);
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cate);
        // viewBlank is built before initView so setLoadMore can attach it to the footer later.
        viewBlank = new View(mContext);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(100, 800);
        viewBlank.setLayoutParams(layoutParams);
        viewBlank.setBackgroundResource(android.R.color.transparent);

        mapIv = (ImageView) findViewById(R.id.iv_map);
        mapIv.setOnClickListener(clickListener);
        ImageView backIv = (ImageView) findViewById(R.id.iv_back);
        backIv.setOnClickListener(clickListener);

        findViewById(R.id.ll_search).setOnClickListener(clickListener);
        // initBitmapUtils runs before initView, which hands pictureUtils to the adapters and the
        // scroll listener. initView must come before initData because its headers assign clv,
        // cvShadow and secondCategoryGv, which initData and its requests use.
        initBitmapUtils();
        initView();
        initData();
    }

    //初始化view
    private void initView() {
        // The lottery adapter gets clickListener so its buttons reach joinLottery and the lottery
        // detail screen.
        lotteryListAdapter=new LotteryListAdapter(mContext,null,clickListener);
        mAdapter = new GroupbuyListAdapter(mContext, pictureUtils);
        ptrLv = (PullToRefreshListView) findViewById(R.id.ptr_lv);

        // Headers are added before setAdapter, which older ListView versions require. onSuccess
        // calls setAdapter again when the list type changes, and the header views remain attached.
        View v1 = advertisementView1();
        ptrLv.getRefreshableView().addHeaderView(v1);
        View v2 = advertisementView2();
        ptrLv.getRefreshableView().addHeaderView(v2);
        ptrLv.setAdapter(mAdapter);
        ptrLv.setOnItemClickListener(goodsItemClickListener);
        ptrLv.setOnRefreshListener(refreshListener);
        ptrLv.setOnLastItemVisibleListener(loadListener);
        // PauseOnScrollListener wraps the inner listener; the inner one decides whether the pinned
        // cv is shown.
        ptrLv.setOnScrollListener(new PauseOnScrollListener(pictureUtils, true, true,
                new AbsListView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(AbsListView view, int scrollState) {
                        int headerViewsCount = ptrLv.getRefreshableView()
                                .getHeaderViewsCount();
                        LogUtils.d("headerViewsCount=" + headerViewsCount);
                    }

                    @Override
                    public void onScroll(AbsListView view, int firstVisibleItem,
                                         int visibleItemCount, int totalItemCount) {
                        int headerViewsCount = ptrLv.getRefreshableView()
                                .getHeaderViewsCount();
                        // Subtracting one gives the index of the last header view. For example, a
                        // count of 3 gives index 2: first visible item 0 or 1 hides cv, and 2 or
                        // more shows it.
                        if (headerViewsCount >= 1) {
                            headerViewsCount -= 1;
                        }
                        if (clv != null) {
                            if (headerViewsCount > firstVisibleItem) {
                                showTitle(false);
                            } else {
                                showTitle(true);
                            }
                        } else {
                            showTitle(true);
                        }
                    }
                }));
        businessAdapter = new GroupbuyBusinessListAdapter(mContext, pictureUtils);
        // moveTo redraws the business list and jumps to the given row; swicthAddress does nothing.
        businessAdapter.setMoveToSelectedClick(new GroupbuyBusinessListAdapter.MoveToSelectedClick() {

            @Override
            public void swicthAddress() {
            }

            @Override
            public void moveTo(int position) {
                businessAdapter.notifyDataSetChanged();
                ptrLv.getRefreshableView().setSelection(position);
            }
        });

        progressView = (ProgressBarView) findViewById(R.id.layout_progress);
        progressView.setBarViewClickListener(progressClickListener);
        // The loading view shows from startup until the first response or error replaces it.
        progressView.startLoading(mContext.getString(R.string.is_loading));
    }

    /**
     * Inflates the first header with the banner carousel, the sub-category grid and the divider.
     * The fields it sets are later used by setAdvertisementData and showSecondCatetory.
     */
    private View advertisementView1() {
        View view = View.inflate(mContext, R.layout.view_cate_header1, null);

        advertisement_adsLooper = (AdsLooper) view.findViewById(R.id.advertisement_adsLooper);

        secondCategoryGv = (ScrollGridView) view.findViewById(R.id.sgv_second_category);

        header1DividerLine = view.findViewById(R.id.v_top_divider);

        return view;
    }

    private View advertisementView2() {
        View view = View.inflate(mContext, R.layout.view_cate_header2, null);
        cvShadow = (CategoryView) view.findViewById(R.id.cv_shadow);
        // Tapping the in-list filter bar first scrolls so the last header sits at the top, which
        // makes the scroll listener show cv. It then replays the click on cv so the pinned bar
        // handles it.
        cvShadow.setListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int headerViewsCount = ptrLv.getRefreshableView().getHeaderViewsCount();
                if (headerViewsCount >= 1) {
                    headerViewsCount -= 1;
                }
                // headerViewsCount now holds the index of the last header view.
                ptrLv.getRefreshableView().setSelection(headerViewsCount);
                cv.onClick(v);
            }
        });

        clv = (CateLocationView) view.findViewById(R.id.clv);
        // clv reads location data from the session. Its callbacks feed list refreshes, coordinate
        // updates on cv's params, and the address picker.
        clv.setData(mSession);
        clv.setOnLocationAddressListener(new CateLocationView.onLocationAddressListener() {

            @Override
            public void onRefreshListData(RefreshType type) {
                CateActivity.this.refreshListData(type);
            }

            @Override
            public void onLatLngChanged(String lat, String lng) {
                // cv is null until initData runs, so coordinates reported before then are not
                // stored.
                if (cv != null) {
                    cv.getParams().setLat(lat);
                    cv.getParams().setLng(lng);
                }
            }

            @Override
            public void onLocationError() {
                // A location failure triggers a list load only while the loading view is still
                // visible; after a list is shown, a failure changes nothing.
                if (progressView.getVisibility() == View.VISIBLE) {
                    CateActivity.this.refreshListData(RefreshType.FILTER_REFRESH);
                }
            }

            @Override
            public void onClickLocationView() {
                // Request code 1: onActivityResult reads the chosen AddressEntity and reloads with
                // FILTER_REFRESH.
                startActivityForResult(new Intent(mContext, ModifyAddressActivity.class), 1);
            }

            @Override
            public void onClickLocationRefresh() {
            }
        });

        return view;
    }

    /**
     * cv is hidden while the in-list copy cvShadow is on screen, and shown once the list scrolls
     * past it.
     */
    private void showTitle(boolean b) {// cate名稱顯示
        if (cv != null) {
            cv.setVisibility(b ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * cv is looked up here rather than in initView, so every listener above that checks cv for
     * null sees it unset until this line runs.
     */
    private void initData() {
        cv = (CategoryView) findViewById(R.id.cv);
        cv.setmOnRefreshListListener(new CategoryView.OnRefreshListListener() {

            @Override
            public void onRefreshListData(RefreshType type) {
                CateActivity.this.refreshListData(type);
            }

            // Location errors reported by cv are passed to clv, which locates again with the same
            // refresh type.
            @Override
            public void onLactionError(RefreshType type) {
                clv.startLocation(type);
            }

            @Override
            public void onCateNameObserver(String cateName) {
                CateActivity.this.cateNameObserver(cateName);
            }

            @Override
            public void onRefreshSecondCategory(boolean showSceondCategory, String cateId) {
            }
        });
        // Every text or visibility change on cv is mirrored onto cvShadow, keeping both bars in
        // step.
        cv.setmOnFilterConditionChangedListener(new CategoryView.OnFilterConditionChangedListener() {

            @Override
            public void onFilterTextChange(String filterName) {
                cvShadow.setFilterTbText(filterName);
            }

            @Override
            public void onSortTextChange(String order) {
                cvShadow.setSortTbText(order);
            }

            @Override
            public void onDistrictTextChange(String text) {
                cvShadow.setDistrictTbText(text);
            }

            @Override
            public void onDestinationTextChange(String text) {
                cvShadow.setDestinationTbText(text);
            }

            @Override
            public void onCategoryTextChange(String categoryTbText) {
                cvShadow.setCategoryTbText(categoryTbText);
            }

            @Override
            public void onCategoryViewVisibility(int visibility) {
                cvShadow.setCategoryViewVisibility(visibility);
            }

            @Override
            public void onSortViewVisibility(int visibility) {
                cvShadow.setSortViewVisibility(visibility);
            }

            @Override
            public void onFiltlerViewVisibility(int visibility) {
                cvShadow.setFilterViewVisibility(visibility);
            }

            @Override
            public void onDistrictViewVisibility(int visibility) {
                cvShadow.setDistrictViewVisibility(visibility);
            }

            @Override
            public void onDestinationViewVisibility(int visibility) {
                cvShadow.setDestinationViewVisibility(visibility);
            }
        });

        Intent intent = getIntent();
        // A missing cate_id defaults to 99, and with no name a fixed default name is used. A
        // cate_id of 0 skips cv setup and both requests below.
        int categoryId = intent.getIntExtra("cate_id", 99);// 大分类Id
        int order = intent.getIntExtra("order", 0);// 筛选条件Id
        String cateName = intent.getStringExtra("cate_name");
        if (TextUtils.isEmpty(cateName) && categoryId == 99) {
            cateName = "美食";
        }
        if (categoryId != 0) {
            cv.initData(mSession, cateName, categoryId, true, order);
            // The sub-category request passes the fixed id "99", not categoryId.
            sendGetSecondCategoryPost("99");
            // getBanner runs after cv.initData because it reads cv's category name.
            getBanner();
        }
    }

    /**
     * The name argument is not read; visibility depends only on cv's parent category id, and the
     * map icon is hidden for "16", "400" and "999".
     */
    private void cateNameObserver(String name) {
        if ("16".equals(cv.getParentCategoryId()) || "400".equals(cv.getParentCategoryId())
                || "999".equals(cv.getParentCategoryId())) {
            mapIv.setVisibility(View.GONE);
        } else {
            mapIv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hides the progress view, then opens the all-categories screen; this activity stays on the
     * back stack.
     */
    private void swicthAllCategory() {
        progressView.setVisibility(View.GONE);
        startActivity(new Intent(mContext, AllCategoriesActivity.class));
    }

    /**
     * Type 0 (empty) shows the empty state with a button to all categories and makes cv visible.
     * Types 1 and 2 show the same failure text with a retry.
     */
    void setDataUnavailable(int type) {
        switch (type) {
            case 0:
                progressView.loadEmpty(mContext.getString(R.string.data_empty), true, "全部分类");
                cv.setVisibility(View.VISIBLE);
                break;
            case 1:
                progressView.loadFailureNoNet(mContext.getString(R.string.progressbar_failure),
                        mContext.getString(R.string.progressbar_repeatload));
                break;
            case 2:
                progressView.loadFailureNoNet(mContext.getString(R.string.progressbar_failure),
                        mContext.getString(R.string.progressbar_repeatload));
                break;
        }

    }

    /**
     * String overload. A non-numeric count or offset throws, is caught and ignored, so neither the
     * footer nor the stored offset changes.
     */
    private void setLoadMore(String count, String offset) {
        try {
            int countInt = Integer.parseInt(count);
            int offsetInt = Integer.parseInt(offset);
            setLoadMore(countInt, offsetInt);
        } catch (Exception e) {

        }
    }

    private void setLoadMore(int count, int offset) {
        // More pages exist while count exceeds offset. For example, count 45 with offset 20 keeps
        // loading on, while count 20 with offset 20 marks the list fully loaded.
        ptrLv.onLoadComplete(count > offset, count <= offset);
        int totalCount = ptrLv.getRefreshableView().getCount();
        int footerViewsCount = ptrLv.getRefreshableView().getFooterViewsCount();
        int headerViewsCount = ptrLv.getRefreshableView().getHeaderViewsCount();
        // Data rows are all items minus header and footer views.
        int itemCount = totalCount - footerViewsCount - headerViewsCount;
        // When fully loaded with under six rows, viewBlank is removed and then re-added so it
        // appears exactly once; in every other case it is only removed.
        if (count <= offset && itemCount < 6) {
            View footerLoadAll = ptrLv.getFooterLoadAll();
            if (footerLoadAll != null && footerLoadAll instanceof LinearLayout) {
                LinearLayout fl = (LinearLayout) footerLoadAll;
                fl.removeView(viewBlank);
                fl.addView(viewBlank);
            }
        } else {
            View footerLoadAll = ptrLv.getFooterLoadAll();
            if (footerLoadAll != null && footerLoadAll instanceof LinearLayout) {
                LinearLayout fl = (LinearLayout) footerLoadAll;
                fl.removeView(viewBlank);
            }
        }

        // Stored last; LOAD_MORE later sends this value as the next offset.
        this.offset = offset;
    }

    @Override
    public void onSuccess(AppApi.Action method, Object obj) {
        switch (method) {
            case GOODS_NEW_JSON:
                // Any goods response hides the pinned cv and ends both the loading view and the
                // pull refresh, before the body is checked.
                cv.setVisibility(View.GONE);
                progressView.loadSuccess();
                ptrLv.onRefreshComplete();
                // NormalsGoodsList feeds the common and lottery lists, and FoodsGoodsList feeds
                // the business list. Any other type counts as empty.
                if (obj instanceof NormalsGoodsList) {
                    NormalsGoodsList list = (NormalsGoodsList) obj;
                    if (list.getGoods_list() == null || list.getGoods_list().isEmpty()) {
                        setDataUnavailable(0);
                    } else {
                        // Category "16" uses the lottery adapter; every other category with a
                        // NormalsGoodsList uses the common adapter.
                        if ("16".equals(cv.getCategory())) {//抽奖
                            if (listType != ListDataType.LOTTERY) {
                                ptrLv.setAdapter(lotteryListAdapter);
                                listType = ListDataType.LOTTERY;
                            }
                            // cv's offset is the one sent with this request. "0" means a first
                            // page that replaces the rows; any other value appends them.
                            if ("0".equals(cv.getOffset())) {
                                setData(ListDataType.LOTTERY,list);
                            } else {
                                lotteryListAdapter.addData(list.getGoods_list());
                            }
                        } else {//普通团购数据
                            if (listType != ListDataType.COMMON) {
                                ptrLv.setAdapter(mAdapter);
                                listType = ListDataType.COMMON;
                            }
                            if ("0".equals(cv.getOffset())) {
                                setData(ListDataType.COMMON,list);
                            } else {
                                mAdapter.addData(list.getGoods_list());
                            }
                        }
                        // Paging state is updated only for non-empty pages; an empty page shows
                        // the empty state instead.
                        setLoadMore(list.getCount(), list.getOffset());
                    }
                } else if (obj instanceof FoodsGoodsList) {
                    FoodsGoodsList list = (FoodsGoodsList) obj;
                    if (list.getFd_list() == null || list.getFd_list().isEmpty()) {
                        setDataUnavailable(0);
                    } else {
                        if (listType != ListDataType.BUSINESS) {
                            ptrLv.setAdapter(businessAdapter);
                            listType = ListDataType.BUSINESS;
                        }
                        if ("0".equals(cv.getOffset())) {
                            setData(ListDataType.BUSINESS,list);
                        } else {
                            businessAdapter.addData(list.getFd_list());
                        }
                        setLoadMore(list.getCount(), list.getOffset());
                    }
                } else {
                    setDataUnavailable(0);
                }
                break;
            case LOTTERY_JSON:
                // Closes the dialog opened by joinLottery, then opens the success screen with the
                // returned lottery result.
                ShowProgressDialog.ShowProgressOff();
                if (obj instanceof GoodsLottery) {
                    GoodsLottery goodsLottery = (GoodsLottery) obj;
                    Intent intent = new Intent(mContext, LotterySucceedlActivity.class);
                    intent.putExtra("goodsLottery", goodsLottery);
                    startActivity(intent);
                }
                break;
            case HOME_GET_BANNER_JSON:
                if (obj instanceof BannerResult) {
                    // The result is cached, and parseAd picks out this category's banner list.
                    bannerResult = (BannerResult) obj;
                    parseAd(bannerResult);
                }

                Random rand = new Random();
                int rndInt = rand.nextInt(10);
                break;
            case GET_CATE_SUB_CATEGORY_JSON:
                // A null, non-list or empty result hides the grid.
                if (null != obj && obj instanceof List) {
                    final List<SecondCategoryEntity> scList = (List<SecondCategoryEntity>) obj;
                    if (null != scList && !scList.isEmpty()) {
                        CateSubCategoryAdapter adapter = new CateSubCategoryAdapter(mContext, scList,
                                new CateSubCategoryAdapter.OnItemClickListener() {
                                    @Override
                                    public void onItemClickListener(SecondCategoryEntity entity) {
                                        if (null != entity) {
                                            // The entry with the fixed voucher name goes through
                                            // clickSubVoucherCategory by name; every other entry
                                            // passes its sub-category id and name to cv.
                                            if ("代金券".equals(entity.getCate_name())) {
                                                cv.clickSubVoucherCategory(entity.getCate_name());
                                            } else {
                                                cv.clickSubCategory(entity.getS_cate_id(),
                                                        entity.getCate_name());
                                            }
                                        }
                                    }
                                });
                        secondCategoryGv.setAdapter(adapter);
                        showSecondCatetory(true);
                    } else {
                        showSecondCatetory(false);
                    }
                } else {
                    showSecondCatetory(false);
                }
                break;
        }
    }

    @Override
    public void onError(AppApi.Action method, Object statusCode) {
        switch (method) {
            case GOODS_NEW_JSON:
                // Status 3003 maps to type 2, 3001 to type 1, and anything else, including null,
                // to type 0. A lottery failure only closes the progress dialog; other actions are
                // not handled here.
                if (statusCode != null && "3003".equals(statusCode.toString())) {
                    setDataUnavailable(2);
                } else if (statusCode != null && "3001".equals(statusCode.toString())) {
                    setDataUnavailable(1);
                } else {
                    setDataUnavailable(0);
                }
                // Only the pull refresh is ended here; the progress view shows the state chosen
                // above.
                ptrLv.onRefreshComplete();
                break;
            case LOTTERY_JSON:
                // A failed join only closes the progress dialog; no message is shown from here.
                ShowProgressDialog.ShowProgressOff();
                break;
        }
    }

    /**
     * Every refresh first stops clv's location updates. INIT_REFRESH and FILTER_REFRESH show the
     * loading view and scroll to the last header view before requesting.
     */
    private void refreshListData(RefreshType type) {
        clv.setStopLocation();
        switch (type) {
            case INIT_REFRESH:
            case FILTER_REFRESH:
                progressView.startLoading(mContext.getString(R.string.is_loading));
                int headerViewsCount = ptrLv.getRefreshableView().getHeaderViewsCount();
                ptrLv.getRefreshableView().setSelection(headerViewsCount - 1);
            // No break above: the first two cases fall through into this offset reset and request,
            // which PULL_TO_REFRESH also uses directly.
            case PULL_TO_REFRESH:
                cv.setOffset("0");
                AppApi.getGoodsNew(mContext, this, cv.getParams());
                break;

            case LOAD_MORE:
                // Load more sends the offset kept by setLoadMore, as a string.
                cv.setOffset("" + offset);
                AppApi.getGoodsNew(mContext, this, cv.getParams());
                break;
            // The location types only start clv locating; no goods request is sent from this
            // method for them.
            case HAND_LOCATION:
                clv.startLocation(RefreshType.HAND_LOCATION);
                break;
            case LATLON_LOCATION:
                clv.startLocation(RefreshType.LATLON_LOCATION);
                break;
            // Unlike the other location types, SORT_LOCATION shows the loading view first.
            case SORT_LOCATION:
                progressView.startLoading(mContext.getString(R.string.is_loading));
                clv.startLocation(RefreshType.SORT_LOCATION);
                break;
        }
    }

    /**
     * The banner position comes from cv's category name, matched against six fixed names. An
     * unknown name hides the carousel, but the request is still sent without a position; parseAd
     * then finds no list for that name and hides the carousel again.
     */
    public void getBanner() {
        HashMap<String, Object> advertisementParams = new HashMap<String, Object>();
        advertisementParams.put("city_id", mSession.getCity_id());
        String cate_name = cv.getCateName();
        if ("美食".equals(cate_name)) {
            advertisementParams.put("position", "21");
        } else if ("酒店".equals(cate_name)) {
            advertisementParams.put("position", "23");
        } else if ("休闲娱乐".equals(cate_name)) {
            advertisementParams.put("position", "24");
        } else if ("摄影写真".equals(cate_name)) {
            advertisementParams.put("position", "25");
        } else if ("生活服务".equals(cate_name)) {
            advertisementParams.put("position", "26");
        } else if ("丽人".equals(cate_name)) {
            advertisementParams.put("position", "28");
        } else {
            advertisement_adsLooper.setVisibility(View.GONE);
        }
        AppApi.getHomeBanner(mContext, this, advertisementParams);
    }

    private void handleBannerClick(Banner banner) {
        // BannerUtil is created once, on the first banner click, and reused after that. Its
        // callback is set on every click so it refers to the tapped banner.
        if (bannerUtil == null) {
            bannerUtil = new BannerUtil(this);
        }
        // The callback captures the tapped banner. getHtmls loads from banner.getContent() rather
        // than its parameter, and onSwitchActivityResult opens login with BANNER_CLICK for any
        // advertType.
        bannerUtil.setBannerCallBack(new BannerUtil.BannerCallBack() {
            @Override
            public void getHtmls(String bannerContent) {
                getActivitiesHtml(banner.getContent());
            }

            @Override
            public void onSwitchActivityResult(int advertType) {
                Intent intent = new Intent(CateActivity.this, LoginActivity.class);
                startActivityForResult(intent, BANNER_CLICK);
            }
        });
        // Stored before handling so the BANNER_CLICK result can pass it on.
        advert_id = banner.getAdvert_id();
        bannerUtil.handleBannerClick(banner, null);
    }


    private void getActivitiesHtml(String url) {
        // This changes the shared AppApi URL table. Every later WELROLIO_ACTIVITIES_JSON request,
        // from any screen, goes to this banner's URL.
        AppApi.API_URLS.put(AppApi.Action.WELROLIO_ACTIVITIES_JSON, AppApi.BASIC_URL + url);
        AppApi.getWelrolioActivities(mContext, this, mSession.getUid());
    }

    /**
     * A null or empty list hides the carousel. Otherwise each banner becomes an AdsEntity with its
     * img_mid URI and the Banner itself as payload, which the click listener casts back.
     */
    public void setAdvertisementData(List<Banner> bannerList) {
        if (bannerList == null || bannerList.isEmpty()) {
            advertisement_adsLooper.setVisibility(View.GONE);
        } else {
            ArrayList<AdsLooper.AdsEntity> data = new ArrayList<AdsLooper.AdsEntity>();
            data.clear();
            for (Banner myBanner : bannerList) {
                AdsLooper.AdsEntity ads = new AdsLooper.AdsEntity();
                ads.setUri(myBanner.getImg_mid());
                ads.setObject(myBanner);
                data.add(ads);
            }

            // The divider is shown with the banners; showSecondCatetory also shows it.
            header1DividerLine.setVisibility(View.VISIBLE);
            advertisement_adsLooper.setVisibility(View.VISIBLE);
            advertisement_adsLooper.setData(data);
            advertisement_adsLooper.setOnGalleryClickListener(new AdsLooper.OnGalleryClickListener() {
                @Override
                public void onGalleryItemClick(AdsLooper.AdsEntity entity, int position) {
                    Object obj = entity.getObject();
                    if (obj instanceof Banner) {
                        handleBannerClick((Banner) obj);
                    }
                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only the lottery list is requested again on resume, using cv's params with the offset
        // reset to "0", so the response replaces the list.
        if (listType == ListDataType.LOTTERY) {
            cv.setOffset("0");
            AppApi.getGoodsNew(mContext, this, cv.getParams());
        }
    }

    /**
     * Request codes: 1 is the address picker, BANNER_CLICK the banner login, 20 the login from
     * joinLottery, and 30 phone binding. resultCode is not checked; each case decides from the
     * returned data or the session token.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 1:
                if (data == null)
                    return;
                Serializable obj = data.getSerializableExtra("extra_select_address");
                if (obj == null)
                    return;
                // The extra is cast to AddressEntity, and its address and coordinates go into clv
                // before the reload.
                AddressEntity address = (AddressEntity) obj;
                this.clv.setAddress(address.getAddress(), address.getLat(), address.getLng());
                CateActivity.this.refreshListData(RefreshType.FILTER_REFRESH);
                break;
            case BANNER_CLICK:
                if (!TextUtils.isEmpty(mSession.getToken())) {
                    Intent intent = new Intent(mContext, ShakeActivity.class);
                    intent.putExtra("advert_id", advert_id);
                    startActivity(intent);
                }
                break;
            // After the login started by joinLottery, the list reloads; the join itself is not
            // retried here.
            case 20:
                if (!TextUtils.isEmpty(mSession.getToken())) {
                    refreshListData(RefreshType.INIT_REFRESH);
                }
                break;
            case 30:
                // A non-empty phone extra means binding finished, so the join is retried with the
                // stored lotteryId.
                if (data != null && !TextUtils.isEmpty(data.getStringExtra("phone"))) {
                    joinLottery(lotteryId);
                }
                break;
        }

        // super runs after handling, for listed and unlisted codes alike, except where case 1
        // returns early.
        super.onActivityResult(requestCode, resultCode, data);
    }
    /**
     * Returns the start of a 20-item window around scrollPosition; the caller uses it only when
     * size is over 20, so the window fits. Positions below 10 give 0, positions above size - 10
     * give size - 20, and others give scrollPosition - 10. For example, with size 50: 5 gives 0,
     * 30 gives 20, and 45 gives 30. The first visible position passed in counts header views too.
     */
    int getFirst(int scrollPosition, int size) {
        if (scrollPosition < 10) {
            return 0;
        } else if (scrollPosition > (size - 10)) {
            return size - 20;
        } else {
            return scrollPosition - 10;
        }
    }

    /**
     * With no network only a toast is shown. Logged in with a contact, it shows a progress dialog
     * and sends the join. Logged in without a contact, it opens phone binding (code 30). Not
     * logged in, it opens login (code 20).
     */
    private void joinLottery(String id) {
        lotteryId = id;
        if (!AppUtils.isNetworkAvailable(mContext)) {
            ShowMessage.ShowToast(mContext, mContext.getString(R.string.network_not_available));
        } else if (!Tools.isNull(mSession.getToken())) {
            String mobile = mSession.getUser_contact();
            if (TextUtils.isEmpty(mobile)) {
                Intent intent = new Intent(mContext, BindNumberOfNewAccountActivity.class);
                intent.putExtra("extra_from", "extra_from_goods_detail");
                startActivityForResult(intent, 30);
            } else {
                ShowProgressDialog.ShowProgressOn(mContext, "提示", "处理中,请稍候");
                // A null or empty uid is sent as an empty string.
                String uid = TextUtils.isEmpty(mSession.getUid()) ? "" : mSession.getUid();
                AppApi.joinLottery(mContext, this, id, uid, mobile);
            }
        } else {
            launchLoginActivity();
        }
    }

    /**
     * Request code 20 brings the result back to onActivityResult, which reloads the list when a
     * token exists.
     */
    private void launchLoginActivity() {
        Intent intent = new Intent(mContext, LoginActivity.class);
        intent.putExtra("extra_from", "flag_buy_right_now");
        startActivityForResult(intent, 20);
    }
    /**
     * The same six names as getBanner choose the banner list; any other name leaves it null, so
     * the carousel is hidden. A null result changes nothing.
     */
    private void parseAd(BannerResult bannerResult) {
        if (bannerResult != null) {
            List<Banner> bannerList = null;
            String cate_name = cv.getCateName();
            if ("美食".equals(cate_name)) {
                bannerList = bannerResult.getFood_banner();
            } else if ("酒店".equals(cate_name)) {
                bannerList = bannerResult.getHotel_banner();
            } else if ("休闲娱乐".equals(cate_name)) {
                bannerList = bannerResult.getEntertainment_banner();
            } else if ("摄影写真".equals(cate_name)) {
                bannerList = bannerResult.getPhoto_banner();
            } else if ("生活服务".equals(cate_name)) {
                bannerList = bannerResult.getService_banner();
            } else if ("丽人".equals(cate_name)) {
                bannerList = bannerResult.getBeauty_banner();
            }
            setAdvertisementData(bannerList);
        }
    }
    /**
     * Replaces adapter rows for a first page, and shows or hides part of clv by whether order is
     * "5". The casts rely on onSuccess passing NormalsGoodsList for LOTTERY and COMMON and
     * FoodsGoodsList for BUSINESS.
     */
    private void setData(ListDataType type ,BaseGoodsList list) {
        clv.showView("5".equals(cv.getOrder()));
        switch (type) {
            case LOTTERY:
                lotteryListAdapter.setData(((NormalsGoodsList) list).getGoods_list());
                break;
            case COMMON:
                mAdapter.setData(((NormalsGoodsList) list).getGoods_list(), null ,isDistance());
                break;
            case BUSINESS:
                businessAdapter.setData(((FoodsGoodsList) list).getFd_list(), cv.getLat(), cv.getLng(), isDistance());
                break;
        }
    }
    // 判断展示Item上位置距离
    private boolean isDistance() {
        // Distances are shown only when a located latitude exists, the category is not "16", and
        // either the chosen city is the located city or the order is "5".
        return !TextUtils.isEmpty(mSession.getLocation_city_lat())
                && !"16".equals(cv.getCategory())
                && (mSession.getCity_id().equals(mSession.getLocation_city_id()) || "5"
                .equals(cv.getOrder()));
    }

    /**
     * 获取二级分类信息
     */
    private void sendGetSecondCategoryPost(String cateId) {
        // A blank id sends nothing. Otherwise the grid is hidden until the response shows it or
        // keeps it hidden.
        if (!TextUtils.isEmpty(cateId)) {
            showSecondCatetory(false);
            AppApi.getCateSubCategory(mContext, this, mSession.getCity_id(), cateId);
        }
    }

    /**
     * 控制二级分类显示隐藏
     */
    private void showSecondCatetory(boolean isShow) {
        // Showing the grid also shows the divider; hiding it leaves the divider as it is, since
        // the banners may be using it.
        if (isShow) {
            header1DividerLine.setVisibility(View.VISIBLE);
            secondCategoryGv.setVisibility(View.VISIBLE);
        } else {
            secondCategoryGv.setVisibility(View.GONE);
        }
    }
}
