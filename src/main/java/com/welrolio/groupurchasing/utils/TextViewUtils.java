/*
 * TextView helpers: one sets a text size in sp units, and the other trims text to a budget where
 * ASCII characters count 1 and all other chars count 2.
 */
package com.welrolio.groupurchasing.utils;

import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.TextView;

import com.melnodex.utils.LogUtils;

public class TextViewUtils {

    public static void setTextSize(TextView tv, float size) {
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }

    /**
     * 限制TextView中文本字符的个数 英文 字母算一个 中文算2个
     *
     * @param source     源数据
     * @param length     要求显示的字符个数
     * @param endRanables 超出长度时结尾追加的内容
     */
    public static CharSequence filter(CharSequence source, int length, String endRanables) {
        // Null or empty input returns null, not an empty string.
        if (TextUtils.isEmpty(source)) {
            return null;
        }
        char[] chars = source.toString().toCharArray();
        int f = 0;
        int size = 0;
        for (int i = 0; i < chars.length; i++) {
            // The character that reaches or passes the budget is kept. For "ab中文de" with length 4,
            // the count runs 1, 2, 4, so "ab中" plus endRanables is returned.
            if (f >= length) {
                break;
            }
            char c = chars[i];
            size = i;
            if (c >= 0x0000 && c <= 0x007F) {
                f = f + 1;
            } else {
                f = f + 2;
            }
        }
        // The suffix is added only when characters remain. For example, "ab中" with length 3
        // returns "ab中" unchanged even though its count is 4.
        if (f >= length && size + 1 < chars.length) {
            LogUtils.i("length:" + f + "source:" + source.toString().substring(0, size + 1));
            return source.toString().substring(0, size + 1) + endRanables;
        }
        return source.toString().substring(0, size + 1);
    }

}
