/*
 * Price row for a search result, built with one of two layouts chosen at construction. The normal
 * layout shows the present price, a struck-through original price and extra text. The other layout
 * adds a price type label and a separate price. setContent fills the views both layouts share,
 * while setContentWithPrice also writes the two views looked up only in the labelled layout. Every
 * price passes through Tools.notShowEmptyCharacter and then StringFormatUtil.formatMoney before
 * display.
 */
package com.welrolio.groupurchasing.views;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.core.Session;
import com.welrolio.groupurchasing.utils.StringFormatUtil;
import com.welrolio.groupurchasing.utils.Tools;

public class SearchResultItem extends RelativeLayout {

    private Context mContext;
    private TextView tv_business_price_present;
    private TextView tv_business_price_original;

    private TextView tv_business_extra;

    private Session session;
    private LayoutInflater layoutInflater;

    private boolean isNormalMode = true;

    private TextView tv_price_type;
    private TextView tv_price_welrolio;

    public SearchResultItem(Context context, AttributeSet attrs) {
        super(context);
    }


    /**
     * @param context      context
     * @param isNormalMode true -> plain price layout,
     *                     false -> layout with a price type label and an extra price
     */
    public SearchResultItem(Context context, boolean isNormalMode) {
        super(context);
        mContext = context;
        session = Session.get(context);
        layoutInflater = LayoutInflater.from(mContext);
        this.isNormalMode = isNormalMode;
        // The two layouts use different ids for the present and original prices, so the lookups
        // differ per branch while they fill the same fields.
        if (isNormalMode) {
            // 普通成交价
            layoutInflater.inflate(R.layout.list_item_goods_business_common, this);
            tv_business_price_present = (TextView) findViewById(R.id.tv_price_present);
            tv_business_price_original = (TextView) findViewById(R.id.tv_price_original);
            tv_business_extra = (TextView) findViewById(R.id.tv_business_extra);
        } else {
            // 带价格类型标签的样式
            layoutInflater.inflate(R.layout.list_item_goods_business_common_welrolio_price, this);
            tv_business_price_present = (TextView) findViewById(R.id.tv_business_price_present);
            tv_business_price_original = (TextView) findViewById(R.id.tv_business_price_original);
            tv_business_extra = (TextView) findViewById(R.id.tv_business_extra);

            tv_price_type = (TextView) findViewById(R.id.tv_price_type);
            tv_price_welrolio = (TextView) findViewById(R.id.tv_price_welrolio);
        }
    }

    /**
     * Works in either mode. setContentWithPrice needs isNormalMode false, since tv_price_type and
     * tv_price_welrolio are only looked up there.
     */
    public void setContent(String presentPrice, String originalPrice, String extra) {
        // Here the present price gets no currency sign, while the original price on the next line
        // does.
        tv_business_price_present.setText(StringFormatUtil.formatMoney(Tools.notShowEmptyCharacter(presentPrice)));
        tv_business_price_original.setText("￥" + StringFormatUtil.formatMoney(Tools.notShowEmptyCharacter(originalPrice)));
        // Adds strike-through while keeping the other paint flags.
        tv_business_price_original.getPaint().setFlags(tv_business_price_original.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        tv_business_extra.setText(extra + "");
    }

    public void setContentWithPrice(String welrolioPrice, String type, String presentPrice, String originalPrice, String extra) {
        // The label width in ems follows its character count. For example, getWrapEms receives 4
        // for a four-character type, so the tag sizes itself to its text.
        tv_price_type.setEms(StringFormatUtil.getWrapEms(Tools.notShowEmptyCharacter(type).length()));
        tv_price_type.setText(Tools.notShowEmptyCharacter(type));
        // In this method every price, including the present price, gets the ￥ prefix.
        tv_price_welrolio.setText("￥" + StringFormatUtil.formatMoney(Tools.notShowEmptyCharacter(welrolioPrice)));
        tv_business_price_present.setText("￥" + StringFormatUtil.formatMoney(Tools.notShowEmptyCharacter(presentPrice)));
        tv_business_price_original.setText("￥" + StringFormatUtil.formatMoney(Tools.notShowEmptyCharacter(originalPrice)));
        // OR-ing the flag in is idempotent, so filling the same row again never switches the
        // strike-through off or disturbs the other paint flags.
        tv_business_price_original.getPaint().setFlags(tv_business_price_original.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        tv_business_extra.setText(extra + "");
    }
}
