/*
 * Click handler for a ChooseBankFragment dialog button. It opens SafeCodeSetActivity, then
 * dismisses the dialog and hides the soft keyboard for the fragment's activity.
 */
package com.welrolio.groupurchasing.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.melnodex.utils.AppUtils;
import com.welrolio.groupurchasing.activity.SafeCodeSetActivity;

final class ChooseBankSafeCodeSetClickListener implements View.OnClickListener
{
    
    ChooseBankSafeCodeSetClickListener(final ChooseBankFragment fragment, final Dialog dialog)
    {
        this.fragment = fragment;
        this.dialog = dialog;
    }
    
    @Override
    public final void onClick(View v)
    {
        // The launch comes first here, unlike DismissAndSafeCodeSetClickListener, which dismisses
        // the dialog before launching.
        this.fragment.startActivity(new Intent(this.fragment.activity, SafeCodeSetActivity.class));
        this.dialog.dismiss();
        AppUtils.hideSoftInput(this.fragment.activity);
    }
    
    private ChooseBankFragment fragment;
    private Dialog dialog;
}
