/*
 * Holds the details of one address as plain strings, with a setter for each field, so a parser can
 * fill it one setter at a time and the pages read it back. Nothing is checked, trimmed or
 * converted on the way in or out. Latitude and longitude stay text, and GoogleMap joins them into
 * a geo URI as they are.
 */
package com.dornemex.iplocation.helper;

/**
 * The details of one IP address as IpLocationParser reads them; a field the page lacks stays null.
 */
public class IpLocationInfo {

	private String ip;
	private String decimal;
	private String hostname;
	private String asn;
	private String isp;
	private String organization;
	private String services;
	private String type;
	private String assignment;
	private String continent;
	private String country;
	private String state;
	private String city;
	/**
	 * Kept as received text, such as "51.4036". GoogleMap writes it before the comma of "lat,lng",
	 * and a null here would be concatenated as "null".
	 */
	private String latitude;
	private String longitude;
	private String postalCode;

	public String getIp() {
		return ip;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

	/**
	 * Only this setter touches decimal; the class offers no getter for it.
	 */
	public void setDecimal(String decimal) {
		this.decimal = decimal;
	}

	public String getHostname() {
		return hostname;
	}

	public void setHostname(String hostname) {
		this.hostname = hostname;
	}

	/**
	 * The accessors for asn and isp use upper-case names, so callers write getASN and getISP.
	 */
	public String getASN() {
		return asn;
	}

	public void setASN(String asn) {
		this.asn = asn;
	}

	public String getISP() {
		return isp;
	}

	public void setISP(String isp) {
		this.isp = isp;
	}

	public String getOrganization() {
		return organization;
	}

	public void setOrganization(String organization) {
		this.organization = organization;
	}

	public String getServices() {
		return services;
	}

	public void setServices(String services) {
		this.services = services;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	/**
	 * Like decimal, assignment has a setter here but no getter.
	 */
	public void setAssignment(String assignment) {
		this.assignment = assignment;
	}

	public String getContinent() {
		return continent;
	}

	public void setContinent(String continent) {
		this.continent = continent;
	}

	public String getCountry() {
		return country;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public String getPostalCode() {
		return postalCode;
	}

	public void setPostalCode(String postalCode) {
		this.postalCode = postalCode;
	}
}
