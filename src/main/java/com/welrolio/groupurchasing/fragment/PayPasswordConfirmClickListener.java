/*
 * Confirm handler for the pay-password dialog in ChooseBankFragment. It hides the soft keyboard
 * and stores a signed form of the typed password in the fragment's payParams. Then it either shows
 * a message that the pay password is empty, or closes the dialog and requests payment for
 * selectedChild.
 */
package com.welrolio.groupurchasing.fragment;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.melnodex.utils.ShowMessage;
import com.welrolio.groupurchasing.utils.Validator;

final class PayPasswordConfirmClickListener implements View.OnClickListener
{
    
    PayPasswordConfirmClickListener(final ChooseBankFragment fragment, final Dialog dialog)
    {
        this.fragment = fragment;
        this.dialog = dialog;
    }
    
    @Override
    public final void onClick(View v)
    {
        //隐藏软键盘
        ((InputMethodManager) this.fragment.activity.getSystemService("input_method")).hideSoftInputFromWindow(this.fragment.passwordEdit.getWindowToken(),
                                                                                                               0);
        // The password is read from the fragment's passwordEdit field at click time.
        String pwd = this.fragment.passwordEdit.getText().toString();
        try
        {
            // The stored value is the result of Validator.getSafeSign, not the raw text. Any
            // exception it throws is dropped, and the check below then reads whatever payPassword
            // already holds.
            this.fragment.payParams.setPayPassword(Validator.getSafeSign(pwd));
        }
        catch (Exception ignored)
        {
        }
        // Payment is requested only when payParams holds a non-empty password; in the empty case
        // the dialog stays open so the user can type again.
        if (TextUtils.isEmpty(this.fragment.payParams.getPayPassword()))
        {
            ShowMessage.show(this.fragment.activity, "支付密码输入为空");
        }
        else
        {
            this.dialog.dismiss();
            this.fragment.requestPayment(this.fragment.selectedChild);
        }
        
    }
    
    private ChooseBankFragment fragment;
    private Dialog dialog;
}
