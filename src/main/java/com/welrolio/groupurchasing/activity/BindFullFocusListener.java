/*
 * Runs when a field of the bind screen loses focus: it hides the soft keyboard, then checks the
 * phone field and after it the code field, showing at most one toast. An empty phone gets a
 * prompt, a phone that is not exactly 11 characters gets a format message, and only a phone that
 * passes both checks leads on to the code check. That check prompts when the code is empty.
 */
package com.welrolio.groupurchasing.activity;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.melnodex.utils.AppUtils;
import com.melnodex.utils.ShowMessage;
import com.welrolio.groupurchasing.R;

/**
 * @ClassName: BindFullFocusListener
 */
final class BindFullFocusListener implements View.OnFocusChangeListener {

    private BindNumberOfNewAccountActivity activity;

    private BindFullFocusListener(BindNumberOfNewAccountActivity activity) {
        this.activity = activity;
    }

    BindFullFocusListener(BindNumberOfNewAccountActivity activity, byte b) {
        this(activity);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            AppUtils.hideSoftKeyboard(activity);
            // The text is trimmed, so leading or trailing spaces neither count toward the 11
            // characters nor make the field non-empty.
            String phone = activity.phoneEdit.getText().toString().trim();
            if (TextUtils.isEmpty(phone)) {
                ShowMessage.show((Context) activity,
                        activity.getResources().getString(R.string.input_new_vercode));
            } else if (phone.length() != 11) {
                // 格式验证
                ShowMessage.show((Context) activity,
                        activity.getResources().getString(R.string.phone_number_erro));
            } else {
                String code = activity.codeEdit
                        .getText().toString().trim();
                if (TextUtils.isEmpty(code)) {
                    // 弹窗只提示一个
                    ShowMessage.show((Context) activity,
                            activity.getResources().getString(R.string.input_new_vercode));
                }
            }
        }
    }
}
