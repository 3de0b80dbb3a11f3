/*
 * Click handler that just dismisses the dialog it was built with, doing the same work as
 * DismissDialogClickListener.
 */
package com.welrolio.groupurchasing.fragment;

import android.app.Dialog;
import android.view.View;

final class DismissDialogClickListener2 implements View.OnClickListener
{
    
    DismissDialogClickListener2(final Dialog dialog)
    {
        this.dialog = dialog;
    }
    
    @Override
    public final void onClick(View v)
    {
        this.dialog.dismiss();
    }
    
    private Dialog dialog;
}
