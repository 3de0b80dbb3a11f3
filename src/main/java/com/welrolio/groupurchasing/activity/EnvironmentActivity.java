/*
 * Lets the user choose which server environment AppApi uses. The radio buttons start on the
 * current choice. A change switches AppApi, shows the resulting URL in a toast, starts
 * StartActivity and closes this screen.
 */
package com.welrolio.groupurchasing.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.core.AppApi;

public class EnvironmentActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.huanjing);
        RadioButton rbGo3 = (RadioButton) findViewById(R.id.rb_go3);
        RadioButton rb7 = (RadioButton) findViewById(R.id.rb_7);
        RadioButton rb772 = (RadioButton) findViewById(R.id.rb_772);
        // The check states are set before the listener is attached, so these calls cannot trigger
        // a switch and restart.
        rb7.setChecked(AppApi.isCurrent7());
        rb772.setChecked(AppApi.isCurrent772());
        rbGo3.setChecked(AppApi.isCurrentGo3());
        RadioGroup group = (RadioGroup) findViewById(R.id.rg);

        group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_7:
                        AppApi.changeTo7();
                        break;
                    case R.id.rb_772:
                        AppApi.changeTo772();
                        break;
                    case R.id.rb_go3:
                        AppApi.changeToGo3();
                        break;
                    default:
                        break;
                }
                // The toast shows AppApi's URL after the switch. The default case leaves AppApi
                // unchanged but still restarts.
                Toast.makeText(getApplicationContext(), AppApi.testCurrentUrl(), Toast.LENGTH_SHORT).show();
                startActivity(new Intent(group.getContext(), StartActivity.class));
                finish();
            }

        });
    }
}
