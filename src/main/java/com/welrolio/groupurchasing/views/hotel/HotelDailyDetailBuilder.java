/*
 * Builds a 250dp-wide popup that lists nightly price details, totals their cost, and shows it
 * below an anchor view. showBottomPopupWindow creates the popup, then drops it under the anchor
 * with its right edge aligned to the anchor's right edge. With a background, outside touch and
 * focus all set, a tap outside or a back press dismisses it.
 */
package com.welrolio.groupurchasing.views.hotel;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.utils.StringFormatUtil;

import java.util.List;

public class HotelDailyDetailBuilder {
    public static PopupWindow showBottomPopupWindow(Context context, View parentView, List<DailyDetail> dailyDetailList) {
        PopupWindow popwWindow = createBottomPop(context, dailyDetailList);
        // getWidth returns the width set in createBottomPop, so the offset puts the popup's right
        // edge flush with the anchor's. For example, a 1000-pixel anchor and a 750-pixel popup
        // give 250.
        int xPos = parentView.getWidth() - popwWindow.getWidth();
        popwWindow.showAsDropDown(parentView, xPos, 0);
        return popwWindow;
    }

    //每日价格明细的popWindow
    private static PopupWindow createBottomPop(Context context, List<DailyDetail> dailyDetailList) {
        View topView = View.inflate(context, R.layout.layout_tujia_detail, null);
        PopupWindow pw = new PopupWindow(topView);
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        pw.setWidth((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 250, dm));
        pw.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView tv_totle_price = (TextView) topView.findViewById(R.id.tv_totle_price);
        ListView lv_dailyPrice = (ListView) topView.findViewById(R.id.lv_dailyprice);
        if (dailyDetailList != null) {
            DailyDetailAdapter dailyDetailAdapter = new DailyDetailAdapter(context, dailyDetailList);
            lv_dailyPrice.setAdapter(dailyDetailAdapter);
            // More than three rows caps the height at 152dp so the list scrolls. Three or fewer
            // keep WRAP_CONTENT.
            if (dailyDetailList.size() > 3) {
                pw.setHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 152, dm));
            }
            // The total sums price times num per row: prices 100 and 120 with num 1 and 2 give 100
            // + 240 = 340. A null list leaves the total text as the layout defines it.
            float totle = 0f;
            for (DailyDetail dailyDetail : dailyDetailList) {
                totle += dailyDetail.price * dailyDetail.num;
            }
            tv_totle_price.setText(context.getString(R.string.hotel_check_in_detail_totol_price, StringFormatUtil.tujiaPriceFromat(totle)));
        }
        pw.setBackgroundDrawable(new BitmapDrawable());//要为popWindow设置一个背景才有效
        pw.setOutsideTouchable(true);
        // Focus lets the popup receive the back key, so a back press closes it before reaching the
        // activity.
        pw.setFocusable(true);
        return pw;
    }
}
