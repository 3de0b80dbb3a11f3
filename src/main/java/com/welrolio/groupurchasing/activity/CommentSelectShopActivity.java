/*
 * Loads the list of shops that can be chosen for a comment and returns the one the user taps.
 * initData reads tradeNo and goodsId from the launching intent and requests the comment info. The
 * success callback flattens each city's shops into one list under a city header row. Tapping a
 * shop row returns it with RESULT_OK and closes the screen. A failed load shows a retry prompt
 * that sends the same request again.
 */
package com.welrolio.groupurchasing.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.melnodex.core.InitViews;
import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.adapter.CommentShopListAdapter;
import com.welrolio.groupurchasing.core.ApiRequestListener;
import com.welrolio.groupurchasing.core.AppApi;
import com.welrolio.groupurchasing.entity.CommentShop;
import com.welrolio.groupurchasing.entity.CommentShopList;
import com.welrolio.groupurchasing.entity.PreCommentInfo;
import com.welrolio.groupurchasing.views.ProgressBarView;

import java.util.ArrayList;
import java.util.List;

public class CommentSelectShopActivity extends BaseActivity implements
		InitViews, AdapterView.OnItemClickListener, View.OnClickListener, ApiRequestListener {
	/**
	 * Result key under which the chosen CommentShop is returned to the caller.
	 */
	public static final String EXTRA_SHOP_SELECTED = "extra_shop_selected";

	private TextView tvTitle;

	private ImageView ivBack;

	private ProgressBarView progressBarView;

	private ListView lvShopList;

	private CommentShopListAdapter adapter;

	/**
	 * A flat list mixing city header rows and shop rows, in display order; ListView positions
	 * index straight into it.
	 */
	private ArrayList<CommentShop> shops;

	private PreCommentInfo preCommentInfo;

	private String tradeNo;

	private String goodsId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_comment_select_shop);
		getViews();
		initData();
		setViews();
		setListeners();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		CommentShop shop = shops.get(position);
		// Taps on city header rows are ignored, so only a real shop can be returned.
		if (!shop.isSection()) {
			Intent intent = new Intent();
			intent.putExtra(EXTRA_SHOP_SELECTED, shop);
			setResult(RESULT_OK, intent);
			// 退出当前的页面
			finish();
		}
	}

	private void initData() {
		Intent intent = getIntent();
		// The caller must supply these under the plain keys "tradeNo" and "goodsId"; the same
		// values are reused for retries.
		tradeNo = intent.getStringExtra("tradeNo");
		goodsId = intent.getStringExtra("goodsId");
		progressBarView.startLoading("正在加载...");
		AppApi.getCommentInfo(this, this, tradeNo, goodsId, null, null);
	}

	@Override
	public void getViews() {
		tvTitle = (TextView) findViewById(R.id.title_bar_center_tv);
		progressBarView = (ProgressBarView) findViewById(R.id.progress_bar_view);
		ivBack = (ImageView) findViewById(R.id.back_img);
		ivBack.setImageResource(R.drawable.icon_back);
		lvShopList = (ListView) findViewById(R.id.lv_shop_list);
	}

	@Override
	public void setViews() {
		tvTitle.setText("请选择门店");
		progressBarView.setBarViewClickListener(new ProgressBarView.ProgressBarViewClickListener() {

			@Override
			public void loadFailureNoNet() {
			}

			// Retry reissues the same request with the stored tradeNo and goodsId; the response
			// comes back through onSuccess or onError.
			@Override
			public void loadFailure() {
				progressBarView.startLoading("正在加载...");
				AppApi.getCommentInfo(CommentSelectShopActivity.this,
						CommentSelectShopActivity.this, tradeNo, goodsId, null,
						null);
			}

			@Override
			public void loadDataEmpty() {
			}
		});
	}

	@Override
	public void setListeners() {
		ivBack.setOnClickListener(this);
		lvShopList.setOnItemClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_img:
			onBackPressed();
			break;
		default:
			break;
		}
	}

	@Override
	public void onSuccess(AppApi.Action method, Object obj) {
		// A null response is ignored, so the loading view is left as it was.
		if (null != obj) {
			switch (method) {
			case GET_COMMENT_INFO_JSON:
				if (null != progressBarView) {
					progressBarView.loadSuccess();
				}
				if (obj instanceof PreCommentInfo) {
					preCommentInfo = (PreCommentInfo) obj;
					handlePreCommentInfo(preCommentInfo);
				}
				break;
			default:
				break;
			}
		}
	}

	private void handlePreCommentInfo(PreCommentInfo info) {
		// Each city adds one header row holding the city name and its shop count, followed by that
		// city's shops. For example, city A with 2 shops and city B with 1 gives [A(2), s1, s2,
		// B(1), s3], and tapping position 3 hits a header and does nothing.
		shops = new ArrayList<CommentShop>();
		CommentShopList shopList;
		List<CommentShopList> commentShopsList = info.getShop_list();
		for (int i = 0; i < commentShopsList.size(); i++) {
			CommentShop item = new CommentShop();
			shopList = commentShopsList.get(i);
			item.setCityName(shopList.getCity_name());
			item.setShopCount(shopList.getList().size());
			item.setSection(true);
			shops.add(item);
			shops.addAll(shopList.getList());
		}
		// A new adapter is built on every successful load, so a retry replaces the previous list.
		adapter = new CommentShopListAdapter(this, shops);
		lvShopList.setAdapter(adapter);
	}

	@Override
	public void onError(AppApi.Action method, Object statusCode) {
		switch (method) {
		case GET_COMMENT_INFO_JSON:
			if (null != progressBarView) {
				progressBarView.loadFailure("加载失败", "点击重试");
			}
			break;
		default:
			break;
		}

	}

}
