/*
 * Shows a list of stores (Foods), each as a header row with a nested set of its products
 * (FoodGoods), and opens detail screens when these are tapped. getView reuses or builds a row
 * holder and fills in the header: badges, image, score, zone and distance. It then adds two
 * product rows, or all of them for the one store whose loadMore flag is set, plus a "load more"
 * bar showing how many are hidden. One shared click listener dispatches on the clicked view's id,
 * reading the Foods or FoodGoods stored in the view's tag. setData must supply the list before
 * addData is used, and setMoveToSelectedClick must be called before a load-more or switch-address
 * click.
 */
package com.welrolio.groupurchasing.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melnodex.bitmap.BitmapDisplayConfig;
import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.activity.BranchDetailActivity;
import com.welrolio.groupurchasing.activity.GoodsDetailActivity;
import com.welrolio.groupurchasing.activity.movie.CinemaDetailActivity;
import com.welrolio.groupurchasing.entity.Image;
import com.welrolio.groupurchasing.utils.CommonUtils;
import com.welrolio.groupurchasing.utils.PictureUtils;
import com.welrolio.groupurchasing.utils.RecordUtils;
import com.welrolio.groupurchasing.utils.StringFormatUtil;
import com.welrolio.groupurchasing.views.StarBar;
import com.welrolio.groupurchasing.vo.updatedata.FoodGoods;
import com.welrolio.groupurchasing.vo.updatedata.Foods;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 团购产品列表分店适配器
 */
public class GroupbuyBusinessListAdapter extends BaseAdapter {

    /**
     * Number of product rows shown per store before it is expanded; a store with more products
     * gets a load-more bar that counts the rest.
     */
    private final int SHOW_NUM_DEFAULT = 2;

    private Context context;

    private ArrayList<Foods> list;

    private PictureUtils bitmapUtils;
    private BitmapDisplayConfig config;

    private MoveToSelectedClick moveToSelectedClick;

    /**
     * Index of the store most recently expanded through the load-more bar; this index is passed to
     * moveTo.
     */
    private int movePosition;

    private Animation animation;

    private String lat, lng;

    /**
     * Whether the distance text is filled in; only the four-argument setData changes it.
     */
    private boolean isDistance = true;

    /**
     * Format string from resources, filled with the number of hidden products; a store with 5
     * products gets 3.
     */
    private String format;

    /**
     * Defaults to Integer.MAX_VALUE so the list size can never equal it, which keeps the
     * switch-address footer hidden until the caller sets the real total.
     */
    private int totalCount = Integer.MAX_VALUE;

    private Map<Integer, Boolean> isFrist;

    /**
     * The same placeholder drawable serves while loading and on failure, and one Animation
     * instance is shared by every row.
     */
    public GroupbuyBusinessListAdapter(Context context, PictureUtils bitmapUtils) {
        super();
        this.context = context;
        this.bitmapUtils = bitmapUtils;
        format = context.getResources().getString(R.string.business_load_more);

        config = new BitmapDisplayConfig();
        config.setLoadFailedDrawable(context.getResources().getDrawable(R.drawable.default_list_pic));
        config.setLoadingDrawable(context.getResources().getDrawable(R.drawable.default_list_pic));

        animation = AnimationUtils.loadAnimation(context, R.anim.list_view_input_scale);

        isFrist = new HashMap<Integer, Boolean>();
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    @Override
    public int getCount() {
        // Reports 0 while no list has been set, so the adapter can be attached before setData.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // On a recycled row, the product views added last time are removed and the load-more bar
        // is hidden; without this, children from the previous store would pile up in the row.
        if (convertView != null && convertView.getTag() != null) {
            holder = (ViewHolder) convertView.getTag();
            holder.layout.removeAllViews();
            holder.loadLayout.setVisibility(View.GONE);
        } else {
            holder = new ViewHolder();

            convertView = View.inflate(context, R.layout.list_item_goods_business, null);

            holder.iconIv = (ImageView) convertView.findViewById(R.id.iv_icon);
            holder.iv_no_network = (ImageView) convertView.findViewById(R.id.iv_no_network);
            holder.appointmentIv = (ImageView) convertView.findViewById(R.id.iv_appointment);
            holder.titleTv = (TextView) convertView.findViewById(R.id.tv_business_title);
            holder.tv_des_near = (TextView) convertView.findViewById(R.id.tv_des_near);
            holder.titleAllContent = (RelativeLayout) convertView.findViewById(R.id.rl_titile_content);
            holder.titleTvAllImgContent = (LinearLayout) convertView.findViewById(R.id.ll_icon_content);
            holder.swicth_address = (LinearLayout) convertView.findViewById(R.id.swicth_address);
            holder.scoreRB = (StarBar) convertView.findViewById(R.id.scoreRB);
            holder.scoreTV = (TextView) convertView.findViewById(R.id.scoreTV);
            holder.spNameTv = (TextView) convertView.findViewById(R.id.tv_business_short_title);
            holder.districtNameTv = (TextView) convertView.findViewById(R.id.tv_business_districtname);
            holder.distanceDivider = convertView.findViewById(R.id.view_distance_divider);
            holder.distanceTv = (TextView) convertView.findViewById(R.id.tv_business_distance);

            holder.layout = (LinearLayout) convertView.findViewById(R.id.layout_business_child);
            holder.loadLayout = convertView.findViewById(R.id.layout_load_more);
            holder.loadTv = (TextView) convertView.findViewById(R.id.tv_business_load_more);
            holder.mCommentNum = (TextView) convertView.findViewById(R.id.tv_comment_num);

            holder.mCouponseIV = (ImageView) convertView.findViewById(R.id.iv_couponse);
            holder.mGroupIV = (ImageView) convertView.findViewById(R.id.iv_group);

            holder.firstItemView = convertView.findViewById(R.id.layout_business_item_first);

            holder.iv_despoil = (ImageView) convertView.findViewById(R.id.iv_despoil);
            holder.iv_subscription = (ImageView) convertView.findViewById(R.id.iv_subscription);
            holder.iv_ranking = (ImageView) convertView.findViewById(R.id.iv_ranking);

            convertView.setTag(holder);
        }

        // The "switch address" entry is shown only below the last item once all data is loaded
        if (list.size() == totalCount && position == list.size() - 1) {
            holder.swicth_address.setVisibility(View.VISIBLE);
            // Worked case: with totalCount 20 and 20 stores loaded, only position 19 shows the
            // footer, and the no-network icon is hidden on that row.
            holder.iv_no_network.setVisibility(View.GONE);
        } else {
            holder.swicth_address.setVisibility(View.GONE);
        }
        holder.swicth_address.setOnClickListener(clickListener);

        Foods food = list.get(position);
        // The store is stored as the header's tag so the click listener can open its detail
        // screen.
        holder.firstItemView.setOnClickListener(clickListener);
        holder.firstItemView.setTag(food);
        // The comment-count view is hidden when the store has no comments.
        if (food.getComment_num() == 0) {
            holder.mCommentNum.setVisibility(View.GONE);
        } else {
            holder.mCommentNum.setVisibility(View.VISIBLE);
        }
        holder.tv_des_near.setText(food.getCopy_writing());
        String voucherStr = food.getVoucher();
        tuanIcon(holder, voucherStr);
        holder.titleTv.setText(food.getFd_name());

        // The placeholder is set before the image request so a recycled row never shows the
        // previous store's picture; if no image is 220 wide, the placeholder stays.
        holder.iconIv.setImageResource(R.drawable.default_list_pic);
        if (food.getImages() != null && food.getImages().size() > 0) {
            for (Image image : food.getImages()) {
                // 只使用宽220的图片
                if ("220".equals(image.getWidth())) {
                    bitmapUtils.display(holder.iconIv, image.getImage(), config);
                    break;
                }
            }
        }
        // Float.valueOf throws on a null or non-numeric score; in that case the stars fall back to
        // 0 and the text is cleared. The score text is hidden just below either way.
        try {
            holder.scoreRB.setStar(Float.valueOf(food.getScore()));
            holder.scoreTV.setText(food.getScore() + "分");
        } catch (Exception e) {
            e.printStackTrace();
            holder.scoreRB.setStar(0f);
            holder.scoreTV.setText("");
        }
        holder.scoreTV.setVisibility(View.GONE);
        holder.spNameTv.setText(food.getNew_cats_name());
        holder.districtNameTv.setText(food.getZone_name());

        // When distances are on and a distance exists, the divider is INVISIBLE so it keeps its
        // space; it is GONE when there is no distance or distances are off.
        if (isDistance) {
            holder.distanceDivider.setVisibility(View.INVISIBLE);
            if (!TextUtils.isEmpty(food.getDistance())) {
                holder.distanceTv.setText(StringFormatUtil.getDistanceStr(food.getDistance()));
            } else {
                holder.distanceDivider.setVisibility(View.GONE);
                holder.distanceTv.setText(null);
            }
        } else {
            holder.distanceDivider.setVisibility(View.GONE);
            holder.distanceTv.setText(null);
        }

        ArrayList<FoodGoods> goods_lists = food.getGoods_list();

        // An expanded store adds every product; each product is given the store's fd_id so a
        // product click can pass the store id on.
        if (food.isLoadMore()) {
            for (FoodGoods foodGood : goods_lists) {
                foodGood.setFd_id(food.getFd_id());
                View child = createChildView(foodGood);
                holder.layout.addView(child);
            }
            holder.loadLayout.setVisibility(View.GONE);

        } else {
            if (goods_lists != null) {
                // Worked cases: 5 products show 2 rows plus a bar reading 3 more; exactly 2 show
                // both rows and no bar; 1 product shows that one row.
                if (goods_lists.size() >= SHOW_NUM_DEFAULT) {
                    for (int i = 0; i < SHOW_NUM_DEFAULT; i++) {
                        FoodGoods foodGood = goods_lists.get(i);
                        foodGood.setFd_id(food.getFd_id());
                        View child = createChildView(foodGood);
                        holder.layout.addView(child);
                    }

                    if (goods_lists.size() == SHOW_NUM_DEFAULT) {
                        holder.loadLayout.setVisibility(View.GONE);
                    } else {
                        holder.loadLayout.setVisibility(View.VISIBLE);
                        // The bar carries its store in the tag so the load-more click knows which
                        // store to expand.
                        holder.loadLayout.setTag(food);
                        holder.loadLayout.setOnClickListener(clickListener);
                        holder.loadTv.setText(String.format(format, goods_lists.size() - SHOW_NUM_DEFAULT));
                    }
                } else {
                    for (int i = 0; i < goods_lists.size(); i++) {
                        FoodGoods foodGood = goods_lists.get(i);
                        foodGood.setFd_id(food.getFd_id());
                        View child = createChildView(foodGood);
                        holder.layout.addView(child);
                    }
                }
            }

        }
        // The entry animation runs every time a row is bound, including recycled rows.
        convertView.startAnimation(animation);
        return convertView;
    }

    /**
     * Shows the badge icons whose codes appear in the "-" separated voucher string.
     */
    private void tuanIcon(ViewHolder holder, String voucherStr) {
        // Every badge is hidden first so a recycled row keeps none from its previous store; then
        // "0-3", for example, shows only the group and subscription badges, and codes other than 0
        // to 4 are ignored.
        holder.mGroupIV.setVisibility(View.GONE);
        holder.mCouponseIV.setVisibility(View.GONE);
        holder.iv_despoil.setVisibility(View.GONE);
        holder.iv_subscription.setVisibility(View.GONE);
        holder.iv_ranking.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(voucherStr)) {
            String[] tuanStates = voucherStr.split("-");
            for (String string : tuanStates) {
                if (string.equals("0")) {
                    holder.mGroupIV.setVisibility(View.VISIBLE);
                }
                if (string.equals("1")) {
                    holder.mCouponseIV.setVisibility(View.VISIBLE);
                }
                if (string.equals("2")) {
                    holder.iv_despoil.setVisibility(View.VISIBLE);
                }
                if (string.equals("3")) {
                    holder.iv_subscription.setVisibility(View.VISIBLE);
                }
                if (string.equals("4")) {
                    holder.iv_ranking.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Appends to the list held by the adapter and redraws; the list is null until setData, so
     * setData must come first.
     */
    public void addData(ArrayList<Foods> temp) {
        list.addAll(temp);
        notifyDataSetChanged();
    }

    /**
     * Returns the adapter's own list rather than a copy, so changes made through it show up on the
     * next redraw.
     */
    public ArrayList<Foods> getData() {
        return list;
    }

    /**
     * Builds a fresh product row on each call, with no recycling. The holder is only a local
     * helper and is not kept as a tag.
     */
    public View createChildView(final FoodGoods foodGood) {
        ChildViewHolder childHolder = new ChildViewHolder();

        View child = View.inflate(context, R.layout.list_item_goods_business_common, null);
        childHolder.productNameTV = (TextView) child.findViewById(R.id.productNameTV);
        childHolder.presentTv = (TextView) child.findViewById(R.id.tv_price_present);
        childHolder.originalTv = (TextView) child.findViewById(R.id.tv_price_original);

        childHolder.countTV = (TextView) child.findViewById(R.id.tv_business_extra);

        // The count view is hidden here, though its text is still filled in below.
        childHolder.countTV.setVisibility(View.GONE);
        childHolder.tujiaInfo = (TextView) child.findViewById(R.id.tv_tujia_extra);
        String tem = "";
        // The appointment note is appended to the product name for the tujia and default cases,
        // but not for sp_type 2.
        if ("1".equals(foodGood.getIs_appointment())) {
            tem = context.getResources().getString(R.string.no_appointment);
        }
        // Three layouts: a tujia reservation shows unit info instead of the original price;
        // sp_type 2 hides both extras; all other products let CommonUtils.dealActivities fill in
        // the original-price view.
        if (foodGood.getIs_tujia_reservation()) {
            childHolder.tujiaInfo.setVisibility(View.VISIBLE);
            childHolder.originalTv.setVisibility(View.GONE);
            childHolder.productNameTV.setText(foodGood.getProduct() + tem);
            childHolder.tujiaInfo.setText(foodGood.getTujia_unit_info());
        } else if (foodGood.getSp_type() == 2) {
            childHolder.tujiaInfo.setVisibility(View.GONE);
            childHolder.originalTv.setVisibility(View.GONE);
            childHolder.productNameTV.setText(foodGood.getProduct());
        } else {
            CommonUtils.dealActivities(context, childHolder.originalTv, foodGood.getL_content(), foodGood.getValue());
            childHolder.tujiaInfo.setVisibility(View.GONE);
            childHolder.productNameTV.setText(foodGood.getProduct() + tem);
        }
        // Concatenating with an empty string turns the price into text for setText.
        childHolder.presentTv.setText(foodGood.getPrice() + "");
        if ("1".equals(foodGood.getIs_new())) {
            childHolder.countTV.setText(R.string.goods_new);
        } else {
            childHolder.countTV.setText(StringFormatUtil.getPersonStr(foodGood.getBought()));
        }

        // The product is stored as the row's tag; the listener's layout_business_item case casts
        // this tag to FoodGoods.
        child.setTag(foodGood);
        child.setOnClickListener(clickListener);
        return child;
    }

    /**
     * Shared by headers, product rows, load-more bars and the switch-address footer; the view id
     * picks the action and the tag supplies the data.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.layout_business_item: {
                    RecordUtils.onEvent(context, R.string.td_list_goods_select);
                    Intent intent = new Intent();
                    intent.setClass(context, GoodsDetailActivity.class);
                    FoodGoods goods = (FoodGoods) v.getTag();
                    intent.putExtra("fd_id", goods.getFd_id());
                    intent.putExtra("myGoods", goods);
                    intent.putExtra("lat", lat);
                    intent.putExtra("lng", lng);
                    intent.putExtra("extra_from", "extra_from_nearby");
                    context.startActivity(intent);
                    break;
                }
                case R.id.layout_business_item_first: {
                    RecordUtils.onEvent(context, R.string.td_list_shop_select);
                    Foods food = (Foods) v.getTag();
                    // A store with a cinema id opens the cinema screen; any other store opens the
                    // branch screen with the current coordinates.
                    if (!TextUtils.isEmpty(food.getCinema_id())) {
                        Intent intent = new Intent(context, CinemaDetailActivity.class);
                        intent.putExtra("FROM_WHERE", "MOVIE_BUY_TIKET");
                        intent.putExtra("moveName", "影院详情");
                        intent.putExtra("cinemaId", food.getCinema_id());
                        intent.putExtra("topType", "1");
                        intent.putExtra("BUYTYPE", "1");
                        context.startActivity(intent);
                    } else {
                        Intent intent = new Intent(context, BranchDetailActivity.class);
                        intent.putExtra("extra_from", "groupbuyFragment");
                        intent.putExtra("fd_id", food.getFd_id());
                        intent.putExtra("lat", lat);
                        intent.putExtra("lng", lng);
                        context.startActivity(intent);
                    }

                    break;
                }
                case R.id.layout_load_more:
                    // Clearing every store's flag first means only one store is expanded at a
                    // time; the scan below then finds that store's index, so clicking the store at
                    // index 3 gives movePosition 3.
                    for (int i = 0; i < list.size(); i++) {
                        list.get(i).setLoadMore(false);
                    }
                    Foods food = (Foods) v.getTag();
                    food.setLoadMore(true);
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).isLoadMore()) {
                            movePosition = i;
                        }
                    }
                    RecordUtils.onEvent(context, R.string.td_list_allshopgoods_expand);
                    // The host callback receives the expanded index; this branch does not call
                    // notifyDataSetChanged itself.
                    moveToSelectedClick.moveTo(movePosition);
                    break;
                case R.id.swicth_address:
                    moveToSelectedClick.swicthAddress();
                    break;

            }
        }
    };

    /**
     * Holds one row's views; it is stored in the row's tag so a recycled row skips findViewById.
     */
    static class ViewHolder {

        TextView extraTv, originalTv, titleTv, loadTv, mCommentNum, scoreTV, spNameTv, districtNameTv, distanceTv;
        ImageView appointmentIv, iconIv, iv_no_network, mGroupIV, mCouponseIV, iv_despoil, iv_subscription,
                iv_ranking;
        LinearLayout layout, swicth_address, titleTvAllImgContent;
        View loadLayout, distanceDivider;
        View firstItemView;
        StarBar scoreRB;
        RelativeLayout titleAllContent;
        TextView tv_des_near;

    }

    static class ChildViewHolder {
        TextView productNameTV, presentTv, originalTv, countTV, tujiaInfo;
    }

    public void setMoveToSelectedClick(MoveToSelectedClick moveToSelectedClick) {
        this.moveToSelectedClick = moveToSelectedClick;
    }

    /**
     * Implemented by the host: moveTo receives the index of the store just expanded, and
     * swicthAddress handles taps on the footer.
     */
    public interface MoveToSelectedClick {
        public void moveTo(int position);

        public void swicthAddress();
    }

    public int getMovePosition() {
        return movePosition;
    }

    /**
     * Lets the host adjust the stored index; only load-more clicks and this setter change it.
     */
    public void setMovePosition(int movePosition) {
        this.movePosition = movePosition;
    }

    /**
     * 设置数据
     * 
     * @param list
     */
    public void setData(ArrayList<Foods> list) {
        // Keeps a reference to the caller's list rather than a copy; passing null makes getCount
        // return 0.
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * Location and the distance switch are set before setData so the redraw it triggers already
     * uses them.
     */
    public void setData(ArrayList<Foods> list, String lat, String lng, boolean isDistance) {
        this.isDistance = isDistance;
        this.lat = lat;
        this.lng = lng;
        setData(list);
    }
}
