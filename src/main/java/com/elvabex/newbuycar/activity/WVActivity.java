/*
 * Opens a page under ConUrls.Url whose relative path comes from the "Url" intent extra, and loads
 * it with the current session from Contexts as a query parameter. onCreate calls InitCon, which
 * prepares the WebView and exposes a WVSocketFactory to JavaScript as "WebSocketFactory", and then
 * InitLoad, which loads the page. The back key routes to GoBack, which calls the base class and
 * then ends the activity with RESULT_OK.
 */
package com.elvabex.newbuycar.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;

import com.elvabex.newbuycar.R;
import com.elvabex.newbuycar.adapter.WVSocketFactory;
import com.elvabex.newbuycar.common.BaseActivity;
import com.elvabex.newbuycar.global.ConUrls;
import com.elvabex.newbuycar.global.Contexts;

public class WVActivity extends BaseActivity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.active_se_main); 
		Url=getIntent().getStringExtra("Url");
		// A missing extra makes the string concatenation append the text "null" to ConUrls.Url.
		Url=ConUrls.Url+Url;
		InitCon(this); 
		InitLoad(); 
	} 

	@Override
	public void InitCon(@SuppressWarnings("rawtypes") final Activity ag) 
	{  
		super.InitCon(ag);
		InitWV();
		// The bridge is added after InitWV, so the WebView it wraps already exists.
		wv.addJavascriptInterface(new WVSocketFactory(wv), "WebSocketFactory");
	}
	
	@Override
	public void InitLoad()
	{
		super.InitLoad();
		wv.loadUrl(Url+"?session="+Contexts.getSession());
	}
	
	@Override  
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
		// The back key consumes the event (true); other keys return false without reaching
		// super.onKeyDown.
		boolean IsAct=false;
		// 按下回退键时处理返回，其他按键不处理
		if (keyCode == KeyEvent.KEYCODE_BACK) 
		{
			IsAct=true; 
			GoBack(true);
		} 
		else
		{
			return IsAct;
		}
		return IsAct;
	}
	
	@Override
	public void JsCallBack(String JsFrom, Object obj) 
	{
		super.JsCallBack(JsFrom, obj);
	}

	@Override
	public void MyActionResule(int requestCode, int resultCode, Intent data) 
	{
		super.MyActionResule(requestCode, resultCode, data);
	}
	
	@Override
	public void MyCallBack(Object obj, int HandlerFrom, int HandlerResult)
	{
		super.MyCallBack(obj, HandlerFrom, HandlerResult);
	}
	
	@Override
	public void GoBack(boolean withOut)
	{
		super.GoBack(withOut);
		// The result is set after the base GoBack runs, so the caller always receives RESULT_OK
		// whatever withOut is.
		setResult(RESULT_OK);
		finish(); 
	}
	
	
}
