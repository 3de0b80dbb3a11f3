/*
 * Shows one floor-advert topic as a paged, pull-to-refresh list of goods under a header banner,
 * and lets the user share the topic. The intent's advert id and the current offset go into each
 * getFloorAdvert request, and the reply comes back through onSuccess or onError. The offset field
 * is shared paging state. getData sets it before each request, and a successful reply replaces it
 * with the server's offset. An offset of 0 marks a first page. That page replaces the list and
 * fills the title, banner and share info, while later pages are appended.
 */
package com.welrolio.groupurchasing.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.melnodex.utils.BitmapUtils;
import com.melnodex.widget.pinned.StickyListHeadersListView;
import com.melnodex.widget.pulltorefresh.library.PullToRefreshBase;
import com.melnodex.widget.pulltorefresh.library.PulltorefreshStickyListView;
import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.adapter.FloorAdapter2;
import com.welrolio.groupurchasing.core.ApiRequestListener;
import com.welrolio.groupurchasing.core.AppApi;
import com.welrolio.groupurchasing.entity.FloorEntity;
import com.welrolio.groupurchasing.utils.ConstantValues;
import com.welrolio.groupurchasing.utils.PictureUtils;
import com.welrolio.groupurchasing.utils.ShareWidgetUtils;
import com.welrolio.groupurchasing.views.ProgressBarView;
import com.welrolio.groupurchasing.vo.updatedata.MyGoods;

import java.util.HashMap;
import java.util.List;

/**
 * 楼层广告
 */
public class FloorAdvertActivity extends BaseActivity implements ApiRequestListener {

	/**
	 * Read from the "advert_id" intent extra and sent with every request and every share.
	 */
	private String advertId;
	private FloorAdapter2 mAdapter;
	private BitmapUtils bitmapUtils;
	/**
	 * Stays null until a first page with goods arrives, and toShare does nothing while it is null.
	 */
	private FloorEntity.ShareInfo shareInfo;
    /**
     * Offset of the next page to fetch. getData sets it to the requested value, and onSuccess
     * overwrites it with the offset the server returns.
     */
    private int offset;

    private TextView mTitle;
    private ImageView mBack, mShare,iv;

	private PulltorefreshStickyListView mPullToRefresh;
	private ProgressBarView progressView;
	private View dividerView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_floor_advert);
		initViews();
	}

	private void initViews() {
		Intent intent = getIntent();
		advertId = intent.getStringExtra("advert_id");

        mTitle = (TextView) findViewById(R.id.title_tv);
        mBack = (ImageView) findViewById(R.id.back_img);
        mBack.setImageResource(R.drawable.icon_back);
        mShare = (ImageView) findViewById(R.id.right_img);
        mShare.setImageResource(R.drawable.share);
        mBack.setVisibility(View.VISIBLE);
        mShare.setVisibility(View.VISIBLE);
        mBack.setOnClickListener(clickListener);
        mShare.setOnClickListener(clickListener);

        progressView = (ProgressBarView) findViewById(R.id.view_loading);
		bitmapUtils = PictureUtils.getInstance(this);
		mAdapter = new FloorAdapter2(this);

		mPullToRefresh = (PulltorefreshStickyListView) findViewById(R.id.list);
		mPullToRefresh.setOnRefreshListener(refreshListener);
		mPullToRefresh.setOnLastItemVisibleListener(loadListener);

		View headerView = View.inflate(this, R.layout.view_floor_advert, null);
		iv = (ImageView) headerView.findViewById(R.id.iv_floor_advert);
		dividerView = (View) headerView.findViewById(R.id.v_divider);

		iv.setOnClickListener(clickListener);
		// The header is added with no data and isSelectable false, so tapping it does not reach
		// goodsItemClickListener.
		mPullToRefresh.getRefreshableView().addHeaderView(headerView, null, false);
		mPullToRefresh.setAdapter(mAdapter);
		mPullToRefresh.setOnItemClickListener(goodsItemClickListener);
        
        progressView.setBarViewClickListener(progressClickListener);
        // The loading state stays up until onSuccess or onError replaces it. Loading starts from
        // offset 0, so the first reply is treated as a first page.
        progressView.startLoading(getString(R.string.is_loading));
        getData(0);
	}
	
	private void initHeaderView(String imgUrl) {
		// A null image URL hides both the banner and its divider. Any other value, even an empty
		// one, is handed to bitmapUtils.
		if (imgUrl == null) {
			dividerView.setVisibility(View.GONE);
			iv.setVisibility(View.GONE);
		} else {
			dividerView.setVisibility(View.VISIBLE);
			iv.setVisibility(View.VISIBLE);
			bitmapUtils.display(iv, imgUrl);
		}
	}

	View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.back_img:
				finish();
				break;
			case R.id.right_img:
			    toShare();
				break;
			default:
				break;
			}
		}
	};

	PullToRefreshBase.OnRefreshListener<StickyListHeadersListView> refreshListener = new PullToRefreshBase.OnRefreshListener<StickyListHeadersListView>() {
		@Override
		public void onRefresh(PullToRefreshBase<StickyListHeadersListView> refreshView) {
			// Pulling down always reloads from offset 0, which also refreshes the title, banner
			// and share info.
			getData(0);
		}
	};
	private PullToRefreshBase.OnLastItemVisibleListener loadListener = new PullToRefreshBase.OnLastItemVisibleListener() {
		@Override
		public void onLastItemVisible() {
			// Asks for the page at the offset saved from the last reply.
			getData(offset);
		}
	};
	ProgressBarView.ProgressBarViewClickListener progressClickListener = new ProgressBarView.ProgressBarViewClickListener() {
        @Override
        public void loadFailureNoNet() {
            // Retries with the current offset. getData stored it before the request that failed,
            // so the same page is fetched again. The other two failure callbacks take the same
            // path.
            getData(offset);
        }
        @Override
        public void loadFailure() {
            loadFailureNoNet();
        }
        @Override
        public void loadDataEmpty() {
            loadFailureNoNet();
        }
    };
	
	private AdapterView.OnItemClickListener goodsItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			Object object = parent.getAdapter().getItem(position);
			
			Intent intent = new Intent();
			intent.setClass(FloorAdvertActivity.this, GoodsDetailActivity.class);
			intent.putExtra("lat", mSession.getLocation_city_lat());
			intent.putExtra("lng", mSession.getLocation_city_lng());
			// The tapped row is cast to MyGoods, so every item the adapter returns must be a
			// MyGoods.
			intent.putExtra("myGoods", (MyGoods) object);
			startActivity(intent);
		}
	};

    @Override
    public void onSuccess(AppApi.Action action, Object object) {
        progressView.loadSuccess();
        mPullToRefresh.onRefreshComplete();
        // A null entity ends in the empty state only on a first page, and the offset is left as it
        // was.
        FloorEntity fe = (FloorEntity) object;
        if (fe == null) {
            if (offset == 0) {//说明是首页,没有数据
                progressView.loadEmpty(getString(R.string.data_empty), false);
            }
        } else {
            List<FloorEntity.Floor> newDatas = fe.getFloor_list();
            if (newDatas != null && newDatas.size() > 0) {
                // On a first page the adapter's data is replaced. On later pages it is appended.
                if (offset == 0) {
                    mTitle.setText(fe.getTitle());
                    mAdapter.setData(newDatas);
                    shareInfo = fe.getShare_info();
                    initHeaderView(fe.getImg_big());
                } else mAdapter.addData(newDatas);
            } else {
                if (offset == 0) {
                    progressView.loadEmpty(getString(R.string.data_empty), false);
                }
            }
            // More pages are allowed while the total count exceeds the returned offset. With a
            // count of 45 and a page size of 20, the offsets 20 and 40 leave loading on, and 45
            // turns it off because 45 > 45 is false.
            setLoadMore(fe.getCount() > fe.getOffset() );
            offset = fe.getOffset();
        }
    }

    @Override
    public void onError(AppApi.Action action, Object errorCode) {
        mPullToRefresh.onRefreshComplete();
        // NETWORK_FAILED shows the retry view. For the two listed actions the error code is
        // compared as a string: 3003 gives the no-network view, 3001 gives the failure view, and
        // any other code, or null, gives the empty view. Other actions only end the refresh
        // animation.
        switch (action) {
            case NETWORK_FAILED:
                progressView.loadFailureNoNet(getString(R.string.progressbar_failure), getString(R.string.progressbar_repeatload));
                break;
            case GOODS_NEW_JSON:
            case MOVIE_GET_CINEMA_RECOMMEND_JSON:
                if (errorCode!=null && "3003".equals(errorCode.toString())) {
                    progressView.loadFailureNoNet(getString(R.string.progressbar_failure), getString(R.string.progressbar_repeatload));
                } else if (errorCode!=null && "3001".equals(errorCode.toString())) {
                    progressView.loadFailure(getString(R.string.progressbar_failure), getString(R.string.progressbar_repeatload));
                } else {
                    progressView.loadEmpty(getString(R.string.data_empty), false);
                }
                break;
        }
    }

    private void getData(int offset) {
        this.offset = offset;
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("city_id", mSession.getCity_id());
        params.put("advert_id", advertId);
        // Both the offset and the page size of 20 are sent as strings.
        params.put("offset", offset + "");
        params.put("pagesize", "20");
        AppApi.getFloorAdvert(this, this, params);
    }
    
    private void setLoadMore(boolean isLoadMore) {
    	mPullToRefresh.onLoadComplete(isLoadMore);
    }

	/**
	 * 分享
	 */
	private void toShare() {
		if (shareInfo != null) {
			String title = shareInfo.getTitle();
			// TextUtils.isEmpty also treats null as empty, so a missing field becomes "" and the
			// word "null" never appears in the shared text.
			if (TextUtils.isEmpty(title)) {
				title = "";
			}
			String karl = shareInfo.getUrl();
			if (TextUtils.isEmpty(karl)) {
				karl = "";
			}
			String content = shareInfo.getBody();
			if (TextUtils.isEmpty(content)) {
				content = "";
			}
			String shareString = "#示例商城#" + "活动专题:" + title + " " + content + " " + karl;

			ShareWidgetUtils mShareWidget = new ShareWidgetUtils(this, getWindow().getDecorView());
			// A global static flag is set before the share widget opens.
			ConstantValues.SHARE_FROM = "native";
			mShareWidget.openSmsShare(shareString, shareInfo.getImg_url(), karl, advertId, title);
		}
	}
}
