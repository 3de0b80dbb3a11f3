/*
 * A dialog that lists RBindInfo items above one confirm button, with its settings fixed in the
 * constructor and applied in onCreate. The title and button text replace the layout's text only
 * when they are non-empty. A ListDialogAdapter and a ListDialogItemClickListener are built on this
 * dialog, and the item listener also receives the same adapter instance. The confirm button uses
 * the caller's listener, or falls back to ListDialogDismissClick.
 */
package com.welrolio.groupurchasing.views;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.entity.RBindInfo;

import java.util.List;

public class WelrolioListDialog extends Dialog {
    /**
     * Starts at 0, so getSelectedPosition reports the first row until something else writes this
     * package-private field; this class never changes it after construction.
     */
    int selectedIndex = 0;

    private TextView titleView;
    private ListView listView;
    private Button confirmButton;

    private String title;
    private String buttonText;

    private View.OnClickListener buttonListener;

    Context context;

    List<RBindInfo> items;

    public WelrolioListDialog(Context context, String t, List<RBindInfo> items, String bt,
            View.OnClickListener listener) {
        // Uses the R.style.dialog theme when the caller gives none.
        this(context, R.style.dialog, t, items, bt, listener);
    }

    public WelrolioListDialog(Context context, int theme, String t, List<RBindInfo> items, String bt,
            View.OnClickListener listener) {
        super(context, theme);
        this.context = context;

        this.title = t;
        this.items = items;
        this.buttonText = bt;
        this.buttonListener = listener;
    }

    /**
     * Final, so subclasses cannot change how the selection is read.
     */
    public final int getSelectedPosition() {
        return selectedIndex;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The lookups below depend on this layout being set first; until onCreate runs, every view
        // field is null.
        setContentView(R.layout.welrolio_list_dialog);

        // 标题
        titleView = (TextView) findViewById(R.id.dialog_title);
        // list列表
        listView = (ListView) findViewById(R.id.dialog_message);
        // 按钮-确定
        confirmButton = (Button) findViewById(R.id.dialog_confirm);

        // 对标题进行赋值
        if (title != null && !"".equals(title)) {
            // If the title is null or empty, the text defined in the layout stays.
            titleView.setText(title);
        }
         
        // 对按钮1设置文本
        if (buttonText != null && !"".equals(buttonText)) {
            confirmButton.setText(buttonText);
        }

        // 设置监听器
        if (buttonListener == null) {
            // With no listener supplied, a ListDialogDismissClick built on this dialog handles the
            // confirm button.
            confirmButton.setOnClickListener(new ListDialogDismissClick(this));
        } else {
            confirmButton.setOnClickListener(buttonListener);
        }

        ListDialogAdapter adapter = new ListDialogAdapter(this);
        listView.setAdapter(adapter);
        // The item listener gets the same adapter object that the ListView shows, so both work on
        // one instance.
        listView.setOnItemClickListener(new ListDialogItemClickListener(this, adapter));
    }
}
