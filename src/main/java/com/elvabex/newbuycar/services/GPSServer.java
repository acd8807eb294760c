/*
 * Wraps a Baidu LocationClient and forwards each position fix to a Handler as JSON. The
 * constructor sets the mode and scan interval and registers this object as the listener, and Start
 * begins delivery. Each callback turns the bean from GetGPSModel, which LocationService also uses,
 * into a message tagged with the caller's handlerFrom, so one handler can tell its sources apart.
 */
package com.elvabex.newbuycar.services;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.elvabex.newbuycar.common.JsonHelper;
import com.elvabex.newbuycar.global.ConUrls;
import com.elvabex.newbuycar.model.GPSModel;

/*
 * 获取当前位置，结果以 arg1=handlerFrom, arg2=0, obj=位置JSON 交给handler
 */
public class GPSServer implements BDLocationListener {
	private LocationClient mLocationClient;
	private Handler mHandler;
	private int mHandlerFrom;

	public GPSServer(Context context, int scanSpan, Handler handler, int handlerFrom) {
		mHandler = handler;
		mHandlerFrom = handlerFrom;
		mLocationClient = new LocationClient(context);
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(ConUrls.GPSServiceMode);
		// The interval is passed straight into the SDK option.
		option.setScanSpan(scanSpan);
		mLocationClient.setLocOption(option);
		mLocationClient.registerLocationListener(this);
	}

	public void Start() {
		mLocationClient.start();
	}

	@Override
	public void onReceiveLocation(BDLocation location) {
		Message msg = new Message();
		msg.arg1 = mHandlerFrom;
		msg.arg2 = 0;
		// The message goes through sendMessage, so the handler processes it on the handler's own
		// thread.
		msg.obj = new JsonHelper().GetJsonByModel(GetGPSModel(location));
		mHandler.sendMessage(msg);
	}

	/**
	 * Static so LocationService can reuse it; only latitude, longitude and time are copied.
	 */
	public static GPSModel GetGPSModel(BDLocation location) {
		GPSModel gps = new GPSModel();
		gps.setLatitude(location.getLatitude());
		gps.setLongitude(location.getLongitude());
		gps.setTime(location.getTime());
		return gps;
	}
}
