/*
 * Adapts the list held by a WelrolioListDialog for display, reading the dialog's items and
 * selectedIndex fields directly on each call so redrawn rows reflect the dialog's current state.
 * Each row shows an item's toString text beside a flag image that is switched between the selected
 * and unselected drawables.
 */
package com.welrolio.groupurchasing.views;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.entity.RBindInfo;

final class ListDialogAdapter extends BaseAdapter {
    private WelrolioListDialog dialog;

    ListDialogAdapter(WelrolioListDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final int getCount() {
        // A null item list counts as empty, so the list shows no rows instead of failing.
        return dialog.items == null ? 0 : dialog.items.size();
    }

    @Override
    public final Object getItem(int position) {
        return dialog.items == null ? null : dialog.items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // The position doubles as the row id.
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null ) {
            convertView =  View.inflate (dialog.context, R.layout.personhome_subscribe_info_list_item, null);
        }
        
        ImageView img = (ImageView) convertView.findViewById(R.id.imgFlag);
        TextView tv = (TextView) convertView.findViewById(R.id.bindInfoText);
        
        if (position == dialog.selectedIndex) {
            img.setBackgroundResource (R.drawable.selected);
        } else {
            img.setBackgroundResource (R.drawable.unselect);
        }      
        
        tv.setText (dialog.items.get (position).toString ());
        
        return convertView;
    }
}
