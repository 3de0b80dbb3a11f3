/*
 * Broadcast receiver that fills the BaseSubmitOrderActivity order form from a ShoppingAddress sent
 * in the intent's "address" extra. It hides the address hint and shows the name with the phone and
 * the joined address. It then stores the address as the activity's shipping address.
 */
package com.welrolio.groupurchasing.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.welrolio.groupurchasing.entity.ShoppingAddress;

final class ShippingAddressReceiver extends BroadcastReceiver {

    private BaseSubmitOrderActivity activity;

    ShippingAddressReceiver(BaseSubmitOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            // The broadcast must carry extras. A missing or null address extra leaves the form
            // unchanged.
            ShoppingAddress address = (ShoppingAddress) bundle.get("address");
            if (address != null) {
                activity.addressHint.setVisibility(View.GONE);
                // Name and phone are joined by a comma, for example "Li,138".
                activity.nameText.setText(address.getUsername() + "," + address.getMobilephone());
                activity.addressText.setText(address.getProvice_name() + address.getArea_name()
                        + address.getAddress());
                // The stored object is the received one. Its address field is overwritten with
                // province, area and detail joined with no separator, so "A", "B", "C" becomes
                // "ABC" for later readers of getAddress.
                activity.shippingAddress = address;
                activity.shippingAddress.setAddress(address.getProvice_name() + address.getArea_name()
                        + address.getAddress());
            }
        }
    }

}
