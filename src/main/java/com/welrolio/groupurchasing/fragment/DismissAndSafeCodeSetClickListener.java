/*
 * Click handler that closes a dialog tied to ChooseBankFragment and then starts
 * SafeCodeSetActivity from the fragment's activity.
 */
package com.welrolio.groupurchasing.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.welrolio.groupurchasing.activity.SafeCodeSetActivity;

final class DismissAndSafeCodeSetClickListener implements View.OnClickListener
{
    
    DismissAndSafeCodeSetClickListener(final ChooseBankFragment fragment, final Dialog dialog)
    {
        this.fragment = fragment;
        this.dialog = dialog;
    }
    
    @Override
    public final void onClick(View v)
    {
        // Unlike ChooseBankSafeCodeSetClickListener, this closes the dialog before launching and
        // leaves the soft keyboard alone.
        this.dialog.dismiss();
        Intent intent = new Intent(this.fragment.activity, SafeCodeSetActivity.class);
        this.fragment.startActivity(intent);
    }
    
    private ChooseBankFragment fragment;
    private Dialog dialog;
}
