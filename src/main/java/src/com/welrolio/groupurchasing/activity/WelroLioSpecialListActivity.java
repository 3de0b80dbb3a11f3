/*
 * Shows a themed promotion list of goods for the advert id from the intent. It has a banner header
 * sized to the screen width, pull-to-refresh, load-more at the list end, and a share button. Every
 * request goes through AppApi.getThemeContent with advertId, the current offset and the session's
 * city id, and results return to onSuccess or onError. Both of those hide the progress bar and
 * post refreshTask, and onSuccess merges the goods into the SpecialListAdapter. The flags
 * requestInFlight and loadingMore decide whether a response replaces the list or extends it. The
 * server's offset and count decide whether more pages remain.
 */
package com.welrolio.groupurchasing.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melnodex.bitmap.BitmapDisplayConfig;
import com.melnodex.bitmap.PauseOnScrollListener;
import com.melnodex.widget.pulltorefresh.library.PullToRefreshBase.OnLastItemVisibleListener;
import com.melnodex.widget.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.melnodex.widget.pulltorefresh.library.PullToRefreshListView;
import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.adapter.SpecialListAdapter;
import com.welrolio.groupurchasing.core.ApiRequestListener;
import com.welrolio.groupurchasing.core.AppApi;
import com.welrolio.groupurchasing.core.AppApi.Action;
import com.welrolio.groupurchasing.utils.ConstantValues;
import com.welrolio.groupurchasing.utils.PictureUtils;
import com.welrolio.groupurchasing.utils.RecordUtils;
import com.welrolio.groupurchasing.utils.ShareWidgetUtils;
import com.welrolio.groupurchasing.views.ProgressBarView;
import com.welrolio.groupurchasing.views.ProgressBarView.ProgressBarViewClickListener;
import com.welrolio.groupurchasing.vo.updatedata.NormalGoods;
import com.welrolio.groupurchasing.vo.updatedata.NormalsGoodsList;
import com.welrolio.groupurchasing.vo.updatedata.NormalsGoodsShareInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WelroLioSpecialListActivity extends BaseActivity implements View.OnClickListener, OnLastItemVisibleListener,
		OnRefreshListener<ListView>, ApiRequestListener, ProgressBarViewClickListener {

    PullToRefreshListView pullRefreshList;
    
	private ImageView headerImage;
	
	private ListView listView;

	private View headerView;
	
	private Context context;

	private SpecialListAdapter adapter;

	/**
	 * Only stages one response page. Each THEME_CONTENT_JSON success reassigns it to the server's
	 * list, hands its items to the adapter and clears it.
	 */
	private List<NormalGoods> goods = new ArrayList<NormalGoods>();
	
	private PictureUtils pictureUtils;

	private BitmapDisplayConfig displayConfig = new BitmapDisplayConfig();

	private ImageView backButton;

	private ImageView shareButton;

	private ProgressBarView progressBar;

	private TextView titleText;

	private RelativeLayout contentLayout;

	private NormalsGoodsList goodsList;

	/** 偏移量 **/
	private int offset = 0;

	private String title, imageUrl = "";

	/**
	 * getStringExtra yields null when the "advert_id" extra is absent, and that null replaces this
	 * default.
	 */
	private String advertId = "0";
	
	/**
	 * 刷新请求进行中，收到数据时先清空列表
	 */
	private boolean requestInFlight = false;

	/**
	 * 是否正在加载更多
	 */
	private boolean loadingMore = false;

	private Handler handler;

	/**
	 * The constructor argument is ignored. run() reaches pullRefreshList through the enclosing
	 * activity instance, because the task is a non-static inner class.
	 */
	private Runnable refreshTask = new SpecialListRefreshTask(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_special_layout);
		context = this;
		Intent intent = getIntent();
		if (intent != null) {
			advertId = intent.getStringExtra("advert_id");
		}
		pullRefreshList = (PullToRefreshListView) findViewById(R.id.pullRefreshList);
		titleText = (TextView) findViewById(R.id.normal_title);
		backButton = (ImageView) findViewById(R.id.tileLeftImageButton);
		shareButton = (ImageView) findViewById(R.id.tilteRightImageButton);
		progressBar = (ProgressBarView) findViewById(R.id.progress_bar);
		progressBar.findViewById(R.id.left_back);
		contentLayout = (RelativeLayout) findViewById(R.id.rl_share_layout);
		handler = new Handler();
		titleText.setText("");
		titleText.setTextColor(context.getResources().getColor(R.color.title_header_txt_color_1));
		backButton.setImageResource(R.drawable.button_white_header_back);
		backButton.setVisibility(View.VISIBLE);
		shareButton.setVisibility(View.VISIBLE);
		shareButton.setImageResource(R.drawable.button_reader_share_normal);
		pictureUtils = PictureUtils.getInstance(context);
		pullRefreshList.setOnScrollListener(new PauseOnScrollListener(pictureUtils));
        displayConfig.setLoadFailedDrawable(mContext.getResources().getDrawable(R.drawable.photo_default));
        displayConfig.setLoadingDrawable(mContext.getResources().getDrawable(R.drawable.photo_default));
		listView = (ListView) pullRefreshList.i();
		headerView = LayoutInflater.from(this).inflate(R.layout.natural_special_header_layout, null);
		pullRefreshList.setVisibility(View.INVISIBLE);
		headerImage = (ImageView) headerView.findViewById(R.id.special_header);
		DisplayMetrics dm = getResources().getDisplayMetrics();
		/** 定义头图的大小 */
		int titleImageHeight = (int) (dm.widthPixels * 0.53125d);
		FrameLayout.LayoutParams headerParm = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, titleImageHeight);
		headerImage.setLayoutParams(headerParm);
		/*
		 * 拉伸填满宽高
		 */
		headerImage.setScaleType(ImageView.ScaleType.FIT_XY);
		/** 添加头部对象ImageView到listView中 */
		listView.addHeaderView(headerView);
		if (goods != null) {
			if (goods.size() > 0) {
				goods.clear();
			}
		}
		// setAdapter comes after addHeaderView, because older ListView versions refuse a header
		// once an adapter is set.
		adapter = new SpecialListAdapter(pictureUtils, context, goods);
		listView.setAdapter(adapter);
		backButton.setOnClickListener(this);
		shareButton.setOnClickListener(this);
		pullRefreshList.setOnRefreshListener(this);
		pullRefreshList.setOnLastItemVisibleListener(this);
		progressBar.showLoading(getString(R.string.msg_data_loading));
		progressBar.setOnProgressBarViewClickListener(this);
		pullRefreshList.setVisibility(View.INVISIBLE);
		// The first request goes out with both flags false, so onSuccess appends without clearing.
		// The list stays invisible until a response arrives. The session city id must be a numeric
		// string, or Integer.valueOf throws NumberFormatException.
		AppApi.getThemeContent(this, this, advertId, offset, Integer.valueOf(mSession.getCityId()));
	}

	/**
	 * Used by pull-down refresh and the no-network retry, which both zero offset first. Setting
	 * requestInFlight makes the next THEME_CONTENT_JSON success clear the adapter before it adds
	 * the new page.
	 */
	private void loadData() {
		requestInFlight = true;
		AppApi.getThemeContent(this, this, advertId, offset, Integer.valueOf(mSession.getCityId()));
        pullRefreshList.setVisibility(View.VISIBLE);
        pullRefreshList.c(true);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (goods != null) {
			if (goods.size() > 0) {
				goods.clear();
			}
		}
		if (adapter != null) {
			adapter.clearGoods();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// There is no break after logging, so the header back button falls through to finish().
		// left_back closes the screen without the event.
		case R.id.tileLeftImageButton:
			RecordUtils.onEvent(this, R.string.a563);
		case R.id.left_back:
			finish();
			break;
		case R.id.tilteRightImageButton:
			/** 添加统计 */
			if (null != goodsList) {
				NormalsGoodsShareInfo mShareInfo = goodsList.getShare_info();
				if (null != mShareInfo) {
					String shareTitle = mShareInfo.getTitle();
					if(TextUtils.isEmpty(shareTitle)){
					    shareTitle = "";
					}
					String url = mShareInfo.getUrl();
					if(TextUtils.isEmpty(url)){
                        url = "";
                    }
					String shareBody = mShareInfo.getBody();
					if(TextUtils.isEmpty(shareBody)){
                        shareBody = "";
                    }
					String shareContent = "#示例网#活动专题:" + shareTitle + " " + shareBody + " " + url;
					ShareWidgetUtils widgetUtils = new ShareWidgetUtils(this, contentLayout);
					// imageUrl is the banner address from the last response, reused as the share
					// image.
					if(TextUtils.isEmpty(imageUrl)){
					    imageUrl = "";
					}
					widgetUtils.openSmsShare(shareContent, imageUrl, url);
				}
			}
			Map<String, String> map = new HashMap<String, String>();
			map.put("Share", "Share");
			RecordUtils.onEvent(this, R.string.a566);
			break;
		default:
			break;
		}
	}

	@Override
	public void onSuccess(Action act, Object obj) {
		// refreshTask is posted after every response, 100 ms here and 200 ms in onError, so it
		// runs whether the request succeeded or failed.
		handler.postDelayed(refreshTask, 100);
		if (progressBar.getVisibility() == View.VISIBLE) {
			progressBar.hide();
		}
		pullRefreshList.setVisibility(View.VISIBLE);
		shareButton.setClickable(true);
		switch (act) {
		case THEME_CONTENT_JSON:
			if (obj instanceof NormalsGoodsList) {
				goodsList = (NormalsGoodsList) obj;
				if (null == goodsList || "".equals(goodsList)) {
					return;
				}
				imageUrl = goodsList.getImg_big();
				if (null != imageUrl && !"".equals(imageUrl)) {
					pictureUtils.display(headerImage, imageUrl,displayConfig);
				}
				title = goodsList.getTitle();
				titleText.setText(title);
				String count = goodsList.getCount();
				// Integer.parseInt throws NumberFormatException if the server's offset or count is
				// null or not numeric.
				offset = Integer.parseInt(goodsList.getOffset());
				int totalCount = Integer.parseInt(count);
				goods = goodsList.getGoods_list();
				// This chooses between replacing and appending. After a refresh the adapter is
				// cleared first. After a load-more only the flag resets and the page is appended.
				// The first load has neither flag set, so it appends.
				if (requestInFlight) {
					if (null != adapter) {
						adapter.clearGoods();
					}
					requestInFlight = false;
				} else if (loadingMore) {
					loadingMore = false;
				}
				if (null != goods && goods.size() > 0) {
					adapter.addGoods(goods);
					goods.clear();
				}
				// More pages remain while offset < count. For example, offset 20 with count 45
				// passes true, and offset 45 with count 45 passes false.
				if (offset < totalCount) {
					pullRefreshList.c(true);
				} else {
					pullRefreshList.c(false);
				}
				// The empty-state message appears only when the server reports zero items and the
				// adapter holds nothing, so an empty later page never hides goods already shown.
				if (0 == totalCount && null != adapter && adapter.getCount() == 0) {
					pullRefreshList.setVisibility(View.INVISIBLE);
					progressBar.setVisibility(View.VISIBLE);
					progressBar.showEmpty("该活动还没有团单哦", context.getString(R.string.kong));
				}
			}
			break;
		}
	}

	@Override
	public void onError(Action act, Object errorMsg) {
		handler.postDelayed(refreshTask, 200);
		if (progressBar.getVisibility() == View.VISIBLE) {
			progressBar.hide();
		}
		shareButton.setClickable(true);
		switch (act) {
		case THEME_CONTENT_JSON:
			// A failed theme request clears both flags, so the next refresh or load-more can be
			// issued. NETWORK_FAILED clears only loadingMore and swaps the list for the no-network
			// view.
			loadingMore = false;
			requestInFlight = false;
			break;
		case NETWORK_FAILED:
			loadingMore = false;
			pullRefreshList.setVisibility(View.INVISIBLE);
			progressBar.setVisibility(View.VISIBLE);
			progressBar.showNoNetwork(context.getString(R.string.wang),
					context.getString(R.string.please_check_netwrok_and_try_again));
			break;
		}
	}

	final class SpecialListRefreshTask implements Runnable {

		public SpecialListRefreshTask(WelroLioSpecialListActivity context) {
		}

		@Override
		public void run() {
			// The task runs up to 200 ms after a response, so it checks the list view before using
			// it.
			if (null != pullRefreshList) {
				pullRefreshList.j();
				pullRefreshList.f();
			}
		}

	}

	@Override
	public void onLastItemVisible() {
		RecordUtils.onEvent(this, R.string.a557);
		// This guard stops a second page request while one is pending. The flag is released in
		// onSuccess or onError.
		if (loadingMore) {
			return;
		}
		loadingMore = true;
		// The request uses the offset from the last response. requestInFlight stays false, so the
		// result is appended.
		AppApi.getThemeContent(this, this, advertId, offset, Integer.valueOf(mSession.getCityId()));
        pullRefreshList.c(true);
	}

	/** 下拉刷新 */
	@Override
	public void b() {
		// Zeroing offset makes the request start from the first page. loadData also marks it so
		// the adapter is cleared when the new data arrives.
		RecordUtils.onEvent(this, R.string.a558);
		offset = 0;
		loadData();
	}

	@Override
	public void loadDataEmpty() {
		// Stores 0 under ConstantValues.CURJUMP in the shared curJump map before closing this
		// screen.
		ConstantValues.curJump.put(ConstantValues.CURJUMP, 0);
		finish();
	}

	@Override
	public void loadFailure() {

	}

	@Override
	public void loadFailureNoNet() {
		// Restarts from the first page in the same way as a pull-down refresh.
		offset = 0;
		loadData();
	}
	
	@Override
    protected void onPause() {
        super.onPause();
        // The page-end call here pairs with the page-start call in onResume for this screen's
        // analytics.
        RecordUtils.onPageEndAndPause(this, this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        RecordUtils.onPageStartAndResume(this, this);
    }
}
