package com.dornemex.iplocation.common;

import java.util.regex.Pattern;

public class Utils {

	private static final String OCTET = "(25[0-5]|2[0-4][0-9]|[01]?[0-9]?[0-9])";

	/**
	 * Any prefix of a dotted IPv4 address whose octets are 0-255, the empty text included.
	 */
	public static final Pattern PARTIAL_IP_ADDRESS = Pattern.compile("(" + OCTET + "\\.){0,3}" + OCTET + "?");

	/**
	 * True for the ranges that R.string.private_ip_addresses lists: 10.0.0.0/8, 172.16.0.0/12 and
	 * 192.168.0.0/16. ip starts with an octet, as PARTIAL_IP_ADDRESS lets it.
	 */
	public static boolean isPrivateIpAddress(String ip) {
		String[] octets = ip.split("\\.");
		int first = Integer.parseInt(octets[0]);
		int second = octets.length > 1 ? Integer.parseInt(octets[1]) : -1;
		return first == 10 || (first == 172 && second >= 16 && second <= 31) || (first == 192 && second == 168);
	}
}
