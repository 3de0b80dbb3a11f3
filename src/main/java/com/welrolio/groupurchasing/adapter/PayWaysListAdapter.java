/*
 * Lists the available payment methods with an icon, a name, optional intro text and a checkbox;
 * only the row whose position equals mSelectedPos is drawn checked. Icons come from the Payway's
 * URL through the shared PictureUtils loader. When no URL is given, a bundled drawable is chosen
 * by the numeric pay id instead. setSelectedPos moves the check and redraws every row.
 */
package com.welrolio.groupurchasing.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.melnodex.bitmap.BitmapDisplayConfig;
import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.entity.Payway;
import com.welrolio.groupurchasing.utils.PictureUtils;
import com.welrolio.groupurchasing.utils.Tools;

import java.util.List;

public class PayWaysListAdapter extends BaseAdapter {

	private Context mContext;

	private List<Payway> mPayways;

	private LayoutInflater mInflater;

	/**
	 * Starts at 0, so the first method is checked until setSelectedPos is called; a position
	 * outside the list leaves every row unchecked.
	 */
	private int mSelectedPos = 0;

	PictureUtils pictureUtils = null;
	/**
	 * Shared by every row: the default payment icon shows while a remote icon loads and stays if
	 * loading fails.
	 */
	BitmapDisplayConfig config = new BitmapDisplayConfig();

	public PayWaysListAdapter(Context context, List<Payway> payways) {
		this.mContext = context;
		this.mPayways = payways;

		pictureUtils = PictureUtils.getInstance(mContext);
		mInflater = LayoutInflater.from(context);
		config.setLoadFailedDrawable(mContext.getResources().getDrawable(R.drawable.payways_default));
		config.setLoadingDrawable(mContext.getResources().getDrawable(R.drawable.payways_default));

	}

	@Override
	public int getCount() {
		// A null list is treated as empty.
		return (mPayways == null) ? 0 : mPayways.size();
	}

	@Override
	public Payway getItem(int position) {
		return (mPayways == null) ? null : mPayways.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;

		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.payways_list_item, parent, false);
			viewHolder.payWaysImage = (ImageView) convertView.findViewById(R.id.payways_image);
			viewHolder.payNameTv = (TextView) convertView.findViewById(R.id.pay_name_tv);
			viewHolder.introTv = (TextView) convertView.findViewById(R.id.intro_tv);
			viewHolder.payCheckBox = (CheckBox) convertView.findViewById(R.id.payways_checkbox);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		Payway payway = mPayways.get(position);
		if (payway != null) {
			viewHolder.payNameTv.setText(payway.getPayName());
			String introStr = payway.getIntro();
			String strHighLight = payway.getIntroHighlight();
			if (!Tools.isNull(introStr)) {
				viewHolder.introTv.setVisibility(View.VISIBLE);
				// Only the first occurrence of the highlight is colored red. Example: intro "save
				// 5 now" with highlight "5" gives startIdx 5 and endIdx 6.
				if (!TextUtils.isEmpty(strHighLight) && introStr.indexOf(strHighLight) >= 0) {
					int startIdx = introStr.indexOf(strHighLight);
					int endIdx = startIdx + strHighLight.length();
					SpannableStringBuilder ssb = new SpannableStringBuilder(introStr);
					ssb.setSpan(new ForegroundColorSpan(Color.RED), startIdx, endIdx, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
					viewHolder.introTv.setText(ssb);
				} else {
					viewHolder.introTv.setText(introStr);
				}

			} else {
				// Clears intro text left over from a recycled row.
				viewHolder.introTv.setText("");
			}

			// A title extension of "1" puts title_ext_img to the right of the name; otherwise all
			// compound drawables are cleared, so a recycled row loses it.
			if ("1".equals(payway.getTitleExt())) {
				viewHolder.payNameTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.title_ext_img, 0);
			} else {
				viewHolder.payNameTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			}
			
			// Stays 0 when the id is missing or not a number, which falls through to the default
			// icon below.
			int payId = 0;

			try {
				// 设定支付类型Id
				payId = Integer.parseInt(payway.getPayId());
			} catch (Exception e) {
				// never mind
			}
			
			String url = payway.getIcon();

            // An icon URL takes priority. Only without one is a local logo picked by pay id, with
            // ids 1, 11 and 6 sharing one icon and ids 2 and 5 sharing another.
            if(TextUtils.isEmpty(url)) {
                switch (payId) {
                case 1:
                case 11:
                    // 支付宝支付
                    viewHolder.payWaysImage.setImageResource(R.drawable.icon_alipay_plugin);
                    break;
                case 2:
                case 5:
                    // 财付通支付
                    viewHolder.payWaysImage.setImageResource(R.drawable.logo_tenpay);
                    break;
                case 4:
                    // 银联支付
                    viewHolder.payWaysImage.setImageResource(R.drawable.logo_unionpay);
                    break;
                case 6:
                    // 支付宝支付
                    viewHolder.payWaysImage.setImageResource(R.drawable.icon_alipay_plugin);
                    break;
                case 8:
                    // 银行卡支付
                    viewHolder.payWaysImage.setImageResource(R.drawable.icon_bank_pay);
                    break;
                case 10:
                    // 微信支付
                    viewHolder.payWaysImage.setImageResource(R.drawable.logo_weixin);
                    break;
                case 13:
                    // 京东支付
                    viewHolder.payWaysImage.setImageResource(R.drawable.icon_jd_pay);
                    break;
                default:
                    viewHolder.payWaysImage.setImageResource(R.drawable.payways_default);
                    break;
                }
            } else {
                pictureUtils.display(viewHolder.payWaysImage, url, config);
            }

			// The checkbox is set both ways because a recycled row may carry the previous row's
			// state.
			if (mSelectedPos == position) {
				viewHolder.payCheckBox.setChecked(true);
			} else {
				viewHolder.payCheckBox.setChecked(false);
			}
		}

		return convertView;
	}

	class ViewHolder {

		ImageView payWaysImage;
		TextView payNameTv;
		TextView introTv;
		CheckBox payCheckBox;
	}

	/**
	 * Redraws the whole list so the previously checked row is drawn unchecked.
	 */
	public void setSelectedPos(int pos) {
		mSelectedPos = pos;

		notifyDataSetChanged();
	}
}
