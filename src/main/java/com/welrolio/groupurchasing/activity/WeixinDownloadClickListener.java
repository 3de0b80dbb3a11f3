/*
 * On a click, opens a fixed web address through an ACTION_VIEW intent started from the activity's
 * context, then dismisses multiDialog.
 */
package com.welrolio.groupurchasing.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

final class WeixinDownloadClickListener implements View.OnClickListener {

    private LoginActivity activity;
    WeixinDownloadClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        Uri uri = Uri.parse("http://weixin.qq.com/");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // If no app can handle the intent, startActivity throws ActivityNotFoundException and the
        // dismiss below is not reached.
        activity.mContext.startActivity(intent);
        activity.multiDialog.dismiss();
        
    }

}
