/*
 * A background service that, once started, keeps sending the device's position to the server at a
 * fixed interval. onStartCommand parses three ids from the intent action, publishes the service in
 * Contexts.GpsService and starts the location client. Each fix is stored in
 * Contexts.LastGPSAddress and posted on a new thread along with the session and the ids. onDestroy
 * stops the client and clears the shared reference.
 */
package com.elvabex.newbuycar.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.elvabex.newbuycar.global.ConUrls;
import com.elvabex.newbuycar.global.Contexts;
import com.elvabex.newbuycar.model.GPSModel;
import com.elvabex.newbuycar.net.DataNetHelper;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/*
 * 后台定时上传GPS位置（企业用户）
 * 启动时action为 "CorpId-BanCiId-UserId"
 */
public class LocationService extends Service {
	/**
	 * These ids are static, so they are readable app-wide and are overwritten by each start
	 * command.
	 */
	public static String BanCiId = "";
	public static String CorpId = "";
	public static String UserId = "";
	private LocationClient mLocationClient = null;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// The action must have at least three dash-separated parts: "12-3-45" gives CorpId 12,
		// BanCiId 3 and UserId 45. Fewer parts throw ArrayIndexOutOfBoundsException, and extra
		// parts are ignored.
		String[] ids = intent.getAction().split("-");
		CorpId = ids[0];
		BanCiId = ids[1];
		UserId = ids[2];
		Contexts.GpsService = this;
		startLocation();
		// If the process is killed, the system restarts the service and redelivers the last
		// intent, so the ids are parsed again.
		return START_REDELIVER_INTENT;
	}

	/*
	 * 开始定位，每 ConUrls.LocationTimeSpan() 上传一次
	 */
	public void startLocation() {
		// The client and its listener are created once, so repeated start commands do not register
		// duplicate listeners or duplicate uploads.
		if (mLocationClient == null) {
			mLocationClient = new LocationClient(getApplicationContext());
			LocationClientOption option = new LocationClientOption();
			option.setLocationMode(ConUrls.GPSServiceMode);
			option.setScanSpan(ConUrls.LocationTimeSpan());
			mLocationClient.setLocOption(option);
			mLocationClient.registerLocationListener(new BDLocationListener() {
				@Override
				public void onReceiveLocation(BDLocation location) {
					UploadLocation(GPSServer.GetGPSModel(location));
				}
			});
		}
		// Prevents a repeated start command from restarting a client that is already running.
		if (!mLocationClient.isStarted()) {
			mLocationClient.start();
		}
	}

	/*
	 * 停止定位
	 */
	public void stopListener() {
		if (mLocationClient != null) {
			// Stops the client but keeps it, so a later startLocation can start it again.
			mLocationClient.stop();
		}
	}

	@Override
	public void onDestroy() {
		stopListener();
		// Cleared after stopping, so other code no longer reaches a destroyed service through
		// Contexts.
		Contexts.GpsService = null;
		super.onDestroy();
	}

	private void UploadLocation(GPSModel gps) {
		// Recorded before the upload, so the latest fix is available even if the post fails.
		Contexts.LastGPSAddress = gps;
		final List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("session", Contexts.getSession()));
		params.add(new BasicNameValuePair("CorpId", CorpId));
		params.add(new BasicNameValuePair("BanCiId", BanCiId));
		params.add(new BasicNameValuePair("UserId", UserId));
		params.add(new BasicNameValuePair("Latitude", String.valueOf(gps.getLatitude())));
		params.add(new BasicNameValuePair("Longitude", String.valueOf(gps.getLongitude())));
		params.add(new BasicNameValuePair("Time", gps.getTime()));
		// The network call runs on its own thread, and its KeyValModel result is discarded.
		new Thread() {
			@Override
			public void run() {
				new DataNetHelper().NetPostConnection(ConUrls.UploadLocation, params);
			}
		}.start();
	}
}
