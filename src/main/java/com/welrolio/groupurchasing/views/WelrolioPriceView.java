/*
 * Renders a price tag made of two texts: a price-type label broken over two lines, and the
 * formatted activity price. setData maps known price types from the welrolio_price string array to
 * fixed labels, splits unknown ones by length, and widens the view to fit the price.
 */
package com.welrolio.groupurchasing.views;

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

/**
 * 
 * 加入价格的通用的style
 *
 */
public class WelrolioPriceView extends LinearLayout {
	
	private TextView mPriceTypeTv;
	private TextView mActivityPriceTv;
	public static final int TEXT_SMALLSIZE = 25; 

	public WelrolioPriceView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	
	public WelrolioPriceView(Context context) {
		super(context);
		init(context);
	}
	
	private void init(Context context){
		View convertView = View.inflate(context, R.layout.common_price_style, this);
		mPriceTypeTv = (TextView) convertView.findViewById(R.id.tv_price_type);
		mActivityPriceTv = (TextView) convertView.findViewById(R.id.tv_activity_price);
	}

	/**
	 * @param priceType 价格类型
	 * @param activityPriceStr 价格大小
	 */
	public void setData(String priceType, String activityPriceStr){
		List<String> asList = Arrays.asList(getContext().getResources().getStringArray(R.array.welrolio_price));
		// The position in the array selects the label; an unmatched type gives -1 and falls to
		// default, where priceType must not be null because length() is called on it.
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
			mPriceTypeTv.setPadding(0, 0, 0, DensityUtil.dip2px(getContext(), 3));
			break;
		default:
			if(priceType.length() > 4){
				// Labels longer than four characters split after four, e.g. "ABCDEF" becomes
				// "ABCD\nEF"; three or four characters split after two, e.g. "ABC" becomes
				// "AB\nC".
				priceType = priceType.substring(0,4)+"\n"+priceType.substring(4,priceType.length()) ;
			}else if(priceType.length() > 2){
				priceType = priceType.substring(0,2)+"\n"+priceType.substring(2,priceType.length()) ;
			}else if(priceType.length() == 2 || priceType.contains("最低")){
				mPriceTypeTv.setPadding(0, 0, 0, DensityUtil.dip2px(getContext(), 3));
			}
			break;
		}
		String activityPrice = StringFormatUtil.formatMoney(activityPriceStr);
		if(activityPrice.length() >= 2){
			// Widens by 10dp for each character beyond two, measured before truncation; e.g.
			// "12.50" gives 70 + 10 * 3 = 100dp.
			setMinimumWidth(DensityUtil.dip2px(getContext(), 70) + DensityUtil.dip2px(getContext(), 10) * (activityPrice.length() -2 ));
		}
		if(activityPrice.length() > 6){
			// Keeps the first six characters, e.g. "1234.567" becomes "1234.5..".
			activityPrice = activityPrice.substring(0, 6)+"..";
		}
		mPriceTypeTv.setText(priceType);
		mActivityPriceTv.setText(StringFormatUtil.getPriceStr(activityPrice));
	}
	
	public void setPriceTypeSize(float size){
		// The size is taken in raw pixels, not sp.
		mPriceTypeTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
	}
	public void setActivityPriceSize(float size){
		mActivityPriceTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
	}
	
}
