/*
 * Fetches an HTML page about one IP address over HTTPS and turns it into an IpLocationInfo, which
 * goes to an OnIpLocationlistener. parseIp sends a GET to IP_HOST plus the address. On success
 * getIpLocationInfo reads the first cell of each row in the page's two tables; on failure the
 * listener's onError runs. Both callbacks do nothing when the listener is null.
 */
package com.dornemex.iplocation.helper;

import android.content.Context;

import com.android.volley.VolleyError;
import com.dornemex.iplocation.common.MyDebug;
import com.dornemex.iplocation.volley.VolleyDataRequester;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class IpLocationParser {

	/**
	 * The address is appended with no separator, so this base must end where the address belongs
	 * in the path.
	 */
	public static final String IP_HOST = System.getProperty("iplocation.ip_host", "https://whatismyipaddress.com/ip/");

	OnIpLocationlistener mListener;

	private Context ctx;

	public IpLocationParser(Context ctx, OnIpLocationlistener l) {
		this.ctx = ctx;
		this.mListener = l;
	}

	/**
	 * This function parse Ip Location Info
	 * 
	 * @param ip
	 */
	public void parseIp(String ip) {
		VolleyDataRequester
				.withDefaultHttps(ctx)
				.setStringResponseListener(
						new VolleyDataRequester.StringResponseListener() {
							@Override
							public void onResponse(String response, String tag) {
								// With no listener the body is neither logged nor parsed.
								if (mListener != null) {
									MyDebug.log(response);
									mListener.onResponse(getIpLocationInfo(response));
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
				.setUrl(IP_HOST + ip)
				.setMethod(VolleyDataRequester.Method.GET).requestString();
	}

	/**
	 * This function get the IP Information
	 * 
	 * @param serverData
	 * @return the parsed IP information
	 */
	private IpLocationInfo getIpLocationInfo(String serverData) {
		IpLocationInfo ipLocationInfo = new IpLocationInfo();
		// create html Document
		Document document = Jsoup.parse(serverData);
		// get all tables from document
		Elements elements = document.select("table");
		// check that all elements are found (table tag)
		if (elements.size() == 2) {
			// Rows are read by position, row 0 to row 8. If there are fewer rows, the index
			// exception is caught here, and the fields already set are kept.
			try {
				Elements ipElements = elements.get(0).select("tr");
				ipLocationInfo.setIp(getFieldValue(ipElements.get(0)));
				ipLocationInfo.setDecimal(getFieldValue(ipElements.get(1)));
				ipLocationInfo.setHostname(getFieldValue(ipElements.get(2)));
				ipLocationInfo.setASN(getFieldValue(ipElements.get(3)));
				ipLocationInfo.setISP(getFieldValue(ipElements.get(4)));
				ipLocationInfo.setOrganization(getFieldValue(ipElements.get(5)));
				ipLocationInfo.setServices(getFieldValue(ipElements.get(6)));
				ipLocationInfo.setType(getFieldValue(ipElements.get(7)));
				ipLocationInfo.setAssignment(getFieldValue(ipElements.get(8)));
			} catch (Exception e) {
				e.printStackTrace();
			}
			// continue the location information
			try {
				Elements ipElements = elements.get(1).select("tr");
				ipLocationInfo.setContinent(getFieldValue(ipElements.get(0)));
				ipLocationInfo.setCountry(getFieldValue(ipElements.get(1)));
				// With seven or more rows, rows 2 to 6 are region fields. With exactly four rows,
				// rows 2 and 3 are latitude and longitude. With 2, 3, 5 or 6 rows, only continent
				// and country are set.
				if (ipElements.size() >= 7) {
					ipLocationInfo.setState(getFieldValue(ipElements.get(2)));
					ipLocationInfo.setCity(getFieldValue(ipElements.get(3)));
					ipLocationInfo.setLatitude(getFieldValue(ipElements.get(4)));
					ipLocationInfo.setLongitude(getFieldValue(ipElements.get(5)));
					ipLocationInfo.setPostalCode(getFieldValue(ipElements.get(6)));
				}
				if (ipElements.size() == 4) {
					ipLocationInfo.setLatitude(getFieldValue(ipElements.get(2)));
					ipLocationInfo.setLongitude(getFieldValue(ipElements.get(3)));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return ipLocationInfo;
	}

	private String getFieldValue(Element trTag) {
		// Throws when a row has no td cell; the caller's catch absorbs this.
		return trTag.select("td").get(0).text();
	}

	/**
	 * onResponse may receive a partly or wholly empty result.
	 */
	public static interface OnIpLocationlistener {
		abstract public void onResponse(IpLocationInfo obj);

		abstract public void onError();
	}
}
