/*
 * PopupWindow whose constructors all end in the (contentView, width, height, focusable) one, which
 * gives it a transparent background and dismissal on outside touch. The listener variants default
 * to full screen and focusable. The last constructor also wires two content views to dismiss.
 */
package com.melnodex.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * 弹出窗口：点击窗口外或给定的视图（如半透明遮罩、关闭按钮）时关闭。
 */
public class PopwindowWidget extends PopupWindow {

    public PopwindowWidget(Context context, View contentView, int width, int height, boolean focusable) {
        super(contentView, width, height, focusable);
        init();
    }

    public PopwindowWidget(Context context, View contentView, OnDismissListener listener) {
        this(context, contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, listener);
    }

    public PopwindowWidget(Context context, View contentView, int width, int height, OnDismissListener listener) {
        this(context, contentView, width, height, true);
        setOnDismissListener(listener);
    }

    /** 内容中 id 为 transparentId（遮罩）和 closeId（关闭按钮）的视图，点击即关闭窗口 */
    public PopwindowWidget(Context context, View contentView, OnDismissListener listener, int transparentId, int closeId) {
        this(context, contentView, listener);
        View.OnClickListener dismiss = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        };
        // Either id may be absent from the content; a missing view is skipped rather than failing.
        for (int id : new int[]{transparentId, closeId}) {
            View v = contentView.findViewById(id);
            if (v != null) {
                v.setOnClickListener(dismiss);
            }
        }
    }

    private void init() {
        // A background drawable is set so touches outside the window reach the popup and dismiss
        // it; the color is fully transparent.
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        setOutsideTouchable(true);
    }
}
