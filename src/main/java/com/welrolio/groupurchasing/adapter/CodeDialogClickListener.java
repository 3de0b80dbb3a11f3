/*
 * Opens a two-button dialog for one code-list order and stores it in the adapter's multiDialog
 * field, where CodeDialogCancelListener and CodeDialogConfirmListener later find it. The order's
 * position, id and type are kept in package-visible fields so those child listeners can read them
 * through their parent reference.
 */
package com.welrolio.groupurchasing.adapter;

import android.view.View;

import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.utils.RecordUtils;
import com.welrolio.groupurchasing.views.WelrolioMultiDialogExt;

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
        // Type "1" builds the confirm dialog with CodeDialogCancelListener and
        // CodeDialogConfirmListener, and type "2" builds the delay dialog with a different pair.
        // Each path logs its own event first.
        if ("1".equals(type)) {
            RecordUtils.onEvent(adapter.context, R.string.td_ticket_list_confirm);
            adapter.multiDialog = new WelrolioMultiDialogExt(
                    adapter.context, adapter.context
                    .getString(R.string.confirm_tips),
                    "", adapter.context.getString(R.string.cancel), adapter.context.getString(R.string.ok),
                    new CodeDialogCancelListener(this), new CodeDialogConfirmListener(this));
        } else if ("2".equals(type)) {
            RecordUtils.onEvent(adapter.context, R.string.td_ticket_list_delay);
            adapter.multiDialog = new WelrolioMultiDialogExt(
                    adapter.context, adapter.context
                    .getString(R.string.delay_tips),
                    "", adapter.context.getString(R.string.cancel), adapter.context.getString(R.string.ok),
                    new DismissClickListener(this), new ConfirmClickListener(this));
        }
        adapter.multiDialog.show();
    }
}
