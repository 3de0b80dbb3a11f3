/*
 * Keeps the send-code and bind buttons of BindNumberOfNewAccountActivity in step with the input
 * fields. On every text change it re-runs the activity's phone check and bind-input check, then
 * enables or disables each button to match. It logs each time a button becomes clickable.
 */
package com.welrolio.groupurchasing.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.melnodex.utils.LogUtils;

/**
 * @ClassName: BindCodeButtonWatcher
 * @Description: 状态按钮监听
 */
final class BindCodeButtonWatcher implements TextWatcher {

    private BindNumberOfNewAccountActivity activity;

    private BindCodeButtonWatcher(BindNumberOfNewAccountActivity activity) {
        this.activity = activity;
    }

    /**
     * Package-visible entry point. The byte argument is never read; this constructor only
     * delegates to the private one.
     */
    BindCodeButtonWatcher(BindNumberOfNewAccountActivity activity, byte b) {
        this(activity);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (activity.isPhoneValid()) {
            // 输入的手机号码验证
            LogUtils.log(activity.tag + "发送验证码按钮可点击");
            activity.sendCodeButton.setEnabled(true);
        } else {
            activity.sendCodeButton.setEnabled(false);
        }

        if (activity.isBindInputValid(activity)) {
            LogUtils.log(activity.tag + "绑定按钮可点击");
            activity.bindButton.setEnabled(true);
        } else {
            activity.bindButton.setEnabled(false);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
