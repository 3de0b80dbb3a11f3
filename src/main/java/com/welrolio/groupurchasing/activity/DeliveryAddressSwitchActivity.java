/*
 * Lists the signed-in user's delivery addresses so one can be picked for an order. onCreate opens
 * a progress dialog and requests the list using the session uid. onSuccess closes the dialog and
 * binds the list to a DeliveryAddressSwitchAdapter; onError closes it and shows the server message
 * when there is one. Tapping an item replaces null text fields with empty strings, masks an
 * 11-digit mobile number, broadcasts the address with the ORDERDELIVERY action and finishes. The
 * edit and add buttons open their screens with type 2 and also finish.
 */
package com.welrolio.groupurchasing.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melnodex.utils.LogUtils;
import com.melnodex.utils.ShowMessage;
import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.adapter.DeliveryAddressSwitchAdapter;
import com.welrolio.groupurchasing.core.ApiRequestListener;
import com.welrolio.groupurchasing.core.AppApi;
import com.welrolio.groupurchasing.core.ResponseErrorMessage;
import com.welrolio.groupurchasing.entity.ShoppingAddress;
import com.welrolio.groupurchasing.utils.CommonUtils;
import com.welrolio.groupurchasing.utils.RecordUtils;
import com.welrolio.groupurchasing.utils.Tools;

import java.util.List;

public class DeliveryAddressSwitchActivity extends BaseActivity implements View.OnClickListener, ApiRequestListener, AdapterView.OnItemClickListener {
	
	private ListView mListView;
	private ImageView back;
	private TextView mBackTv;
	private ImageView mEditIv;
	/**
	 * Holds the last list received for ADDRESS_LIST_JSON; the adapter is given the same list.
	 */
	private List<ShoppingAddress> deliveryAddressList;
	private RelativeLayout addAddressLayout;
    private ProgressDialog mProgress;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_delivery_address_switch_list);
		init();
		initEvents();
		// The dialog shown here is closed in onSuccess or onError.
		showProgress();
		loadDeliveryAddressList();
	}

	private void initData(List<ShoppingAddress> deliveryAddressList) {
		DeliveryAddressSwitchAdapter deliveryAddressListAdapter = new DeliveryAddressSwitchAdapter(this, deliveryAddressList);
		mListView.setAdapter(deliveryAddressListAdapter);
	}

	/**
	 * 
	 * 功能：获取设置中的收货地址
	 */
	private void loadDeliveryAddressList() {
		String uid = mSession.getUid();
		AppApi.getAddressList(this, this, uid);
	}

	public void init(){
		addAddressLayout = (RelativeLayout) findViewById(R.id.add_layout);
		mListView = (ListView) findViewById(R.id.lv_address);
		mBackTv = (TextView) findViewById(R.id.tv_back);
		mEditIv = (ImageView) findViewById(R.id.iv_edit);
		back = (ImageView) findViewById(R.id.back);
		back.setImageResource(R.drawable.icon_back);

		mListView.setOnItemClickListener(this);
	}
	
	public void initEvents() {
		addAddressLayout.setOnClickListener(this);
		mBackTv.setOnClickListener(this);
		back.setOnClickListener(this);
		mEditIv.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.iv_edit:
			LogUtils.d("进入收货地址");
			intent = new Intent(this, DeliveryAddressListActivity.class);
			// Type 2 is the value DeliveryAddressModifyActivity treats as the order flow in its
			// onSuccess.
			intent.putExtra("type", 2);
			startActivity(intent);
			finish();
			break;
		case R.id.back:
			finish();
			break;
		case R.id.add_layout:
			addDeliveryAddress();
			break;
		default:
			break;
		}
	}

	private void addDeliveryAddress() {
		Intent intent = new Intent(this, DeliveryAddressAddActivity.class);
		intent.putExtra("type", 2);
		startActivity(intent);
		finish();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
		ShoppingAddress shoppingAddress = (ShoppingAddress) parent.getItemAtPosition(position);
		Intent intent = new Intent();

		// 当getXX()方法返回null时，防止空指针异常出现
		String provice_name = Tools.isNull(shoppingAddress.getProvice_name()) ? "" : shoppingAddress.getProvice_name();
		String city_name = Tools.isNull(shoppingAddress.getCity_name()) ? "" : shoppingAddress.getCity_name();
		String area_name = Tools.isNull(shoppingAddress.getArea_name()) ? "" : shoppingAddress.getArea_name();
		String address_default = Tools.isNull(shoppingAddress.getAddress()) ? "" : shoppingAddress.getAddress();
		String mobilephone = shoppingAddress.getMobilephone();
		
		// Only an 11-character number is masked, keeping the first three and last four digits. For
		// example, "12345678901" becomes "123****8901"; empty numbers or numbers of any other
		// length are sent unchanged.
		if(!TextUtils.isEmpty(mobilephone) && mobilephone.length() == 11){
			mobilephone = mobilephone.substring(0,3) + "****" + mobilephone.substring(7,11);
		}

		shoppingAddress.setProvice_name(provice_name);
		shoppingAddress.setCity_name(city_name);
		shoppingAddress.setArea_name(area_name);
		shoppingAddress.setAddress_default(address_default);
		shoppingAddress.setMobilephone(mobilephone);
		intent.putExtra("address", shoppingAddress);
		// The chosen address goes out as a broadcast, not as an activity result, and the screen
		// closes right after.
		intent.setAction("com.welrolio.groupurchasing.ORDERDELIVERY");
		sendBroadcast(intent);
		
		finish();
	}

	@Override
	public void onResume() {
		super.onResume();
		RecordUtils.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		RecordUtils.onPause(this);
	}

    /**
     * Clearing the reference makes repeated calls do nothing. Any exception from dismiss is caught
     * and printed.
     */
    void closeProgress() {
        try {
            if (mProgress != null) {
                mProgress.dismiss();
                mProgress = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    private void showProgress(){
        // Closes any open dialog first, so only one is ever referenced.
        closeProgress();
        mProgress = CommonUtils.showProgress(this, null, "请稍候...", false, true);
    }

	@Override
	public void onSuccess(AppApi.Action method, Object obj) {
	    closeProgress();
		switch (method){
		case ADDRESS_LIST_JSON:
			// The list response is cast directly to a List of ShoppingAddress and handed to the
			// adapter.
			deliveryAddressList = (List<ShoppingAddress>) obj;
			initData(deliveryAddressList);
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onError(AppApi.Action method, Object statusCode) {
		closeProgress();
		// If the status is some other type or the message is null, nothing is shown, but the
		// dialog is still closed.
		if (statusCode instanceof ResponseErrorMessage) {
			ResponseErrorMessage responseErrorMessage = (ResponseErrorMessage) statusCode;
			if (responseErrorMessage != null && responseErrorMessage.getMessage() != null) {
				ShowMessage.ShowToast(mContext, responseErrorMessage.getMessage());
			}
		}
	}
}
