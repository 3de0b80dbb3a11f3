/*
 * Drives the address search screen under Robolectric: a keyword typed into the input starts the
 * map SDK's place search, whose request and answer go through the test server inherited from
 * ScreenTest. The first test checks the rows the answer fills, the keyword in the request body,
 * and that tapping a row finishes the screen with that place; it then deletes the answer's data
 * file so that a second search fails. The second test checks the storage permission request made
 * at setup, which is not made again once the permission is granted.
 */
package com.welrolio.groupurchasing.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.Gson;
import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.core.Session;
import com.welrolio.groupurchasing.entity.MPoiItem;
import com.welrolio.groupurchasing.utils.CheckPermission;
import com.welrolio.groupurchasing.utils.ConstantValues;
import com.welrolio.groupurchasing.vo.City;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.net.URLEncoder;
import java.util.Arrays;

/**
 * Searching a place by name goes through the map SDK's POI search, whose server answers from the
 * test data; without an answer the screen shows the SDK's code. Like the other store screens it first asks for storage.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SwicthAddressListActivityTest extends ScreenTest {

    @Test
    public void aPlaceFoundByNameIsPickedAndAFailedSearchShowsItsCode() throws Exception {
        // Both the selected city and the city name are put in the session before the screen is
        // built, so setup finds them there.
        City city = new Gson().fromJson("{\"city_id\":\"2419\",\"name\":\"北京\"}", City.class);
        Session.get(context).saveSelectCity(city);
        Session.get(context).setCity_name("北京");
        SwicthAddressListActivity activity = Robolectric.buildActivity(SwicthAddressListActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_input_address)).setText("望京");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_right_clear).getVisibility());
        ListView places = activity.findViewById(R.id.list_recent_address);
        // The search answers asynchronously, so the test waits until the adapter holds the
        // answer's two places; asserting right after setText would see an empty list.
        waitFor(20, () -> places.getAdapter() != null && places.getAdapter().getCount() == 2);
        assertEquals(Arrays.asList("望京SOHO", "王府井百货"), texts(places, android.R.id.text1));
        // The latest request is the search itself, and its body must carry the keyword URL-encoded
        // with UTF-8, the same encoding the check applies.
        String sent = server.requests().get(server.requests().size() - 1).bodyText();
        assertTrue(sent, sent.contains("keywords=" + URLEncoder.encode("望京", "UTF-8")));
        shadowOf(places).performItemClick(0);
        assertTrue(activity.isFinishing());
        assertEquals("望京SOHO", ((MPoiItem) shadowOf(activity).getResultIntent().getSerializableExtra("city")).getTitle());

        // without an answer the SDK reports its code
        new File(data, "restapi.amap.com/v3/place/text").delete();
        activity = Robolectric.buildActivity(SwicthAddressListActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_input_address)).setText("天安门");
        waitFor(20, () -> ShadowToast.getTextOfLatestToast() != null);
        // Only the prefix is compared, so any text that follows the code does not affect the
        // check.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("未知错误，请稍后重试!错误码为: 18"));
    }

    @Test
    public void storageIsAskedForOnlyWhileItIsNotAllowed() throws Exception {
        Session.get(context).saveSelectCity(new Gson().fromJson("{\"city_id\":\"2419\",\"name\":\"北京\"}", City.class));
        SwicthAddressListActivity activity = Robolectric.buildActivity(SwicthAddressListActivity.class).setup().get();
        ShadowActivity.IntentForResult asked = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(PermissionActivity.class.getName(), asked.intent.getComponent().getClassName());
        assertEquals(1, asked.requestCode);
        assertArrayEquals(ConstantValues.PERMISSION_STORAGE, asked.intent.getStringArrayExtra("permissions"));

        // The grant goes through the application's shadow and applies to activities built after
        // it, so a fresh screen is built for the second check.
        shadowOf((Application) context).grantPermissions(ConstantValues.PERMISSION_STORAGE);
        activity = Robolectric.buildActivity(SwicthAddressListActivity.class).setup().get();
        // Null means that setup started no activity for a result this time.
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }
}
