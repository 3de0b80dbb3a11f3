/*
 * Shows a notice with one button; the constructors only store text and listener, and onCreate
 * fills the welrolio_dialog layout from them. A null or empty button text keeps the layout's own
 * label.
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
 * A notice with a title, a message and one button. The button runs the caller's listener, or
 * closes the dialog when there is none. An empty title hides the title line.
 */
public class WelrolioDialog extends Dialog {
    private final String title;
    private final String message;
    private final String buttonText;
    private final View.OnClickListener buttonListener;

    public WelrolioDialog(Context context, String title, String message) {
        // Uses the WelrolioDialog style with no button text and no listener, so the button keeps
        // its layout label and closes the dialog.
        this(context, R.style.WelrolioDialog, title, message, null, null);
    }

    public WelrolioDialog(Context context, int theme, String title, String message,
            View.OnClickListener listener) {
        this(context, theme, title, message, null, listener);
    }

    public WelrolioDialog(Context context, int theme, String title, String message, String buttonText,
            View.OnClickListener listener) {
        super(context, theme);
        this.title = title;
        this.message = message;
        this.buttonText = buttonText;
        this.buttonListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.welrolio_dialog);
        TextView titleView = (TextView) findViewById(R.id.dialog_title);
        TextView messageView = (TextView) findViewById(R.id.dialog_message);
        Button button = (Button) findViewById(R.id.dialog_confirm);
        // Null and "" both count as no title.
        if (title != null && !"".equals(title)) {
            titleView.setText(title);
        } else {
            titleView.setVisibility(View.GONE);
        }
        messageView.setText(message);
        if (buttonText != null && !"".equals(buttonText)) {
            button.setText(buttonText);
        }
        // A given listener replaces the closing action, so the dialog stays open unless that
        // listener closes it.
        if (buttonListener != null) {
            button.setOnClickListener(buttonListener);
        } else {
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
    }
}
