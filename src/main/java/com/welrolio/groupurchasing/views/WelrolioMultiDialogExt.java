/*
 * A two-button message dialog with the R.style.dialog theme and the welrolio_multi_dialog_ext
 * layout. The constructor only stores its arguments. onCreate then writes the title and message
 * only when they are non-empty, and forces a button's text to "" when its label is null or empty.
 * Button 1 falls back to MultiDialogExtDismissListener and button 2 to MultiDialogExtDismissClick
 * when no listener is given.
 */
package com.welrolio.groupurchasing.views;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.welrolio.groupurchasing.R;

/**
 * Same flow as WelrolioMultiDialog, but with its own theme, layout and default click handlers.
 * Everything is applied only in onCreate.
 */
public class WelrolioMultiDialogExt extends Dialog {

    private TextView titleView;
    private TextView messageView;
    private Button button1;
    private Button button2;

    private String title;
    private String message;
    private String button1Text;
    private String button2Text;
    private View.OnClickListener button1Listener;
    private View.OnClickListener button2Listener;

    public WelrolioMultiDialogExt(Context context, String t, String m, String bt1,
            String bt2, View.OnClickListener listener1, View.OnClickListener listener2) {
        // The shorter constructor passes R.style.dialog as the theme.
        this(context, R.style.dialog, t, m, bt1, bt2, listener1, listener2);
    }

    public WelrolioMultiDialogExt(Context context, int theme, String t, String m, String bt1,
            String bt2, View.OnClickListener listener1, View.OnClickListener listener2) {
        // Stores the theme through Dialog; the views themselves are only created later, in
        // onCreate.
        super(context, theme);

        this.title = t;
        this.message = m;
        this.button1Text = bt1;
        this.button2Text = bt2;
        this.button1Listener = listener1;
        this.button2Listener = listener2;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The four view lookups below require this layout to contain dialog_title, dialog_message,
        // dialog_button1 and dialog_button2.
        setContentView(R.layout.welrolio_multi_dialog_ext);

        titleView = (TextView) findViewById(R.id.dialog_title);
        messageView = (TextView) findViewById(R.id.dialog_message);
        button1 = (Button) findViewById(R.id.dialog_button1);
        button2 = (Button) findViewById(R.id.dialog_button2);

        if (title != null && !"".equals(title))
            titleView.setText(title);

        if (message != null && !"".equals(message))
            messageView.setText(message);

        // An empty or null label clears the button's text instead of keeping what the layout
        // defines.
        if (button1Text != null && !"".equals(button1Text))
            button1.setText(button1Text);
        else
            button1.setText("");

        if (button2Text != null && !"".equals(button2Text))
            button2.setText(button2Text);
        else
            button2.setText("");

        // A null listener1 gives button 1 a MultiDialogExtDismissListener built on this dialog.
        if (button1Listener == null)
            button1.setOnClickListener(new MultiDialogExtDismissListener(this));
        else
            button1.setOnClickListener(button1Listener);

        // Button 2 gets its own default, MultiDialogExtDismissClick, so the two buttons can behave
        // differently with no listeners passed.
        if (button2Listener == null)
            button2.setOnClickListener(new MultiDialogExtDismissClick(this));
        else
            button2.setOnClickListener(button2Listener);
    }
}
