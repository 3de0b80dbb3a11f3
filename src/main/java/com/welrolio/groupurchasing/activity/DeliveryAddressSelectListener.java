/*
 * Closes the address option dialog, then passes the stored adapter view, position and row id to
 * openAddressEditor.
 */
package com.welrolio.groupurchasing.activity;

import android.view.View;
import android.widget.AdapterView;

final class DeliveryAddressSelectListener implements View.OnClickListener{
    private DeliveryAddressListActivity activity;
    
    private AdapterView adapterView;
    
    private long id;
    
    private int position;
    
    DeliveryAddressSelectListener(DeliveryAddressListActivity activity,AdapterView adapterView,int position , long id){
        this.activity = activity;
        this.adapterView = adapterView;
        this.position = position;
        this.id = id;
    }
    
    @Override
    public final void onClick(View v)
    {
        activity.multiDialog.dismiss();
        activity.openAddressEditor(adapterView ,position ,id);
    }
}
