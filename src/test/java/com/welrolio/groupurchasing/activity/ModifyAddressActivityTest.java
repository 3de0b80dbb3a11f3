/*
 * Covers the address screen's three lists. Common addresses come from UserAddress/nearAddress for
 * the session's uid, and an extra add row is shown while there are fewer than three. A tap on an
 * address outside the session city is refused; one in that city ends the screen with RESULT_OK and
 * an AddressEntity. A row's delete posts UserAddress/deleteNear with its type. Searching by name
 * fills the search list, and a picked result is written to the per-city history in DBUtils, which
 * keeps seven entries newest first and can be cleared from the screen.
 */
package com.welrolio.groupurchasing.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.melnodex.widget.SearchEidtText;
import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.core.Session;
import com.welrolio.groupurchasing.entity.AddressEntity;
import com.welrolio.groupurchasing.entity.NearAddress;
import com.welrolio.groupurchasing.utils.DBUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * Changing the address the goods are sorted by: the user's common addresses come from the server;
 * one of another city is refused, one of the current city is taken, and one can be deleted; an added one
 * joins the list, and a place searched by name is picked and kept in the history, which clears.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ModifyAddressActivityTest extends ScreenTest {

    @Test
    public void picksACommonAddressOfTheCurrentCity() throws Exception {
        // Two addresses, type 1 in the session city 2419 and type 2 in city 2500, so the test can
        // hit both the accepted and the refused case.
        answer("UserAddress/nearAddress", "{\"ret\":10000,\"msg\":\"\",\"result\":{\"address\":["
                + "{\"type\":\"1\",\"city_id\":\"2419\",\"lat\":\"39.98\",\"lng\":\"116.31\",\"address\":\"中关村大街一号\"},"
                + "{\"type\":\"2\",\"city_id\":\"2500\",\"lat\":\"31.23\",\"lng\":\"121.47\",\"address\":\"南京东路八号\"}]}}");
        answer("UserAddress/deleteNear", "{\"ret\":10000,\"msg\":\"\",\"result\":{}}");
        Session session = Session.get(context);
        session.setToken("tk");
        session.setUid("501");
        // The city id decides which addresses can be picked, and the city name goes into the
        // refusal toast.
        session.setCity_id("2419");
        session.setCity_name("北京");
        ModifyAddressActivity activity = Robolectric.buildActivity(ModifyAddressActivity.class).setup().get();
        await(1);
        assertEquals("501", sentParams(0).getString("uid"));
        ListView common = activity.findViewById(R.id.commonAddressListView);
        // the two addresses and the row that adds one
        assertEquals(3, common.getAdapter().getCount());

        // Position 1 is the city-2500 address, so the toast names the session city and the screen
        // stays open.
        shadowOf(common).performItemClick(1);
        assertEquals("不能选择该位置，请选择北京内的位置", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        // deleting the second address keeps the first and the add row
        View row = common.getAdapter().getView(1, null, common);
        // The row is built through the adapter's getView, giving a view whose delete button is
        // bound to position 1.
        row.findViewById(R.id.item_del).performClick();
        await(2);
        // The delete is the second request and sends the address's own type, "2" here.
        assertEquals("2", sentParams(1).getString("type"));
        assertEquals(2, common.getAdapter().getCount());

        // After the delete, position 0 is still the city-2419 address, so the pick is accepted and
        // returned in the result intent.
        shadowOf(common).performItemClick(0);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        AddressEntity picked = (AddressEntity) shadowOf(activity).getResultIntent()
                .getSerializableExtra(ModifyAddressActivity.EXTRA_SELECT_ADDRESS);
        assertEquals("中关村大街一号", picked.getAddress());
        assertEquals("39.98", picked.getLat());
    }

    @Test
    public void anAddedCommonAddressJoinsTheListAndTheThirdTakesTheAddRowsPlace() throws Exception {
        // Both addresses are in the session city, which leaves the add row at position 2.
        answer("UserAddress/nearAddress", "{\"ret\":10000,\"msg\":\"\",\"result\":{\"address\":["
                + "{\"type\":\"1\",\"city_id\":\"2419\",\"lat\":\"39.98\",\"lng\":\"116.31\",\"address\":\"中关村大街一号\"},"
                + "{\"type\":\"2\",\"city_id\":\"2419\",\"lat\":\"39.92\",\"lng\":\"116.44\",\"address\":\"朝阳门外大街\"}]}}");
        Session session = Session.get(context);
        session.setToken("tk");
        session.setUid("501");
        session.setCity_id("2419");
        ModifyAddressActivity activity = Robolectric.buildActivity(ModifyAddressActivity.class).setup().get();
        await(1);
        ListView common = activity.findViewById(R.id.commonAddressListView);
        assertEquals(3, common.getAdapter().getCount());

        shadowOf(common).performItemClick(2);
        Intent add = shadowOf(activity).getNextStartedActivity();
        assertEquals(ModifyCommonAddressActivity.class.getName(), add.getComponent().getClassName());
        // The add row hands the common-address screen a NearAddress whose type is "9999".
        assertEquals("9999", ((NearAddress) add.getSerializableExtra(ModifyCommonAddressActivity.EXTRA_NEAR_ADDRESS)).getType());
        // the common-address screen sets the school address
        NearAddress school = new NearAddress();
        school.setType("3");
        school.setCity_id("2419");
        school.setAddress("清华大学");
        // receiveResult delivers RESULT_OK with the new address as if the common-address screen
        // had returned.
        shadowOf(activity).receiveResult(add, Activity.RESULT_OK,
                new Intent().putExtra(ModifyCommonAddressActivity.EXTRA_NEW_NEAR_ADDRESS, school));
        // The count stays 3 because the third address takes the add row's place instead of being
        // added after it.
        assertEquals(3, common.getAdapter().getCount());
        assertEquals("清华大学", ((NearAddress) common.getAdapter().getItem(2)).getAddress());
    }

    @Test
    public void aPlaceSearchedByNameIsPickedAndTheHistoryKeepsItTillCleared() throws Exception {
        Session session = Session.get(context);
        session.setCity_id("2419");
        session.setCity_name("北京");
        ModifyAddressActivity search = Robolectric.buildActivity(ModifyAddressActivity.class).setup().get();
        ((SearchEidtText) search.findViewById(R.id.search_et)).setText("望京");
        // right_tv starts the search for the typed text.
        search.findViewById(R.id.right_tv).performClick();
        ListView found = search.findViewById(R.id.searchAddressListView);
        // Results arrive later, so the test polls until the adapter holds two.
        waitFor(20, () -> found.getAdapter().getCount() == 2);
        // Row 1's address line is read off a freshly built row view.
        assertEquals("王府井大街255号", textOf(found.getAdapter().getView(1, null, found), R.id.map_poi_search_list_item_adress));
        shadowOf(found).performItemClick(0);
        assertTrue(search.isFinishing());
        AddressEntity picked = (AddressEntity) shadowOf(search).getResultIntent()
                .getSerializableExtra(ModifyAddressActivity.EXTRA_SELECT_ADDRESS);
        assertEquals("望京SOHO", picked.getAddress());
        assertEquals("39.996", picked.getLat());

        // A second screen starts fresh and reads the history from the database, where the picked
        // place was stored under city 2419.
        ModifyAddressActivity activity = Robolectric.buildActivity(ModifyAddressActivity.class).setup().get();
        ListView history = activity.findViewById(R.id.addressHistoryListView);
        TextView clear = activity.findViewById(R.id.no_history_tv);
        assertEquals("清除历史记录", clear.getText().toString());
        assertEquals(1, history.getAdapter().getCount());

        // Clearing swaps the button's text, hides the history list and empties the stored records
        // for the city.
        clear.performClick();
        assertEquals("暂无历史记录", clear.getText().toString());
        assertEquals(View.GONE, history.getVisibility());
        assertTrue(DBUtils.getAllAddressHistoryRecord(context, "2419").isEmpty());
    }

    @Test
    public void aPickedPlaceTakesTheOldestPlaceOfAFullHistory() throws Exception {
        Session session = Session.get(context);
        session.setCity_id("2419");
        session.setCity_name("北京");
        // Fills the history of city 2419 with seven places, 地点1 inserted first and 地点7 last.
        for (int i = 1; i <= 7; i++) {
            AddressEntity place = new AddressEntity();
            place.setLat("39.9" + i);
            place.setLng("116.4" + i);
            place.setAddress("地点" + i);
            place.setDesc("描述" + (8 - i));
            place.setCity_id("2419");
            DBUtils.insertAddressHistoryRecord(context, place);
        }
        ModifyAddressActivity search = Robolectric.buildActivity(ModifyAddressActivity.class).setup().get();
        ((SearchEidtText) search.findViewById(R.id.search_et)).setText("望京");
        search.findViewById(R.id.right_tv).performClick();
        ListView found = search.findViewById(R.id.searchAddressListView);
        waitFor(20, () -> found.getAdapter().getCount() == 2);
        shadowOf(found).performItemClick(0);

        // The size stays seven: the picked 望京SOHO is at index 0, 地点2 is last, and 地点1, the oldest,
        // is gone.
        List<AddressEntity> history = DBUtils.getAllAddressHistoryRecord(context, "2419");
        assertEquals(7, history.size());
        assertEquals("望京SOHO", history.get(0).getAddress());
        assertEquals("地点2", history.get(6).getAddress());
    }
}
