/*
 * Shows a paged, pull-to-refresh list of paid orders, loaded with AppApi.getOrderList for a fixed
 * order type, 20 per page. top fetches from offset zero and is run on resume, on pull, on retry
 * and after a detail screen returns result 1. footer fetches from the offset the server sent last,
 * when the last row becomes visible. The flags isPullToRefush and isLoadMore tell onSuccess
 * whether to clear the adapter first. In the adapter's edit mode a tap toggles an order's
 * selection for deletion; otherwise it opens a movie or general order detail screen.
 */
package com.welrolio.groupurchasing.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.melnodex.core.InitViews;
import com.melnodex.utils.LogUtils;
import com.melnodex.utils.ShowMessage;
import com.melnodex.widget.pulltorefresh.library.PullToRefreshBase;
import com.melnodex.widget.pulltorefresh.library.PullToRefreshListView;
import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.activity.PaidOrderDetailActivity;
import com.welrolio.groupurchasing.activity.PaidOrderPagerActivity;
import com.welrolio.groupurchasing.activity.movie.MovieOrderDetail;
import com.welrolio.groupurchasing.adapter.PaiedOrderListAdapter;
import com.welrolio.groupurchasing.core.ApiRequestListener;
import com.welrolio.groupurchasing.core.AppApi;
import com.welrolio.groupurchasing.entity.OrderItem;
import com.welrolio.groupurchasing.entity.OrdersList;
import com.welrolio.groupurchasing.utils.ConstantValues;
import com.welrolio.groupurchasing.views.ProgressBarView;

import java.util.ArrayList;
import java.util.List;

public class PaidOrderAllFragment extends BaseFragment implements
		View.OnClickListener, ApiRequestListener,
		PullToRefreshBase.OnRefreshListener<ListView>,
		PullToRefreshBase.OnLastItemVisibleListener,
		ProgressBarView.ProgressBarViewClickListener , InitViews {

	/**
	 * Set by a cast in onCreate, so the fragment must be hosted by PaidOrderPagerActivity or it
	 * throws ClassCastException.
	 */
	private PaidOrderPagerActivity mActivity;
	private static final String PAGE_SIZE = "20";
	private PullToRefreshListView mListView;
	/** * 付款记录 */
	private OrdersList mResult;
	/** * 付款记录 列表offset */
	private String offset = "0";
	private List<OrderItem> orderItems =  new ArrayList<OrderItem>();
	private PaiedOrderListAdapter orderListAdapter;
	/**
	 * The same order type is sent with every request this fragment makes.
	 */
	private String orderType = "1";

	/**
	 * At most one of these is meant to be set per pending request; onSuccess reads and clears
	 * them.
	 */
	private boolean isPullToRefush = false;
	private boolean isLoadMore = false;
	public static final String TAG= "PaidOrderAllFragment";
	private ProgressBarView loading;
	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mActivity =  (PaidOrderPagerActivity) getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.order_list_layout, container, false);
		
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		
		// Order matters: setViews and setListeners use mListView and loading, which initViews has
		// to bind first.
		initViews(view);
		
		setViews();
		
		setListeners();
		
		initData();
	}

	public void initData() {

		// orderItems lives on the fragment instance, so after the view is rebuilt the rows are
		// still there and are just redrawn; otherwise the list is hidden behind the loading view
		// until the first response.
		if(orderItems.size()>0){
			orderListAdapter.notifyDataSetChanged();
		}else{
			
			loading.startLoading(getString(R.string.is_loading));
			// Routes the progress view's callbacks (loadDataEmpty, loadFailureNoNet, loadFailure)
			// to this fragment.
			loading.setBarViewClickListener(this);
			mListView.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public void onResume() {
		
		super.onResume();	
		// Every resume reloads the first page, so the list is refetched each time the fragment
		// comes back into view.
		offset = "0";
		top();
		
	}

	@Override
	public void getViews() {

	}

	private void initViews(View view) {
		
		mListView = (PullToRefreshListView) view.findViewById(R.id.list);
		loading = (ProgressBarView) view.findViewById(R.id.loading);
	}

	@Override
	public void setViews() {
		// Built once per fragment instance, so later setViews calls after a view rebuild reuse the
		// same adapter and its data.
		if (orderListAdapter == null) {
			orderListAdapter = new PaiedOrderListAdapter(getActivity());
			orderListAdapter.setListData(orderItems);
		}
		mListView.setAdapter(orderListAdapter);
	}

	
	
	@Override
	public void setListeners() {
		mListView.setOnRefreshListener(this);
		mListView.setOnLastItemVisibleListener(this);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				OrderItem orderItem = (OrderItem) parent.getItemAtPosition(position);
				if (orderItem != null) {
					boolean edit = orderListAdapter.getEdit();
					// 处于编辑状态
					if(edit){
						// An is_del of "0" marks an order that may not be deleted; the toast says
						// unused, expired, refunding and unsigned orders cannot be deleted.
						if("0".equals(orderItem.getIs_del())){
							ShowMessage.showToast(getActivity(),
									"未使用、已过期、退款中及未签收的订单不可删除");
						}else{
							// Flips the order's selection, then has the host recount the selected
							// orders before the rows are redrawn.
							orderItem.setClickable(orderItem.isClickable() ? false	: true);
							((PaidOrderPagerActivity)getActivity()).updateDeleteCount();
							orderListAdapter.notifyDataSetChanged();
						}
						
					}else{
						Intent intent = new Intent();
						intent.putExtra("orderItem", orderItem);
						intent.putExtra("status", orderItem.getStatus());
						intent.putExtra("statusType", orderItem.getTrade_type_str());
						// Otype "2" opens the movie order detail with buyStatus 0; any other otype
						// opens the general detail. Both map the trade type text (refunded, not
						// shipped, to be reviewed) to an orderType extra, and anything else to
						// order_all.
						if(orderItem !=  null &&"2".equals(orderItem.getOtype())){
							//电影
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
						}
						else{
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
						// Request code 1 is matched in onActivityResult, where result 1 reloads
						// the first page.
						startActivityForResult(intent, 1);
					}
					
				}
			}
		});
	}

	public void top() {
		
		// Always requests offset "0" whatever the offset field holds; the flag makes onSuccess
		// clear the old rows before adding the new ones.
		isPullToRefush = true;

		AppApi.getOrderList(getActivity(), this, "0", orderType, PAGE_SIZE);
		
		mListView.setVisibility(View.VISIBLE);
		mListView.onLoadComplete(false, false);
	}

	

	public void footer() {
		isLoadMore = true;
		// Uses the offset written by the last successful response, which is the next row to fetch.
		AppApi.getOrderList(getActivity(), this, offset, orderType, PAGE_SIZE);
		mListView.onLoadComplete(true);
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	public void onLastItemVisible() {
		footer();
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		 // Request codes 0 and 1 with result code 1 both reload from the first page.
		 if (requestCode == 0 && resultCode == 1 ) {
				offset = "0";
				top();
		 }else if(requestCode == 1 && resultCode == 1){
			offset = "0";
			top();
		}
	}
	@Override
	public void onSuccess(AppApi.Action action, Object result) {
		
		if(loading.getVisibility() == View.VISIBLE){
			loading.loadSuccess();
		}
		
		mListView.onRefreshComplete();
		mListView.setVisibility(View.VISIBLE);
		
		switch (action) {
		// 获取订单列表
		case ORDER_ORDERLIST_JSON:
			if (result instanceof OrdersList) {
				mResult = (OrdersList) result;
				if (mResult != null) {
					String total = mResult.getCount();
					// The server's offset is the next start: with total 45, the first page returns
					// offset 20, and 20 < 45 keeps loading enabled; the third page returns offset
					// 45, which is not below 45, so loading ends. Both values must be numeric
					// strings for parseInt.
					offset = mResult.getOffset();
					int offset_t = Integer.parseInt(offset);
					int total_t = Integer.parseInt(total);
					List<OrderItem> res = mResult.getOrders();
					// A refresh clears the rows before adding; a load-more, or a response with
					// neither flag set, appends.
					if (isPullToRefush) {//下拉刷新
						orderListAdapter.clearList();
						isPullToRefush = false;
					} else if (isLoadMore) {//加载更多
						isLoadMore = false;
					}
					orderListAdapter.addData(res);
					if (offset_t < total_t) {
						mListView.onLoadComplete(true);
					} else {
						mListView.onLoadComplete(false, true);
					}
					// The empty state is shown only when the server total is zero and the adapter
					// holds no rows.
					if(total_t == 0 && orderListAdapter != null && orderListAdapter.getCount() == 0){
						mListView.setVisibility(View.INVISIBLE);
						
						loading.setVisibility(View.VISIBLE);
						loading.loadEmpty(getActivity().getString(R.string.paidorder_load_empty),getActivity().getString(R.string.paidorder_result_load_todo));
					}else{
						// The host's right-hand control is set only on the first non-empty load:
						// the image is shown outside edit mode, and in edit mode it is hidden and
						// the selection count is reset to zero.
						if(mActivity.isIsfirst()){
							if(orderListAdapter.getEdit() == false){
								mActivity.setRightImg(View.VISIBLE);
							}else{
								mActivity.setRightImg(View.GONE);
								((PaidOrderPagerActivity) getActivity()).reCount(0);
							}
							mActivity.setIsfirst(false);
						}
					}
				}
			}
			break;
		}
	}
	/**
	 * With no rows the host gets setRightall; otherwise the same edit-mode rule as in onSuccess is
	 * applied.
	 */
	public void setCurrentView() {
		if(orderListAdapter != null && orderListAdapter.getCount() == 0){
			mActivity.setRightall();
		}else{
			if(orderListAdapter.getEdit() == false){
				mActivity.setRightImg(View.VISIBLE);
				
			}else{
				mActivity.setRightImg(View.GONE);
				((PaidOrderPagerActivity) getActivity()).reCount(0);
			}
		}
	}
	@Override
	public void onError(AppApi.Action action, Object obj) {
		// Ends the refresh animation on every error; the loading view is shown again only for
		// NETWORK_FAILED.
		if(loading.getVisibility() == View.VISIBLE){
			loading.loadSuccess();
		}
		mListView.onRefreshComplete();
		
		switch (action) {
		// 获取订单列表
		case ORDER_ORDERLIST_JSON:
			LogUtils.e(TAG);
			// Clearing both flags means a later successful response appends rather than clears.
			isLoadMore = false;
			isPullToRefush = false;
			break;
		case NETWORK_FAILED:
			mListView.setVisibility(View.INVISIBLE);
			loading.setVisibility(View.VISIBLE);
			loading.loadFailureNoNet(getActivity().getString(R.string.network_error_please_check), getActivity().getString(R.string.load_again));
			break;
		}
	}

	@Override
	public String getFragmentName() {
		return TAG;
	}
	@Override
	public void loadDataEmpty() {
		// Records 1 under ConstantValues.CURJUMP and closes the host activity.
		ConstantValues.curJump.put(ConstantValues.CURJUMP, 1);
		getActivity().finish();
	}
	@Override
	public void loadFailureNoNet() {
		// A retry from the no-network view restarts from the first page.
		offset = "0";
		top();
	}

	@Override
	public void loadFailure() {
		
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		top();
	}
	public PaiedOrderListAdapter getOrderListAdapter() {
		return orderListAdapter;
	}
	/**
	 * A no-argument refresh for callers that hold no PullToRefreshBase.
	 */
	public void onRefresh() {
		top();
	}
}
