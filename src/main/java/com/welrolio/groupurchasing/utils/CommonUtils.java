/*
 * Small helpers that keep no state between calls: login and network checks, money and code
 * formatting, a shake animation, activity and progress-dialog launchers, a JSON shape test and an
 * 18-character ID number check. dealActivities and doShake change the view they are given.
 * checkTif reports through fixed message strings rather than a boolean.
 */
package com.welrolio.groupurchasing.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import com.welrolio.groupurchasing.core.Session;

import org.json.JSONArray;
import org.json.JSONObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * 页面共用的小功能：登录判断、金额格式、券码分组、身份证校验等
 */
public class CommonUtils {

    private static final int[] ID_WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final char[] ID_CHECK_CODES = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    /**
     * 有 token 和 uid 即已登录
     */
    public static boolean hasLogin(Session session) {
        return !TextUtils.isEmpty(session.getToken()) && !TextUtils.isEmpty(session.getUid());
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager and no active network both count as offline.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * 金额去掉末尾多余的 0 和小数点，如 "12.50" 为 "12.5"，"3.00" 为 "3"；不是数字的原样返回
     */
    public static String formatMoney(String money) {
        if (TextUtils.isEmpty(money)) {
            return "0";
        }
        try {
            // Commas are removed, the value is rounded half up to two decimals, and then trailing
            // zeros are stripped. "1,200.50" gives "1200.5" and "12.345" gives "12.35".
            // toPlainString matters because stripping 1200.00 leaves 1.2E+3, which it prints as
            // "1200".
            BigDecimal value = new BigDecimal(money.replace(",", "").trim()).setScale(2, BigDecimal.ROUND_HALF_UP);
            String text = value.stripTrailingZeros().toPlainString();
            return "-0".equals(text) ? "0" : text;
        } catch (NumberFormatException e) {
            return money;
        }
    }

    public static int dip2px(float density, float dp) {
        // Adding 0.5 before the cast rounds positive sizes to the nearest pixel: 3 dp at density
        // 1.5 is 4.5, which gives 5.
        return (int) (dp * density + 0.5f);
    }

    /**
     * 有活动文案时显示活动文案，否则显示划线的原价
     */
    public static void dealActivities(Context context, TextView textView, String activityContent, String value) {
        if (!Tools.isNull(activityContent)) {
            textView.setText(activityContent);
            // The strike-through bit must be cleared here because flags set on the view's paint by
            // an earlier call stay there; only that bit changes.
            textView.getPaint().setFlags(textView.getPaint().getFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            textView.setText(Tools.isNull(value) ? "" : "￥" + formatMoney(value));
            textView.getPaint().setFlags(textView.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }
    }

    /**
     * 券码每 4 位加一个空格，便于阅读
     */
    public static String dealWelrolioCode(String code) {
        if (code == null) {
            return "";
        }
        // Existing spaces are dropped first, so grouped input is regrouped rather than spaced
        // twice: "1234 56789" gives "1234 5678 9".
        String plain = code.replace(" ", "");
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < plain.length(); i++) {
            if (i > 0 && i % 4 == 0) {
                sb.append(' ');
            }
            sb.append(plain.charAt(i));
        }
        return sb.toString();
    }

    public static String reverse(String text) {
        return text == null ? null : new StringBuilder(text).reverse().toString();
    }

    /**
     * 输入框左右晃动，提示输入有误
     */
    public static void doShake(Context context, View view) {
        TranslateAnimation shake = new TranslateAnimation(0, 10, 0, 0);
        shake.setDuration(500);
        // CycleInterpolator(5) runs a sine curve five times within the 500 ms, so the view swings
        // between 10 pixels left and 10 pixels right.
        shake.setInterpolator(new CycleInterpolator(5));
        view.startAnimation(shake);
    }

    public static void launchActivityForResult(Activity activity, Class<?> cls, int requestCode) {
        activity.startActivityForResult(new Intent(activity, cls), requestCode);
    }

    public static ProgressDialog showProgress(Context context, CharSequence title, CharSequence message,
                                              boolean indeterminate, boolean cancelable) {
        return ProgressDialog.show(context, title, message, indeterminate, cancelable);
    }

    public static boolean isJsonFormat(String text) {
        if (text == null) {
            return false;
        }
        try {
            String t = text.trim();
            // Text that starts with "[" after trimming must parse as an array and anything else as
            // an object, so a bare number or quoted string returns false.
            if (t.startsWith("[")) {
                new JSONArray(t);
            } else {
                new JSONObject(t);
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 校验 18 位身份证号（大写 X）：长度、出生日期、校验码；有效时返回 "该身份证有效"
     */
    public static String checkTif(String idCard) {
        // The pattern lets through only 17 digits plus a final digit or uppercase X, so the loop
        // below can subtract '0' from the first 17 characters safely.
        if (idCard == null || !idCard.matches("\\d{17}[\\dX]")) {
            return "身份证号码应为18位";
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
        // Strict parsing rejects dates such as month 13 or February 30 instead of rolling them
        // over. Characters 6 to 13 hold the yyyyMMdd birth date, and a date later than now fails
        // too.
        format.setLenient(false);
        try {
            if (format.parse(idCard.substring(6, 14)).getTime() > System.currentTimeMillis()) {
                return "身份证出生日期无效";
            }
        } catch (Exception e) {
            return "身份证出生日期无效";
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (idCard.charAt(i) - '0') * ID_WEIGHTS[i];
        }
        // The weighted sum modulo 11 picks the expected last character: a remainder of 2 requires
        // 'X', and a remainder of 0 requires '1'.
        if (ID_CHECK_CODES[sum % 11] != idCard.charAt(17)) {
            return "身份证校验码无效";
        }
        return "该身份证有效";
    }
}
