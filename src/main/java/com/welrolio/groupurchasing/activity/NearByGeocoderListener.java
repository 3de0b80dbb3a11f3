/*
 * Geocoder result hook for the nearby map: it writes the address into addressText and then calls
 * onAddressResolved.
 */
package com.welrolio.groupurchasing.activity;

import com.melnodex.widget.location.WelroLioGeocoderUtils;
import com.welrolio.groupurchasing.utils.Tools;

final class NearByGeocoderListener extends WelroLioGeocoderUtils.SimpleWelroLioGeocoderListener {

    private NearByMapActivity activity;

    NearByGeocoderListener(NearByMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAddressReceived(String address) {
        // When Tools.isNull flags the address, the previous text stays, but onAddressResolved is
        // still called below.
        if (!Tools.isNull(address)) {
            activity.addressText.setText(address + "");
        }
        activity.onAddressResolved();
    }
}
