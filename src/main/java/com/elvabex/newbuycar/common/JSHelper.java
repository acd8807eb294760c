/*
 * Calls a named JavaScript function in a WebView with 1 or 0 for GPS state, and switches GPS
 * through SysHelper; SetGpsStatus does not use its WebView.
 */
package com.elvabex.newbuycar.common;

import android.content.Context;
import android.webkit.WebView;

public class JSHelper {
	/**
	 * 返回GPS是否打开
	 * @param wv
	 */
	public static void GetGpsStatus(WebView wv,String JSCallBackName){
		if(SysHelper.HasOpenGps()){
			wv.loadUrl("javascript:"+JSCallBackName+"(1)");
		}else{
			wv.loadUrl("javascript:"+JSCallBackName+"(0)");
		}
	}
	
	/**
	 * 设置GPS状态
	 * @param wv
	 * @param isOn
	 */
	public static void SetGpsStatus(WebView wv,boolean isOn,Context context){
		SysHelper.SetGps(isOn);
		SysHelper.StartAm(context);
	}
	
}
