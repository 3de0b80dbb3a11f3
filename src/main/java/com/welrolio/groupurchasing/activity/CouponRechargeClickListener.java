/*
 * Submits the recharge code typed in ChangeCouponActivity. The confirm button becomes unclickable
 * at once; an empty trimmed code shows a toast and re-enables it, while a non-empty code hides the
 * keyboard and goes to activateCoupon.
 */
package com.welrolio.groupurchasing.activity;

import android.text.TextUtils;
import android.view.View;

import com.melnodex.utils.AppUtils;
import com.melnodex.utils.ShowMessage;

/**
 * @ClassName: CouponRechargeClickListener
 */
final class CouponRechargeClickListener implements View.OnClickListener {

    private ChangeCouponActivity activity;

    CouponRechargeClickListener(ChangeCouponActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.confirmButton.setClickable(false);
        String code = activity.couponCodeInput.getText()
                .toString().trim();
        if (TextUtils.isEmpty(code)) {
            ShowMessage.show(activity.mContext, "请输入充值码");
            activity.confirmButton.setClickable(true);
        } else {
            // On this path nothing here makes the confirm button clickable again.
            AppUtils.hideSoftKeyboard(activity);
            activity.activateCoupon(code);
        }
    }
}
