package com.welrolio.groupurchasing.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.View;
import android.widget.EditText;

import com.google.gson.Gson;
import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.core.Session;
import com.welrolio.groupurchasing.utils.ConstantValues;
import com.welrolio.groupurchasing.vo.City;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/**
 * Searching a place by name goes through the map SDK's POI search, which cannot reach its server
 * here: the screen says so with the SDK's code. Like the other store screens it first asks for storage.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SwicthAddressListActivityTest extends ScreenTest {

    @Test
    public void aFailedPlaceSearchShowsItsCode() throws Exception {
        City city = new Gson().fromJson("{\"city_id\":\"2419\",\"name\":\"北京\"}", City.class);
        Session.get(context).saveSelectCity(city);
        SwicthAddressListActivity activity = Robolectric.buildActivity(SwicthAddressListActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_input_address)).setText("天安门");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_right_clear).getVisibility());
        waitFor(20, () -> ShadowToast.getTextOfLatestToast() != null);
        // offline the SDK answers 1804 (unknown host)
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

        shadowOf((Application) context).grantPermissions(ConstantValues.PERMISSION_STORAGE);
        activity = Robolectric.buildActivity(SwicthAddressListActivity.class).setup().get();
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }
}
