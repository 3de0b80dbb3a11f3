/*
 * Bottom-anchored dialog that lists several phone numbers and lets the user pick one to dial. The
 * constructor stores the list, sets up the window, binds the cancel view, and then builds one row
 * per number into phonesLL. A click on a row strips dashes, and formatPhoneNum rewrites an
 * extension marker into dialer pause syntax. The row then opens the dialer and cancels the dialog.
 */
package com.welrolio.groupurchasing.views;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrolio.groupurchasing.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

public class PhoneDialogMuti extends Dialog implements android.view.View.OnClickListener {

    private TextView cancelTV;
    private LinearLayout phonesLL;
    private Context context;
    /**
     * The caller's list is read by createPhoneView during construction only.
     */
    private List<String> phones;

    public PhoneDialogMuti(Context context, List<String> phones) {
        super(context, R.style.WelrolioDialog_null);
        this.context = context;
        this.phones = phones;
        setContentView(R.layout.dialog_phone_muti);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setWindowAnimations(R.style.bottom_dialog);
        getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        initViews();
        setListeners();
        createPhoneView();
    }

    private void initViews() {
        cancelTV = (TextView) findViewById(R.id.cancelTV);
        phonesLL = (LinearLayout) findViewById(R.id.phonesLL);
    }

    private void setListeners() {
        cancelTV.setOnClickListener(this);
    }

    private void createPhoneView() {
        // Clearing first means each build starts from an empty container.
        phonesLL.removeAllViews();
        // A null or empty list adds no rows, which leaves only the cancel view.
        if (phones != null && phones.size() > 0) {
            for (int i = 0; i < phones.size(); i++) {
                // Declared final so the row's click listener can capture this row's number.
                final String phone = phones.get(i);
                // The row is inflated without a parent; addView below attaches it.
                View phoneView = View.inflate(context, R.layout.view_phone, null);
                TextView phoneTV = (TextView) phoneView.findViewById(R.id.phoneTV);
                phoneView.setBackgroundColor(Color.TRANSPARENT);
                phoneTV.setText(phone);
                phoneTV.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Example: "123-456转78" loses its dash to give "123456转78", and
                        // formatPhoneNum then turns it into "123456,78%23".
                        Intent myIntentDial = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+formatPhoneNum(phone.replace("-", ""))));
                        context.startActivity(myIntentDial);
                        cancel();
                    }
                });
                // The last row hides its divider, so no line shows below the final number.
                if(i == phones.size()-1 ){
                    phoneView.findViewById(R.id.phoneDivider).setVisibility(View.GONE);
                }
                phonesLL.addView(phoneView);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.okTV:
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

    /**
     * Only a non-empty number containing 转 is changed: that marker becomes a comma, which dialers
     * treat as a pause before the extension. A URL-encoded # then either replaces an existing # or
     * is appended, so the tel URI does not read # as the start of a fragment. Any other number,
     * including an empty one, comes back unchanged.
     */
    private String formatPhoneNum(String tel) {
        if (!TextUtils.isEmpty(tel) && tel.indexOf("转") != -1) {
            try {
                tel = tel.replace("转", ",");
                String encodedHash = URLEncoder.encode("#", "UTF-8");
                if (tel.indexOf("#") != -1) {
                    tel = tel.replace("#", encodedHash);
                } else {
                    tel += encodedHash;
                }
            } catch (UnsupportedEncodingException e) {
                // If encoding fails, the number is still returned with its commas, because the 转
                // replacement ran before the encode call.
                new Exception("tel:" + tel + "::" + e.getMessage()).printStackTrace();
            }
        }
        return tel;
    }
}
