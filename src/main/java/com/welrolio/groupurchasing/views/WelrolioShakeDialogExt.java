/*
 * A two-button dialog that shows either a subtitle row or a hint line, chosen in onCreate by
 * whether a subtitle was given. The constructors without an st argument leave subtitle null, so
 * those dialogs always show the hint, filled with the message text. The message also goes into the
 * message view when it is non-empty. A tap on the root layout is handled by
 * ShakeDialogExtDismissClick. Empty button labels are cleared to "". Null listeners fall back to
 * ShakeDialogExtCloseClick and ShakeDialogExtCancelClick.
 */
package com.welrolio.groupurchasing.views;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welrolio.groupurchasing.R;

public class WelrolioShakeDialogExt extends Dialog {

    private TextView titleView;
    private TextView subtitleView;
    private TextView messageView;
    private TextView hintView;
    private Button button1;
    private Button button2;
    private RelativeLayout subtitleLayout;
    private LinearLayout rootLayout;

    private String title;
    private String message;
    private String button1Text;
    private String button2Text;
    private View.OnClickListener button1Listener;
    private View.OnClickListener button2Listener;

    /**
     * Kept only so switchSubtitleMode can show a Toast.
     */
    private Context context;
    /**
     * Stays null when either constructor without st is used, which sends onCreate down the hint
     * branch.
     */
    private String subtitle;

    public WelrolioShakeDialogExt(Context context, String t, String m, String bt1, String bt2,
            View.OnClickListener listener1, View.OnClickListener listener2) {
        // Uses the R.style.WelrolioDialog_ext theme and gives no subtitle.
        this(context, R.style.WelrolioDialog_ext, t, m, bt1, bt2, listener1, listener2);
    }

    public WelrolioShakeDialogExt(Context context, int theme, String t, String m, String bt1, String bt2,
            View.OnClickListener listener1, View.OnClickListener listener2) {
        super(context, theme);

        this.context = context;
        this.title = t;
        this.message = m;
        this.button1Text = bt1;
        this.button2Text = bt2;
        this.button1Listener = listener1;
        this.button2Listener = listener2;

    }

    /**
     * Same defaults as the first constructor, but with a subtitle, so the subtitle row can be
     * shown.
     */
    public WelrolioShakeDialogExt(Context context, String t,String st, String m, String bt1, String bt2,
            View.OnClickListener listener1, View.OnClickListener listener2) {
        this(context, R.style.WelrolioDialog_ext, t, st, m, bt1, bt2, listener1, listener2);
    }

    public WelrolioShakeDialogExt(Context context, int theme, String t, String st, String m, String bt1, String bt2,
            View.OnClickListener listener1, View.OnClickListener listener2) {
        super(context, theme);

        this.context = context;
        this.title = t;
        this.subtitle = st;
        this.message = m;
        this.button1Text = bt1;
        this.button2Text = bt2;
        this.button1Listener = listener1;
        this.button2Listener = listener2;
    }

    /**
     * Must run after onCreate has found subtitleLayout and hintView, or those fields are still
     * null.
     */
    private void switchSubtitleMode(int mode) {

        switch (mode) {
        /*
         * 显示副标题
         */
            case 1:
                subtitleLayout.setVisibility(View.VISIBLE);
                // INVISIBLE hides the hint but keeps its space in the layout, so the dialog's
                // height is the same in both modes.
                hintView.setVisibility(View.INVISIBLE);
                break;
            /*
             * 只提示文字
             */
            case 2:
                // Mode 2 is the reverse of mode 1: the subtitle row is hidden while keeping its
                // space, and the hint is shown.
                subtitleLayout.setVisibility(View.INVISIBLE);
                hintView.setVisibility(View.VISIBLE);
                break;
            /*
             * 格式错误
             */
            default:
                // Any mode other than 1 or 2 changes no visibility and only shows a long toast
                // reading "format error".
                Toast.makeText(context, "格式错误", Toast.LENGTH_LONG).show();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.welrolio_shake_dialog_ext);

        titleView = (TextView) findViewById(R.id.shake_dialog_title);
        subtitleView = (TextView) findViewById(R.id.shake_dialog_subtitle);
        messageView = (TextView) findViewById(R.id.dialog_message);
        hintView = (TextView) findViewById(R.id.shake_dialog_hint);
        button1 = (Button) findViewById(R.id.dialog_button1);
        button2 = (Button) findViewById(R.id.dialog_button2);
        subtitleLayout = (RelativeLayout) findViewById(R.id.shake_dialog_subtitle_layout);
        rootLayout = (LinearLayout) findViewById(R.id.share_dialog_layout);

        // Attaches ShakeDialogExtDismissClick to the root layout, so taps on it are handled as
        // well as taps on the buttons.
        rootLayout.setOnClickListener(new ShakeDialogExtDismissClick(this));

        if (title != null && !"".equals(title))
            titleView.setText(title);

        // A non-empty subtitle selects mode 1; for example, st = "x" shows the subtitle row and
        // hides the hint.
        if (subtitle != null && !"".equals(subtitle)){
            subtitleView.setText(subtitle);
            
            this.switchSubtitleMode(1);
        }
        else{          
            // With no subtitle, the hint shows the message text, so the same message can appear
            // both here and in messageView.
            hintView.setText(message);
            this.switchSubtitleMode(2);
        }
        // The message view is filled on its own, whichever subtitle mode was chosen above.
        if(message != null && !"".equals(message)){
           messageView.setText(message);
        }
           
        // A null or empty label sets blank text, not the layout's default label.
        if (button1Text != null && !"".equals(button1Text))
            button1.setText(button1Text);
        else
            button1.setText("");

        if (button2Text != null && !"".equals(button2Text))
            button2.setText(button2Text);
        else
            button2.setText("");

        // ShakeDialogExtCloseClick and ShakeDialogExtCancelClick are the fallbacks for buttons 1
        // and 2 when no listener is given.
        if (button1Listener == null)
            button1.setOnClickListener(new ShakeDialogExtCloseClick(this));
        else
            button1.setOnClickListener(button1Listener);

        if (button2Listener == null)
            button2.setOnClickListener(new ShakeDialogExtCancelClick(this));
        else
            button2.setOnClickListener(button2Listener);
    }
}
