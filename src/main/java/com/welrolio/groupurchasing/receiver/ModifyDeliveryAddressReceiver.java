/*
 * Receives a broadcast after an address is edited and puts the edited address into the list that
 * the adapter displays. The list, index and replacement address are all fixed at construction, so
 * each instance updates only one slot.
 */
package com.welrolio.groupurchasing.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.melnodex.utils.LogUtils;
import com.welrolio.groupurchasing.adapter.DeliveryAddressListAdapter;
import com.welrolio.groupurchasing.entity.AddressList;
import com.welrolio.groupurchasing.entity.ShoppingAddress;

public class ModifyDeliveryAddressReceiver extends BroadcastReceiver {

    private static final String TAG = ModifyDeliveryAddressReceiver.class.getSimpleName();
    private DeliveryAddressListAdapter adapter;
    private AddressList addressList;
    private int position;
    private ShoppingAddress shoppAddress;

    public ModifyDeliveryAddressReceiver(Context context, DeliveryAddressListAdapter adapter, AddressList addressList, int position, ShoppingAddress shoppingAddress) {
        this.adapter = adapter;
        this.addressList = addressList;
        this.position = position;
        this.shoppAddress = shoppingAddress;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            LogUtils.i(TAG + "修改地址广播接受者没接收到数据!");
        }
        // Removing and re-inserting at the same index puts the new address where the old one was,
        // so other entries keep their order for the adapter refresh that follows.
        addressList.remove(position);//删除以前
        addressList.add(position, shoppAddress);//重新添加
        adapter.notifyDataSetChanged();

    }
}
