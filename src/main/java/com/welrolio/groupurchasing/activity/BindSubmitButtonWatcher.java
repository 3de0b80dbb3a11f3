/*
 * Re-evaluates the bind screen's buttons on each text change, like BindCodeButtonWatcher but
 * without logging. The send-code button follows isPhoneValid only while codeSent is false, and the
 * bind button always follows isBindInputValid.
 */
package com.welrolio.groupurchasing.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * @ClassName: BindSubmitButtonWatcher
 * @Description: 状态按钮监听
 */
final class BindSubmitButtonWatcher implements TextWatcher {

    private BindNumberOfNewAccountActivity activity;

    private BindSubmitButtonWatcher(BindNumberOfNewAccountActivity activity) {
        this.activity = activity;
    }

    /**
     * The byte argument is not read.
     */
    BindSubmitButtonWatcher(BindNumberOfNewAccountActivity activity, byte b) {
        this(activity);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before,
                              int count) {
        // Once codeSent is true, neither branch touches sendCodeButton, so typing can neither
        // enable nor disable it.
        if (activity.isPhoneValid()) {
            // 输入的手机号码验证
            if (!activity.codeSent) {
                activity.sendCodeButton.setEnabled(true);
            }
        } else {
            if (!activity.codeSent) {
                activity.sendCodeButton.setEnabled(false);
            }
        }

        // 可确定按钮
        if (activity.isBindInputValid(activity)) {
            activity.bindButton.setEnabled(true);
        } else {
            activity.bindButton.setEnabled(false);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

}
