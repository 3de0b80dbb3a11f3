/*
 * Click handler that closes ChooseBankFragment's roundDialog, has the fragment run preparePayment,
 * and then calls requestPayment with the fragment's selectedChild.
 */
package com.welrolio.groupurchasing.fragment;

import android.view.View;

final class DismissUAndRefreshClickListener implements View.OnClickListener
{
    
    DismissUAndRefreshClickListener(final ChooseBankFragment fragment)
    {
        this.fragment = fragment;
    }
    
    @Override
    public final void onClick(View v)
    {
        // On every click the three calls run in this fixed order.
        this.fragment.roundDialog.dismiss();
        this.fragment.preparePayment();
        this.fragment.requestPayment(this.fragment.selectedChild);
    }
    
    private ChooseBankFragment fragment;
}
