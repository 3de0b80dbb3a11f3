/*
 * Checks two AppUtils helpers. Clearing the cache must empty its folder, spare the theme folder
 * and notify exactly once. The fast double-click check is kept per key.
 */
package com.melnodex.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.SystemClock;

import com.melnodex.vo.NotifyObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AppUtilsTest {

    @Test
    public void clearingCacheEmptiesItsFolderLeavesOthersAndNotifies() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The file is nested one level down, so clearing must handle subfolders, not just
        // top-level files.
        File cached = new File(AppUtils.getStoragePath(app, AppUtils.StorageFile.cache), "a/b.jpg");
        cached.getParentFile().mkdirs();
        cached.createNewFile();
        File theme = new File(AppUtils.getPath(app, AppUtils.StorageFile.theme), "t.png");
        theme.createNewFile();
        final List<String> notified = new ArrayList<String>();

        AppUtils.clearAllCache(app, new NotifyObject() {
            @Override
            public void onNotify() {
                notified.add("cleared");
            }
        });

        assertEquals(1, notified.size());
        assertEquals(0, AppUtils.getStorageDir(app, AppUtils.StorageFile.cache).list().length);
        assertTrue(theme.exists());
        // An empty folder formats as 0.0K.
        assertEquals("0.0K", FileSizeUtils.formatSizeOf(AppUtils.getStorageDir(app, AppUtils.StorageFile.cache)));
    }

    @Test
    public void aSecondClickOnTheSameKeySoonAfterIsADoubleClick() {
        assertFalse(AppUtils.isFastDoubleClick(7));
        assertTrue(AppUtils.isFastDoubleClick(7));
        // Key 8 had no earlier click, so its first click is not a double click, even right after
        // key 7's.
        assertFalse(AppUtils.isFastDoubleClick(8));
        SystemClock.sleep(1000);
        // After 1000 ms the earlier click on key 7 no longer counts, so this is a first click
        // again.
        assertFalse(AppUtils.isFastDoubleClick(7));
    }
}
