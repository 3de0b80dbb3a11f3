/*
 * Tests the album picker against Album, a content provider serving real JPEG files written to a
 * temporary folder. The picker opens with one photo already chosen, leaving room for three more
 * under the four-photo limit. The fourth click must raise the limit toast while the counter reads
 * 4/4. After send, the test polls until the activity finishes, then checks that the result holds
 * three items whose saved files exist under an upload_ prefix.
 */
package com.welrolio.groupurchasing.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.GridView;
import android.widget.TextView;

import com.welrolio.groupurchasing.R;
import com.welrolio.groupurchasing.views.MyCameraView.CameraItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/**
 * Picking photos from the phone's album for a comment: at most four with the ones chosen before,
 * and the picked ones come back saved for upload.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PickPhotoActivityTest extends ScreenTest {

    /** The phone's album: four pictures in a folder, no thumbnails */
    public static class Album extends ContentProvider {
        /**
         * Static so the provider instance Robolectric creates reads the paths the test adds.
         */
        static final ArrayList<String> pictures = new ArrayList<String>();

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The cursor takes the caller's projection, so each row's eight values must line up
            // with the columns the picker asks for, in order.
            MatrixCursor cursor = new MatrixCursor(projection);
            // Only the external images URI gets rows; any other query, such as a thumbnail lookup,
            // gets an empty cursor.
            if (uri.equals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI)) {
                for (int i = 0; i < pictures.size(); i++) {
                    // Row i gets id i+1 (ids 1 to 4), a fixed "b1", a null, the file path, then
                    // name values built from i; for i = 0 the name is p0.jpg.
                    cursor.addRow(new Object[] {"" + (i + 1), "b1", null, pictures.get(i), "p" + i + ".jpg", "p" + i, "100", "相机"});
                }
            }
            return cursor;
        }

        @Override
        public boolean onCreate() {
            // Returning true reports the provider as loaded.
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void upToFourPhotosArePickedAndComeBackSaved() throws Exception {
        for (int i = 0; i < 4; i++) {
            // Real 40x30 JPEGs are written because the picker later reads the files themselves.
            File picture = tmp.newFile("p" + i + ".jpg");
            try (FileOutputStream out = new FileOutputStream(picture)) {
                Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            Album.pictures.add(picture.getAbsolutePath());
        }
        // Registers Album under the media authority, so MediaStore queries reach it.
        Robolectric.setupContentProvider(Album.class, MediaStore.AUTHORITY);
        PickPhotoActivity activity = Robolectric.buildActivity(PickPhotoActivity.class,
                new Intent(context, PickPhotoActivity.class).putExtra("extra_already_selected_count", 1)).setup().get();
        GridView grid = (GridView) activity.findViewById(R.id.pick_photo_gv);
        assertEquals(4, grid.getAdapter().getCount());
        // populateItems lays out the grid's children so getChildAt returns views to click.
        shadowOf(grid).populateItems();
        for (int i = 0; i < 4; i++) {
            // Clicks one to three are accepted (1 + 3 = 4); the fourth goes over the limit and
            // toasts, so the count stays at 4/4.
            grid.performItemClick(grid.getChildAt(i), i, i);
        }
        assertEquals("一次最多上传4张照片", ShadowToast.getTextOfLatestToast());
        assertEquals("4/4", ((TextView) activity.findViewById(R.id.count_tv)).getText().toString());

        activity.findViewById(R.id.send_tv).performClick();
        // Gives pending work up to 100 rounds, stopping as soon as the activity finishes.
        for (int i = 0; i < 100 && !activity.isFinishing(); i++) {
            await(0);
        }
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        ArrayList<CameraItem> picked = (ArrayList<CameraItem>) shadowOf(activity).getResultIntent().getSerializableExtra("extra_checked_items");
        // Three, not four, because the rejected fourth click added nothing.
        assertEquals(3, picked.size());
        for (CameraItem item : picked) {
            // A name starting with upload_p marks a saved copy of a p<i>.jpg rather than the album
            // file itself.
            assertTrue(item.getImagePath(), new File(item.getImagePath()).getName().startsWith("upload_p"));
            assertTrue(new File(item.getImagePath()).exists());
        }
    }
}
