// Stand-in for the Baidu location SDK's BDLocation: one position fix.
package com.baidu.location;

import android.location.Location;

import java.text.SimpleDateFormat;
import java.util.Date;

public class BDLocation {
	private Location loc;

	public BDLocation(Location loc) {
		this.loc = loc;
	}

	public double getLatitude() {
		return loc.getLatitude();
	}

	public double getLongitude() {
		return loc.getLongitude();
	}

	public String getTime() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(loc.getTime()));
	}
}
