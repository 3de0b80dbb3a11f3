/*
 * When reverse geocoding returns an address, shows it in addressText and then starts the
 * activity's address search.
 */
package com.welrolio.groupurchasing.activity;

import com.melnodex.widget.location.WelroLioGeocoderUtils;

final class SelectPointGeocoderListener extends WelroLioGeocoderUtils.SimpleWelroLioGeocoderListener {
	
	private SelectPointMapActivity activity;
	
	SelectPointGeocoderListener(SelectPointMapActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onAddressResult(String result) {
        // Concatenating with "" means a null result is shown as the text "null" rather than being
        // passed as null.
        activity.addressText.setText("" + result);
        activity.launchSearchAddressRequest();
	}
	
}
