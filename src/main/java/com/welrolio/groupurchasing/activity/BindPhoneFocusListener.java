/*
 * Checks only the phone field of BindNumberOfNewAccountActivity when it loses focus. It hides the
 * soft keyboard, trims the text and shows one toast if the result is empty or not exactly 11
 * characters long; gaining focus does nothing.
 */
package com.welrolio.groupurchasing.activity;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.melnodex.utils.AppUtils;
import com.melnodex.utils.ShowMessage;
import com.welrolio.groupurchasing.R;

/**
 * @ClassName: BindPhoneFocusListener
 * @Description: 手机失败点监听
 */
final class BindPhoneFocusListener implements View.OnFocusChangeListener {

    private BindNumberOfNewAccountActivity activity;

    private BindPhoneFocusListener(BindNumberOfNewAccountActivity activity) {
        this.activity = activity;
    }

    BindPhoneFocusListener(BindNumberOfNewAccountActivity activity, byte b) {
        this(activity);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            // 手机号码输入框失去焦点时，隐藏键盘，验证输入的手机号码格式
            AppUtils.hideSoftKeyboard(activity);
            String phone = activity.phoneEdit.getText().toString()
                    .trim();
            // An empty phone shows the input_new_vercode string, the same one
            // BindFullFocusListener uses for this case. Any 11-character value passes, since only
            // the length is checked.
            if (TextUtils.isEmpty(phone)) {
                ShowMessage.show((Context) activity,
                        activity.getResources().getString(R.string.input_new_vercode));
            } else if (phone.length() != 11) {
                // 格式验证
                ShowMessage.show((Context) activity,
                        activity.getResources().getString(R.string.phone_number_erro));
            }
        }

    }
}
