/*
 * A plain bean for one position fix; GPSServer.GetGPSModel fills it from a location result, and
 * LocationService uploads its fields.
 */
package com.elvabex.newbuycar.model;

/**
 * 定位信息
 */
public class GPSModel {
	private double Latitude;
	private double Longitude;
	/**
	 * Kept as the string that the location SDK supplies, without parsing.
	 */
	private String Time;

	public double getLatitude() {
		return Latitude;
	}

	public void setLatitude(double latitude) {
		Latitude = latitude;
	}

	public double getLongitude() {
		return Longitude;
	}

	public void setLongitude(double longitude) {
		Longitude = longitude;
	}

	public String getTime() {
		return Time;
	}

	public void setTime(String time) {
		Time = time;
	}
}
