/*
 * Lists the user's coupons in a pull-to-refresh list that loads pages of 20, and lets the user
 * redeem a code to add a coupon. couponList requests one page from the current offset. onSuccess
 * hands the response to setLoading, which takes the next offset and the hasData flag from the
 * server, and then appends the items. Pull-to-refresh, a successful redeem and the no-network
 * retry all reset the offset to "0". A response that arrives while the offset is "0" clears the
 * adapter first, so the list is rebuilt from the first page.
 */
package com.welrolio.groupurchasing.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.melnodex.core.InitViews;
import com.melnodex.utils.AppUtils;
import com.melnodex.utils.ShowMessage;
import com.melnodex.utils.ShowProgressDialog;
import com.melnodex.widget.pulltorefresh.library.PullToRefreshBase;
import com.melnodex.widget.pulltorefresh.library.PullToRefreshListView;
import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.adapter.CouponListAdapter;
import com.welrolio.groupurchasing.core.ApiRequestListener;
import com.welrolio.groupurchasing.core.AppApi;
import com.welrolio.groupurchasing.core.ResponseErrorMessage;
import com.welrolio.groupurchasing.entity.CouponItem;
import com.welrolio.groupurchasing.entity.CouponList;
import com.welrolio.groupurchasing.entity.Message;
import com.welrolio.groupurchasing.utils.RecordUtils;
import com.welrolio.groupurchasing.views.WelrolioDialog;
import com.welrolio.groupurchasing.views.ProgressBarView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 我的抵用券
 */
public class CouponListActivity extends BaseActivity implements InitViews, ApiRequestListener, View.OnClickListener, PullToRefreshBase.OnLastItemVisibleListener, PullToRefreshBase.OnRefreshListener<ListView>, ProgressBarView.ProgressBarViewClickListener {

	private Context context;

	/**
	 * Request code passed when CouponAddActivity is started from loadDataEmpty.
	 */
	private static final int ADD_COUPON = 200;
	private CouponListAdapter couponListAdapter;

	private CouponList listResult;
	/**
	 * Kept as the string the server returns; "0" marks a first-page load, which makes onSuccess
	 * clear the adapter.
	 */
	private String offset = "0";
	private List<CouponItem> cache_coupon_list = new ArrayList<CouponItem>();

	/**
	 * Once this is false, couponList sends no more requests until a reset sets it back to true.
	 */
	private boolean hasData = true;

	private TextView mTitleTv;
	private ImageView mBackImg;
	private TextView mRightTv;

	private ProgressBarView loading;
	private Button nextActivityButton;
	private TextView tipTextView;
	private ImageView loadImgeView;

	/**
	 * Decides whether couponList shows the full-screen loader (first or reset load) or hides it
	 * (paging).
	 */
	private boolean isfirst = true;

	private EditText et_card_num;
	private Button bt_add;
	private PullToRefreshListView lv_coupon_list;
	WelrolioDialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.act_coupon_list);
		context = this;
		getViews();
		setViews();
		setListeners();
		couponList();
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
		mTitleTv = (TextView) findViewById(R.id.title_tv);
		mBackImg = (ImageView) findViewById(R.id.back_img);
		mBackImg.setImageResource(R.drawable.icon_back);
		mRightTv = (TextView) findViewById(R.id.right_tv);
		et_card_num = (EditText) findViewById(R.id.et_card_num);
		bt_add = (Button) findViewById(R.id.bt_add);
		lv_coupon_list = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);

		loading = (ProgressBarView) findViewById(R.id.loading);
		// These child views of the loader are reused by onSuccess to turn it into the empty-state
		// message.
		nextActivityButton = (Button) loading.findViewById(R.id.nextActivityButton);
		tipTextView = (TextView) loading.findViewById(R.id.tipTextView);
		loadImgeView = (ImageView) loading.findViewById(R.id.loadImgeView);

	}

	@Override
	public void setViews() {
		mTitleTv.setText("我的抵用券");
		mTitleTv.setTextColor(getResources().getColor(R.color.title_text_color));
		mBackImg.setVisibility(View.VISIBLE);
		mRightTv.setVisibility(View.VISIBLE);
		mRightTv.setTextColor(getResources().getColor(R.color.orange));
		mRightTv.setClickable(true);
		mRightTv.setText("帮助");
		// The list stays hidden until the first response or error arrives.
		lv_coupon_list.setVisibility(View.INVISIBLE);
		couponListAdapter = new CouponListAdapter(context, cache_coupon_list);
		lv_coupon_list.setAdapter(couponListAdapter);

		loading.setBarViewClickListener(this);
		loading.startLoading(getString(R.string.is_loading));
	}

	@Override
	public void setListeners() {
		mBackImg.setOnClickListener(this);
		mRightTv.setOnClickListener(this);
		lv_coupon_list.setOnRefreshListener(this);
		lv_coupon_list.setOnLastItemVisibleListener(this);
		bt_add.setOnClickListener(this);
	}

	/**
	 * Example: num 45 with offset "20" gives hasData true; offset "45" gives false. A null or
	 * empty offset counts as 0 for the comparison but is still stored in the field. A non-numeric
	 * offset makes Integer.valueOf throw.
	 */
	private void setLoading() {
		int count = listResult.getNum();
		int mOffset = 0;
		if (listResult.getOffset() != null && !"".equals(listResult.getOffset())) {
			mOffset = Integer.valueOf(listResult.getOffset());
		}
		offset = listResult.getOffset();
		hasData = mOffset < count ? true : false;
	}

	protected void couponList() {
		if (isfirst) {
			loading.setVisibility(View.VISIBLE);
		} else {
			loading.setVisibility(View.GONE);
		}
		if (hasData) {
			HashMap<String, Object> params = new HashMap<String, Object>();
			params.put("uid", mSession.getUid());
			params.put("offset", offset);
			params.put("pagesize", "20");
			params.put("type", "0");
			AppApi.getCouponList(this, this, params);
		} else {// all coupons loaded
			// No request is sent; the list is only told that nothing more will load.
			lv_coupon_list.onLoadComplete(false);
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.bt_add:
				RecordUtils.onEvent(this, R.string.td_coupon_add);
				// Disabled to stop repeat submissions; it is enabled again on empty input or when
				// the redeem request succeeds or fails.
				bt_add.setClickable(false);
				String card_num = et_card_num.getText().toString().trim();
				if (TextUtils.isEmpty(card_num)) {
					Toast.makeText(this, "请输入充值码", Toast.LENGTH_SHORT).show();
					bt_add.setClickable(true);
				} else {
					AppUtils.hideSoftKeybord(this);
					recharge(card_num);
				}
				break;
			case R.id.rl_no_network:
				couponList();
				break;
			case R.id.back_img:
				RecordUtils.onEvent(this, R.string.td_coupon_back);
				finish();
				break;
			case R.id.right_tv:
				RecordUtils.onEvent(this, R.string.td_coupon_help);
				Intent intent = new Intent(this, CouponHelpActivity.class);
				startActivity(intent);
				break;
			default:
				break;
		}
	}

	protected void recharge(String gt_code) {
		ShowProgressDialog.ShowProgressOn(this, "提示", "激活中……");
		// Integer.valueOf throws if the uid is not numeric.
		AppApi.rechargeCoupon(this, this, gt_code, Integer.valueOf(mSession.getUid()));
	}

	@Override
	public void onSuccess(AppApi.Action method, Object obj) {
		loading.setVisibility(View.GONE);
		// This runs for every action, including redeem responses, whenever the offset is still
		// "0".
		if ("0".equals(offset)) {
			couponListAdapter.clean();
		}
		isfirst = false;
		lv_coupon_list.setVisibility(View.VISIBLE);
		switch (method) {
			case COUPON_LIST_JSON: {
				if (obj instanceof CouponList) {
					lv_coupon_list.onRefreshComplete();
					listResult = (CouponList) obj;
					if (listResult != null && !"".equals(listResult)) {
						setLoading();
						lv_coupon_list.onLoadComplete(hasData);
						List<CouponItem> rlist = listResult.getYouhuis();
						if (rlist != null && rlist.size() > 0) {
							setList(rlist);
						} else if (couponListAdapter.getCount() == 0) {
							lv_coupon_list.setVisibility(View.GONE);
							loading.setVisibility(View.VISIBLE);
							loadImgeView.setBackgroundResource(R.drawable.loaded_cry);
							nextActivityButton.setVisibility(View.GONE);
							tipTextView.setText("您还没有抵用券");
						}
					}
				}

				break;
			}
			case COUPON_RECHARGE_JSON: {
				bt_add.setClickable(true);
				ShowProgressDialog.ShowProgressOff();
				if (obj instanceof Message) {
					Message mes = (Message) obj;
					String mesString = mes.getMessage();
					ShowMessage.ShowToast(this, mesString);
				}
				// Resetting paging reloads the list from the first page with the full-screen
				// loader, so the redeemed coupon appears.
				hasData = true;
				offset = "0";
				isfirst = true;
				couponList();
				break;
			}
			default:
				break;
		}
	}

	private void setList(List<CouponItem> rlist) {
		couponListAdapter.addFooterItem(rlist);
	}

	@Override
	public void onError(AppApi.Action method, Object statusCode) {
		switch (method) {
			case COUPON_RECHARGE_JSON:
				ShowProgressDialog.ShowProgressOff();
				bt_add.setClickable(true);
				if (statusCode instanceof ResponseErrorMessage) {
					ResponseErrorMessage errorMessage = (ResponseErrorMessage) statusCode;
					// Code 301 is shown in a dialog that must be dismissed; every other error
					// message is shown as a toast.
					if (errorMessage.getCode() == 301) {
						showMessage(errorMessage.getMessage());
					} else {
						ShowMessage.showToast((Activity) mContext, errorMessage.getMessage());
					}
				}
				break;
			case COUPON_LIST_JSON:
				lv_coupon_list.onRefreshComplete();
				loading.setVisibility(View.GONE);
				lv_coupon_list.setVisibility(View.VISIBLE);
				if (statusCode instanceof ResponseErrorMessage) {
					ShowMessage.showToast((Activity) mContext, ((ResponseErrorMessage) statusCode).getMessage());
				}
				break;
			// The loader turns into a retry panel, and its retry callback reaches
			// loadFailureNoNet.
			case NETWORK_FAILED:
				lv_coupon_list.setVisibility(View.INVISIBLE);
				loading.setVisibility(View.VISIBLE);
				loading.loadFailureNoNet(context.getString(R.string.network_error_please_check), context.getString(R.string.load_again));
				break;
			default:
				break;
		}

	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		hasData = true;
		offset = "0";
		// The load-more state is switched off before the first-page request is sent.
		lv_coupon_list.onLoadComplete(false);
		couponList();
	}

	@Override
	public void onLastItemVisible() {
		// This guard avoids calling couponList after the last page; couponList makes the same
		// check itself.
		if (hasData) {
			couponList();
		}
	}

	@Override
	public void loadDataEmpty() {
		Intent intent = new Intent(this, CouponAddActivity.class);
		startActivityForResult(intent, ADD_COUPON);
	}

	@Override
	public void loadFailureNoNet() {
		// Restarts from the first page with the full-screen loader, as on first launch.
		hasData = true;
		offset = "0";
		isfirst = true;
		couponList();
	}

	@Override
	public void loadFailure() {
	}

	private void showMessage(String Message) {
		// The dialog is stored in a field so its own button listener can dismiss it.
		dialog = new WelrolioDialog(context, R.style.dialog, "", Message, "确定", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}
}
