/*
 * Exercises ModifyCommonAddressActivity, which saves one of a user's common addresses and returns
 * the saved one. The helper open stores one address history record, then passes both the address
 * being edited and the list of known addresses. The request says add or edit depending on whether
 * that list already holds an address of the chosen type. An address can come from the history
 * list, the current location or a point picked on SelectPointMapActivity, and each one is sent to
 * UserAddress/addNear with a type code: 1 when no type row was clicked, 2 for my_home_layout, 3
 * for company_school_layout. On success the screen finishes with RESULT_OK and the new NearAddress
 * under EXTRA_NEW_NEAR_ADDRESS.
 */
package com.welrolio.groupurchasing.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.core.Session;
import com.welrolio.groupurchasing.entity.AddressEntity;
import com.welrolio.groupurchasing.entity.NearAddress;
import com.welrolio.groupurchasing.utils.DBUtils;
import com.welrolio.groupurchasing.vo.City;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CommonAddressActivityTest extends ScreenTest {

    /**
     * Sets user 501 and city 2419 and writes one history record, so the history list has a row 0
     * to pick. The first known address, or a blank one when the list is empty, is passed as the
     * address being edited.
     */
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
        // Picking a history row sends that record's address straight away, with no separate
        // confirm step.
        shadowOf(history).performItemClick(0);
    }

    @Test
    public void homeAddressIsSetThenModified() throws Exception {
        ModifyCommonAddressActivity activity = open(new ArrayList<NearAddress>());
        // Chooses home, type 2, before the address is picked.
        activity.findViewById(R.id.my_home_layout).performClick();
        pickHistory(activity);
        await(1);
        JSONObject sent = sentParams(0);
        assertEquals("2", sent.getString("type"));
        // No home address is known yet, so the action is add.
        assertEquals("add", sent.getString("action"));
        assertEquals("中关村大街一号", sent.getString("address"));
        assertTrue(activity.isFinishing());
        // The returned address carries the chosen type and the history record's latitude, 39.98.
        NearAddress set = (NearAddress) shadowOf(activity).getResultIntent()
                .getSerializableExtra(ModifyCommonAddressActivity.EXTRA_NEW_NEAR_ADDRESS);
        assertEquals("2", set.getType());
        assertEquals("39.98", set.getLat());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());

        // The home address now exists, so choosing home again modifies it.
        ArrayList<NearAddress> known = new ArrayList<NearAddress>();
        known.add(set);
        // open writes the history record again, and row 0 still carries 中关村大街一号 whichever record
        // it is.
        ModifyCommonAddressActivity again = open(known);
        again.findViewById(R.id.my_home_layout).performClick();
        pickHistory(again);
        await(2);
        // A home address is now in the known list, so the second request is an edit of type 2.
        assertEquals("edit", sentParams(1).getString("action"));
        assertEquals("2", sentParams(1).getString("type"));
    }

    @Test
    public void aRefusedAddressKeepsTheScreenOpen() throws Exception {
        // ret 10001 marks the reply as refused, with an error text in msg.
        answer("UserAddress/addNear", "{\"ret\":10001,\"msg\":\"地址无效\"}");
        ModifyCommonAddressActivity activity = open(new ArrayList<NearAddress>());
        pickHistory(activity);
        await(1);
        // No type row was clicked, so type 1 is sent.
        assertEquals("1", sentParams(0).getString("type"));
        // A refused save leaves the screen open for another try.
        assertTrue(!activity.isFinishing());
    }

    @Test
    public void myLocationIsSetAsTheAddressAndAnEmptySearchIsRefused() throws Exception {
        Session session = Session.get(context);
        session.setLocation_city_lat("39.908");
        session.setLocation_city_lng("116.397");
        ModifyCommonAddressActivity activity = open(new ArrayList<NearAddress>());
        // right_tv runs the search, and with the search box empty it only shows a toast and leaves
        // the result panel hidden.
        activity.findViewById(R.id.right_tv).performClick();
        assertEquals("请输入搜索词", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, activity.findViewById(R.id.search_result_layout).getVisibility());

        // Uses the location stored in the session, 39.908 and 116.397, as the point to save.
        activity.findViewById(R.id.my_location_layout).performClick();
        await(1);
        JSONObject sent = sentParams(0);
        // the point as the map server names it
        assertEquals("北京市东城区东华门街道天安门", sent.getString("address"));
        assertEquals("39.908", sent.getString("lat"));
        assertEquals("1", sent.getString("type"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aPointPickedOnTheMapIsSavedForTheChosenType() throws Exception {
        Session session = Session.get(context);
        // The city's centery and centerx, 39.908 and 116.397, become the starting point on the map
        // screen.
        session.saveLocationCity(new Gson().fromJson(
                "{\"city_id\":\"2419\",\"name\":\"北京\",\"centerx\":\"116.397\",\"centery\":\"39.908\"}", City.class));
        NearAddress school = new NearAddress();
        school.setType("3");
        school.setAddress("清华大学");
        ArrayList<NearAddress> known = new ArrayList<NearAddress>();
        known.add(school);
        // A school address of type 3 is already known, so saving one will be an edit.
        ModifyCommonAddressActivity activity = open(known);
        activity.findViewById(R.id.company_school_layout).performClick();
        activity.findViewById(R.id.select_in_map_layout).performClick();
        Intent toMap = shadowOf(activity).getNextStartedActivity();
        assertEquals(SelectPointMapActivity.class.getName(), toMap.getComponent().getClassName());
        SelectPointMapActivity map = Robolectric.buildActivity(SelectPointMapActivity.class, toMap).setup().get();
        TextView label = map.findViewById(R.id.select_address_tv);
        // Waits until the label no longer starts with 正在加载, meaning the point's address has been
        // filled in.
        waitFor(5, () -> !label.getText().toString().startsWith("正在加载"));
        map.findViewById(R.id.ok_tv).performClick();
        await(2);
        // the map screen learns the point's city, then saves the point as the school address
        assertEquals("http://api7.mobile.groupbuy.example/api.php/UserAddress/addNear", appRequests(server).get(1).url());
        // Type 3 comes from the company_school row chosen on the first screen and passed on to the
        // map screen.
        assertEquals("3", sentParams(1).getString("type"));
        assertEquals("edit", sentParams(1).getString("action"));
        // city_id 2419 is the city learned in the first request.
        assertEquals("2419", sentParams(1).getString("city_id"));
        assertTrue(map.isFinishing());

        // Hands the map's result back, and the first screen then finishes with that result as its
        // own.
        shadowOf(activity).receiveResult(toMap, Activity.RESULT_OK, shadowOf(map).getResultIntent());
        assertTrue(activity.isFinishing());
        NearAddress saved = (NearAddress) shadowOf(activity).getResultIntent()
                .getSerializableExtra(ModifyCommonAddressActivity.EXTRA_NEW_NEAR_ADDRESS);
        assertEquals("3", saved.getType());
        // The saved latitude is the map's starting point, the city center 39.908, because the
        // point was never moved.
        assertEquals("39.908", saved.getLat());
    }
}
