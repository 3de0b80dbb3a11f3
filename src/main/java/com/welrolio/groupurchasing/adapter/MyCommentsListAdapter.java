/*
 * Binds one user's own reviews into list rows: for each MyCommentsEntity the row shows the shop
 * name, star score, review text and date, a horizontal strip of thumbnails and, when present, the
 * merchant's reply. getAdapterView reuses a ViewHolder tagged on recycled rows and rebinds every
 * view and click listener on each call, so a row keeps nothing from the item it showed before.
 * Tapping a thumbnail opens MoviePosterPagerActivity on the full-size images. Taps on the edit
 * icon and the shop name go to the listeners set through the two setters. removeItemByPosition
 * edits the inherited listData and refreshes.
 */
package com.welrolio.groupurchasing.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.melnodex.bitmap.BitmapDisplayConfig;
import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.activity.movie.MoviePosterPagerActivity;
import com.welrolio.groupurchasing.entity.Image;
import com.welrolio.groupurchasing.entity.MyCommentsEntity;
import com.welrolio.groupurchasing.utils.PictureUtils;
import com.welrolio.groupurchasing.utils.RecordUtils;
import com.welrolio.groupurchasing.utils.Tools;
import com.welrolio.groupurchasing.views.HighlightedTextView;
import com.welrolio.groupurchasing.views.HorizontalListView;
import com.welrolio.groupurchasing.views.StarBar;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class MyCommentsListAdapter extends PageAdapter<MyCommentsEntity> {

    private LayoutInflater mInflater;
    private Context mContext;
    private PictureUtils pictureUtils;
    private BitmapDisplayConfig smallGalleryConfig;
    /**
     * parseFormate reads the server's "yyyy-MM-dd HH:mm:ss" time strings and format rewrites them
     * as "yyyy.MM.dd  HH:mm" for display; both are created once and shared by every row.
     */
    private SimpleDateFormat parseFormate, format;
    private OnEditClickListener onEditClickListener;
    private OnShopAddressClickListener onShopAddressClickListener;

    /**
     * 我点评过的商品列表
     *
     * @param context
     * @param listData
     */
    public MyCommentsListAdapter(Context context, List<MyCommentsEntity> listData) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        // Must run before any row is bound, since every gallery adapter built in getAdapterView
        // receives pictureUtils and smallGalleryConfig.
        initBitmapUtils(context);
        this.listData = listData;
        parseFormate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        format = new SimpleDateFormat("yyyy.MM.dd  HH:mm");

    }

    /**
     * Gets the shared image loader and builds one display config whose loading and failure
     * placeholders are both the poster-gallery drawable. That same config object is passed into
     * each MyCommentsListImageGalleryAdapter, whose constructor replaces both drawables with
     * default_list_pic.
     */
    protected void initBitmapUtils(Context context) {
        pictureUtils = PictureUtils.getInstance(context);
        smallGalleryConfig = new BitmapDisplayConfig();
        smallGalleryConfig.setLoadFailedDrawable(context.getResources().getDrawable(R.drawable.movie_poster_gallery));
        smallGalleryConfig.setLoadingDrawable(context.getResources().getDrawable(R.drawable.movie_poster_gallery));
    }

    @Override
    public View getAdapterView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_my_comments_list, null);
            holder = new ViewHolder();
            holder.ll_business_reply = convertView.findViewById(R.id.ll_business_reply);
            holder.tv_reply_date = convertView.findViewById(R.id.tv_reply_date);
            holder.tv_business_reply = convertView.findViewById(R.id.tv_business_reply);

            holder.rb_star = convertView.findViewById(R.id.rb_item_percent);
            holder.rl_bg_comment_pic_gallery = convertView.findViewById(R.id.rl_bg_comment_pic_gallery);
            holder.comment_pic_gallery = convertView.findViewById(R.id.comment_pic_gallery);
            holder.tv_comment_date = convertView.findViewById(R.id.tv_comment_date);
            holder.tv_comment_content = convertView.findViewById(R.id.tv_comment_content);
            holder.tv_address_name = convertView.findViewById(R.id.tv_address_name);
            holder.editIv = convertView.findViewById(R.id.iv_edit);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // A null entry returns the row as inflated or as last bound, with none of the binding
        // steps below run.
        final MyCommentsEntity content = listData.get(position);
        if (content == null) {
            return convertView;
        }

        // Each inner list holds the variants of one picture: index 1 feeds the thumbnail strip and
        // index 0 the full-size pager, so every inner list needs at least two entries or get(1)
        // throws IndexOutOfBoundsException.
        final List<List<Image>> comment_imgs = content.getImg_path();
        if (comment_imgs != null && !comment_imgs.isEmpty()) {
            ArrayList<String> smallList = new ArrayList<String>();
            for (List<Image> list : comment_imgs) {
                smallList.add(list.get(1).getImage());
            }
            holder.rl_bg_comment_pic_gallery.setVisibility(View.VISIBLE);
            // A new gallery adapter is made on every bind, so a recycled row never shows the
            // previous review's thumbnails; setUrlList(List) appends, and here it appends to a
            // fresh, empty list.
            MyCommentsListImageGalleryAdapter myCommentsListImageGalleryAdapter = new MyCommentsListImageGalleryAdapter(mContext, pictureUtils, smallGalleryConfig);
            myCommentsListImageGalleryAdapter.setUrlList(smallList);
            holder.comment_pic_gallery.setAdapter(myCommentsListImageGalleryAdapter);
            holder.comment_pic_gallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position,
                                        long id) {
                    // The full-size list is built only on tap, in the same order as the
                    // thumbnails, so the tapped index passed as selectedPosition points at the
                    // matching large image; tapping the third thumbnail opens the pager at index
                    // 2.
                    ArrayList<String> largeList = new ArrayList<String>();
                    for (List<Image> list : comment_imgs) {
                        largeList.add(list.get(0).getImage());
                    }
                    RecordUtils.onEvent(mContext, R.string.td_comment_list_look_bigimg);
                    Intent intent = new Intent(mContext, MoviePosterPagerActivity.class);
                    intent.putStringArrayListExtra("urlArrayList", largeList);
                    intent.putExtra("selectedPosition", position);
                    mContext.startActivity(intent);
                }
            });

        } else {
            holder.rl_bg_comment_pic_gallery.setVisibility(View.GONE);
        }

        // Listeners are reassigned on every bind because the row view is recycled; the captured
        // content and position are those of the item just bound, and with no listener set the tap
        // does nothing.
        holder.editIv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (onEditClickListener != null)
                    onEditClickListener.onEditClick(content, position);
            }
        });

        holder.tv_address_name.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (onShopAddressClickListener != null)
                    onShopAddressClickListener.onAddressClick(content);
            }
        });

        holder.tv_address_name.setText(content.getAddress_name());

        // The reply block is shown only for non-empty reply text and hidden otherwise, which also
        // clears a reply left on a recycled row. The reply time is reformatted, and if it cannot
        // be parsed the raw server string is shown instead.
        if (!TextUtils.isEmpty(content.getReply_content())) {
            holder.tv_business_reply.setText(content.getReply_content());
            // 格式化服务端返回的时间字符串
            String replayDate;
            try {
                replayDate = format.format(parseFormate.parse(content.getReply_time()));
            } catch (ParseException e) {
                e.printStackTrace();
                replayDate = content.getReply_time();
            }
            holder.tv_reply_date.setText(replayDate);
            holder.ll_business_reply.setVisibility(View.VISIBLE);
        } else {
            //没有商家回复就不显示
            holder.ll_business_reply.setVisibility(View.GONE);
        }

        String score;
        // A null score is treated as "0", giving an empty star bar; a score that Float.parseFloat
        // rejects is ignored and the star bar keeps its current value.
        if (content.getScore() == null) {
            score = "0";
        } else {
            score = content.getScore();
        }
        try {
            holder.rb_star.setStar(Float.parseFloat(score));
        } catch (Exception e) {

        }
        // 格式化服务端返回的时间字符串
        String commentDate;
        // Same conversion as the reply time, falling back to the raw add_time string on
        // ParseException.
        try {
            commentDate = format.format(parseFormate.parse(content.getAdd_time()));
        } catch (ParseException e) {
            e.printStackTrace();
            commentDate = content.getAdd_time();
        }
        holder.tv_comment_date.setText(commentDate);
        holder.tv_comment_content.setText(Tools.replaceEmptyCharacter(content.getContent()));
        return convertView;
    }

    /**
     * Caches the row's child views so findViewById runs only when a row is first inflated.
     */
    private static class ViewHolder {
        StarBar rb_star;
        ImageView editIv;
        TextView tv_comment_date;
        HighlightedTextView tv_comment_content;
        TextView tv_address_name;
        HorizontalListView comment_pic_gallery;
        View rl_bg_comment_pic_gallery;
        View ll_business_reply;
        TextView tv_reply_date;
        TextView tv_business_reply;
    }

    /**
     * Raised by the edit icon with the reviewed entity and its list position, which a caller can
     * pass back to removeItemByPosition.
     */
    public interface OnEditClickListener {
        public void onEditClick(MyCommentsEntity myComment, int position);
    }

    public void setOnEditClickListener(OnEditClickListener onEditClickListener) {
        this.onEditClickListener = onEditClickListener;
    }

    /**
     * Raised by a tap on the shop-name text with the entity of that row.
     */
    public interface OnShopAddressClickListener {
        public void onAddressClick(MyCommentsEntity myComment);
    }

    public void setOnShopAddressClickListener(OnShopAddressClickListener onShopAddressClickListener) {
        this.onShopAddressClickListener = onShopAddressClickListener;
    }

    /**
     * Removes from the shared listData and redraws the list; position must be a valid index or
     * List.remove throws IndexOutOfBoundsException.
     */
    public void removeItemByPosition(int position) {
        listData.remove(position);
        notifyDataSetChanged();
    }
}
