/*
 * Shows a product's or a shop's comments in a single all-comments fragment, with no tabs or filter
 * popup. onCreate takes the goods or address id and finishes early when both are missing. getViews
 * reuses a fragment already placed in the container and adds a new one only when the container is
 * empty. Network results close the progress dialog and either return result 1 or show the error
 * message.
 */
package com.welrolio.groupurchasing.activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.melnodex.core.InitViews;
import com.melnodex.utils.AppUtils;
import com.melnodex.utils.ShowMessage;
import com.melnodex.utils.ShowProgressDialog;
import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.core.ApiRequestListener;
import com.welrolio.groupurchasing.core.AppApi;
import com.welrolio.groupurchasing.core.ResponseErrorMessage;
import com.welrolio.groupurchasing.fragment.CommentAllCommentFragment;
import com.welrolio.groupurchasing.utils.RecordUtils;

import java.util.List;

public class CommentListActivity_7_50 extends BaseFragmentActivity implements View.OnClickListener, InitViews, ApiRequestListener,
		CommentAllCommentFragment.OnFragmentInteractionListener {
	public static final String COMMENT_GOODS = "comment_goods";
	public static final String COMMENT_SHOP =  "comment_shop";

	private ImageView mBackImg;
	private String mGoodsId = "", mAddressId;
	private FragmentManager mFragmentManager;
	private CommentAllCommentFragment mCommentAllCommentFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.activity_comment_list_7_50);
		if (getIntent() != null) {
			mGoodsId = getIntent().getStringExtra("goods_id");
			mAddressId = getIntent().getStringExtra("address_id");
            if (TextUtils.isEmpty(mGoodsId) && TextUtils.isEmpty(mAddressId)) {
                ShowMessage.showToast(this, "暂无数据");
                finish();
                return;
            }
        }
		getViews();
		setListeners();
	}

	@Override
	public void getViews() {
		mBackImg = (ImageView) findViewById(R.id.back_img);
		mBackImg.setImageResource(R.drawable.icon_back);
		mFragmentManager = getSupportFragmentManager();
		// 初始化tab
		mCommentAllCommentFragment = (CommentAllCommentFragment) mFragmentManager.findFragmentById(R.id.container_comment);
		if (mCommentAllCommentFragment == null) {
			setTabSelection(0);
		}
	}

	@Override
	public void setViews() {

	}

	@Override
	public void setListeners() {
		mBackImg.setOnClickListener(this);
	}

	boolean hasPicComment = false;
	@Override
	public void onClick(View v) {
		// setListeners registers only the back image, so the btn_commemnt case here runs only if
		// some other code attaches this listener.
		switch (v.getId()) {
			case R.id.back_img:
				finish();
				break;
			case R.id.btn_commemnt:
				setTabSelection(0);
				RecordUtils.onEvent(this, R.string.td_comment_list_all);
				break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		RecordUtils.onPageStartAndResume(this,this);
	}

	@Override
	public void onPause() {
		AppUtils.hideSoftKeybord(this);
		super.onPause();
		RecordUtils.onPageEndAndPause(this,this);
	}

	@Override
	public void onSuccess(AppApi.Action method, Object obj) {
		switch (method) {
			case COMMENT_JSON:
				ShowProgressDialog.ShowProgressOff();
				handleComment(obj);
				break;
		}
	}

	private void handleComment(Object obj) {
		setResult(1);
		finish();
	}

	/**
	 * 设置TabSelection
	 *
 	 */
	private void setTabSelection(int index) {
		// 开启一个Fragment事务
		FragmentTransaction transaction = mFragmentManager.beginTransaction();

		String type = "";
		String params = "";
		if (!TextUtils.isEmpty(mGoodsId)){
			type = COMMENT_GOODS;
			params = mGoodsId;
		}else if (!TextUtils.isEmpty(mAddressId)){
			type = COMMENT_SHOP;
			params = mAddressId;
		}
		mCommentAllCommentFragment = CommentAllCommentFragment.newInstance(type, params);
		transaction.add(R.id.container_comment, mCommentAllCommentFragment);

		transaction.commit();
	}

	@Override
	public void onError(AppApi.Action method, Object statusCode) {
		switch (method) {
			case COMMENT_JSON:
				ShowProgressDialog.ShowProgressOff();
				handleCommentError(statusCode);
				break;
			case NETWORK_FAILED:
				ShowMessage.ShowToast(this, "请检查网络连接");
				break;
		}
	}

	private void handleCommentError(Object statusCode) {
		// Only a ResponseErrorMessage produces a toast; other error objects are dropped silently.
		if (statusCode instanceof ResponseErrorMessage) {
			ResponseErrorMessage msg = (ResponseErrorMessage) statusCode;
			String message = msg.getMessage();
			ShowMessage.showToast(this, message);
		}
	}

	/**
	 * 全部评价回调，用于更新标题
	 * @param params
	 */
	@Override
	public void onFirstFragmentInteraction(List<String> params) {
		// Only the second of the two counts is read here, and any value other than "0" sets
		// hasPicComment, which this class never reads or resets.
		if (params != null && params.size() == 2) {
			if (!"0".equals(params.get(1))){
				hasPicComment = true;
			}
		}
	}

}
