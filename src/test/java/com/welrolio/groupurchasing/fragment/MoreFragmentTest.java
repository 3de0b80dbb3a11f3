package com.welrolio.groupurchasing.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.melnodex.utils.AppUtils;
import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.activity.MainActivity;
import com.welrolio.groupurchasing.activity.ScreenTest;

import org.apache.commons.io.FileUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;

/**
 * The "more" tab of the main screen sizes the app's cache, and a tap clears it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MoreFragmentTest extends ScreenTest {

    @Test
    public void theMoreTabSizesTheCacheAndClearsIt() throws Exception {
        shadowOf((Application) context).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File cached = new File(AppUtils.a(context, AppUtils.StorageFile.cache), "http/list.json");
        FileUtils.writeByteArrayToFile(cached, new byte[1536]);
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(context, MainActivity.class).putExtra("main_fragment_index", 3)).setup().get();
        await(0);
        TextView size = (TextView) main.findViewById(R.id.cache_size);
        assertEquals("1.5K", size.getText().toString());

        main.findViewById(R.id.clear_cache_layout).performClick();
        await(0);
        assertFalse(cached.exists());
        assertEquals("0.0K", size.getText().toString());
    }
}
