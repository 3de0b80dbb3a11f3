/*
 * Binds a list of recently viewed merchants to rows that show an image, name, feature icons, star
 * rating, comment count, description, district and a formatted distance. The caller supplies the
 * data through setData and switches a multi-select delete mode through setMultiChecked; both
 * redraw the list. In that mode each row shows a checkbox whose state is stored in a
 * position-keyed map shared with the caller, and every change is reported through the multi-delete
 * listener. Outside that mode a tap opens the merchant's branch detail screen and a long press
 * hands the position to the delete listener.
 */
package com.welrolio.groupurchasing.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melnodex.bitmap.BitmapDisplayConfig;
import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.activity.BranchDetailActivity;
import com.welrolio.groupurchasing.entity.MerchantInfo;
import com.welrolio.groupurchasing.listener.MutiDeleteCheckedChangeListener;
import com.welrolio.groupurchasing.listener.RecentViewDeleteListener;
import com.welrolio.groupurchasing.utils.PictureUtils;
import com.welrolio.groupurchasing.views.StarBar;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 最近访问的商家列表适配器
 */
public class RecentViewMerchantsAdapter extends BaseAdapter {

    Context mContext;
    /**
     * True while the list is in multi-select delete mode; getView and the row listeners read it to
     * choose between checkbox behaviour and normal navigation.
     */
    private boolean mMultiChecked;

    RecentViewDeleteListener mRecentViewDeleteListener;
    MutiDeleteCheckedChangeListener mMutiDeleteCheckedChangeListener;
    /**
     * Maps a row position to its checked state. A missing key counts as unchecked, and the map is
     * cleared while multi-select mode is off.
     */
    private Map<Integer, Boolean> mCheckedItems;
    private List<MerchantInfo> mMerchantInfoList;
    private PictureUtils mPictureUtils;
    private BitmapDisplayConfig mBitmapDisplayConfig;

    /**
     * Keeps the caller's map object itself rather than a copy, so checkbox changes made here are
     * visible to the caller, for example when it collects the positions to delete.
     */
    public RecentViewMerchantsAdapter(Context context,
            HashMap<Integer, Boolean> checkedItems,
            RecentViewDeleteListener recentViewDeleteListener,
            MutiDeleteCheckedChangeListener mutiDeleteCheckedChangeListener) {
        mContext = context;
        mCheckedItems = checkedItems;
        mRecentViewDeleteListener = recentViewDeleteListener;
        mMutiDeleteCheckedChangeListener = mutiDeleteCheckedChangeListener;
        mPictureUtils = PictureUtils.getInstance(mContext);
        mBitmapDisplayConfig = new BitmapDisplayConfig();
        // The same placeholder drawable is used while an image loads and when it fails.
        mBitmapDisplayConfig.setLoadingDrawable(mContext.getResources().getDrawable(
                R.drawable.default_pic_220));
        mBitmapDisplayConfig.setLoadFailedDrawable(mContext.getResources().getDrawable(
                R.drawable.default_pic_220));
    }

    /**
     * Must be called with a non-null list before the adapter is bound, because getCount and
     * getItem dereference the list without a null check.
     */
    public void setData(List<MerchantInfo> merchantInfoList) {
        mMerchantInfoList = merchantInfoList;
        notifyDataSetChanged();
    }

    /**
     * Redraws every row so that checkboxes appear or disappear together.
     */
    public void setMultiChecked(boolean isChecked) {
        mMultiChecked = isChecked;
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return mMerchantInfoList.get(position);
    }

    @Override
    public int getCount() {
        return mMerchantInfoList.size();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        // A new row is inflated only when no recycled view is supplied; its child views are cached
        // in a ViewHolder tag so later binds skip the lookups.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.layout_merchant_list_item, null);
            holder = new ViewHolder();
            holder.recentViewBizLl = (LinearLayout) convertView
                    .findViewById(R.id.ll_merchant_list_item);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.cb_recent_view_biz);
            holder.bizIv = (ImageView) convertView.findViewById(R.id.iv_biz_img);
            holder.titleTv = (TextView) convertView.findViewById(R.id.tv_business_title);
            holder.groupbuyIv = (ImageView) convertView.findViewById(R.id.iv_groupbuy);
            holder.couponIv = (ImageView) convertView.findViewById(R.id.iv_groupbuy);
            holder.couponIv = (ImageView) convertView.findViewById(R.id.iv_coupon);
            holder.duobaoIv = (ImageView) convertView.findViewById(R.id.iv_despoil);
            holder.rankingIv = (ImageView) convertView.findViewById(R.id.iv_ranking);
            holder.scoreRb = (StarBar) convertView.findViewById(R.id.rb_biz_score);
            holder.commentNumTv = (TextView) convertView.findViewById(R.id.tv_comment_num);
            holder.descriptionTv = (TextView) convertView.findViewById(R.id.tv_biz_description);
            holder.distanceTv = (TextView) convertView.findViewById(R.id.tv_biz_distance);
            holder.districtTv = (TextView) convertView.findViewById(R.id.tv_biz_district_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        MerchantInfo merchantInfo = mMerchantInfoList.get(position);
        // Detaches the listener left by the row's previous position before changing the checked
        // state. Otherwise setChecked would fire it and write into the map under the wrong
        // position.
        holder.checkBox.setOnCheckedChangeListener(null);
        if (mMultiChecked) {
            holder.checkBox.setVisibility(View.VISIBLE);
            // Boolean.TRUE.equals treats both a missing key (null) and false as unchecked.
            if (Boolean.TRUE.equals(mCheckedItems.get(position))) {
                holder.checkBox.setChecked(true);
            } else {
                holder.checkBox.setChecked(false);
            }
        } else {
            // Leaving multi-select mode discards every stored selection. Because this runs on each
            // bind, the map stays empty for as long as the mode is off.
            mCheckedItems.clear();
            holder.checkBox.setChecked(false);
            holder.checkBox.setVisibility(View.GONE);
        }

        mPictureUtils.display(holder.bizIv, merchantInfo.getBizImgUrl(),
                mBitmapDisplayConfig);
        holder.titleTv.setText(merchantInfo.getName());
        if (merchantInfo.getGroupbuy() == 1) {
            holder.groupbuyIv.setVisibility(View.VISIBLE);
        } else {
            holder.groupbuyIv.setVisibility(View.GONE);
        }
        if (merchantInfo.getCoupon() == 1) {
            holder.couponIv.setVisibility(View.VISIBLE);
        } else {
            holder.couponIv.setVisibility(View.GONE);
        }
        if (merchantInfo.getDuobao() == 1) {
            holder.duobaoIv.setVisibility(View.VISIBLE);
        } else {
            holder.duobaoIv.setVisibility(View.GONE);
        }
        if (merchantInfo.getRanking() == 1) {
            holder.rankingIv.setVisibility(View.VISIBLE);
        } else {
            holder.rankingIv.setVisibility(View.GONE);
        }
        holder.scoreRb.setStar(merchantInfo.getRating());
        // The count is hidden when it is empty or exactly "0", so a row never shows a zero count.
        if (!TextUtils.isEmpty(merchantInfo.getCommentNum()) && !merchantInfo.getCommentNum().equals("0")) {
            holder.commentNumTv.setVisibility(View.VISIBLE);
            holder.commentNumTv.setText(merchantInfo.getCommentNum() + " 人评价");
        } else {
            holder.commentNumTv.setVisibility(View.GONE);
        }
        holder.descriptionTv.setText(merchantInfo.getDescription());
        holder.districtTv.setText(merchantInfo.getDistrict());
        
        // Raw distances are formatted by size. "1534" becomes 1.534, which rounds half-up to one
        // decimal and gives "1.5 km". "520.6" rounds to a whole number and, printed as a Float,
        // gives "521.0m". Exactly 1000 takes the metre branch.
        String dis = merchantInfo.getDistance();
        
        if(dis != null) {
        	try {  
        	    Float distance = Float.parseFloat(dis);
        	    if(distance > 1000) {
        	    	distance = distance /1000;
    	    		BigDecimal bd2 = new BigDecimal(distance);
    				BigDecimal bd3 = bd2.setScale(1, BigDecimal.ROUND_HALF_UP);
    				distance = bd3.floatValue();
    				dis = distance + " km";
        	    } else {
        	    	BigDecimal bd2 = new BigDecimal(distance);
    				BigDecimal bd3 = bd2.setScale(0, BigDecimal.ROUND_HALF_UP);
    				distance = bd3.floatValue();
    				dis = distance + "m";
        	    }
        	} catch(Exception e){
        		dis = dis+"m";
        	}
        } else {
        	dis = "";
        }
        
        holder.distanceTv.setText(dis);
        // Runs after the checked state has been set, so only user actions from here on reach the
        // new listener.
        setListener(holder, position);

        return convertView;
    }

    /**
     * Each bind installs new listeners that capture this bind's position and holder, replacing
     * those from the recycled row's previous position.
     */
    private void setListener(final ViewHolder holder, final int position) {

        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Records both true and false explicitly, then notifies the multi-delete listener
                // so it can react to the new selection.
                if (isChecked) {
                    mCheckedItems.put(position, true);
                } else {
                    mCheckedItems.put(position, false);
                }
                mMutiDeleteCheckedChangeListener.onMutiCheckedChangeListener();
            }
        });

        holder.recentViewBizLl.setOnClickListener(new View.OnClickListener() {

            @SuppressLint("NewApi")
            @Override
            public void onClick(View v) {
                // In multi-select mode a tap anywhere on the row toggles the checkbox, which in
                // turn runs the checked-change listener above.
                if (mMultiChecked) {
                    boolean isChecked = holder.checkBox.isChecked();
                    holder.checkBox.setChecked(!isChecked);
                } else {
                    Intent intent = new Intent(mContext, BranchDetailActivity.class);
                    Bundle bundle = new Bundle();
                    // The detail screen receives the merchant's biz id under the "fd_id" key.
                    bundle.putString("fd_id", mMerchantInfoList.get(position).getBizId());
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                }
            }
        });

        holder.recentViewBizLl.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                // Returning true consumes the long press. In multi-select mode it returns false
                // and passes no position to the delete listener.
                if (!mMultiChecked) {
                    mRecentViewDeleteListener.onDeleteListener(position);
                    return true;
                }
                return false;
            }
        });
    }

    static class ViewHolder {
        LinearLayout recentViewBizLl;
        CheckBox checkBox;
        ImageView bizIv;
        TextView titleTv;
        ImageView groupbuyIv;
        ImageView couponIv;
        ImageView duobaoIv;
        ImageView rankingIv;
        StarBar scoreRb;
        TextView commentNumTv;
        TextView descriptionTv;
        TextView districtTv;
        TextView distanceTv;
    }
}
