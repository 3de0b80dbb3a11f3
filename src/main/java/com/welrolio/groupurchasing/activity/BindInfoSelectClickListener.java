/*
 * Click handler for a bind-info list dialog. It takes the position selected in the activity's list
 * dialog, reads that entry from the given list as an RBindInfo, starts a quick login with its id,
 * then closes the dialog.
 */
package com.welrolio.groupurchasing.activity;

import android.view.View;

import com.welrolio.groupurchasing.entity.RBindInfo;

import java.util.List;

/**
 * 绑定资料选择监听器.
 */
final class BindInfoSelectClickListener implements View.OnClickListener {
    private SubmitOrderActivity activity;
    private List bindInfos;

    BindInfoSelectClickListener(SubmitOrderActivity activity, List bindInfos) {
        this.activity = activity;
        this.bindInfos = bindInfos;
    }

    @Override
    public void onClick(View v) {
        activity.quickLogin(((RBindInfo) bindInfos.get(activity.listDialog.getSelectedPosition())).getId());
        activity.listDialog.dismiss();
    }

}
