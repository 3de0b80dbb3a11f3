/*
 * Shows a list of bank names fetched through AppApi and returns the tapped name to the caller as
 * the bank_name extra. onCreate sets up the views first and then requests the list. onSuccess
 * parses the returned string into banklistdatas and attaches the adapter, and the item-click
 * handler later reads the same array by position.
 */
package com.welrolio.groupurchasing.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.adapter.MyBnakListAdapter;
import com.welrolio.groupurchasing.core.ApiRequestListener;
import com.welrolio.groupurchasing.core.AppApi;
import com.welrolio.groupurchasing.utils.RecordUtils;

public class BankListActivity extends BaseActivity implements View.OnClickListener, ApiRequestListener {
    private ListView bank_list;
    private String banklist;
    private String[] banklistdatas;
    /**
     * Passed to setResult together with the chosen bank. A back press finishes without setting any
     * result.
     */
    private int resultCode = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_bank_list);
        initView();
        initData();
    }

    private void initData() {
        AppApi.getBankList(mContext, this);
    }

    private void initView() {
        ((TextView) findViewById(R.id.title_tv)).setText("选择开户行");
        ImageView back_img = (ImageView) findViewById(R.id.back_img);
        back_img.setImageResource(R.drawable.icon_back);
        back_img.setVisibility(View.VISIBLE);
        back_img.setOnClickListener(this);
        bank_list = (ListView) findViewById(R.id.bank_list);
        bank_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Drops the first and last character of the entry, so a quoted entry "X" becomes
                // X. banklistdatas is only assigned in onSuccess, the same place the adapter is
                // attached, so rows exist to click only after it is filled.
                String bank_name = banklistdatas[position].substring(1, banklistdatas[position].length() - 1);
                Intent intent = new Intent();
                intent.putExtra("bank_name", bank_name);
                setResult(resultCode, intent);
                finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_img:
                // 统计
                RecordUtils.onEvent(mContext, R.string.td_banklist_back);
                finish();
                break;
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onSuccess(AppApi.Action method, Object obj) {
        switch (method) {
            case BANK_LIST_JSON:
                banklist = (String) obj;
                // Drops the outer brackets and splits on commas. A reply like ["A","B"] gives two
                // entries that still carry their quote marks, which the click handler strips.
                banklistdatas = banklist.substring(1, banklist.length() - 1).split(",");
                MyBnakListAdapter adapter = new MyBnakListAdapter(mContext, banklistdatas);
                bank_list.setAdapter(adapter);
                break;
        }
    }

    @Override
    public void onError(AppApi.Action method, Object statusCode) {
        switch (method) {
            case BANK_LIST_JSON:
                // Only a toast is shown. The list stays empty and the user can still leave through
                // the back button.
                Toast.makeText(mContext, "银行列表获取失败", Toast.LENGTH_LONG).show();
                break;
        }
    }
}
