/*
 * Shows a pull-to-refresh list of recommended goods under a header that displays the current
 * address. onCreate builds the views, launches PermissionActivity with request code 0 when
 * permissionSet returns true, and then calls getRecommendList. getRecommendList starts a location
 * lookup and the recommend-list request; both answer through onSuccess and onError, which branch
 * on AppApi.Action. Pull-to-refresh and the ProgressBarView retry buttons all call
 * getRecommendList again, and the isfirst flag decides whether the full-screen loading view is
 * shown.
 */
package com.welrolio.groupurchasing.activity;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.services.core.LatLonPoint;
import com.melnodex.core.InitViews;
import com.melnodex.widget.pulltorefresh.library.PullToRefreshBase;
import com.melnodex.widget.pulltorefresh.library.PullToRefreshListView;
import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.adapter.RecommendListAdapter;
import com.welrolio.groupurchasing.core.ApiRequestListener;
import com.welrolio.groupurchasing.core.AppApi;
import com.welrolio.groupurchasing.entity.RecommendGoodsList;
import com.welrolio.groupurchasing.utils.CheckPermission;
import com.welrolio.groupurchasing.utils.ConstantValues;
import com.welrolio.groupurchasing.utils.WelrolioAnimationUtils;
import com.welrolio.groupurchasing.utils.LocationUtils;
import com.welrolio.groupurchasing.utils.RecordUtils;
import com.welrolio.groupurchasing.views.ProgressBarView;

public class TodayRecommendActivity extends BaseActivity implements InitViews,
	ApiRequestListener, View.OnClickListener,
PullToRefreshBase.OnRefreshListener<ListView>,
ProgressBarView.ProgressBarViewClickListener
{
	
    private ImageView mBackImg;
    private TextView mTitleTv;
    private Context context;
    private PullToRefreshListView mList;
    private ProgressBarView loading;
    /**
     * Starts as an empty instance so the adapter created in setViews has a list to bind before any
     * response arrives; each list response replaces this reference.
     */
    private RecommendGoodsList recommendList = new  RecommendGoodsList();
    private RecommendListAdapter mAdapter;
    private CheckPermission checkPermission;
    private TextView addressTv;
    private ImageView refreshImageView;
    private LocationUtils locationUtil;
    /**
     * True until the first list response succeeds; loadFailure and loadFailureNoNet set it back to
     * true so a retry shows the loading view again, while a pull-to-refresh after a success does
     * not.
     */
    private boolean isfirst = true;
    
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.act_today_recommend_list);
		checkPermission = CheckPermission.getInstance(this);
		// The permission request does not block the rest of onCreate, so the first list request
		// and location lookup start while PermissionActivity is open; its result comes back in
		// onActivityResult.
		if (checkPermission
				.permissionSet(ConstantValues.PERMISSION_LOCATION)) {
			startPermissionActivity();
		}
		this.context = this;
		getViews();
		setViews();
		setListeners();
		getRecommendList();
	}
	
	private void startPermissionActivity() {
		PermissionActivity.startActivityForResult(this, 0,
				ConstantValues.PERMISSION_LOCATION);
	}

	@Override
	protected void onResume() {
		super.onResume();
	    RecordUtils.onEvent(this,R.string.td_my_unpaied_click);
	}

	@Override
	protected void onPause() {
		super.onPause();
		RecordUtils.onPageEndAndPause(this, this);
	}

	

	public void getViews() {
		mTitleTv = (TextView) findViewById(R.id.title_tv);
		mBackImg = (ImageView) findViewById(R.id.back_img);
		mBackImg.setImageResource(R.drawable.icon_back);
		mList=(PullToRefreshListView)findViewById(R.id.pull_refresh_list);	
		loading = (ProgressBarView)findViewById(R.id.loading);

	}

	public void setViews() {
		mTitleTv.setText("每日推荐");
		mBackImg.setVisibility(View.VISIBLE);
		// The list stays invisible until onSuccess makes it visible, so the loading view is the
		// only content on first load.
		mList.setVisibility(View.INVISIBLE);
        mAdapter =new RecommendListAdapter(context,recommendList.getGoodlist());
        mList.setAdapter(mAdapter);
		// The header returned by initLocationView holds the address text and the refresh icon, so
		// it scrolls with the list as its first row.
		mList.getRefreshableView().addHeaderView(initLocationView());

		loading.setBarViewClickListener(this);
		loading.startLoading(getString(R.string.is_loading));
	}
	
	/**
	 * 创建定位信息头部视图
	 * @return
	 */
	private View initLocationView(){
		View headerView = View.inflate(this, R.layout.include_refresh_location,null);
		addressTv = (TextView) headerView.findViewById(R.id.addressTextView);
		refreshImageView = (ImageView) headerView.findViewById(R.id.refreshImageView);
		refreshImageView.setOnClickListener(this);
		return headerView;
	}

	public void setListeners() {
		mBackImg.setOnClickListener(this);
		mList.setOnRefreshListener(this);
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_img:
			RecordUtils.onEvent(this, R.string.recommend_back);
			finish();
			break;
		case R.id.refreshImageView:
			RecordUtils.onEvent(this, R.string.td_list_location_recommend);
			if (checkPermission
					.permissionSet(ConstantValues.PERMISSION_LOCATION)) {
				startPermissionActivity();
			}else{
				startLocation();
			}
			break;

		case R.id.nextActivityButton:
			finish();
			break;
		default:
			break;
		}
	}
	
	protected void onActivityResult(int requestCode, int resultCode,
			android.content.Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 0:
			// Only PERMISSIONS_GRANTED for request 0 starts locating; any other result leaves the header
			// text unchanged.
			if (resultCode == PermissionActivity.PERMISSIONS_GRANTED) {
				startLocation();
			}

			break;

		default:
			break;
		}
	};
	
	private void startLocation(){
		// When the selected city equals the located city, the device position is looked up;
		// otherwise the selected city's stored latitude and longitude are turned into an address
		// with a radius of 200. Double.valueOf throws NumberFormatException if either stored value
		// is not numeric.
		if (mSession.getCity_id().equals(mSession.getLocation_city_id())) {
			locationUtil = new LocationUtils();
			locationUtil.getLocation(this, this, false, true);
			WelrolioAnimationUtils.startRotate(this, refreshImageView);
			addressTv.setText(R.string.locating);
		} else {
			WelrolioAnimationUtils.startRotate(this, refreshImageView);
			addressTv.setText(R.string.locating);
			LatLonPoint latLonPoint = new LatLonPoint(
					Double.valueOf(mSession
							.getCity_lat()),
							Double.valueOf(mSession
									.getCity_lng()));
			// Reuses the LocationUtils instance that getRecommendList created in onCreate.
			locationUtil.getLocationFromPoint(this, this,
					latLonPoint, 200);
			
		}
	}
	
	/**
	 * Every call starts a fresh location lookup as well as the list request, so a pull-to-refresh
	 * also updates the header address.
	 */
	protected void getRecommendList() {

		locationUtil = new LocationUtils();
		if (mSession.getCity_id().equals(mSession.getLocation_city_id())) {
			locationUtil.getLocation(this, this, false, true);
		} else {

			LatLonPoint latLonPoint = new LatLonPoint(
					Double.valueOf(mSession
							.getCity_lat()),
							Double.valueOf(mSession
									.getCity_lng()));
			locationUtil.getLocationFromPoint(this, this,
					latLonPoint, 200);
		}


		String uid = mSession.getUid();
		String cityId = mSession.getCity_id();
		// The spinner is shown only on the first load or after a retry; a pull-to-refresh relies
		// on the list's own refresh indicator.
		if (isfirst) {
			loading.setVisibility(View.VISIBLE);		
			loading.startLoading(getString(R.string.is_loading));
		}
		AppApi.getRecommendList(this, this, uid,cityId);
	};

	@Override
	public void onSuccess(AppApi.Action method, Object obj) {
		// These two calls run for every action, including location results, so a location answer
		// alone also ends the refresh and shows the list.
		mList.onRefreshComplete();
		mList.setVisibility(View.VISIBLE);
		switch (method) {
		case LOCATION:
		case LOCATION_ADDGRESS:
			WelrolioAnimationUtils.stopRotate(this, refreshImageView);
			String displayName;
			// The "city center" prefix is added only when the address was derived from the
			// selected city's stored coordinates rather than the device position.
			if(mSession.getCity_id().equals(mSession.getLocation_city_id())){
				displayName = "";
			}else{
				displayName = getText(R.string.city_center).toString();
			}
			addressTv.setText(displayName + obj.toString());
			break;
		case GET_RECOMMEND_LIST_JSON:
			 isfirst=false;
			 loading.setVisibility(View.GONE);
			recommendList = (RecommendGoodsList) obj;
			// A non-empty result replaces the adapter contents through clean and then setData; an
			// empty or null result keeps any items already shown and shows the empty view only
			// when the adapter holds nothing.
			if (recommendList!=null&&recommendList.getGoodlist().size()>0) {
				mAdapter.clean();
				mAdapter.setData(recommendList.getGoodlist(),recommendList);
			}else{
				if (mAdapter.getCount()==0) {
					mList.setVisibility(View.INVISIBLE);
				     loading.setVisibility(View.VISIBLE);
				     loading.loadEmpty("目前没有数据哦", "随便逛逛");
				}
				
			}
			
			break;


		default:
			break;
		}

	}

	@Override
	public void onError(AppApi.Action method, Object statusCode) {
		switch (method) {
		case LOCATION:
		case LOCATION_ADDGRESS:
			WelrolioAnimationUtils.stopRotate(this, refreshImageView);
			addressTv.setText(R.string.locate_failure);
			break;
		case GET_RECOMMEND_LIST_JSON:
			// The view is hidden and then shown again, so it ends up visible with the failure
			// message while the list is hidden.
			loading.setVisibility(View.GONE);		
			mList.setVisibility(View.INVISIBLE);
		    loading.setVisibility(View.VISIBLE);
		    loading.loadFailure("数据获取失败", context.getString(R.string.load_again));
			break;

		// Lack of network gets its own message, and its retry button calls back into
		// loadFailureNoNet.
		case NETWORK_FAILED:
			mList.setVisibility(View.INVISIBLE);
		     loading.setVisibility(View.VISIBLE);
		     loading.loadFailureNoNet(context.getString(R.string.network_error_please_check), context.getString(R.string.load_again));
			break;
		
		default:
			break;
		}

	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		// isfirst is already false after a success, so this refresh shows no full-screen loading
		// view.
		getRecommendList();
	}
	
	@Override
	public void loadDataEmpty() {		
		// Stores 1 under ConstantValues.CURJUMP in the shared curJump map before closing the
		// screen, so other code can read that key.
		ConstantValues.curJump.put(ConstantValues.CURJUMP, 1);
		finish();
	}

	@Override
	public void loadFailureNoNet() {
		// Resetting isfirst makes getRecommendList show the loading view again while the retry
		// runs.
		isfirst = true;
		getRecommendList();
	}

	@Override
	public void loadFailure() {
		isfirst = true;
		getRecommendList();
	}

}
