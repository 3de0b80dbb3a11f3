package com.welrolio.groupurchasing.adapter;

import android.view.View;

import com.welrolio.groupurchasing.utils.RecordUtils;
import com.welrolio.groupurchasing.views.WelrolioMultiDialogExt;

/**
 * Builds a confirm dialog for one code row; the fields go unchanged to confirmCallback.
 */
final class CodeDialogClickListener implements View.OnClickListener {
    final CodeListAdapter adapter;
    int position;
    String orderId;
    String type;

    public CodeDialogClickListener(CodeListAdapter adapter, int position, String orderId, String type) {
        this.adapter = adapter;
        this.position = position;
        this.orderId = orderId;
        this.type = type;
    }

    @Override
    public final void onClick(View v) {
        // Each branch logs its own event before the dialog opens.
        if ("1".equals(type)) {
            RecordUtils.onEvent(adapter.context, 2131231197);
            adapter.multiDialog = new WelrolioMultiDialogExt(
                    adapter.context, adapter.context
                    .getString(2131232214),
                    "", adapter.context.getString(2131231395), adapter.context.getString(2131231393),
                    new CodeDialogCancelListener(this), new CodeDialogConfirmListener(this));
        } else if ("2".equals(type)) {
            RecordUtils.onEvent(adapter.context, 2131231198);
            // Type 2 uses DismissClickListener and ConfirmClickListener instead of the Code* pair.
            adapter.multiDialog = new WelrolioMultiDialogExt(
                    adapter.context, adapter.context
                    .getString(2131232213),
                    "", adapter.context.getString(2131231395), adapter.context.getString(2131231393),
                    new DismissClickListener(this), new ConfirmClickListener(this));
        }
        // Shows whatever multiDialog holds; cancel and confirm dismiss that same field.
        adapter.multiDialog.show();
    }
}
