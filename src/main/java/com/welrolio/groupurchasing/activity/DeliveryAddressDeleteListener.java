/*
 * Confirms deleting a delivery address from the list's option dialog. It closes the dialog,
 * records the event and shows a progress dialog. It then asks the activity to delete the address
 * found at the stored position.
 */
package com.welrolio.groupurchasing.activity;

import android.view.View;
import android.widget.AdapterView;

import com.melnodex.utils.ShowProgressDialog;
import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.entity.ShoppingAddress;
import com.welrolio.groupurchasing.utils.RecordUtils;

final class DeliveryAddressDeleteListener implements View.OnClickListener{
    private DeliveryAddressListActivity activity;
    
    private AdapterView adapterView;
    
    private long id;
    
    private int position;
    
    DeliveryAddressDeleteListener(DeliveryAddressListActivity activity,AdapterView adapterView,int position , long id){
        this.activity = activity;
        this.adapterView = adapterView;
        this.position = position;
        this.id = id;
    }
    
    @Override
    public final void onClick(View v)
    {
        activity.multiDialog.dismiss();
        RecordUtils.onEvent(activity,R.string.shopping_addr_delete_addr);
        ShowProgressDialog.show(activity, "正在删除……");
        // The address is read from the adapter view when the click happens, so the stored position
        // must still point at a ShoppingAddress.
        ShoppingAddress addr = (ShoppingAddress) adapterView
                .getItemAtPosition(position);
        // Set before deleteAddress runs, taken from the row id narrowed to int rather than from
        // position.
        activity.deletePosition = (int)id;
        activity.deleteAddress(addr.getId());
    }
}
