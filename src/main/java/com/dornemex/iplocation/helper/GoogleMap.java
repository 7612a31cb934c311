package com.dornemex.iplocation.helper;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class GoogleMap {

	/**
	 * Opens the info's coordinates in the device's map app, with label on the pin.
	 */
	public static void showIpLocationOnMap(Context ctx, IpLocationInfo info, String label) {
		String latLng = info.getLatitude() + "," + info.getLongitude();
		Uri uri = Uri.parse("geo:" + latLng + "?q=" + latLng + "(" + label + ")");
		ctx.startActivity(new Intent(Intent.ACTION_VIEW, uri));
	}
}
