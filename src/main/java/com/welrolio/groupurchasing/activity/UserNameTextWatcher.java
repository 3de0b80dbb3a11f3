/*
 * After each edit of the name field in ChangeUserNameActivity, enables the save button only for a
 * trimmed name of 4 to 20 characters. It shows the clear button whenever the trimmed text is
 * non-empty.
 */
package com.welrolio.groupurchasing.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.melnodex.utils.LogUtils;

/**
 * @ClassName: UserNameTextWatcher
 */
final class UserNameTextWatcher implements TextWatcher {

    private ChangeUserNameActivity activity;

    private UserNameTextWatcher(ChangeUserNameActivity activity) {
        this.activity = activity;
    }

    UserNameTextWatcher(ChangeUserNameActivity activity, byte b) {
        this(activity);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        String newUsername = s.toString().trim();
        // Both bounds are inclusive and apply to the trimmed text. For example, " abcd " trims to
        // 4 characters and enables saving, while "abc" or a 21-character name disables it.
        if (!TextUtils.isEmpty(newUsername) && newUsername.length() >= 4
                && newUsername.length() <= 20) {
            LogUtils.log(activity.modifyEventId + "提交按钮可点击");
            activity.saveButton.setEnabled(true);
        } else {
            activity.saveButton.setEnabled(false);
        }

        // 清除按钮的显示与隐藏
        if (TextUtils.isEmpty(s.toString().trim())) {
            activity.clearButton.setVisibility(View.INVISIBLE);
        } else {
            activity.clearButton.setVisibility(View.VISIBLE);
        }

    }
}
