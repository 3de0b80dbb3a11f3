/*
 * Adapts a list of comments into list rows, optionally preceded by one header row (position 0)
 * that shows the overall score and selectable comment tags. The host calls setCommentList to
 * supply score and tags, and the paging superclass supplies the comment rows through listData.
 * getView picks the header or item layout by view type and fills item rows from the Comment,
 * including thumbnails, reply, masked name, date, level icon and collapsible text. Expanded or
 * collapsed state is stored on each Comment, so recycled rows restore it. Tag clicks change
 * selection on the shared tag list and redraw the list.
 */
package com.welrolio.groupurchasing.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.Layout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.melnodex.bitmap.BitmapDisplayConfig;
import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.activity.movie.MoviePosterPagerActivity;
import com.welrolio.groupurchasing.entity.Comment;
import com.welrolio.groupurchasing.entity.CommentList;
import com.welrolio.groupurchasing.entity.DarkColorTag;
import com.welrolio.groupurchasing.entity.Image;
import com.welrolio.groupurchasing.entity.TagContentIndex;
import com.welrolio.groupurchasing.utils.GlideCircleTransform;
import com.welrolio.groupurchasing.utils.PictureUtils;
import com.welrolio.groupurchasing.utils.RecordUtils;
import com.welrolio.groupurchasing.utils.StringFormatUtil;
import com.welrolio.groupurchasing.utils.Tools;
import com.welrolio.groupurchasing.views.HighlightedTextView;
import com.welrolio.groupurchasing.views.HorizontalListView;
import com.welrolio.groupurchasing.views.StarBar;
import com.welrolio.groupurchasing.views.flowlayout.FlowLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Every position-based override below shifts the index by one when the header is on, so header
 * position 0 maps to no comment and row n maps to listData[n-1].
 */
public class CommentListPicAdapter extends PageAdapter<Comment> {
	private Context mContext; // 上下文环境
	private OnLabelClickListener mOnLabelClickListener;
	private static final int LIST_HEADER = 0;
	private static final int LIST_ITEM = 1;
	/**
	 * Set only by the two-argument constructor; it fixes the header, row count and view types for
	 * the adapter's lifetime.
	 */
	private boolean showHeaderView = false;
	private CommentList commentList;
	/**
	 * Filled only once from the first comment list that carries tags, then reused for selection
	 * state across redraws.
	 */
	private List<DarkColorTag> mCommentTags = new ArrayList<>();;
	private boolean isShowCommentLabel = true;
	private boolean isShopComment;

	public void setShowCommentLabel(boolean showCommentLabel) {
		this.isShowCommentLabel = showCommentLabel;
	}

	public void setShopComment(final boolean shopComment) {
		this.isShopComment = shopComment;
	}

	private LayoutInflater mInflater;

	private BitmapDisplayConfig config; /* 单张大图配置文件 */
	private BitmapDisplayConfig smallGalleryConfig; /* 图片平铺列表小图配置文件 */
	private PictureUtils pictureUtils; /* 绘图工具类 */

	public CommentListPicAdapter(Context context) {
		mContext = context;
		mInflater = LayoutInflater.from(context);

		initBitmapUtils(context);
	}

	public CommentListPicAdapter(Context context,boolean showHeaderView) {
		mContext = context;
		this.showHeaderView = showHeaderView;
		mInflater = LayoutInflater.from(context);

		initBitmapUtils(context);
	}

	/**
	 * Builds the two display configs: the full-size one and the one handed to each row's thumbnail
	 * gallery adapter for loading and failure placeholders.
	 */
	protected void initBitmapUtils(Context context) {
		// 初始化bitmapUtils属性
		pictureUtils = PictureUtils.getInstance(context);
		config = new BitmapDisplayConfig();
		config.setLoadingDrawable(context.getResources().getDrawable(R.drawable.movie_default_poster_mid));

		//加载默认图片
		config.setLoadingDrawable(context.getResources().getDrawable(R.drawable.movie_default_poster_mid));
		// 创建对象
		smallGalleryConfig = new BitmapDisplayConfig();
		smallGalleryConfig.setLoadFailedDrawable(context.getResources().getDrawable(R.drawable.movie_poster_gallery)); // 配置加载失败图
		smallGalleryConfig.setLoadingDrawable(context.getResources().getDrawable(R.drawable.movie_poster_gallery));
	}

	/**
	 * Null input is ignored and keeps the previous list; tags are copied only while the tag list
	 * is still empty, so later lists replace the score but not the tags, and their selection
	 * survives. Good tags are added before bad ones, which fixes the index order used by label
	 * clicks.
	 */
	public void setCommentList(CommentList commentList) {
		if (commentList == null)
			return;

		this.commentList = commentList;
		if (commentList.getTags() != null && mCommentTags.size() == 0) {
			List<DarkColorTag> good = commentList.getTags().getGood();
			List<DarkColorTag> bad = commentList.getTags().getBad();

			mCommentTags.clear();
			if (good != null && good.size() > 0)
				this.mCommentTags.addAll(good);

			if (bad != null && bad.size() > 0)
				this.mCommentTags.addAll(bad);
		}
	}

	/**
	 * Recycling is safe per type because getItemViewType and getViewTypeCount keep header and item
	 * views apart; a header view is tagged with a null holder and never reaches the item-binding
	 * branch.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			int itemViewType = getItemViewType(position);
			if (itemViewType == LIST_ITEM) {
				convertView = mInflater.inflate(R.layout.item_comment_list, null);
				holder = new ViewHolder();
				holder.layout_comment = (LinearLayout) convertView.findViewById(R.id.layout_comment);
				holder.tv_comment_name = (TextView) convertView.findViewById(R.id.tv_comment_name);
				holder.rl_business_reply = (RelativeLayout) convertView.findViewById(R.id.rl_business_reply);
				holder.tv_business_reply = (TextView) convertView.findViewById(R.id.tv_business_reply);
				holder.rb_star = (StarBar) convertView.findViewById(R.id.rb_item_percent);
				holder.comment_pic_gallery = (HorizontalListView) convertView.findViewById(R.id.comment_pic_gallery);
				holder.tv_comment_date = (TextView) convertView.findViewById(R.id.tv_comment_date);
				holder.tv_comment_content = (HighlightedTextView) convertView.findViewById(R.id.tv_comment_content);
				holder.iv_user_level = (ImageView) convertView.findViewById(R.id.iv_user_level);
				holder.iv_user_avatar = (ImageView) convertView.findViewById(R.id.iv_user_avatar);
				holder.address_name = (TextView) convertView.findViewById(R.id.address_name);
				holder.iv_arrow_down_comment = (ImageView) convertView.findViewById(R.id.iv_arrow_down_comment);
				holder.comment_driver = (ImageView) convertView.findViewById(R.id.comment_driver);
			}else{
				convertView = mInflater.inflate(R.layout.layout_header_comment_list_pic, null);
			}
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// The header is filled only when a comment list has been supplied; otherwise it shows its
		// inflated defaults.
		if (position == 0 && showHeaderView) {
			if (commentList != null) {
				init(convertView);
			}
		}else{
			final Comment content = (Comment) getItem(position);
			if (content != null) {

				// 设置评论的图片
				if (!Tools.isEmptyList(content.getComment_imgs())) {
					List<List<Image>> comment_imgs = content.getComment_imgs();
					final ArrayList<String> smallList = new ArrayList<String>();
					for (List<Image> images : comment_imgs) {
						smallList.add(images.get(1).getImage());
					}
					holder.comment_pic_gallery.setVisibility(View.VISIBLE);
					// A fresh gallery adapter is built on every bind, so a recycled row never
					// shows another comment's thumbnails.
					MyCommentsListImageGalleryAdapter filmImageGalleryAdapter = new MyCommentsListImageGalleryAdapter(mContext, pictureUtils, smallGalleryConfig);
					filmImageGalleryAdapter.setUrlList(smallList);
					holder.comment_pic_gallery.setAdapter(filmImageGalleryAdapter);
					holder.comment_pic_gallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
							if (largeList == null)
								largeList = new ArrayList<String>();
							largeList.clear();
							for (List<Image> images : content.getComment_imgs()) {
								largeList.add(images.get(0).getImage());
							}
							/*点击查看大图统计*/
                            RecordUtils.onEvent(mContext, R.string.td_comment_list_look_bigimg);
							Intent intent = new Intent(mContext, MoviePosterPagerActivity.class);
							intent.putStringArrayListExtra("urlArrayList",largeList);
							intent.putExtra("selectedPosition",position);//当前点击选中的图片
							mContext.startActivity(intent);
						}
					});
				}else{
					holder.comment_pic_gallery.setVisibility(View.GONE);
				}

				// The reply is rendered as HTML with a coloured prefix label, and the divider and
				// reply block are shown or hidden together.
				if (!TextUtils.isEmpty(content.getReply_content())) {
					holder.tv_business_reply.setText(Html.fromHtml("<font color='#ff7200' size='14'>商家回复: </font> " + content.getReply_content()));
					holder.comment_driver.setVisibility(View.VISIBLE);
					holder.rl_business_reply.setVisibility(View.VISIBLE);
				}else{
					holder.rl_business_reply.setVisibility(View.GONE);
					holder.comment_driver.setVisibility(View.GONE);
				}

				// Shop comments never show the address, even when one is present.
				if (!TextUtils.isEmpty(content.getAddress_name()) && !isShopComment) {
					holder.address_name.setText(content.getAddress_name());
					holder.address_name.setVisibility(View.VISIBLE);
				} else {
					holder.address_name.setVisibility(View.GONE);
				}
				// An empty score becomes "0", which draws zero stars.
				String score;
				if (TextUtils.isEmpty(content.getGf_score())) {
					score = "0";
				} else {
					score = content.getGf_score();
				}

				String name = content.getUser_id();
				// Names longer than two characters keep only their first and last character, e.g.
				// "abcdef" becomes "a***f"; shorter names are shown unchanged.
				if (name != null && name.length() > 2) {
					name = name.charAt(0) + "***" + name.charAt(name.length() - 1);
				}
				holder.tv_comment_name.setText(name);
				holder.rb_star.setStar(Float.parseFloat(score));
				String add_time = content.getAdd_time();
				// Only values longer than ten characters show text, cut to the leading ten; a
				// value of ten characters or fewer shows blank text.
				if (!TextUtils.isEmpty(add_time) && add_time.length() > 10) {
					holder.tv_comment_date.setText(content.getAdd_time().substring(0,10));
				} else {
					holder.tv_comment_date.setText("");
				}
				
				Glide.with(mContext).load(content.getUser_face()).transform(new GlideCircleTransform(mContext)).placeholder(R.drawable.default_avatar).error(R.drawable.default_avatar).into(holder.iv_user_avatar);

				// A null or non-numeric level makes valueOf throw, which hides the icon; a number
				// outside 0 to 6 keeps the icon visible with whatever background setIcon left from
				// an earlier bind.
				String user_level = content.getUser_level();
				try{
					int level = Integer.valueOf(user_level);
					holder.iv_user_level.setVisibility(View.VISIBLE);
					setIcon(holder.iv_user_level, level);
				}catch (Exception e){
					holder.iv_user_level.setVisibility(View.GONE);
				}

				//评论内容
				holder.tv_comment_content.setMaxLines(3);
				// Starts from the collapsed state, three lines with an end ellipsis and a down
				// arrow, so a recycled row never keeps another comment's expansion.
				holder.tv_comment_content.setEllipsize(TextUtils.TruncateAt.END);
				holder.iv_arrow_down_comment.setImageDrawable(mContext.getResources().getDrawable(
						R.drawable.near_by_map_down));
				final ViewHolder finalHolder = holder;
				// isShowArrow marks a comment the user expanded: it is drawn in full with an up
				// arrow and keeps its toggle listener. Otherwise the row listener is removed and
				// handleArrow decides later whether a toggle is needed.
				if (content.isShowArrow()) {
					holder.tv_comment_content.setMaxLines(Integer.MAX_VALUE);
					holder.tv_comment_content.setEllipsize(null);
					holder.iv_arrow_down_comment.setImageDrawable(mContext.getResources().getDrawable(
							R.drawable.near_by_map_up));
					holder.iv_arrow_down_comment.setVisibility(View.VISIBLE);
					addArowListener(holder, content, finalHolder);
				}else {
					holder.layout_comment.setOnClickListener(null);
					holder.tv_comment_content.setMaxLines(3);
					holder.tv_comment_content.setEllipsize(TextUtils.TruncateAt.END);
					holder.iv_arrow_down_comment.setImageDrawable(mContext.getResources().getDrawable(
							R.drawable.near_by_map_down));
				}
				holder.tv_comment_content.setTextColor(mContext.getResources().getColor(R.color.gray2));

				// Text is set first, then highlighted, then measured; handleArrow measures the
				// text set here, so it has to run last.
				handleGoodComment(holder, content);

				handleBackGroundHigh(holder,content);

				handleArrow(content, finalHolder);
			}
		}
		return convertView;
	}

	/**
	 * Tag_content中的作用: 从评论内容中截取出标签的内容，将标签内容设置成高亮。
	 * @param holder
	 */
	public void handleBackGroundHigh(ViewHolder holder, Comment content) {
		// s and e are start and end character indices into the comment text, e.g. s "2" and e "5"
		// on "abcdefg" pick "cde" as the keyword to highlight. Non-numeric or out-of-range indices
		// throw, and the catch leaves the text without a highlight.
		TagContentIndex tag_content = content.getTag_content();
		if(tag_content == null){
			return;
		}
		String e = tag_content.getE();
		String s = tag_content.getS();
		if (!TextUtils.isEmpty(e) && !TextUtils.isEmpty(s)) {
			try {
				int start = Integer.valueOf(s);
				int end = Integer.valueOf(e);
				if (!TextUtils.isEmpty(content.getContent())) {
					String commentContent = content.getContent();
					String keyword = commentContent.substring(start, end);
					StringFormatUtil.setBackGroundHighlight(holder.tv_comment_content, content.getContent(), keyword,
							mContext.getResources().getColor(R.color.comment_content_hight));
				}
			} catch (Exception e1) {
			}
		}
	}

	/**
	 * Comments whose is_good is "1" get a prefix tag in front of the text, and that tag is
	 * coloured in the app's yellow; other comments get the plain text.
	 */
	public void handleGoodComment(ViewHolder holder, final Comment content) {
		// 是否是优质评论
		if ("1".equals(content.getIs_good())) {
			StringFormatUtil.setForegroundHighlight(holder.tv_comment_content, "[优质评价]"
					+ Tools.replaceEmptyCharacter(content.getContent()), "[优质评价]", mContext.getResources().getColor(
					R.color.app_yellow));
		} else {
			holder.tv_comment_content.setText(Tools.replaceEmptyCharacter(content.getContent()));
		}
	}

	/**
	 * 判断是否需要显示下拉按钮
	 */
	public void handleArrow(final Comment content, final ViewHolder finalHolder) {
		// Expanded comments already have their arrow and listener, so only collapsed ones need
		// measuring.
		if (content.isShowArrow()) {
			return;
		}
		// Posting defers the check until the TextView has been laid out; before that getLayout can
		// be null and nothing changes.
		finalHolder.tv_comment_content.post(new Runnable() {
			@Override
			public void run() {
				Layout l = finalHolder.tv_comment_content.getLayout();
				if (l != null) {
					int lines = l.getLineCount();
					if (lines > 0) {
						// An ellipsis on the last visible line means the text was cut at three
						// lines, so the arrow and toggle are added; otherwise the arrow is hidden.
						if (l.getEllipsisCount(lines - 1) > 0) {
							finalHolder.iv_arrow_down_comment.setVisibility(View.VISIBLE);
							addArowListener(finalHolder, content, finalHolder);
						} else {
							finalHolder.iv_arrow_down_comment.setVisibility(View.GONE);
							content.setShowArrow(false);
						}
					}
				}
			}
		});
	}

	/**
	 * The click toggles by reading the current ellipsize mode: END means collapsed, so it expands,
	 * and anything else collapses. The new state is written to the Comment so the next bind of any
	 * recycled row restores it.
	 */
	private void addArowListener(ViewHolder holder, final Comment commentContent, final ViewHolder finalHolder) {
		holder.layout_comment.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (finalHolder.tv_comment_content.getEllipsize() == TextUtils.TruncateAt.END) {
					commentContent.setShowArrow(true);
					finalHolder.tv_comment_content.setMaxLines(Integer.MAX_VALUE);
					finalHolder.tv_comment_content.setEllipsize(null);
					finalHolder.iv_arrow_down_comment.setImageDrawable(mContext.getResources().getDrawable(
							R.drawable.near_by_map_up));
				} else {
					commentContent.setShowArrow(false);
					finalHolder.tv_comment_content.setMaxLines(3);
					finalHolder.tv_comment_content.setEllipsize(TextUtils.TruncateAt.END);
					finalHolder.iv_arrow_down_comment.setImageDrawable(mContext.getResources().getDrawable(
							R.drawable.near_by_map_down));
				}
			}
		});
	}

	/**
	 * Only levels 0 to 6 set a background; other values leave the image unchanged.
	 */
	public void setIcon(ImageView img, int level) {
		switch (level) {
			case 0:
				img.setBackgroundResource(R.drawable.level_0);
				break;
			case 1:
				img.setBackgroundResource(R.drawable.level_1);
				break;
			case 2:
				img.setBackgroundResource(R.drawable.level_2);
				break;
			case 3:
				img.setBackgroundResource(R.drawable.level_3);
				break;
			case 4:
				img.setBackgroundResource(R.drawable.level_4);
				break;
			case 5:
				img.setBackgroundResource(R.drawable.level_5);
				break;
			case 6:
				img.setBackgroundResource(R.drawable.level_6);
				break;
		}
	}

	/**
	 * Fills the header row; it needs a non-null commentList, which getView checks first.
	 */
	private void init(View convertView) {
		setScoreInfo(convertView);
		setCommentLabels(convertView);
	}

	public void setScoreInfo(View convertView) {
		String totalScore;
		// A null score is treated like an empty one: zero stars and the score text hidden.
		// Otherwise the score drives the stars and is shown with a unit suffix.
		if (commentList.getScore() == null) {
			totalScore = "";
		} else {
			totalScore = commentList.getScore();
		}
		TextView totalScoreTv = (TextView) convertView.findViewById(R.id.totalscore);
		StarBar ratingBar = (StarBar) convertView.findViewById(R.id.rb_percent);

		if (!TextUtils.isEmpty(totalScore)) {
			ratingBar.setStar(Float.valueOf(totalScore));
			totalScoreTv.setText(totalScore + "分");
			totalScoreTv.setVisibility(View.VISIBLE);
		} else {
			ratingBar.setStar(Float.valueOf("0.0"));
			totalScoreTv.setVisibility(View.GONE);
		}
	}

	public void setCommentLabels(View convertView) {
		//标签
		FlowLayout flowLayout = (FlowLayout) convertView.findViewById(R.id.filter_label_layout);
		// Tags are shown only when there is at least one and the host has not turned labels off
		// with setShowCommentLabel.
		if (mCommentTags != null && mCommentTags.size() > 0 && isShowCommentLabel) {
			flowLayout.setVisibility(View.VISIBLE);
			initFlowLayout(mCommentTags, flowLayout);
		} else {
			flowLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Clears every tag's selection and redraws, which rebuilds the header labels.
	 */
	public void resetFlowLayout() {
		for (int i = 0; i < mCommentTags.size(); i++) {
			mCommentTags.get(i).setSelected(false);
		}
		notifyDataSetChanged();
	}

	/**
	 * Views are removed first because the header is refilled on each redraw. The loop reads
	 * mCommentTags by index, so callers pass that same list.
	 */
	public void initFlowLayout(List<DarkColorTag> tags, FlowLayout flowLayout) {

		flowLayout.removeAllViews();
		for (int i = 0; i < tags.size(); i++) {
			DarkColorTag darkColorTag = mCommentTags.get(i);
			if (darkColorTag != null) {
				initLabelStatus(i, darkColorTag, flowLayout);
			}
		}
	}

	/**
	 * Builds one label as name plus count in brackets, e.g. name "X" and count "12" give "X(12)".
	 * The selected state wins over t_status, and t_status "1" picks the orange outline, any other
	 * value grey.
	 */
	public View initLabelStatus(final int index, final DarkColorTag darkColorTag, final FlowLayout flowLayout) {

		String count = darkColorTag.getCount();
		String t_name = darkColorTag.getT_name();
		String t_status = darkColorTag.getT_status();
		String content = t_name + "(" + count + ")";
		View view = View.inflate(mContext, R.layout.layout_comment_label, null);
		view.setTag(darkColorTag);
		TextView tv = (TextView) view.findViewById(R.id.tv_comment_label);
		tv.setText(content);

		if (darkColorTag.isSelected()) {
			tv.setBackgroundResource(R.drawable.bg_comment_orange_solid);
			tv.setTextColor(mContext.getResources().getColor(R.color.color_white));
		} else {
			if ("1".equals(t_status)) {
				tv.setBackgroundResource(R.drawable.bg_comment_orange);
				tv.setTextColor(mContext.getResources().getColor(R.color.comment_color_orange));
			} else {
				tv.setBackgroundResource(R.drawable.bg_comment_gray);
				tv.setTextColor(mContext.getResources().getColor(R.color.comment_color_gray));
			}
		}

		view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Selection is single: everything is deselected, then this index is selected. The
				// listener gets the clicked view, whose tag is the DarkColorTag, and the final
				// redraw shows the new selection.
				resetFlowLayout();
				mCommentTags.get(index).setSelected(true);
				if (mOnLabelClickListener != null)
					mOnLabelClickListener.onLabelClick(v);

				notifyDataSetChanged();
			}
		});
		flowLayout.addView(view);
		return view;
	}

	/**
	 * Strips everything from the first "%" on and parses the rest, e.g. "85%" gives 85.0; null
	 * gives 0, and the input must contain "%".
	 */
	public float getPercent(String percent) {
		return percent != null ? Float.parseFloat(percent.substring(0, percent.indexOf("%"))) : 0.0f;
	}

	/**
	 * Scales the bar width by the fraction of the container's layout width, e.g. a width of 200
	 * and progress 0.5 give 100.
	 */
	public void setLayoutParams(View convertView, View progressBar, float progress) {
		ViewGroup.LayoutParams lp = progressBar.getLayoutParams();
		lp.width = (int) (convertView.getLayoutParams().width * progress);
		progressBar.setLayoutParams(lp);
	}

	@Override
	public Object getItem(int position) {
		// The header row has no comment and returns null.
		return showHeaderView ? (position == 0 ? null : listData.get(position-1)) : listData.get(position);
	}

	@Override
	public int getItemViewType(int position) {
		return showHeaderView && position == 0? LIST_HEADER : LIST_ITEM;
	}

	@Override
	public int getViewTypeCount() {
		return showHeaderView ? 2 : 1;
	}

	@Override
	protected View getAdapterView(int position, View convertView, ViewGroup parent) {
		return getView(position,convertView, parent);
	}

	@Override
	public int getCount() {
		// One extra row is counted for the header.
		return showHeaderView ? listData.size() + 1 : listData.size();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public void setOnLabelClickListener(OnLabelClickListener listener) {
		this.mOnLabelClickListener = listener;
	}

	public interface OnLabelClickListener {
		public void onLabelClick(View view);
	}

	/**
	 * 单张图片布局的变量
	 **/
	private ArrayList<String> largeList;
	/**
	 * 评论界面事件监听器
	 **/
	protected android.widget.AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// Maps the row position to its comment; the pager opens on that comment's first image.
			Comment comment = (Comment)getItem(position);
			if (largeList == null)
				largeList = new ArrayList<String>();
			largeList.clear();
			for (List<Image> images : comment.getComment_imgs()) {
				largeList.add(images.get(0).getImage());
			}
			Intent intent = new Intent(mContext, MoviePosterPagerActivity.class);
			intent.putStringArrayListExtra("urlArrayList",largeList);
			intent.putExtra("selectedPosition",0);
			mContext.startActivity(intent);

		}
	};

	/**
	 * Caches one item row's child views so recycled rows skip the findViewById lookups; header
	 * rows never get one.
	 */
	private static class ViewHolder {
		LinearLayout layout_comment;
		//评论人姓名
		TextView tv_comment_name;
		TextView address_name;
		// 评分
		StarBar rb_star;
		HorizontalListView comment_pic_gallery;

		// 评论时间
		TextView tv_comment_date;
		// 评论内容
		HighlightedTextView tv_comment_content;
		// 商家回复内容
		TextView tv_business_reply;
		RelativeLayout rl_business_reply;
		// 用户头像
		ImageView iv_user_avatar;
		// 用户等级
		ImageView iv_user_level;
		/**
		 * Shows whether the comment text can expand (down) or collapse (up), and is hidden when
		 * the text fits.
		 */
		ImageView iv_arrow_down_comment;
		/**
		 * Divider shown only together with the reply block.
		 */
		ImageView comment_driver;
	}

}
