/*
 * Shows a paged goods list for one category, with a tab bar that sets the server sort order and a
 * button that switches between a list view and a two-column grid. Both views share one backing
 * list, and each has its own adapter. Every fetch goes through initData, which sends the city,
 * category, sort code, page size and offset to AppApi. The activity itself receives the result in
 * onSuccess or onError and then replaces or appends rows. Tab taps, pull-to-refresh, the retry
 * handlers and the filter screen's result all reset the offset to zero before fetching again, so
 * the next response replaces the list instead of appending to it.
 */
package com.welrolio.groupurchasing.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melnodex.utils.AppUtils;
import com.melnodex.widget.pulltorefresh.library.PullToRefreshBase;
import com.melnodex.widget.pulltorefresh.library.PullToRefreshBase.Mode;
import com.melnodex.widget.pulltorefresh.library.PullToRefreshBase.OnLastItemVisibleListener;
import com.melnodex.widget.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.melnodex.widget.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.melnodex.widget.pulltorefresh.library.PullToRefreshGridView;
import com.melnodex.widget.pulltorefresh.library.PullToRefreshListView;
import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.adapter.ShopingSortGridAdapter;
import com.welrolio.groupurchasing.adapter.ShopingSortListAdapter;
import com.welrolio.groupurchasing.core.ApiRequestListener;
import com.welrolio.groupurchasing.core.AppApi;
import com.welrolio.groupurchasing.core.Session;
import com.welrolio.groupurchasing.utils.RecordUtils;
import com.welrolio.groupurchasing.views.ProgressBarView;
import com.welrolio.groupurchasing.views.ProgressBarView.ProgressBarViewClickListener;
import com.welrolio.groupurchasing.vo.updatedata.NormalGoods;
import com.welrolio.groupurchasing.vo.updatedata.NormalsGoodsList;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The activity is passed as the request listener to AppApi, as the retry listener to the progress
 * bar, and as the click listener for the tabs and title-bar buttons.
 */
public class ShopPingSortGoodsActivity extends BaseActivity implements ApiRequestListener, OnClickListener, ProgressBarViewClickListener,
		OnScrollListener {
	private Context							mContext;
	private Session							mSession;
	private ImageView						right_map, shoping_list_style, icon_back;
	private String							category, titleName, second_cate;
	private boolean							subCategoryID;
	private TextView						shopping_all_tv, sales_volume_tv, new_goods_tv, price_sort_tv, title_tv;
	private PullToRefreshListView			ptr_sv_shopping_sort_goods_list;
	private PullToRefreshGridView			ptr_sv_shopping_sort_goods_grid;

	private ShopingSortGridAdapter			shopingSortGridAdapter;
	private ShopingSortListAdapter			shopingSortListAdapter;

	private ProgressBarView					progressBarView;
	/**
	 * Sort code sent with every request. The click handlers set "4" for 综合, "2" for 销量, "1" for
	 * 上新, and "3" or "6" for the two price directions. initIntent overwrites this starting value
	 * with the intent extra.
	 */
	private String							orderl = "4";			// 标签ID 当前为综合
	/**
	 * Index of the first item requested. It moves in steps of 20, matching the "20" page size
	 * passed to the API. Zero means the first page, which replaces the list instead of appending
	 * to it.
	 */
	private int								offset = 0;
	/**
	 * Sent with every request. It is cleared to "" whenever a sort tab is tapped or a filter
	 * result arrives.
	 */
	private String							goods_id = "";
	/**
	 * True while the list view is shown and the grid is hidden.
	 */
	private boolean							showListType = true; 								// 列表样式
	/**
	 * The same instance is handed to both adapters, so appending to it and calling
	 * notifyDataSetChanged updates whichever view is visible.
	 */
	private ArrayList<NormalGoods>  		goodsList = new ArrayList<NormalGoods>();

	/**
	 * Shown only in grid mode, and only after the server has reported that every item is loaded.
	 */
	private LinearLayout					footer_load_layout;

	/**
	 * True means the next tap on the price tab requests "3" (价格最低); false means it requests "6"
	 * (价格最高). The other tabs set it back to true, so the price tab always starts with the lowest
	 * price first.
	 */
	private boolean	priceSortType = true; 												// 价格排序

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		setContentView(R.layout.shopping_sort_goods_layout);
		mSession = Session.get(mContext);
		initBitmapUtils();
		initIntent();
		initView();
		initData();
	}

	private void initIntent() {
		Intent intent = getIntent();
		subCategoryID = intent.getBooleanExtra("subCategoryID", false);
		category = intent.getStringExtra("category");
		titleName = intent.getStringExtra("titleName");
		orderl = intent.getStringExtra("orderl");
		// goods_id is replaced only when the extra is non-empty, so otherwise it keeps its ""
		// default.
		if (!TextUtils.isEmpty(intent.getStringExtra("goods_id"))) {
			goods_id = intent.getStringExtra("goods_id");
		}

		second_cate=intent.getStringExtra("second_cate");
	}

	private void initView() {	
		footer_load_layout = findViews(R.id.footer_load_layout);
		footer_load_layout.setVisibility(View.GONE);
		findViewById(R.id.shopping_all_rl).setOnClickListener(this);
		shopping_all_tv =  findViews(R.id.shopping_all_tv);
		findViewById(R.id.sales_volume_rl).setOnClickListener(this);
		sales_volume_tv = (TextView) findViewById(R.id.sales_volume_tv);
		findViewById(R.id.new_goods_rl).setOnClickListener(this);
		new_goods_tv = (TextView) findViewById(R.id.new_goods_tv);
		findViewById(R.id.price_sort_rl).setOnClickListener(this);
		price_sort_tv = (TextView) findViewById(R.id.price_sort_tv);
		// Highlights the tab that matches the incoming sort code. Any value other than "4", "2" or
		// "1", including "3" and "6", highlights the price tab.
		if (orderl.equals("4")) {
			setTabTextColor(shopping_all_tv, sales_volume_tv, new_goods_tv, price_sort_tv);
		} else if (orderl.equals("2")) {
			setTabTextColor(sales_volume_tv, shopping_all_tv, new_goods_tv, price_sort_tv);
		} else if (orderl.equals("1")) {
			setTabTextColor(new_goods_tv, sales_volume_tv, shopping_all_tv, price_sort_tv);
		} else {
			setTabTextColor(price_sort_tv, new_goods_tv, sales_volume_tv, shopping_all_tv);
		}

		findViewById(R.id.shoping_list_style_rl).setOnClickListener(this);
		shoping_list_style = (ImageView) findViewById(R.id.shoping_list_style);				
		findViewById(R.id.right_lay).setVisibility(View.VISIBLE);
		right_map=(ImageView) findViewById(R.id.right_map);
		// For the "今日新单" title, the filter button is hidden.
		if(titleName.equals("今日新单"))right_map.setVisibility(View.GONE);
		else right_map.setVisibility(View.VISIBLE);
		right_map.setImageResource(R.drawable.sort_filter_bg);
		right_map.setOnClickListener(this);

		ImageView right_search=(ImageView) findViewById(R.id.right_search);
		right_search.setImageResource(R.drawable.my_icon_nav_search);
		right_search.setOnClickListener(this);

		title_tv = (TextView) findViewById(R.id.title_tv);
		title_tv.setText(titleName);

		icon_back = (ImageView) findViewById(R.id.back_img);
		icon_back.setVisibility(View.VISIBLE);
		icon_back.setImageResource(R.drawable.icon_back);
		icon_back.setOnClickListener(this);

		ptr_sv_shopping_sort_goods_list = (PullToRefreshListView) findViewById(R.id.ptr_sv_shopping_sort_goods_list);
		ptr_sv_shopping_sort_goods_list.setOnRefreshListener(listOnRefreshListener);
		// The list pages through its last-item-visible callback. For example, after the first page
		// loads, offset goes from 0 to 20 and the second page is requested.
		ptr_sv_shopping_sort_goods_list.setOnLastItemVisibleListener(new OnLastItemVisibleListener() {

			@Override
			public void onLastItemVisible() {
				offset = offset + 20;
				initData();
			}
		});
		shopingSortListAdapter = new ShopingSortListAdapter(mContext, pictureUtils, config, goodsList, category);
		ptr_sv_shopping_sort_goods_list.setAdapter(shopingSortListAdapter);

		ptr_sv_shopping_sort_goods_grid = (PullToRefreshGridView) findViewById(R.id.ptr_sv_shopping_sort_goods_grid);
		ptr_sv_shopping_sort_goods_grid.setVisibility(View.GONE);
		// BOTH lets the grid reset on a pull down and load the next page on a pull up.
		ptr_sv_shopping_sort_goods_grid.setMode(Mode.BOTH);
		ptr_sv_shopping_sort_goods_grid.setOnRefreshListener(new OnRefreshListener2<GridView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
				offset = 0;
				footer_load_layout.setVisibility(View.GONE);
				// Clearing listShowAll keeps the footer hidden until a later response again
				// reports that everything is loaded.
				listShowAll = false;
				initData();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
				offset = offset + 20;
				initData();
			}
		});
		GridView gridView = ptr_sv_shopping_sort_goods_grid.getRefreshableView();
		gridView.setHorizontalSpacing(10);
		gridView.setVerticalSpacing(10);
		// Two columns, with 10 px of spacing each way.
		gridView.setNumColumns(2);

		shopingSortGridAdapter = new ShopingSortGridAdapter(mContext, pictureUtils, config, goodsList);
		ptr_sv_shopping_sort_goods_grid.setAdapter(shopingSortGridAdapter);

		progressBarView = (ProgressBarView) findViewById(R.id.progressBarView);
		progressBarView.setBarViewClickListener(this);

		// Opens the detail screen with goods_type "2". The click event is recorded only when the
		// title is neither "今日新单" nor "热门商品". The grid listener below does the same.
		ptr_sv_shopping_sort_goods_list.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				NormalGoods normalGoods = (NormalGoods) parent.getAdapter().getItem(position);
				if (!titleName.equals("今日新单") && !titleName.equals("热门商品")) {
					HashMap<String, String> map = new HashMap<String, String>();
					map.put("name", normalGoods.getProduct());
					RecordUtils.onEvent(mContext, "列表页-商品点击", normalGoods.getProduct(), map);
				}
				Intent intent = new Intent();
				intent.setClass(ShopPingSortGoodsActivity.this, GoodsDetailActivity.class);
				intent.putExtra("goods_id", normalGoods.getGoods_id());
				intent.putExtra("goods_type", "2");
				intent.putExtra("product", normalGoods.getProduct());
				startActivity(intent);
			}
		});

		ptr_sv_shopping_sort_goods_grid.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				NormalGoods normalGoods = (NormalGoods) parent.getAdapter().getItem(position);
				if (!titleName.equals("今日新单") && !titleName.equals("热门商品")) {
					HashMap<String, String> map = new HashMap<String, String>();
					map.put("name", normalGoods.getProduct());
					RecordUtils.onEvent(mContext, "列表页-商品点击", normalGoods.getProduct(), map);
				}
				Intent intent = new Intent();
				intent.setClass(ShopPingSortGoodsActivity.this, GoodsDetailActivity.class);
				intent.putExtra("goods_id", normalGoods.getGoods_id());
				intent.putExtra("goods_type", "2");
				intent.putExtra("product", normalGoods.getProduct());
				startActivity(intent);
			}
		});
	}

	/**
	 * Shows the full-screen loader only for the first page, so later pages load without covering
	 * the rows already shown. When offline, the first page shows the no-network state with a retry
	 * action. A later page instead rolls the offset back by 20 so the next attempt asks for the
	 * same page, for example 40 back to 20.
	 */
	private void initData() {
		if (AppUtils.isNetworkAvailable(this)) {
			if (offset == 0) {
				progressBarView.startLoading(getString(R.string.progressbar_loading));
			}
			AppApi.getShopingGoodsList(mContext, this, mSession.getCity_id(), category, orderl, "20", offset, goods_id);
		} else {
			if (offset == 0) {
				progressBarView.loadFailureNoNet(getString(R.string.progressbar_networkerror), getString(R.string.progressbar_repeatload));
			} else {
				offset = offset - 20;
				Toast.makeText(mContext, "网络异常，请检查网络", Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Pull-down handler for the list view. It restarts from the first page.
	 */
	OnRefreshListener	listOnRefreshListener	= new OnRefreshListener() {

		@Override
		public void onRefresh(PullToRefreshBase refreshView) {
			offset = 0;
			initData();
		}
	};

	/**
	 * Records whether the last successful response covered the server's full count. The list/grid
	 * toggle reads it to decide whether to show the footer.
	 */
	private boolean	listShowAll				= false;

	@Override
	public void onSuccess(AppApi.Action method, Object obj) {
		// Both views end their refresh animation whichever one is visible, because either may have
		// started the request.
		ptr_sv_shopping_sort_goods_grid.onRefreshComplete();
		ptr_sv_shopping_sort_goods_list.onRefreshComplete();
		switch (method) {
			case SOTR_AND_TO_DAY_NEW_GOODS_AND_HOT_GOODS_LIST_JSON:
				if (obj instanceof NormalsGoodsList) {
					progressBarView.loadSuccess();
					NormalsGoodsList GoodsList = (NormalsGoodsList) obj;
					// On the first page, the rows are replaced and both adapters are re-bound. On
					// later pages, the new rows are appended and both adapters are notified.
					if (offset == 0) {
						goodsList.clear();
						goodsList.addAll(GoodsList.getGoods_list());
						shopingSortListAdapter.setData(goodsList);
						shopingSortGridAdapter.setData(goodsList);
						ptr_sv_shopping_sort_goods_list.setAdapter(shopingSortListAdapter);
						ptr_sv_shopping_sort_goods_grid.setAdapter(shopingSortGridAdapter);
					} else {
						goodsList.addAll(GoodsList.getGoods_list());
						shopingSortListAdapter.notifyDataSetChanged();
						shopingSortGridAdapter.notifyDataSetChanged();
					}
					// Compares the rows held so far with the server's total. For example, with a
					// count of "45", pages of 20, 20 and 5 give sizes of 20, 40 and 45. Only the
					// third page meets the count and marks the list complete. Integer.parseInt
					// throws NumberFormatException if the count is not numeric.
					if (goodsList.size() >= Integer.parseInt(GoodsList.getCount())) {
						// 已加载全部
						ptr_sv_shopping_sort_goods_list.onLoadComplete(false, true);
						listShowAll = true;
						if (showListType) {
							footer_load_layout.setVisibility(View.GONE);
						} else {
							footer_load_layout.setVisibility(View.VISIBLE);
						}
					} else {
						ptr_sv_shopping_sort_goods_list.onLoadComplete(true, false);
						listShowAll = false;
						footer_load_layout.setVisibility(View.GONE);
					}
				}
				break;
			default:
		}
	}

	@Override
	public void onError(AppApi.Action method, Object statusCode) {
		// On a failed fetch, the empty state is shown if no rows are held. Otherwise the existing
		// rows stay and a toast reports the failure. A failed later page gives back its 20-item
		// offset step.
		ptr_sv_shopping_sort_goods_grid.onRefreshComplete();
		ptr_sv_shopping_sort_goods_list.onRefreshComplete();
		switch (method) {
			case SOTR_AND_TO_DAY_NEW_GOODS_AND_HOT_GOODS_LIST_JSON:
				Toast.makeText(mContext, statusCode.toString(), Toast.LENGTH_SHORT).show();
				if (goodsList.size() == 0) {
					progressBarView.loadEmpty("没有商品列表", false);
				} else {
					progressBarView.loadSuccess();
					Toast.makeText(mContext, "获取商品列表失败", Toast.LENGTH_SHORT).show();
				}
				if (offset > 0) {
					offset = offset - 20;
				}
				break;
			default:
		}
	}

	@Override
	public void onClick(View v) {
		Drawable drawable;
		// Built on every click so that choosing any non-price tab can reset the price tab to its
		// neutral icon.
		Drawable defaultPriceDrawable = getResources().getDrawable(R.drawable.price_price);
		defaultPriceDrawable.setBounds(0, 0, defaultPriceDrawable.getMinimumWidth(), defaultPriceDrawable.getMinimumHeight());
		switch (v.getId()) {
			case R.id.back_img:
				HashMap<String, String> backMap = new HashMap<String, String>();
				backMap.put("name", titleName);
				RecordUtils.onEvent(mContext, "列表页-返回按钮点击", titleName, backMap);
				finish();
				break;
			case R.id.right_map: // 筛选
				// The click event is skipped for the same two special titles as the item clicks.
				if (!titleName.equals("今日新单") && !titleName.equals("热门商品")) {
					HashMap<String, String> tabMap = new HashMap<String, String>();
					tabMap.put("name", titleName);
					RecordUtils.onEvent(mContext, "列表页-分类列表按钮点击", titleName, tabMap);
				}

				Intent intent = new Intent(ShopPingSortGoodsActivity.this, AllShopPingSortActivity.class);
				// A category is passed to the filter screen only when subCategoryID is set, and
				// second_cate takes precedence when it is non-empty. Request code 1 is the code
				// onActivityResult checks for.
				if (subCategoryID) {
					if(TextUtils.isEmpty(second_cate)){
						intent.putExtra("category", category);
					}else{
						intent.putExtra("category", second_cate);
					}
				}
				startActivityForResult(intent, 1);
				break;
			case R.id.shopping_all_rl: // 综合排序
				HashMap<String, String> shopping_all_map = new HashMap<String, String>();
				shopping_all_map.put("name", "综合");
				RecordUtils.onEvent(mContext, "列表页-排序方式点击", "综合", shopping_all_map);
				priceSortType = true;
				orderl = "4";
				offset = 0;
				setTabTextColor(shopping_all_tv, sales_volume_tv, new_goods_tv, price_sort_tv);
				price_sort_tv.setCompoundDrawables(null, null, defaultPriceDrawable, null);
				goods_id = "";
				initData();
				break;
			case R.id.sales_volume_rl: // 销量
				HashMap<String, String> sales_volume_map = new HashMap<String, String>();
				sales_volume_map.put("name", "销量");
				RecordUtils.onEvent(mContext, "列表页-排序方式点击", "销量", sales_volume_map);
				priceSortType = true;
				orderl = "2";
				offset = 0;
				setTabTextColor(sales_volume_tv, shopping_all_tv, new_goods_tv, price_sort_tv);
				price_sort_tv.setCompoundDrawables(null, null, defaultPriceDrawable, null);
				goods_id = "";
				initData();
				break;
			case R.id.new_goods_rl: // 上新
				HashMap<String, String> new_goods_map = new HashMap<String, String>();
				new_goods_map.put("name", "上新");
				RecordUtils.onEvent(mContext, "列表页-排序方式点击", "上新", new_goods_map);
				priceSortType = true;
				orderl = "1";
				offset = 0;
				setTabTextColor(new_goods_tv, sales_volume_tv, shopping_all_tv, price_sort_tv);
				price_sort_tv.setCompoundDrawables(null, null, defaultPriceDrawable, null);
				goods_id = "";
				initData();
				break;
			case R.id.price_sort_rl: // 价格排序
				// Alternates the price direction on each tap and swaps the arrow icon to match.
				if (priceSortType) {
					HashMap<String, String> price_sort_map1 = new HashMap<String, String>();
					price_sort_map1.put("name", "价格最低");
					RecordUtils.onEvent(mContext, "列表页-排序方式点击", "价格最低", price_sort_map1);
					orderl = "3";
					drawable = getResources().getDrawable(R.drawable.price_price_up);
					drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
					price_sort_tv.setCompoundDrawables(null, null, drawable, null);
					priceSortType = false;
				} else {
					HashMap<String, String> price_sort_map2 = new HashMap<String, String>();
					price_sort_map2.put("name", "价格最高");
					RecordUtils.onEvent(mContext, "列表页-排序方式点击", "价格最高", price_sort_map2);
					orderl = "6";
					drawable = getResources().getDrawable(R.drawable.price_price_donw);
					drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
					price_sort_tv.setCompoundDrawables(null, null, drawable, null);
					priceSortType = true;
				}
				offset = 0;
				setTabTextColor(price_sort_tv, new_goods_tv, sales_volume_tv, shopping_all_tv);
				goods_id = "";
				initData();
				break;

			case R.id.shoping_list_style_rl: // 列表模式
				RecordUtils.onEvent(mContext, R.string.td_shoppinglist_list_style);
				// Switches which view is visible and re-binds that view's adapter to the shared
				// list. The footer follows listShowAll only when switching into grid mode.
				if (showListType) {
					shoping_list_style.setImageResource(R.drawable.shoping_list_style_list);
					ptr_sv_shopping_sort_goods_grid.setVisibility(View.VISIBLE);
					ptr_sv_shopping_sort_goods_list.setVisibility(View.GONE);
					shopingSortGridAdapter.setData(goodsList);
					ptr_sv_shopping_sort_goods_grid.setAdapter(shopingSortGridAdapter);
					showListType = false;
					if (listShowAll) {
						footer_load_layout.setVisibility(View.VISIBLE);
					} else {
						footer_load_layout.setVisibility(View.GONE);
					}
				} else {
					footer_load_layout.setVisibility(View.GONE);
					shoping_list_style.setImageResource(R.drawable.shoping_list_style_gridview);
					ptr_sv_shopping_sort_goods_grid.setVisibility(View.GONE);
					ptr_sv_shopping_sort_goods_list.setVisibility(View.VISIBLE);
					shopingSortListAdapter.setData(goodsList);
					ptr_sv_shopping_sort_goods_list.setAdapter(shopingSortListAdapter);
					showListType = true;
				}
				break;

			case R.id.right_search: // 搜索
				RecordUtils.onEvent(mContext, R.string.td_shoppinglist_search);
				Intent searchIntent=new Intent();
				searchIntent.setClass(mContext, SearchActivity_7_50.class);
				// Opens the search screen with a fixed category extra of "3".
				searchIntent.putExtra("category", "3");
				startActivity(searchIntent);
				break;
			default:
		}
	}

	@Override
	public void loadDataEmpty() {

	}

	@Override
	public void loadFailureNoNet() {
		// The retry actions on the progress bar always restart from the first page.
		offset = 0;
		initData();
	}

	@Override
	public void loadFailure() {
		offset = 0;
		initData();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only result code 1 from request 1 is handled. It replaces the title, category and sort
		// code, then reloads from the first page.
		if (requestCode == 1 && resultCode == 1) {
			titleName = data.getStringExtra("titleName");
			category = data.getStringExtra("category");
			orderl = data.getStringExtra("orderl");
			goods_id = "";
			title_tv.setText(titleName);
			offset = 0;
			initData();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * The first argument gets the highlight color and the other three get the default color, so
	 * callers put the active tab first.
	 */
	private void setTabTextColor(TextView tv1, TextView tv2, TextView tv3, TextView tv4) {
		tv1.setTextColor(Color.parseColor("#FD721C"));
		tv2.setTextColor(Color.parseColor("#313131"));
		tv3.setTextColor(Color.parseColor("#313131"));
		tv4.setTextColor(Color.parseColor("#313131"));
	}

	/**
	 * These are reset to zero on every idle scroll state.
	 */
	private int getLastVisiblePosition = 0, lastVisiblePositionY = 0;

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
			case OnScrollListener.SCROLL_STATE_IDLE:
				if (view.getLastVisiblePosition() == (view.getCount() - 1)) {
					Toast.makeText(view.getContext(), "再次拖至底部，即可翻页", Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(view.getContext(), "没有", Toast.LENGTH_SHORT).show();
				}
				getLastVisiblePosition = 0;
				lastVisiblePositionY = 0;
				break;
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {
	}

}
