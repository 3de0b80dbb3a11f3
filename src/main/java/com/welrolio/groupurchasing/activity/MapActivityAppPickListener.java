/*
 * Handles a pick in the map-app chooser on the map screen. It reads the chosen entry's package
 * name and, if asked, saves it in the session as the default map app. It then launches that app
 * toward the stored point and address and closes the chooser dialog.
 */
package com.welrolio.groupurchasing.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;

import com.amap.api.services.core.LatLonPoint;
import com.welrolio.groupurchasing.entity.APP;
import com.welrolio.groupurchasing.utils.LookForMapsUtils;

import java.util.ArrayList;

final class MapActivityAppPickListener implements AdapterView.OnItemClickListener {

    private MapActivity activity;
    /**
     * Must hold APP objects in the same order as the list rows, because the click position indexes
     * this list directly.
     */
    private ArrayList apps;
    private CheckBox rememberBox;
    private LatLonPoint point;
    private String address;

    MapActivityAppPickListener(MapActivity activity, ArrayList apps, CheckBox rememberBox,
                               LatLonPoint point, String address) {
        this.activity = activity;
        this.apps = apps;
        this.rememberBox = rememberBox;
        this.point = point;
        this.address = address;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view,
                                  int position, long id) {
        final String packageName = ((APP) apps.get(position)).getPackageName();
        // The choice is saved only when the remember box is checked; otherwise the app is used for
        // this one launch.
        if (rememberBox.isChecked()) {
            activity.mSession.setDefaultMapApp(packageName);
        }
        LookForMapsUtils.toMap(activity, packageName, point, address);
        activity.dialog.dismiss();
    }
}
