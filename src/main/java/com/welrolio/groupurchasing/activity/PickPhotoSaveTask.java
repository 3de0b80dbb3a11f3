/*
 * Background task that saves each picked camera item through Tools.saveBitmap and replaces the
 * item's path with the returned one. It then hands the list back with RESULT_OK and finishes
 * PickPhotoActivity. The items are the caller's own list, so their paths change in place.
 */
package com.welrolio.groupurchasing.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;

import com.melnodex.utils.ShowProgressDialog;
import com.welrolio.groupurchasing.utils.Tools;
import com.welrolio.groupurchasing.views.MyCameraView;

import java.util.ArrayList;

final class PickPhotoSaveTask extends AsyncTask {

    private ArrayList<MyCameraView.CameraItem> items;
    private PickPhotoActivity activity;

    public PickPhotoSaveTask(PickPhotoActivity a, ArrayList list) {
        this.activity = a;
        this.items = list;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        // With a null or empty list nothing is saved. The progress dialog is dismissed here and
        // again in onPostExecute, and the result still carries that null or empty list.
        if (items != null && items.size() != 0) {
            for (MyCameraView.CameraItem item : items)
                item.setPath(Tools.saveBitmap(activity.mContext, item.getPath()));

        } else
            ShowProgressDialog.dismiss();
        return null;
    }

    @Override
    protected final void onPostExecute(Object result) {
        super.onPostExecute((Void) result);
        ShowProgressDialog.dismiss();
        Intent data = new Intent();
        // The launching activity reads the list under the key extra_checked_items. RESULT_OK is
        // set whether or not any item was saved.
        data.putExtra("extra_checked_items", items);
        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();
    }

}
