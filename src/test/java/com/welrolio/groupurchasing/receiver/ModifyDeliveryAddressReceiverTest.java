/*
 * Checks ModifyDeliveryAddressReceiver under Robolectric. A three-address list backs a
 * DeliveryAddressListAdapter, and the receiver is registered for the order-delivery action with
 * position 1 and a replacement address. A broadcast carrying type 2 must then swap that one entry
 * in place. The main looper has to be idled before any assert, and a counting observer pins the
 * adapter to a single change notification.
 */
package com.welrolio.groupurchasing.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.DataSetObserver;
import android.os.Looper;

import com.welrolio.groupurchasing.adapter.DeliveryAddressListAdapter;
import com.welrolio.groupurchasing.entity.AddressList;
import com.welrolio.groupurchasing.entity.ShoppingAddress;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;

/** The address list's receiver puts the modified address in place of the old one when the modify page says so. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ModifyDeliveryAddressReceiverTest {

    /**
     * Builds an address that differs from the others only by its text, so each entry in the list
     * can be told apart in the asserts.
     */
    private static ShoppingAddress address(String text) {
        ShoppingAddress address = new ShoppingAddress();
        address.setAddress(text);
        return address;
    }

    @Test
    public void theModifiedAddressTakesTheOldOnesPlace() {
        Application app = RuntimeEnvironment.getApplication();
        ShoppingAddress first = address("望京"), old = address("国贸"), last = address("三里屯"), modified = address("国贸二期");
        AddressList<ShoppingAddress> list = new AddressList<ShoppingAddress>();
        list.addAll(Arrays.asList(first, old, last));
        DeliveryAddressListAdapter adapter = new DeliveryAddressListAdapter(app, list);
        // A one-element array lets the anonymous observer raise a count that the test reads
        // afterwards, which a final local int would not allow.
        final int[] changes = {0};
        adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                changes[0]++;
            }
        });
        // Position 1 is the index of old in the list, so the expected result is first, modified,
        // last.
        app.registerReceiver(new ModifyDeliveryAddressReceiver(app, adapter, list, 1, modified),
                new IntentFilter("com.welrolio.groupurchasing.ORDERDELIVERY"));

        // The action string must match the filter above or the receiver never runs; 2 is the type
        // value this test sends with it.
        app.sendBroadcast(new Intent("com.welrolio.groupurchasing.ORDERDELIVERY").putExtra("type", 2));
        // Robolectric delivers the broadcast through the main looper, so without idling it no
        // receiver runs and every assert below fails.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(first, modified, last), list);
        assertSame(modified, adapter.getItem(1));
        // Exactly one onChanged call: a second one would mean the adapter was notified more than
        // once for a single broadcast.
        assertEquals(1, changes[0]);
    }
}
