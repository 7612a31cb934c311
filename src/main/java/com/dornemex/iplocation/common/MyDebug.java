/*
 * Sends debug text to Logcat under one fixed tag; a null message is logged as "null".
 */
package com.dornemex.iplocation.common;

import android.util.Log;

public class MyDebug {

	private static final String TAG = "IpLocation";

	public static void log(String message) {
		Log.d(TAG, String.valueOf(message));
	}
}
