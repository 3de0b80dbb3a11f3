/*
 * Lists the stores where a goods item can be used, grouped by city, and returns the chosen store
 * to the caller as branch_info. onCreate reads goods_id and requests the store list for the
 * session city. On success it builds a city header plus one row per store into whole_layout.
 * Tapping a row stores that branch and tries to finish at once; tapping the row's button stores it
 * and dials its telephones. The back area, system back and ok all go through handleOkBtnEvent,
 * which will not close the screen until a branch is chosen.
 */
package com.welrolio.groupurchasing.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melnodex.core.InitViews;
import com.melnodex.utils.AppUtils;
import com.melnodex.utils.ShowMessage;
import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.core.ApiRequestListener;
import com.welrolio.groupurchasing.core.AppApi;
import com.welrolio.groupurchasing.core.ResponseErrorMessage;
import com.welrolio.groupurchasing.entity.BranchDetail;
import com.welrolio.groupurchasing.entity.BranchDetailList;
import com.welrolio.groupurchasing.entity.BranchInfo;
import com.welrolio.groupurchasing.utils.RecordUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 选择消费门店
 * 
 */
public class SelectShopActivity extends BaseActivity implements ApiRequestListener, View.OnClickListener,InitViews {
	private Button mOkBtn;
	private LinearLayout mWholeLayout;
	private LayoutInflater mInflater;
	private List<Button> mBranchCheckBoxs = new ArrayList<Button>();
	/**
	 * Null until a row or row button is tapped; handleOkBtnEvent needs it non-null to return a
	 * result.
	 */
	private BranchInfo mSelectedBranch;
	/**
	 * Stays "" when there is no intent, and becomes null if the intent lacks the goods_id extra.
	 */
	private String mGoodsId = "";
	private RelativeLayout rl_back;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_shop);
		initData();
		// The request is sent before getViews, while initDisplay relies on mInflater and
		// mWholeLayout, which getViews sets.
		queryShopList();
		getViews();
		setViews();
		setListeners();
	}

	private void initData() {
		Intent intent = getIntent();
		if (null != intent) {
			mGoodsId = intent.getStringExtra("goods_id");
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			AppUtils.hideSoftKeybord(this);
			SelectShopActivity.this.finish();
			break;

		default:
			break;
		}
		// The home item closes the screen directly, with no selection check and no result set.
		return super.onOptionsItemSelected(item);
	}

	/**
	 * 查询所有适用门店
	 */
	private void queryShopList() {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("city_id", mSession.getCity_id());
		params.put("goods_id", mGoodsId);
		AppApi.getGoodsAttributeFd(this, this, params);
	}

	/**
	 * 构造每个分店的信息栏
	 * 
	 * @param branchDetailList
	 */
	private void initDisplay(BranchDetailList branchDetailList) {
		List<BranchDetail> branchDetails = branchDetailList.getBranch_detail();
		if (null != branchDetails) {
			int branchSize = branchDetails.size();
			for (int i = 0; i < branchSize; i++) {
				final BranchDetail detail = branchDetails.get(i);
				List<BranchInfo> branchInfos = detail.getBranch_info();
				// 添加城市头
				// 初始化城市标题栏
				LinearLayout mTitleLayout = (LinearLayout) mInflater.inflate(R.layout.select_shop_city_title, null);
				TextView cityNameTv = (TextView) mTitleLayout.findViewById(R.id.city_name_tv);
				// Header text joins the city name with the branch count, e.g. city "A" with
				// branch_sum 3 shows "A(3)".
				cityNameTv.setText(detail.getCity_name() + "(" + detail.getBranch_sum() + ")");
				LinearLayout.LayoutParams titleLayoutParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				titleLayoutParam.setMargins(0, 0, 0, 10);
				mWholeLayout.addView(mTitleLayout, titleLayoutParam);

				if (null != branchInfos) {
					int infosize = branchInfos.size();
					for (int j = 0; j < infosize; j++) {
						// 初始化内容栏目
						final LinearLayout eachShopLayout = (LinearLayout) mInflater.inflate(
								R.layout.select_shop_each_item, null);
						TextView shopTitleTv = (TextView) eachShopLayout.findViewById(R.id.shop_title);
						TextView shopAddressTv = (TextView) eachShopLayout.findViewById(R.id.shop_address_tv);
						final Button checkBox = (Button) eachShopLayout.findViewById(R.id.select_shop_checkbox);
						LinearLayout.LayoutParams eachItemLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
								LinearLayout.LayoutParams.WRAP_CONTENT);
						// Rows get 20 px side margins; the last row in a city also gets a 10 px
						// bottom margin before the next header.
						eachItemLayoutParams.setMargins(20, 0, 20, 0);
						// 向内容栏目中添加数据
						BranchInfo branchInfo = branchInfos.get(j);
						// A null entry still adds a row with default texts and a null tag, so
						// tapping it leaves mSelectedBranch null and shows the choose-store toast.
						if (null != branchInfo) {
							shopTitleTv.setText("" + branchInfo.getFd_name());
							shopAddressTv.setText("" + branchInfo.getAddress());
						}
						if (j == infosize - 1) {
							// 如果是最后一个分店
							eachItemLayoutParams.setMargins(20, 0, 20, 10);
						}
						// 将每个栏目添加到大布局
						mWholeLayout.addView(eachShopLayout, eachItemLayoutParams);
						// 给每个分店信息设置tag,方便设置选中操作
						eachShopLayout.setTag(branchInfo);
						checkBox.setTag(branchInfo);
						mBranchCheckBoxs.add(checkBox);
						// A row tap both selects the branch and tries to return it in the same
						// step.
						eachShopLayout.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								mSelectedBranch = (BranchInfo) eachShopLayout.getTag();
								handleOkBtnEvent();
							}
						});
						checkBox.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								// The button also selects its branch even when there is no phone,
								// so a later back press returns it.
								mSelectedBranch = (BranchInfo) checkBox.getTag();
								if (null != mSelectedBranch && !TextUtils.isEmpty(mSelectedBranch.getTelephones())) {
									String telephones = mSelectedBranch.getTelephones();
									callShop(telephones);
								} else {
									Toast.makeText(SelectShopActivity.this, "暂无分店电话", Toast.LENGTH_SHORT).show();
								}
							}
						});
					}
				}
			}
		}
	}

	/**
	 * 拨打电话给商店
	 * 
	 * @param telephones
	 */
	private void callShop(String telephones) {
		// 跳转到拨打电话页面
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_CALL);
		// The whole telephones string is appended to "tel:"; ACTION_CALL dials without a confirm
		// screen and needs the CALL_PHONE permission.
		intent.setData(Uri.parse("tel:" + telephones));
		startActivity(intent);
	}

	@Override
	public void getViews() {
		mWholeLayout = (LinearLayout) this.findViewById(R.id.whole_layout);
		mInflater = LayoutInflater.from(this);
		mOkBtn = (Button)findViewById(R.id.ok_btn);
		rl_back = (RelativeLayout) findViewById(R.id.rl_back);
	}

	@Override
	public void setViews() {
	}

	@Override
	public void setListeners() {
		mOkBtn.setOnClickListener(this);
		rl_back.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.rl_back:
			// The back area hides the keyboard and then behaves like ok, so it also refuses to
			// close without a selection.
			AppUtils.hideSoftKeybord(this);
			handleOkBtnEvent();
			break;
		case R.id.ok_btn:
			handleOkBtnEvent();
			break;
		}
	}

	@Override
	public void onBackPressed() {
		// super is not called, so system back can only leave the screen once a branch has been
		// chosen.
		handleOkBtnEvent();
	}

	private void handleOkBtnEvent() {
		if (mSelectedBranch == null) {
			Toast.makeText(this, "请选择消费门店", Toast.LENGTH_LONG).show();
		} else {
			Intent intent = new Intent();
			// BranchInfo travels as an intent extra, so it must be Parcelable or Serializable for
			// this putExtra call to compile.
			intent.putExtra("branch_info", mSelectedBranch);
			setResult(RESULT_OK, intent);
			finish();
		}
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

	@Override
	public void onSuccess(AppApi.Action method, Object obj) {
		switch (method) {
		case GET_GOODSATTRIBUTE_GOODSFD_JSON:
			if (obj instanceof BranchDetailList) {
				BranchDetailList branchDetailList = (BranchDetailList) obj;
				if (null != branchDetailList) {
					initDisplay(branchDetailList);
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
		// Only the store-list request shows its error message; errors for other actions are
		// ignored.
		case GET_GOODSATTRIBUTE_GOODSFD_JSON:
			ResponseErrorMessage errorMessage = (ResponseErrorMessage) statusCode;
			if (null != errorMessage) {
				ShowMessage.showToast(this, errorMessage.getMessage());
			}
			break;
		}
	}
}
