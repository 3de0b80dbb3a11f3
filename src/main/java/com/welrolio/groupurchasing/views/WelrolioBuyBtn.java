/*
 * Builds a horizontal, centered buy button from layout_welrolio_buy_btn, which holds a price text,
 * a description text and a VIP text, then reshapes it for each ActivityType. setData picks one
 * init branch that sets the visibility, padding and text of the three children, and then always
 * writes btnDesc to the description. Changes to visibility, padding and background persist between
 * calls, so each branch sets the state it depends on.
 */
package com.welrolio.groupurchasing.views;

import android.content.Context;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melnodex.utils.DensityUtil;
import com.welrolio.groupurchasing.R;

/**
 * 
 * 抢购按钮的自定义view
 *
 */
public class WelrolioBuyBtn extends LinearLayout {
	
	private Context context;
	private TextView mPriceTv;
	private TextView mDescTv;
	private TextView mVipDesTv;
	private ActivityType mType;   

	public WelrolioBuyBtn(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	
	public WelrolioBuyBtn(Context context) {
		super(context);
		init(context);
	}
	
	private void init(Context context){
		this.setOrientation(LinearLayout.HORIZONTAL);
		this.setGravity(Gravity.CENTER);
		this.setPadding(DensityUtil.dip2px(getContext(), 10), 0, DensityUtil.dip2px(getContext(), 10), 0);
		View convertView = View.inflate(context, R.layout.layout_welrolio_buy_btn, this);
		mPriceTv = (TextView) convertView.findViewById(R.id.tv_price);
		mDescTv = (TextView) convertView.findViewById(R.id.tv_desc);
		mVipDesTv = (TextView) convertView.findViewById(R.id.tv_vip);
	}
	
	public void setData(String disprice,String oriprice, ActivityType type ,String btnDesc){
		// A null type matches no branch, so the layout stays as it was and only the description
		// text is updated.
		if(ActivityType.WELROLIO_PRICE_VIP == type){
			initWelrolioVipPrice(disprice,oriprice);
		}else if(ActivityType.SKILLING == type){
			initSecking(btnDesc);
		}else if(ActivityType.WELROLIO_PRICE_SIMPLE == type){
			initWelrolioSimplePrice(oriprice);
		}else if(ActivityType.SIMPLE == type){
			initSimple();
		}
		// Runs after every branch, so for SKILLING the btnDesc text ends up both here and in the
		// hidden VIP text.
		mDescTv.setText(btnDesc);
	}

	private void initSimple() {
		mVipDesTv.setVisibility(GONE);
		mPriceTv.setVisibility(GONE);
		mDescTv.setGravity(Gravity.CENTER);
		mDescTv.setPadding(DensityUtil.dip2px(getContext(), 10), 0, DensityUtil.dip2px(getContext(), 10), 0);
	}

	public enum ActivityType {
		/**
		 * getValue returns these numeric codes, 0 to 3 in declaration order.
		 */
		SIMPLE(0),SKILLING(1),WELROLIO_PRICE_SIMPLE(2),WELROLIO_PRICE_VIP(3);
		private int type;
		
		private ActivityType(int t){
			type = t;
		}

		/**
		 * @return the type
		 */
		public int getValue() {
			return type;
		}
	}
	
	/**
	 * VIP折扣
	 * @param disprice 折扣
	 * @param oriprice 原价
	 */
	public void initWelrolioVipPrice(String disprice,String oriprice) {
		mVipDesTv.setVisibility(VISIBLE);
		mPriceTv.setVisibility(VISIBLE);
		mDescTv.setVisibility(VISIBLE);
		// Puts the discount price on one line and the fixed label 会员 on the next, e.g. "8.8"
		// becomes "8.8\n会员".
		disprice = disprice +"\n"+"会员";
		mVipDesTv.setText(disprice);
		mPriceTv.setText(oriprice);
		mDescTv.setPadding(0, 0, 0, 0);
		this.setPadding(DensityUtil.dip2px(getContext(), 10), 0, DensityUtil.dip2px(getContext(), 10), 0);
		invalidate();
	}
	
	/**
	 * 秒杀
	 * @param timeDesc 时间描述
	 */
	public void initSecking(String timeDesc) {
		mVipDesTv.setText(timeDesc);
		mDescTv.setPadding(DensityUtil.dip2px(getContext(), 10), 0, DensityUtil.dip2px(getContext(), 10), 0);
		mPriceTv.setVisibility(GONE);
		mVipDesTv.setVisibility(GONE);
	}

	/**
	 * 拉手特价 
	 * @param oriprice 原价
	 */
	public void initWelrolioSimplePrice(String oriprice) {
		mVipDesTv.setVisibility(GONE);
		mPriceTv.setVisibility(VISIBLE);
		mPriceTv.setText(oriprice);
		TextPaint paint = mPriceTv.getPaint();
		paint.setFakeBoldText(false);
		mPriceTv.setBackgroundResource(R.drawable.icon_level);
		this.setPadding(0, 0, DensityUtil.dip2px(getContext(), 10), 0);
		mPriceTv.setPadding(DensityUtil.dip2px(getContext(), 10), 0, DensityUtil.dip2px(getContext(), 5), 0);
		// The margins are applied to the existing LayoutParams object; with px at 1dp, they become
		// 1dp left, top and bottom and 5dp right.
		LinearLayout.LayoutParams layoutParams = (LayoutParams) mPriceTv.getLayoutParams();
		int px = DensityUtil.dip2px(getContext(), 1);
		layoutParams.setMargins(px, px, px * 5, px);
	}
	
	public void setText(String text){
		// Shortcut for a plain text button: SIMPLE hides the price and VIP texts, so the null
		// prices are never read.
		setData(null, null, ActivityType.SIMPLE, text);
	}
	
}
