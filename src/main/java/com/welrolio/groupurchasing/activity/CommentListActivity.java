/*
 * Shows a product's or a shop's comments in two tabs, all comments and picture comments, each held
 * by its own fragment. onCreate reads the goods or address id and then calls getViews, which
 * builds the filter popup before it selects the first tab, because tab selection reads the popup's
 * option views. setTabSelection hides both fragments, then shows or lazily adds the chosen one.
 * The filter popup sends a label to refreshList, which remembers one option per tab and forwards a
 * numeric filter code to that tab's fragment. Fragment callbacks put the comment counts into the
 * tab labels and decide whether the picture tab can be opened.
 */
package com.welrolio.groupurchasing.activity;

import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melnodex.core.InitViews;
import com.melnodex.utils.AppUtils;
import com.melnodex.utils.LogUtils;
import com.melnodex.utils.ShowMessage;
import com.melnodex.utils.ShowProgressDialog;
import com.melnodex.widget.PopwindowWidget;
import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.core.ApiRequestListener;
import com.welrolio.groupurchasing.core.AppApi;
import com.welrolio.groupurchasing.core.ResponseErrorMessage;
import com.welrolio.groupurchasing.fragment.CommentAllCommentFragment;
import com.welrolio.groupurchasing.fragment.CommentPicCommentFragment;
import com.welrolio.groupurchasing.utils.RecordUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CommentListActivity extends BaseFragmentActivity implements View.OnClickListener, InitViews, ApiRequestListener,
		CommentAllCommentFragment.OnFragmentInteractionListener, CommentPicCommentFragment.OnFragmentInteractionListener {
	public static final String COMMENT_GOODS = "comment_goods";
	public static final String COMMENT_SHOP =  "comment_shop";

	private ImageView mBackImg;
	/**
	 * At most one of these ids picks the comment source, and the goods id wins when both are
	 * present; mGoodsId starts as "" but is replaced by the intent extra, which may be null.
	 */
	private String mGoodsId = "", mAddressId;



	/** 全部评价*/
	private TextView btn_commemnt;

	/** 晒图评价*/
	private TextView btn_show_pic;

	/** 筛选 */
	private ImageView img_filter;

	private RelativeLayout home_tab;
	private PopwindowWidget mPopwindowWidget;

	private FragmentManager mFragmentManager;
	private CommentAllCommentFragment mCommentAllCommentFragment;
	private CommentPicCommentFragment mCommentPicCommentFragment;

	/**
	 * Decides which fragment refreshList and the filter button act on; setTabSelection writes it
	 * before it touches any fragment.
	 */
	private int mTabIndex; // 0:全部评价  1:晒图
	private ArrayList<TextView> mTabViews; // 保存views

	//  筛选
	RelativeLayout tvRecommendCommentFilter, tvRecentCommentFilter;
	TextView tvRecommendCommentFilter_tv, tvRecentCommentFilter_tv;
	TextView img_srot_seleted1, img_srot_seleted2;
	ArrayList<TextView> optionViews;
	View dismissToggle;

	/** 选项 */
	private String firstTabOption = "最近评价";
	/**
	 * Each tab keeps its own last filter label; both start equal to the label that maps to filter
	 * code 2, so the first refreshList with that label returns at once.
	 */
	private String secondTabOption = "最近评价";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.activity_comment_list);
        if (getIntent() != null) {
            mGoodsId = getIntent().getStringExtra("goods_id");
            mAddressId = getIntent().getStringExtra("address_id");
            // Finishing here returns before getViews, so no views or listeners are set up for an
            // activity that has nothing to load.
            if (TextUtils.isEmpty(mGoodsId) && TextUtils.isEmpty(mAddressId)) {
                ShowMessage.showToast(this, "暂无数据");
                finish();
                return;
            }
        }
		// getViews must run before setListeners, because setListeners uses the view fields that
		// getViews assigns.
		getViews();
		setListeners();
	}

	@Override
	public void getViews() {
		mBackImg = (ImageView) findViewById(R.id.back_img);
		mBackImg.setImageResource(R.drawable.icon_back);
		img_filter = (ImageView) findViewById(R.id.img_filter);
		btn_commemnt = (TextView) findViewById(R.id.btn_commemnt);
		btn_show_pic = (TextView) findViewById(R.id.btn_show_pic);
		home_tab = (RelativeLayout) findViewById(R.id.home_tab);
		img_filter.setOnClickListener(this);

		mFragmentManager = getSupportFragmentManager();

		// Must come before setTabSelection(0): it fills optionViews and mTabViews, which
		// refreshList and refreshFilterTextViewState iterate.
		initPopView();

		// Fragments restored after a recreation are taken up again instead of adding new ones.
		for (Fragment fragment : mFragmentManager.getFragments()) {
			if (fragment instanceof CommentAllCommentFragment) {
				mCommentAllCommentFragment = (CommentAllCommentFragment) fragment;
			} else if (fragment instanceof CommentPicCommentFragment) {
				mCommentPicCommentFragment = (CommentPicCommentFragment) fragment;
			}
		}
		// 初始化tab
		setTabSelection(0);
	}

	private void initPopView() {
		View mPopAddress = View.inflate(this, R.layout.layout_pop_comment_filter, null);

        // The two option rows share one popup; each click handler passes its row's visible text as
        // the option label and then closes the popup.
        mPopwindowWidget = new PopwindowWidget(this, mPopAddress, null);
		tvRecommendCommentFilter = (RelativeLayout) mPopAddress.findViewById(R.id.tv_recommend_comment_filter);
		tvRecentCommentFilter = (RelativeLayout) mPopAddress.findViewById(R.id.tv_recent_comment_filter);

		tvRecommendCommentFilter_tv = (TextView) mPopAddress.findViewById(R.id.tv_recommend_comment_filter_tv);
		tvRecentCommentFilter_tv = (TextView) mPopAddress.findViewById(R.id.tv_recent_comment_filter_tv);

		img_srot_seleted1 = (TextView) mPopAddress.findViewById(R.id.img_srot_seleted1);
		img_srot_seleted2 = (TextView) mPopAddress.findViewById(R.id.img_srot_seleted2);

		dismissToggle = mPopAddress.findViewById(R.id.view_transparent);

		optionViews = new ArrayList<TextView>();
		optionViews.add(tvRecommendCommentFilter_tv);
		optionViews.add(tvRecentCommentFilter_tv);

		mTabViews = new ArrayList<TextView>();
		mTabViews.add(btn_commemnt);
		mTabViews.add(btn_show_pic);

		tvRecommendCommentFilter.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				refreshList(tvRecommendCommentFilter_tv.getText().toString());
				mPopwindowWidget.dismiss();
			}
		});

		tvRecentCommentFilter.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				refreshList(tvRecentCommentFilter_tv.getText().toString());
				mPopwindowWidget.dismiss();
			}
		});

		// Tapping the transparent area outside the options only closes the popup and leaves the
		// current filter unchanged.
		dismissToggle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mPopwindowWidget.dismiss();
			}
		});

	}

	/**
	 * 刷新筛选显示状态
	 *
	 * @param selectedText
	 */
	private void refreshFilterTextViewState(String selectedText) {
		// Matching uses contains, so a row whose text includes the label counts as selected. The
		// arrow views are switched only when the matching row was not already selected, so
		// repeating a label leaves them as they are.
		for (TextView textView : optionViews) {
			if (textView.getText().toString().contains(selectedText)) {
				if (!textView.isSelected()) {
					if(selectedText.equals("推荐评价")){
						img_srot_seleted1.setVisibility(View.VISIBLE);
						img_srot_seleted2.setVisibility(View.GONE);
					}else {
						img_srot_seleted1.setVisibility(View.GONE);
						img_srot_seleted2.setVisibility(View.VISIBLE);
					}

					textView.setSelected(true);
				}
			} else {
				textView.setSelected(false);
			}
		}
	}

	/**
	 *
	 * 刷新顶部标签选中状态
	 *
	 * @param selectedTab
	 */
	private void refreshTabState(String selectedTab) {
		// Any label other than this exact string selects the picture tab, so refreshTabState("晒图")
		// and every unknown value take the else branch.
		if ("全部评价".equals(selectedTab)) {
			if (!btn_commemnt.isSelected()) {
				btn_commemnt.setBackgroundResource(R.drawable.icon_tab_comment_sel_left);
				btn_commemnt.setTextColor(getResources().getColor(R.color.white));
				btn_commemnt.setSelected(true);
			}
			btn_show_pic.setBackgroundResource(R.drawable.icon_tab_comment_nor_right);
			btn_show_pic.setTextColor(getResources().getColor(R.color.app_orange_comment));
			btn_show_pic.setSelected(false);
		} else {
			if (!btn_show_pic.isSelected()) {
				btn_show_pic.setBackgroundResource(R.drawable.icon_tab_comment_sel_right);
				btn_show_pic.setTextColor(getResources().getColor(R.color.white));
				btn_show_pic.setSelected(true);
			}
			btn_commemnt.setBackgroundResource(R.drawable.icon_tab_comment_nor_left);
			btn_commemnt.setTextColor(getResources().getColor(R.color.app_orange_comment));
			btn_commemnt.setSelected(false);
		}
	}

	/**
	 * 刷新数据
	 *
	 * @param option
	 */
	private void refreshList(String option) {
		// A label equal to the tab's stored option returns early, so no filter call, no event
		// record and no highlight refresh happen. For example, the initial call from
		// setTabSelection(0) passes "最近评价" while firstTabOption is also "最近评价", so it returns
		// before it touches the still-null fragment.
		if (mTabIndex == 0) {
			if(firstTabOption.equals(option)){
				return;
			}
			// "推荐评价" maps to filter code 1 and "最近评价" maps to 2. Any other label calls no filter,
			// but it is still stored and recorded.
			if (option.equals("推荐评价")){
				mCommentAllCommentFragment.onFilterSelected(1);//recommend
			}else if (option.equals("最近评价")){
				mCommentAllCommentFragment.onFilterSelected(2);
			}

			firstTabOption = option;

			HashMap<String, String> map = new HashMap<String, String>();
			map.put("选项", firstTabOption);
			RecordUtils.onEvent(this, "comment_detail_filter",
					"comment_detail_filter", map);

		} else if (mTabIndex == 1) {
			if(secondTabOption.equals(option)){
				return;
			}
			if (option.equals("推荐评价")){
				mCommentPicCommentFragment.onFilterSelected(1);//recommend
			}else if (option.equals("最近评价")){
				mCommentPicCommentFragment.onFilterSelected(2);
			}

			secondTabOption = option;

			HashMap<String, String> map = new HashMap<String, String>();
			map.put("选项", secondTabOption);
			RecordUtils.onEvent(this, "comment_detail_filter",
					"comment_detail_filter", map);

		}

		// Runs only after a real change or when mTabIndex is neither 0 nor 1, and keeps the popup
		// highlight in step with the stored option.
		refreshFilterTextViewState(option);
	}

	@Override
	public void setViews() {

	}

	@Override
	public void setListeners() {
		mBackImg.setOnClickListener(this);
		btn_commemnt.setOnClickListener(this);
		btn_show_pic.setOnClickListener(this);
	}

	/**
	 * Starts false and becomes true only when a fragment reports a picture count other than "0";
	 * nothing in this class sets it back to false.
	 */
	boolean hasPicComment = false;
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.back_img:
				finish();
				break;
			case R.id.btn_commemnt:
				setTabSelection(0);
				RecordUtils.onEvent(this, R.string.td_comment_list_all);
				break;
			case R.id.btn_show_pic:
				// Until a fragment has reported pictures, tapping the picture tab only shows a
				// toast, yet the click event is still recorded.
				if (hasPicComment){
					setTabSelection(1);
				}else {
					ShowMessage.showToast(this, "暂无晒图哦");
				}
				RecordUtils.onEvent(this, R.string.td_comment_list_img);
				break;
			case R.id.img_filter: // 筛选
				RecordUtils.onEvent(this, R.string.td_comment_list_filter);
				if (mPopwindowWidget != null) {
					if (!mPopwindowWidget.isShowing()) {
						// Before the popup opens, its highlight is set from the current tab's
						// remembered option, so switching tabs shows that tab's own choice.
						if (mTabIndex == 0)
						{
							LogUtils.i("img_filter  firstTabOption   = " + firstTabOption);
							refreshFilterTextViewState(firstTabOption);
						}else
						{
							refreshFilterTextViewState(secondTabOption);
						}



                            // Below N the popup drops down from the tab bar. From N on it is
                            // placed at an explicit screen position: x is 0, and y is the bar's
                            // top on screen plus its height, which puts the popup just under the
                            // bar.
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N){
                                mPopwindowWidget.showAsDropDown(home_tab);
                            }else {
                                int[] location = new int[2];
                                home_tab.getLocationOnScreen(location);
                                int x = location[0];
                                int y = location[1];
                                mPopwindowWidget.showAtLocation(home_tab, Gravity.NO_GRAVITY, 0, y + home_tab.getHeight());
                            }
					} else {
						mPopwindowWidget.dismiss();
					}
				}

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
		// Result code 1 is returned to the caller only after a COMMENT_JSON request succeeds.
		setResult(1);
		finish();
	}

	/**
	 * 设置TabSelection
	 *
	 * @param index
	 */
	private void setTabSelection(int index) {
		// Set first, so refreshList, which setTabSelection calls for a new fragment, applies to
		// the tab that is being opened.
		mTabIndex = index;

		// 开启一个Fragment事务
		FragmentTransaction transaction = mFragmentManager.beginTransaction();

		// 先隐藏掉所有的Fragment，以防止有多个Fragment显示在界面上的情况
		hideFragments(transaction);
		switch (index) {
			case 0:
				// 改变UI
				refreshTabState("全部评价");
				if (mCommentAllCommentFragment == null) {
					// Runs before the fragment exists, so it is safe only while the stored option
					// still equals the label passed, and the early return then skips the null
					// fragment.
					refreshList(firstTabOption); // 刷新列表

					String type = "";
					String params = "";
					// The goods id takes priority. For example, goods_id "12" with address_id "5"
					// gives type COMMENT_GOODS and params "12". If both are empty, type and params
					// stay "", which onCreate already rules out.
					if (!TextUtils.isEmpty(mGoodsId)){
						type = COMMENT_GOODS;
						params = mGoodsId;
					}else if (!TextUtils.isEmpty(mAddressId)){
						type = COMMENT_SHOP;
						params = mAddressId;
					}
					mCommentAllCommentFragment = CommentAllCommentFragment.newInstance(type, params);
					transaction.add(R.id.container_comment, mCommentAllCommentFragment);
				} else {
					transaction.show(mCommentAllCommentFragment);
				}
				break;
			case 1:
				// 改变UI
				refreshTabState("晒图");
				if (mCommentPicCommentFragment == null) {
					refreshList(secondTabOption); // 刷新列表

					String type = "";
					String params = "";
					if (!TextUtils.isEmpty(mGoodsId)){
						type = COMMENT_GOODS;
						params = mGoodsId;
					}else if (!TextUtils.isEmpty(mAddressId)){
						type = COMMENT_SHOP;
						params = mAddressId;
					}
					mCommentPicCommentFragment = CommentPicCommentFragment.newInstance(type, params);
					transaction.add(R.id.container_comment, mCommentPicCommentFragment);
				} else {
					transaction.show(mCommentPicCommentFragment);
				}
				break;
		}
		// One commit covers both the hide steps and the show or add step, so the tab change is
		// applied as a single transaction.
		transaction.commit();

	}

	/**
	 * 隐藏所有视图
	 *
	 * @param transaction
	 */
	private void hideFragments(FragmentTransaction transaction) {
		if (mCommentAllCommentFragment != null) {
			transaction.hide(mCommentAllCommentFragment);
		}
		if (mCommentPicCommentFragment != null) {
			transaction.hide(mCommentPicCommentFragment);
		}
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
		// A message is shown only for a ResponseErrorMessage. Any other error object is ignored,
		// but the progress dialog has already been closed.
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
		// params must hold exactly two counts, all comments then picture comments; any other size
		// is ignored. For example, ["8","3"] appends 8 and 3 to the tab labels and enables the
		// picture tab, while ["8","0"] leaves hasPicComment unchanged.
		if (params != null && params.size() == 2) {
			btn_commemnt.setText("全部评价" + params.get(0));
			btn_show_pic.setText("晒图" + params.get(1));
			if (!"0".equals(params.get(1))){
				hasPicComment = true;
			}
		}
	}

	@Override
	public void onSecondFragmentInteraction(List<String> params) {
		if (params != null && params.size() == 2) {
			btn_commemnt.setText("全部评价" + params.get(0));
			btn_show_pic.setText("晒图" + params.get(1));
			if (!"0".equals(params.get(1))){
				hasPicComment = true;
			}
		}
	}

}
