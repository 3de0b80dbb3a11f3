package com.welrolio.groupurchasing.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.ListView;

import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.core.Session;
import com.welrolio.groupurchasing.entity.AddressEntity;
import com.welrolio.groupurchasing.entity.NearAddress;
import com.welrolio.groupurchasing.utils.DBUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CommonAddressActivityTest extends ScreenTest {

    private ModifyCommonAddressActivity open(ArrayList<NearAddress> known) {
        Session.get(context).setUid("501");
        Session.get(context).setCity_id("2419");
        AddressEntity history = new AddressEntity();
        history.setLat("39.98");
        history.setLng("116.31");
        history.setAddress("中关村大街一号");
        history.setDesc("");
        history.setCity_id("2419");
        DBUtils.insertAddressHistoryRecord(context, history);
        NearAddress edited = known.isEmpty() ? new NearAddress() : known.get(0);
        Intent intent = new Intent(context, ModifyCommonAddressActivity.class)
                .putExtra(ModifyCommonAddressActivity.EXTRA_NEAR_ADDRESS, edited)
                .putExtra(ModifyCommonAddressActivity.EXTRA_NEAR_ADDRESS_LIST, known);
        return Robolectric.buildActivity(ModifyCommonAddressActivity.class, intent).setup().get();
    }

    private void pickHistory(ModifyCommonAddressActivity activity) {
        ListView history = activity.findViewById(R.id.addressHistoryListView);
        shadowOf(history).performItemClick(0);
    }

    @Test
    public void homeAddressIsSetThenModified() throws Exception {
        ModifyCommonAddressActivity activity = open(new ArrayList<NearAddress>());
        activity.findViewById(R.id.my_home_layout).performClick();
        pickHistory(activity);
        await(1);
        JSONObject sent = sentParams(0);
        assertEquals("2", sent.getString("type"));
        assertEquals("add", sent.getString("action"));
        assertEquals("中关村大街一号", sent.getString("address"));
        assertTrue(activity.isFinishing());
        NearAddress set = (NearAddress) shadowOf(activity).getResultIntent()
                .getSerializableExtra(ModifyCommonAddressActivity.EXTRA_NEW_NEAR_ADDRESS);
        assertEquals("2", set.getType());
        assertEquals("39.98", set.getLat());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());

        // The home address now exists, so choosing home again modifies it.
        ArrayList<NearAddress> known = new ArrayList<NearAddress>();
        known.add(set);
        ModifyCommonAddressActivity again = open(known);
        again.findViewById(R.id.my_home_layout).performClick();
        pickHistory(again);
        await(2);
        assertEquals("edit", sentParams(1).getString("action"));
        assertEquals("2", sentParams(1).getString("type"));
    }

    @Test
    public void aRefusedAddressKeepsTheScreenOpen() throws Exception {
        answer("UserAddress/addNear", "{\"ret\":10001,\"msg\":\"地址无效\"}");
        ModifyCommonAddressActivity activity = open(new ArrayList<NearAddress>());
        pickHistory(activity);
        await(1);
        assertEquals("1", sentParams(0).getString("type"));
        assertTrue(!activity.isFinishing());
    }
}
