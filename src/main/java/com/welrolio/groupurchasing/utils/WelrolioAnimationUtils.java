/*
 * Starts and stops a refresh rotation on a view using the refresh_rotate animation resource; the
 * class holds only static methods.
 */
package com.welrolio.groupurchasing.utils;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.welrolio.groupurchasing.R;

/**
 * @Package com.welrolio.groupurchasing.utils
 * <p/>
 * 动画工具类, 提供动画初始化和结束等操作
 */
public class WelrolioAnimationUtils {

    private WelrolioAnimationUtils() {}
    /**
     * 开始旋转动画
     *
     * @param rotateView 执行旋转的View
     */
    public static void startRotate(Context context, View rotateView) {
        // Clearing first means a second start restarts the rotation rather than leaving an earlier
        // animation attached.
        stopRotate(context, rotateView);
        Animation rotateAnimation = AnimationUtils.loadAnimation(context, R.anim.refresh_rotate);
        rotateView.startAnimation(rotateAnimation);
    }

    /**
     * 结束旋转动画
     */
    public static void stopRotate(Context context, View rotateView) {
        // Removes whatever animation the view holds, not only the rotation.
        rotateView.clearAnimation();
    }


}
