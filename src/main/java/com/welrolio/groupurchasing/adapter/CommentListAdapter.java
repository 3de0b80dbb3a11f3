/*
 * Binds comments into list rows, optionally preceded by one header row showing the overall score.
 * When the header is on, getCount, getItem and getItemViewType shift positions by one, and getView
 * inflates and caches a ViewHolder for each row type. For a comment row, getView then fills in the
 * stars, the masked user name, the date, the level icon, the merchant reply and a thumbnail strip.
 * Comment text starts collapsed to three lines, and a check posted after layout shows an expand
 * arrow only when the text was cut. Each row's expanded state is stored on its Comment through
 * setShowArrow, so recycled rows restore it.
 */
package com.welrolio.groupurchasing.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Layout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melnodex.bitmap.BitmapDisplayConfig;
import com.melnodex.utils.LogUtils;
import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.activity.movie.MoviePosterPagerActivity;
import com.welrolio.groupurchasing.entity.Comment;
import com.welrolio.groupurchasing.entity.CommentList;
import com.welrolio.groupurchasing.entity.Image;
import com.welrolio.groupurchasing.utils.PictureUtils;
import com.welrolio.groupurchasing.utils.RecordUtils;
import com.welrolio.groupurchasing.utils.StringFormatUtil;
import com.welrolio.groupurchasing.utils.Tools;
import com.welrolio.groupurchasing.views.FlowLayout;
import com.welrolio.groupurchasing.views.HighlightedTextView;
import com.welrolio.groupurchasing.views.HorizontalListView;
import com.welrolio.groupurchasing.views.StarBar;

import java.util.ArrayList;
import java.util.List;

public class CommentListAdapter extends PageAdapter {

	private PictureUtils pictureUtils;
	private LayoutInflater mInflater;
	private Context mContext;

	private CommentList commentList;

	/**
	 * The two-argument constructor sets this; the one-argument constructor leaves it false, so no
	 * header row is added.
	 */
	private boolean hasHeaderView = false;
	private BitmapDisplayConfig config;

	/**
	 * Placeholder drawable shown in each thumbnail of a comment's image strip while it loads and
	 * if loading fails.
	 */
	private BitmapDisplayConfig smallGalleryConfig;
	/**
	 * A single list shared by all rows; it is cleared and refilled with the clicked comment's
	 * large-image URLs on every thumbnail tap.
	 */
	private ArrayList<String> largeList;

	//  是否显示Header View
	public CommentListAdapter(Context context, boolean isShowHeader) {
		super();
		hasHeaderView = isShowHeader;
		mContext = context;
		mInflater = LayoutInflater.from(context);
		initBitmapUtils(context);
	}

	public CommentListAdapter(Context context) {
		super();
		mContext = context;
		mInflater = LayoutInflater.from(context);
		initBitmapUtils(context);
	}

	/**
	 * 初始化picture utils
	 * @param context
	 */
	protected void initBitmapUtils(Context context) {
		pictureUtils = PictureUtils.getInstance(context);
		config = new BitmapDisplayConfig();
		config.setLoadingDrawable(context.getResources().getDrawable(R.drawable.movie_default_poster_mid));
		config.setLoadingDrawable(context.getResources().getDrawable(R.drawable.movie_default_poster_mid));

		smallGalleryConfig = new BitmapDisplayConfig();
		smallGalleryConfig.setLoadFailedDrawable(context.getResources().getDrawable(R.drawable.movie_poster_gallery));
		smallGalleryConfig.setLoadingDrawable(context.getResources().getDrawable(R.drawable.movie_poster_gallery));
	}

	/**
	 * Supplies only the score shown in the header row and used by setScoreInfo; the comment rows
	 * come from the inherited listData.
	 */
	public void setCommentList(CommentList commentList) {
		this.commentList = commentList;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		LogUtils.i(".....  convertView.getTag()    " + convertView  + " ItemViewType is item" + (getItemViewType(position) == LIST_ITEM));
		if (convertView == null) {
			holder = new ViewHolder();
			int itemViewType = getItemViewType(position);
			// The view type decides which layout and which holder fields get filled, so a recycled
			// view's holder always matches the row type it is rebound to.
			if (itemViewType == LIST_ITEM) {
				convertView = mInflater.inflate(R.layout.item_comment_list, null);
				holder.layout_comment = (LinearLayout) convertView.findViewById(R.id.layout_comment);
				holder.rl_business_reply = (RelativeLayout) convertView.findViewById(R.id.rl_business_reply);
				holder.tv_comment_name = (TextView) convertView.findViewById(R.id.tv_comment_name);
				holder.iv_arrow_down_comment = (ImageView) convertView.findViewById(R.id.iv_arrow_down_comment);
				holder.rb_star = (StarBar) convertView.findViewById(R.id.rb_item_percent);
				holder.comment_pic_gallery = (HorizontalListView) convertView.findViewById(R.id.comment_pic_gallery);
				holder.tv_comment_date = (TextView) convertView.findViewById(R.id.tv_comment_date);
				holder.tv_business_reply = (TextView) convertView.findViewById(R.id.tv_business_reply);
				holder.tv_comment_content = (HighlightedTextView) convertView.findViewById(R.id.tv_comment_content);
				holder.address_name = (TextView) convertView.findViewById(R.id.address_name);
				holder.iv_user_level = (ImageView) convertView.findViewById(R.id.iv_user_level);
			} else {
				convertView = mInflater.inflate(R.layout.layout_header_comment_list, null);
				holder.flowlayout = (FlowLayout) convertView.findViewById(R.id.flowlayout);
				holder.flowlayout.setClickable(false);
				holder.tv_total_score = (TextView) convertView.findViewById(R.id.tv_total_score);
				holder.rb_total_percent = (StarBar) convertView.findViewById(R.id.rb_total_percent);
			}
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// The header occupies position 0 only when hasHeaderView is set; otherwise position 0 is
		// an ordinary comment.
		if (position == 0 && hasHeaderView) {
			if (commentList != null) {
				String s;
				// A missing score shows as "0.0" in both the star bar and the text, e.g. null
				// becomes 0.0 stars and "0.0 分".
				if (commentList.getScore() == null) {
					s = "0.0";
				} else {
					s = commentList.getScore();
				}
				holder.rb_total_percent.setStar(Float.parseFloat(s));
				holder.tv_total_score.setText(s + " 分");
			}
		} else {
			final Comment content = (Comment) getItem(position);
			if (content != null) {
				if (!Tools.isEmptyList(content.getComment_imgs())) {
					List<List<Image>> comment_imgs = content.getComment_imgs();
					// Each entry of getComment_imgs is a list of variants of one picture: index 1
					// is used for the small thumbnail here, and index 0 for the full-size view on
					// click.
					ArrayList<String> smallList = new ArrayList<String>();
					for (List<Image> images : comment_imgs) {
						smallList.add(images.get(1).getImage());
					}
					holder.comment_pic_gallery.setVisibility(View.VISIBLE);
					// A new gallery adapter is built on every bind, so a recycled row never shows
					// the previous comment's thumbnails.
					MyCommentsListImageGalleryAdapter filmImageGalleryAdapter = new MyCommentsListImageGalleryAdapter(mContext, pictureUtils, smallGalleryConfig);
					filmImageGalleryAdapter.setUrlList(smallList);
					holder.comment_pic_gallery.setAdapter(filmImageGalleryAdapter);

					holder.comment_pic_gallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

							// The inner position is the tapped thumbnail's index, which shadows
							// the row position; it is passed as selectedPosition so the pager
							// opens on that same image.
							if(largeList == null) {
								largeList = new ArrayList<>();
							}
							largeList.clear();
							for (List<Image> images : content.getComment_imgs()) {
								largeList.add(images.get(0).getImage());
							}
							RecordUtils.onEvent(mContext, R.string.td_comment_list_look_bigimg);
							Intent intent = new Intent(mContext, MoviePosterPagerActivity.class);
							intent.putStringArrayListExtra("urlArrayList", largeList);
							intent.putExtra("selectedPosition", position);
							mContext.startActivity(intent);
						}
					});
				} else {
					holder.comment_pic_gallery.setVisibility(View.GONE);
				}
				if (!TextUtils.isEmpty(content.getReply_content())) {
					holder.tv_business_reply.setText("[商家回复] " + content.getReply_content());
					holder.rl_business_reply.setVisibility(View.VISIBLE);
				} else {
					holder.rl_business_reply.setVisibility(View.GONE);
				}
				if (!TextUtils.isEmpty(content.getAddress_name())) {
					holder.address_name.setText(content.getAddress_name());
					holder.address_name.setVisibility(View.VISIBLE);
				} else {
					holder.address_name.setVisibility(View.GONE);
				}
				String score;
				// An empty or null score falls back to "0" so parseFloat below gets a number.
				if (TextUtils.isEmpty(content.getGf_score())) {
					score = "0";
				} else {
					score = content.getGf_score();
				}

				String name = content.getUser_id();
				// Masks user ids longer than two characters down to their first and last
				// character, e.g. "abcdef" becomes "a***f"; ids of one or two characters and null
				// are shown unchanged.
				if (name != null && name.length() > 2) {
					name = name.charAt(0) + "***" + name.charAt(name.length() - 1);
				}
				holder.tv_comment_name.setText(name);
				holder.rb_star.setStar(Float.parseFloat(score));
				String add_time = content.getAdd_time();
				// Shows only the first ten characters of add_time; a value of ten characters or
				// fewer shows as an empty date.
				if (!TextUtils.isEmpty(add_time) && add_time.length() > 10) {
					holder.tv_comment_date.setText(content.getAdd_time().substring(0, 10));
				} else {
					holder.tv_comment_date.setText("");
				}

				String user_level = content.getUser_level();

				// A null or non-numeric level makes Integer.valueOf throw, which hides the icon; a
				// number outside 0 to 6 leaves the icon visible with its background unchanged by
				// setIcon.
				try {
					int level = Integer.valueOf(user_level);
					holder.iv_user_level.setVisibility(View.VISIBLE);
					setIcon(holder.iv_user_level, level);
				} catch (Exception e) {
					holder.iv_user_level.setVisibility(View.GONE);
				}

				// Resets the recycled row to the collapsed state before the Comment's own state is
				// applied below.
				holder.tv_comment_content.setMaxLines(3);
				holder.tv_comment_content.setEllipsize(TextUtils.TruncateAt.END);
				holder.iv_arrow_down_comment.setImageDrawable(mContext.getResources().getDrawable(R.drawable.near_by_map_down));

				final ViewHolder finalHolder = holder;
				// isShowArrow being true means the user expanded this comment earlier, so it is
				// shown in full with the up arrow and the toggle listener attached.
				if (content.isShowArrow()) {
					holder.tv_comment_content.setMaxLines(Integer.MAX_VALUE);
					holder.tv_comment_content.setEllipsize(null);
					holder.iv_arrow_down_comment.setImageDrawable(mContext.getResources().getDrawable(R.drawable.near_by_map_up));
					holder.iv_arrow_down_comment.setVisibility(View.VISIBLE);
					addArowListener(holder, content, finalHolder);
				} else {
					holder.tv_comment_content.setMaxLines(3);
					holder.tv_comment_content.setEllipsize(TextUtils.TruncateAt.END);
					holder.iv_arrow_down_comment.setImageDrawable(mContext.getResources().getDrawable(R.drawable.near_by_map_down));
				}

				holder.tv_comment_content.setTextColor(mContext.getResources().getColor(R.color.gray2));
				// Comments flagged "1" get the "[优质评价]" prefix, with only that prefix coloured
				// app_yellow.
				if ("1".equals(content.getIs_good())) {
					StringFormatUtil.setForegroundHighlight(holder.tv_comment_content,
							"[优质评价]" + Tools.replaceEmptyCharacter(content.getContent()), "[优质评价]", mContext.getResources().getColor(R.color.app_yellow));
				} else {
					holder.tv_comment_content.setText(Tools.replaceEmptyCharacter(content.getContent()));
				}

				// For collapsed comments, whether text was cut can only be known after layout. If
				// the last laid-out line has ellipsized characters, the arrow and toggle are
				// added. Otherwise the arrow is hidden, the row's click listener is cleared and
				// the Comment is marked not expanded.
				if (!content.isShowArrow()) {
					// Show the expand arrow only once layout reveals the text was ellipsized
					finalHolder.tv_comment_content.post(new Runnable() {
						@Override
						public void run() {
							final Layout l = finalHolder.tv_comment_content.getLayout();
							if (l != null) {
								final int lines = l.getLineCount();
								if (lines > 0)
									if (l.getEllipsisCount(lines - 1) > 0) {
										finalHolder.iv_arrow_down_comment.setVisibility(View.VISIBLE);
				                    	addArowListener(finalHolder, content, finalHolder);
									} else {
                                    	finalHolder.iv_arrow_down_comment.setVisibility(View.GONE);
                                    	finalHolder.layout_comment.setOnClickListener(null);
                                    	content.setShowArrow(false);
									}
							}
						}
					});
				}
			}
		}

		return convertView;
	}

	/**
	 * The holder and finalHolder arguments are the same holder at both call sites. The listener
	 * goes on the whole comment layout, so tapping anywhere in the row toggles it.
	 */
	private void addArowListener(final ViewHolder holder, final Comment commentContent, final ViewHolder finalHolder) {
		holder.layout_comment.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// An END ellipsize means the text is currently collapsed, so the tap expands it.
				// The new state is saved on the Comment so getView restores it when the row is
				// rebound.
				if (finalHolder.tv_comment_content.getEllipsize() == TextUtils.TruncateAt.END) {
					commentContent.setShowArrow(true);
					finalHolder.tv_comment_content.setMaxLines(Integer.MAX_VALUE);
					finalHolder.tv_comment_content.setEllipsize(null);
					finalHolder.iv_arrow_down_comment.setImageDrawable(mContext.getResources().getDrawable(R.drawable.near_by_map_up));
				} else {
					commentContent.setShowArrow(false);
					finalHolder.tv_comment_content.setMaxLines(3);
					finalHolder.tv_comment_content.setEllipsize(TextUtils.TruncateAt.END);
					finalHolder.iv_arrow_down_comment.setImageDrawable(mContext.getResources().getDrawable(R.drawable.near_by_map_down));
				}
			}
		});
	}

	/**
	 * Only levels 0 to 6 have icons; any other value leaves the ImageView's background untouched.
	 */
	public void setIcon(ImageView img, int level){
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
	 * Reads the header score from commentList, with null shown as "0.0", and writes it to the
	 * totalscore text and rb_percent rating bar found inside the given view.
	 */
	public void setScoreInfo(View convertView) {
		String totalscore;
		if (commentList.getScore() == null) {
			totalscore = "0.0";
		} else {
			totalscore = commentList.getScore();
		}
		TextView textView = (TextView) convertView.findViewById(R.id.totalscore);
		RatingBar ratingBar = (RatingBar) convertView.findViewById(R.id.rb_percent);
		textView.setText(totalscore);
		ratingBar.setRating(Float.valueOf(totalscore));
	}

	/**
	 * Parses the number before the first '%', e.g. "85%" gives 85.0; null gives 0.
	 */
	public float getPercent(String percent) {
		float percentTemp = 0;
		if (percent != null) {
			percentTemp = Float.valueOf(percent.substring(0,
					percent.indexOf("%")));
		}
		return percentTemp;
	}

	/**
	 * Sets v's width to percent times the container's laid-out width, e.g. 0.5 with a width of 400
	 * gives 200.
	 */
	public void setLayoutParams(View convertView, View v, float percent) {
		ViewGroup.LayoutParams layoutParams = v.getLayoutParams();
		layoutParams.width = (int) (percent * convertView.getLayoutParams().width);
		v.setLayoutParams(layoutParams);
	}

	/**
	 * Field set for a header holding a comment count, a total score and a star bar; getView uses
	 * ViewHolder instead.
	 */
	static class FirstHoder {
		// 总评分,和几天评价
		public TextView commentCount, totalscore;
		// 星级评论总分
		public StarBar ratingBar;

	}

	/**
	 * Serves both row types: header rows fill only rb_total_percent, tv_total_score and
	 * flowlayout, and comment rows fill the remaining fields.
	 */
	private static class ViewHolder {
		public StarBar rb_total_percent;

		public TextView tv_total_score;

		public FlowLayout flowlayout;

		public LinearLayout layout_comment;

		public RelativeLayout rl_business_reply;

		public TextView tv_comment_name;

		public ImageView iv_arrow_down_comment;

		public StarBar rb_star;

		public HorizontalListView comment_pic_gallery;

		public TextView tv_comment_date;

		public TextView tv_business_reply;

		public HighlightedTextView tv_comment_content;

		public TextView address_name;

		public ImageView iv_user_level;
	}

	/**
	 * Item类型
	 */
	private final static int LIST_HEADER = 0;
	/**
	 * These values are returned by getItemViewType and choose the layout that getView inflates.
	 */
	private final static int LIST_ITEM = 1;

	@Override
	protected View getAdapterView(int position, View convertView,
			ViewGroup parent) {
		// Routes PageAdapter's row hook to getView, so both paths bind rows the same way.
		return getView(position, convertView, parent);
	}

	@Override
	public int getCount() {
		// The header adds one row, e.g. five comments with a header give six rows.
		return hasHeaderView ? listData.size() + 1 : listData.size();
	}

	@Override
	public int getViewTypeCount() {
		return hasHeaderView ? 2 : 1;
	}

	@Override
	public Object getItem(int position) {
		// With a header, row positions are one ahead of listData, e.g. position 3 reads listData
		// index 2; the header itself returns null.
		return hasHeaderView ? (position == 0 ? null : listData.get(position - 1))
				: listData.get(position);
	}

	@Override
	public int getItemViewType(int position) {
		return hasHeaderView ? (position == 0 ? LIST_HEADER : LIST_ITEM) : LIST_ITEM;
	}

	@Override
	public long getItemId(int position) {
		// Row ids are the plain positions, so a row's id includes the header offset.
		return position;
	}
}
