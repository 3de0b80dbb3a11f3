/*
 * Builds the nearby-travel screen: an ad banner carousel, then hot-sale goods, new products and a
 * horizontal row of liked categories, each section shown only when its list has entries. onCreate
 * may start a storage permission screen, then wires up views, adapters and listeners before
 * getData sends the banner and travel requests. Both answers return to onSuccess, which switches
 * on the AppApi.Action; failures go to onError. Pull-to-refresh repeats getData. Banner taps go
 * through BannerUtil, which either fetches activity HTML to open in a web page or sends the user
 * to log in, with the login result handled in onActivityResult.
 */
package com.welrolio.groupurchasing.activity.tourism;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melnodex.core.InitViews;
import com.melnodex.utils.ShowMessage;
import com.melnodex.utils.ShowProgressDialog;
import com.melnodex.widget.CustomScrollView;
import com.melnodex.widget.ScrollListView;
import com.melnodex.widget.banner.AdsLooper;
import com.melnodex.widget.pulltorefresh.library.PullToRefreshBase;
import com.melnodex.widget.pulltorefresh.library.PullToRefreshCustomScrollView;
import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.activity.BannerWebViewActivity_X5;
import com.welrolio.groupurchasing.activity.BaseActivity;
import com.welrolio.groupurchasing.activity.GoodsDetailActivity;
import com.welrolio.groupurchasing.activity.LoginActivity;
import com.welrolio.groupurchasing.activity.PermissionActivity;
import com.welrolio.groupurchasing.activity.ShakeActivity;
import com.welrolio.groupurchasing.adapter.HotSaleToursimListAdapter;
import com.welrolio.groupurchasing.adapter.LikeListAdapter;
import com.welrolio.groupurchasing.adapter.NewsRecommandToursimListAdapter;
import com.welrolio.groupurchasing.core.ApiRequestListener;
import com.welrolio.groupurchasing.core.AppApi;
import com.welrolio.groupurchasing.core.ResponseErrorMessage;
import com.welrolio.groupurchasing.entity.ActivitesHtml;
import com.welrolio.groupurchasing.entity.Banner;
import com.welrolio.groupurchasing.entity.BannerResult;
import com.welrolio.groupurchasing.entity.travel.ArroundTravelJson;
import com.welrolio.groupurchasing.entity.travel.HotGoods;
import com.welrolio.groupurchasing.entity.travel.LikeCate;
import com.welrolio.groupurchasing.utils.BannerUtil;
import com.welrolio.groupurchasing.utils.CheckPermission;
import com.welrolio.groupurchasing.utils.ConstantValues;
import com.welrolio.groupurchasing.utils.RecordUtils;
import com.welrolio.groupurchasing.views.HorizontalListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ArroudToursimActivity extends BaseActivity implements InitViews,
		AdsLooper.OnGalleryClickListener, ApiRequestListener, View.OnClickListener ,PullToRefreshBase.OnRefreshListener<CustomScrollView>,AdapterView.OnItemClickListener{

	private ImageView mBackImg;	
	//顶部标题栏
	private TextView mTitle;	
	//无数据空页面
	private RelativeLayout mEmptyView;
	//国内旅游
	private TextView mDomesticTravel;
	//出境旅游
	private TextView mOutBandToursim;
	//使用刷新控件的scrollview
	private PullToRefreshCustomScrollView mArroudTravelView;
	//广告轮播 Looper
	private AdsLooper mArroundBannerLooper;
	private LinearLayout mHotSales;
	private LinearLayout mRecommendedViews;
	private LinearLayout mNewProductsView;
	private ScrollListView mHotSaleList;
	private HorizontalListView mRecommendedList;
	private ScrollListView mNewProductList;
	private HotSaleToursimListAdapter mhotListAdapter;
	private NewsRecommandToursimListAdapter newsRecommandToursimListAdapter;
	private LikeListAdapter likeListAdapter;
	/**
	 * Only the first load shows a blocking progress dialog. The flag is cleared once the travel
	 * result arrives, so later pull-to-refresh loads rely on the pull indicator alone.
	 */
	private boolean mFristLoad = true;
	private CheckPermission checkPermission;
	/**
	 * advert_id and title are copied from the last tapped banner and read later, when the login
	 * result or the activity HTML comes back.
	 */
	private String advert_id;
	private List<Banner> traveling_banner;
	/**
	 * Reused carousel entries; the list is cleared and refilled on every banner response, so a
	 * refresh does not duplicate items.
	 */
	private ArrayList<AdsLooper.AdsEntity> data = new ArrayList<AdsLooper.AdsEntity>();
	private String title;
	private BannerUtil bannerUtil;
	private int width;
	/**
	 * Divisor for the height of the liked-category row in setViews.
	 */
	private static final double scale = 3.36;
	private View banner_to_hot_driver;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_arroud_toursim);
		checkPermission = CheckPermission.getInstance(this);
		// The permission screen is started for a result with request code 1, but onActivityResult
		// only acts on 30002, and the setup below continues without waiting.
		if (checkPermission.permissionSet(ConstantValues.PERMISSION_STORAGE)) {
			startPermissionActivity();
		}
		// getViews must run first, because setViews reads width and the views it finds, and
		// setListeners attaches to the same views.
		getViews();
		setViews();
		setListeners();
		getData();
	}

	private void startPermissionActivity() {
		PermissionActivity.startActivityForResult(this, 1,
				ConstantValues.PERMISSION_STORAGE);
	}
	
	private void getData() {
		if(mFristLoad){
			ShowProgressDialog.ShowProgressOn(this,"提示", "正在加载中...",false);
		}
		// Two independent requests go out. The dialog is closed by the travel response or by
		// onError for either request, whichever comes first.
		getHomeBannerData();
		AppApi.getArroundTravelInfo(this, this, mSession.getTravelCityId(),mSession.getTravel_city_lng(),mSession.getTravel_city_lat());
	}
	
	private void getHomeBannerData() {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("city_id",mSession.getTravelCityId());
		params.put("position", "29");
		AppApi.getHomeBanner(this,this, params);
	}
	@Override
	public void onSuccess(AppApi.Action method, Object obj) {
		switch(method){
		
	case WELROLIO_ACTIVITIES_JSON:
		if (obj instanceof ActivitesHtml) {
			ActivitesHtml mActivitesData = (ActivitesHtml) obj;			
			// An empty HTML body opens nothing; otherwise the content goes to the web page with
			// the title saved by handleBannerClick.
			if(!TextUtils.isEmpty(mActivitesData.getHtmlinfo())){
				Intent intent = new Intent(this,BannerWebViewActivity_X5.class);
				intent.putExtra("content", mActivitesData.getHtmlinfo());
				intent.putExtra("type", 1);
				intent.putExtra("title", title);
				startActivity(intent);
			}
		}
		break;
			case HOME_GET_BANNER_JSON:
				// A null result leaves the carousel as it was; a result with no travel banners
				// hides both the carousel and the divider below it.
				BannerResult mBanner = (BannerResult) obj;
				if(mBanner != null){
					traveling_banner = mBanner.getTravelaround_banner();
					if(traveling_banner != null && traveling_banner.size() > 0) {
						mArroundBannerLooper.setVisibility(View.VISIBLE);
						banner_to_hot_driver.setVisibility(View.VISIBLE);
						data.clear();
						for (Banner banner : traveling_banner) {
							// Each entry keeps its Banner as the attached object, so
							// onGalleryItemClick can recover it.
							AdsLooper.AdsEntity ads = new AdsLooper.AdsEntity();
							ads.setUri(banner.getImg_mid());
							ads.setObject(banner);
							data.add(ads);
						}
						mArroundBannerLooper.setData(data);
					} else {
						mArroundBannerLooper.setVisibility(View.GONE);
						banner_to_hot_driver.setVisibility(View.GONE);
					}		
				}
				
				break;
			case GET_ARROUND_TOURSIM_JSON:
				// Ends the pull-to-refresh animation whether this load came from onCreate or from
				// a pull.
				mArroudTravelView.onRefreshComplete();
				if (ShowProgressDialog.isDialogShowing()) {
					ShowProgressDialog.ShowProgressOff();
				}
				mFristLoad = false;
				ArroundTravelJson mArroundTravelJson = (ArroundTravelJson)obj;
				// A null body shows the empty page and skips all three sections.
				if(mArroundTravelJson == null){
					mArroudTravelView.setVisibility(View.GONE);
					mEmptyView.setVisibility(View.VISIBLE);
					return;
				}else{
					mArroudTravelView.setVisibility(View.VISIBLE);
					mEmptyView.setVisibility(View.GONE);
				}
				if(mArroundTravelJson.getRate_goods_list() != null && mArroundTravelJson.getRate_goods_list().size()>0){
					//人气热卖
					mHotSales.setVisibility(View.VISIBLE);
					// The adapters receive isDistance(), which is true only when the travel city
					// is also the located city.
					mhotListAdapter.setData(isDistance(),mArroundTravelJson.getRate_goods_list());
				}else{
					mHotSales.setVisibility(View.GONE);
				}
				
				if(mArroundTravelJson.getNew_goods_list() != null && mArroundTravelJson.getNew_goods_list().size()>0){
					//新品推荐
					mNewProductsView.setVisibility(View.VISIBLE);
					newsRecommandToursimListAdapter.setData(isDistance(),mArroundTravelJson.getNew_goods_list());
				}else{
					mNewProductsView.setVisibility(View.GONE);
				}
				
				if(mArroundTravelJson.getLike_cate() != null && mArroundTravelJson.getLike_cate().size()>0){
					//猜你喜欢
					mRecommendedViews.setVisibility(View.VISIBLE);
					likeListAdapter.setData(mArroundTravelJson.getLike_cate());
				}else{
					mRecommendedViews.setVisibility(View.GONE);
				}
				// For example, with no hot sales, two new products and no categories, only the
				// new-products section shows and the scroll view stays visible; if all three lists
				// are null or empty, the empty page replaces it.
				if(mHotSales.getVisibility() == View.GONE && mNewProductsView.getVisibility() == View.GONE && mRecommendedViews.getVisibility() == View.GONE){
					mArroudTravelView.setVisibility(View.GONE);
					mEmptyView.setVisibility(View.VISIBLE);
					return;
				}else{
					mArroudTravelView.setVisibility(View.VISIBLE);
					mEmptyView.setVisibility(View.GONE);
				}
				
				
				break;			
	}	
	}

	@Override
	public void onError(AppApi.Action method, Object statusCode) {
		// Any failure, whether from the banner or the travel request, stops the refresh animation
		// and closes the first-load dialog.
		mArroudTravelView.onRefreshComplete();
		if (ShowProgressDialog.isDialogShowing()) {
			ShowProgressDialog.ShowProgressOff();
		}
		// A server error message is shown with a prompt to refresh. A status whose text is 3003
		// gets a network-error toast, and any other status shows nothing.
		if(statusCode instanceof ResponseErrorMessage){
			ResponseErrorMessage resm = (ResponseErrorMessage) statusCode;
			String message = resm.getMessage();	
			ShowMessage.ShowToast(this,message + ",请尝试刷新操作");
			
		} else if ("3003".equals(statusCode.toString())) {
			ShowMessage.showToast(this, "网络错误，请检查网络或尝试刷新操作...");
		}	
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch(requestCode) {
			case 30002:
				// 30002 is the request code handleBannerClick uses for LoginActivity. A non-empty
				// token after returning means the user is logged in, so ShakeActivity opens with
				// the advert_id saved from the tapped banner.
				if (!TextUtils.isEmpty(mSession.getToken())) {
						Intent intent = new Intent(this, ShakeActivity.class);
						intent.putExtra("advert_id", advert_id);
						startActivity(intent);
				}
				break;
		}
	}
	
	@Override
	public void getViews() {
		mBackImg = (ImageView) findViewById(R.id.back_img);
		mTitle = (TextView) findViewById(R.id.title_tv);
		
		mEmptyView=(RelativeLayout) findViewById(R.id.rl_nodata_view);		
		
		mDomesticTravel = (TextView) findViewById(R.id.tv_domestic_travel);
		
		mOutBandToursim = (TextView) findViewById(R.id.tv_outbound_travel);
		
		mArroudTravelView = (PullToRefreshCustomScrollView) findViewById(R.id.pull_to_refresh_scrollview);
		
		mArroundBannerLooper = (AdsLooper) findViewById(R.id.adsLooper_arround_travel);
		
		mHotSales = (LinearLayout) findViewById(R.id.hot_sale);
		
		mRecommendedViews= (LinearLayout) findViewById(R.id.guess_youlike);
		
		mNewProductsView = (LinearLayout) findViewById(R.id.new_product);
		
		mHotSaleList =  (ScrollListView) findViewById(R.id.slv_hot_sale_list);
		
		mRecommendedList =  (HorizontalListView) findViewById(R.id.slv_recommended_list);
		
		mNewProductList =  (ScrollListView) findViewById(R.id.slv_new_products_list);
		
		// Screen width in pixels, read here because setViews sizes the horizontal list from it.
		width = this.getWindowManager().getDefaultDisplay().getWidth();
		
		banner_to_hot_driver = findViewById(R.id.banner_to_hot);

	}

	@Override
	public void setViews() {
		mBackImg.setVisibility(View.VISIBLE);
		mBackImg.setImageResource(R.drawable.icon_back);
		mTitle.setText("周边游");
		mhotListAdapter = new HotSaleToursimListAdapter(this);
		newsRecommandToursimListAdapter = new NewsRecommandToursimListAdapter(this);
		likeListAdapter = new LikeListAdapter(this);
		// The same 3.5 is used as a divisor for the row height below.
		likeListAdapter.setItemScare(3.5);
		mNewProductList.setAdapter(newsRecommandToursimListAdapter);
		mRecommendedList.setAdapter(likeListAdapter);
		// Height is width / 3.5 / 3.36; a screen 1080 pixels wide gives 1080 / 3.5 / 3.36 ≈ 91.8,
		// which the int cast truncates to 91 pixels.
		mRecommendedList.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (width/3.5/scale)));
		
		mHotSaleList.setAdapter(mhotListAdapter);

	}
	
	private boolean isDistance() {
		// True only when a located latitude is known and the chosen travel city is the located
		// city; in every other case the lists are told not to use distance.
		if (!TextUtils.isEmpty(mSession.getLocation_city_lat())
				&& mSession.getTravelCityId().equals(
						mSession.getLocation_city_id())) {
			return true;
		} else {
			return false;
		}
	}

	@Override
	public void setListeners() {
		mBackImg.setOnClickListener(this);
		mDomesticTravel.setOnClickListener(this);
		mOutBandToursim.setOnClickListener(this);
		mArroudTravelView.setOnRefreshListener(this);
		mRecommendedList.setOnItemClickListener(this);
		mNewProductList.setOnItemClickListener(this);
		mHotSaleList.setOnItemClickListener(this);
		mArroundBannerLooper.setOnGalleryClickListener(this);
	
	}
	@Override
	protected void onResume() {
		// Recorded on every resume, not just on the first display.
		RecordUtils.onEvent(this, "周边游");
		super.onResume();
	}
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		
		case R.id.tv_domestic_travel:
			// Both travel-type buttons open the same activity, with TYPE 1 for domestic and 0 for
			// outbound. Each also closes this screen so it is not left underneath.
			Intent houseIntent = new Intent(ArroudToursimActivity.this,HouseAndOutlandTravelActivity.class);
			houseIntent.putExtra("TYPE", 1);
			startActivity(houseIntent);
			finish();
			break;
		case R.id.tv_outbound_travel:
			Intent outIntent = new Intent(ArroudToursimActivity.this,HouseAndOutlandTravelActivity.class);
			outIntent.putExtra("TYPE", 0);
			startActivity(outIntent);
			finish();
			break;
		case R.id.back_img:
			RecordUtils.onEvent(this, "周边游-点击返回");
			finish();
			break;
		}
	}
	@Override
	public void onRefresh(PullToRefreshBase<CustomScrollView> refreshView) {
		RecordUtils.onEvent(this, "周边游-下拉刷新");
		getData();
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		 // The type of the clicked item decides the path: HotGoods from either vertical list opens
		 // goods detail, and LikeCate from the horizontal list opens the category list.
		 Object obj = parent.getAdapter().getItem(position);
		 if(obj instanceof HotGoods){
		 // Only the recorded event differs between the two goods lists; the detail intent is built
		 // the same way for both.
		 if(parent.getAdapter() instanceof HotSaleToursimListAdapter){
				//人气热卖商品选择
				RecordUtils.onEvent(this, "周边游_人气热卖商品选择");
			}else if(parent.getAdapter() instanceof NewsRecommandToursimListAdapter){
				//新品推荐商品选择
				RecordUtils.onEvent(this, "周边游_新品推荐商品选择");
			}
			HotGoods hotGoods = (HotGoods)obj;				
			Intent intent = new Intent();
			intent.setClass(this, GoodsDetailActivity.class);
			intent.putExtra("goods_id", hotGoods.getGoods_id());
			intent.putExtra("goods_type", hotGoods.getGoods_type());
			intent.putExtra("product", hotGoods.getProduct());
			// The travel city's coordinates are passed, not the device location.
			intent.putExtra("lat", mSession.getTravel_city_lat());
			intent.putExtra("lng", mSession.getTravel_city_lng());
			intent.putExtra("extra_from", "extra_from_nearby");
			startActivity(intent);
			 
		}else if(obj instanceof LikeCate){
			//猜你喜欢分类选择
			RecordUtils.onEvent(this, "周边游_猜你喜欢分类选择");
			LikeCate mLikeCate = (LikeCate)obj;
			Intent intent = new Intent(this,ArroudToursimListActivity.class);
			intent.putExtra("cate_id", mLikeCate.getCate_id());
			startActivity(intent);
		}		
		
	}
	
	@Override
	public void onGalleryItemClick(AdsLooper.AdsEntity entity, int position) {
		// The object is the Banner that was attached when the carousel data was built.
		Banner mBanner = (Banner) entity.getObject();
		handleBannerClick(mBanner);
	}
	private void handleBannerClick(final Banner banner) {
		// BannerUtil and its callback are created on the first tap and reused afterwards.
		if (bannerUtil == null) {
			bannerUtil = new BannerUtil(this);
			bannerUtil.setBannerCallBack(new BannerUtil.BannerCallBack() {
				@Override
				public void getHtmls(String url) {
					getActivitiesHtml(url);
				}

				@Override
				public void onSwitchActivityResult(int code) {
					Intent intent = new Intent(ArroudToursimActivity.this, LoginActivity.class);		
					// Login is started for a result with 30002, so onActivityResult can continue
					// to ShakeActivity.
					startActivityForResult(intent, 30002);
				}
			});
		}
		// Saved before handing off, so the callbacks and later responses use this banner's id and
		// title.
		advert_id = banner.getAdvert_id();
		title = banner.getTitle();
		bannerUtil.handleBannerClick(banner, null);

		HashMap<String, String> map = new HashMap<String, String>();
		map.put("name", banner.getTitle());
		RecordUtils.onEvent(mContext, "周边游-广告banner", banner.getTitle(), map);
	}
	private void getActivitiesHtml(String url) {
		// AppApi.API_URLS is a static map; its entry for WELROLIO_ACTIVITIES_JSON is overwritten
		// with this banner's URL before the request is sent.
		AppApi.API_URLS.put(AppApi.Action.WELROLIO_ACTIVITIES_JSON, AppApi.BASIC_URL + url);
		AppApi.getWelrolioActivities(this, this, mSession.getUid());
	}

}
