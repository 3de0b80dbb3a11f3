/*
 * On a click, looks up the bound account at the account list dialog's selected position and, if
 * that entry has an id, requests a check code for it; the dialog is dismissed in every case.
 */
package com.welrolio.groupurchasing.activity;

import android.view.View;

import com.welrolio.groupurchasing.entity.RBindInfo;

import java.util.List;

final class BindAccountUnbindListener implements View.OnClickListener {

    private LoginActivity activity;
    private List bindList;
    BindAccountUnbindListener(LoginActivity activity, List bindList) {
        this.activity = activity;
        this.bindList = bindList;
    }
    @Override
    public final void onClick(View v) {
        // Elements must be RBindInfo, since the raw list is cast on read, and the selected
        // position must lie inside the list or get throws; a null or empty list goes straight to
        // dismissal.
        if (bindList!=null && bindList.size()>0) {
           
            if (((RBindInfo)(bindList.get(activity.accountListDialog.getSelectedPosition()))).getId()!=null) {
                activity.requestCheckCode(((RBindInfo)(bindList.get(activity.accountListDialog.getSelectedPosition()))).getId());
            }
            
            
        }
        activity.accountListDialog.dismiss();
        
    }
    

}
