/*
 * Renders the VIP variant of the price tag from common_vip_price_style: a price-type label and the
 * formatted price. setData maps the same welrolio_price types to the same fixed two-line labels as
 * the regular price view, but it neither resizes the view nor truncates the price.
 */
package com.welrolio.groupurchasing.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melnodex.utils.DensityUtil;
import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.utils.StringFormatUtil;

import java.util.Arrays;
import java.util.List;

public class WelrolioVipPriceView extends LinearLayout {
	
	private TextView mPriceTypeTv;
	private TextView mActivityPriceTv;
	public static final int TEXT_SMALLSIZE = 25;

	public WelrolioVipPriceView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	
	public WelrolioVipPriceView(Context context) {
		super(context);
		init(context);
	}
	
	@SuppressLint("NewApi")
	public WelrolioVipPriceView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}
	
	private void init(Context context){
		View convertView = View.inflate(context, R.layout.common_vip_price_style, this);
		mPriceTypeTv = (TextView) convertView.findViewById(R.id.tv_vip_pricetype);
		mActivityPriceTv = (TextView) convertView.findViewById(R.id.tv_vip_price);
	}

	/**
	 * @param priceType 价格类型
	 * @param activityPriceStr 大小
	 */
	public void setData(String priceType, String activityPriceStr){
		List<String> asList = Arrays.asList(getContext().getResources().getStringArray(R.array.welrolio_price));
		// An unmatched type gives -1 and takes the default branch, so priceType must be non-null
		// there.
		int indexOf = asList.indexOf(priceType);
		switch (indexOf) {
		case 0:
			priceType = "拉手\n特价";
			break;
		case 1:
			priceType = "新用户\n价格";
			break;
		case 2:
			priceType = "客户端\n专享";
			break;
		case 3:
			priceType = "指定用\n户专享";
			break;
		case 4:
			priceType = "\n最低";
			// A bottom padding of 3dp is added for the one-line labels: the 最低 entry and
			// two-character custom types.
			mPriceTypeTv.setPadding(0, 0, 0, DensityUtil.dip2px(getContext(), 3));
			break;
		default:
			if(priceType.length() > 4){
				// Five or more characters split after four, and three or four split after two;
				// e.g. "ABCDE" becomes "ABCD\nE".
				priceType = priceType.substring(0,4)+"\n"+priceType.substring(4,priceType.length()) ;
			}else if(priceType.length() > 2){
				priceType = priceType.substring(0,2)+"\n"+priceType.substring(2,priceType.length()) ;
			}else if(priceType.length() == 2){
				// Padding set here is not reset by later calls, so a reused view keeps it.
				mPriceTypeTv.setPadding(0, 0, 0, DensityUtil.dip2px(getContext(), 3));
			}
			break;
		}
		mPriceTypeTv.setText(priceType);
		// Unlike the regular price view, this shows the full formatted price with no length limit
		// or width change.
		mActivityPriceTv.setText(StringFormatUtil.getPriceStr(StringFormatUtil.formatMoney(activityPriceStr)));
	}
	
	public void setPriceTypeSize(float size){
		mPriceTypeTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
	}
	
	public void setActivityPriceSize(float size){
		mActivityPriceTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
	}
}
