/*
 * A dialog with two buttons and a root layout whose taps are handled by
 * ShareDialogExtDismissClick. The theme is R.style.WelrolioDialog_ext unless one is given. The
 * button labels and listeners are stored by the constructor and applied in onCreate. A null or
 * empty label gives a blank button. A null listener falls back to ShareDialogExtPrintDismissClick
 * on button 1 and ShareDialogExtCloseClick on button 2.
 */
package com.welrolio.groupurchasing.views;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.welrolio.groupurchasing.R;

public class WelrolioShareDialogExt extends Dialog {

    private Button button1;
    private Button button2;
    private LinearLayout layout;

    private String button1Text;
    private String button2Text;
    private View.OnClickListener button1Listener;
    private View.OnClickListener button2Listener;

    public WelrolioShareDialogExt(Context context, String bt1, String bt2, View.OnClickListener listener1, View.OnClickListener listener2) {
        this(context, R.style.WelrolioDialog_ext, bt1, bt2, listener1, listener2);
    }

    public WelrolioShareDialogExt(Context context, int theme, String bt1, String bt2, View.OnClickListener listener1, View.OnClickListener listener2) {
        super(context, theme);
        new BackKeyFilterListener();
        this.button1Text = bt1;
        this.button2Text = bt2;
        this.button1Listener = listener1;
        this.button2Listener = listener2;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The button and layout lookups below need this layout, so it is set first.
        setContentView(R.layout.welrolio_share_dialog_ext);

        button1 = (Button) findViewById(R.id.dialog_button1);
        button2 = (Button) findViewById(R.id.dialog_button2);
        layout = (LinearLayout) findViewById(R.id.share_dialog_layout);

        // Taps on the root layout are handled apart from the two buttons, by
        // ShareDialogExtDismissClick.
        layout.setOnClickListener(new ShareDialogExtDismissClick(this));

        // A null or empty label clears the text instead of keeping the layout's label.
        if (button1Text != null && !"".equals(button1Text))
            button1.setText(button1Text);
        else
            button1.setText("");

        if (button2Text != null && !"".equals(button2Text))
            button2.setText(button2Text);
        else
            button2.setText("");

        // With no listener1, button 1 gets a ShareDialogExtPrintDismissClick built on this dialog.
        if (button1Listener == null)
            button1.setOnClickListener(new ShareDialogExtPrintDismissClick(this));
        else
            button1.setOnClickListener(button1Listener);

        // With no listener2, button 2 gets ShareDialogExtCloseClick, so each button has its own
        // default.
        if (button2Listener == null)
            button2.setOnClickListener(new ShareDialogExtCloseClick(this));
        else
            button2.setOnClickListener(button2Listener);

    }
}
