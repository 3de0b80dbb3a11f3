/*
 * Lists orders of type "4" page by page through AppApi.getOrderList, as the tab at index 2 of a
 * PaidOrderPagerActivity. top() requests the first page and footer() requests the next one from
 * the offset the last response returned. Both answer through onSuccess or onError, which use the
 * isPullToRefush and isLoadMore flags to decide whether the adapter's rows are replaced or
 * extended. A ProgressBarView covers the list while loading, when the type has no orders and after
 * a network failure, and its retry callback reloads from the start. In edit mode a tap toggles an
 * order's selection for deletion; otherwise it opens a detail screen whose result code 1 triggers
 * a reload.
 */
package com.welrolio.groupurchasing.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import com.melnodex.core.InitViews;
import com.melnodex.utils.LogUtils;
import com.melnodex.utils.ShowMessage;
import com.melnodex.widget.pulltorefresh.library.PullToRefreshBase;
import com.melnodex.widget.pulltorefresh.library.PullToRefreshBase.OnLastItemVisibleListener;
import com.melnodex.widget.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.melnodex.widget.pulltorefresh.library.PullToRefreshListView;
import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.activity.PaidOrderDetailActivity;
import com.welrolio.groupurchasing.activity.PaidOrderPagerActivity;
import com.welrolio.groupurchasing.activity.movie.MovieOrderDetail;
import com.welrolio.groupurchasing.adapter.PaiedOrderListAdapter;
import com.welrolio.groupurchasing.core.ApiRequestListener;
import com.welrolio.groupurchasing.core.AppApi;
import com.welrolio.groupurchasing.core.AppApi.Action;
import com.welrolio.groupurchasing.entity.OrderItem;
import com.welrolio.groupurchasing.entity.OrdersList;
import com.welrolio.groupurchasing.utils.ConstantValues;
import com.welrolio.groupurchasing.views.ProgressBarView;
import com.welrolio.groupurchasing.views.ProgressBarView.ProgressBarViewClickListener;

import java.util.ArrayList;
import java.util.List;

public class PaidOrderBackPayFragment extends BaseFragment implements
		OnClickListener, ApiRequestListener, OnRefreshListener<ListView>,
		OnLastItemVisibleListener ,ProgressBarViewClickListener,InitViews{
	/**
	 * Written to the log when a list request fails, and returned by getFragmentName.
	 */
	public static final String TAG = "PaidOrderAllFragment";
	
	// 加载更多
	private String offset = "0";
	/**
	 * Page size sent with every list request, kept as a string like the offset field.
	 */
	private static final String PAGE_SIZE = "20";
	/**
	 * Handed to the adapter once in setViews; initData checks its size to choose between
	 * refreshing the adapter and showing the loading view.
	 */
	private List<OrderItem> orderItems = new ArrayList<OrderItem>();
	private PaiedOrderListAdapter orderListAdapter;

	private PullToRefreshListView mListView;
	private ProgressBarView loading;
	private OrdersList mResult;
	/**
	 * Order type code sent with every request; this tab always uses "4".
	 */
	private String orderType="4";
	/**
	 * Set by top() so the next successful response clears the adapter before adding rows; reset by
	 * that response or by a list error.
	 */
	private boolean isPullToRefush=false;
	/**
	 * Set by footer() so the next successful response is appended; reset by that response or by a
	 * list error.
	 */
	private boolean isLoadMore=false;
	/**
	 * Set after onActivityResult reloads the list, so the onResume that follows it skips a second
	 * first-page request.
	 */
	private boolean reloadedOnResult=false;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The cast requires the host to be PaidOrderPagerActivity, otherwise it throws
		// ClassCastException; onSuccess and setCurrentView rely on mActivity.
		mActivity = (PaidOrderPagerActivity)getActivity();
	}
	
	private PaidOrderPagerActivity mActivity;

	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater
				.inflate(R.layout.order_list_layout, container, false);
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// initViews must run first, because setViews, setListeners and initData all use mListView
		// and loading, which it looks up.
		initViews(view);
		setViews();
		setListeners();
		initData();
	
	}

	/**
	 * With no rows yet, shows the loading view, registers this fragment for its retry callback and
	 * hides the list until a response makes it visible.
	 */
	public void initData(){

		if(orderItems.size()>0){
			orderListAdapter.notifyDataSetChanged();
		}
		else{
			loading.startLoading(getString(R.string.is_loading));
			loading.setBarViewClickListener(this);
			mListView.setVisibility(View.INVISIBLE);
			
		}
	}
	@Override
	public void onResume() {
		super.onResume();
		
		// Every resume reloads the first page, unless onActivityResult has just reloaded it.
		if(reloadedOnResult) {
			// The flag is cleared here so each activity result skips only one resume.
			reloadedOnResult = false;
			return;
		}
		offset = "0";
		top();
	}
	private void initViews(View view) {
		mListView = (PullToRefreshListView) view.findViewById(R.id.list);
		loading = (ProgressBarView) view.findViewById(R.id.loading);
	}
	
	
	@Override
	public void getViews() {
		
	}
	@Override
	public void setViews() {
		// The adapter is built only once per fragment instance, so a recreated view reattaches the
		// same adapter.
		if(orderListAdapter == null){
			orderListAdapter = new PaiedOrderListAdapter(getActivity());
			orderListAdapter.setListData(orderItems);
		}
		mListView.setAdapter(orderListAdapter);
	}

	@Override
	public void setListeners() {
		mListView.setOnRefreshListener(this);
		mListView.setOnLastItemVisibleListener(this);
		mListView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				OrderItem orderItem = (OrderItem) parent
						.getItemAtPosition(position);
				if (orderItem != null)
				{
					boolean isEdit=orderListAdapter.getEdit();
					// 编辑模式下点击切换选中状态，否则进入订单详情
					if(isEdit)
					{
						// An order whose is_del is "0" cannot be selected in edit mode; a toast is
						// shown and its selection stays unchanged.
						if("0".equals(orderItem.getIs_del()))
						{
							ShowMessage.showToast(getActivity(), "退款中的订单不可删除");
						}
						else
						{
							// Flips the order's selected flag, calls the host's updateDeleteCount
							// so its count matches the change, then redraws the rows.
							orderItem.setClickable(orderItem.isClickable()?false:true);
							((PaidOrderPagerActivity)getActivity()).updateDeleteCount();
							orderListAdapter.notifyDataSetChanged();
						}
						
					}
					else
					{
						Intent intent = new Intent();
						intent.putExtra("orderItem", orderItem);
						intent.putExtra("status", orderItem.getStatus());
						// Orders with otype "2" open MovieOrderDetail with buyStatus 0, and all
						// others open PaidOrderDetailActivity. Both get an orderType extra chosen
						// by matching trade_type_str against three labels, with "order_all" for
						// any other value.
						if (orderItem != null && "2".equals(orderItem.getOtype())) {
							intent.setClass(getActivity(), MovieOrderDetail.class);
							if("已退款".equals(orderItem.getTrade_type_str())){
								intent.putExtra("orderType", "order_refund");
								
							}else if("未发货".equals(orderItem.getTrade_type_str())){
								intent.putExtra("orderType", "order_logistics");
								
							}else if("待评价".equals(orderItem.getTrade_type_str())){
								intent.putExtra("orderType", "order_evaluate");
								
							}else{
								intent.putExtra("orderType", "order_all");
							}
							intent.putExtra("buyStatus", 0);
						}else {
							intent.setClass(getActivity(), PaidOrderDetailActivity.class);
							if("已退款".equals(orderItem.getTrade_type_str())){
								intent.putExtra("orderType", "order_refund");
								
							}else if("未发货".equals(orderItem.getTrade_type_str())){
								intent.putExtra("orderType", "order_logistics");
								
							}else if("待评价".equals(orderItem.getTrade_type_str())){
								intent.putExtra("orderType", "order_evaluate");
								
							}else{
								intent.putExtra("orderType", "order_all");
							}
						}
						// Request code 1 is matched in onActivityResult, where result code 1
						// reloads the list.
						startActivityForResult(intent, 1);
					}
						
				}
			}

		});

		
	}

	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request codes 0 and 1 both reload from the first page when the result code is 1; any
		// other pair leaves the list as it is.
		if(requestCode == 0 && resultCode == 1) {
			offset = "0";
			top();
			reloadedOnResult = true;
		} else if(requestCode == 1 && resultCode == 1) {
			offset = "0";
			top();
			reloadedOnResult = true;
		}
	}
	
	/**
	 * Always requests offset "0" whatever the offset field holds, and sets isPullToRefush so
	 * onSuccess replaces the rows instead of appending them. The list is made visible and its load
	 * state is reset with onLoadComplete(false, false).
	 */
	public void top() {
		isPullToRefush=true;
		AppApi.getOrderList(getActivity(), this, "0", orderType,
				PAGE_SIZE);
		mListView.setVisibility(View.VISIBLE);
		mListView.onLoadComplete(false, false);
	}

	/**
	 * Requests rows from the offset saved by the last response; for example, after a response with
	 * offset "20" this asks for rows from 20 on. isLoadMore makes onSuccess append them.
	 */
	public void footer() {
		isLoadMore=true;
		AppApi.getOrderList(getActivity(), this, offset, orderType,
				PAGE_SIZE);
		mListView.onLoadComplete(true);
		
	}
	@Override
	public void onLastItemVisible() {
		footer();
	}
	@Override
	public void onSuccess(Action method, Object obj)
	{
		// Hides the loading view if it is still showing, and onRefreshComplete ends the
		// pull-to-refresh state, before the result is handled.
		if(loading.getVisibility()== View.VISIBLE)
			loading.loadSuccess();
		mListView.onRefreshComplete();
		mListView.setVisibility(View.VISIBLE);
		switch (method)
		{
		case ORDER_ORDERLIST_JSON:
			if(obj instanceof OrdersList)
			{
				mResult = (OrdersList) obj;
				if(mResult!=null)
				{
					String total = mResult.getCount();

					offset = mResult.getOffset();
					// offset and count must be decimal strings; Integer.parseInt throws
					// NumberFormatException on null or non-numeric text.
					int offset_t=Integer.parseInt(offset);
					int total_t=Integer.parseInt(total);
					List<OrderItem> res = mResult.getOrders();
					// A first-page response replaces the rows; a next-page response is added after
					// the existing ones.
					if(isPullToRefush)
					{
						orderListAdapter.clearList();
						isPullToRefush=false;
					}
					else if(isLoadMore)
						isLoadMore=false;
					orderListAdapter.addData(res);
					// More pages remain while offset is below count: offset "20" with count "45"
					// keeps load-more enabled, while "45" with "45" marks the list finished.
					if(offset_t<total_t)
						mListView.onLoadComplete(true);
					else 
						mListView.onLoadComplete(false, true);
					// The empty view appears only when the server reports zero orders and the
					// adapter also holds none.
					if(total_t==0&&orderListAdapter!=null&&orderListAdapter.getCount()==0)
					{
						mListView.setVisibility(View.INVISIBLE);
						loading.setVisibility(View.VISIBLE);
						loading.loadEmpty(getActivity().getString(R.string.paidorder_result_back_load_empty),getActivity().getString(R.string.paidorder_result_load_todo));
					}
					else
					{
						// Right-side button setup runs once, on the first non-empty response while
						// tab 2 is current; setIsfirst2(false) stops it from repeating.
						if(mActivity.isIsfirst2() && mActivity.getCurrentIndex() == 2) 
						{
							if(!orderListAdapter.getEdit())
								mActivity.setRightImg(View.VISIBLE);
							else
							{
								mActivity.setRightImg(View.GONE);
								((PaidOrderPagerActivity)getActivity()).reCount(2);
							}
							mActivity.setIsfirst2(false);
						}
					}
				}
			}
			break;
		}
	}
	/**
	 * Lets the host sync its right-side controls with this tab without waiting for a response:
	 * setRightall when there are no rows, otherwise the image is shown outside edit mode, or
	 * hidden with reCount(2) inside it.
	 */
	public void setCurrentView()
	{
		if(orderListAdapter!=null&&orderListAdapter.getCount()==0)
			mActivity.setRightall();
		else
		{
			if(!orderListAdapter.getEdit())
				mActivity.setRightImg(View.VISIBLE);
			else
			{
				mActivity.setRightImg(View.GONE);
				((PaidOrderPagerActivity)getActivity()).reCount(2);
			}
		}
	}
	@Override
	public void onError(Action method, Object statusCode)
	{
		// Same cleanup as onSuccess, so the loading and refresh indicators also stop on failure.
		if(loading.getVisibility()== View.VISIBLE)
			loading.loadSuccess();
		mListView.onRefreshComplete();

		switch (method)
		{
		case ORDER_ORDERLIST_JSON:
					LogUtils.e(TAG);
					// With both flags cleared, a later successful response is appended unless a
					// new top() call sets isPullToRefush again.
					isLoadMore=false;
					isPullToRefush=false;
					break;

		case NETWORK_FAILED:
			// Without a network the list is hidden and the loading view shows a retry prompt,
			// whose loadFailureNoNet callback reloads the first page.
			mListView.setVisibility(View.INVISIBLE);
			loading.setVisibility(View.VISIBLE);
			loading.loadFailureNoNet(getActivity().getString(R.string.network_error_please_check),getActivity().getString(R.string.load_again));
			break;
		}

	}


	@Override
	public void onClick(View v) {
	}
	@Override
	public void loadDataEmpty() {
		// Records 1 under CURJUMP in ConstantValues.curJump, then closes the host activity.
		ConstantValues.curJump.put(ConstantValues.CURJUMP, 1);
		getActivity().finish();
	}
	@Override
	public void loadFailureNoNet() {
		// Retry after a network failure restarts from the first page.
		offset = "0";
		top();
		
	}
	@Override
	public void loadFailure() {
		
	}
	
	@Override
	public String getFragmentName() {
		return TAG;
	}
	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		// Pull-down refresh resets paging and reloads the first page.
		offset = "0";
		top();
	}
	public PaiedOrderListAdapter getOrderListAdapter()
	{
		return orderListAdapter;
	}
	/**
	 * Public reload for callers outside the fragment. It leaves offset unchanged, which is safe to
	 * do because top() always sends "0".
	 */
	public void onRefresh()
	{
		top();
	}
}
