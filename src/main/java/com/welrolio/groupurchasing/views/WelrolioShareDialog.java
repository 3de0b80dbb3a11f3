/*
 * A dialog with an icon, a title and optional content, shown either plainly through show() or
 * through showDelayed, which schedules ShareDialogDismissRunnable after a delay. show() posts
 * ShareDialogCancelOnTouchRunnable, but showDelayed calls super.show() and so does not post it.
 * Each Handler is created with no Looper argument, so these methods must run on a thread that has
 * one, usually the UI thread. A tap on the root layout is handled by ShareDialogDismissClick.
 */
package com.welrolio.groupurchasing.views;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrolio.groupurchasing.R;

public class WelrolioShareDialog extends Dialog {

    private ImageView iconView;
    private TextView titleView;
    private TextView contentView;
    private LinearLayout layout;

    /**
     * Always replaced by the constructors; the initial value only matters before they run.
     */
    private int iconRes = R.drawable.edit_text_bg;
    private String title;
    private String content;

    public WelrolioShareDialog(Context context, String t, String c) {
        // Uses the R.style.WelrolioDialog_ext theme and the edit_text_bg drawable as the icon.
        this(context, R.style.WelrolioDialog_ext, R.drawable.edit_text_bg, t, c);
    }

    public WelrolioShareDialog(Context context, int theme, int icon, String t, String c) {
        super(context, theme);
        this.iconRes = icon;

        this.title = t;
        this.content = c;

    }

    public final void showAndAutoDismiss() {
        // Shows the dialog now and schedules the dismiss runnable 2000 ms (two seconds) later.
        showDelayed(2000);
    }

    public final void showDelayed(long delay) {
        // Calls Dialog.show directly, skipping this class's show override and its posted runnable.
        super.show();
        Handler handler = new Handler();
        // The delay is in milliseconds; a delay of 0 still runs the runnable on a later pass of
        // the looper, not inline.
        handler.postDelayed(new ShareDialogDismissRunnable(this), delay);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.welrolio_share_dialog);

        iconView = (ImageView) findViewById(R.id.share_dialog_icon);
        titleView = (TextView) findViewById(R.id.dialog_title);
        contentView = (TextView) findViewById(R.id.dialog_message);
        layout = (LinearLayout) findViewById(R.id.share_dialog_layout);

        layout.setOnClickListener(new ShareDialogDismissClick(this));

        if (iconView != null && !"".equals(iconView)) {
            iconView.setImageResource(iconRes);
        }

        if (title != null && !"".equals(title))
            titleView.setText(title);

        // When the content is null or empty, the view is set to GONE so it takes no space, instead
        // of showing empty text.
        if (content != null && !"".equals(content))
            contentView.setText(content);
        else
            contentView.setVisibility(View.GONE);
    }

    @Override
    public void show() {
        super.show();
        Handler handler = new Handler();
        // A delay of 0 makes the runnable run right after the current message, once show has
        // finished.
        handler.postDelayed(new ShareDialogCancelOnTouchRunnable(this), 0);
    }
}
