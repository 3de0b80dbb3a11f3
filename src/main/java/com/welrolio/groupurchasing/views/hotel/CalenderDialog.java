/*
 * A dialog pinned to the bottom of the screen hosts a HotelCalenderView. setData passes prices and
 * preselected dates into the view and hooks the view's confirm button. On confirm, the dialog
 * hands the dates to its OnConfirmListener and then dismisses itself. checkDateList starts as the
 * list the view returns after initialization. After a confirm with two or more dates, it is reset
 * to just the first and last of them. Any loss of window focus also closes the dialog.
 */
package com.welrolio.groupurchasing.views.hotel;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.melnodex.utils.ShowMessage;
import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.entity.hotelTuJia.TuJiaPriceResponse;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 酒店版日历选择窗口
 */

public class CalenderDialog extends Dialog {

    private HotelCalenderView hcv;
    private WindowManager.LayoutParams layoutParams;
    public OnConfirmListener onConfirmListener;
    private SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
    private List<Date> checkDateList = new ArrayList<Date>();

    public CalenderDialog(Context context) {
        super(context, R.style.Dialog);
        hcv = new HotelCalenderView(context);
        setContentView(hcv);
        layoutParams = getWindow().getAttributes();
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        Display defaultDisplay = getWindow().getWindowManager().getDefaultDisplay();
        // Height is two thirds of the display height, truncated: a 1920-pixel display gives 1920 *
        // 0.66 = 1267.2, so 1267 pixels.
        layoutParams.height = (int) (defaultDisplay.getHeight() * 0.66f);
        getWindow().setAttributes(layoutParams);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Closing on any focus loss means the dialog does not stay open behind another window,
        // whether or not a confirm happened.
        if (!hasFocus) {
            dismiss();
        }
    }

    public void setDimAmount(float dimAmount) {
        layoutParams = getWindow().getAttributes();
        layoutParams.dimAmount = dimAmount;
        getWindow().setAttributes(layoutParams);
    }

    /**
     * description：初始化数据，包括日期价格列表和已选日期
     *
     * @param tuJiaPrice 跟日期对应的售价列表
     * @param time       已选的日期
     */
    public void setData(TuJiaPriceResponse tuJiaPrice, List<Date> time) {
        hcv.setOnConfirmClickListener(new HotelCalenderView.OnConfirmClickListener() {
            @Override
            public void onConfirm(View v, List<Date> dates) {
                // Only a selection of at least two dates updates checkDateList. A null or
                // single-date result leaves it unchanged, but the listener is still called and the
                // dialog still dismissed.
                if (dates != null && dates.size() > 1) {
                    checkDateList.clear();
                    checkDateList.add(dates.get(0));
                    checkDateList.add(dates.get(dates.size() - 1));
                }
                if (onConfirmListener != null) {
                    onConfirmListener.onConfirmClick(v, dates);
                }
                CalenderDialog.this.dismiss();
            }
        });
        hcv.initData(tuJiaPrice, time);
        // Read after initData has applied the passed dates, so checkDateList starts from the
        // view's initial selection.
        checkDateList = hcv.getSelectedDates();
    }

    /**
     * Reads the live selection from the view rather than checkDateList, so it can hold every date
     * of the range, not only its endpoints.
     */
    public List<Date> getSelectDates() {
        if (hcv != null) {
            return hcv.getSelectedDates();
        }
        return null;
    }

    public void setOnConfirmListener(OnConfirmListener confirmListener) {
        this.onConfirmListener = confirmListener;
    }

    /**
     * Shows each date as a yyyyMMdd line in a toast prefixed by test. An empty list shows the word
     * null, and a null list shows no toast at all.
     */
    public void printListDate(List<Date> dates, String test) {
        if (dates != null) {
            StringBuilder sb = new StringBuilder();
            for (Date date : dates) {
                sb.append(format.format(date)).append("\n");
            }
            String s;
            if (sb.length() > 0) {
                s = sb.toString();
            } else {
                s = "null";
            }
            ShowMessage.ShowToast(getContext().getApplicationContext(), test + s);
        }
    }

    public interface OnConfirmListener {
        void onConfirmClick(View v, List<Date> dates);
    }
}
