/*
 * Click handler whose only effect is to dismiss the coupon list activity's dialog.
 */
package com.welrolio.groupurchasing.activity;

import android.view.View;

final class CouponListDismissListener implements View.OnClickListener{
    private CouponListActivity activity;
    
    CouponListDismissListener(CouponListActivity activity){
        this.activity = activity;
    }
    
    @Override
    public final void onClick(View v)
    {
        activity.dialog.dismiss();
    }
}
