/*
 * Builds server addresses from a base host that the iplocation.host system property can override.
 */
package com.dornemex.iplocation.common;

public class MyConstants {
	public static final String HOST=System.getProperty("iplocation.host", "http://203.0.113.10/");

	public static final String URL_GET_MY_IP = HOST + "ip/myip.php";
}
