/*
 * Click handler that only dismisses ChooseBankFragment's dialog field. It looks the field up on
 * the fragment when the click happens, so it closes whichever dialog is stored there then.
 */
package com.welrolio.groupurchasing.fragment;

import android.view.View;

final class DismissVDialogClickListener implements View.OnClickListener
{
    
    DismissVDialogClickListener(final ChooseBankFragment fragment)
    {
        this.fragment = fragment;
    }
    
    @Override
    public final void onClick(View v)
    {
        this.fragment.dialog.dismiss();
    }
    
    private ChooseBankFragment fragment;
}
