/*
 * Shows the address-picker screen with a header for the current located address, an optional
 * history header and the recent addresses stored by SwicthAddressListActivity. The screen returns
 * an MPoiItem under the "city" extra in three ways: by tapping a history row, by relocating from
 * the header, or by forwarding whatever the search screen sends back. When
 * checkPermission.permissionSet reports the location permission, a permission screen is started
 * with request code 0 instead of locating. isLocationedOnclicked decides whether a finished
 * location closes the screen or leaves only the header text, set by onSuccess or onError. Choices
 * in a city other than the session's are refused with a toast.
 */
package com.welrolio.groupurchasing.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.melnodex.core.InitViews;
import com.melnodex.utils.AppUtils;
import com.melnodex.utils.ShowMessage;
import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.adapter.PoiHistoryAddressListAdapter;
import com.welrolio.groupurchasing.core.ApiRequestListener;
import com.welrolio.groupurchasing.core.AppApi;
import com.welrolio.groupurchasing.core.Session;
import com.welrolio.groupurchasing.entity.LatLonPoint;
import com.welrolio.groupurchasing.entity.MPoiItem;
import com.welrolio.groupurchasing.utils.CheckPermission;
import com.welrolio.groupurchasing.utils.ConstantValues;
import com.welrolio.groupurchasing.utils.LocationUtils;
import com.welrolio.groupurchasing.utils.RecordUtils;

import java.util.ArrayList;
import java.util.List;

public class SwicthAdressActivity extends BaseActivity implements InitViews,
        View.OnClickListener, ApiRequestListener, AdapterView.OnItemClickListener {

    /**
     * Set only by a relocate tap with matching city ids. The location callback closes the screen
     * only while it is true, so the automatic location at start just fills the header.
     */
    private boolean isLocationedOnclicked = false;

    private ImageView mBackView;
    private View mInputView;
    private ListView mRecentAddressList;
    private boolean isLocationed;
    private TextView mCurrentAddress;
    private CheckPermission checkPermission;// 判断是否授权

    /**
     * Request code for the search screen; onActivityResult does not check it and forwards any
     * qualifying data.
     */
    private static final int ADRESS_LIST_REQUEST = 10001;
    /**
     * Result code given to the caller when relocating is tapped while the permission check still
     * points to the permission screen; no data is attached.
     */
    public static final int LOCATIONERROR = 1122;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_swicth_adress);

        getViews();
        setViews();
        setListeners();
    }

    @Override
    public void getViews() {
        mBackView = (ImageView) findViewById(R.id.back_img);
        mInputView = findViewById(R.id.rl_input_address);
        mRecentAddressList = (ListView) findViewById(R.id.list_recent_address);

    }

    @Override
    public void setViews() {
        // May be null or empty. The history header is added only when entries exist, and both
        // headers are added before setAdapter, as older ListView versions require.
        List<MPoiItem> cities = getRecentlyAddress();
        View view = View.inflate(this,
                R.layout.current_address_titile, null);
        mCurrentAddress = (TextView) view.findViewById(R.id.current_address);
        mRecentAddressList.addHeaderView(view);
        if (cities != null && cities.size() > 0) {
            mRecentAddressList.addHeaderView(View.inflate(this,
                    R.layout.history_address_titile, null));
        }
        PoiHistoryAddressListAdapter historyAddressListAdapter = new PoiHistoryAddressListAdapter(
                this, cities);
        mRecentAddressList.setAdapter(historyAddressListAdapter);
        historyAddressListAdapter.notifyDataSetChanged();
        checkPermission = CheckPermission.getInstance(mContext);
        if (checkPermission.permissionSet(ConstantValues.PERMISSION_LOCATION)) {
            startPermissionActivity();
        } else {
            getLocation();
        }
    }

    private void startPermissionActivity() {
        // Request code 0 is what onActivityResult tests to locate again after the permission
        // screen is cancelled.
        PermissionActivity.startActivityForResult(this, 0, ConstantValues.PERMISSION_LOCATION);
    }

    private void getLocation() {
        if (!AppUtils.isNetworkAvailable(this)) {
            ShowMessage.showToast(this, "请检查您的网络");
            // Offline, the header shows a failure text and no location is requested.
            mCurrentAddress.setText("定位失败，请检查您的网络设置");
        } else {
            mCurrentAddress.setText("定位中...");
            LocationUtils locationUtils = new LocationUtils();
            locationUtils.getLocation(this, this, true, false);
            locationUtils.setLocationCallBack(new LocationUtils.LocationCallBack() {
                @Override
                public void finish(String location) {
                    if (isLocationedOnclicked) {
                        Intent data = new Intent();
                        // Built from the session's located city. The latitude and longitude
                        // strings must parse as doubles, or Double.parseDouble throws. The title
                        // is empty and the snippet is the located text.
                        data.putExtra("city", new MPoiItem(
                                mSession.getLocation_city_name(),
                                new LatLonPoint(
                                        Double.parseDouble(mSession
                                                .getLocation_city_lat()),
                                        Double.parseDouble(mSession
                                                .getLocation_city_lng())),
                                "", location, mSession.getLocation_city_id()));
                        // 　设置返回数据
                        setResult(RESULT_OK, data);
                        SwicthAdressActivity.this.finish();
                    }
                }
            });
        }
    }

    /**
     * Unlike the search screen's version, this returns a new list without entries whose city name
     * is null. It is still null for an empty stored list, and if every entry is filtered out the
     * empty result hides the history header.
     */
    private List<MPoiItem> getRecentlyAddress() {
        List<MPoiItem> reQueue = new ArrayList<MPoiItem>();
        Session session = Session.get(SwicthAdressActivity.this);
        Object obj = session.getObj("pref.welrolio.rencentlyaddress");
        if (obj instanceof List) {
            List<MPoiItem> recentlyAddress = (List<MPoiItem>) obj;
            if (recentlyAddress.size() > 0) {
                for (int i = 0; i < recentlyAddress.size(); i++) {
                    if (recentlyAddress.get(i).getCityName() != null) {
                        reQueue.add(recentlyAddress.get(i));
                    }
                }
                return reQueue;
            }
        }
        return null;
    }

    @Override
    public void setListeners() {
        mBackView.setOnClickListener(this);
        mInputView.setOnClickListener(this);
        mCurrentAddress.setOnClickListener(this);
        mRecentAddressList.setOnItemClickListener(this);
        findViewById(R.id.re_location_layout).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_img:
                finish();
                break;
            case R.id.rl_input_address:
                Intent intent = new Intent(SwicthAdressActivity.this,
                        SwicthAddressListActivity.class);
                startActivityForResult(intent, ADRESS_LIST_REQUEST);
                break;
            case R.id.re_location_layout:
                // When the permission check still asks for the permission screen, the screen
                // closes with LOCATIONERROR instead of locating.
                if (checkPermission.permissionSet(ConstantValues.PERMISSION_LOCATION)) {
                    setResult(LOCATIONERROR);
                    finish();
                } else {
                    isLocationedOnclicked = true;
                    RecordUtils.onEvent(this, R.string.td_modify_address_location_btn);
                    // Relocating runs only when the located city id equals the selected city id.
                    // Otherwise a mismatch toast is shown and the flag is cleared.
                    if (mSession.getCity_id().equals(
                            mSession.getLocation_city_id())) {
                        getLocation();
                    } else {
                        isLocationedOnclicked = false;
                        Toast.makeText(mContext,
                                "地址与选择的城市(" + mSession.getCity_name() + ")不一致",
                                Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //拒绝授权
        if (requestCode == 0 && resultCode == RESULT_CANCELED) {
            getLocation();
        }
        //选择城市
        if (data != null && resultCode != 11) {
            // 　设置返回数据
            setResult(RESULT_OK, data);
            finish();
        }
    }

    @Override
    public void onSuccess(AppApi.Action method, Object obj) {
        switch (method) {
            case LOCATION://自动定位
            case LOCATION_ADDGRESS:
                // Both action types write the location text into the header.
                mCurrentAddress.setText(obj.toString());
                isLocationed = true;
                break;
            default:
                break;
        }
    }


    @Override
    public void onError(AppApi.Action method, Object statusCode) {
        switch (method) {
            case LOCATION://自动定位
            case LOCATION_ADDGRESS://手动定位
                mCurrentAddress.setText(R.string.locate_failure);
                isLocationed = false;
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {

        // Headers were added without data objects, so the adapter gives null for header rows and
        // the tap ends here.
        Object city = parent.getAdapter().getItem(position);
        if (city == null || !(city instanceof MPoiItem)) {
            return;
        }

        MPoiItem item = (MPoiItem) city;
        String cityName = item.getCityName();
        String locationCityName = mSession.getCity_name();
        // Same two-way substring match on city names as the search screen, checked against the
        // session city name.
        if (cityName.contains(locationCityName)
                || locationCityName.contains(cityName)) {
            // Second guard so that no header position is returned as a selection.
            if (position < mRecentAddressList.getHeaderViewsCount()) {
                return;
            }
            Intent data = new Intent();
            data.putExtra("city", item);
            // 　设置返回数据
            setResult(RESULT_OK, data);
            finish();
        } else {
            Toast.makeText(mContext,
                    "地址与选择的城市(" + mSession.getCity_name() + ")不一致",
                    Toast.LENGTH_SHORT).show();
        }
    }
}
