package com.welrolio.groupurchasing.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.widget.TextView;

import com.melnodex.utils.AppUtils;
import com.welrolio.groupurchasing.R;

import org.apache.commons.io.FileUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;

/**
 * The settings screen sizes the app's cache and clears it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MoreActivityTest extends ScreenTest {

    @Test
    public void theCacheIsSizedThenClearedAndSizedAgain() throws Exception {
        shadowOf((Application) context).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File cached = new File(AppUtils.a(context, AppUtils.StorageFile.cache), "img/goods.jpg");
        FileUtils.writeByteArrayToFile(cached, new byte[3 * 1024]);
        MoreActivity activity = Robolectric.buildActivity(MoreActivity.class).setup().get();
        await(0);
        TextView size = (TextView) activity.findViewById(R.id.cache_size);
        assertEquals("3.0K", size.getText().toString());

        activity.findViewById(R.id.clear_cache_layout).performClick();
        await(0);
        assertFalse(cached.exists());
        assertEquals("0.0K", size.getText().toString());
    }
}
