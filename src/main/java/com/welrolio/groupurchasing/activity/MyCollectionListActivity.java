/*
 * Shows the user's saved goods and saved merchants in two pull-to-refresh lists, switched by two
 * tab buttons that share one loading, empty and failure view. Whichever tab button reports
 * isSelected decides which list every request, click and server callback acts on. onResume fetches
 * the first page of the active tab, and collect() fetches later pages from the offset the server
 * last returned. onSuccess then either appends the page or replaces the list, depending on whether
 * the request came from a pull-down, a return to the page, or scrolling to the end. Deletion works
 * on one row through a confirmation dialog, or on many rows in an edit mode that fills a
 * position-to-checked map; the chosen ids are joined with commas, sent to the server and removed
 * locally at once, without waiting for the reply.
 */
package com.welrolio.groupurchasing.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melnodex.core.InitViews;
import com.melnodex.utils.AppUtils;
import com.melnodex.utils.LogUtils;
import com.melnodex.utils.ShowMessage;
import com.melnodex.utils.ShowProgressDialog;
import com.melnodex.widget.pulltorefresh.library.PullToRefreshBase;
import com.melnodex.widget.pulltorefresh.library.PullToRefreshBase.Mode;
import com.melnodex.widget.pulltorefresh.library.PullToRefreshBase.OnLastItemVisibleListener;
import com.melnodex.widget.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.melnodex.widget.pulltorefresh.library.PullToRefreshListView;
import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.adapter.MyCollectedBizListAdapter;
import com.welrolio.groupurchasing.adapter.MyCollectionListAdapter;
import com.welrolio.groupurchasing.core.ApiRequestListener;
import com.welrolio.groupurchasing.core.AppApi;
import com.welrolio.groupurchasing.core.AppApi.Action;
import com.welrolio.groupurchasing.entity.CollecionItem;
import com.welrolio.groupurchasing.entity.CollecionListInfo;
import com.welrolio.groupurchasing.entity.MyCollectedBiz;
import com.welrolio.groupurchasing.entity.MyCollectedBizList;
import com.welrolio.groupurchasing.listener.MutiDeleteCheckedChangeListener;
import com.welrolio.groupurchasing.listener.RecentViewDeleteListener;
import com.welrolio.groupurchasing.utils.ConstantValues;
import com.welrolio.groupurchasing.utils.RecordUtils;
import com.welrolio.groupurchasing.views.WelrolioMultiDialogRound;
import com.welrolio.groupurchasing.views.ProgressBarView;
import com.welrolio.groupurchasing.views.ProgressBarView.ProgressBarViewClickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * 
 * 类说明：我的收藏
 * 
 */
@SuppressLint("UseSparseArrays")
public class MyCollectionListActivity extends BaseActivity implements InitViews, OnClickListener,
		RecentViewDeleteListener, MutiDeleteCheckedChangeListener, ApiRequestListener,
		OnRefreshListener<ListView>, OnLastItemVisibleListener, ProgressBarViewClickListener {
	private boolean loadMore = false;
	private ProgressDialog mProgressDialog;
	/**
	 * Goods picked for a batch delete, gathered first so they can be removed from collecionItems
	 * in one removeAll call.
	 */
	private List<CollecionItem> deleteDetails;
	private Button bt_delete;
	private PullToRefreshListView lv_my_collection;
	/**
	 * Last goods list accepted from the server; onError puts it back into collecionItems when a
	 * later request fails.
	 */
	private List<CollecionItem> cache_collection_list;
	/**
	 * Maps a goods list position to its checked state; the selection count and the batch delete
	 * read it, so keys are positions and go stale once rows are removed.
	 */
	private HashMap<Integer, Boolean> checked_items;
	private List<CollecionItem> collecionItems;
	private MyCollectionListAdapter myCollectionListAdapter;
	private RelativeLayout rl_delete_layout1;
	private TextView mBackTv;
	private TextView mRightTv;
	/**
	 * Set true on every onResume so the next list response replaces the list instead of appending
	 * to it; cleared after a list response is handled.
	 */
	private boolean isBackThisPage = true;
	/**
	 * 下拉刷新
	 */
	private boolean mPullDownRefresh;
	/**
	 * True once the goods offset has reached the total count; decides whether pull-up paging is
	 * turned back on after edit mode.
	 */
	private boolean loadAllSucess = false;
	/**
	 * Server-returned offset for the next goods page, kept as a string; reset to "0" by a
	 * pull-down refresh.
	 */
	private String offset = "0";
	/**
	 * Single goods id or comma-joined ids passed to cancelCollection.
	 */
	private String goods_id = "";
	private Dialog dialog;
	/**
	 * Row chosen in showDeleteDialog, read later by delListener after the user confirms.
	 */
	private int mDelPosition;
	private Button mGroupbuyBtn;
	private Button mMerchantBtn;

	/** 数据加载控件 */
	private ProgressBarView mCollectionPb;

	/** 删除布局 */
	private RelativeLayout mDeleteLayout;

	/** 我的收藏商家列表条目状态集合 */
	private HashMap<Integer, Boolean> mCheckedItems;

	/** 我的收藏商家集合 */
	private List<MyCollectedBiz> mMyBizCollectionList;

	/** 我的收藏商家adapter */
	private MyCollectedBizListAdapter mMyCollectedBizListAdapter;

	/** 我的商家收藏id，逗号分隔 */
	private String mAddressId;
	/** 是否全部加载 */
	private boolean mLoadAll = false;
	/** 商家收藏偏移量 */
	private int bizOffset = 0;
	/**
	 * 我的收藏商家pullToRefreshListView
	 */
	private PullToRefreshListView mMyBizCollectionLv;
    /**
     * Edit mode flag toggled by editCollect and forced by setDeleteStatus.
     */
    public boolean isDelete = false;

	/** 是否为第一次加载 */
	private boolean isFirst = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.act_my_collection);
		// Views are looked up before setListeners runs, because the listeners are attached to
		// those same views.
		getViews();
		setViews();
		setListeners();
	}

	@Override
	protected void onResume() {
		super.onResume();
		RecordUtils.onPageStartAndResume(this, MyCollectionListActivity.this);
		// Marks the next response as a full reload, so a page fetched from offset 0 replaces the
		// current list rather than duplicating it.
		isBackThisPage = true;
		// 请求网络获取我的收藏列表
		if (!AppUtils.isNetworkAvailable(this)) {
			mCollectionPb.loadFailureNoNet("网络连接失败，点击重试", "点击重试");
		} else {
			String uid = mSession.getUid();
			if (mGroupbuyBtn.isSelected()) {
				// Always fetches the first 20 from offset 0, not from the stored offset, so
				// returning to the page rebuilds the list from the start.
				AppApi.getCollectionList(this, this, uid, "0", "20"); // 请求列表
			} else {
				AppApi.getMyBizCollectionList(this, this, mSession.getUid(), 0, 20);
			}
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		RecordUtils.onPageEndAndPause(this, MyCollectionListActivity.this);
	}

	@Override
	public void getViews() {
		mGroupbuyBtn = (Button) findViewById(R.id.btn_groupbuy);
		mMerchantBtn = (Button) findViewById(R.id.btn_merchant);
		// The goods tab starts selected; every branch below that checks isSelected depends on this
		// default.
		mGroupbuyBtn.setSelected(true);
		mBackTv = (TextView) findViewById(R.id.tv_back);
		bt_delete = (Button) findViewById(R.id.bt_delete);
		mRightTv = (TextView) findViewById(R.id.tv_delete);
		mDeleteLayout = (RelativeLayout) findViewById(R.id.rl_delete_layout);
		rl_delete_layout1 = (RelativeLayout) findViewById(R.id.rl_delete_layout1);
		mCollectionPb = (ProgressBarView) findViewById(R.id.pb_loading_collection);

		// 我的商品收藏
		checked_items = new HashMap<Integer, Boolean>();
		collecionItems = new ArrayList<CollecionItem>();
		lv_my_collection = (PullToRefreshListView) findViewById(R.id.lv_my_collection);
		// Hides the divider inside the load-all footer of the goods list.
		lv_my_collection.getFooterLoadAll().findViewById(R.id.bottom_driver).setVisibility(View.GONE);
		// The same checked_items map is handed to the adapter, because the selection count and
		// batch delete read checkbox state only from this map.
		myCollectionListAdapter = new MyCollectionListAdapter(this, collecionItems, checked_items, this, this, true);
		lv_my_collection.setAdapter(myCollectionListAdapter);

		// 我的商家收藏
		mCheckedItems = new HashMap<Integer, Boolean>();
		mMyBizCollectionList = new LinkedList<MyCollectedBiz>();
		mMyBizCollectionLv = (PullToRefreshListView) findViewById(R.id.lv_my_biz_collection);
		mMyBizCollectionLv.getFooterLoadAll().findViewById(R.id.bottom_driver).setVisibility(View.GONE);
		// Merchant list mirrors the goods list, with its own checked map and data list.
		mMyCollectedBizListAdapter = new MyCollectedBizListAdapter(this, mCheckedItems, this, this);
		mMyCollectedBizListAdapter.setData(mMyBizCollectionList);
		mMyBizCollectionLv.setAdapter(mMyCollectedBizListAdapter);
	}

	@Override
	public void setViews() {

	}

	@Override
	public void setListeners() {
		bt_delete.setOnClickListener(this);
		mBackTv.setOnClickListener(this);
		mGroupbuyBtn.setOnClickListener(this);
		mMerchantBtn.setOnClickListener(this);
		// 设置PullToRefresh的下拉刷新事件
		lv_my_collection.setOnRefreshListener(this);
		lv_my_collection.setOnLastItemVisibleListener(this);
		mMyBizCollectionLv.setOnRefreshListener(this);
		mMyBizCollectionLv.setOnLastItemVisibleListener(this);
		mCollectionPb.setBarViewClickListener(this);
		mDeleteLayout.setOnClickListener(this);
	}

	/**
	 * 显示单个删除确认对话框
	 * @param deletePosition
	 */
	private void showDeleteDialog(int deletePosition) {
		// Stores the position now, because the dialog's confirm listener runs later and has no
		// argument to carry it.
		mDelPosition = deletePosition;
		dialog = new WelrolioMultiDialogRound(this, R.style.WelrolioDialog_null, "删除", "确定要删除该收藏吗?", "取消", "确定",
				cancelListener, delListener);
		dialog.show();
	}

	/** 单个删除取消按钮 */
	private OnClickListener cancelListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			dialog.dismiss();
		}
	};

	/** 单个删除监听器 */
	private OnClickListener delListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The server request uses the id captured in onDeleteListener, while the local row is
			// removed by the stored position straight away.
			dialog.dismiss();
			if (mGroupbuyBtn.isSelected()) {
				updateCollection();
				collecionItems.remove(mDelPosition);
				myCollectionListAdapter.setListData(collecionItems);
			} else if (mMerchantBtn.isSelected()) {
				AppApi.delMyCollectedBiz(MyCollectionListActivity.this, MyCollectionListActivity.this,
						mSession.getUid(), mAddressId);
				mMyBizCollectionList.remove(mDelPosition);
				mMyCollectedBizListAdapter.setData(mMyBizCollectionList);
			}
		}
	};

	private void dismissProgressDialog() {
		// Any exception from dismiss is swallowed, so both server callbacks can call this without
		// checking the dialog first.
		try {
			mProgressDialog.dismiss();
		} catch (Exception e) {

		}
	}

	/** 请求网络获取收藏列表 */
	protected void collect() {

		// The loading indicator shows only on the first load and not for a load-more request;
		// after the first success isFirst stays false.
		if (loadMore) {
			loadMore = false;
		} else {
			if (isFirst) {
				mCollectionPb.startLoading(getString(R.string.is_loading));
			}
		}

		if (!AppUtils.isNetworkAvailable(this)) {
			mCollectionPb.loadFailureNoNet("网络连接失败，点击重试", "点击重试");
		} else {
			if (mGroupbuyBtn.isSelected()) {
				String uid = mSession.getUid();

				// Uses the stored offset, so a scroll-to-end request continues after the last
				// page; onRefresh resets it to "0" first.
				AppApi.getCollectionList(this, this, uid, offset, "20"); // 请求列表
			} else if (mMerchantBtn.isSelected()) {
				AppApi.getMyBizCollectionList(this, this, mSession.getUid(), bizOffset, 20);
			}
		}

	}

	/** 取消收藏 */
	protected void updateCollection() {
		String uid = mSession.getUid();
		AppApi.cancelCollection(this, this, goods_id, uid);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_no_network:
			// Retry click: reloads only when a network is available.
			if (checkNetWork()) {
				collect();
			}
			break;
		case R.id.rl_delete_layout:
			if (AppUtils.isNetworkAvailable(this)) {
				// Edit mode can only be toggled while online.
				editCollect();
			}
			break;
		case R.id.tv_back:
			RecordUtils.onEvent(this, R.string.td_collect_back);
			finish();
			break;
		case R.id.btn_groupbuy:
			// 列表为空时重新加载
			if (collecionItems == null || collecionItems.size() == 0) {
				mDeleteLayout.setVisibility(View.GONE);
			    AppApi.getCollectionList(this, this, mSession.getUid(), offset, "20"); // 请求列表
			} else {
				mDeleteLayout.setVisibility(View.VISIBLE);
			}

			mGroupbuyBtn.setBackgroundResource(R.drawable.icon_tab_comment_sel_left);
			mGroupbuyBtn.setTextColor(getResources().getColor(R.color.white));
			mGroupbuyBtn.setSelected(true);

			mMerchantBtn.setBackgroundResource(R.drawable.icon_tab_comment_nor_right);
			mMerchantBtn.setTextColor(getResources().getColor(R.color.app_orange));
			mMerchantBtn.setSelected(false);
			lv_my_collection.setVisibility(View.VISIBLE);

			mMyBizCollectionLv.setVisibility(View.GONE);
			 // 列表为空
            if (collecionItems == null || collecionItems.size() == 0) {
            	mCollectionPb.loadEmpty("您还没有收藏过商品哦", "随便逛逛");
            } else
            	mCollectionPb.loadSuccess();

            // Switching tabs leaves multi-check mode and hides the batch delete bar.
            myCollectionListAdapter.setMutiChecked(false);
            rl_delete_layout1.setVisibility(View.GONE);
            mRightTv.setBackgroundResource(R.drawable.delete_edit_icon_o);
            mRightTv.setText("");

			break;
		case R.id.btn_merchant:
			// 列表为空时重新加载
			if (mMyBizCollectionList == null || mMyBizCollectionList.size() == 0) {
				mDeleteLayout.setVisibility(View.GONE);
				
				// A blocking progress dialog is shown only for the merchant fetch; the merchant
				// branches of onSuccess and onError turn it off.
				ShowProgressDialog.ShowProgressOn(this, "提示", "正在加载...");
				AppApi.getMyBizCollectionList(this, this, mSession.getUid(), bizOffset, 20);
			} else {
				mDeleteLayout.setVisibility(View.VISIBLE);
			}

			mMerchantBtn.setBackgroundResource(R.drawable.icon_tab_comment_sel_right);
			mMerchantBtn.setTextColor(getResources().getColor(R.color.white));
			mMerchantBtn.setSelected(true);

			mGroupbuyBtn.setBackgroundResource(R.drawable.icon_tab_comment_nor_left);
			mGroupbuyBtn.setTextColor(getResources().getColor(R.color.app_orange));
			mGroupbuyBtn.setSelected(false);
			mMyBizCollectionLv.setVisibility(View.VISIBLE);
			lv_my_collection.setVisibility(View.GONE);
	         // 列表不为空
            if (mMyBizCollectionList != null && mMyBizCollectionList.size() != 0) {
            	mCollectionPb.loadSuccess();
            }
            
            mMyCollectedBizListAdapter.setMultiChecked(false);
            rl_delete_layout1.setVisibility(View.GONE);
            mRightTv.setBackgroundResource(R.drawable.delete_edit_icon_o);
            mRightTv.setText("");
			break;
		case R.id.bt_delete:
			RecordUtils.onEvent(mContext, R.string.td_my_collect_del);
			// 商品
			if (mGroupbuyBtn.isSelected()) {
				deleteDetails = new ArrayList<CollecionItem>();
				goods_id = "";
				// Collects checked positions into items and ids; since HashMap order is arbitrary,
				// the id order is too.
				for (Map.Entry<Integer, Boolean> entry : checked_items.entrySet()) {
					boolean isChecked = entry.getValue(); // 是否选中
					if (isChecked) {
						int position = entry.getKey(); // 找到要删除的服务条目
						CollecionItem detail = collecionItems.get(position);
						deleteDetails.add(detail);
						// Builds a string with a trailing comma, e.g. ids 12 and 34 give "12,34,",
						// which is then trimmed to "12,34".
						goods_id += detail.getGoods_id() + ",";
					}
				}
				// If nothing is checked the id string stays empty and the click does nothing.
				if (!TextUtils.isEmpty(goods_id)) {
					goods_id = goods_id.substring(0, goods_id.length() - 1);
					updateCollection();
					// Removal by object after the loop, because removing by index inside it would
					// shift the positions still to be read.
					collecionItems.removeAll(deleteDetails);
					// Checked keys are positions, so they must be cleared after rows are removed.
					checked_items.clear();
					bt_delete.setText("删除");
					bt_delete.setVisibility(View.GONE);

					if (collecionItems.size() == 0) {
						mDeleteLayout.setVisibility(View.GONE);
						lv_my_collection.setVisibility(View.GONE);
					}
					myCollectionListAdapter.setMutiChecked(false);
					myCollectionListAdapter.setListData(collecionItems);
					// Pulling was disabled in edit mode; pull-up paging comes back only if more
					// pages remain, e.g. offset 20 of 45 gives BOTH.
					if (loadAllSucess) {
						lv_my_collection.setMode(Mode.PULL_FROM_START);
					} else {
						lv_my_collection.setMode(Mode.BOTH);
					}
					// 设置没有删除操作
					setDeleteStatus(false);
				}
			}else if (mMerchantBtn.isSelected()) {
				// 商家
				List<MyCollectedBiz> delMerchants = new LinkedList<MyCollectedBiz>();
				mAddressId = "";
				for (Map.Entry<Integer, Boolean> entry : mCheckedItems.entrySet()) {
					if (entry.getValue()) {
						MyCollectedBiz data = mMyBizCollectionList.get(entry.getKey());
						delMerchants.add(data);
						mAddressId += data.getAddress_id() + ",";
					}
				}
				// Merchant deletion also needs a non-empty uid before it sends anything.
				if (!TextUtils.isEmpty(mAddressId) && !TextUtils.isEmpty(mSession.getUid())) {
					mAddressId = mAddressId.substring(0, mAddressId.length() - 1);
					AppApi.delMyCollectedBiz(this, this, mSession.getUid(), mAddressId);
					mMyBizCollectionList.removeAll(delMerchants);
					mCheckedItems.clear();
					bt_delete.setText("删除");
					bt_delete.setVisibility(View.GONE);
					
					if (mMyBizCollectionList.size() == 0) {
						mDeleteLayout.setVisibility(View.GONE);
						mMyBizCollectionLv.setVisibility(View.GONE);
						mCollectionPb.loadEmpty("您还没有收藏过商家哦", "随便逛逛");
					}
					mMyCollectedBizListAdapter.setMultiChecked(false);
					mMyCollectedBizListAdapter.setData(mMyBizCollectionList);
					if (mLoadAll) {
						mMyBizCollectionLv.setMode(Mode.PULL_FROM_START);
					} else {
						mMyBizCollectionLv.setMode(Mode.BOTH);
					}
					// 设置没有删除操作
					setDeleteStatus(false);
				}
			} 
			break;
		}
	}

    /**
     * Toggles edit mode. Entering it disables pulling so the list is not reloaded under the user's
     * checks, and turns on the adapter's checkboxes. Leaving it restores the pull mode from the
     * load-all flag of the active tab and clears that tab's checked map.
     */
    public void editCollect() {
        RecordUtils.onEvent(this, R.string.td_collect_edit);
        // 切换状态
        isDelete = !isDelete;
        if (isDelete) {// 是否可删除
            setDeleteStatus(isDelete);

            rl_delete_layout1.setVisibility(View.VISIBLE);
            bt_delete.setVisibility(View.VISIBLE);

            if (mGroupbuyBtn.isSelected()) {
                lv_my_collection.setMode(Mode.DISABLED);
                rl_delete_layout1.setVisibility(View.VISIBLE);
                myCollectionListAdapter.setMutiChecked(true);
                myCollectionListAdapter.setListData(collecionItems);
            } else if (mMerchantBtn.isSelected()) {
                mMyBizCollectionLv.setMode(Mode.DISABLED);
                rl_delete_layout1.setVisibility(View.VISIBLE);
                mMyCollectedBizListAdapter.setMultiChecked(true);
                mMyCollectedBizListAdapter.setData(mMyBizCollectionList);
            }
        } else {
            setDeleteStatus(isDelete);
            rl_delete_layout1.setVisibility(View.GONE);
            bt_delete.setText("删除");
            if (mGroupbuyBtn.isSelected()) {
                if (loadAllSucess) {
                    lv_my_collection.setMode(Mode.PULL_FROM_START);
                } else {
                    lv_my_collection.setMode(Mode.BOTH);
                }
                checked_items.clear();
                myCollectionListAdapter.setMutiChecked(false);
                myCollectionListAdapter.setListData(collecionItems);
            } else if (mMerchantBtn.isSelected()) {
                if (mLoadAll) {
                    mMyBizCollectionLv.setMode(Mode.PULL_FROM_START);
                } else {
                    mMyBizCollectionLv.setMode(Mode.BOTH);
                }
                mCheckedItems.clear();
                mMyCollectedBizListAdapter.setMultiChecked(false);
                mMyCollectedBizListAdapter.setData(mMyBizCollectionList);
            }
        }
    }
	
	/**
	 * Switches the right title label between the text "取消" on a transparent background in edit
	 * mode and the edit icon outside it, and keeps isDelete in step.
	 */
	public void setDeleteStatus(boolean delete) {
		isDelete = delete;
		if (delete) {
			mRightTv.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.transparent)));
			mRightTv.setText("取消");
		} else {
			mRightTv.setBackgroundResource(R.drawable.delete_edit_icon_o);
			mRightTv.setText("");
		}
	}

	private boolean checkNetWork() {
		return AppUtils.isNetworkAvailable(this);
	}

	/**
	 * 单个删除收藏监听器
	 */
	@Override
	public void onDeleteListener(int deletePosition) {
		// Captures the id of the row before the dialog opens, so delListener can send it once the
		// user confirms.
		if (mGroupbuyBtn.isSelected()) {
			CollecionItem collecionItem = collecionItems.get(deletePosition);
			goods_id = collecionItem.getGoods_id();
		} else if (mMerchantBtn.isSelected()) {
			MyCollectedBiz collectedBiz = mMyBizCollectionList.get(deletePosition);
			mAddressId = collectedBiz.getAddress_id();
		}
		showDeleteDialog(deletePosition);
	}

	/**
	 * 收藏checkBox状态改变监听器
	 */
	@Override
	public void onMutiCheckedChangeListener() {
		// Counts only true values, since a map entry may remain with false after a box is
		// unchecked.
		int count = 0;
		if (mGroupbuyBtn.isSelected()) {
			// 商品多重删除
			for (Map.Entry<Integer, Boolean> entry : checked_items.entrySet()) {
				boolean isChecked = entry.getValue(); // 是否选中
				if (isChecked) {
					count++;
				}
			}
		} else if (mMerchantBtn.isSelected()) {
			// 商家多重删除
			for (java.util.Map.Entry<Integer, Boolean> entry : mCheckedItems.entrySet()) {
				if (entry.getValue())
					count++;
			}
		}
		// 赋值
		bt_delete.setText("删除(" + count + ")");
		if (count > 0) {
			bt_delete.setEnabled(true);
		} else {
			bt_delete.setEnabled(false);
		}
	}

	@Override
	public void onSuccess(Action method, Object obj) {
		// After the first successful response, later collect calls no longer show the loading
		// indicator.
		if (isFirst)
			isFirst = false;
		switch (method) {
		case GET_COLLECTION_LIST_JSON:
			CollecionListInfo collecionListInfo = (CollecionListInfo) obj;
			// The server's offset is stored before the tab check, so it is kept even if the user
			// switched tabs meanwhile.
			offset = collecionListInfo.getOffset();
			if (mGroupbuyBtn.isSelected()) {
				lv_my_collection.setVisibility(View.VISIBLE);
				try {
					// When offset is at least the total count, e.g. "20" against "20", everything
					// is loaded and the footer shows load-all. If either value fails to parse, the
					// empty state is shown and the list is left untouched.
					if (Integer.parseInt(offset) >= Integer.parseInt(collecionListInfo.getCollection_sum())) {
						LogUtils.d("已经加载完毕");
						loadAllSucess = true;
						lv_my_collection.onLoadComplete(false, true);
					} else {
						loadAllSucess = false;
						lv_my_collection.onLoadComplete(true, false);
					}
					mCollectionPb.loadSuccess();
				} catch (Exception e) {
					mCollectionPb.loadEmpty("您还没有收藏过商品哦", "随便逛逛");
					return;
				}

				List<CollecionItem> items = collecionListInfo.getCollection_detail();

				// An empty page while scrolling with rows already shown keeps those rows.
				// Otherwise the list is replaced by the empty or null result, and later code
				// null-checks collecionItems for this case.
				if (items == null || items.size() <= 0) { // 数据为空
					if (!mPullDownRefresh && !isBackThisPage && collecionItems != null && collecionItems.size() > 0) {
						return;
					}
					mCollectionPb.loadEmpty("您还没有收藏过商品哦", "随便逛逛");
					collecionItems = items;
					cache_collection_list = collecionItems;
					myCollectionListAdapter.setListData(collecionItems);
					return;
				}
				// 判断是否是下拉刷新
				if (!mPullDownRefresh && !isBackThisPage) {
					if (collecionItems != null) {
						collecionItems.addAll(items);
						if (collecionItems.size() > 0) {
							mDeleteLayout.setVisibility(View.VISIBLE);
							myCollectionListAdapter.setListData(collecionItems);
						} else {
							mDeleteLayout.setVisibility(View.GONE);
							mCollectionPb.loadEmpty("您还没有收藏过商品哦", "随便逛逛");
						}
					}
				} else {
					collecionItems = items; // 下拉刷新
					myCollectionListAdapter.setListData(collecionItems);
				}

				// Keeps the accepted list for onError to restore.
				cache_collection_list = collecionItems;
				if (collecionItems != null && collecionItems.size() > 0) {
					LogUtils.d("" + collecionItems.size());
					mDeleteLayout.setVisibility(View.VISIBLE);
					lv_my_collection.setVisibility(View.VISIBLE);
				} else {
					mDeleteLayout.setVisibility(View.GONE);
					mCollectionPb.loadEmpty("您还没有收藏过商品哦", "随便逛逛");
					lv_my_collection.setVisibility(View.GONE);
				}
				// 重置刷新状态
				if (mPullDownRefresh) {
					lv_my_collection.onRefreshComplete();
				}
			} else {
				// The response arrived after the user switched to the merchant tab, so the goods
				// list stays hidden.
				lv_my_collection.setVisibility(View.GONE);
			}
			// From now on, responses from scrolling append to the list.
			isBackThisPage = false;
			break;
		case GOODS_CANCEL_COLLECTION_JSON: // 删除商品收藏成功
			ShowMessage.showToast(this, "删除收藏成功！");
			// Rows were already removed locally, so success only updates the empty state and the
			// edit icon.
			if (collecionItems == null || collecionItems.size() <= 0) {
				mDeleteLayout.setVisibility(View.GONE);
				mCollectionPb.loadEmpty("您还没有收藏过商品哦", "随便逛逛");
				lv_my_collection.setVisibility(View.GONE);
			}
			mRightTv.setBackgroundResource(R.drawable.delete_edit_icon_o);
			mRightTv.setText("");
			break;
		case GET_COLLECTED_MERCHANT_LIST_JSON:
			ShowProgressDialog.ShowProgressOff();
			MyCollectedBizList myCollectedBizList = (MyCollectedBizList) obj;
			// Merchant handling mirrors the goods branch, but keeps the offset as an int.
			bizOffset = Integer.parseInt(myCollectedBizList.getOffset());
			if (mMerchantBtn.isSelected()) {
				mMyBizCollectionLv.setVisibility(View.VISIBLE);
				try {
					if (bizOffset >= Integer.parseInt(myCollectedBizList.getCollection_sum())) {
						LogUtils.d("已经加载完毕");
						mLoadAll = true;
						mMyBizCollectionLv.onLoadComplete(false, true);
					} else {
						mLoadAll = false;
						mMyBizCollectionLv.onLoadComplete(true, false);
					}
					mCollectionPb.loadSuccess();
				} catch (Exception e) {
					mCollectionPb.loadEmpty("您还没有收藏过商家哦", "随便逛逛");
					return;
				}

				List<MyCollectedBiz> data = myCollectedBizList.getCollection_detail();
				// Same rule as for goods: an empty page while scrolling keeps existing rows, and
				// anything else replaces the list with the result.
				if (data == null || data.size() <= 0) { // 数据为空
					if (!mPullDownRefresh && !isBackThisPage && mMyBizCollectionList != null && mMyBizCollectionList.size() > 0) {
						return;
					}
					mCollectionPb.loadEmpty("您还没有收藏过商家哦", "随便逛逛");
					mMyBizCollectionList = data;
					mMyCollectedBizListAdapter.setData(mMyBizCollectionList);
					return;
				}
				// 判断是否是下拉刷新
				if (!mPullDownRefresh && !isBackThisPage) {
					if (mMyBizCollectionList != null) {
						mMyBizCollectionList.addAll(data);
						if (mMyBizCollectionList.size() > 0) {
							mDeleteLayout.setVisibility(View.VISIBLE);
							mMyCollectedBizListAdapter.setData(mMyBizCollectionList);
						} else {
							mDeleteLayout.setVisibility(View.GONE);
							mCollectionPb.loadEmpty("您还没有收藏过商家哦", "随便逛逛");
						}
					}
				} else {
					mMyBizCollectionList = data; // 下拉刷新
					mMyCollectedBizListAdapter.setData(mMyBizCollectionList);
				}

				if (mMyBizCollectionList != null && mMyBizCollectionList.size() > 0) {
					mDeleteLayout.setVisibility(View.VISIBLE);
					mMyBizCollectionLv.setVisibility(View.VISIBLE);
				} else {
					mDeleteLayout.setVisibility(View.GONE);
					mCollectionPb.loadEmpty("您还没有收藏过商家哦", "随便逛逛");
					mMyBizCollectionLv.setVisibility(View.GONE);
				}
				// 重置刷新状态
				if (mPullDownRefresh) {
					mMyBizCollectionLv.onRefreshComplete();
				}
			} else {
				mMyBizCollectionLv.setVisibility(View.GONE);
			}
			isBackThisPage = false;
			break;
		}
		// Runs after every handled action, including the early-returning goods and merchant paths
		// only when they reach the end.
		dismissProgressDialog();
	}

	@Override
	public void onError(Action method, Object statusCode) {
		dismissProgressDialog();
		switch (method) {
		case GET_COLLECTION_LIST_JSON:
			// Restores the last accepted goods list and marks it fully loaded, so leaving edit
			// mode turns back on only pull-down.
			collecionItems = cache_collection_list;
			if (collecionItems != null && collecionItems.size() != 0) {
				lv_my_collection.setVisibility(View.VISIBLE);
				myCollectionListAdapter.setListData(collecionItems);
				loadAllSucess = true;
			} else {
				lv_my_collection.setVisibility(View.GONE);
			}
			// The failure view is shown even when cached rows are visible.
			mCollectionPb.loadFailure("加载失败，点击重试", "点击重试");
			if (mPullDownRefresh) {
				lv_my_collection.onRefreshComplete();
			}
			break;
		case GET_COLLECTED_MERCHANT_LIST_JSON:
			ShowProgressDialog.ShowProgressOff();
			// A failed merchant fetch shows the empty state rather than a retry view.
			mCollectionPb.loadEmpty("您还没有收藏过商家哦", "随便逛逛");
			if (mPullDownRefresh) {
				mMyBizCollectionLv.onRefreshComplete();
			}
			break;
		}
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		// Resets the offset of the active tab only, and marks the request as a pull-down so the
		// response replaces the list.
		mPullDownRefresh = true;
		if (mGroupbuyBtn.isSelected()) {
			offset = "0";
		} else if (mMerchantBtn.isSelected()) {
			bizOffset = 0;
		}
		collect();
	}

	@Override
	public void onLastItemVisible() {
		// Clears the pull-down flag so the next response is appended.
		mPullDownRefresh = false;
		collect();
	}

	@Override
	public void loadDataEmpty() {
		// Handler for the empty view's button: puts 1 under CURJUMP in ConstantValues.curJump and
		// closes this screen.
		ConstantValues.curJump.put(ConstantValues.CURJUMP, 1);
		finish();
	}

	@Override
	public void loadFailureNoNet() {
		// Retry from the no-network view reloads the active tab from its current offset.
		collect();
	}

	@Override
	public void loadFailure() {
		collect();
	}

	/**
	 * Callback with the same signature as Activity.onActivityResult, for forwarding activity
	 * results.
	 */
	public interface OnActivityResultListener {
		/**
		 * Activity结果回调
		 */
		public void onActivityResult(int requestCode, int resultCode, Intent data);
	}
}
