/*
 * Static wrappers forward analytics calls to TalkingData's TCAgent: events by resource id or by
 * plain id, with an optional label and parameters, plus activity resume and pause and page start
 * and end. The paired page methods join a page name with the activity lifecycle call, so each
 * onPageStartAndResume should be matched by onPageEndAndPause with the same page object.
 */
package com.welrolio.groupurchasing.utils;

import android.app.Activity;
import android.content.Context;

import com.tendcloud.tenddata.TCAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * 统计：事件和页面交给 TalkingData（TCAgent）；事件名可以是字符串资源
 */
public class RecordUtils {

    public static void onEvent(Context context, int eventRes) {
        // The event name is the text of the string resource, resolved through the context, so it
        // follows the resource's current value.
        TCAgent.onEvent(context, context.getString(eventRes));
    }

    public static void onEvent(Context context, int eventRes, String label) {
        TCAgent.onEvent(context, context.getString(eventRes), label);
    }

    public static void onEvent(Context context, String eventId) {
        TCAgent.onEvent(context, eventId);
    }

    public static void onEvent(Context context, String eventId, String label, Map<String, ?> params) {
        // The parameters are copied into a new HashMap<String, Object>, so a map with any value
        // type can be passed; a null map stays null.
        TCAgent.onEvent(context, eventId, label, params == null ? null : new HashMap<String, Object>(params));
    }

    public static void onResume(Activity activity) {
        TCAgent.onResume(activity);
    }

    public static void onPause(Activity activity) {
        TCAgent.onPause(activity);
    }

    /**
     * 页面开始（页面名为页面的类名）并记录 onResume
     */
    public static void onPageStartAndResume(Activity activity, Object page) {
        // The page name is the simple class name of the page object, which may differ from the
        // activity, so start and end must be given the same object to name the same page.
        TCAgent.onPageStart(activity, page.getClass().getSimpleName());
        TCAgent.onResume(activity);
    }

    public static void onPageEndAndPause(Activity activity, Object page) {
        TCAgent.onPageEnd(activity, page.getClass().getSimpleName());
        TCAgent.onPause(activity);
    }
}
