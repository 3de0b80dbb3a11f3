/*
 * Shows outbound and domestic travel listings, each as a row of city tabs over a pager of list
 * fragments, with a button pair that switches between the two and a popup that picks a sort order.
 * Start-up reads the sort order, target city and mode from the intent, then fetches the city list
 * for the chosen mode through AppApi, with this activity as the callback. onSuccess stores the
 * returned cities here and in the Session, builds the matching pager adapter and moves to the
 * remembered city. Choosing a sort order or switching to a mode that has no cities loaded drops
 * the old adapter and fetches again with the current order. The shared Session house order is
 * reset to 4 whenever the screen is left by back.
 */
package com.welrolio.groupurchasing.activity.tourism;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.melnodex.core.InitViews;
import com.melnodex.utils.ShowMessage;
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
import com.welrolio.groupurchasing.entity.travel.HouseCity;
import com.welrolio.groupurchasing.entity.travel.HouseTravel;
import com.welrolio.groupurchasing.entity.travel.OutCity;
import com.welrolio.groupurchasing.entity.travel.OutTravel;
import com.welrolio.groupurchasing.utils.CheckPermission;
import com.welrolio.groupurchasing.utils.ConstantValues;
import com.welrolio.groupurchasing.utils.RecordUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 国内外游首页
 */
public class HouseAndOutlandTravelActivity extends FragmentActivity implements
        ApiRequestListener, InitViews, View.OnClickListener, LazyViewPager.OnPageChangeListener {
    /**
     * Passed as the paging offset to the domestic and outbound requests respectively.
     */
    private int houseOffset;
    private int outOffset;
    private ImageView mBackView;
    private Button mOutTravel, mHouseTravel;
    private PagerSlidingTabStrip mHouseTab;
    private PagerSlidingTabStrip mOutTab;
    private LazyViewPager mHousePager, mOutPager;
    private MyHousePagerAdapter myPagerAdapter;
    private MyOutPagerAdapter mOutPagerAdapter;
    /**
     * City id reported by the outbound response, used to pick the initial outbound tab when the
     * user has not chosen one.
     */
    private String current_city;
    /**
     * Domestic city to show first, taken from the intent and then updated by tab selection, so a
     * refetch after re-sorting stays on the same city.
     */
    private String toCity;
    /**
     * Set only by onPageSelected; while empty, setOutViews falls back to current_city.
     */
    private String selectedOutCityId;
    private int type; // 0，境外游，1，国内游
    private List<HouseCity> mHouseCityList;
    private List<OutCity> mOutCityList;
    private Session mSession;
    private CheckPermission checkPermission;
    private PopupWindow sortPopup;
    private ArroundTravleSortAdapter sortAdapter;
    private List<String> mSortData = new ArrayList<String>();
    /**
     * Sort code sent with each request and used as the key into ConstantValues.MAP_SORT for the
     * label; 4 is the default used everywhere the order is reset.
     */
    private int order = 4;
    private TextView mSortView;
    private LinearLayout ll_out_content, ll_house_content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_house_and_outland_travel);
        mSession = Session.get(this);
        checkPermission = CheckPermission.getInstance(this);
        // When the storage check returns true the permission screen is launched with request code
        // 1; setup below still runs without waiting for its result.
        if (checkPermission.permissionSet(ConstantValues.PERMISSION_STORAGE)) {
            startPermissionActivity();
        }
        // Order matters: handleIntent writes into mSortView, so views must be found first, and
        // setViews fetches data using the order and toCity that handleIntent sets.
        getViews();
        handleIntent();
        setViews();
        setListeners();

    }

    private void startPermissionActivity() {
        PermissionActivity.startActivityForResult(this, 1, ConstantValues.PERMISSION_STORAGE);
    }

    private void handleIntent() {
        order = getIntent().getIntExtra("order", 4);
        mSession.setHouseOrder(order);
        toCity = getIntent().getStringExtra("to_city");
        // The map is keyed by the order as a string, e.g. order 4 looks up "4", and the value is a
        // string resource id for the label.
        mSortView.setText(ConstantValues.MAP_SORT.get("" + order).intValue());
    }

    @Override
    public void onSuccess(AppApi.Action method, Object obj) {
        switch (method) {
            case GET_HOUSE_TRAVEL_JSON:
                HouseTravel houseTravel = (HouseTravel) obj;
                if (houseTravel != null) {
                    // The list is also handed to the Session; the pager fragments receive only
                    // their position.
                    mHouseCityList = houseTravel.getCity_list();
                    mSession.setmHouseCityList(mHouseCityList);
                    setHouseViews();
                }
                break;
            case GET_OUTBAND_TRAVEL_JSON:
                OutTravel outTravel = (OutTravel) obj;
                if (outTravel != null) {
                    mOutCityList = outTravel.getCity_list();
                    mSession.setOutCityList(mOutCityList);
                    current_city = outTravel.getCurrent_city();
                    setOutViews();
                }
                break;
            default:
                break;
        }
    }

    /**
     * The adapter is created once per fetch because getData sets it to null first, so a new city
     * list always gets a fresh adapter bound to the tab strip.
     */
    private void setOutViews() {
        if (mOutPagerAdapter == null) {
            mOutPagerAdapter = new MyOutPagerAdapter(getSupportFragmentManager());
            mOutPager.setAdapter(mOutPagerAdapter);
            mOutTab.setViewPager(mOutPager);
        }
        for (int i = 0; i < mOutCityList.size(); i++) {
            // With no user choice yet the page matching current_city is selected, e.g.
            // current_city "12" at index 3 shows page 3; otherwise the previously selected
            // outbound city is restored after a refetch.
            if (TextUtils.isEmpty(selectedOutCityId) && mOutCityList.get(i).getCity_id().equals(current_city)) {
                mOutPager.setCurrentItem(i);
                break;
            } else if (mOutCityList.get(i).getCity_id().equals(selectedOutCityId)) {
                mOutPager.setCurrentItem(i);
                break;
            }
        }
    }

    private void setHouseViews() {
        if (myPagerAdapter == null) {
            myPagerAdapter = new MyHousePagerAdapter(getSupportFragmentManager());
            mHousePager.setAdapter(myPagerAdapter);
            // ViewPager绑定
            mHouseTab.setViewPager(mHousePager);
        }
        // Moves to the page whose city id equals toCity; if none matches, the pager keeps its
        // default first page.
        for (int i = 0; i < mHouseCityList.size(); i++) {
            if (mHouseCityList.get(i).getCity_id().equals(toCity)) {
                mHousePager.setCurrentItem(i);
                break;
            }
        }
    }

    @Override
    public void onError(AppApi.Action method, Object statusCode) {
        // A server error message gets a refresh hint appended; any other failure shows a generic
        // network message.
        if (statusCode instanceof ResponseErrorMessage) {
            ShowMessage.showToast(this, ((ResponseErrorMessage) statusCode).getMessage() + ",请尝试刷新操作...");
        } else {
            ShowMessage.showToast(this, "网络异常,请检查网络或尝试刷新操作...");
        }
    }

    /**
     * Page count and titles are read live from mOutCityList, so the list must not change under an
     * attached adapter without a refresh.
     */
    public class MyOutPagerAdapter extends FragmentStatePagerAdapter {
        public MyOutPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mOutCityList.get(position).getCity_name();
        }

        @Override
        public int getCount() {
            return mOutCityList.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return super.instantiateItem(container, position);
        }

        @Override
        public Fragment getItem(int position) {
            return OutTravelListFragment.newInstance(position);
        }
    }

    /**
     * Mirrors MyOutPagerAdapter over mHouseCityList, creating domestic list fragments by position.
     */
    public class MyHousePagerAdapter extends FragmentStatePagerAdapter {
        public MyHousePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mHouseCityList.get(position).getCity_name();
        }

        @Override
        public int getCount() {
            return mHouseCityList.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return super.instantiateItem(container, position);
        }

        @Override
        public Fragment getItem(int position) {
            return HouseTravelListFragment.newInstance(position);
        }
    }

    @Override
    public void getViews() {
        mBackView = (ImageView) findViewById(R.id.iv_back);
        mSortView = (TextView) findViewById(R.id.tv_sort_name);
        mOutTravel = (Button) findViewById(R.id.travel_out_btn);
        mHouseTravel = (Button) findViewById(R.id.travel_house_btn);
        ll_out_content = (LinearLayout) findViewById(R.id.ll_out_content);
        ll_house_content = (LinearLayout) findViewById(R.id.ll_house_content);
        mHouseTab = (PagerSlidingTabStrip) findViewById(R.id.pstb_list_tab);
        mHouseTab.setShowBackgroud(true);
        mOutTab = (PagerSlidingTabStrip) findViewById(R.id.pstb_list_tab_out);
        mHousePager = (LazyViewPager) findViewById(R.id.house_pager);
        // Both pagers are limited to an offscreen page limit of 0.
        mHousePager.setOffscreenPageLimit(0);
        mOutPager = (LazyViewPager) findViewById(R.id.out_pager);
        mOutPager.setOffscreenPageLimit(0);
    }

    @Override
    public void setViews() {
        // 0，境外游，1，国内游
        type = getIntent().getIntExtra("TYPE", 0);
        if (type == 0) {//境外旅游
            setButtonEnable(false, true);
            ll_house_content.setVisibility(View.GONE);
            ll_out_content.setVisibility(View.VISIBLE);
            getData(0);
        } else {//国内旅游
            setButtonEnable(true, false);
            ll_house_content.setVisibility(View.VISIBLE);
            ll_out_content.setVisibility(View.GONE);
            getData(1);
        }
        sortAdapter = new ArroundTravleSortAdapter(this);
        initSortData();
    }

    /**
     * Sort codes in the order they appear in the popup, starting with the default 4; the popup
     * parses each back to an int.
     */
    private void initSortData() {
        mSortData.add("4");
        mSortData.add("1");
        mSortData.add("2");
        mSortData.add("3");
        mSortData.add("6");
    }

    @Override
    public void setListeners() {
        mBackView.setOnClickListener(this);
        mSortView.setOnClickListener(this);
        mOutTravel.setOnClickListener(this);
        mHouseTravel.setOnClickListener(this);
        mHouseTab.setOnPageChangeListener(this);
        mOutTab.setOnPageChangeListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                // The domestic button is disabled while the domestic list is shown, so its state
                // decides which event name is recorded.
                if (!mHouseTravel.isEnabled()) {
                    RecordUtils.onEvent(this, "国内游-点击返回");
                } else {
                    RecordUtils.onEvent(this, "境外游-点击返回");
                }
                mSession.setHouseOrder(4);
                finish();
                break;
            case R.id.tv_sort_name:
                showSortPopup();
                break;
            case R.id.travel_out_btn:
                setButtonEnable(false, true);
                break;
            case R.id.travel_house_btn:
                setButtonEnable(true, false);
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Repeat count 0 limits the reset to the first event of a held back key; returning super
        // keeps the normal finish behaviour.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            mSession.setHouseOrder(4);
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * The popup is built once and reused; later openings only reposition it.
     */
    private void showSortPopup() {
        if (sortPopup == null) {
            View view = View.inflate(this, R.layout.popup_sort2, null);

            ListView lv = (ListView) view.findViewById(R.id.lv_sort);
            lv.setAdapter(sortAdapter);
            sortAdapter.setSelected(order + "");
            sortAdapter.setData(mSortData);
            lv.setOnItemClickListener(sortItemListener);

            sortPopup = new PopwindowWidget(this, view, null, R.id.view_transparent, R.id.close_layout);
        }
        // Below Android N it drops down from the label; from N on it is placed at screen x 0 and y
        // equal to the label's bottom, e.g. top 200 plus height 48 gives 248.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            sortPopup.showAsDropDown(mSortView);
        } else {
            // 适配 android 7.0
            int[] location = new int[2];
            mSortView.getLocationOnScreen(location);
            int anchorLoc1 = location[0];
            int anchorLoc2 = location[1];
            sortPopup.showAtLocation(mSortView, Gravity.NO_GRAVITY, 0, anchorLoc2 + mSortView.getHeight());
        }
    }

    /**
     * Handles a sort choice: the item text is one of mSortData's numeric codes, so parseInt yields
     * the new order, which is saved to the Session, marked selected and shown as the label.
     */
    private AdapterView.OnItemClickListener sortItemListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            String str = parent.getItemAtPosition(position).toString();
            order = Integer.parseInt(str);
            mSession.setHouseOrder(order);
            sortAdapter.setSelected(str);
            sortPopup.dismiss();
            mSortView.setText(ConstantValues.MAP_SORT.get(str).intValue());
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("name", str);
            // Depending on type one cached city list is emptied before the refetch, so
            // setButtonEnable will request it again when that mode is next shown.
            switch (type) {
                case 0:
                    RecordUtils.onEvent(HouseAndOutlandTravelActivity.this, "国内游-排序选择", str, hashMap);
                    if (mHouseCityList != null && mHouseCityList.size() > 0) {
                        mHouseCityList.clear();
                    }
                    break;
                case 1:
                    RecordUtils.onEvent(HouseAndOutlandTravelActivity.this, "境外游-排序选择", str, hashMap);
                    if (mOutCityList != null && mOutCityList.size() > 0) {
                        mOutCityList.clear();
                    }
                    break;
            }
            getData(type);
        }
    };

    /**
     * Detaching the old adapter before the request makes onSuccess build a new one; the request
     * carries the Session travel city id, the offset and the current order, and domestic requests
     * also carry toCity.
     */
    private void getData(int type) {
        switch (type) {
            case 0://境外旅游
                if (mOutPagerAdapter != null) {
                    mOutPagerAdapter = null;
                    mOutPager.setAdapter(mOutPagerAdapter);
                }
                AppApi.getOutBoundTravelList(this, this, mSession.getTravelCityId(), outOffset, order);
                break;

            case 1://国内旅游
                if (myPagerAdapter != null) {
                    myPagerAdapter = null;
                    mHousePager.setAdapter(myPagerAdapter);
                }
                AppApi.getHouseTravelJson(this, this, mSession.getTravelCityId(), houseOffset, toCity, order);
                break;
            default:
                break;
        }
    }

    /**
     * Arguments (true, false) select domestic and (false, true) outbound; the chosen mode's button
     * is disabled so it cannot be pressed again.
     */
    private void setButtonEnable(boolean isSystemEnable, boolean isUserEnable) {
        if (isSystemEnable) {
            RecordUtils.onEvent(this, "国内游");
        } else if (isUserEnable) {
            RecordUtils.onEvent(this, "境外游");
        }
        // Runs only when at least one button's enabled state differs from the target, so pressing
        // for the mode already shown changes nothing; a mode whose list is null or empty is
        // fetched.
        if (mOutTravel.isEnabled() != !isUserEnable || mHouseTravel.isEnabled() != !isSystemEnable) {
            mOutTravel.setEnabled(!isUserEnable);
            mHouseTravel.setEnabled(!isSystemEnable);
            if (isSystemEnable) {
                type = 1;
                ll_house_content.setVisibility(View.VISIBLE);
                ll_out_content.setVisibility(View.GONE);
                if (mHouseCityList == null || mHouseCityList.size() <= 0) {
                    getData(type);
                }
            } else if (isUserEnable) {
                type = 0;
                ll_house_content.setVisibility(View.GONE);
                ll_out_content.setVisibility(View.VISIBLE);
                if (mOutCityList == null || mOutCityList.size() <= 0) {
                    getData(type);
                }
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Tab strips forward page changes here, and the visible container tells which list the
        // position indexes, saving that city id for later refetches.
        if (ll_house_content.getVisibility() == View.VISIBLE) {
            toCity = mHouseCityList.get(position).getCity_id();
            RecordUtils.onEvent(this, "国内游-城市点击切换");
        } else if (ll_out_content.getVisibility() == View.VISIBLE) {
            selectedOutCityId = mOutCityList.get(position).getCity_id();
            RecordUtils.onEvent(this, "境外游-城市点击切换");
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

}
