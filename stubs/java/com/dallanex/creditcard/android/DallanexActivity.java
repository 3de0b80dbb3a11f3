// Stand-in for the credit-card SDK's pay screen (DallanexActivity): shows the trade's bank, takes a
// card number (grouped by the SDK's CardNumberFormatter) and runs the SDK's SMS code countdown. The
// card pay service can't be had, so paying answers unpaid: umpResultCode "1002" (the order could not
// be checked) on paying, "1001" (cancelled) on leaving; both with result code 88888.
package com.dallanex.creditcard.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dallanex.creditcard.android.util.CardNumberFormatter;
import com.dallanex.creditcard.android.util.SmsCodeCountdown;

public class DallanexActivity extends Activity {
    private static final int RESULT_DALLANEX = 88888;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView bank = new TextView(this);
        bank.setText(getIntent().getStringExtra("bankName") + " " + getIntent().getStringExtra("cardType"));
        root.addView(bank);
        EditText cardNumber = new EditText(this);
        cardNumber.setHint("请输入银行卡号");
        cardNumber.setInputType(InputType.TYPE_CLASS_PHONE);
        cardNumber.addTextChangedListener(new CardNumberFormatter(cardNumber).createWatcher());
        root.addView(cardNumber);
        Button smsCode = new Button(this);
        smsCode.setText("获取验证码");
        SmsCodeCountdown.getInstance().addButton(smsCode);
        smsCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SmsCodeCountdown.getInstance().startCountdown();
            }
        });
        root.addView(smsCode);
        Button pay = new Button(this);
        pay.setText("确认支付");
        pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                answer("1002");
            }
        });
        root.addView(pay);
        setContentView(root);
    }

    private void answer(String umpResultCode) {
        setResult(RESULT_DALLANEX, new Intent().putExtra("umpResultCode", umpResultCode));
        finish();
    }

    @Override
    public void onBackPressed() {
        answer("1001");
    }

    @Override
    protected void onDestroy() {
        SmsCodeCountdown.getInstance().reset();
        super.onDestroy();
    }
}
