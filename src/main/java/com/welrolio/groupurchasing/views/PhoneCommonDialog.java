/*
 * Confirmation dialog shown before dialing. Its title, message and button labels are set in code.
 * The left button cancels, and the right button opens the phone dialer with a fixed number and
 * then cancels. The constructor runs in a set order: content view, full-width window, view lookup,
 * then listeners, because each step needs the one before it.
 */
package com.welrolio.groupurchasing.views;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.TextView;

import com.welrolio.groupurchasing.R;

public class PhoneCommonDialog extends Dialog implements android.view.View.OnClickListener {

    private Button dialog_btn_left;
    private Button dialog_btn_right;

    private TextView dialog_title;
    private TextView dialog_content;
    /**
     * Kept so onClick can start the dial Intent.
     */
    private Context context;
    
    public PhoneCommonDialog(Context context) {
        super(context, R.style.WelrolioDialog_null);
        this.context = context;
        setContentView(R.layout.welrolio_multi_round_dialog);
        // This must follow setContentView. It stretches the dialog to the screen width and wraps
        // its height.
        getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        initViews();
        setListeners();
    }

    private void initViews() {
        dialog_title = (TextView) findViewById(R.id.dialog_title);
        dialog_content = (TextView) findViewById(R.id.dialog_content);
        dialog_btn_left = (Button) findViewById(R.id.dialog_btn_left);
        dialog_btn_right = (Button) findViewById(R.id.dialog_btn_right);
        dialog_title.setText("提示");
        dialog_content.setText(R.string.more_phone);
        dialog_btn_left.setText("取消");
        // The confirm button uses its own color resource, and the cancel button a black one.
        dialog_btn_right.setTextColor(this.getContext().getResources().getColor(R.color.dialog_ok_colors));
        dialog_btn_right.setText("确定");
        dialog_btn_left.setTextColor(this.getContext().getResources().getColor(R.color.black_1));
    }

    private void setListeners() {
        dialog_btn_left.setOnClickListener(this);
        dialog_btn_right.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_btn_left:
                cancel();
                break;
            case R.id.dialog_btn_right:
                // ACTION_DIAL only fills in the number in the dialer, and the user still places
                // the call, so no call permission is involved.
                Intent myIntentDial = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:5550000000"));
                context.startActivity(myIntentDial);
                cancel();
                break;

            default:
                break;
        }
    }



}
