/*
 * Click handler that dismisses ChooseBankFragment's dialog field and then calls requestPayment
 * with selectedChild. It skips the preparePayment step that DismissUAndRefreshClickListener runs.
 */
package com.welrolio.groupurchasing.fragment;

import android.view.View;

final class DismissVAndRefreshClickListener implements View.OnClickListener
{
    
    DismissVAndRefreshClickListener(final ChooseBankFragment fragment)
    {
        this.fragment = fragment;
    }
    
    @Override
    public final void onClick(View v)
    {
        this.fragment.dialog.dismiss();
        this.fragment.requestPayment(this.fragment.selectedChild);
    }
    
    private ChooseBankFragment fragment;
}
