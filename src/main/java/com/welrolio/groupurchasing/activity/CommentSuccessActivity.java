/*
 * Confirms that a comment was added or edited, showing the score, the product name and a list of
 * recommended goods. Each of the two startActivity overloads stores its comment under its own
 * extra. initData reads both extras and copies score, product and recommendations from whichever
 * is present. setViews then fills the screen from those fields. Tapping a recommended item opens
 * its goods detail page.
 */
package com.welrolio.groupurchasing.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.melnodex.core.InitViews;
import com.melnodex.widget.ScrollListView;
import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.adapter.GroupbuyListAdapter;
import com.welrolio.groupurchasing.entity.CommentAddComment;
import com.welrolio.groupurchasing.entity.CommentEditComment;
import com.welrolio.groupurchasing.utils.PictureUtils;
import com.welrolio.groupurchasing.utils.Tools;
import com.welrolio.groupurchasing.views.StarBar;
import com.welrolio.groupurchasing.vo.updatedata.MyGoods;
import com.welrolio.groupurchasing.vo.updatedata.NormalGoods;

import java.util.List;

public class CommentSuccessActivity extends BaseActivity implements InitViews,
		View.OnClickListener {
	private TextView titleTv;
	private TextView commentSuccessInfoTv;
	private TextView goodsNameTv;
	private StarBar myScoreRb;
	private TextView recommendTv;
	private ScrollListView recommendLv;

	private GroupbuyListAdapter adapter;
	private List<NormalGoods> normalGoods;
	/**
	 * These values come from whichever comment extra was supplied; if both are present, the edit
	 * comment's values overwrite the add comment's, except exp, which only the add comment sets.
	 */
	private String score;
	private String exp;
	private String product;

	/**
	 * 添加评价
	 */
	private final static String EXTRA_COMMENT_ADD_COMMENT = "extra_comment_add_comment";
	/**
	 * 编辑评价
	 */
	private final static String EXTRA_COMMENT_EDIT_COMMENT = "extra_comment_edit_comment";

	private CommentAddComment mCommentAddComment;
	private CommentEditComment mCommentEditComment;
	/**
	 * 标题栏
	 */
	private View titleBar;

	/**
	 * Used after a new comment is added; this path is the only one that can show the experience
	 * text.
	 */
	public static void startActivity(Context context, CommentAddComment comment) {
		Intent intent = new Intent(context, CommentSuccessActivity.class);
		intent.putExtra(EXTRA_COMMENT_ADD_COMMENT, comment);
		context.startActivity(intent);
	}

	/**
	 * Used after an existing comment is edited; this path shows fixed text in place of the
	 * experience message.
	 */
	public static void startActivity(Context context,
			CommentEditComment comment) {
		Intent intent = new Intent(context, CommentSuccessActivity.class);
		intent.putExtra(EXTRA_COMMENT_EDIT_COMMENT, comment);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_comment_success);
		getViews();
		initData();
		setViews();
		setListeners();
	}

	private void initData() {
		Intent intent = getIntent();
		mCommentAddComment = (CommentAddComment) intent
				.getSerializableExtra(EXTRA_COMMENT_ADD_COMMENT);
		mCommentEditComment = (CommentEditComment) intent
				.getSerializableExtra(EXTRA_COMMENT_EDIT_COMMENT);
		if (mCommentAddComment != null) {
			score = mCommentAddComment.getScore();
			normalGoods = mCommentAddComment.getRec_list();
			exp = mCommentAddComment.getExp();
			product = mCommentAddComment.getProduct();
		}
		if (mCommentEditComment != null) {
			score = mCommentEditComment.getScore();
			normalGoods = mCommentEditComment.getRec_list();
			product = mCommentEditComment.getProduct();
		}
	}

	@Override
	public void getViews() {
		titleTv = (TextView) findViewById(R.id.title_bar_center_tv);
		ImageView backImg = (ImageView) findViewById(R.id.back_img);
		backImg.setImageResource(R.drawable.icon_back);
		findViewById(R.id.title_bar_right_tv).setVisibility(View.INVISIBLE);
		commentSuccessInfoTv = (TextView) findViewById(R.id.comment_success_info_tv);
		goodsNameTv = (TextView) findViewById(R.id.goods_name_tv);
		myScoreRb = (StarBar) findViewById(R.id.my_score_bar);
		recommendTv = (TextView) findViewById(R.id.recommend_tv);
		recommendLv = (ScrollListView) findViewById(R.id.recommend_lv);
		titleBar = (View) findViewById(R.id.title_bar);
	}

	@Override
	public void setViews() {
		// Both branches set the same title, so the title does not depend on which kind of comment
		// was passed.
		if (mCommentAddComment != null) {
			titleTv.setText(R.string.comment_success);
		} else {
			titleTv.setText(R.string.comment_success);
		}
		if (mCommentAddComment != null) {
			// The exp value is formatted into an HTML string resource and rendered with
			// Html.fromHtml; when exp is empty, the whole info line is hidden.
			if (!Tools.isNull(exp)) {
				commentSuccessInfoTv.setText(Html.fromHtml(getResources()
						.getString(R.string.comment_success_text2, "" + exp)));
			} else {
				commentSuccessInfoTv.setVisibility(View.GONE);
			}
		}
		if (mCommentEditComment != null) {
			// This runs after the add branch, so when an edit comment is present its fixed text
			// wins.
			commentSuccessInfoTv.setText("评价修改成功");
		}
		// The score arrives as text and is converted to a float for the star bar.
		myScoreRb.setStar(Tools.valueOfFloat(score));
		goodsNameTv.setText("" + product);
		// INVISIBLE hides the header and list but keeps their space in the layout.
		if (normalGoods == null || normalGoods.size() == 0) {
			recommendTv.setVisibility(View.INVISIBLE);
			recommendLv.setVisibility(View.INVISIBLE);
		} else {
			adapter = new GroupbuyListAdapter(this,
					PictureUtils.getInstance(this));

			adapter.addData(normalGoods);
			recommendLv.setAdapter(adapter);
		}
		titleBar.setFocusableInTouchMode(true);
		titleBar.setFocusable(true);
	}

	@Override
	public void setListeners() {
		findViewById(R.id.back_img).setOnClickListener(this);
		recommendLv.setOnItemClickListener(goodsItemClickListener);
	}

	private AdapterView.OnItemClickListener goodsItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// Each adapter item is cast to MyGoods, so the list must hold MyGoods instances or the
			// cast throws ClassCastException.
			Object obj = parent.getAdapter().getItem(position);
			Intent intent = new Intent();
			intent.setClass(CommentSuccessActivity.this,
					GoodsDetailActivity.class);
			// The detail page reads the goods from the "myGoods" extra.
			intent.putExtra("myGoods", (MyGoods) obj);
			CommentSuccessActivity.this.startActivity(intent);
		}

	};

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
}
