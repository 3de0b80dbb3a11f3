/*
 * Lets the user pick an address for one of three address types ("1", "2" or "3") and returns it to
 * the calling screen. The screen starts from the NearAddress and optional list passed in the start
 * intent, and from the search history stored for the current city. An address can come from a
 * history row, a POI search result, the current location or the map picker. Every path except the
 * map picker goes through toAddOrEdit, which sends addNearUserAddress as "add" or "edit",
 * depending on whether the list already holds currentType. On a success ret, onSuccess hands
 * newAddress to sendNewAddress, which puts it in the start intent and finishes.
 */
package com.welrolio.groupurchasing.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.melnodex.core.InitViews;
import com.melnodex.utils.ShowMessage;
import com.melnodex.widget.LoadingWidget;
import com.melnodex.widget.SearchEidtText;
import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.adapter.ModifyAddressHistoryAdapter;
import com.welrolio.groupurchasing.adapter.PoiSearchAdapter;
import com.welrolio.groupurchasing.core.ApiRequestListener;
import com.welrolio.groupurchasing.core.AppApi;
import com.welrolio.groupurchasing.core.ResponseErrorMessage;
import com.welrolio.groupurchasing.entity.AddressEntity;
import com.welrolio.groupurchasing.entity.NearAddress;
import com.welrolio.groupurchasing.entity.UserAddNearAddressResult;
import com.welrolio.groupurchasing.utils.DBUtils;
import com.welrolio.groupurchasing.utils.LocationUtils;
import com.welrolio.groupurchasing.utils.RecordUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 修改常用地址
 */
public class ModifyCommonAddressActivity extends BaseActivity implements InitViews,
        PoiSearch.OnPoiSearchListener, View.OnClickListener, AdapterView.OnItemClickListener,
        ApiRequestListener {
    /**
     * Key passed to every LoadingWidget show and hide call, so each hideLoading matches a
     * ShowLoading from this screen.
     */
    private static final String TAG = ModifyCommonAddressActivity.class.getSimpleName();

    /**
     * The caller must supply this extra: setViews calls methods on it without a null check.
     */
    public static final String EXTRA_NEAR_ADDRESS = "extra_near_address";
    /**
     * Optional list of existing addresses. Null or empty makes the start tab "1" and makes
     * getAction always return "add".
     */
    public static final String EXTRA_NEAR_ADDRESS_LIST = "extra_near_address_list";
    /**
     * The chosen NearAddress is returned under this key, in the same intent that started the
     * screen.
     */
    public static final String EXTRA_NEW_NEAR_ADDRESS = "extra_new_near_address";

    private static final int REQUEST_TO_MAP_SELECT_POINT = 1;   // 选择地图中心点

    private LoadingWidget loadingWidget;

    private Intent startIntent;

    private ImageView backIv;
    private TextView searchTv;
    private SearchEidtText searchEidtText;

    private View usuallyAddressLayout;
    private TextView usuallyAddressTv;

    private View myHomeLayout;
    private TextView myHomeTv;

    private View companySchoolLayout;
    private TextView companySchoolTv;

    private View myLocationLayout;
    private View selectInMapLayout;

    private ListView addressHistoryLv;
    private TextView noHistoryTv;
    private ListView searchLv;

    private View searchResultLayout;

    private PoiSearch.Query poiQuery;
    /**
     * Loaded once in initData for getCityId(). setViews treats null and empty alike.
     */
    private ArrayList<AddressEntity> historyList;   // 搜索地址历史记录
    private ModifyAddressHistoryAdapter historyAdapter;
    private PoiSearchAdapter searchAdapter;
    /**
     * The same list object backs searchAdapter, so handlePoiItems changes it in place and then
     * notifies the adapter.
     */
    private List<PoiItem> searchAddressList;

    /**
     * switchTabs only ever writes "1", "2" or "3" here; "9999" is stored as "1". getAction and
     * toAddOrEdit both read this value.
     */
    private String currentType = "1";               //地址类型（1=>常驻地址，2=>家，3=>公司或学校）
    private NearAddress intentAddress;              //intent传进来的地址
    /**
     * Written in toAddOrEdit before the request and read in onSuccess. A second request sent
     * before the first answers overwrites it.
     */
    private NearAddress newAddress;                 //新的地址
    private ArrayList<NearAddress> intentAddressList;  // intent传进来的附近地址列表

    /**
     * The order matters: initData fills intentAddress and the lists before setViews reads them,
     * and getViews must find the views before setViews and setListeners use them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_common_address);
        initData();
        getViews();
        setViews();
        setListeners();
    }

    private void initData() {
        historyList = DBUtils.getAllAddressHistoryRecord(this, getCityId());
        searchAddressList = new ArrayList<PoiItem>();
        startIntent = getIntent();
        intentAddress = (NearAddress) startIntent.getSerializableExtra(EXTRA_NEAR_ADDRESS);
        intentAddressList = (ArrayList<NearAddress>) startIntent.getSerializableExtra(EXTRA_NEAR_ADDRESS_LIST);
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
        loadingWidget = new LoadingWidget(this, TAG);
        backIv = (ImageView) findViewById(R.id.back_img);
        backIv.setImageResource(R.drawable.icon_back);
        searchEidtText = (SearchEidtText) findViewById(R.id.search_et);
        searchTv = (TextView) findViewById(R.id.right_tv);
        usuallyAddressLayout = findViewById(R.id.usually_address_layout);
        searchEidtText.setHint("详细地址");
        usuallyAddressTv = (TextView) findViewById(R.id.usually_address_tv);
        myHomeLayout = findViewById(R.id.my_home_layout);
        myHomeTv = (TextView) findViewById(R.id.my_home_tv);
        companySchoolLayout = findViewById(R.id.company_school_layout);
        companySchoolTv = (TextView) findViewById(R.id.company_school_tv);
        myLocationLayout = findViewById(R.id.my_location_layout);
        selectInMapLayout = findViewById(R.id.select_in_map_layout);
        addressHistoryLv = (ListView) findViewById(R.id.addressHistoryListView);
        noHistoryTv = (TextView) findViewById(R.id.no_history_tv);
        searchLv = (ListView) findViewById(R.id.searchAddressListView);
        searchResultLayout = findViewById(R.id.search_result_layout);

    }

    @Override
    public void setViews() {
        // Start from the type of the passed address; the checks below may replace it.
        String type = intentAddress.getType();
        // 如果附近地址列表为空，默认为常驻地址
        if (intentAddressList == null || intentAddressList.size() == 0){
            type = "1";
        }

        // Prefills the search box only when the address is non-empty and is not the literal text
        // "null" after trimming.
        if (!TextUtils.isEmpty(intentAddress.getAddress()) && !"null".equals(("" + intentAddress.getAddress()).trim())) {
            searchEidtText.setText("" + intentAddress.getAddress());
        }

        //如果没有收货地址列表，则把要添加的地址默认为常用地址；否则，按以下的优先级，给type赋值
        boolean haveUsual = false;
        boolean haveHome = false;
        boolean haveCompanySchool =false;
        // For "9999", picks the first type the list lacks. Example: list types {"1","3"} give
        // haveUsual true and haveHome false, so type becomes "2". If all three types exist, type
        // stays "9999" and switchTabs selects "1".
        if ("9999".equals(type) && intentAddressList != null){
            for (NearAddress nearAddress : intentAddressList) {
                if ("1".equals(nearAddress.getType())) haveUsual = true;
                if ("2".equals(nearAddress.getType())) haveHome = true;
                if ("3".equals(nearAddress.getType())) haveCompanySchool = true;
            }
            if (!haveUsual){
                type = "1";
            } else if (!haveHome){
                type = "2";
            } else if (!haveCompanySchool){
                type = "3";
            }
        }
        switchTabs(type);

        // The label is clickable only when history exists; with no history it just shows the empty
        // text.
        if (historyList != null && historyList.size() != 0) {
            noHistoryTv.setText("清空全部历史记录");
            noHistoryTv.setOnClickListener(this);
            historyAdapter = new ModifyAddressHistoryAdapter(this, historyList);
            addressHistoryLv.setAdapter(historyAdapter);
        } else {
            noHistoryTv.setText("暂无历史记录");
            noHistoryTv.setClickable(false);
        }

        // The adapter is set up before any search runs, so handlePoiItems can notify it later.
        searchAdapter = new PoiSearchAdapter(this, searchAddressList);
        searchLv.setAdapter(searchAdapter);

    }

    @Override
    public void setListeners() {
        backIv.setOnClickListener(this);
        searchTv.setOnClickListener(this);
        usuallyAddressLayout.setOnClickListener(this);
        myHomeLayout.setOnClickListener(this);
        companySchoolLayout.setOnClickListener(this);
        myLocationLayout.setOnClickListener(this);
        selectInMapLayout.setOnClickListener(this);
        addressHistoryLv.setOnItemClickListener(this);
        searchLv.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_img:
                RecordUtils.onEvent(this, R.string.td_modify_common_address_back);
                onBackPressed();
                break;
            case R.id.right_tv:
                searchPoi();
                break;
            case R.id.usually_address_layout:
                switchTabs("1");
                break;
            case R.id.my_home_layout:
                switchTabs("2");
                break;
            case R.id.company_school_layout:
                switchTabs("3");
                break;
            case R.id.my_location_layout: // 获取当前位置
                // The loading widget stays shown until onSuccess or onError hides it.
                // Double.valueOf throws if the session coordinates are null or not numeric.
                loadingWidget.ShowLoading(TAG);
                LocationUtils locationUtils = new LocationUtils();
                LatLonPoint cityLatLon = new LatLonPoint(
                        Double.valueOf(mSession.getLocation_city_lat()),
                        Double.valueOf(mSession.getLocation_city_lng()));
                // This activity is passed both as the context and as the listener, with the radius
                // value 200 passed through as given.
                locationUtils.getLocationFromPoint(ModifyCommonAddressActivity.this,
                        ModifyCommonAddressActivity.this, cityLatLon, 200);
                break;
            case R.id.select_in_map_layout:
                // The map picker gets the type and action worked out at this moment. Its answer
                // comes back through onActivityResult.
                Intent intent = new Intent(this, SelectPointMapActivity.class);
                intent.putExtra("extra_from", ModifyCommonAddressActivity.class.getName());
                intent.putExtra("extra_action", getAction());
                intent.putExtra("extra_type", currentType);
                startActivityForResult(intent, REQUEST_TO_MAP_SELECT_POINT);

                break;
        }


    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes straight into historyList or searchAddressList, so each adapter
        // must show its list in the same order.
        switch (parent.getId()) {
            case R.id.addressHistoryListView:
                AddressEntity address = historyList.get(position);
                toAddOrEdit(address.getLat(), address.getLng(), address.getAddress());
                break;
            case R.id.searchAddressListView:
                PoiItem item = searchAddressList.get(position);
                // Coordinates are turned into strings because toAddOrEdit and the API take string
                // latitude and longitude.
                toAddOrEdit(String.valueOf(item.getLatLonPoint().getLatitude()),
                        String.valueOf(item.getLatLonPoint().getLongitude()),
                        item.getTitle());
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled pick, or one with no data, is ignored and the screen stays open.
        if (data != null && resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_TO_MAP_SELECT_POINT:
                    // A map-picked address is returned as it is, without calling
                    // addNearUserAddress from this screen.
                    NearAddress nearAddress = (NearAddress) data.getSerializableExtra("extra_map_new_address");
                    sendNewAddress(nearAddress);
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 取得城市ID
     */
    private String getCityId() {
        // If the session has no city id, this fixed id is used. It keys the history lookup and is
        // stored on the new address.
        String cityId = mSession.getCity_id();
        if (TextUtils.isEmpty(cityId)) {
            cityId = "2419";
        }
        return cityId;
    }
    /**
     * 搜索地址
     */
    private void searchPoi() {
        // An empty search term only shows a toast; no query is sent.
        String key = searchEidtText.getText();
        if (TextUtils.isEmpty(key)) {
            ShowMessage.ShowToast(this, "请输入搜索词");
        } else {
            // The keyword is set before the results arrive so the adapter can use it when it draws
            // them.
            searchAdapter.setKeyword(key);
            searchResultLayout.setVisibility(View.VISIBLE);
            // Searches within the session's city name and asks for the first page (page 0) of up
            // to 20 results. The results arrive asynchronously in onPoiSearched.
            poiQuery = new PoiSearch.Query(key, "", mSession.getCity_name());
            poiQuery.setPageNum(0);// 设置查询页码
            poiQuery.setPageSize(20);// 每页结果数
            PoiSearch poiSearch = new PoiSearch(this, poiQuery);
            poiSearch.setOnPoiSearchListener(this);
            poiSearch.searchPOIAsyn();
        }
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int rCode) {

    }

    @Override
    public void onPoiSearched(PoiResult result, int rcode) {
        // Only code 1000 with a non-empty result is used. Any other code or an empty result leaves
        // the previous list shown, with no message.
        if (rcode == 1000) {
            if (result != null && result.getQuery() != null) {// 搜索poi的结果
                if (result.getPois() != null && result.getPois().size() > 0) {
                    // Results whose query is not the latest poiQuery are dropped, so a slow
                    // earlier search cannot overwrite a newer one.
                    if (result.getQuery().equals(poiQuery)) {// 是否是同一条
                        List<PoiItem> poiItems = result.getPois();// 取得第一页的poiitem数据，页数从数字0开始
                        handlePoiItems(poiItems);
                    }
                }
            }
        }
    }

    private void handlePoiItems(List<PoiItem> poiItems) {
        // Replaces the list rather than appending to it; only one page is ever shown.
        searchAddressList.clear();
        searchAddressList.addAll(poiItems);
        searchAdapter.notifyDataSetChanged();
    }

    /**
     * Resets all three tabs to normal, then highlights the one matching type. A type outside "1",
     * "2", "3" and "9999" leaves every tab unselected and currentType unchanged.
     */
    private void switchTabs(String type) {
        // 初始化
        usuallyAddressLayout.setBackgroundResource(R.drawable.select_point_tab_bg);
        usuallyAddressTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.usually_address_normal, 0, 0, 0);
        usuallyAddressTv.setTextColor(getResources().getColor(R.color.select_point_tab_normal_textColor));
        myHomeLayout.setBackgroundResource(R.drawable.select_point_tab_bg);
        myHomeTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.my_home_normal, 0, 0, 0);
        myHomeTv.setTextColor(getResources().getColor(R.color.select_point_tab_normal_textColor));
        companySchoolLayout.setBackgroundResource(R.drawable.select_point_tab_bg);
        companySchoolTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.company_school_normal, 0, 0, 0);
        companySchoolTv.setTextColor(getResources().getColor(R.color.select_point_tab_normal_textColor));

        //处理前台传进来的值，根据不同的情况，有不同的处理
        if ("1".equals(type)) {
            currentType = type;
            usuallyAddressLayout.setBackgroundResource(R.drawable.select_point_tab_bg_selected);
            usuallyAddressTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.usually_address_selected, 0, 0, 0);
            usuallyAddressTv.setTextColor(getResources().getColor(R.color.select_point_tab_selected_textColor));

        } else if ("2".equals(type)) {
            currentType = type;
            myHomeLayout.setBackgroundResource(R.drawable.select_point_tab_bg_selected);
            myHomeTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.my_home_selected, 0, 0, 0);
            myHomeTv.setTextColor(getResources().getColor(R.color.select_point_tab_selected_textColor));

        } else if ("3".equals(type)) {
            currentType = type;
            companySchoolLayout.setBackgroundResource(R.drawable.select_point_tab_bg_selected);
            companySchoolTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.company_school_selected, 0, 0, 0);
            companySchoolTv.setTextColor(getResources().getColor(R.color.select_point_tab_selected_textColor));

        } else if ("9999".equals(type)) {
            currentType = "1";
            usuallyAddressLayout.setBackgroundResource(R.drawable.select_point_tab_bg_selected);
            usuallyAddressTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.usually_address_selected, 0, 0, 0);
            usuallyAddressTv.setTextColor(getResources().getColor(R.color.select_point_tab_selected_textColor));

        }
    }

    // 检查是否添加或者是修改（没有类型的，就是添加；否则就是修改）
    private void toAddOrEdit(String lat, String lng, String address) {
        // The action is worked out from currentType before the request is built, and is used both
        // in the statistics and in the request.
        String action = getAction();
        String type = currentType;

        // 统计
        HashMap<String, String> map = new HashMap<String, String>();
        // Maps the type to a label for the statistics event. Since currentType is always "1" to
        // "3", the "type" key is always set.
        if ("1".equals(type)) {
            map.put("type", "常驻址");
        } else if ("2".equals(type)) {
            map.put("type", "家");
        } else if ("3".equals(type)) {
            map.put("type", "公司/学校");
        }
        map.put("action", action);
        RecordUtils.onEvent(this, getString(R.string.td_ModifyAddressActivity), getString(R.string.td_modify_common_address_set_common_address), map);

        // 发送添加/修改地址的请求
        newAddress = new NearAddress();
        newAddress.setType(type);
        newAddress.setLat(lat);
        newAddress.setLng(lng);
        newAddress.setCity_id(getCityId());
        newAddress.setAddress(address);
        loadingWidget.ShowLoading(TAG);
        // The answer comes back to onSuccess or onError, and both hide the loading widget.
        AppApi.addNearUserAddress(this, this, mSession.getUid(), type, getCityId(), lat, lng,
                address, action);

    }

    // 获取对某个类型的地址的操作（添加或修改）
    private String getAction() {
        // Returns "edit" if any listed address already has currentType, and "add" otherwise.
        // Example: list types {"1","2"} give "edit" for "2" and "add" for "3".
        String action = "add";
        if (intentAddressList == null || intentAddressList.size() == 0) {
            action = "add";
        }
        if (intentAddressList != null && intentAddressList.size() > 0){
           for (NearAddress nearAddress : intentAddressList){
               if (currentType.equals(nearAddress.getType())){
                   action = "edit";
                   break;
               }
           }
        }
        return action;
    }

    @Override
    public void onSuccess(AppApi.Action method, Object obj) {
        // Hides the loading widget before dispatching, for every action type.
        loadingWidget.hideLoading(TAG);
        switch (method) {
            case USER_ADDRESS_ADD_NEAR_JSON:
                if (obj instanceof UserAddNearAddressResult){
                    UserAddNearAddressResult addNearAddressResult = (UserAddNearAddressResult) obj;
                    // The ret code is compared as the string "10000". Any other ret hides the
                    // loading widget and keeps the screen open, with no message.
                    if (String.valueOf(10000).equals(addNearAddressResult.getRet())){
                        sendNewAddress(newAddress);
                    }
                }
                break;
            case LOCATION_ADDGRESS:     //定位
                // Uses the session's coordinates and the text of obj as the address. Only lat, lng
                // and address are passed on to toAddOrEdit.
                AddressEntity addressEntity = new AddressEntity();
                addressEntity.setLat(mSession.getLocation_city_lat());
                addressEntity.setLng(mSession.getLocation_city_lng());
                addressEntity.setAddress(obj.toString());
                addressEntity.setDesc("");
                addressEntity.setCity_id(mSession.getCity_id());
                toAddOrEdit(addressEntity.getLat(), addressEntity.getLng(), addressEntity.getAddress());
                break;
            default:
                break;
        }
    }

    @Override
    public void onError(AppApi.Action method, Object object) {
        // Errors that are not a ResponseErrorMessage hide the loading widget without telling the
        // user.
        loadingWidget.hideLoading(TAG);
        if (object instanceof ResponseErrorMessage) {
            ResponseErrorMessage responseErrorMessage = (ResponseErrorMessage) object;
            ShowMessage.ShowToast(this, "" + responseErrorMessage.getMessage());
        }
    }

    private void sendNewAddress(NearAddress newNearAddress) {
        // Reuses the start intent, so the caller gets its own extras back along with
        // EXTRA_NEW_NEAR_ADDRESS.
        startIntent.putExtra(EXTRA_NEW_NEAR_ADDRESS, newNearAddress);
        setResult(RESULT_OK, startIntent);
        finish();
    }
}
