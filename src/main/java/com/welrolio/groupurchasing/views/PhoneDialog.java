/*
 * Bottom-anchored dialog with two text buttons. One opens the dialer with a fixed number, and the
 * other only cancels. Both close the dialog through cancel, so a cancel listener set by the caller
 * runs in either case.
 */
package com.welrolio.groupurchasing.views;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.TextView;

import com.welrolio.groupurchasing.R;

public class PhoneDialog extends Dialog implements android.view.View.OnClickListener {

    
    private TextView okTV;
    private TextView cancelTV;
    private Context context;
    
    public PhoneDialog(Context context) {
        super(context, R.style.WelrolioDialog_null);
        this.context = context;
        setContentView(R.layout.dialog_phone);
        // The gravity, animation style and width are applied to the window after setContentView,
        // so the dialog slides in at the bottom across the full width.
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setWindowAnimations(R.style.bottom_dialog);
        getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        initViews();
        setListeners();
    }

    private void initViews() {
        okTV = (TextView) findViewById(R.id.okTV);
        cancelTV = (TextView) findViewById(R.id.cancelTV);
    }

    private void setListeners() {
        okTV.setOnClickListener(this);
        cancelTV.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.okTV:
                // The dialer is launched through the context given to the constructor; cancel then
                // dismisses the dialog.
                Intent myIntentDial = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:5550000000"));
                context.startActivity(myIntentDial);
                cancel();
                break;
            case R.id.cancelTV:
                cancel();
                break;

            default:
                break;
        }
    }



}
