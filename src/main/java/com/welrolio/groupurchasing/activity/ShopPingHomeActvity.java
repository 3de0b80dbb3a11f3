/*
 * Shows a shopping home screen that loads six sections from the server and sends taps on them to
 * other screens. onCreate prepares image loading, binds the views, then fires the asynchronous
 * requests in initData. Each result arrives in onSuccess, which switches on the request action to
 * fill one section: the flash sale, the category grid, the hot goods, the new goods, the themes or
 * the banner. Goods ids that onSuccess stores in fields are read later by onClick and the launch
 * helpers, which pass them on as intent extras. A pull-to-refresh repeats only the flash-sale, hot
 * and new-goods requests. A CountDownSet timer, started once per sale window, ticks the sale
 * countdown until onDestroy cancels it.
 */
package com.welrolio.groupurchasing.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.melnodex.bitmap.BitmapDisplayConfig;
import com.melnodex.bitmap.callback.BitmapLoadCallBack;
import com.melnodex.bitmap.callback.BitmapLoadFrom;
import com.melnodex.widget.banner.AdsLooper;
import com.melnodex.widget.pulltorefresh.library.PullToRefreshBase;
import com.melnodex.widget.pulltorefresh.library.PullToRefreshScrollView;
import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.adapter.HomeThemeAdapter1;
import com.welrolio.groupurchasing.adapter.ShoppingHomeTabAdapter;
import com.welrolio.groupurchasing.core.ApiRequestListener;
import com.welrolio.groupurchasing.core.AppApi;
import com.welrolio.groupurchasing.core.Session;
import com.welrolio.groupurchasing.entity.Banner;
import com.welrolio.groupurchasing.entity.BannerResult;
import com.welrolio.groupurchasing.utils.CountDownResult;
import com.welrolio.groupurchasing.utils.RecordUtils;
import com.welrolio.groupurchasing.views.HorizontalListView;
import com.welrolio.groupurchasing.views.MyGridView;
import com.welrolio.groupurchasing.vo.Categories;
import com.welrolio.groupurchasing.vo.FlashSaleGoodsResult;
import com.welrolio.groupurchasing.vo.ShopingSortList;
import com.welrolio.groupurchasing.vo.ThemeList;
import com.welrolio.groupurchasing.vo.ThemeListInfo;
import com.welrolio.groupurchasing.vo.updatedata.NormalGoods;
import com.welrolio.groupurchasing.vo.updatedata.NormalsGoodsList;

import java.util.ArrayList;
import java.util.HashMap;

public class ShopPingHomeActvity extends BaseActivity implements ApiRequestListener, View.OnClickListener {

	private PullToRefreshScrollView psv_shopping_home;
	private ImageView icon_back;
	private TextView count_down_tv, day_tv, pic_tv3, pic_tv2, pic_tv1;
	private ImageView flash_sale_goods_home_icon1, right_search, flash_sale_goods_home_icon2, flash_sale_goods_home_icon3;
	private MyGridView sort_tab_gv;
	private Context mContext;
	/**
	 * Shared with shoppingHomeTabAdapter, which is built over this same list. The category
	 * response appends to it rather than replacing it, so each such response adds its entries
	 * again.
	 */
	private ArrayList<Categories> categories = new ArrayList<Categories>();
	private ShoppingHomeTabAdapter shoppingHomeTabAdapter;
	private Session mSession;
	/**
	 * Passed as the type argument of every flash-sale request, both the first one and each
	 * refresh.
	 */
	private String showType = "1";
	/**
	 * True while no countdown is running. The flash-sale handler starts a timer only while this is
	 * true and then sets it false; CountDownSet.onFinish sets it back so a later response can
	 * start a new timer.
	 */
	private boolean CountDownFlag = true;
	/**
	 * Filled from goods 0, 1 and 2 of the flash-sale response and read when the matching
	 * flash_sale_fl frame is tapped. They stay null until that response arrives, which is also
	 * when the frames get their click listener.
	 */
	private String flashSaleGoodsId1;
	private String flashSaleGoodsId2;
	private String flashSaleGoodsId3;
	private FrameLayout flash_sale_fl1, flash_sale_fl2, flash_sale_fl3;
	private LinearLayout all_hot_goods_ll, hot_goods_ll1, hot_goods_ll2, hot_goods_ll3, to_day_new_goods_ll1, to_day_new_goods_ll2, to_day_new_goods_ll3;
	/**
	 * Length of the sale window in milliseconds: the server's end time minus its now time,
	 * multiplied by 1000.
	 */
	private long countDownTime;
	/**
	 * Kept in a field so that onDestroy can cancel the running timer.
	 */
	private CountDownSet countDownSet;
	private ImageView hot_goods_icon1, hot_goods_icon2, hot_goods_icon3, to_day_new_goods_icon1, to_day_new_goods_icon2, to_day_new_goods_icon3;
	private TextView hot_goods_name1, hot_goods_name2, hot_goods_name3, hot_goods_new_price1, hot_goods_new_price2, hot_goods_new_price3;
	private TextView to_day_new_goods_name1, to_day_new_goods_name2, to_day_new_goods_name3;
	private TextView to_day_goods_new_price1, to_day_goods_new_price2, to_day_goods_new_price3;
	private TextView hot_goods_price1, hot_goods_price2, hot_goods_price3;
	private TextView to_day_goods_price1, to_day_goods_price2, to_day_goods_price3;
	private ArrayList<NormalGoods> goodsLists = new ArrayList<NormalGoods>();
	/**
	 * The hot ids come from the hot-goods response and go to the goods detail screen; goods_id1 to
	 * goods_id3 come from the new-goods response and go to the sorted list screen.
	 */
	private String hot_goods_id1, hot_goods_id2, hot_goods_id3, goods_id1, goods_id2, goods_id3;
	private LinearLayout theme_list;
	private BannerResult bannerResult;
	private AdsLooper advertisement_adsLooper;
	/**
	 * Both are set by handleBannerClick. title is set only for type 8 banners that have a
	 * non-empty title.
	 */
	private String advert_id, title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shopping_home_layout);
		mContext = this;
		// mContext is this activity, so mContext.startActivity and startActivity launch screens in
		// the same way.
		mSession = Session.get(mContext);
		// Must run before initView, which hands pictureUtils and config to the category adapter.
		initBitmapUtils();
		initView();
		// Runs after initView because the responses to these requests write into the views that
		// initView binds.
		initData();
		// Needs right_search, icon_back and sort_tab_gv, which initView looks up.
		setOnclick();
	}

	/**
	 * Wires the search and back buttons to onClick and makes each category cell open the sorted
	 * goods list for its subcategory. The goods sections get their listeners in onSuccess, and the
	 * theme link gets its listener in initView.
	 */
	private void setOnclick() {

		right_search.setOnClickListener(this);
		icon_back.setOnClickListener(this);

		sort_tab_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				// The item comes from the grid's adapter, which holds the categories list. The
				// local name shadows that field.
				Categories categories = (Categories) parent.getAdapter().getItem(position);
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("name", categories.getSubcategory_name());
				RecordUtils.onEvent(mContext, "购物二级分类点击", categories.getSubcategory_name(), map);

				// The subcategory id goes in as the category extra, with "4" as the order and an
				// empty goods id.
				startGoodsList(categories.getSubcategory_id(), categories.getSubcategory_name(), "4", "");

			}
		});
	}

	/**
	 * Sends all six requests at once. They complete independently and in any order, and each
	 * result lands in onSuccess under its own action.
	 */
	private void initData() {
		AppApi.getFlashSaleGoodsList(mContext, this, showType, 1, "");// 获取抢购信息
		AppApi.getShopingTabList(mContext, this, mSession.getCity_id());// 购物分类二级列表
		// Passes "3" and "2"; the all_hot_goods_ll case in onClick opens the list with the same
		// "3" and "2" as category and order.
		AppApi.getShopingGoodsList(mContext, this, mSession.getCity_id(), "3", "2", "3", 0, "");// 热卖
		// Likewise passes "999" and "1", which the to_day_new_goods cases in onClick reuse as
		// category and order.
		AppApi.getShopingNewGoodsList(mContext, this, mSession.getCity_id(), "999", "1", "3", 0, "");// new
		AppApi.getShopingThemeList(mContext, this, mSession.getCity_id(), "5", "0");

		HashMap<String, Object> advertisementParams = new HashMap<String, Object>();
		advertisementParams.put("city_id", mSession.getCity_id());
		// The banner request carries the session's city id and position "3".
		advertisementParams.put("position", "3");
		AppApi.getHomeBanner(mContext, this, advertisementParams);
	}

	/**
	 * Binds every view that the response and click handlers read or write, sets up the title bar
	 * and the pull-to-refresh, and attaches the category adapter.
	 */
	private void initView() {
		View right_lay = findViewById(R.id.right_lay);
		// The right area is shown but its map icon is hidden, so only the search icon remains
		// there.
		right_lay.setVisibility(View.VISIBLE);
		ImageView right_map = (ImageView) findViewById(R.id.right_map);
		right_map.setVisibility(View.GONE);

		advertisement_adsLooper = (AdsLooper) findViewById(R.id.advertisement_adsLooper);
		right_search = (ImageView) findViewById(R.id.right_search);
		right_search.setImageResource(R.drawable.my_icon_nav_search);
		TextView titileText = (TextView) findViewById(R.id.title_tv);
		titileText.setText("购物");
		icon_back = (ImageView) findViewById(R.id.back_img);
		icon_back.setVisibility(View.VISIBLE);
		icon_back.setImageResource(R.drawable.icon_back);

		psv_shopping_home = (PullToRefreshScrollView) findViewById(R.id.psv_shopping_home);

		// Set a listener to be invoked when the list should be refreshed.
		psv_shopping_home.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {

				// Only three of the six requests repeat here. The category, theme and banner
				// handlers append to their list or container, so requesting them again would add
				// copies.
				AppApi.getFlashSaleGoodsList(mContext, ShopPingHomeActvity.this, showType, 1, "");
				AppApi.getShopingGoodsList(mContext, ShopPingHomeActvity.this, mSession.getCity_id(), "3", "2", "3", 0, "");// 热卖
				AppApi.getShopingNewGoodsList(mContext, ShopPingHomeActvity.this, mSession.getCity_id(), "999", "1", "3", 0, "");// new

			}
		});

		count_down_tv = (TextView) findViewById(R.id.count_down_tv);
		day_tv = (TextView) findViewById(R.id.day_tv);
		flash_sale_goods_home_icon1 = (ImageView) findViewById(R.id.flash_sale_goods_home_icon1);
		flash_sale_goods_home_icon2 = (ImageView) findViewById(R.id.flash_sale_goods_home_icon2);
		flash_sale_goods_home_icon3 = (ImageView) findViewById(R.id.flash_sale_goods_home_icon3);

		pic_tv1 = (TextView) findViewById(R.id.pic_tv1);
		pic_tv2 = (TextView) findViewById(R.id.pic_tv2);
		pic_tv3 = (TextView) findViewById(R.id.pic_tv3);

		flash_sale_fl1 = (FrameLayout) findViewById(R.id.flash_sale_fl1);
		flash_sale_fl2 = (FrameLayout) findViewById(R.id.flash_sale_fl2);
		flash_sale_fl3 = (FrameLayout) findViewById(R.id.flash_sale_fl3);

		sort_tab_gv = (MyGridView) findViewById(R.id.sort_tab_gv);

		// The adapter starts over the empty categories field and is filled later by the category
		// response.
		shoppingHomeTabAdapter = new ShoppingHomeTabAdapter(mContext, categories, pictureUtils, config);
		sort_tab_gv.setAdapter(shoppingHomeTabAdapter);

		all_hot_goods_ll = (LinearLayout) findViewById(R.id.all_hot_goods_ll);// 热卖选项

		hot_goods_icon1 = (ImageView) findViewById(R.id.hot_goods_icon1);
		hot_goods_icon2 = (ImageView) findViewById(R.id.hot_goods_icon2);
		hot_goods_icon3 = (ImageView) findViewById(R.id.hot_goods_icon3);

		hot_goods_name1 = (TextView) findViewById(R.id.hot_goods_name1);
		hot_goods_name2 = (TextView) findViewById(R.id.hot_goods_name2);
		hot_goods_name3 = (TextView) findViewById(R.id.hot_goods_name3);

		hot_goods_new_price1 = (TextView) findViewById(R.id.hot_goods_new_price1);
		hot_goods_new_price2 = (TextView) findViewById(R.id.hot_goods_new_price2);
		hot_goods_new_price3 = (TextView) findViewById(R.id.hot_goods_new_price3);

		hot_goods_price1 = (TextView) findViewById(R.id.hot_goods_price1);
		hot_goods_price2 = (TextView) findViewById(R.id.hot_goods_price2);
		hot_goods_price3 = (TextView) findViewById(R.id.hot_goods_price3);

		hot_goods_ll1 = (LinearLayout) findViewById(R.id.hot_goods_ll1);
		hot_goods_ll2 = (LinearLayout) findViewById(R.id.hot_goods_ll2);
		hot_goods_ll3 = (LinearLayout) findViewById(R.id.hot_goods_ll3);

		// NEW

		to_day_new_goods_ll1 = (LinearLayout) findViewById(R.id.to_day_new_goods_ll1);
		to_day_new_goods_ll2 = (LinearLayout) findViewById(R.id.to_day_new_goods_ll2);
		to_day_new_goods_ll3 = (LinearLayout) findViewById(R.id.to_day_new_goods_ll3);

		to_day_new_goods_icon1 = (ImageView) findViewById(R.id.to_day_new_goods_icon1);
		to_day_new_goods_icon2 = (ImageView) findViewById(R.id.to_day_new_goods_icon2);
		to_day_new_goods_icon3 = (ImageView) findViewById(R.id.to_day_new_goods_icon3);

		to_day_new_goods_name1 = (TextView) findViewById(R.id.to_day_new_goods_name1);
		to_day_new_goods_name2 = (TextView) findViewById(R.id.to_day_new_goods_name2);
		to_day_new_goods_name3 = (TextView) findViewById(R.id.to_day_new_goods_name3);

		to_day_goods_new_price1 = (TextView) findViewById(R.id.to_day_goods_new_price1);
		to_day_goods_new_price2 = (TextView) findViewById(R.id.to_day_goods_new_price2);
		to_day_goods_new_price3 = (TextView) findViewById(R.id.to_day_goods_new_price3);

		to_day_goods_price1 = (TextView) findViewById(R.id.to_day_goods_price1);
		to_day_goods_price2 = (TextView) findViewById(R.id.to_day_goods_price2);
		to_day_goods_price3 = (TextView) findViewById(R.id.to_day_goods_price3);

		// themeListAddView appends one inflated theme block per theme to this container.
		theme_list = (LinearLayout) findViews(R.id.theme_list);

		TextView theme_all_tv = (TextView) findViewById(R.id.theme_all_tv);

		// This link gets its listener right away, unlike the goods sections, because it needs no
		// loaded data.
		theme_all_tv.setOnClickListener(this);

	}

	/**
	 * Handles every successful response. The action picks the section, and obj is checked with
	 * instanceof before the cast, so a result of any other type leaves that section untouched.
	 */
	@Override
	public void onSuccess(AppApi.Action method, Object obj) {

		// Runs first for every action, so any response, including one from initData, closes the
		// pull-to-refresh indicator.
		psv_shopping_home.onRefreshComplete();
		switch (method) {
		case FLASH_SALE_GOODS_LIST_JSON:// 抢购
			if (obj instanceof FlashSaleGoodsResult) {
				// Listeners are attached only once data is present, so taps before the first
				// response do nothing and never pass a null id.
				flash_sale_fl1.setOnClickListener(this);
				flash_sale_fl2.setOnClickListener(this);
				flash_sale_fl3.setOnClickListener(this);

				FlashSaleGoodsResult flashSaleGoodsResult = (FlashSaleGoodsResult) obj;
				// Assumes the response holds at least three goods, each with at least one picture;
				// the picture at index 0 is the one shown.
				String imgUrl1 = flashSaleGoodsResult.getGoods_list().get(0).getGoods_pic().get(0).getImage();
				String imgUrl2 = flashSaleGoodsResult.getGoods_list().get(1).getGoods_pic().get(0).getImage();
				String imgUrl3 = flashSaleGoodsResult.getGoods_list().get(2).getGoods_pic().get(0).getImage();

				flashSaleGoodsId1 = flashSaleGoodsResult.getGoods_list().get(0).getGoods_id();
				flashSaleGoodsId2 = flashSaleGoodsResult.getGoods_list().get(1).getGoods_id();
				flashSaleGoodsId3 = flashSaleGoodsResult.getGoods_list().get(2).getGoods_id();

				// This guard keeps a refresh from starting a second timer while one is still
				// running.
				if (CountDownFlag) {
					// Both times are parsed as whole numbers, and a non-numeric value throws
					// NumberFormatException. For example, end 1000 and now 940 give 60, which
					// becomes 60000 ms for CountDownTimer.
					countDownTime = Long.parseLong(flashSaleGoodsResult.getEnd_time()) - Long.parseLong(flashSaleGoodsResult.getNow_time());
					// A window of zero or less starts no timer and leaves the flag true, so the
					// next response tries again.
					if (countDownTime > 0) {
						countDownTime = countDownTime * 1000;
						// Ticks every 1000 ms, which updates the countdown text once a second.
						countDownSet = new CountDownSet(countDownTime, 1000);
						countDownSet.start();
						CountDownFlag = false;
					}

				}

				// A loaded bitmap first clears the placeholder background to transparent. A failed
				// load changes nothing, so the view keeps what it already showed.
				pictureUtils.display(flash_sale_goods_home_icon1, imgUrl1, config, new BitmapLoadCallBack<ImageView>() {
					@Override
					public void onLoadCompleted(ImageView container, String uri, Bitmap bitmap, BitmapDisplayConfig config, BitmapLoadFrom from) {
						container.setBackgroundResource(R.color.transparent);
						container.setImageBitmap(bitmap);
					}

					@Override
					public void onLoadFailed(ImageView container, String uri, Drawable drawable) {

					}
				});
				pictureUtils.display(flash_sale_goods_home_icon2, imgUrl2, config, new BitmapLoadCallBack<ImageView>() {

					@Override
					public void onLoadCompleted(ImageView container, String uri, Bitmap bitmap, BitmapDisplayConfig config, BitmapLoadFrom from) {
						container.setBackgroundResource(R.color.transparent);
						container.setImageBitmap(bitmap);
					}

					@Override
					public void onLoadFailed(ImageView container, String uri, Drawable drawable) {

					}
				});
				pictureUtils.display(flash_sale_goods_home_icon3, imgUrl3, config, new BitmapLoadCallBack<ImageView>() {

					@Override
					public void onLoadCompleted(ImageView container, String uri, Bitmap bitmap, BitmapDisplayConfig config, BitmapLoadFrom from) {
						container.setBackgroundResource(R.color.transparent);
						container.setImageBitmap(bitmap);
					}

					@Override
					public void onLoadFailed(ImageView container, String uri, Drawable drawable) {

					}
				});

				// The yuan sign here has no space after it, unlike in the hot and new sections.
				pic_tv1.setText("¥" + flashSaleGoodsResult.getGoods_list().get(0).getPrice());
				pic_tv2.setText("¥" + flashSaleGoodsResult.getGoods_list().get(1).getPrice());
				pic_tv3.setText("¥" + flashSaleGoodsResult.getGoods_list().get(2).getPrice());
			}
			break;

		case SHOPING_SORT_TAB_JSON:// 分类
			if (obj instanceof ShopingSortList) {
				ShopingSortList shopingSortList = (ShopingSortList) obj;
				// Appends rather than replaces. Only initData requests this list and a refresh
				// does not, so the grid holds one copy.
				categories.addAll(shopingSortList.getCategories());
				shoppingHomeTabAdapter.setData(categories);
			}
			break;

		case SOTR_AND_TO_DAY_NEW_GOODS_AND_HOT_GOODS_LIST_JSON:// 热卖三件商品列表
			if (obj instanceof NormalsGoodsList) {
				// The "all hot goods" row needs no loaded id, but it still gets its listener
				// together with the three item rows.
				all_hot_goods_ll.setOnClickListener(this);
				hot_goods_ll1.setOnClickListener(this);
				hot_goods_ll2.setOnClickListener(this);
				hot_goods_ll3.setOnClickListener(this);

				NormalsGoodsList GoodsList = (NormalsGoodsList) obj;

				// Needs at least three goods, each with an image at index 0.
				String imgUrl1 = GoodsList.getGoods_list().get(0).getImages().get(0).getImage();
				String imgUrl2 = GoodsList.getGoods_list().get(1).getImages().get(0).getImage();
				String imgUrl3 = GoodsList.getGoods_list().get(2).getImages().get(0).getImage();

				pictureUtils.display(hot_goods_icon1, imgUrl1, config, new BitmapLoadCallBack<ImageView>() {

					@Override
					public void onLoadCompleted(ImageView container, String uri, Bitmap bitmap, BitmapDisplayConfig config, BitmapLoadFrom from) {
						container.setBackgroundResource(R.color.transparent);
						container.setImageBitmap(bitmap);
					}

					@Override
					public void onLoadFailed(ImageView container, String uri, Drawable drawable) {

					}
				});
				pictureUtils.display(hot_goods_icon2, imgUrl2, config, new BitmapLoadCallBack<ImageView>() {

					@Override
					public void onLoadCompleted(ImageView container, String uri, Bitmap bitmap, BitmapDisplayConfig config, BitmapLoadFrom from) {
						container.setBackgroundResource(R.color.transparent);
						container.setImageBitmap(bitmap);
					}

					@Override
					public void onLoadFailed(ImageView container, String uri, Drawable drawable) {

					}
				});
				pictureUtils.display(hot_goods_icon3, imgUrl3, config, new BitmapLoadCallBack<ImageView>() {

					@Override
					public void onLoadCompleted(ImageView container, String uri, Bitmap bitmap, BitmapDisplayConfig config, BitmapLoadFrom from) {
						container.setBackgroundResource(R.color.transparent);
						container.setImageBitmap(bitmap);
					}

					@Override
					public void onLoadFailed(ImageView container, String uri, Drawable drawable) {

					}
				});

				hot_goods_name1.setText(GoodsList.getGoods_list().get(0).getProduct());
				hot_goods_name2.setText(GoodsList.getGoods_list().get(1).getProduct());
				hot_goods_name3.setText(GoodsList.getGoods_list().get(2).getProduct());

				hot_goods_new_price1.setText("¥ " + GoodsList.getGoods_list().get(0).getPrice());
				hot_goods_new_price2.setText("¥ " + GoodsList.getGoods_list().get(1).getPrice());
				hot_goods_new_price3.setText("¥ " + GoodsList.getGoods_list().get(2).getPrice());

				// getValue fills the struck-through price views, while getPrice above fills the
				// current price after "¥ ".
				hot_goods_price1.setText(GoodsList.getGoods_list().get(0).getValue());
				hot_goods_price2.setText(GoodsList.getGoods_list().get(1).getValue());
				hot_goods_price3.setText(GoodsList.getGoods_list().get(2).getValue());
				// OR-ing the flag keeps the paint's other flags. Repeating it on a refresh gives
				// the same result.
				hot_goods_price1.getPaint().setFlags(hot_goods_price1.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); // 中划线
				hot_goods_price2.getPaint().setFlags(hot_goods_price2.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
				hot_goods_price3.getPaint().setFlags(hot_goods_price3.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

				// Read by onClick for the hot_goods_ll rows.
				hot_goods_id1 = GoodsList.getGoods_list().get(0).getGoods_id();
				hot_goods_id2 = GoodsList.getGoods_list().get(1).getGoods_id();
				hot_goods_id3 = GoodsList.getGoods_list().get(2).getGoods_id();

			}

			break;

		case MSOTR_AND_TO_DAY_NEW_GOODS_AND_HOT_GOODS_LIST_JSON:// 今日新单商品列表
			if (obj instanceof NormalsGoodsList) {

				// Only the three item rows get listeners; this section has no "all" link.
				to_day_new_goods_ll1.setOnClickListener(this);
				to_day_new_goods_ll2.setOnClickListener(this);
				to_day_new_goods_ll3.setOnClickListener(this);

				NormalsGoodsList GoodsList = (NormalsGoodsList) obj;

				String imgUrl1 = GoodsList.getGoods_list().get(0).getImages().get(0).getImage();
				// All three goods take their image from index 0, so each of them needs at least
				// one image.
				String imgUrl2 = GoodsList.getGoods_list().get(1).getImages().get(0).getImage();
				String imgUrl3 = GoodsList.getGoods_list().get(2).getImages().get(0).getImage();

				// Read by onClick, which passes each id to the sorted list rather than to a detail
				// screen.
				goods_id1 = GoodsList.getGoods_list().get(0).getGoods_id();
				goods_id2 = GoodsList.getGoods_list().get(1).getGoods_id();
				goods_id3 = GoodsList.getGoods_list().get(2).getGoods_id();

				pictureUtils.display(to_day_new_goods_icon1, imgUrl1, config, new BitmapLoadCallBack<ImageView>() {

					@Override
					public void onLoadCompleted(ImageView container, String uri, Bitmap bitmap, BitmapDisplayConfig config, BitmapLoadFrom from) {
						container.setBackgroundResource(R.color.transparent);
						container.setImageBitmap(bitmap);
					}

					@Override
					public void onLoadFailed(ImageView container, String uri, Drawable drawable) {

					}
				});

				pictureUtils.display(to_day_new_goods_icon2, imgUrl2, config, new BitmapLoadCallBack<ImageView>() {

					@Override
					public void onLoadCompleted(ImageView container, String uri, Bitmap bitmap, BitmapDisplayConfig config, BitmapLoadFrom from) {
						container.setBackgroundResource(R.color.transparent);
						container.setImageBitmap(bitmap);
					}

					@Override
					public void onLoadFailed(ImageView container, String uri, Drawable drawable) {

					}
				});
				pictureUtils.display(to_day_new_goods_icon3, imgUrl3, config, new BitmapLoadCallBack<ImageView>() {

					@Override
					public void onLoadCompleted(ImageView container, String uri, Bitmap bitmap, BitmapDisplayConfig config, BitmapLoadFrom from) {
						container.setBackgroundResource(R.color.transparent);
						container.setImageBitmap(bitmap);
					}

					@Override
					public void onLoadFailed(ImageView container, String uri, Drawable drawable) {

					}
				});

				to_day_new_goods_name1.setText(GoodsList.getGoods_list().get(0).getProduct());
				to_day_new_goods_name2.setText(GoodsList.getGoods_list().get(1).getProduct());
				to_day_new_goods_name3.setText(GoodsList.getGoods_list().get(2).getProduct());

				to_day_goods_new_price1.setText("¥ " + GoodsList.getGoods_list().get(0).getPrice());
				to_day_goods_new_price2.setText("¥ " + GoodsList.getGoods_list().get(1).getPrice());
				to_day_goods_new_price3.setText("¥ " + GoodsList.getGoods_list().get(2).getPrice());

				to_day_goods_price1.setText(GoodsList.getGoods_list().get(0).getValue());
				to_day_goods_price2.setText(GoodsList.getGoods_list().get(1).getValue());
				to_day_goods_price3.setText(GoodsList.getGoods_list().get(2).getValue());
				to_day_goods_price1.getPaint().setFlags(to_day_goods_price1.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); // 中划线
				to_day_goods_price2.getPaint().setFlags(to_day_goods_price2.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
				to_day_goods_price3.getPaint().setFlags(to_day_goods_price3.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

			}

			break;

		case GET_SHOPPINHHOME_THEME_LIST_JSON:// 主题专场列表
			if (obj instanceof ThemeListInfo) {
				ThemeListInfo themeListInfo = (ThemeListInfo) obj;
				ArrayList<ThemeList> themeList = themeListInfo.getTheme_list();
				// Appends a block for each theme; nothing already in theme_list is removed.
				themeListAddView(themeList);
			}
			break;

		case HOME_GET_BANNER_JSON: {
			if (obj instanceof BannerResult) {
				bannerResult = (BannerResult) obj;
				// The looper is shown only when the banner list is non-null and non-empty;
				// otherwise the else branch hides it.
				if (bannerResult.getBeauty_banner() != null && bannerResult.getBeauty_banner().size() != 0) {
					advertisement_adsLooper.setVisibility(View.VISIBLE);
					ArrayList<AdsLooper.AdsEntity> data = new ArrayList<AdsLooper.AdsEntity>();
					for (Banner myBanner : bannerResult.getBeauty_banner()) {
						AdsLooper.AdsEntity ads = new AdsLooper.AdsEntity();
						ads.setUri(myBanner.getImg_mid());
						// Each entity carries its Banner as its object, so the click listener can
						// cast it back and hand it to handleBannerClick.
						ads.setObject(myBanner);
						data.add(ads);
					}

					advertisement_adsLooper.setData(data);
					advertisement_adsLooper.setOnGalleryClickListener(new AdsLooper.OnGalleryClickListener() {
						@Override
						public void onGalleryItemClick(AdsLooper.AdsEntity entity, int position) {
							handleBannerClick((Banner) entity.getObject());
						}
					});
				} else {
					advertisement_adsLooper.setVisibility(View.GONE);
				}
			}
		}
			break;

		}
	}

	/**
	 * Inflates one block per theme and appends it to theme_list. Each block shows the theme's big
	 * image and title, opens the theme detail when tapped, and lists the theme's goods
	 * horizontally. Nothing is cleared first, so a second call adds a second set.
	 */
	private void themeListAddView(final ArrayList<ThemeList> themeList) {

		for (int i = 0; i < themeList.size(); i++) {
			// A final copy of i, so each click listener reads its own theme entry rather than the
			// loop counter.
			final int postion = i;

			View themeView = LayoutInflater.from(this).inflate(R.layout.theme_goods_layout, null);

			ImageView theme_title_icon1 = (ImageView) themeView.findViewById(R.id.theme_title_icon1);
			pictureUtils.display(theme_title_icon1, themeList.get(i).getImg_big(), config, new BitmapLoadCallBack<ImageView>() {
				@Override
				public void onLoadCompleted(ImageView container, String uri, Bitmap bitmap, BitmapDisplayConfig config, BitmapLoadFrom from) {
					container.setBackgroundResource(R.color.transparent);
					container.setImageBitmap(bitmap);
				}

				@Override
				public void onLoadFailed(ImageView container, String uri, Drawable drawable) {

				}
			});

			TextView theme_title_name1 = (TextView) themeView.findViewById(R.id.theme_title_name1);
			theme_title_name1.setText(themeList.get(i).getTitle());

			FrameLayout theme_tltle_fl1 = (FrameLayout) themeView.findViewById(R.id.theme_tltle_fl1);
			theme_tltle_fl1.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					HashMap<String, String> map = new HashMap<String, String>();
					map.put("name", themeList.get(postion).getTitle());
					RecordUtils.onEvent(mContext, "首页主题专场-专场图片点击", themeList.get(postion).getTitle(), map);
					Intent themeTitleIntent2 = new Intent();
					themeTitleIntent2.setClass(mContext, ThemeDetailActivity.class);
					// The city id is read from Session at tap time, not when the block is built.
					themeTitleIntent2.putExtra("city_id", Session.get(mContext).getCity_id());
					themeTitleIntent2.putExtra("theme_id", themeList.get(postion).getTheme_id());
					startActivity(themeTitleIntent2);

				}
			});

			HorizontalListView home_theme_list1 = (HorizontalListView) themeView.findViewById(R.id.home_theme_list1);
			// Each theme gets its own adapter over that theme's goods list, with the session and
			// the theme id.
			HomeThemeAdapter1 homeThemeAdapter1 = new HomeThemeAdapter1(mContext, pictureUtils, config, themeList.get(i).getGoods_list(), mSession,
					themeList.get(i).getTheme_id());
			home_theme_list1.setAdapter(homeThemeAdapter1);

			home_theme_list1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

					RecordUtils.onEvent(mContext, R.string.td_shoppinghome_theme_item_goodsdetails);

					// Items are NormalGoods from the theme's goods list. They open the detail
					// screen with goods_type "2", as startGoodsDetail does.
					NormalGoods goods = (NormalGoods) parent.getAdapter().getItem(position);

					Intent intent = new Intent();
					intent.setClass(ShopPingHomeActvity.this, GoodsDetailActivity.class);
					intent.putExtra("goods_id", goods.getGoods_id());
					intent.putExtra("goods_type", "2");
					intent.putExtra("product", goods.getProduct());

					startActivity(intent);

				}
			});

			theme_list.addView(themeView);
		}

	}

	@Override
	public void onError(AppApi.Action method, Object statusCode) {

		// Ends the refresh indicator for any failed request. The sections keep whatever they
		// showed before.
		psv_shopping_home.onRefreshComplete();
		switch (method) {

		}
	}

	@Override
	public void onClick(View view) {

		// Dispatches by view id. The goods ids used here are the fields that onSuccess filled.
		switch (view.getId()) {

		case R.id.back_img:// 返回
			RecordUtils.onEvent(mContext, R.string.td_shoppinghome_back);
			finish();
			break;
		case R.id.flash_sale_fl1:// 抢购第一张

			startFlashSaleList(flashSaleGoodsId1);

			break;

		case R.id.flash_sale_fl2:// 抢购第二张

			startFlashSaleList(flashSaleGoodsId2);

			break;
		case R.id.flash_sale_fl3:// 抢购第三张

			startFlashSaleList(flashSaleGoodsId3);

			break;
		case R.id.hot_goods_ll1:

			// The product name passed on is read back from the name TextView that the hot-goods
			// response filled.
			startGoodsDetail(hot_goods_id1, (String) hot_goods_name1.getText());

			break;
		case R.id.hot_goods_ll2:

			startGoodsDetail(hot_goods_id2, (String) hot_goods_name2.getText());

			break;
		case R.id.hot_goods_ll3:

			startGoodsDetail(hot_goods_id3, (String) hot_goods_name3.getText());

			break;
		case R.id.to_day_new_goods_ll1:
			RecordUtils.onEvent(mContext, R.string.td_shoppinghome_newgoods);
			// New-goods rows open the sorted list rather than a detail page and pass the tapped
			// goods id. The category and order match the new-goods request in initData.
			startGoodsList("999", "今日新单", "1", goods_id1);

			break;

		case R.id.to_day_new_goods_ll2:
			RecordUtils.onEvent(mContext, R.string.td_shoppinghome_newgoods);
			startGoodsList("999", "今日新单", "1", goods_id2);

			break;

		case R.id.to_day_new_goods_ll3:
			RecordUtils.onEvent(mContext, R.string.td_shoppinghome_newgoods);
			startGoodsList("999", "今日新单", "1", goods_id3);

			break;

		case R.id.all_hot_goods_ll:

			RecordUtils.onEvent(mContext, R.string.td_shoppinghome_hot_item_allgoods);
			startGoodsList("3", "热门商品", "2", "");

			break;

		case R.id.theme_all_tv:
			RecordUtils.onEvent(mContext, R.string.td_shoppinghome_theme_all);

			Intent intent = new Intent();
			intent.setClass(this, ThemeListActivity.class);
			// The theme list screen gets only the city id from Session.
			intent.putExtra("city_id", Session.get(this).getCity_id());
			startActivity(intent);

			break;

		case R.id.right_search:// 搜索
			RecordUtils.onEvent(mContext, R.string.td_shoppinghome_search);
			Intent searchIntent = new Intent();
			searchIntent.setClass(mContext, SearchActivity_7_50.class);
			// The search screen is opened with category "3".
			searchIntent.putExtra("category","3");
			startActivity(searchIntent);
			break;

		}
	}

	/**
	 * Opens GoodsDetailActivity with goods_type "2". The three hot goods rows use it.
	 */
	private void startGoodsDetail(String goods_id, String product) { // 热卖商品详情
		RecordUtils.onEvent(mContext, R.string.td_shoppinghome_hot_item_goodsdetails);
		Intent intent = new Intent();
		intent.setClass(mContext, GoodsDetailActivity.class);
		intent.putExtra("goods_id", goods_id);
		intent.putExtra("goods_type", "2");
		intent.putExtra("product", product);
		startActivity(intent);
	}

	/**
	 * Opens the flash-sale list with the tapped goods id after logging the event.
	 */
	private void startFlashSaleList(String goods_id) {// 抢购列表
		RecordUtils.onEvent(mContext, R.string.td_flashSaleList_back);
		Intent Intent1 = new Intent(mContext, FlashSaleGoodsActivity.class);
		Intent1.putExtra("goods_id", goods_id);
		startActivity(Intent1);
	}

	/**
	 * Shared launcher for the sorted goods list, used by the category cells, the new-goods rows
	 * and the all-hot link. subCategoryID is true for every caller.
	 */
	private void startGoodsList(String category, String titleName, String orderl, String goods_id) {// 热门，新单等列表

		Intent intent = new Intent(mContext, ShopPingSortGoodsActivity.class);
		intent.putExtra("category", category);
		intent.putExtra("titleName", titleName);
		intent.putExtra("orderl", orderl);
		intent.putExtra("goods_id", goods_id);
		intent.putExtra("subCategoryID", true);// 二级分类通用
		startActivity(intent);

	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onDestroy() {
		// Stays null until a flash-sale response brings a positive window. Cancelling stops onTick
		// from writing to the views of a destroyed activity.
		if (countDownSet != null) {
			countDownSet.cancel();
		}
		super.onDestroy();
	}

	/**
	 * Logs the tap, then picks a target screen by the banner's advert_type. Nothing happens when
	 * the banner is null or when advert_id or advert_type is empty.
	 */
	private void handleBannerClick(Banner banner) {

		if (banner != null) {
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("name", banner.getTitle());
			RecordUtils.onEvent(mContext, "首页广告位点击", banner.getTitle(), map);

			advert_id = banner.getAdvert_id();
			String advert_type = banner.getAdvert_type();

			if (!TextUtils.isEmpty(advert_id) && !TextUtils.isEmpty(advert_type)) {
				// Integer.valueOf throws NumberFormatException for a non-numeric type.
				int advertType = Integer.valueOf(advert_type);
				// A type with no case below matches nothing, so this intent is never started.
				Intent intent = new Intent();
				switch (advertType) {
				case 1:// 商品详情

					intent = new Intent(mContext, GoodsDetailActivity.class);
					intent.putExtra("goods_id", banner.getContent());
					intent.putExtra("product", banner.getTitle());
					intent.putExtra("fr", "banner");
					intent.putExtra("bid", banner.getAdvert_id());
					mContext.startActivity(intent);

					break;
				case 3:// 拉手专题列表
					intent = new Intent(mContext, WelroLioSpecialListActivity.class);
					intent.putExtra("advert_id", advert_id);
					mContext.startActivity(intent);
					break;

				case 4: /* 外部URL */
					intent = new Intent(mContext, BannerWebViewActivity_X5.class);
					intent.putExtra("banner_url", banner.getContent());
					intent.putExtra("title", banner.getTitle());
					mContext.startActivity(intent);
					break;
				case 8:// 活动

					// Type 8 starts no screen here. It requests the activity page through
					// getActivitiesHtml and stores the title in the field.
					if (!TextUtils.isEmpty(banner.getContent())) {
						getActivitiesHtml(banner.getContent());
					}
					if (!TextUtils.isEmpty(banner.getTitle())) {
						title = banner.getTitle();
					}
					break;
				case 10:// 楼层广告
					intent = new Intent(mContext, FloorAdvertActivity.class);
					intent.putExtra("advert_id", advert_id);
					mContext.startActivity(intent);
					break;
				case 5:// duoBao URL
					String url = banner.getContent();
					String duoBao_url = url;

					// The banner content goes in unchanged as the duoBao_url extra.
					intent = new Intent(mContext, JsBridgeActivity.class);
					intent.putExtra("duoBao_url", duoBao_url);
					startActivity(intent);
					break;

				}
			}
		}
	}

	/**
	 * Stores the URL for WELROLIO_ACTIVITIES_JSON in the shared API_URLS map, so every later request
	 * for that action uses it until it is overwritten. The put has to come before getActivites, or
	 * the request would use the earlier URL.
	 */
	private void getActivitiesHtml(String str) {

		AppApi.API_URLS.put(AppApi.Action.WELROLIO_ACTIVITIES_JSON, AppApi.BASIC_URL + str);
		AppApi.getWelrolioActivities(mContext, this, mSession.getUid());

	}

	/**
	 * Returns the start index of a 20-item window around center within size items, clamped at both
	 * ends. For example, with size 100: center 5 gives 0, center 50 gives 40, and center 95 gives
	 * 80, because 95 is greater than 90.
	 */
	int getFirst(int center, int size) {

		int first;

		if (center < 10) {

			first = 0;
		} else if (center > size - 10) {
			first = size - 20;
		} else {
			first = center - 10;
		}

		return first;

	}

	/***
	 * 倒计时
	 */
	class CountDownSet extends CountDownTimer {

		/**
		 * Both the window and the tick interval are in milliseconds, as CountDownTimer expects.
		 */
		public CountDownSet(long millisInFuture, long countDownInterval) {

			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// CountDownResult turns the remaining milliseconds into the time text and the day
			// text.
			count_down_tv.setText(CountDownResult.getTime(millisUntilFinished));
			day_tv.setText(CountDownResult.getDay(millisUntilFinished));
		}

		@Override
		public void onFinish() {

			// Clearing the flag lets the next flash-sale response start a new timer. The texts are
			// then reset to zeros.
			CountDownFlag = true;
			count_down_tv.setText("00:00:00");
			day_tv.setText("00");

		}

	}

}
