/*
 * Shows nearby group-buy deals in a pull-to-refresh list topped by header views: an ad banner, a
 * row of category images, a category tab strip, a sub-category strip and a spacer. A floating copy
 * of the image row and tab strip appears once the list scrolls past the top headers. Loading is a
 * chain. onResume or a retry calls getLocation. The location reply calls initParams and requests
 * banners and top categories. The category reply fills the tabs and then requests sub-categories
 * and the first page of deals. The fields offset, type, topCateId, subCateId and listAdapter carry
 * the current query, and every new query resets them before its first request.
 */
package com.welrolio.groupurchasing.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.services.core.LatLonPoint;
import com.melnodex.core.InitViews;
import com.melnodex.utils.AppUtils;
import com.melnodex.utils.DensityUtil;
import com.melnodex.utils.ShowMessage;
import com.melnodex.widget.banner.AdsLooper;
import com.melnodex.widget.pulltorefresh.library.PullToRefreshBase;
import com.melnodex.widget.pulltorefresh.library.PullToRefreshListView;
import com.melnodex.widget.scrolltabview.ScrollenableTabView;
import com.melnodex.widget.scrolltabview.onRefreshListener;
import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.activity.AllCategoriesActivity;
import com.welrolio.groupurchasing.activity.BannerWebViewActivity_X5;
import com.welrolio.groupurchasing.activity.LoginActivity;
import com.welrolio.groupurchasing.activity.MainActivity;
import com.welrolio.groupurchasing.activity.NearByMapActivity;
import com.welrolio.groupurchasing.activity.PermissionActivity;
import com.welrolio.groupurchasing.activity.SearchActivity_7_50;
import com.welrolio.groupurchasing.activity.ShakeActivity;
import com.welrolio.groupurchasing.activity.SwicthAdressActivity;
import com.welrolio.groupurchasing.adapter.ArroundTabsAdapter;
import com.welrolio.groupurchasing.adapter.GroupbuyBusinessListAdapter;
import com.welrolio.groupurchasing.adapter.SubCategroyAdapter;
import com.welrolio.groupurchasing.core.ApiRequestListener;
import com.welrolio.groupurchasing.core.AppApi;
import com.welrolio.groupurchasing.core.ResponseErrorMessage;
import com.welrolio.groupurchasing.entity.ActivitesHtml;
import com.welrolio.groupurchasing.entity.Banner;
import com.welrolio.groupurchasing.entity.BannerResult;
import com.welrolio.groupurchasing.entity.MPoiItem;
import com.welrolio.groupurchasing.entity.SubCategory;
import com.welrolio.groupurchasing.entity.TopCategory;
import com.welrolio.groupurchasing.utils.BannerUtil;
import com.welrolio.groupurchasing.utils.CheckPermission;
import com.welrolio.groupurchasing.utils.ConstantValues;
import com.welrolio.groupurchasing.utils.LocationUtils;
import com.welrolio.groupurchasing.utils.PictureUtils;
import com.welrolio.groupurchasing.utils.RecordUtils;
import com.welrolio.groupurchasing.views.HorizontalListView;
import com.welrolio.groupurchasing.views.ProgressBarView;
import com.welrolio.groupurchasing.vo.updatedata.Foods;
import com.welrolio.groupurchasing.vo.updatedata.FoodsGoodsList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Implements the API, scroll, click, tab, progress-bar and banner listener interfaces so it can
 * pass itself as `this` to every request, view and adapter. All replies and taps come back to this
 * one object.
 */
public class GroupbuyFragment extends BaseFragment implements ApiRequestListener, InitViews, AbsListView.OnScrollListener, View.OnClickListener, onRefreshListener, AdapterView.OnItemClickListener, ProgressBarView.ProgressBarViewClickListener, AdsLooper.OnGalleryClickListener {
    /**
     * Request code for the address picker; onActivityResult matches on it to apply the chosen
     * point.
     */
    public static final int SWITCH_ADRESS_REQUEST = 10003;
    private PullToRefreshListView mArroundPullToRefreshView;
    private ImageView mapIv;
    private LocationUtils locationUtil;
    private ScrollenableTabView mCateTabView; // 分类

    /**
     * Null means the next list reply builds a fresh adapter. Every new-query path sets it to null
     * before requesting.
     */
    private GroupbuyBusinessListAdapter listAdapter;

    private List<SubCategory> subCategories;
    private String cate_name;

    private View view;
    private View arround_category_list;
    private ArroundTabsAdapter mScrollingTabsAdapter;


    private TextView tv_desc_switch;
    private TextView search_all_category_top;

    private View near_category_layout_top;

    private View float_top_view;
    private View float_top_image;

    private LinearLayout float_holder;
    private View group_float_layout;
    private View group_float_layout_head_image;
    /**
     * Being static, this value is shared by all instances of the fragment. REFRESH makes a list
     * reply replace the rows, and LOAD_MORE makes it append them.
     */
    private static RefreshType type;

    private View near_category_layout;
    /**
     * Floating copy of the tab strip, shown at the top of the screen. It shares
     * mScrollingTabsAdapter with mCateTabView.
     */
    private ScrollenableTabView mCateTopTabView;

    /**
     * Paging cursor sent with each list request, kept as a string. It is reset to "0" for a new
     * query and otherwise copied from the last non-empty reply.
     */
    private String offset = "0";
    private String city_id;
    private String lat, lng;
    /**
     * Starts true so the first onResume loads everything. Whichever of getLocation or
     * getTopCateData sees it first shows the full-screen spinner and clears it, so the spinner
     * starts only once per load.
     */
    private boolean isFirst = true;

    /**
     * An empty string means no choice. List requests use subCateId when it is set and fall back to
     * topCateId.
     */
    private String subCateId, topCateId;
    private View bttom_swicth;
    private HorizontalListView sortTagList;
    private TextView tv_switch_address;
    private View inputLL;
    private TextView addressTv;
    private ProgressBarView progressBar;
    private TextView search_all_category;
    private Button return_top;
    private ImageView iv_no_network;
    private View aroud_banner;
    private List<TopCategory> topCategories;
    private ImageView search_img;

    private LinearLayout header_image_container;
    private BannerUtil bannerUtil;

    private CheckPermission checkPermission;
    /**
     * City id seen at the last resume; onResume reloads when the session's city differs from it.
     */
    private String selectedlastCityId;
    /**
     * Index of the selected category tab. It picks the selected image in addHeaderImage and is
     * re-selected when a kept topCateId survives a category reload.
     */
    private int headerPosition;
    private String title;
    /**
     * Kept from the last banner tap and sent to ShakeActivity after the login screen returns with
     * request code 30002.
     */
    private String advert_id;
    private AdsLooper banner_looper;
    /**
     * Reused buffer of banner entities, cleared and refilled on each banner reply.
     */
    private ArrayList<AdsLooper.AdsEntity> data = new ArrayList<>();
    Handler handler;
    private LinearLayout float_header_image_container;
    /**
     * True only after a tab tap. A following refresh then lands on list position 2 instead of the
     * top, and pull-down, resume and activity results clear it.
     */
    private boolean topCateIsSelected;
    /**
     * 47dp converted to pixels; moveTo scrolls back by this amount after jumping to a row.
     */
    private int moveHight;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_groupbuy, container, false);
        checkPermission = CheckPermission.getInstance(getActivity());
        // Asks for location permission first. Request code 0 is the case onActivityResult uses to
        // start locating once access is granted.
        if (checkPermission.permissionSet(ConstantValues.PERMISSION_LOCATION)) {
            startPermissionActivity();
        }
        moveHight = DensityUtil.dip2px(getActivity(), 47);
        locationUtil = new LocationUtils();
        // The first list reply must replace rows, so the shared type starts as REFRESH.
        type = RefreshType.REFRESH;
        selectedlastCityId = mSession.getCity_id();
        // getViews assigns the fields that setViews and setListeners use, so these three calls
        // must stay in this order.
        getViews();
        setViews();
        setListeners();
        return view;
    }

    private void startPermissionActivity() {
        PermissionActivity.startActivityForResult(getActivity(), 0, ConstantValues.PERMISSION_LOCATION);
    }

    @Override
    public String getFragmentName() {
        return null;
    }

    /**
     * Uses the city_id that initParams chose, so it must run after initParams. The reply comes
     * back to this fragment's onSuccess or onError.
     */
    private void getHomeBannerData() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("city_id", city_id);
        params.put("position", "30");
        AppApi.homeGetBannerNoCache(getActivity(), this, params);
    }

    @Override
    public void onSuccess(AppApi.Action method, Object obj) {
        switch (method) {
            case WELROLIO_ACTIVITIES_JSON:
                // Opens the HTML in a web view titled with the banner tapped last, because
                // handleBannerClick saved that title before the request.
                if (obj instanceof ActivitesHtml) {
                    ActivitesHtml activitesHtml = (ActivitesHtml) obj;
                    if (!TextUtils.isEmpty(activitesHtml.getHtmlinfo())) {
                        Intent intent = new Intent(getActivity(), BannerWebViewActivity_X5.class);
                        intent.putExtra("content", activitesHtml.getHtmlinfo());
                        intent.putExtra("type", 1);
                        intent.putExtra("title", title);
                        startActivity(intent);
                    }
                }
                break;
            // Both location actions restart the query from the session's coordinates and trigger
            // the category and banner loads that lead to the list.
            case LOCATION:
            case LOCATION_ADDGRESS:
                initParams();
                getHomeBannerData();
                getTopCateData();
                break;
            case ARROUND_CATEGORY_JSON:
                topCategories = (List<TopCategory>) obj;
                initTopCategory(topCategories);
                break;
            case ARROUND_SUBCATE_JSON:
                subCategories = (List<SubCategory>) obj;
                initSubCategory(subCategories);
                break;
            // Hides the spinner, shows the list hidden by getLocation, and ends the pull animation
            // before handling the rows.
            case GROUP_ARROUND_LIST_JSON:
                if (progressBar.getVisibility() == View.VISIBLE) {
                    progressBar.loadSuccess();
                }
                if (mArroundPullToRefreshView.getVisibility() == View.GONE) {
                    mArroundPullToRefreshView.setVisibility(View.VISIBLE);
                }
                setPtrComplete();
                if (obj instanceof FoodsGoodsList) {
                    FoodsGoodsList foodsGoodsList = (FoodsGoodsList) obj;
                    // This is recomputed on every non-empty refresh response, from the header count
                    // plus the size of that response alone.
                    if (type == RefreshType.REFRESH && foodsGoodsList.getFd_list() != null && foodsGoodsList.getFd_list().size() > 0) {
                        int size = foodsGoodsList.getFd_list().size();
                        // Example: with 5 header views and a 10-row first page, firstPageCount
                        // becomes 15, and onScroll shows the return-to-top button once the first
                        // visible index plus the visible count exceeds 16.
                        firstPageCount = mArroundPullToRefreshView.getRefreshableView().getHeaderViewsCount() + size;
                    }
                    String count = foodsGoodsList.getCount();
                    int totalNum;
                    // count must be empty or a decimal integer. Integer.parseInt throws
                    // NumberFormatException for anything else, and empty means a total of 0.
                    if (TextUtils.isEmpty(count)) {
                        totalNum = 0;
                    } else {
                        totalNum = Integer.parseInt(count);
                    }
                    // An adapter is built only after a path set listAdapter to null, so the total
                    // count is set once per query from that query's first reply.
                    if (listAdapter == null) {
                        listAdapter = new GroupbuyBusinessListAdapter(getActivity(), PictureUtils.getInstance(getActivity()));
                        listAdapter.setTotalCount(totalNum);
                        listAdapter.setMoveToSelectedClick(new GroupbuyBusinessListAdapter.MoveToSelectedClick() {
                            @Override
                            public void moveTo(int selected) {
                                if (listAdapter != null) {
                                    listAdapter.notifyDataSetChanged();
                                }
                                int headSize = mArroundPullToRefreshView.getRefreshableView().getHeaderViewsCount();
                                mArroundPullToRefreshView.getRefreshableView().setSelection(headSize + selected);
                                mArroundPullToRefreshView.getRefreshableView().smoothScrollBy(-moveHight, 100);
                            }

                            @Override
                            public void swicthAddress() {
                                startSwicthAddress();
                            }
                        });
                        mArroundPullToRefreshView.setAdapter(listAdapter);
                    }
                    if (foodsGoodsList.getFd_list() != null && !foodsGoodsList.getFd_list().isEmpty()){
                        //正常
                        bttom_swicth.setVisibility(View.GONE);
                        // Turns loading-more back on; the count check below turns it off when the
                        // last item has arrived.
                        mArroundPullToRefreshView.onLoadComplete(true, false);
                        // A refresh replaces the rows and jumps to the top, or to position 2 after
                        // a tab tap so the tabs stay in view. A load-more reply is appended
                        // instead.
                        if (type == RefreshType.REFRESH) {
                            listAdapter.setData(foodsGoodsList.getFd_list());
                            if (!topCateIsSelected){
                                mArroundPullToRefreshView.getRefreshableView().setSelection(0);
                            }else {
                                mArroundPullToRefreshView.getRefreshableView().setSelection(2);
                            }

                        } else {
                            listAdapter.addData(foodsGoodsList.getFd_list());
                        }
                        // The server's offset becomes the cursor for the next pull-up request.
                        offset = foodsGoodsList.getOffset();
                        // Example: with a total of 23 and pages of 10, 10 and 3, the adapter count
                        // reaches 23 on the third reply and further pull-up loading stops.
                        if (totalNum == listAdapter.getCount()) {
                            mArroundPullToRefreshView.onLoadComplete(false, false);
                        }
                    }else {
                        //列表为空
                        bttom_swicth.setVisibility(View.VISIBLE);
                        tv_desc_switch.setText("没有找到相应的团购，换个地址试试");
                        return_top.setVisibility(View.GONE);
                        iv_no_network.setVisibility(View.VISIBLE);
                        listAdapter.setData(null);
                        mArroundPullToRefreshView.onLoadComplete(false, false);
                    }
                }
                break;
            case HOME_GET_BANNER_JSON:
                BannerResult homeBanner = (BannerResult) obj;
                if (homeBanner != null) {
                    List<Banner> banners = homeBanner.getAround_banner();
                    if (banners != null && banners.size() > 0) {
                        banner_looper.setVisibility(View.VISIBLE);
                        // Each entity keeps its Banner as the attached object, which
                        // onGalleryItemClick reads back to handle a tap.
                        data.clear();
                        for (Banner banner : banners) {
                            AdsLooper.AdsEntity entity = new AdsLooper.AdsEntity();
                            entity.setUri(banner.getImg_mid());
                            entity.setObject(banner);
                            data.add(entity);
                        }
                        banner_looper.setData(data);
                    } else {
                        banner_looper.setVisibility(View.GONE);
                    }
                }
                break;
        }
    }

    /**
     * One Handler is created lazily on the thread that first calls this. Ending the pull animation
     * 100 ms later lets the list settle first.
     */
    private void setPtrComplete() {
        if (handler == null) {
            handler = new Handler();
        }
        handler.postDelayed(ptrRunnable, 100);
    }

    private Runnable ptrRunnable = new Runnable() {
        @Override
        public void run() {
            mArroundPullToRefreshView.onRefreshComplete();
        }
    };

    /**
     * Builds a new strip adapter each time. It is given this fragment, so it can reach
     * getSubCateId for the current choice.
     */
    private void initSubCategory(List<SubCategory> subCategories) {
        if (subCategories == null || subCategories.size() == 0) {
            sortTagList.setVisibility(View.GONE);
        } else {
            sortTagList.setVisibility(View.VISIBLE);
            SubCategroyAdapter subCategroyAdapter = new SubCategroyAdapter(this);
            sortTagList.setAdapter(subCategroyAdapter);
            subCategroyAdapter.setSubCategories(subCategories);
        }
    }

    private void initTopCategory(List<TopCategory> topCategories) {
        // With no categories the tabs are swapped for the all-categories text, an empty adapter
        // replaces the rows and the switch-address prompt is shown.
        if (topCategories == null || topCategories.size() == 0) {
            initFloatCate(0);
            setPtrComplete();
            progressBar.loadSuccess();
            // Null while an empty adapter is displayed, so the next list reply still builds a real
            // adapter with its total count.
            listAdapter = null;
            mArroundPullToRefreshView.setAdapter(new GroupbuyBusinessListAdapter(getActivity(), bitmapUtils));
            bttom_swicth.setVisibility(View.VISIBLE);
            tv_desc_switch.setText("没有找到相应的团购，换个地址试试");
            mArroundPullToRefreshView.onLoadComplete(false, false);
        } else {
            initFloatCate(1);
            // Caps the tabs at four so that, with the extra label added below, there are at most
            // five. That is the most addHeaderImage handles, and index 4 is the tab refreshList
            // treats as "open all categories".
            if (topCategories != null && topCategories.size() > 4) {
                // Narrows only the parameter. The field topCategories still holds the full list,
                // which refreshList searches by tab name.
                topCategories = topCategories.subList(0, 4);
            }
            List<String> labels = new ArrayList<>();
            List<String> labelsIds = new ArrayList<>();
            labels.clear();
            for (TopCategory topCategory : topCategories) {
                labels.add(topCategory.getCate_name());
                labelsIds.add(topCategory.getCate_id());
            }
            // Fixed extra tab with id "1000". Its header images are looked up by that id like the
            // others.
            labels.add("分类");
            labelsIds.add("1000");
            addHeaderImage(labelsIds, header_image_container);
            addHeaderImage(labelsIds, float_header_image_container);
            // One tabs adapter feeds both the in-list and floating strips so their labels match.
            mScrollingTabsAdapter = new ArroundTabsAdapter(getActivity());
            mScrollingTabsAdapter.setTabSet(labels);
            mCateTabView.setAdapter(mScrollingTabsAdapter);
            mCateTabView.setTabList(labels);
            mCateTopTabView.setAdapter(mScrollingTabsAdapter);
            mCateTopTabView.setTabList(labels);
            mCateTabView.setDefaultPosition(0);
            mCateTopTabView.setDefaultPosition(0);
            // After initParams, an address change or a resume reset, topCateId is empty and the
            // first category is chosen. Otherwise the current category is kept and its tab
            // re-selected at headerPosition.
            if (TextUtils.isEmpty(topCateId)) {
                topCateId = topCategories.get(0).getCate_id();
                cate_name = topCategories.get(0).getCate_name();
            } else {
                mCateTabView.selectTab(headerPosition);
                mCateTopTabView.selectTab(headerPosition);
            }
            // The sub-category strip and the first list page are requested together. The list uses
            // subCateId when set, and "8888" selects the fixed-argument request form.
            getSubCateData(topCateId);
            if (TextUtils.isEmpty(subCateId)) {
                getNearList(topCateId, false);
            } else {
                if ("8888".equals(subCateId)) {
                    getNearList(subCateId, true);
                } else {
                    getNearList(subCateId, false);
                }
            }
        }
    }

    /**
     * Expects the container to hold at least `size` RelativeLayout children, each with an
     * ImageView as its first child. Images are chosen by drawable name; for example, label id
     * "1000" at a non-selected index loads "header_un_select_1000".
     */
    private void addHeaderImage(List<String> labelsIds, LinearLayout header_image_container) {
        int size = labelsIds.size();
        // Lists longer than five are ignored, and initTopCategory never passes more than five.
        if (size <= 5) {
            for (int i = 0; i < size; i++) {

                RelativeLayout relativeLayout = (RelativeLayout) header_image_container.getChildAt(i);
                relativeLayout.setVisibility(View.VISIBLE);
                ImageView image = (ImageView) relativeLayout.getChildAt(0);
                final int finalI = i;
                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Index 4 is the all-categories tab, which is not remembered, so onResume
                        // never replays it.
                        if (finalI != 4){
                            memorySelection = finalI;
                        }
                        // Forwards the image tap to the in-list tab strip, whose refresh listener
                        // is this fragment.
                        mCateTabView.onClickItem(finalI);
                    }
                });
                // Any lookup or binding failure is printed and the loop goes on to the next image.
                try {
                    if (i == headerPosition) {
                        String name = "header_select_" + labelsIds.get(i);
                        image.setImageResource(getResources().getIdentifier(name, "drawable", getActivity().getPackageName()));
                    } else {
                        String name = "header_un_select_" + labelsIds.get(i);
                        image.setImageResource(getResources().getIdentifier(name, "drawable", getActivity().getPackageName()));
                    }

                } catch (Exception e){
                    e.printStackTrace();
                }
            }

        }
    }

    /**
     * The parameter carries either a top or a sub-category id. The request proceeds when the
     * network is up or when rows are already shown; otherwise the no-network view appears. The
     * voucher form sends fixed arguments and ignores the id.
     */
    private void getNearList(String topCateId, boolean isVourcher) {
        if (AppUtils.isNetworkAvailable(getActivity()) || (listAdapter != null && listAdapter.getData() != null && listAdapter.getData().size() > 0)) {

            if (isVourcher) {
                AppApi.getNearGroupList(getActivity(), this, city_id, lng, lat, offset, "5", "15", "1", "99");
            } else {
                AppApi.getNearGroupList(getActivity(), this, city_id, lng, lat, offset, "", "", "", topCateId);
            }
        } else {
            progressBar.loadFailureNoNet(getString(R.string.progressbar_networkerror), getString(R.string.progressbar_repeatload));
        }
    }

    /**
     * Mode 0 shows the all-categories text in both the in-list and floating headers and hides the
     * tab layouts. Mode 1 does the reverse, and other values change nothing.
     */
    private void initFloatCate(int num) {
        if (num == 0) {
            search_all_category.setVisibility(View.VISIBLE);
            search_all_category_top.setVisibility(View.VISIBLE);
            near_category_layout.setVisibility(View.GONE);
            near_category_layout_top.setVisibility(View.GONE);
        } else if (num == 1) {
            search_all_category.setVisibility(View.GONE);
            search_all_category_top.setVisibility(View.GONE);
            near_category_layout.setVisibility(View.VISIBLE);
            near_category_layout_top.setVisibility(View.VISIBLE);
        }
    }

    private void getSubCateData(String topCateId) {
        if (!AppUtils.isNetworkAvailable(getActivity())) {
            progressBar.loadFailureNoNet(getString(R.string.progressbar_networkerror), getString(R.string.progressbar_repeatload));
        } else {
            AppApi.getNearSubCategory(getActivity(), this, city_id, topCateId);
        }
    }

    /**
     * Sets the coordinates every later request sends, and clears paging and both category ids so
     * initTopCategory starts from the first category.
     */
    private void initParams() {
        // Use the selected city's coordinates unless it is the located city
        if (!mSession.getCity_id().equals(mSession.getLocation_city_id())) {
            city_id = mSession.getCity_id();
            lng = mSession.getCity_lng();
            lat = mSession.getCity_lat();
        } else {
            city_id = mSession.getLocation_city_id();
            lng = mSession.getLocation_city_lng();
            lat = mSession.getLocation_city_lat();
        }
        offset = "0";
        topCateId = "";
        subCateId = "";
    }

    /**
     * Shows the full-screen spinner only while isFirst is still set. The category reply then
     * drives initTopCategory.
     */
    private void getTopCateData() {
        if (!AppUtils.isNetworkAvailable(getActivity())) {
            progressBar.loadFailureNoNet(getString(R.string.progressbar_networkerror), getString(R.string.progressbar_repeatload));
        } else {
            if (isFirst) {
                progressBar.setVisibility(View.VISIBLE);
                progressBar.startLoading(getString(R.string.is_loading));
                isFirst = false;
            }
            AppApi.getNearTopCategory(getActivity(), this, city_id);
        }
    }

    @Override
    public void onError(AppApi.Action method, Object type) {
        if (progressBar.getVisibility() == View.VISIBLE) {
            progressBar.loadSuccess();
        }
        setPtrComplete();
        switch (method) {
            // A failed location still loads data, using the session's stored coordinates through
            // initParams.
            case LOCATION:
            case LOCATION_ADDGRESS:
                initRefresh();
                initParams();
                getHomeBannerData();
                getTopCateData();
                break;
            // A failed category load resets paging and tabs and shows the no-network view. Its
            // retry reaches loadFailureNoNet, which starts over from getLocation.
            case ARROUND_CATEGORY_JSON:
                initRefresh();
                return_top.setVisibility(View.GONE);
                progressBar.loadFailureNoNet(getString(R.string.progressbar_networkerror), getString(R.string.progressbar_repeatload));
                break;
            case ARROUND_SUBCATE_JSON:
                sortTagList.setVisibility(View.GONE);
                break;
            // With rows already shown, a failed page only raises a toast and the list stays. With
            // nothing shown, paging is reset and the no-network view replaces it.
            case GROUP_ARROUND_LIST_JSON:
                return_top.setVisibility(View.GONE);
                if (listAdapter != null && listAdapter.getData() != null && listAdapter.getData().size() > 0) {
                    if (type instanceof ResponseErrorMessage) {
                        ResponseErrorMessage responseErrorMessage = (ResponseErrorMessage) type;
                        if (responseErrorMessage != null) {
                            ShowMessage.showToast(getActivity(), responseErrorMessage.getMessage());
                        } else {
                            ShowMessage.showToast(getActivity(), responseErrorMessage.getMessage());
                        }
                    } else {
                        ShowMessage.showToast(getActivity(), "网络异常，请稍后重试");
                    }
                } else {
                    offset = "0";
                    GroupbuyFragment.type = RefreshType.REFRESH;
                    progressBar.loadFailureNoNet(getString(R.string.progressbar_networkerror), getString(R.string.progressbar_repeatload));
                }
                break;
        }
    }

    /**
     * Resets the cursor and refresh type, shows the all-categories text and stops loading more, so
     * the next successful query starts from a clean page.
     */
    private void initRefresh() {
        offset = "0";
        GroupbuyFragment.type = RefreshType.REFRESH;
        initFloatCate(0);
        mArroundPullToRefreshView.onLoadComplete(false, false);
    }

    /**
     * Looks up views in the fragment's own layout; the list headers are inflated separately in
     * initHeaderViews.
     */
    @Override
    public void getViews() {
        mArroundPullToRefreshView = (PullToRefreshListView) view.findViewById(R.id.ptr_sv_group_list);
        float_top_view = view.findViewById(R.id.group_float_layout);
        float_top_image = view.findViewById(R.id.group_float_image_layout);
        float_holder = (LinearLayout) view.findViewById(R.id.group_float_holder_layout);
        mapIv = (ImageView) view.findViewById(R.id.right_map);
        iv_no_network = (ImageView) view.findViewById(R.id.iv_no_network);
        search_img = (ImageView) view.findViewById(R.id.search_img);
        return_top = (Button) view.findViewById(R.id.btn_return_top);
        return_top.setVisibility(View.GONE);
        progressBar = (ProgressBarView) view.findViewById(R.id.progressBarView);
        inputLL = view.findViewById(R.id.inputLL);
        tv_desc_switch = (TextView) view.findViewById(R.id.tv_desc_switch);
        tv_switch_address = (TextView) view.findViewById(R.id.tv_switch_address);
        bttom_swicth = view.findViewById(R.id.swicth_address);
        bttom_swicth.setVisibility(View.GONE);
        // The floating layout and the inflated header layout use the same view ids, so each lookup
        // runs inside its own root to keep the two copies apart.
        initFloatTopView(float_top_view);
        initFloatTopImageView(float_top_image);
        initHeaderViews();
    }

    private void initHeaderViews() {
        aroud_banner = View.inflate(getActivity(), R.layout.aroud_banner, null);
        initBanner(aroud_banner);

        group_float_layout = View.inflate(getActivity(), R.layout.include_group_float_layout, null);

        group_float_layout_head_image = View.inflate(getActivity(), R.layout.include_group_float_layout_head_image, null);
        header_image_container = (LinearLayout) group_float_layout_head_image.findViewById(R.id.header_image_container);
        initFloatView(group_float_layout);


        arround_category_list = View.inflate(getActivity(), R.layout.arround_category_list, null);
        initCateGoryList(arround_category_list);
    }

    /**
     * Headers are added in this order: banner, image row, tab strip, sub-category strip, then a
     * 10dp spacer. getHeaderViewsCount counts them when row positions are offset.
     */
    @Override
    public void setViews() {
        // BOTH enables pull-down to reload and pull-up to load the next page; setListeners handles
        // both.
        mArroundPullToRefreshView.setMode(PullToRefreshBase.Mode.BOTH);
        mArroundPullToRefreshView.setShowFooter(false);
        mArroundPullToRefreshView.getRefreshableView().addHeaderView(aroud_banner);
        mArroundPullToRefreshView.getRefreshableView().addHeaderView(group_float_layout_head_image);
        mArroundPullToRefreshView.getRefreshableView().addHeaderView(group_float_layout);
        mArroundPullToRefreshView.getRefreshableView().addHeaderView(arround_category_list);
        // This local `view` hides the field of the same name; it is only the spacer header.
        View view = new View(getActivity());
        view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(getActivity(), 10)));
        view.setBackgroundResource(R.color.app_bg_7_41);
        mArroundPullToRefreshView.getRefreshableView().addHeaderView(view);
    }

    private void initFloatView(View group_float_layout) {
        mCateTabView = (ScrollenableTabView) group_float_layout.findViewById(R.id.st_catogery_label);
        mCateTabView.setNear(true);
        mCateTabView.setOnRefreshListener(this);
        search_all_category = (TextView) group_float_layout.findViewById(R.id.tv_search_allcate);
        search_all_category.setOnClickListener(this);
        near_category_layout = group_float_layout.findViewById(R.id.near_category_layout);
    }


    private void initFloatTopView(View group_float_layout) {
        mCateTopTabView = (ScrollenableTabView) group_float_layout.findViewById(R.id.st_catogery_label);
        mCateTopTabView.setNear(true);
        mCateTopTabView.setOnRefreshListener(this);

        search_all_category_top = (TextView) group_float_layout.findViewById(R.id.tv_search_allcate);
        search_all_category_top.setOnClickListener(this);
        near_category_layout_top = group_float_layout.findViewById(R.id.near_category_layout);
    }

    private void initFloatTopImageView(View group_float_layout) {
        float_header_image_container = (LinearLayout) group_float_layout.findViewById(R.id.header_image_container);
    }

    private void initBanner(View aroud_banner) {
        banner_looper = (AdsLooper) aroud_banner.findViewById(R.id.adsLooper);
    }

    /**
     * addressTv is looked up in the fragment root rather than the header, so `view` must already
     * be inflated.
     */
    private void initCateGoryList(View arround_category_list) {
        addressTv = (TextView) view.findViewById(R.id.addressTextView);
        addressTv.setOnClickListener(this);
        sortTagList = (HorizontalListView) arround_category_list.findViewById(R.id.sort_tag_list);
        sortTagList.setOnItemClickListener(this);
    }

    @Override
    public void setListeners() {
        mapIv.setOnClickListener(this);
        return_top.setOnClickListener(this);
        tv_switch_address.setOnClickListener(this);
        inputLL.setOnClickListener(this);
        progressBar.setBarViewClickListener(this);
        mArroundPullToRefreshView.setOnScrollListener(this);
        banner_looper.setOnGalleryClickListener(this);
        // Pull-down reloads banners and categories from page zero. topCateId is kept, so
        // initTopCategory keeps the current category instead of jumping to the first.
        mArroundPullToRefreshView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                topCateIsSelected = false;
                type = RefreshType.REFRESH;
                offset = "0";
                listAdapter = null;
                getHomeBannerData();
                getTopCateData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                type = RefreshType.LOAD_MORE;
                if (TextUtils.isEmpty(subCateId)) {
                    getNearList(topCateId, false);
                } else if ("8888".equals(subCateId)) {
                    getNearList(subCateId, true);
                } else {
                    getNearList(subCateId, false);
                }
            }
        });
    }

    @Override
    public void onGalleryItemClick(AdsLooper.AdsEntity entity, int selectedIndex) {
        Object objTag = entity.getObject();
        Banner banner = (Banner) objTag;
        handleBannerClick(banner);
    }

    /**
     * The BannerUtil and its callbacks are created once and reused. Its callbacks either fetch
     * activity HTML or open login under request code 30002.
     */
    private void handleBannerClick(final Banner banner) {
        if (bannerUtil == null) {
            bannerUtil = new BannerUtil(getActivity());
            bannerUtil.setBannerCallBack(new BannerUtil.BannerCallBack() {
                @Override
                public void getHtmls(String url) {
                    getActivitiesHtml(url);
                }

                @Override
                public void onSwitchActivityResult(int page) {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivityForResult(intent, 30002);
                }
            });
        }
        // Saved before handling the tap, because the later HTML reply and login result read these
        // fields.
        advert_id = banner.getAdvert_id();
        title = banner.getTitle();
        bannerUtil.handleBannerClick(banner,null);
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("name", banner.getTitle());
    }

    private void getActivitiesHtml(String content) {
        // This writes into the shared URL map, so the next activities request goes to BASIC_URL
        // plus content. The reply arrives as WELROLIO_ACTIVITIES_JSON.
        AppApi.API_URLS.put(AppApi.Action.WELROLIO_ACTIVITIES_JSON, AppApi.BASIC_URL + content);
        AppApi.getWelrolioActivities(getActivity(), this, mSession.getUid());
    }

    /**
     * Stays at MAX_VALUE until the first non-empty refresh reply. onScroll skips the return-to-top
     * check while it has that value.
     */
    private int firstPageCount = Integer.MAX_VALUE;

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                         int totalItemCount) {
        // Shows the floating tabs once the first visible list position reaches 2, and hides them
        // nearer the top.
        if (firstVisibleItem >= 2) {
            float_holder.setVisibility(View.VISIBLE);
        } else {
            float_holder.setVisibility(View.GONE);
        }
        if (firstPageCount != Integer.MAX_VALUE && firstVisibleItem + visibleItemCount > firstPageCount + 1) {
            return_top.setVisibility(View.VISIBLE);
        } else {
            return_top.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Retry from the location failure view: asks for permission if still needed, otherwise
            // locates again.
            case R.id.refreshImageView:
                progressBar.setVisibility(View.VISIBLE);
                progressBar.startLoading(getString(R.string.is_loading));
                if (checkPermission.permissionSet(ConstantValues.PERMISSION_LOCATION)) {
                    startPermissionActivity();
                } else {
                    getLocation();
                }
                break;
            case R.id.addressTextView:
                RecordUtils.onEvent(getActivity(), R.string.td_around_location_address_click);

                startSwicthAddress();
                break;
            case R.id.right_map:
                // Sends the map screen at most 20 rows from a window around the first visible
                // position (see getFirst), plus the current category and address text.
                Intent intent = new Intent();
                ArrayList<Foods> oldList = null;
                if (listAdapter != null) {
                    oldList = listAdapter.getData();
                }
                if (oldList != null && oldList.size() > 20) {
                    int first = getFirst(mArroundPullToRefreshView.getRefreshableView().getFirstVisiblePosition(), oldList.size());
                    ArrayList<Foods> newList = new ArrayList<>();
                    for (int i = first; i < first + 20; i++) {
                        newList.add(oldList.get(i));
                    }
                    intent.putExtra("extra_shop_list", newList);
                } else {
                    intent.putExtra("extra_shop_list", oldList);
                }
                intent.putExtra("extra_category_id", topCateId);
                intent.putExtra("extra_category_name", cate_name);
                intent.putExtra("extra_select_address", addressTv.getText().toString());
                intent.setClass(getActivity(), NearByMapActivity.class);
                startActivity(intent);
                break;
            case R.id.inputLL:
                Intent searchintent = new Intent();
                searchintent.setClass(getActivity(), SearchActivity_7_50.class);
                startActivity(searchintent);
                break;
            case R.id.btn_return_top:
                mArroundPullToRefreshView.getRefreshableView().setSelection(0);
                break;
            case R.id.tv_search_allcate:
                //更多分类
                startActivity(new Intent(getActivity(), AllCategoriesActivity.class));
                break;
            case R.id.tv_switch_address:
                startSwicthAddress();
                break;
        }
    }

    private void startSwicthAddress() {
        Intent intentAddress = new Intent(getActivity(), SwicthAdressActivity.class);
        startActivityForResult(intentAddress, SWITCH_ADRESS_REQUEST);
    }

    /**
     * Picks the start of a 20-row window, and the caller ensures size exceeds 20. Example with
     * size 50: position 5 gives 0, 25 gives 15, and 45 (above 40) gives 30. The window then covers
     * indices 30 to 49.
     */
    int getFirst(int firstVisiblePosition, int size) {
        int first = 0;
        if (firstVisiblePosition < 10) {
            first = 0;
        } else if (firstVisiblePosition > size - 10) {
            first = size - 20;
        } else {
            first = firstVisiblePosition - 10;
        }
        return first;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        topCateIsSelected = false;
        switch (requestCode) {
            case 0:
                if (resultCode == PermissionActivity.PERMISSIONS_GRANTED) {
                    //PermissionActivity
                    getLocation();
                }
                break;
            case SWITCH_ADRESS_REQUEST:
                // A chosen point reloads categories and the list for its coordinates. city_id is
                // kept and both category ids are cleared.
                if (resultCode == Activity.RESULT_OK && data != null && data.getSerializableExtra("city") != null) {
                    MPoiItem mPoiItem = (MPoiItem) data.getSerializableExtra("city");
                    setLocationText(mPoiItem.getTitle() + " " + mPoiItem.getSnippet());
                    offset = "0";
                    // The coordinates are stored as strings because the request methods take
                    // strings.
                    lat = mPoiItem.getPoint().getLatitude() + "";
                    lng = mPoiItem.getPoint().getLongitude() + "";
                    subCateId = "";
                    topCateId = "";
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.startLoading(getString(R.string.is_loading));
                    type = RefreshType.REFRESH;
                    getTopCateData();
                } else if (resultCode == SwicthAdressActivity.LOCATIONERROR) {
                    ((MainActivity) getActivity()).showSetting(getActivity());
                }
                break;
            case 30002:
                // Opens the shake screen only when the session now holds a token, passing the
                // advert saved by handleBannerClick.
                if (!TextUtils.isEmpty(mSession.getToken())) {
                    Intent intent = new Intent(getActivity(), ShakeActivity.class);
                    intent.putExtra("advert_id", advert_id);
                    startActivity(intent);
                }
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        topCateIsSelected = false;
        if (!selectedlastCityId.equals(mSession.getCity_id()) || isFirst) {
            isFirst = true;
            type = RefreshType.REFRESH;
            offset = "0";
            subCateId = "";
            topCateId = "";
            getLocation();
        }
        selectedlastCityId = mSession.getCity_id();
        // Replays the remembered tab tap on every resume, so the tabs reflect the last ordinary
        // category.
        if (memorySelection != -1){
            mCateTabView.onClickItem(memorySelection);
        }
    }

    /**
     * Passes this fragment as the listener, so the LOCATION cases of onSuccess and onError start
     * the loads. The located city uses live positioning with a callback for the address text. Any
     * other city is looked up from the session's stored coordinates, which must parse as doubles
     * or Double.valueOf throws.
     */
    private void getLocation() {
        if (mSession.getCity_id().equals(mSession.getLocation_city_id())) {
            locationUtil.getLocation(getActivity(), this, false, true);
            addressTv.setText(R.string.locating);
            locationUtil.setLocationCallBack(new LocationUtils.LocationCallBack() {
                @Override
                public void finish(String currentLocation) {
                    setLocationText(currentLocation);
                }
            });
        } else {
            addressTv.setText(R.string.locating);
            LatLonPoint latLonPoint = new LatLonPoint(Double.valueOf(mSession.getCity_lat()), Double.valueOf(mSession.getCity_lng()));
            locationUtil.getLocationFromPoint(getActivity(), this, latLonPoint, 200);
            setLocationText(mSession.getCity_name());
        }
        // Hides the list behind the spinner on first load and clears isFirst, so getTopCateData
        // does not restart the spinner.
        if (isFirst) {
            mArroundPullToRefreshView.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
            progressBar.startLoading(getString(R.string.is_loading));
            isFirst = false;
        }
    }

    /**
     * `current` must not be null. Text longer than 6 characters gets a fixed width from
     * R.dimen.six_length_112, and shorter text wraps its content.
     */
    public void setLocationText(String current) {
        RelativeLayout.LayoutParams params;
        if (current.length() > 6) {
            params = new RelativeLayout.LayoutParams((int) getResources().getDimension(R.dimen.six_length_112), RelativeLayout.LayoutParams.MATCH_PARENT);
        } else {
            params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        }
        addressTv.setLayoutParams(params);
        addressTv.setText(current);
    }

    /**
     * Index of the last ordinary tab tapped, or -1 when none has been tapped; onResume replays it.
     */
    private int memorySelection = -1;

    @Override
    public void refreshList(int position, String tabName) {
        headerPosition = position;
        if (headerPosition == 4) {
            startActivity(new Intent(getActivity(), AllCategoriesActivity.class));
            if (memorySelection == -1){
                memorySelection = 0;
            }
        } else {
            memorySelection = position;
        }
        float_holder.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        progressBar.startLoading(getString(R.string.is_loading));
        // topCategories must already be set by a category reply; a tap before that would iterate a
        // null list.
        for (TopCategory topCategory : topCategories) {
            if (tabName.equals(topCategory.getCate_name())){
                topCateId = topCategory.getCate_id();
                break;
            }
        }
        topCateIsSelected = true;
        subCateId = "";
        type = RefreshType.REFRESH;
        offset = "0";
        cate_name = tabName;
        listAdapter = null;
        getTopCateData();
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        progressBar.setVisibility(View.VISIBLE);
        progressBar.startLoading(getString(R.string.is_loading));
        SubCategory subCategory = (SubCategory) parent.getAdapter().getItem(position);
        type = RefreshType.REFRESH;
        offset = "0";
        subCateId = subCategory.getS_cate_id();
        if (parent.getAdapter() instanceof SubCategroyAdapter) {
            SubCategroyAdapter subCategroyAdapter = (SubCategroyAdapter) parent.getAdapter();
            // Redraws the strip after subCateId changes, since its adapter holds this fragment.
            subCategroyAdapter.notifyDataSetChanged();
        }
        listAdapter = null;
        if ("8888".equals(subCateId)) {
            getNearList(subCateId, true);
        } else {
            getNearList(subCateId, false);
        }
    }

    public String getSubCateId() {
        return subCateId;
    }

    enum RefreshType {
        LOAD_MORE, REFRESH, SUB_CATE
    }

    @Override
    public void loadDataEmpty() {

    }

    @Override
    public void loadFailure() {

    }

    @Override
    public void loadFailureNoNet() {
        getLocation();
    }

}
