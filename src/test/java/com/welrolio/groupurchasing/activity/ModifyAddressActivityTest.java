package com.welrolio.groupurchasing.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.widget.ListView;

import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.core.Session;
import com.welrolio.groupurchasing.entity.AddressEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * Changing the address the goods are sorted by: the user's common addresses come from the server;
 * one of another city is refused, one of the current city is taken, and one can be deleted.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ModifyAddressActivityTest extends ScreenTest {

    @Test
    public void picksACommonAddressOfTheCurrentCity() throws Exception {
        answer("UserAddress/nearAddress", "{\"ret\":10000,\"msg\":\"\",\"result\":{\"address\":["
                + "{\"type\":\"1\",\"city_id\":\"2419\",\"lat\":\"39.98\",\"lng\":\"116.31\",\"address\":\"中关村大街一号\"},"
                + "{\"type\":\"2\",\"city_id\":\"2500\",\"lat\":\"31.23\",\"lng\":\"121.47\",\"address\":\"南京东路八号\"}]}}");
        answer("UserAddress/deleteNear", "{\"ret\":10000,\"msg\":\"\",\"result\":{}}");
        Session session = Session.get(context);
        session.setToken("tk");
        session.setUid("501");
        session.setCity_id("2419");
        session.setCity_name("北京");
        ModifyAddressActivity activity = Robolectric.buildActivity(ModifyAddressActivity.class).setup().get();
        await(1);
        assertEquals("501", sentParams(0).getString("uid"));
        ListView common = activity.findViewById(R.id.commonAddressListView);
        // the two addresses and the row that adds one
        assertEquals(3, common.getAdapter().getCount());

        shadowOf(common).performItemClick(1);
        assertEquals("不能选择该位置，请选择北京内的位置", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        // deleting the second address keeps the first and the add row
        View row = common.getAdapter().getView(1, null, common);
        row.findViewById(R.id.item_del).performClick();
        await(2);
        assertEquals("2", sentParams(1).getString("type"));
        assertEquals(2, common.getAdapter().getCount());

        shadowOf(common).performItemClick(0);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        AddressEntity picked = (AddressEntity) shadowOf(activity).getResultIntent()
                .getSerializableExtra(ModifyAddressActivity.EXTRA_SELECT_ADDRESS);
        assertEquals("中关村大街一号", picked.getAddress());
        assertEquals("39.98", picked.getLat());
    }
}
