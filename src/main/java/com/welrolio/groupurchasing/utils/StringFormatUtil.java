/*
 * Static helpers that turn raw strings and numbers into display text for prices, sales counts,
 * distances and countdowns, and that style TextViews with spans for size, color, highlight and
 * strike-through. The only shared state is the static tujiaPriceFormat, used by tujiaPriceFromat.
 * formatGoodsPrice builds on formatMoney. The text methods return new strings, while the TextView
 * methods set text or paint flags on the view passed in.
 */
package com.welrolio.groupurchasing.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Paint;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.widget.TextView;

import java.text.DecimalFormat;

/**
 * Silences the lint warning for String.format calls made without an explicit Locale. As a result,
 * the decimal separator in getDistanceStr and the digits in getPersonStr follow the device's
 * default locale.
 */
@SuppressLint("DefaultLocale")
public class StringFormatUtil {

    /**
     * 价格 格式化
     */
    public static String getPriceStr(String price) {
        String formatPrice;
        // Null or empty input gives the placeholder "¥...". Any other value, including "0", gets
        // "¥ " in front and is otherwise unchanged, e.g. "25.5" gives "¥ 25.5".
        if (TextUtils.isEmpty(price)) {
            formatPrice = "¥...";
        } else if (price.equals("0")) {
            formatPrice = "¥ 0";
        } else {
            formatPrice = String.format("¥ %s", price);
        }
        return formatPrice;
    }

    /**
     * The pattern groups thousands and keeps at most two fraction digits, dropping trailing zeros.
     * For example, 12345.678 formats to "¥ 12,345.68" with the default half-even rounding, and
     * 12.0 formats to "¥ 12".
     */
    private static DecimalFormat tujiaPriceFormat = new DecimalFormat("¥ ##,###.##");

    /**
     * Truncates the fraction to two digits without rounding: "12.345" gives "12.34", and "12.305"
     * gives "12.30", which the trailing-zero check cuts to "12.3". Fractions of two digits or
     * fewer pass through, so "12.50" stays "12.50". Null or empty input gives "...", and a string
     * with no dot is returned as is.
     */
    public static String getFormatPriceStr(String price) {
        String formatPrice;
        if (TextUtils.isEmpty(price)) {
            formatPrice = "...";
        } else if (price.equals("0")) {
            formatPrice = "0";
        } else {
            // Only the first two pieces are used, so "1.2.3" becomes "1.2".
            String[] arr = price.split("\\.");
            if (arr.length < 2) {
                // 没有小数部分，原样返回
                formatPrice = price;
            } else {
                String priceSplit = arr[1];
                if (priceSplit.length() > 2) {
                    priceSplit = priceSplit.substring(0, 2);
                    if (priceSplit.endsWith("0")) {
                        priceSplit = priceSplit.substring(0, 1);
                    }
                }
                formatPrice = arr[0] + "." + priceSplit;
            }
        }
        return formatPrice;
    }

    /**
     * 带颜色的价格 HTML 字符串
     */
    public static String getPriceStr(Context context, String price, int symbolSize, int priceSize, boolean isRed) {
        // Builds an HTML font-markup string, red when isRed and gray otherwise, with the ¥ sign
        // and the price in separate font tags. The size attributes come from the local values 12
        // and 16, and "%1s" pads to width 1, so a non-empty price prints as is.
        String result;
        if (Tools.isNull(price)) {
            result = "¥...";
        } else {
            String color;
            if (isRed) {
                color = "#ff0000";
            } else {
                color = "#a0a0a0";
            }
            int symbolPx = 12;
            int pricePx = 16;
            result = String.format("<font color=" + color + " size=\"" + symbolPx + "\" >¥</font><font color=" + color + " size=\"" + pricePx + "\" >%1s</font>", price);

        }
        return result;
    }

    /**
     * 已售多少人
     */
    public static String getPersonStr(String num) {
        return String.format("已售 %s", num);
    }

    /**
     * 多少人已参与
     */
    public static String getPersonStrS(String num) {
        return num + "人已参与";
    }

    /**
     * 已售多少人
     */
    public static String getPersonStr(int num) {
        return String.format("已售 %d", num);
    }

    /**
     * 距离 格式化
     */
    public static String getDistanceStr(String distance) {
        // Input is in meters: "850" gives "850 m", "1500" gives "1.5 km" and "120000" gives ">99
        // km". A null or non-numeric value makes parsing throw, and the empty catch then returns
        // the input unchanged.
        try {
            Float num = Float.parseFloat(distance);
            if (num < 1000) {
                distance = String.format("%.0f m", num);
            } else if (num >= 1000 && num <= 99000) {
                distance = String.format("%.1f km", num / 1000);
            } else {
                distance = ">99 km";
            }

        } catch (Exception e) {

        }
        return distance;
    }

    /**
     * 金额 格式化
     */
    public static String formatMoney(String money) {
        // Trims zero decimals: "12.00" and "12.0" give "12", and "12.50" gives "12.5" because only
        // one trailing zero is dropped. "120" is left alone because it has no dot, and null or
        // empty input gives "".
        if (TextUtils.isEmpty(money)) {
            money = "";
        } else if (money.endsWith(".00") || money.endsWith(".0")) {
            money = money.substring(0, money.indexOf("."));
        } else if (money.contains(".") && money.endsWith("0")) {
            money = money.substring(0, money.length() - 1);
        }
        return money;
    }

    /**
     * 3个字或者4个字换行
     */
    public static int getWrapEms(int length) {
        // Returns 2 for lengths up to 4 except 3, and 3 for length 3 or anything above 4. For
        // example, 2 gives 2, 3 gives 3, 4 gives 2 and 5 gives 3.
        return (length != 3 && length <= 4) ? 2 : 3;
    }

    /**
     * 将string转化为int类型,转化失败返回0
     */
    public static int strtoInteger(String chars) {
        // Any parse failure, such as "12a" or a value beyond the int range, is caught and leaves
        // the default 0. Null or empty input also returns 0.
        int num = 0;
        try {
            if (TextUtils.isEmpty(chars)) {
                num = 0;
            } else {
                num = Integer.valueOf(chars);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return num;
    }

    /**
     * 将string转化为long类型,转化失败返回0
     */
    public static long strtoLong(String chars) {
        long num = 0;
        try {
            if (TextUtils.isEmpty(chars)) {
                num = 0;
            } else {
                num = Long.valueOf(chars);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return num;
    }

    /**
     * 将string转化为float类型,转化失败返回0.00f
     */
    public static float strtoFloat(String chars) {
        // Float.valueOf also accepts exponent forms, so "1e3" gives 1000.0; unparseable text falls
        // back to 0.
        float num = 0.00f;
        try {
            if (TextUtils.isEmpty(chars)) {
                num = 0.00f;
            } else {
                num = Float.valueOf(chars);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return num;
    }

    /**
     * 去掉后面的 .00 只保留前面为数字 格式化
     *
     * @param tv
     * @param price
     */
    public static void formatGoodsPrice(TextView tv, String price) {
        // The formatMoney result follows "¥ ", and the span over index 0 shrinks only the ¥ sign
        // to 80%. For example, "9.90" shows as "¥ 9.9".
        String text = "¥ " + formatMoney(price);
        SpannableString priceStr = new SpannableString(text);
        priceStr.setSpan(new RelativeSizeSpan(0.8f), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tv.getPaint().setAntiAlias(true);
        tv.setText(priceStr);
    }

    public static void formatGoodsPrice(TextView tv, String price, String des) {
        String text = "低至  ¥ " + formatMoney(price);
        SpannableString priceStr = new SpannableString(text);
        // The span over indices 0 to 2 shrinks the two-character prefix "低至" to 80%, leaving the
        // sign and the price at full size.
        priceStr.setSpan(new RelativeSizeSpan(0.8f), 0, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tv.getPaint().setAntiAlias(true);
        tv.setText(priceStr);
    }

    // 关键字前景色高亮
    public static void setForegroundHighlight(TextView textView, String content, String keyword,
                                              int color) {
        // Each search starts at the end of the previous match, so matches never overlap. For
        // example, keyword "aa" in "aaa" colors only indices 0 to 2.
        SpannableStringBuilder style = new SpannableStringBuilder(content);
        int preIndex = 0;
        while (true) {
            int start = content.indexOf(keyword, preIndex);
            int end = start + keyword.length();
            if (start == -1) {
                break;
            } else {
                preIndex = end;
                style.setSpan(new ForegroundColorSpan(color), start, end,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        textView.setText(style);
    }

    // 关键字背景色高亮

    public static void setBackGroundHighlight(TextView textView, String content, String keyword,
                                              int color) {
        // Uses the same non-overlapping search as setForegroundHighlight, but each match gets a
        // BackgroundColorSpan instead.
        SpannableStringBuilder style = new SpannableStringBuilder(content);

        int preIndex = 0;
        while (true) {
            int start = content.indexOf(keyword, preIndex);
            int end = start + keyword.length();
            if (start == -1) {
                break;
            } else {
                preIndex = end;
                style.setSpan(new BackgroundColorSpan(color), start, end,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        textView.setText(style);
    }

    // 给某字符串加删除线
    public static void setStrike(TextView tv) {
        // setFlags replaces the paint's whole flag set, so any flag set earlier, such as
        // underline, is cleared. Only anti-aliasing and strike-through remain.
        tv.getPaint().setAntiAlias(true);
        tv.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);
    }

    // 去掉商品名中的【~~~】
    public static String getFilterString(String src) {
        // 以 【】开始，结尾不一定
        if (src.contains("】"))
            return src.substring(src.indexOf("】") + 1);
        // Reached only when there is no "】". Otherwise everything through the first "】" is cut
        // off, e.g. "【新品】苹果" gives "苹果".
        return src;

    }

    // 定时器文字中将 分钟 秒 变小
    public static void formatCountdown(TextView tv, String time) {
        if (tv == null || TextUtils.isEmpty(time)) {
            return;
        }
        // For "10分钟20秒", minuti is 2 and second is 4, so both unit labels shrink to 55%.
        int minuti = time.indexOf("分钟");
        int second = time.indexOf("秒");
        SpannableString priceStr = new SpannableString(time);
        // The check minuti > 0 skips a label at index 0, and the upper bound keeps the
        // two-character span inside the text.
        if (minuti > 0 && minuti <= time.length() - 2) {
            priceStr.setSpan(new RelativeSizeSpan(0.55f), minuti, minuti + 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        }
        if (second > 0 && second < time.length()) {
            priceStr.setSpan(new RelativeSizeSpan(0.55f), second, second + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        tv.getPaint().setAntiAlias(true);
        tv.setText(priceStr);
    }

    /**
     * Formats through the shared static tujiaPriceFormat, e.g. 1999.5 gives "¥ 1,999.5".
     */
    public static String tujiaPriceFromat(double price) {
        return tujiaPriceFormat.format(price);
    }

}
