/*
 * Shows MyCollectedBiz entries with image, title, service icons, score stars, comment count,
 * category, zone and formatted distance, and supports a multi-select mode for batch deletion.
 * Checked state lives in a position-keyed map shared with the caller, and each checkbox change
 * writes the map and notifies the MutiDeleteCheckedChangeListener. setMultiChecked switches modes
 * and redraws. Outside multi-select, drawing a row clears the map. A tap opens a cinema or a
 * branch detail screen, depending on whether the entry has a cinema id, and a long press passes
 * the position to the RecentViewDeleteListener.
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
import com.welrolio.groupurchasing.activity.movie.CinemaDetailActivity;
import com.welrolio.groupurchasing.entity.MyCollectedBiz;
import com.welrolio.groupurchasing.listener.MutiDeleteCheckedChangeListener;
import com.welrolio.groupurchasing.listener.RecentViewDeleteListener;
import com.welrolio.groupurchasing.utils.PictureUtils;
import com.welrolio.groupurchasing.views.StarBar;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyCollectedBizListAdapter extends BaseAdapter {

	Context mContext;
	private List<MyCollectedBiz> mMyCollectedBizList;
	private PictureUtils mPictureUtils;
	private boolean mMultiChecked;
	/**
	 * The caller's map instance, keyed by list position; a missing entry and a false entry both
	 * mean unchecked.
	 */
	private Map<Integer, Boolean> mCheckedItems;
	RecentViewDeleteListener mRecentViewDeleteListener;
	MutiDeleteCheckedChangeListener mMutiDeleteCheckedChangeListener;

	private BitmapDisplayConfig mBitmapDisplayConfig;

	public MyCollectedBizListAdapter(Context context,
			HashMap<Integer, Boolean> checkedItems,
			RecentViewDeleteListener recentViewDeleteListener,
			MutiDeleteCheckedChangeListener mutiDeleteCheckedChangeListener) {
		mContext = context;
		mCheckedItems = checkedItems;
		mRecentViewDeleteListener = recentViewDeleteListener;
		mMutiDeleteCheckedChangeListener = mutiDeleteCheckedChangeListener;
		mPictureUtils = PictureUtils.getInstance(mContext);
		mBitmapDisplayConfig = new BitmapDisplayConfig();
		mBitmapDisplayConfig.setLoadingDrawable(mContext.getResources()
				.getDrawable(R.drawable.default_pic_220));
		mBitmapDisplayConfig.setLoadFailedDrawable(mContext.getResources()
				.getDrawable(R.drawable.default_pic_220));

	}

	/**
	 * Must be called before the list is shown, since getCount and getItem read this list without a
	 * null check.
	 */
	public void setData(List<MyCollectedBiz> myCollectedBizList) {
		mMyCollectedBizList = myCollectedBizList;
		notifyDataSetChanged();
	}

	/**
	 * Switching modes redraws the visible rows; with the mode off, each redrawn row clears the
	 * whole checked map.
	 */
	public void setMultiChecked(boolean multiChecked) {
		mMultiChecked = multiChecked;
		notifyDataSetChanged();
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public Object getItem(int position) {
		return mMyCollectedBizList.get(position);
	}

	@Override
	public int getCount() {
		return mMyCollectedBizList.size();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = View.inflate(mContext,
					R.layout.layout_merchant_list_item, null);
			viewHolder = new ViewHolder();
			viewHolder.myCollectedBizLl = (LinearLayout) convertView
					.findViewById(R.id.ll_merchant_list_item);
			viewHolder.checkBox = (CheckBox) convertView
					.findViewById(R.id.cb_recent_view_biz);
			viewHolder.bizIv = (ImageView) convertView
					.findViewById(R.id.iv_biz_img);
			viewHolder.titleTv = (TextView) convertView
					.findViewById(R.id.tv_business_title);
			viewHolder.groupbuyIv = (ImageView) convertView.findViewById(R.id.iv_groupbuy);
			viewHolder.couponIv = (ImageView) convertView.findViewById(R.id.iv_groupbuy);
			viewHolder.couponIv = (ImageView) convertView.findViewById(R.id.iv_coupon);
			viewHolder.duobaoIv = (ImageView) convertView.findViewById(R.id.iv_despoil);
			viewHolder.rankingIv = (ImageView) convertView.findViewById(R.id.iv_ranking);
			viewHolder.scoreRb = (StarBar) convertView
					.findViewById(R.id.rb_biz_score);
			viewHolder.commentNumTv = (TextView) convertView
					.findViewById(R.id.tv_comment_num);
			viewHolder.descriptionTv = (TextView) convertView
					.findViewById(R.id.tv_biz_description);
			viewHolder.distanceTv = (TextView) convertView
					.findViewById(R.id.tv_biz_distance);
			viewHolder.districtTv = (TextView) convertView
					.findViewById(R.id.tv_biz_district_name);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		MyCollectedBiz myCollectedBiz = mMyCollectedBizList.get(position);
		// Detaches the old listener first, because a recycled row's listener is bound to its
		// previous position. Otherwise setChecked below would write that stale position into the
		// map and fire the multi-delete callback.
		viewHolder.checkBox.setOnCheckedChangeListener(null);
		if (mMultiChecked) {
			viewHolder.checkBox.setVisibility(View.VISIBLE);
			// A row shows as checked when its position maps to true in the map.
			if (Boolean.TRUE.equals(mCheckedItems.get(Integer.valueOf(position)))) {
				viewHolder.checkBox.setChecked(true);
			} else {
				viewHolder.checkBox.setChecked(false);
			}
		} else {
			mCheckedItems.clear();
			viewHolder.checkBox.setChecked(false);
			viewHolder.checkBox.setVisibility(View.GONE);
		}
		// Shows the first image; when the list is null or empty it clears the image and uses the
		// placeholder as the background instead.
		if (myCollectedBiz.getImages() != null
				&& myCollectedBiz.getImages().size() > 0) {
			mPictureUtils.display(viewHolder.bizIv, myCollectedBiz.getImages()
					.get(0).getImage(), mBitmapDisplayConfig);
		} else {
			viewHolder.bizIv.setImageDrawable(null);
			viewHolder.bizIv.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.default_pic_220));
		}
		viewHolder.titleTv.setText(myCollectedBiz.getFid_name());
		// 以"-"分隔的服务类型，每种类型对应一个图标
		String[] vouchers=myCollectedBiz.getVoucher().split("-");
		// All four icons are hidden first so a recycled row does not keep icons from its previous
		// entry; then, for example, a voucher of 0-2 shows the groupbuy and duobao icons.
		viewHolder.groupbuyIv.setVisibility(View.GONE);
		viewHolder.couponIv.setVisibility(View.GONE);
		viewHolder.duobaoIv.setVisibility(View.GONE);
		viewHolder.rankingIv.setVisibility(View.GONE);
		for(String v:vouchers){
			if("0".equals(v)){
				viewHolder.groupbuyIv.setVisibility(View.VISIBLE);
			}
			if("1".equals(v)){
				viewHolder.couponIv.setVisibility(View.VISIBLE);
			}
			if("2".equals(v)){
				viewHolder.duobaoIv.setVisibility(View.VISIBLE);
			}
			if("3".equals(v)){
				viewHolder.rankingIv .setVisibility(View.VISIBLE);
			}
		}
		// A score that does not parse shows 0 stars; a null score skips the star update.
		if (myCollectedBiz.getScore() != null) {
			Float score = 0.0f;
			try {
				score = Float.parseFloat(myCollectedBiz.getScore());
			} catch (NumberFormatException e) {
			}
			viewHolder.scoreRb.setStar(score);
		}
		// With zero comments the text is hidden but keeps its space, so the row layout does not
		// shift.
		if (myCollectedBiz.getComment_num() != 0) {
			viewHolder.commentNumTv.setVisibility(View.VISIBLE);
			viewHolder.commentNumTv.setText(myCollectedBiz.getComment_num()
					+ " 人评价");
		} else {
			viewHolder.commentNumTv.setVisibility(View.INVISIBLE);
		}
		viewHolder.descriptionTv.setText(myCollectedBiz.getNew_cats_name());
		viewHolder.districtTv.setText(myCollectedBiz.getZone_name());

		String distance = myCollectedBiz.getDistance();
		if (distance != null) {
			try {
				// Distance is read as meters. Above 1000 it becomes kilometres to one decimal,
				// e.g. 1234 gives 1.2 km. Otherwise it is rounded to whole meters but printed as a
				// float, e.g. 850.6 gives 851.0m, and exactly 1000 gives 1000.0m.
				Float displacement = Float.parseFloat(distance);
				if(displacement > 1000){
					displacement = displacement / 1000;
					displacement =new BigDecimal(displacement).setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
					distance =displacement+" km";
				}else{
					displacement = new BigDecimal(displacement).setScale(0, BigDecimal.ROUND_HALF_UP).floatValue();
					distance = displacement + "m";
				}
			} catch (Exception e) {
				// Text that does not parse is shown as is with m appended, e.g. abc gives abcm.
				distance = distance + "m";
			}
            

		} else {
			distance = "";
		}
		viewHolder.distanceTv.setText(distance);

		// Rebinds the listeners with this row's position after the checkbox state is set, so
		// setting that state fires nothing.
		setListener(viewHolder, position);

		return convertView;
	}

	private void setListener(final ViewHolder holder, final int position) {
		holder.checkBox
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						// Records both true and false, so the map keeps an entry for every row
						// that was ever toggled.
						if (isChecked) {
							mCheckedItems.put(Integer.valueOf(position), true);
						} else {
							mCheckedItems.put(Integer.valueOf(position), false);
						}
						mMutiDeleteCheckedChangeListener
								.onMutiCheckedChangeListener();
					}
				});

		holder.myCollectedBizLl.setOnClickListener(new View.OnClickListener() {
			@SuppressLint("NewApi")
			@Override
			public void onClick(View v) {
				// In multi-select a tap toggles the checkbox, which runs the checked listener
				// above and so updates the map and fires the callback.
				if (mMultiChecked) {
					boolean isChecked = holder.checkBox.isChecked();
					holder.checkBox.setChecked(!isChecked);
				} else {
					// An entry without a cinema id opens the branch detail keyed by fd_id;
					// otherwise the cinema detail screen opens with the cinema id and fixed
					// extras.
					if(TextUtils.isEmpty(mMyCollectedBizList.get(
							position).getCinema_id())){
						Intent intent = new Intent(mContext,
								BranchDetailActivity.class);
						Bundle bundle = new Bundle();
						bundle.putString("extra_fd_id", mMyCollectedBizList.get(
								position).getFd_id());
						intent.putExtras(bundle);
						mContext.startActivity(intent);
					}else{
						Intent intent = new Intent(mContext,
								CinemaDetailActivity.class);
						intent.putExtra("FROM_WHERE", "MOVIE_BUY_TIKET");
						intent.putExtra("moveName", "影院详情");
						intent.putExtra("cinemaId",mMyCollectedBizList.get(
								position).getCinema_id());
						intent.putExtra("topType", "1");
						intent.putExtra("BUYTYPE", "1");
						mContext.startActivity(intent);
					}
				}
			}
		});

		holder.myCollectedBizLl.setOnLongClickListener(new View.OnLongClickListener() {

			@Override
			public boolean onLongClick(View v) {
				// 非多选状态下长按触发删除
				if (!mMultiChecked) {
					mRecentViewDeleteListener.onDeleteListener(position);
					return true;
				}

				// In multi-select, returning false leaves the long press unconsumed.
				return false;
			}
		});
	}

	/**
	 * Cached child views of one row, stored as the row's tag so the findViewById lookups run only
	 * when a row is first inflated.
	 */
	static class ViewHolder {
		LinearLayout myCollectedBizLl;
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
