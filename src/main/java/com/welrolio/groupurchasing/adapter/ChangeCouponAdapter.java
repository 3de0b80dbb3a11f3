/*
 * Binds a list of CouponItem objects to coupon rows and keeps track of one selected row. The
 * isValid flag, given once to the constructor, decides the row style: selectable rows have a
 * visible checkbox and an orange price, while other rows have no checkbox. setSelectedPos records
 * the chosen index, and getSelectedCoupon or getItemByPosition read it back. getView fills each
 * row with the price, the expiry line from createHtmlStr and the checked state. It also remembers
 * the selected row's checkbox in lastCheckBox so that the next setSelectedPos can uncheck it
 * directly.
 */
package com.welrolio.groupurchasing.adapter;

import android.content.Context;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melnodex.utils.DateUtil;
import com.melnodex.utils.DensityUtil;
import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.entity.CouponItem;

import java.util.List;

public class ChangeCouponAdapter extends BaseAdapter{

	/**
	 * Sentinel for "nothing selected"; -1 can never be a list index.
	 */
	public static final int INVALID_POSIOION = -1;
	
	private Context mContext;
	private List<CouponItem> mCouponItems;
	private boolean mIsValid;
	private int mSelectedPos = INVALID_POSIOION;
	/**
	 * Checkbox last drawn or ticked as checked; it is only ever used to clear that box.
	 */
	private CheckBox lastCheckBox;
	
	public ChangeCouponAdapter(Context context, List<CouponItem> couponItems,boolean isValid) {
		mContext = context;
		mCouponItems = couponItems;
		mIsValid = isValid;
	}
	
	public void setSelectedPos(int selectedPos) {
		// Clears the old row's tick first, because once the index changes nothing else unticks a
		// box that is already drawn.
		cancleLastChecked();
		mSelectedPos = selectedPos;
	}
	
	public int getSelectPosition() {
		return mSelectedPos;
	}
	
	public CouponItem getSelectedCoupon(){
		return mSelectedPos == INVALID_POSIOION ? null : mCouponItems.get(mSelectedPos);
	}
	
	public void cancleLastChecked(){
		if (lastCheckBox != null) {
			lastCheckBox.setChecked(false);
		}
	}

	/**
	 * Like getSelectedCoupon, but also returns null when the list itself is null.
	 */
	public CouponItem getItemByPosition() {
		return (null != mCouponItems && mSelectedPos != INVALID_POSIOION)? mCouponItems.get(mSelectedPos) : null;
	}
	
	@Override
	public int getCount() {
		return null == mCouponItems ? 0 : mCouponItems.size();
	}

	@Override
	public CouponItem getItem(int position) {
		return null == mCouponItems ? null : mCouponItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Returns null when there is no context or data, or when the position is past the end.
		if (null == mContext || null == mCouponItems || mCouponItems.isEmpty()
				|| mCouponItems.size() <= position) {
			return null;
		}
		ViewHolder holder = null;
		if (null == convertView) {
			holder = new ViewHolder();
			convertView = View.inflate(mContext, R.layout.item_change_coupon_item, null);
			holder.priceTv = (TextView)convertView.findViewById(R.id.tv_price);
			holder.typeTv = (TextView)convertView.findViewById(R.id.tv_type);
			holder.overtimeNoticeTv = (TextView)convertView.findViewById(R.id.tv_overtime_notice);
			holder.conditionTv = (TextView)convertView.findViewById(R.id.tv_condition);
			holder.overtimeTv = (TextView)convertView.findViewById(R.id.tv_overtime);
			holder.couponCheckBox = (CheckBox)convertView.findViewById(R.id.coupon_checkbox);			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder)convertView.getTag();
		}
		
		CouponItem couponItem = mCouponItems.get(position);
		String price = couponItem.getPrice();
		// Whole prices drop their cents, so "12.00" shows as "￥12". Other prices are split at the
		// first dot into three sizes: for "12.50", the sign is 18sp, "12" is 24sp and ".50" is
		// 16sp.
		if (price.endsWith(".00")) {
			price = price.substring(0,price.indexOf("."));
			holder.priceTv.setText("￥" + price);
		}else {
			SpannableString ssPrice = new SpannableString("￥" + price);
			ssPrice.setSpan(new AbsoluteSizeSpan(18, true), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			ssPrice.setSpan(new AbsoluteSizeSpan(24, true), 1, ssPrice.toString().indexOf("."), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			ssPrice.setSpan(new AbsoluteSizeSpan(16, true), ssPrice.toString().indexOf("."), ssPrice.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			holder.priceTv.setText(ssPrice);
		}
		
		holder.typeTv.setText(couponItem.getCoupon_type());
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.typeTv.getLayoutParams();
		// When an expiry message is shown, the type label gets no top margin; without one it is
		// pushed down 10dp. The params are reset on every bind because rows are recycled.
		if (!TextUtils.isEmpty(couponItem.getExpire_msg()))  {
			holder.overtimeNoticeTv.setText(couponItem.getExpire_msg());
			params.topMargin = DensityUtil.dpToPx(mContext, 0);
		} else {
			holder.overtimeNoticeTv.setText("");
			params.topMargin = DensityUtil.dpToPx(mContext, 10);
		}
		holder.typeTv.setLayoutParams(params);
		
		holder.conditionTv.setText(couponItem.getCondition() );
		holder.overtimeTv.setText(Html.fromHtml(createHtmlStr(couponItem.getExpire(), couponItem.getExpire_msg())));

		if (mIsValid) {
			holder.priceTv.setTextColor(mContext.getResources().getColor(R.color.orange));
			holder.couponCheckBox.setVisibility(View.VISIBLE);
		} else {
			holder.conditionTv.setTextColor(mContext.getResources().getColor(R.color.title_coupon_text));
			holder.couponCheckBox.setVisibility(View.GONE);
		}
		
		// Only the row at mSelectedPos is ticked, and its box becomes lastCheckBox.
		if (position == mSelectedPos) {
			holder.couponCheckBox.setChecked(true);
			lastCheckBox = holder.couponCheckBox;
		} else {
			holder.couponCheckBox.setChecked(false);
		}
		
		// A box the user ticks by hand also becomes lastCheckBox; unticking a box leaves the field
		// as it is.
		holder.couponCheckBox.setOnCheckedChangeListener( new CompoundButton.OnCheckedChangeListener() {
		
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					lastCheckBox = (CheckBox)buttonView;
				}
			}
		});
		
		
		
		return convertView;
	}
	
	/**
	 * Splits expire on "至" and reformats both halves with the yyyy.MM.dd pattern, each wrapped in
	 * a grey font tag. If the split or the formatting throws, the trace is printed and the date
	 * part stays empty.
	 */
	private String createHtmlStr(String expire, String expireMsg){
		String result = "";
		try {
			String[] expireStr = expire.split("至");
			String dateStr1 = DateUtil.StringToString(expireStr[0], "yyyy.MM.dd"); 
			String dateStr2 = DateUtil.StringToString(expireStr[1], "yyyy.MM.dd");
			result = "有效期:<font color=\"#464545\">" + dateStr1 + "</font>至<font color=\"#464545\">" + dateStr2 + "</font>";
		} catch (Exception e) {
			e.printStackTrace();
		}
		// A non-blank expireMsg is appended in parentheses in orange, even when the date part is
		// empty.
		if (!TextUtils.isEmpty(expireMsg) && !"".equals(expireMsg.trim())) {
			try {
				result = result + " " + "<font color=\"#FE6802\">(" + expireMsg + ") </font>";
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}
	
	/**
	 * Stored in the row's tag so that recycled rows skip findViewById.
	 */
	class ViewHolder {
		TextView priceTv;
		TextView typeTv;
		TextView overtimeNoticeTv;
		TextView conditionTv;
		TextView overtimeTv;
		CheckBox couponCheckBox;
	}

}
