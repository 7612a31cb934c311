package com.dornemex.iplocation.helper;

import android.content.Context;

import com.android.volley.VolleyError;
import com.dornemex.iplocation.common.MyConstants;
import com.dornemex.iplocation.common.MyDebug;
import com.dornemex.iplocation.volley.VolleyDataRequester;

import org.json.JSONObject;

public class MyIpParser {

	public static final String IP_HOST = MyConstants.HOST + "ip/myip.php";
	private static final String MY_IP_PREFIX = "//whatismyipaddress.com/ip/";

	OnMyIplistener mListener;

	private Context ctx;

	/**
	 * The request starts here, so constructing an instance is enough to fetch the address. The
	 * listener is stored first so the callbacks can reach it.
	 */
	public MyIpParser(Context ctx, OnMyIplistener l) {
		this.ctx = ctx;
		this.mListener = l;

		VolleyDataRequester
				.withHttp(ctx)
				.setStringResponseListener(
						new VolleyDataRequester.StringResponseListener() {
							@Override
							public void onResponse(String response, String tag) {
								if (mListener != null) {
									MyDebug.log(">>>" + response);

									String ip = getMyIpInfo(response);
									if (ip != null) {
										mListener.onResponse(ip);
									} else {
										mListener.onError();
									}
								}
							}
						})
				.setResponseErrorListener(
						new VolleyDataRequester.ResponseErrorListener() {

							@Override
							public void OnError(VolleyError error) {
								if (mListener != null) {
									mListener.onError();
								}
							}
						})
				.setUrl(IP_HOST)
				.setMethod(VolleyDataRequester.Method.GET).requestString();
	}

	/**
	 * This function get ip from String
	 * 
	 * @param serverData
	 * @return the ip, or null if it could not be read
	 */
	private String getMyIpInfo(String serverData) {
		// Stays null when the body is not JSON or has no "ip" key; the caller then reports an
		// error.
		String ip = null;

		try {
			JSONObject obj = new JSONObject(serverData);

			ip = obj.getString("ip");
		} catch (Exception e) {
			e.printStackTrace();
		}

		return ip;
	}

	public static interface OnMyIplistener {
		abstract public void onResponse(String obj);

		abstract public void onError();
	}
}
