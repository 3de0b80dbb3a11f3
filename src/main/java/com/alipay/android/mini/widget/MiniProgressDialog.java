package com.alipay.android.mini.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.alipay.android.app.util.ResUtils;

public class MiniProgressDialog extends Dialog {
    private TextView  messageView;
    private CharSequence message;

    public MiniProgressDialog(Context context) {
        super(context, ResUtils.getStyleId("ProgressDialog"));
    }

    public final MiniProgressDialog setMessage(CharSequence message2) {
        // Empty text and text equal to the current message are ignored, so an empty value can
        // never clear a message that is already set.
        if (!TextUtils.isEmpty(message2) && !TextUtils.equals(message2, message)) {
            message = message2;

            // messageView is null before onCreate and after dismiss; the stored text is then
            // applied when the dialog is shown instead.
            if (messageView != null) {
                messageView.setText(message);
            }
        }
        return this;
    }

    /**
     * @return the message
     */
    public final String getMessage() {
        return message == null ? null : message.toString();
    }

    @Override
    public void dismiss() {
        if (super.isShowing()) {
            super.dismiss();
        }
        // Dropping the view reference makes later setMessage calls only store the text until the
        // dialog is shown again.
        messageView = null;
    }

    /*
     * (non-Javadoc)
     * @see android.app.Dialog#onCreate(android.os.Bundle)
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResUtils.getLayoutId("alipay_dialog_progress"));

        messageView = (TextView) findViewById(android.R.id.text1);
        if (!TextUtils.isEmpty(message)) {
            messageView.setText(message);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        messageView = (TextView) findViewById(android.R.id.text1);
        if (messageView != null && !TextUtils.isEmpty(message)) {
            messageView.setText(message);
        }
    }

}
