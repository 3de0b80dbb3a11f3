/*
 * Click handler that only dismisses ChooseBankFragment's roundDialog. The dialog is read from the
 * fragment at click time, not captured when the listener is built.
 */
package com.welrolio.groupurchasing.fragment;

import android.view.View;

final class DismissUDialogClickListener implements View.OnClickListener
{
    
    DismissUDialogClickListener(final ChooseBankFragment fragment)
    {
        this.fragment = fragment;
    }
    
    @Override
    public final void onClick(View v)
    {
        this.fragment.roundDialog.dismiss();
    }
    
    private ChooseBankFragment fragment;
}
