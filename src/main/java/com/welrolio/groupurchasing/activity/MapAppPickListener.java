/*
 * Handles a pick in the map-app chooser on the routes map screen. It takes the package name of the
 * tapped entry and, when remember is checked, saves it as the default map app. It then opens that
 * app for the stored point and address and dismisses the chooser.
 */
package com.welrolio.groupurchasing.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;

import com.amap.api.services.core.LatLonPoint;
import com.welrolio.groupurchasing.entity.APP;
import com.welrolio.groupurchasing.utils.LookForMapsUtils;

import java.util.ArrayList;

final class MapAppPickListener implements AdapterView.OnItemClickListener {

    private LookForRoutesMapActivity activity;
    /**
     * APP entries in row order; the clicked position is used as the index into this list.
     */
    private ArrayList apps;
    private CheckBox rememberBox;
    private LatLonPoint point;
    private String address;

    MapAppPickListener(LookForRoutesMapActivity activity, ArrayList apps, CheckBox rememberBox,
                       LatLonPoint point, String address) {
        this.activity = activity;
        this.apps = apps;
        this.rememberBox = rememberBox;
        this.point = point;
        this.address = address;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position,
                                  long id) {
        final String packageName = ((APP) apps.get(position)).getPackageName();
        // Without the remember box checked, nothing is written to the session and only this launch
        // uses the chosen app.
        if (rememberBox.isChecked()) {
            activity.session.setDefaultMapApp(packageName);
        }
        LookForMapsUtils.toMap(activity, packageName, point, address);
        activity.mapAppDialog.dismiss();
    }

}
