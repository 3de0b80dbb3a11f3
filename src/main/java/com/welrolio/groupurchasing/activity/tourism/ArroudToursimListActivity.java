/*
 * Shows nearby-tour goods in one tab per category, under a sort selector. On create it reads the
 * starting category and sort order from the intent, puts the order into the Session and requests
 * goods for the current travel city. A non-empty response brings the category list, which is saved
 * to the Session and drives the pager with one ArroundTravelListFragment per category. The
 * fragments read that list and the sort order back from the Session, so both must be stored before
 * setViews builds the adapter. Choosing a sort stores the new order and fetches again; leaving by
 * the back button or back key resets the Session order to 4.
 */
package com.welrolio.groupurchasing.activity.tourism;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.melnodex.core.InitViews;
import com.melnodex.utils.ShowMessage;
import com.melnodex.utils.ShowProgressDialog;
import com.melnodex.widget.LazyViewPager;
import com.melnodex.widget.PopwindowWidget;
import com.melnodex.widget.indicator.PagerSlidingTabStrip;
import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.activity.PermissionActivity;
import com.welrolio.groupurchasing.adapter.ArroundTravleSortAdapter;
import com.welrolio.groupurchasing.core.ApiRequestListener;
import com.welrolio.groupurchasing.core.AppApi;
import com.welrolio.groupurchasing.core.ResponseErrorMessage;
import com.welrolio.groupurchasing.core.Session;
import com.welrolio.groupurchasing.entity.travel.ArroundToursimListJson;
import com.welrolio.groupurchasing.entity.travel.LikeCate;
import com.welrolio.groupurchasing.utils.CheckPermission;
import com.welrolio.groupurchasing.utils.ConstantValues;
import com.welrolio.groupurchasing.utils.RecordUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 周边游细分
 */
public class ArroudToursimListActivity extends FragmentActivity implements View.OnClickListener, InitViews,
        ApiRequestListener, LazyViewPager.OnPageChangeListener {

    private ImageView mBackView;
    private TextView mSortView;

    private PagerSlidingTabStrip mTabList;
    private LazyViewPager mPager;
    private MyPagerAdapter myPagerAdapter;

    /**
     * Default 4, replaced by the intent's "order" extra; its string form is the key into
     * ConstantValues.MAP_SORT for the label.
     */
    private int order = 4;// 排序的方式
    /**
     * In this activity the offset is only ever set to 0; each fragment keeps its own paging
     * offset.
     */
    private int offset = 0;// 数据的偏移量
    /**
     * Starts as the intent's cate_id, changes with the selected tab, and decides which tab
     * setViews opens on.
     */
    private int category;
    private Context mContext;
    /**
     * Sort keys shown in the popup, in display order; filled once by initSortData.
     */
    private List<String> mSortData = new ArrayList<String>();
    private PopupWindow sortPopup;
    private ArroundTravleSortAdapter sortAdapter;
    private List<LikeCate> cate_list;
    private Session mSession;
    private CheckPermission checkPermission;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_arroud_toursim_list);
        checkPermission = CheckPermission.getInstance(this);
        // When permissionSet is true, PermissionActivity opens with request code 1, and setup
        // below goes on without waiting for its result.
        if (checkPermission.permissionSet(ConstantValues.PERMISSION_STORAGE)) {
            startPermissionActivity();
        }
        mContext = this;
        mSession = Session.get(this);
        getViews();
        setListeners();
        handleIntent();
        getData();
    }

    private void startPermissionActivity() {
        PermissionActivity.startActivityForResult(this, 1, ConstantValues.PERMISSION_STORAGE);
    }

    @Override
    protected void onResume() {
        RecordUtils.onEvent(this, "周边游细分类列表");
        super.onResume();
    }

    private void handleIntent() {
        category = getIntent().getIntExtra("cate_id", 0);// 传递过来的二级分类cate_id
        order = getIntent().getIntExtra("order", 4);
        // The order must be in the Session before any fragment exists, since fragments copy it in
        // their onCreate.
        mSession.setOrder(order);
        // Keys are strings, so order 4 looks up "4".
        mSortView.setText(ConstantValues.MAP_SORT.get(order + ""));
    }

    private void getData() {
        // The travel city id must be a numeric string, or parseInt throws NumberFormatException.
        AppApi.getArroundAmbitusInfo(this, this, Integer.parseInt(Session.get(this).getTravelCityId()), category,
                order, offset, mSession.getTravel_city_lng(), mSession.getTravel_city_lat());
    }

    @Override
    public void onSuccess(AppApi.Action method, Object obj) {
        switch (method) {
        case GET_ARROUND_AMBITUS_JSON:
            ArroundToursimListJson arroundToursimListJson = (ArroundToursimListJson) obj;
            // An empty result leaves cate_list and the pager as they were, so the tabs already
            // shown stay.
            if (arroundToursimListJson == null
                    || arroundToursimListJson.getGoods_list() == null
                    || arroundToursimListJson.getGoods_list().size() <= 0) {
                ShowMessage.showToast(this, "此分类暂无周边游数据，请切换其他分类");
                return;
            }
            cate_list = arroundToursimListJson.getCate_list();
            // Saved to the Session because the fragments and onPageSelected read categories from
            // there, not from this field.
            Session.get(this).setCate_list(cate_list);
            setViews();
            break;

        default:
            break;
        }
    }

    @Override
    public void onError(AppApi.Action method, Object statusCode) {
        if (ShowProgressDialog.isDialogShowing()) {
            ShowProgressDialog.ShowProgressOff();
        }
        if (statusCode instanceof ResponseErrorMessage) {
            ShowMessage.showToast(this, ((ResponseErrorMessage) statusCode).getMessage() + ",请尝试刷新操作...");
        } else {
            ShowMessage.showToast(this, "网络异常,请检查网络或尝试刷新操作...");
        }
    }

    @Override
    public void getViews() {
        mBackView = (ImageView) findViewById(R.id.iv_back);
        mSortView = (TextView) findViewById(R.id.tv_sort_name);
        mTabList = (PagerSlidingTabStrip) findViewById(R.id.pstb_list_tab);
        mPager = (LazyViewPager) findViewById(R.id.pager);
        mPager.setOffscreenPageLimit(0);
        sortAdapter = new ArroundTravleSortAdapter(this);
        initSortData();
    }

    private void initSortData() {
        mSortData.add("4");
        mSortData.add("1");
        mSortData.add("2");
        mSortData.add("3");
        mSortData.add("6");
    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
            int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        HashMap<String, String> map = new HashMap<String, String>();
        // The position matches a Session category index because the adapter builds its pages in
        // cate_list order.
        map.put("name", Session.get(this).getCate_list().get(position).getCate_name());
        RecordUtils.onEvent(mContext,
                "周边游细分类列表-分类点击",
                Session.get(this).getCate_list().get(position).getCate_name(), map);
        // Remembering the category lets setViews reopen this tab after a re-sort.
        category = Session.get(this).getCate_list().get(position).getCate_id();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void setViews() {
        // 处理viewPager
        myPagerAdapter = null;
        // Detaching the current adapter before the new one is attached makes the pager rebuild its
        // pages when a new sort arrives.
        mPager.setAdapter(myPagerAdapter);
        if (myPagerAdapter == null) {
            myPagerAdapter = new MyPagerAdapter(getSupportFragmentManager());
            mPager.setAdapter(myPagerAdapter);
            mTabList.setViewPager(mPager);
        }
        // Opens on the tab whose cate_id equals category; with ids [12, 15, 19] and category 15 it
        // selects index 1, and with no match the pager stays on its default item.
        for (int i = 0; i < cate_list.size(); i++) {
            if (category ==  cate_list.get(i).getCate_id()) {
                mPager.setCurrentItem(i);
                break;
            }
        }
    }

    @Override
    public void setListeners() {
        mBackView.setOnClickListener(this);
        mSortView.setOnClickListener(this);
        // The listener is registered on the tab strip, which passes on the pager's page changes.
        mTabList.setOnPageChangeListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.iv_back:
            RecordUtils.onEvent(this, "周边游细分类列表-点击返回");
            // Returns the shared sort order to its default before finishing.
            Session.get(this).setOrder(4);
            finish();
            break;
        case R.id.tv_sort_name:
            showSortPopup();
            break;
        default:
            break;
        }
    }

    /**
     * One page per cate_list entry, titled by cate_name; getItem passes only the index, and the
     * fragment looks up the category id in the Session.
     */
    public class MyPagerAdapter extends FragmentStatePagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return cate_list.get(position).getCate_name();
        }

        @Override
        public int getCount() {
            return cate_list.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return super.instantiateItem(container, position);
        }

        @Override
        public Fragment getItem(int position) {
            return ArroundTravelListFragment.newInstance(position);
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A repeat count of 0 limits the reset to the first event of a held key; the key is still
        // passed on to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            Session.get(this).setOrder(4);
        }
        return super.onKeyDown(keyCode, event);
    }

    private void showSortPopup() {
        // The popup is built once and reused, so setSelected and setData run only on the first
        // show; later selections are marked by sortItemListener.
        if (sortPopup == null) {
            View view = View.inflate(this, R.layout.popup_sort2, null);
            ListView lv = (ListView) view.findViewById(R.id.lv_sort);
            lv.setAdapter(sortAdapter);
            sortAdapter.setSelected(order + "");
            sortAdapter.setData(mSortData);
            lv.setOnItemClickListener(sortItemListener);
            sortPopup = new PopwindowWidget(this, view, null, R.id.view_transparent, R.id.close_layout);
        }
        // API 24+: place the popup explicitly just below the anchor
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            sortPopup.showAsDropDown(mSortView);
        } else {
            int[] location = new int[2];
            mSortView.getLocationOnScreen(location);

            int xOffset = location[0];
            int yOffset = location[1];

            // x is 0 and y is just below the sort view in screen coordinates; a view at y 120 with
            // height 48 puts the popup top at 168.
            sortPopup.showAtLocation(mSortView, Gravity.NO_GRAVITY, 0, yOffset + mSortView.getHeight());

        }
    }

    private AdapterView.OnItemClickListener sortItemListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Items are the sort key strings from mSortData, so picking "2" sets order to 2 and
            // shows MAP_SORT's label for "2".
            String str = parent.getItemAtPosition(position).toString();
            order = Integer.parseInt(str);
            Session.get(mContext).setOrder(order);
            sortAdapter.setSelected(str);
            sortPopup.dismiss();
            mSortView.setText(ConstantValues.MAP_SORT.get(str));
            offset = 0;
            // 发送数据
            getData();
        }
    };
}
