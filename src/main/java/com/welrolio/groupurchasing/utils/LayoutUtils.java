/*
 * Builds one review row for a goods-detail list from a GoodsDetailComment and appends it to a
 * parent layout, and maps a numeric user level to a badge drawable. addCommentView inflates the
 * row, fills each widget from the comment and wires two click paths: thumbnails open a full-screen
 * pager of the larger images, and the body toggles between three ellipsized lines and full text.
 * The row is added only while the parent holds fewer than three children. setIcon is shared by the
 * level badge here and can be called on its own.
 */
package com.welrolio.groupurchasing.utils;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.Layout;
import android.text.TextUtils;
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
import com.welrolio.groupurchasing.adapter.MyCommentsListImageGalleryAdapter;
import com.welrolio.groupurchasing.entity.GoodsDetailComment;
import com.welrolio.groupurchasing.entity.Image;
import com.welrolio.groupurchasing.views.HighlightedTextView;
import com.welrolio.groupurchasing.views.HorizontalListView;
import com.welrolio.groupurchasing.views.StarBar;

import java.util.ArrayList;
import java.util.List;

public class LayoutUtils {

    /**
     * Does nothing to the parent when comment is null. For a non-null comment the whole row is
     * built and wired before the child-count check decides whether it is attached at all.
     */
    public static void addCommentView(final Context context, ViewGroup layout,
                                      final GoodsDetailComment comment) {
        PictureUtils pictureUtils = PictureUtils.getInstance(context);
        // The same gallery placeholder drawable is used both while a thumbnail loads and when
        // loading fails.
        final BitmapDisplayConfig smallGalleryConfig = new BitmapDisplayConfig();
        smallGalleryConfig.setLoadFailedDrawable(context.getResources().getDrawable(R.drawable.movie_poster_gallery));
        smallGalleryConfig.setLoadingDrawable(context.getResources().getDrawable(R.drawable.movie_poster_gallery));

        // Captured by the gallery click listener and rebuilt on every click, so it always matches
        // the comment's current image list.
        final ArrayList<String> mLargePicList = new ArrayList<String>();

        // Inflated without a parent; it is attached to layout only at the end, after every widget
        // is filled.
        View child = View.inflate(context, R.layout.item_comment_goods_list, null);
        //底部分割线
        ImageView comment_driver = (ImageView) child.findViewById(R.id.comment_driver);

        final LinearLayout layout_comment = (LinearLayout) child.findViewById(R.id.layout_comment);
        TextView tv_comment_name = (TextView) child.findViewById(R.id.tv_comment_name);
        // 评论商家回复
        RelativeLayout rl_business_reply = (RelativeLayout) child.findViewById(R.id.rl_business_reply);
        TextView tv_business_reply = (TextView) child.findViewById(R.id.tv_business_reply);

        // 总体评价星
        StarBar rb_star = (StarBar) child.findViewById(R.id.rb_item_percent);

        HorizontalListView comment_pic_gallery = (HorizontalListView) child.findViewById(R.id.comment_pic_gallery);
        TextView tv_comment_date = (TextView) child.findViewById(R.id.tv_comment_date);
        final HighlightedTextView tv_comment_content = (HighlightedTextView) child.findViewById(R.id.tv_comment_content);
        ImageView iv_user_level = (ImageView) child.findViewById(R.id.iv_user_level);
        ImageView iv_user_avatar = (ImageView) child.findViewById(R.id.iv_user_avatar);
        TextView address_name = (TextView) child.findViewById(R.id.address_name);
        // 评论展开箭头
        final ImageView iv_arrow_down_comment = (ImageView) child.findViewById(R.id.iv_arrow_down_comment);

        if (comment != null) {
            String score;
            // 记录评论图片信息
            if (!Tools.isEmptyList(comment.getComment_imgs())) {
                // Each inner list is one picture in several sizes and must hold at least three
                // entries: index 2 feeds the thumbnail strip and index 0 the full-screen pager.
                List<List<Image>> comment_imgs = comment.getComment_imgs();
                ArrayList<String> smallList = new ArrayList<>();
                for (List<Image> images : comment_imgs) {
                    smallList.add(images.get(2).getImage());
                }
                comment_pic_gallery.setVisibility(View.VISIBLE);
                MyCommentsListImageGalleryAdapter filmImageGalleryAdapter = new MyCommentsListImageGalleryAdapter(context, pictureUtils, smallGalleryConfig);
                filmImageGalleryAdapter.setUrlList(smallList);
                comment_pic_gallery.setAdapter(filmImageGalleryAdapter);
                comment_pic_gallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Cleared first so repeated clicks do not append duplicates; the clicked
                        // position is passed along so the pager opens on the tapped picture.
                        mLargePicList.clear();
                        for (List<Image> images : comment.getComment_imgs()) {
                            mLargePicList.add(images.get(0).getImage());

                        }
                        Intent intent = new Intent(context, MoviePosterPagerActivity.class);
                        intent.putStringArrayListExtra("urlArrayList", mLargePicList);
                        intent.putExtra("selectedPosition", position);
                        context.startActivity(intent);
                    }
                });
            } else {
                comment_pic_gallery.setVisibility(View.GONE);
            }
            // 评论内容
            tv_comment_content.setText(comment.getContent());
            tv_comment_content.setTextColor(context.getResources().getColor(R.color.gray2));

            // 商家回复
            if (!TextUtils.isEmpty(comment.getReply_content())) {
                // The reply is prefixed with a fixed orange label through HTML; the divider under
                // the row is shown only when a reply exists.
                tv_business_reply.setText(Html.fromHtml("<font color='#ff7200' size='14'>商家回复: </font> " + comment.getReply_content()));
                rl_business_reply.setVisibility(View.VISIBLE);
                comment_driver.setVisibility(View.VISIBLE);
            } else {
                rl_business_reply.setVisibility(View.GONE);
                comment_driver.setVisibility(View.GONE);
            }

            address_name.setVisibility(View.GONE);
            // An empty score falls back to "0" so parseFloat below gets a number and the star bar
            // shows zero.
            if (TextUtils.isEmpty(comment.getGf_score())) {
                score = "0";
            } else {
                score = comment.getGf_score();
            }
            String name = comment.getUser_id();
            // Names longer than two characters keep only their first and last character, e.g.
            // "abcdef" becomes "a***f"; shorter names and null are shown unchanged.
            if (name != null && name.length() > 2) {
                name = name.charAt(0) + "***"
                        + name.charAt(name.length() - 1);
            }

            tv_comment_name.setText(name);
            // 记录该店的总体评价星。
            rb_star.setStar(Float.parseFloat(score));
            String add_time = comment.getAdd_time();
            // Only dates longer than ten characters are shown, cut to their first ten characters;
            // any other value leaves the date blank.
            if (!TextUtils.isEmpty(add_time) && add_time.length() > 10) {
                tv_comment_date.setText(comment.getAdd_time().substring(0, 10));
            } else {
                tv_comment_date.setText("");
            }
            // 顾客级别
            String user_level = comment.getUser_level();

            Glide.with(context).load(comment.getUser_face()).transform(new GlideCircleTransform(context)).placeholder(R.drawable.default_avatar).error(R.drawable.default_avatar).into(iv_user_avatar);
            // A null or non-numeric level throws and hides the badge; a number outside 0 to 6
            // keeps the badge visible but setIcon assigns no drawable.
            try {
                int level = Integer.valueOf(user_level);
                iv_user_level.setVisibility(View.VISIBLE);
                setIcon(iv_user_level, level);
            } catch (Exception e) {
				iv_user_level.setVisibility(View.GONE);
			}

            // A good-flag of exactly "1" prefixes the text with a marker that HighlightedTextView
            // colours in app_yellow; this replaces the plain text set earlier.
            if ("1".equals(comment.getIs_good())) {
                tv_comment_content.setText("[优质评价]" + Tools.replaceEmptyCharacter(comment.getContent()), "[优质评价]", context.getResources().getColor(R.color.app_yellow));
            } else {
                tv_comment_content.setText(Tools.replaceEmptyCharacter(comment.getContent()));

            }

            // Posted so it runs after the text view has been laid out; before that getLayout
            // returns null and truncation cannot be measured.
            tv_comment_content.post(new Runnable() {
                @Override
                public void run() {
                    Layout l = tv_comment_content.getLayout();
                    if (l != null) {
                        int lines = l.getLineCount();
                        if (lines > 0) {
                            // A non-zero ellipsis count on the last visible line means the text
                            // was cut, so only then is the arrow shown and the expand toggle
                            // attached.
                            if (l.getEllipsisCount(lines - 1) > 0) {
                                iv_arrow_down_comment.setVisibility(View.VISIBLE);
                                layout_comment.setOnClickListener(new View.OnClickListener() {

                                    @Override
                                    public void onClick(View v) {
                                        // END ellipsis marks the collapsed state: expanding lifts
                                        // the line limit and removes the ellipsis, collapsing
                                        // restores three lines with END ellipsis, and the arrow
                                        // drawable is swapped to match.
                                        if (tv_comment_content.getEllipsize() == TextUtils.TruncateAt.END) {
                                            tv_comment_content.setMaxLines(Integer.MAX_VALUE);
                                            tv_comment_content.setEllipsize(null);
                                            iv_arrow_down_comment.setImageDrawable(context.getResources().getDrawable(R.drawable.near_by_map_up));
                                        } else {
                                            tv_comment_content.setMaxLines(3);
                                            tv_comment_content.setEllipsize(TextUtils.TruncateAt.END);
                                            iv_arrow_down_comment.setImageDrawable(context.getResources().getDrawable(R.drawable.near_by_map_down));
                                        }
                                    }
                                });
                                iv_arrow_down_comment.setVisibility(View.VISIBLE);
                            } else {
                                iv_arrow_down_comment.setVisibility(View.GONE);
                            }
                        }
                    }

                }
            });

            // Caps the parent at three review rows; once it holds three, further calls build a row
            // that is discarded.
            if (layout.getChildCount() < 3) {
                layout.addView(child);
            }
        }
    }

    /**
     * 设置等级图标
     */
    public static void setIcon(ImageView img, int level) {
        // Levels 0 to 6 each set a matching background resource; any other value leaves the view's
        // current background as it was.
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
            default:
                break;
        }

    }

}
