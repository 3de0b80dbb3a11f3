/*
 * Records a tapped row as the dialog's selected index, then tells the adapter its data changed so
 * the rows redraw and the selected flag moves to the tapped row.
 */
package com.welrolio.groupurchasing.views;

import android.view.View;
import android.widget.AdapterView;

final class ListDialogItemClickListener implements AdapterView.OnItemClickListener {
    private WelrolioListDialog dialog;
    private ListDialogAdapter adapter;
    ListDialogItemClickListener(WelrolioListDialog dialog,
            ListDialogAdapter listDialogAdapter) {
        this.dialog = dialog;
        this.adapter = listDialogAdapter;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        dialog.selectedIndex = position;
        adapter.notifyDataSetChanged();
    }
}
