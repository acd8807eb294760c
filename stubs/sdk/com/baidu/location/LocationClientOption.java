// Stand-in for the Baidu location SDK's LocationClientOption: mode and repeat interval of fixes.
package com.baidu.location;

public class LocationClientOption {
	public enum LocationMode {
		Hight_Accuracy, Battery_Saving, Device_Sensors
	}

	private int scanSpan;

	public void setLocationMode(LocationMode mode) {
	}

	public void setScanSpan(int ms) {
		scanSpan = ms;
	}

	public int getScanSpan() {
		return scanSpan;
	}
}
