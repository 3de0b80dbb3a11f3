/*
 * Base for paged list screens that load through pull-to-refresh and through load-more at the end
 * of the list. onCreateView wires the list, the progress view and the adapter from getAdapter,
 * shows the loading state and calls requestData. Subclasses send the request, get results through
 * onSuccess or onError, and pass each page to refreshList, which appends or replaces items and
 * decides whether more pages exist. offset, isRefresh and isBottomLoadMore carry state between
 * requests.
 */
package com.welrolio.groupurchasing.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.melnodex.utils.ShowMessage;
import com.melnodex.widget.pulltorefresh.library.PullToRefreshBase;
import com.melnodex.widget.pulltorefresh.library.PullToRefreshListView;
import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.adapter.PageAdapter;
import com.welrolio.groupurchasing.core.ApiRequestListener;
import com.welrolio.groupurchasing.core.AppApi;
import com.welrolio.groupurchasing.core.ResponseErrorMessage;
import com.welrolio.groupurchasing.core.Session;
import com.welrolio.groupurchasing.entity.CommentList;
import com.welrolio.groupurchasing.utils.ConstantValues;
import com.welrolio.groupurchasing.views.ProgressBarView;

import java.util.List;

public abstract class BaseListFragment<T> extends BaseFragment implements ApiRequestListener,
        PullToRefreshBase.OnRefreshListener, PullToRefreshBase.OnLastItemVisibleListener,
        ProgressBarView.ProgressBarViewClickListener {
	protected PullToRefreshListView mListView;
	protected PageAdapter mPageAdapter;
	protected Session mSession;
	protected int mPosition = 0;
	protected int offset = 0;
	protected static final int PULL_TO_REFRESH = 10;
	protected static final int PULL_LOAD_MORE = 20;
	protected int type = 0;
	protected boolean isRefresh = false;
	/**
	 * Static, so a page size parsed by one list fragment becomes the default for every other
	 * instance until it is overwritten.
	 */
	protected static int mPageSize = 20;
	private ProgressBarView mProgressBarView;
	/**
	 * Blocks a second load-more request while one is pending. onLastItemVisible clears it, and
	 * a non-empty page in refreshList or an error sets it again.
	 */
	boolean isBottomLoadMore = true;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initBitmapUtils();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	                         Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.common_list_view, container, false);
		mListView = (PullToRefreshListView) view.findViewById(R.id.ptr_common_list);
		mProgressBarView = (ProgressBarView) view.findViewById(R.id.progressBarView);
		mProgressBarView.setBarViewClickListener(this);
		mListView.setOnRefreshListener(this);
		mListView.setOnLastItemVisibleListener(this);
		mPageAdapter = getAdapter();
		mListView.setAdapter(mPageAdapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				BaseListFragment.this.onItemClick(parent, view, position, id);
			}
		});
		showLoading();
		requestData(type);
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}

	/**
	 * Marks the next non-empty page as a replacement rather than an append and shows the loading
	 * view; it sends no request itself.
	 */
	protected void refresh() {
		isRefresh = true;
		mListView.getRefreshableView().setSelection(1);
		showLoading();
	}

	protected void showLoading() {
		mProgressBarView.startLoading("数据加载中...");
	}

	public void showEmpty() {
		mProgressBarView.loadEmpty("暂无符合条件的数据哦", "随便逛逛");
	}

	public void showErrow() {
		mListView.onRefreshComplete();
		mProgressBarView.loadFailure("数据加载失败", "重新加载");
	}

	public void showNoNet() {
		mListView.onRefreshComplete();
		mProgressBarView.loadFailure("暂无网络", "重新加载");
	}

	@Override
	public void loadDataEmpty() {
		//此处代表跳去推荐
		ConstantValues.curJump.put(ConstantValues.CURJUMP, 1);

	}

	@Override
	public void loadFailureNoNet() {
		requestData(type);
	}

	@Override
	public void loadFailure() {
		requestData(type);
	}

	@Override
	public void onSuccess(AppApi.Action method, Object obj) {
		mListView.onRefreshComplete();
		mProgressBarView.loadSuccess();
	}

	/**
	 * Refresh the list
	 *
	 * @param listData
	 *            Items of the loaded page
	 * @param response
	 *            Paging info (count, offset, page size)
	 */
	protected void refreshList(List<T> listData, CommentList response) {
		refreshList(listData, response, false);
	}

	/**
	 * Refresh the list
	 *
	 * @param listData
	 *            Items of the loaded page
	 * @param response
	 *            Paging info (count, offset, page size)
	 * @param isShowLoadAll True to show the "all loaded" footer
	 */
	protected void refreshList(List<T> listData, CommentList response, boolean isShowLoadAll) {

		// An empty page clears the list and shows the empty view only when the response offset is
		// 0; an empty later page leaves the items and isBottomLoadMore as they are.
		if (listData == null || listData.isEmpty()) {
			if (Integer.valueOf(response.getOffset()) == 0) {
				mPageAdapter.removeAllItems();
				showEmpty();
			}
		} else {
			// On a refresh the old items are dropped and offset is reset before appending, so the
			// page-size arithmetic below treats this page as the first.
			if (isRefresh) {
				mPageAdapter.removeAllItems();
				isRefresh = !isRefresh;
				offset = 0;
			}
			isBottomLoadMore = true;
			mPageAdapter.addMoreItems(listData);
			int totalCount = 0, curOffset = 0;
			// A parse failure skips the remaining assignments, leaving any unparsed local at 0 and
			// mPageSize at its previous value.
			try {
				totalCount = Integer.parseInt(response.getCount());
				curOffset = Integer.valueOf(response.getOffset());
                //offset means the previous step response.offset
				offset = curOffset - offset;
				mPageSize = Integer.parseInt(response.getPageSize());
			} catch (Exception e) {
			}
			// A page with fewer items than the page size means no more pages. A full page whose
			// response offset equals count also ends loading: offset 20, page size 20, response
			// offset 40 and count 40 closes loading, while a count of 60 falls to the else branch
			// and keeps load-more enabled.
			if (offset < mPageSize) {
                mListView.onLoadComplete(false, isShowLoadAll);
			} else if (offset == mPageSize && curOffset == totalCount) {
				mListView.onLoadComplete(false, isShowLoadAll);
			} else {
				mListView.onLoadComplete(true, false);
			}
			// Stores this response's offset so that the subtraction for the next page yields that
			// page's size.
			offset = curOffset;
		}
	}

	@Override
	public void onLastItemVisible() {
		if(isBottomLoadMore) {
			requestData(PULL_LOAD_MORE);
			isBottomLoadMore = !isBottomLoadMore;
		}
	}

	@Override
	public void onRefresh(PullToRefreshBase refreshView) {
		// Resets offset so that refreshList measures the first page of the refresh from 0 and
		// onError treats failures during it as first-page errors.
		offset = 0;
		isRefresh = true;
		requestData(PULL_TO_REFRESH);
	}

	@Override
	public void onError(AppApi.Action method, Object statusCode) {
		mListView.onRefreshComplete();
		mProgressBarView.loadSuccess();
		isBottomLoadMore = true;
		// An error on the first page shows the error view. Errors on later pages show a toast,
		// and the end of the list asks for that page again.
		if (offset == 0) {
			handleError(statusCode, true);
		} else {
			mListView.onLoadComplete(true, false);
			handleError(statusCode, false);
		}
	}

	/**
	 * Picks the toast text from the error: a ResponseErrorMessage supplies its own message, "3001"
	 * and "3003" use the timeout and network strings, and anything else keeps load_failed. With
	 * isShow true, the first three cases also switch the progress view to its failure state.
	 */
	public void handleError(Object statusCode, boolean isShow) {
		String tip = getString(R.string.load_failed);
		if (statusCode instanceof ResponseErrorMessage) {
			ResponseErrorMessage msg = (ResponseErrorMessage) statusCode;
			tip = msg.getMessage();
			if (isShow)
				showErrow();
		} else if ("3001".equals(statusCode)) {
			tip = getString(R.string.network_error_timeout);
			if (isShow)
				showNoNet();
		} else if ("3003".equals(statusCode)) {
			tip = getString(R.string.network_error_please_check);
			if (isShow)
				showNoNet();
		}
		ShowMessage.showToast(getActivity(), tip);
	}

	/**
	 *
	 * @param type PULL_TO_REFRESH, PULL_LOAD_MORE or the initial type
	 */
	abstract protected void requestData(int type);

	abstract PageAdapter getAdapter();

	// Subclasses handle clicks on list items
	abstract protected void onItemClick(AdapterView<?> parent, View view, int position, long id);

}
