/*
 * Drives a filter bar for a goods list, with tabs for category, district, extra filters and sort,
 * where each tab opens a full-screen popup. initData must run first: it builds the shared
 * GetGoodsParams from a FilterStatus and asks AppApi for categories, districts and selectors. The
 * answers arrive in onSuccess, which fills the adapters, so the data may show up only after a
 * popup is already open. Popup clicks first stage a choice in the tmp* fields and in the list's
 * checked row, then a do*Refresh method writes it into params and calls OnRefreshListListener with
 * a RefreshType so the host reloads. Every tab label and visibility change is also passed to
 * OnFilterConditionChangedListener, and saveCategoryStatus writes the current selection back to
 * the Session.
 */
package com.welrolio.groupurchasing.views;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CheckedTextView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.ToggleButton;

import com.melnodex.utils.LogUtils;
import com.melnodex.utils.ShowMessage;
import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.activity.GroupbuyListActivity;
import com.welrolio.groupurchasing.activity.PriceAdapter;
import com.welrolio.groupurchasing.activity.ShopPingHomeActvity;
import com.welrolio.groupurchasing.activity.ShopPingSortGoodsActivity;
import com.welrolio.groupurchasing.activity.tourism.TourismHomeIndexActivity;
import com.welrolio.groupurchasing.adapter.AllCategorySubAdapter;
import com.welrolio.groupurchasing.adapter.CategoryPopupAdapter;
import com.welrolio.groupurchasing.adapter.DistrictPopupAdapter;
import com.welrolio.groupurchasing.adapter.DistrictPopupAdapter.DistrictType;
import com.welrolio.groupurchasing.adapter.DistrictSubPopupAdapter;
import com.welrolio.groupurchasing.adapter.PersonAdapter;
import com.welrolio.groupurchasing.adapter.SortAdapter;
import com.welrolio.groupurchasing.core.ApiRequestListener;
import com.welrolio.groupurchasing.core.AppApi;
import com.welrolio.groupurchasing.core.AppApi.Action;
import com.welrolio.groupurchasing.core.Session;
import com.welrolio.groupurchasing.entity.RefreshType;
import com.welrolio.groupurchasing.fragment.FilterViewHolder;
import com.welrolio.groupurchasing.utils.ConstantValues;
import com.welrolio.groupurchasing.utils.RecordUtils;
import com.welrolio.groupurchasing.vo.updatedata.CateUpdate;
import com.welrolio.groupurchasing.vo.updatedata.Category;
import com.welrolio.groupurchasing.vo.updatedata.District;
import com.welrolio.groupurchasing.vo.updatedata.DistrictUpdate;
import com.welrolio.groupurchasing.vo.updatedata.FilterStatus;
import com.welrolio.groupurchasing.vo.updatedata.FinalCategory;
import com.welrolio.groupurchasing.vo.updatedata.GetGoodsParams;
import com.welrolio.groupurchasing.vo.updatedata.Selector;
import com.welrolio.groupurchasing.vo.updatedata.Selectors;
import com.welrolio.groupurchasing.vo.updatedata.Station;
import com.welrolio.groupurchasing.vo.updatedata.SubCategory;
import com.welrolio.groupurchasing.vo.updatedata.Subway;
import com.welrolio.groupurchasing.vo.updatedata.TradeArea;
import com.welrolio.groupurchasing.vo.updatedata.TradeAreaNums;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Acts as its own tab click handler and as the AppApi callback; onError is empty, so a failed
 * request leaves the adapters and params as they were.
 */
public class CategoryView extends LinearLayout implements OnClickListener, ApiRequestListener {
    /**
     * Clickable tab areas; setListener attaches all five, but the built-in onClick has no case for
     * destinationView.
     */
    private View districtView, destinationView, filterView, categoryView, sortView;

    /**
     * First-level lists inside the category and district popups; both stay null until their popup
     * is first shown, so refreshCategory and refreshDistrict must not run before that.
     */
    ListView cateLv, districtLv;

    /**
     * Each popup is built on first use by its show* method and then reused, so list state and
     * selections survive between openings.
     */
    private PopupWindow categoryPopup, districtPopup, filterPopup, sortPopup, destinationPopup;

    /**
     * A tab is checked while its popup is open; the dismiss listener from PopwindowWidget unchecks
     * it again.
     */
    private ToggleButton categoryTb, districtTb, filterTb, sortTb, travelTb;

    private Context mContext;

    private DistrictPopupAdapter districtAdapter;

    private DistrictSubPopupAdapter districtSubAdapter;

    private CategoryPopupAdapter categoryAdapter;

    private AllCategorySubAdapter categorySubAdapter;

    private SortAdapter sortAdapter;

    /**
     * Current query state for the list; configParamsByStatus replaces it on every initData, so
     * callers should read it through getParams rather than keep an old copy.
     */
    private GetGoodsParams params;

    private Session mSession;

    /**
     * Values staged by refreshCategory and refreshDistrict when a row is touched; the do*Refresh
     * methods copy them into params only once a leaf item is chosen.
     */
    private String tmpAreaId, tmpSubwayId, cate_name, tmpCategoryId;

    /**
     * Saved rows to reselect when a popup reopens. districtPosition leaves out the optional nearby
     * row, so with that row shown, a saved 2 is checked at list index 3.
     */
    private int categoryPosition, districtPosition;

    /**
     * Null until the filter popup is built the first time; clearFilter does nothing while it is
     * null.
     */
    private FilterViewHolder filterHolder;

    private CheckedTextView disCtv, subwayCtv;

    /**
     * Strip holding the district and subway tabs; it is shown only when the district data contains
     * subway lines.
     */
    private View checkView;

    private OnRefreshListListener mOnRefreshListListener;

    private OnFilterConditionChangedListener mOnFilterConditionChangedListener;

    /**
     * Per-parent-category settings (whether the district tab shows, filter options, allowed sort
     * ids) from GET_SELECTORS; null until that answer arrives, and onClickSort refuses to open
     * while it is null.
     */
    private ArrayList<Selectors> selectorList;

    /**
     * When true the category popup hides its first-level column and divider; showCategoryPopup
     * reads it only when it builds the popup.
     */
    private boolean isShowSubCategoryOnly = false;

    /**
     * Must be called before the category popup is first shown to have any effect.
     */
    public void setShowSubCategoryOnly(boolean isShowSubCategoryOnly) {
        this.isShowSubCategoryOnly = isShowSubCategoryOnly;
    }

    /**
     * Gets every visibility and text change made through the set*Visibility and set*TbText
     * methods, so another component can mirror the bar.
     */
    public interface OnFilterConditionChangedListener {
        void onDestinationViewVisibility(int visibility);

        void onDestinationTextChange(String text);

        void onCategoryViewVisibility(int visibility);

        void onCategoryTextChange(String text);

        void onSortViewVisibility(int visibility);

        void onSortTextChange(String text);

        void onFiltlerViewVisibility(int visibility);

        void onFilterTextChange(String text);

        void onDistrictViewVisibility(int visibility);

        void onDistrictTextChange(String text);
    }

    /**
     * Host callbacks: onRefreshListData carries the reason for a reload, onLactionError reports
     * missing coordinates from configLatLong, and onRefreshSecondCategory reports whether a
     * third-level pick was the parent entry.
     */
    public interface OnRefreshListListener {
        void onRefreshListData(RefreshType type);

        void onCateNameObserver(String cate_name);

        void onLactionError(RefreshType type);

        void onRefreshSecondCategory(boolean isClickBase, String categoryId);
    }

    public CategoryView(Context context) {
        super(context);
        initView(context);
    }

    public CategoryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CategoryView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    /**
     * Shared by all three constructors. The adapters are created here and not with their popups,
     * so onSuccess can fill them before any popup exists.
     */
    private void initView(Context context) {
        // The static inflate with this as root attaches the layout to this view, which is what
        // lets the findViewById calls below find the tab views.
        inflate(context, R.layout.view_category, this);
        mContext = context;

        districtView = findViewById(R.id.layout_district);
        destinationView = findViewById(R.id.layout_destination);
        filterView = findViewById(R.id.layout_filter);
        categoryView = findViewById(R.id.layout_category);
        sortView = findViewById(R.id.layout_sort);

        categoryTb = (ToggleButton) findViewById(R.id.bt_filter_category);
        districtTb = (ToggleButton) findViewById(R.id.bt_filter_district);
        sortTb = (ToggleButton) findViewById(R.id.bt_filter_sort);
        filterTb = (ToggleButton) findViewById(R.id.bt_filter);
        travelTb = (ToggleButton) findViewById(R.id.bt_filter_travel);

        categoryAdapter = new CategoryPopupAdapter(mContext);
        categorySubAdapter = new AllCategorySubAdapter(mContext);
        districtAdapter = new DistrictPopupAdapter(mContext);
        districtSubAdapter = new DistrictSubPopupAdapter(mContext);

        sortAdapter = new SortAdapter(mContext);
    }

    /**
     * A null listener falls back to this view, so the built-in onClick then routes tab clicks to
     * the popups.
     */
    public void setListener(OnClickListener listener) {
        if (null == listener)
            listener = this;
        districtView.setOnClickListener(listener);
        destinationView.setOnClickListener(listener);
        filterView.setOnClickListener(listener);
        categoryView.setOnClickListener(listener);
        sortView.setOnClickListener(listener);
    }

    /**
     * Uses the built-in click handling, and order 0 keeps the sort that the FilterStatus chose.
     */
    public void initData(Session session, String cate_name, int cate_id) {
        initData(session, cate_name, cate_id, null, 0);
    }

    /**
     * Sets the sub-category-only flag before delegating, so it applies if the category popup is
     * built later.
     */
    public void initData(Session session, String cate_name, int cate_id, boolean isShowSubCategoryOnly, int order) {
        this.isShowSubCategoryOnly = isShowSubCategoryOnly;
        initData(session, cate_name, cate_id, null, order);
    }

    public void initData(Session session, String cate_name, int cate_id, OnClickListener listener, int order) {

        // Listeners are attached before mSession is set, but onClick ignores clicks until the
        // session exists.
        setListener(listener);

        mSession = session;
        List<Category> categoryList = mSession.getCategoryList();
        // With no cached categories, an update is requested; onSuccess UPDATE_DATA_JSON stores the
        // result in the session, so later calls skip this request.
        if (categoryList == null) {
            AppApi.updateData(mContext, this, mSession.getCity_id());
        }

        FilterStatus status = null;

        // Picks the starting selection. cate_id -1, or no category list yet, gives a fresh default
        // status; -1 also forces sort "4". Otherwise the status is built from the category list
        // for that id and completed by addDefault.
        if (categoryList == null) {

            status = new FilterStatus();
            status.init();

            if (cate_id == -1) {
                status.setSortId("4");
            }
        } else {

            if (cate_id == -1) {
                status = new FilterStatus();
                status.init();
                status.setSortId("4");
            } else {
                status = FilterStatus.configCategoryInfo(categoryList, cate_id + "");
                status.addDefault();
            }
        }

        tmpCategoryId = cate_id + "";
        this.cate_name = cate_name;

        // When the shown city differs from the located city, sort "4" overrides whatever the
        // status chose; a nonzero order argument below can still replace it.
        if (!mSession.getCity_id().equals(mSession.getLocation_city_id())) {
            status.setSortId("4");
        }

        // params must exist before configCategory, because that method sends params with its count
        // request.
        configParamsByStatus(status);

        //配置
        configCategory(categoryList);

        if (mOnRefreshListListener != null) {
            mOnRefreshListListener.onCateNameObserver(status.getCategoryName());
        }

        // For example, order 5 sets params order to "5", overriding both the status sort and the
        // city rule above.
        if (order != 0) {
            params.setOrder(order + "");
        }
        // cate_id 8888 only turns the voucher filter on; the category itself comes from the status
        // as for any other id.
        if (cate_id == 8888) {
            params.setVoucher("1");
        }

        setCategoryTbText(status.getCategoryName());
        setDistrictTbText(status.getDistrictName());
        setDestinationTbText(mSession.getCity_name());
        // MAP_SORT maps a sort id string to a string resource id, which gives the label for the
        // current order.
        setSortTbText(getResources().getString(ConstantValues.MAP_SORT.get(params.getOrder())));

        // Saved so the category and district popups can reselect these rows the first time they
        // open.
        categoryPosition = status.getCategoryPosition();
        districtPosition = status.getDistrictPosition();

        // The answer arrives in onSuccess GET_DISTRICT_JSON, which fills the district adapter and
        // then asks for area counts.
        AppApi.getDistrict(mContext, CategoryView.this, mSession.getCity_id());

        // Selectors kept from an earlier initData on this view are applied at once; otherwise they
        // are fetched and onSuccess GET_SELECTORS runs the same steps. The list refresh is
        // requested only when configLatLong finds coordinates; when it fails, configLatLong has
        // already reported onLactionError.
        if (null != selectorList && !selectorList.isEmpty()) {

            configSelectorById(params.getParentCategoryId());

            if (configLatLong()) {
                // Order "5" is the sort that doSortRefresh treats as distance-based, so its first
                // load is tagged LATLON_LOCATION instead of INIT_REFRESH.
                if ("5".equals(params.getOrder())) {
                    if (mOnRefreshListListener != null) {
                        mOnRefreshListListener.onRefreshListData(RefreshType.LATLON_LOCATION);
                    }
                } else {
                    if (mOnRefreshListListener != null) {
                        mOnRefreshListListener.onRefreshListData(RefreshType.INIT_REFRESH);
                    }
                }
            }
        } else {
            AppApi.getSelectors(mContext, this);
        }
    }

    /**
     * Turns a saved FilterStatus into a new GetGoodsParams. The status's district group and child
     * ids mean line and station when subway is "1", and district and zone otherwise.
     */
    private void configParamsByStatus(FilterStatus status) {
        params = new GetGoodsParams(mSession.getCity_id(), status.getCategoryId(), status.getSortId());
        params.setParentCategoryId(status.getParentCategoryId());

        params.setSubway(status.getSubway());
        if ("1".equals(params.getSubway())) {
            params.setLine(status.getDistrictGroupId());
            params.setStation(status.getDistrictChildId());
        } else {
            params.setDistrict_id(status.getDistrictGroupId());
            params.setZone_id(status.getDistrictChildId());
        }
        // Runs after params is replaced, so the new object gets its filter fields cleared, and
        // only once the filter popup exists.
        clearFilter();
    }

    @Override
    public void onClick(View v) {
        // mSession is set by initData; before that, tab clicks do nothing.
        if (null != mSession) {
            switch (v.getId()) {
                case R.id.layout_filter:
                    onClickFiter();
                    break;

                case R.id.layout_category:
                    onClickCategory();
                    break;

                case R.id.layout_district:
                    onClickDistrict();
                    break;

                case R.id.layout_sort:
                    onClickSort();
                    break;
            }
        }
    }

    /**
     * Checks the tab before showing the popup so it looks active; the popup's dismiss listener
     * unchecks it.
     */
    public void onClickFiter() {
        filterTb.setChecked(true);
        showFilterPopup();
    }

    public void onClickSort() {
        // Sort rules come from selectorList, so without it the popup would have nothing to show;
        // the toast is shown and the tab stays unchecked.
        if (selectorList == null) {
            ShowMessage.ShowToast(mContext, mContext.getString(R.string.progressbar_networkerror));
            return;
        }
        sortTb.setChecked(true);
        showSortPopup();
    }

    public void onClickDistrict() {
        districtTb.setChecked(true);
        showDistrictPopup();
    }

    public void onClickCategory() {
        categoryTb.setChecked(true);
        showCategoryPopup();
    }

    /**
     * The first call builds the filter popup and its holder, presets the voucher box from params,
     * and resets the options from the selector of the current parent category. Later calls only
     * sync the holder to params through config.
     */
    private void showFilterPopup() {
        if (null == filterPopup) {
            filterHolder = new FilterViewHolder();
            View view = View.inflate(mContext, R.layout.popup_filter, null);
            filterHolder.appointCb = (CheckBox) view.findViewById(R.id.cb_appointment);
            filterHolder.voucherCb = (CheckBox) view.findViewById(R.id.cb_voucher);
            filterHolder.holidayCb = (CheckBox) view.findViewById(R.id.cb_holiday);
            filterHolder.priceGv = (GridView) view.findViewById(R.id.gv_price);
            filterHolder.personGv = (GridView) view.findViewById(R.id.gv_person);

            if ("1".equals(params.getVoucher())) {
                filterHolder.voucherCb.setChecked(true);
            }

            filterHolder.appoingView = view.findViewById(R.id.layout_appointment);
            filterHolder.voucherView = view.findViewById(R.id.layout_voucher);
            filterHolder.holidayView = view.findViewById(R.id.layout_holiday);
            filterHolder.priceView = view.findViewById(R.id.layout_price);
            filterHolder.personView = view.findViewById(R.id.layout_person);

            filterHolder.priceAdapter = new PriceAdapter(mContext);
            filterHolder.priceGv.setAdapter(filterHolder.priceAdapter);
            // Grid taps only record the choice in the adapter; params change only when Done runs
            // doFilterRefresh.
            filterHolder.priceGv.setOnItemClickListener(new OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    filterHolder.priceAdapter.setSelected(position);
                }
            });

            filterHolder.personAdapter = new PersonAdapter(mContext);
            filterHolder.personGv.setAdapter(filterHolder.personAdapter);
            filterHolder.personGv.setOnItemClickListener(new OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    filterHolder.personAdapter.setSelected(position);
                }
            });

            Button doneBt = (Button) view.findViewById(R.id.bt_done);
            doneBt.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    doFilterRefresh();
                }
            });

            filterPopup = PopwindowWidget(view, filterTb);

            filterHolder.reset(getSelectorById(params.getParentCategoryId()));
        } else {
            filterHolder.config(params);
        }

        // On API 24+ the popup is placed explicitly just below this view
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            filterPopup.showAsDropDown(this);
        } else {
            // The popup is placed at x 0 and y equal to this bar's top on screen plus its height;
            // for a bar at y 200 with height 96, the popup's top edge is at 296.
            int[] location = new int[2];
            this.getLocationOnScreen(location);
            int xPos = location[0];
            int yPos = location[1];
            filterPopup.showAtLocation(this, Gravity.NO_GRAVITY, 0, yPos + this.getHeight());
        }
    }

    /**
     * Linear search of the loaded selectors by id; returns null when nothing matches. When the
     * list is not loaded yet it also starts a fetch, so callers such as showSortPopup can trigger
     * loading as a side effect.
     */
    private Selector getSelectorById(String category_id) {
        if (null != selectorList) {
            for (Selectors selectors : selectorList) {
                if (selectors.getId().equals(category_id)) {
                    return selectors.getContent();
                }
            }
        } else {
            AppApi.getSelectors(mContext, this);
        }
        return null;
    }

    /**
     * Reuses the two-column district layout. Each list's tag holds its "more below" indicator,
     * which scrollBarListener shows or hides.
     */
    private void showCategoryPopup() {
        if (null == categoryPopup) {
            View view = View.inflate(mContext, R.layout.popup_district, null);
            cateLv = (ListView) view.findViewById(R.id.lv_first);
            ListView subCateLv = (ListView) view.findViewById(R.id.lv_sub);

            View downView = (View) view.findViewById(R.id.iv_cate_down);
            View subDownView = (View) view.findViewById(R.id.iv_cate_down_sub);

            cateLv.setAdapter(categoryAdapter);
            cateLv.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            cateLv.setOnItemClickListener(categoryItemListener);
            cateLv.setTag(downView);
            cateLv.setOnScrollListener(scrollBarListener);

            // In sub-category-only mode the first-level column and its divider are hidden, leaving
            // only the sub list that refreshCategory fills.
            if (isShowSubCategoryOnly) {
                View divider = (View) view.findViewById(R.id.iv_category_divider);
                divider.setVisibility(GONE);

                View one = (View) view.findViewById(R.id.rl_category);
                one.setVisibility(GONE);
            }
            subCateLv.setAdapter(categorySubAdapter);
            subCateLv.setOnItemClickListener(categorySubItemListener);
            subCateLv.setTag(subDownView);
            subCateLv.setOnScrollListener(scrollBarListener);

            categoryPopup = PopwindowWidget(view, categoryTb);
        }

        // An empty adapter means categories have not loaded, so another update is requested;
        // otherwise the saved row and its sub list are restored.
        if (categoryAdapter.getCount() == 0) {
            AppApi.updateData(mContext, this, params.getCity_id());
        } else {
            refreshCategory(categoryPosition);
        }

        // On API 24+ the popup is placed explicitly just below this view
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            categoryPopup.showAsDropDown(this);
        } else {
            int[] location = new int[2];
            this.getLocationOnScreen(location);
            int xPos = location[0];
            int yPos = location[1];
            categoryPopup.showAtLocation(this, Gravity.NO_GRAVITY, 0, yPos + this.getHeight());
        }
    }

    /**
     * The first call builds the district popup with trade-area and subway tabs. On every call,
     * setDistrictType selects the tab that matches params and reselects the saved row.
     */
    private void showDistrictPopup() {
        if (null == districtPopup) {
            View view = View.inflate(mContext, R.layout.popup_district, null);
            districtLv = (ListView) view.findViewById(R.id.lv_first);
            ListView subLv = (ListView) view.findViewById(R.id.lv_sub);
            checkView = (View) view.findViewById(R.id.layout_checked);
            View downView = (View) view.findViewById(R.id.iv_cate_down);
            View subDownView = (View) view.findViewById(R.id.iv_cate_down_sub);

            districtLv.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            districtLv.setAdapter(districtAdapter);
            districtLv.setOnItemClickListener(districtItemListener);
            districtLv.setTag(downView);
            districtLv.setOnScrollListener(scrollBarListener);

            subLv.setAdapter(districtSubAdapter);
            subLv.setOnItemClickListener(districtSubItemListener);
            subLv.setTag(subDownView);
            subLv.setOnScrollListener(scrollBarListener);

            disCtv = (CheckedTextView) view.findViewById(R.id.ctv_district);
            disCtv.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // DistrictPopupAdapter.TYPE holds the tab currently shown, so tapping the tab
                    // already shown does nothing.
                    if (DistrictType.TRADE_AREA != DistrictPopupAdapter.TYPE) {
                        switchType(DistrictType.TRADE_AREA);
                    }
                }
            });

            subwayCtv = (CheckedTextView) view.findViewById(R.id.ctv_subway);
            subwayCtv.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    RecordUtils.onEvent(mContext, R.string.td_around_subway);
                    if (DistrictType.SUBWAY != DistrictPopupAdapter.TYPE) {
                        switchType(DistrictType.SUBWAY);
                    }
                }
            });

            districtPopup = PopwindowWidget(view, districtTb);
            // The subway strip is shown only if districts loaded with subway data;
            // GET_DISTRICT_JSON updates it again if the data arrives after this point.
            if (!districtAdapter.isEmpty() && districtAdapter.hasSubways()) {
                checkView.setVisibility(View.VISIBLE);
            } else {
                checkView.setVisibility(View.GONE);
            }
        }

        setDistrictType();

        // On API 24+ the popup is placed explicitly just below this view
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            districtPopup.showAsDropDown(this);
        } else {
            int[] location = new int[2];
            this.getLocationOnScreen(location);
            int xPos = location[0];
            int yPos = location[1];
            districtPopup.showAtLocation(this, Gravity.NO_GRAVITY, 0, yPos + this.getHeight());
        }
    }

    /**
     * Each opening highlights the current order and reloads the allowed sort ids from the parent
     * category's selector; if no selector is found, the adapter keeps its earlier data.
     */
    private void showSortPopup() {
        RecordUtils.onEvent(mContext, R.string.td_around_sort);
        if (null == sortPopup) {
            View view = View.inflate(mContext, R.layout.popup_sort, null);
            ListView lv = (ListView) view.findViewById(R.id.lv_sort);
            lv.setAdapter(sortAdapter);
            lv.setOnItemClickListener(sortItemListener);

            sortPopup = PopwindowWidget(view, sortTb);
        }
        sortAdapter.setSelected(params.getOrder());
        Selector list = getSelectorById(params.getParentCategoryId());
        if (null != list) {
            sortAdapter.setData(list.getSort_rule());
        }

        // On API 24+ the popup is placed explicitly just below this view
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            sortPopup.showAsDropDown(this);
        } else {
            int[] location = new int[2];
            this.getLocationOnScreen(location);
            int xPos = location[0];
            int yPos = location[1];
            sortPopup.showAtLocation(this, Gravity.NO_GRAVITY, 0, yPos + this.getHeight());
        }
    }

    /**
     * Writes the checkbox states as "1" or "0" and the chosen price and person ids into params,
     * logs one event per active option, then asks for FILTER_REFRESH and closes the popup.
     */
    private void doFilterRefresh() {
        if (null != filterHolder) {
            params.setBooking(filterHolder.appointCb.isChecked() ? "1" : "0");
            params.setHoliday(filterHolder.holidayCb.isChecked() ? "1" : "0");
            params.setVoucher(filterHolder.voucherCb.isChecked() ? "1" : "0");

            params.setMeal(filterHolder.personAdapter.getSelectedId());
            params.setPrice_range(filterHolder.priceAdapter.getSelectedId());

            if (filterHolder.appointCb.isChecked()) {
                RecordUtils.onEvent(mContext, R.string.td_list_filter_appointment);
            }

            if (filterHolder.holidayCb.isChecked()) {
                RecordUtils.onEvent(mContext, R.string.td_list_filter_holiday);
            }

            if (filterHolder.voucherCb.isChecked()) {
                RecordUtils.onEvent(mContext, R.string.td_list_filter_voucher);
            }

            String price = filterHolder.priceAdapter.getSelectedName();
            if (!TextUtils.isEmpty(price)) {
                RecordUtils.onEvent(mContext, R.string.td_list_filter_price);
            }

            String person = filterHolder.personAdapter.getSelectedName();
            if (!TextUtils.isEmpty(person)) {
                RecordUtils.onEvent(mContext, R.string.td_list_filter_person);
            }

            if (mOnRefreshListListener != null) {
                mOnRefreshListListener.onRefreshListData(RefreshType.FILTER_REFRESH);
            }
            filterPopup.dismiss();
        }
    }

    private AdapterView.OnItemClickListener sortItemListener = new AdapterView.OnItemClickListener() {
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The sort adapter's items are sort id strings, so toString gives the id and MAP_SORT
            // gives its label resource.
            String sortId = parent.getItemAtPosition(position).toString();
            doSortRefresh(sortId, ConstantValues.MAP_SORT.get(sortId));
        }
    };

    private AdapterView.OnItemClickListener categoryItemListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // refreshCategory returns an object only for a leaf row, one that opens no sub list; a
            // row with children just fills the second column and returns null.
            Object obj = refreshCategory(position);
            if (obj != null) {

                if (obj instanceof Category) {
                    Category c = (Category) obj;
                    doCategoryRefresh(c.getCategory_id(), c.getCategory_name());

                    RecordUtils.onEvent(mContext, "列表页-分类选择（" + c.getCategory_name() + "）");
                } else if (obj instanceof SubCategory) {
                    SubCategory s = (SubCategory) obj;

                    // Sub-category rows with the names "电影" and "旅游" open their own screens
                    // instead of filtering this list.
                    if (s.getSubcategory_name().equals("电影")) {
                        Intent intent = new Intent();
                        intent.setClass(mContext, GroupbuyListActivity.class);
                        mContext.startActivity(intent);
                        categoryPopup.dismiss();
                    } else if (s.getSubcategory_name().equals("旅游")) {
                        Intent intent = new Intent();
                        intent.setClass(mContext, TourismHomeIndexActivity.class);
                        mContext.startActivity(intent);
                        categoryPopup.dismiss();
                    } else {
                        doCategoryRefresh(s.getSubcategory_id(), s.getSubcategory_name());
                    }
                }
            } else if ("旅游".equals(cate_name)) {
                Intent intent = new Intent();
                intent.setClass(mContext, TourismHomeIndexActivity.class);
                mContext.startActivity(intent);
                categoryPopup.dismiss();
            }
        }
    };

    /**
     * Checks the row and stages its id and name. Row 0 is always treated as a leaf and clears the
     * sub list. Other Category rows with more than one sub-category fill the sub list and return
     * null; with a single sub-category, the Category itself is returned. SubCategory rows work the
     * same way with their child categories.
     */
    private Object refreshCategory(int position) {
        Object obj = categoryAdapter.getItem(position);
        Object returnObj = null;
        cateLv.setItemChecked(position, true);
        if (obj instanceof Category) {
            Category cate = (Category) obj;
            tmpCategoryId = cate.getCategory_id();
            cate_name = cate.getCategory_name();
            if (position == 0) {
                returnObj = cate;
                categorySubAdapter.setSubData(null);
            } else {
                if (null != cate.getSubcategory() && cate.getSubcategory().size() > 1) {
                    categorySubAdapter.setSubData(cate);
                } else {
                    returnObj = cate;
                    categorySubAdapter.setSubData(null);
                }
            }
        } else if (obj instanceof SubCategory) {
            SubCategory sc = (SubCategory) obj;
            cate_name = sc.getSubcategory_name();
            tmpCategoryId = sc.getSubcategory_id();
            if (null != sc.getChildcategory() && sc.getChildcategory().size() > 1) {
                categorySubAdapter.setFinalData(sc);
            } else {
                returnObj = sc;
                categorySubAdapter.setFinalData(null);
            }
        }
        return returnObj;
    }

    /**
     * SubCategory rows open a shopping screen and close the popup. name stays empty on that path,
     * so doCategoryRefresh below returns at its empty-name check. FinalCategory row 0 stands for
     * the parent itself and reports its id; other rows report false and use their own name.
     */
    private AdapterView.OnItemClickListener categorySubItemListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Object obj = parent.getItemAtPosition(position);
            String categoryId = null;
            String name = "";
            if (obj instanceof SubCategory) {
                SubCategory sub = (SubCategory) obj;
                categoryId = sub.getSubcategory_id();
                if (sub.getSubcategory_name().equals("全部")) {
                    RecordUtils.onEvent(mContext, R.string.td_list_shoppinghome);
                    Intent intent = new Intent();
                    intent.setClass(mContext, ShopPingHomeActvity.class);
                    mContext.startActivity(intent);
                } else {
                    Intent intent = new Intent();
                    intent.setClass(mContext, ShopPingSortGoodsActivity.class);
                    intent.putExtra("category", sub.getSubcategory_id());
                    intent.putExtra("titleName", sub.getSubcategory_name());
                    intent.putExtra("orderl", "4");
                    intent.putExtra("goods_id", "");
                    intent.putExtra("subCategoryID", true);
                    mContext.startActivity(intent);
                }
                categoryPopup.dismiss();
            } else if (obj instanceof FinalCategory) {
                FinalCategory fina = (FinalCategory) obj;
                categoryId = fina.getChildcategory_id();
                if (position == 0) {
                    if (null != mOnRefreshListListener) {
                        mOnRefreshListListener.onRefreshSecondCategory(true, categorySubAdapter.getParentId());
                    }
                    name = categorySubAdapter.getParentName();
                } else {
                    if (null != mOnRefreshListListener) {
                        mOnRefreshListListener.onRefreshSecondCategory(false, null);
                    }
                    name = fina.getChildcategory_name();
                }
            }

            RecordUtils.onEvent(mContext, "列表页-分类选择（" + name + "）");

            doCategoryRefresh(categoryId, name);
        }
    };

    /**
     * Only a district or subway line with no sub items reaches the commit methods; a null child id
     * is then stored as "0".
     */
    private AdapterView.OnItemClickListener districtItemListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Object o = refreshDistrict(position);
            if (o != null) {
                if (o instanceof District) {
                    District dis = (District) o;
                    doAreaRefresh(null, dis.getDistrict_name());
                } else if (o instanceof Subway) {
                    Subway s = (Subway) o;
                    doSubwayRefresh(null, s.getLine_name());
                }
            }
        }
    };

    /**
     * String rows are nearby options, and their position is the key into NEARBY_ID. A trade area
     * or station with id "0" stands for the whole district or line, so its label comes from the
     * parent held by the sub adapter.
     */
    private AdapterView.OnItemClickListener districtSubItemListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Object obj = parent.getItemAtPosition(position);
            if (obj instanceof String) {

                doNearbyRefresh(position, obj.toString());

            } else if (obj instanceof TradeArea) {
                TradeArea tradeArea = (TradeArea) obj;
                String areaId = tradeArea.getId();
                String name = "";
                if ("0".equals(areaId)) {
                    District district = (District) districtSubAdapter.getData();
                    name = district.getDistrict_name();
                } else {
                    name = tradeArea.getTrade_area_name();
                }
                doAreaRefresh(areaId, name);
            } else if (obj instanceof Station) {
                Station station = (Station) obj;
                String stationId = station.getZhan_id();
                String name = "";
                if ("0".equals(stationId)) {
                    Subway subway = (Subway) districtSubAdapter.getData();
                    name = subway.getLine_name();
                } else {
                    name = station.getZhan_name();
                }
                doSubwayRefresh(stationId, name);
            }
        }
    };

    /**
     * Shows the subway tab when params are in subway mode ("1"), and the trade-area tab in every
     * other case, including an empty value.
     */
    private void setDistrictType() {
        if ("1".equals(params.getSubway())) {
            switchType(DistrictType.SUBWAY);
        } else {
            switchType(DistrictType.TRADE_AREA);
        }
    }

    /**
     * The bottom drawable underlines the active tab. The nearby row is present only while order is
     * "5". The saved row is reselected only if this tab matches the mode in params: with nearby
     * shown and districtPosition 2, row 3 is checked. A tab that does not match gets -1, which
     * leaves no row checked.
     */
    private void switchType(DistrictType type) {
        if (null != disCtv && null != subwayCtv) {
            if (type == DistrictType.TRADE_AREA) {
                disCtv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.bg_district_bottom);
                subwayCtv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            } else {
                disCtv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                subwayCtv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.bg_district_bottom);
            }
        }
        districtSubAdapter.clear();
        districtAdapter.setNearby("5".equals(params.getOrder()));
        districtAdapter.setType(type);
        int i = -1;
        if (!districtAdapter.isEmpty()) {

            if ("1".equals(params.getSubway()) && type == DistrictType.SUBWAY || !"1".equals(params.getSubway())
                    && type == DistrictType.TRADE_AREA) {
                if (districtAdapter.isNearby()) {
                    i = districtPosition + 1;
                } else {
                    i = districtPosition;
                }
                LogUtils.i("districtPosition :" + districtPosition + " i:" + i);
            }
        }
        refreshDistrict(i);
    }

    /**
     * Position -1 checks nothing and returns null. A String row is the nearby entry and loads the
     * nearby options. A District or Subway stages its id, then fills the sub list and returns null
     * if it has children, or returns itself as a leaf.
     */
    private Object refreshDistrict(int position) {
        Object o = null;
        districtLv.setItemChecked(position, true);
        if (position != -1) {
            Object obj = districtAdapter.getItem(position);

            if (null != obj) {
                if (obj instanceof String) {
                    districtSubAdapter.setNearbyData();
                } else if (obj instanceof District) {
                    District dis = (District) obj;
                    tmpAreaId = dis.getDistrict_id();
                    if (null != dis.getTradeAreas() && dis.getTradeAreas().size() > 0) {
                        districtSubAdapter.setData(dis);
                    } else {
                        o = dis;
                        districtSubAdapter.setData(null);
                    }
                } else if (obj instanceof Subway) {
                    Subway subway = (Subway) obj;
                    tmpSubwayId = subway.getLine_id();
                    if (null != subway.getStations() && subway.getStations().size() > 0) {
                        districtSubAdapter.setData(subway);
                    } else {
                        o = subway;
                        districtSubAdapter.setData(null);
                    }
                }
            }
        }

        return o;
    }

    /**
     * The saved row drops the nearby offset, so a checked index of 3 with nearby shown is saved as
     * 2. The staged district becomes district_id, and all subway and nearby fields are reset.
     */
    private void doAreaRefresh(String areaId, String name) {
        if (districtAdapter.isNearby()) {
            districtPosition = districtLv.getCheckedItemPosition() - 1;
        } else {
            districtPosition = districtLv.getCheckedItemPosition();
        }
        params.setDistrict_id(tmpAreaId);
        if (null == areaId) {
            areaId = "0";
        }
        params.setZone_id(areaId);
        params.setSubway("0");
        params.setLine("0");
        params.setStation("0");
        params.setNear("");
        // The host is told before the popup closes and the label changes; the count request then
        // uses the params just written.
        if (mOnRefreshListListener != null) {
            mOnRefreshListListener.onRefreshListData(RefreshType.FILTER_REFRESH);
        }
        districtPopup.dismiss();
        setDistrictTbText(name);
        AppApi.getCategoryNum(mContext, CategoryView.this, params);
    }

    /**
     * The district and subway fields are set to "" here, not "0" as in the other paths.
     * districtPosition -1 with nearby shown maps back to list row 0, the nearby row, when the
     * popup reopens.
     */
    private void doNearbyRefresh(int id, String name) {
        RecordUtils.onEvent(mContext, R.string.td_list_nearby);
        params.setSubway("");
        params.setLine("");
        params.setStation("");
        params.setDistrict_id("");
        params.setZone_id("");
        params.setNear(ConstantValues.NEARBY_ID.get(id));
        if (mOnRefreshListListener != null) {
            mOnRefreshListListener.onRefreshListData(RefreshType.FILTER_REFRESH);
        }

        if (districtAdapter.isNearby()) {
            districtPosition = -1;
        } else {
            districtPosition = 0;
        }

        districtPopup.dismiss();
        setDistrictTbText(name);
        AppApi.getCategoryNum(mContext, CategoryView.this, params);
    }

    /**
     * Mirror of doAreaRefresh for subway mode: district and zone are set to "0", the staged line
     * is stored, and a null station becomes "0", which means the whole line.
     */
    private void doSubwayRefresh(String stationId, String name) {
        if (districtAdapter.isNearby()) {
            districtPosition = districtLv.getCheckedItemPosition() - 1;
        } else {
            districtPosition = districtLv.getCheckedItemPosition();
        }
        params.setSubway("1");
        params.setDistrict_id("0");
        params.setZone_id("0");
        params.setLine(tmpSubwayId);
        params.setNear("");
        if (null == stationId) {
            stationId = "0";
        }
        params.setStation(stationId);
        if (mOnRefreshListListener != null) {
            mOnRefreshListListener.onRefreshListData(RefreshType.FILTER_REFRESH);
        }
        districtPopup.dismiss();
        setDistrictTbText(name);
        AppApi.getCategoryNum(mContext, CategoryView.this, params);
    }

    /**
     * Returns at once if the id, the name or the staged parent id is empty. Selector settings are
     * applied again only when the parent category changes. configSelectorById returns true only
     * after it replaces an order the new parent does not allow; if the new order is then "5",
     * coordinates are set and the reload is tagged SORT_LOCATION.
     */
    private void doCategoryRefresh(String categoryId, String name) {
        if (TextUtils.isEmpty(categoryId) || TextUtils.isEmpty(name) || TextUtils.isEmpty(tmpCategoryId)) {
            return;
        }
        RefreshType type = null;
        boolean b = tmpCategoryId.equals(params.getParentCategoryId());
        params.setCategory(categoryId);
        params.setParentCategoryId(tmpCategoryId);
        // Any filter choices from the previous category are dropped along with the category
        // change.
        clearFilter();
        if (!b) {
            if (configSelectorById(tmpCategoryId)) {
                if ("5".equals(params.getOrder())) {
                    configLatLong();
                    type = RefreshType.SORT_LOCATION;
                } else {
                    type = RefreshType.INIT_REFRESH;
                }
            } else {
                type = RefreshType.INIT_REFRESH;
            }
        } else {
            type = RefreshType.INIT_REFRESH;
        }

        if (mOnRefreshListListener != null) {
            mOnRefreshListListener.onRefreshListData(type);
        }

        // cateLv is null when this is reached through clickSubCategory before the popup exists, so
        // categoryPosition keeps its old value.
        if (null != cateLv) {
            categoryPosition = cateLv.getCheckedItemPosition();
        }

        if (null != categoryPopup) {
            categoryPopup.dismiss();
        }

        setCategoryTbText(name);

        if (mOnRefreshListListener != null) {
            mOnRefreshListListener.onCateNameObserver(name);
        }

        // Area counts depend on the category, so they are requested again for the new one.
        AppApi.getAreaNum(mContext, CategoryView.this, params);
    }

    /**
     * params' filter fields are cleared only together with the holder; before the filter popup is
     * built, they are left as they are.
     */
    private void clearFilter() {
        if (null != filterHolder) {
            filterHolder.clear();
            params.clearFilter();
        }
    }

    /**
     * The popup is closed and the label set even if the same sort is picked again; only then does
     * an unchanged id return early. isDistance is true when entering or leaving "5": for "5" to
     * "4", coordinates are set again and the reload is tagged SORT_LOCATION.
     */
    private void doSortRefresh(String sortId, int name) {
        RecordUtils.onEvent(mContext, R.string.td_list_sort);
        sortPopup.dismiss();
        setSortTbText(getResources().getString(name));
        if (sortId.equals(params.getOrder())) {
            return;
        }

        // A nearby radius only applies to sort "5", so leaving "5" also clears the district
        // selection and resets the label to "全城".
        if (!TextUtils.isEmpty(params.getNear())) {
            if ("5".equals(params.getOrder()) && !"5".equals(sortId)) {
                params.clearDistrict();
                setDistrictTbText("全城");
            }
        }

        boolean isDistance = "5".equals(sortId) || "5".equals(params.getOrder());
        params.setOrder(sortId);
        if (isDistance) {
            configLatLong();
            if (mOnRefreshListListener != null) {
                mOnRefreshListListener.onRefreshListData(RefreshType.SORT_LOCATION);
            }
        } else {
            if (mOnRefreshListListener != null) {
                mOnRefreshListListener.onRefreshListData(RefreshType.FILTER_REFRESH);
            }
        }
    }

    /**
     * Hides the indicator once the last row is visible and shows it otherwise; for example, first
     * 3 plus visible 7 against a total of 10 hides it.
     */
    private OnScrollListener scrollBarListener = new OnScrollListener() {

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            Object obj = view.getTag();
            if (obj instanceof View) {
                View v = (View) obj;
                if ((firstVisibleItem + visibleItemCount) >= (totalItemCount)) {
                    v.setVisibility(View.INVISIBLE);
                } else {
                    v.setVisibility(View.VISIBLE);
                }
            }
        }
    };

    /**
     * Builds a focusable full-screen popup that unchecks its tab when it closes. The background
     * drawable is needed on older platform versions before touches outside can dismiss a
     * PopupWindow.
     */
    private PopupWindow PopwindowWidget(View view, final ToggleButton tb) {

        final PopupWindow pw = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
        pw.setOutsideTouchable(true);
        // ARGB value: black with alpha 0xb0, about 69 percent opaque, dimming the list behind the
        // popup.
        ColorDrawable dw = new ColorDrawable(0xb0000000);

        pw.setBackgroundDrawable(dw);
        pw.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                tb.setChecked(false);
            }
        });

        // Not every layout has the transparent area; where it exists, tapping it closes the popup.
        View v = (View) view.findViewById(R.id.view_transparent);
        if (v != null) {
            v.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    pw.dismiss();
                }
            });
        }

        return pw;
    }

    /**
     * A null list changes nothing. Otherwise category counts are requested with the current params
     * before the adapter gets the list, and the counts are applied later in CATEGORY_NUM_JSON.
     */
    private void configCategory(List<Category> list) {
        if (null != list) {
            AppApi.getCategoryNum(mContext, CategoryView.this, params);
            categoryAdapter.setCategories(list);
        }
    }

    @Override
    public void onSuccess(Action method, Object obj) {
        switch (method) {
            case UPDATE_DATA_JSON:
                CateUpdate cateList = (CateUpdate) obj;
                if (cateList.getUpdate_data().getCategories() != null) {
                    List<Category> catelist = cateList.getUpdate_data().getCategories().getCategory();
                    // Cached in the session so later initData calls skip the update request.
                    mSession.setCategoryList((ArrayList<Category>) catelist);
                    configCategory(catelist);
                }
                break;
            case CATEGORY_NUM_JSON:
                @SuppressWarnings("unchecked") Map<String, String> map = (Map<String, String>) obj;
                // The same id-to-count map labels both the first-level and second-level category
                // rows.
                categoryAdapter.setLabels(map);
                categorySubAdapter.setNum(map);
                break;
            case AREA_NUM_JSON:
                TradeAreaNums areaNumMap = (TradeAreaNums) obj;
                districtAdapter.setNumMap(areaNumMap);
                districtSubAdapter.setNum(areaNumMap);
                break;
            case GET_DISTRICT_JSON:
                DistrictUpdate dis = (DistrictUpdate) obj;
                districtAdapter.setData(dis.getUpdate_data());
                // Area counts are requested only once the district list has arrived, since they
                // label those rows.
                AppApi.getAreaNum(mContext, CategoryView.this, params);
                if (null != checkView) {
                    DistrictUpdate.DistrictList districtList = dis.getUpdate_data();
                    if (districtList.getSubways() != null && districtList.getSubways().size() >= 1) {
                        checkView.setVisibility(View.VISIBLE);
                    } else {
                        checkView.setVisibility(View.GONE);
                    }
                }
                break;

            // Repeats initData's selector branch: apply the parent category's selector, then
            // reload only if coordinates can be set.
            case GET_SELECTORS:
                if (obj instanceof ArrayList) {
                    selectorList = (ArrayList<Selectors>) obj;
                    configSelectorById(params.getParentCategoryId());
                    if (configLatLong()) {
                        if ("5".equals(params.getOrder())) {
                            if (mOnRefreshListListener != null) {
                                mOnRefreshListListener.onRefreshListData(RefreshType.LATLON_LOCATION);
                            }
                        } else {
                            if (mOnRefreshListListener != null) {
                                mOnRefreshListListener.onRefreshListData(RefreshType.INIT_REFRESH);
                            }
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onError(Action method, Object statusCode) {
    }

    /**
     * In a switched city the city's own coordinates are used. In the located city the device
     * location is used, and if it is missing, HAND_LOCATION is reported, false is returned and
     * params keep their earlier lat and lng.
     */
    public boolean configLatLong() {
        // 如果是切换城市
        if (!mSession.getCity_id().equals(mSession.getLocation_city_id())) {
            params.setLat(mSession.getCity_lat());
            params.setLng(mSession.getCity_lng());
        } else {
            if (TextUtils.isEmpty(mSession.getLocation_city_lat()) || TextUtils.isEmpty(mSession.getLocation_city_lng())) {
                if (mOnRefreshListListener != null) {
                    mOnRefreshListListener.onLactionError(RefreshType.HAND_LOCATION);
                }
                return false;
            } else {
                params.setLat(mSession.getLocation_city_lat());
                params.setLng(mSession.getLocation_city_lng());
            }
        }
        return true;
    }

    /**
     * Shows or hides the district and filter tabs from the selector. It returns true only when the
     * current order is not in the sort rules and the first rule replaces it: with rules "4","2"
     * and order "5", order becomes "4". A missing selector or missing rules return false.
     */
    private boolean configSelectorById(String category_id) {
        Selector selector = getSelectorById(category_id);
        if (null != selector) {
            if ("1".equals(selector.getArround())) {
                setDistrictViewVisibility(View.VISIBLE);
            } else {
                setDistrictViewVisibility(View.GONE);
                // With the district tab hidden, a leftover district choice would still narrow the
                // list, so it is cleared and the label set to "全城".
                params.clearDistrict();
                setDistrictTbText("全城");
            }
            if (selector.getFilters() != null && selector.getFilters().size() >= 1) {
                setFilterViewVisibility(View.VISIBLE);
                if (null != filterHolder) {
                    filterHolder.reset(selector);
                }
            } else {
                setFilterViewVisibility(View.GONE);
            }

            List<String> sort_rule = selector.getSort_rule();
            if (null != sort_rule) {
                for (String str : sort_rule) {
                    if (str.equals(params.getOrder())) {
                        return false;
                    }
                }
                String targetId = sort_rule.get(0);
                params.setOrder(targetId);
                setSortTbText(getResources().getString(ConstantValues.MAP_SORT.get(targetId)));
                return true;
            }
        }

        return false;
    }

    public String getCateName() {
        return cate_name;
    }

    /**
     * These getters read params, so they depend on initData having run.
     */
    public String getLat() {
        return params.getLat();
    }

    public String getLng() {
        return params.getLng();
    }

    public String getCategory() {
        return params.getCategory();
    }

    public String getOffset() {
        return params.getOffset();
    }

    public void setOffset(String offset) {
        this.params.setOffset(offset);
    }

    public GetGoodsParams getParams() {
        return params;
    }

    public String getOrder() {
        return params.getOrder();
    }

    public String getParentCategoryId() {
        return params.getParentCategoryId();
    }

    /**
     * Name of the first-level row saved in categoryPosition, which doCategoryRefresh updates.
     */
    public String getCategoryItemName() {
        return categoryAdapter.getItemName(categoryPosition);
    }

    public void setmOnRefreshListListener(OnRefreshListListener mOnRefreshListListener) {
        this.mOnRefreshListListener = mOnRefreshListListener;
    }

    public void setmOnFilterConditionChangedListener(OnFilterConditionChangedListener mOnFilterConditionChangedListener) {
        this.mOnFilterConditionChangedListener = mOnFilterConditionChangedListener;
    }

    public void setCategoryViewVisibility(int visibility) {
        this.categoryView.setVisibility(visibility);
        if (this.mOnFilterConditionChangedListener != null) {
            mOnFilterConditionChangedListener.onCategoryViewVisibility(visibility);
        }
    }

    public void setSortViewVisibility(int visibility) {
        this.sortView.setVisibility(visibility);
        if (this.mOnFilterConditionChangedListener != null) {
            mOnFilterConditionChangedListener.onSortViewVisibility(visibility);
        }
    }

    public void setDestinationViewVisibility(int visibility) {
        this.destinationView.setVisibility(visibility);
        if (this.mOnFilterConditionChangedListener != null) {
            mOnFilterConditionChangedListener.onDestinationViewVisibility(visibility);
        }
    }

    public void setFilterViewVisibility(int visibility) {
        this.filterView.setVisibility(visibility);
        if (this.mOnFilterConditionChangedListener != null) {
            mOnFilterConditionChangedListener.onFiltlerViewVisibility(visibility);
        }
    }

    public void setDistrictViewVisibility(int visibility) {
        this.districtView.setVisibility(visibility);
        if (this.mOnFilterConditionChangedListener != null) {
            mOnFilterConditionChangedListener.onDistrictViewVisibility(visibility);
        }
    }

    public void setSortTbText(String s) {
        this.sortTb.setText(s);
        if (this.mOnFilterConditionChangedListener != null) {
            mOnFilterConditionChangedListener.onSortTextChange(s);
        }
    }

    public void setDestinationTbText(String s) {
        this.travelTb.setText(s);
        if (this.mOnFilterConditionChangedListener != null) {
            mOnFilterConditionChangedListener.onDestinationTextChange(s);
        }
    }

    public void setFilterTbText(String s) {
        this.filterTb.setText(s);
        if (this.mOnFilterConditionChangedListener != null) {
            mOnFilterConditionChangedListener.onFilterTextChange(s);
        }
    }

    /**
     * ToggleButton replaces its text with textOn or textOff when its checked state changes, so
     * both are set to keep the category name while the popup opens and closes.
     */
    public void setCategoryTbText(String s) {
        this.categoryTb.setText(s);

        this.categoryTb.setTextOn(s);
        this.categoryTb.setTextOff(s);
        if (this.mOnFilterConditionChangedListener != null) {
            mOnFilterConditionChangedListener.onCategoryTextChange(s);
        }
    }

    public void setDistrictTbText(String s) {
        this.districtTb.setText(s);
        if (this.mOnFilterConditionChangedListener != null) {
            mOnFilterConditionChangedListener.onDistrictTextChange(s);
        }
    }

    public void clickSubCategory(String cateId) {
        clickSubCategory(cateId, null);
    }

    /**
     * An empty sub-category name falls back to cate_name. The staged tmpCategoryId becomes the
     * parent id, so initData must have run first.
     */
    public void clickSubCategory(String cateId, String subCateName) {
        doCategoryRefresh(cateId, TextUtils.isEmpty(subCateName) ? cate_name : subCateName);
    }

    /**
     * Turns the voucher filter on and reloads without touching the category or the other filters.
     */
    public void clickSubVoucherCategory(String cateName) {
        params.setVoucher("1");
        if (mOnRefreshListListener != null) {
            mOnRefreshListListener.onRefreshListData(RefreshType.INIT_REFRESH);
        }
    }

    /**
     * Reverse of configParamsByStatus. Line and station are stored as the district group and child
     * ids when in subway mode, and the category and district names are read back from the tab
     * labels.
     */
    public void saveCategoryStatus() {
        FilterStatus status = new FilterStatus();
        status.setParentCategoryId(params.getParentCategoryId());
        status.setCategoryId(params.getCategory());
        status.setCategoryName(categoryTb.getText().toString());
        status.setCategoryPosition(categoryPosition);

        status.setSubway(params.getSubway());
        if ("1".equals(status.getSubway())) {
            status.setDistrictGroupId(params.getLine());
            status.setDistrictChildId(params.getStation());
        } else {
            status.setDistrictGroupId(params.getDistrict_id());
            status.setDistrictChildId(params.getZone_id());
        }
        status.setDistrictPosition(districtPosition);
        status.setDistrictName(districtTb.getText().toString());

        status.setSortId(params.getOrder());
        mSession.setFilterStorage(status);
    }
}
