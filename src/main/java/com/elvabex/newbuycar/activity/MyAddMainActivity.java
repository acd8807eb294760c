/*
 * One tab page that shows a WebView loading the Url extra with the current session appended, and
 * keeps its back history in the static list MyAddGroup.Addurl. Each history change made by the
 * base class is mirrored into Contexts.MyAddGroups, and the WebView is published as Contexts.AddWv
 * so other code can reach it.
 */
package com.elvabex.newbuycar.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.elvabex.newbuycar.R;
import com.elvabex.newbuycar.common.BaseActivity;
import com.elvabex.newbuycar.global.Contexts;
import com.elvabex.newbuycar.group.MyAddGroup;

public class MyAddMainActivity extends BaseActivity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.active_se_main);
		Url=this.getIntent().getStringExtra("Url");
		this.CurGroup=MyAddGroup.group;
		this.InitCon(MyAddGroup.group);
	}

	@Override
	public void InitCon(Activity ag) {
		super.InitCon(ag);
		this.InitWV();
		Contexts.AddWv=this.wv;
	}
	
	@Override
	public void InitLoad()
	{
		super.InitLoad();
		// For example, a Url of "Home/Index" loads "Home/Index?session=" followed by the session
		// text.
		wv.loadUrl(Url+"?session="+Contexts.getSession());
	}
	
	@Override
	public boolean onKeyDown(int keyCode,KeyEvent event)
	{
		boolean re=true;
		// The back key is always consumed here; other keys return false without calling super.
		if(keyCode==KeyEvent.KEYCODE_BACK)
		{
			this.GoBack(true);
		}
		else
		{
			re=false;
		}
		return re;
	}
	
	@Override
	public void JsCallBack(String JsFrom,Object obj)
	{
		super.JsCallBack(JsFrom, obj);
		
	}
	
	@Override
	public void MyActionResule(int requestCode,int resultCode,Intent data)
	{
		super.MyActionResule(requestCode, resultCode, data);
	}
	
	@Override
	public void MyCallBack(Object obj,int HandlerFrom,int HandlerResult)
	{
		super.MyCallBack(obj, HandlerFrom,HandlerResult);
	}
	
	@Override
	public void ClearUrl()
	{
		super.ClearUrl();
		Contexts.MyAddGroups.ClearUrl();
	}
	@Override
	public void AddUrl(String url)
	{
		super.AddUrl(url);
		Contexts.MyAddGroups.AddUrl(url);
	}
	@Override
	public void RemoveUrlForBack()
	{
		super.RemoveUrlForBack();
		Contexts.MyAddGroups.RemoveUrlForBack();
	}
	@Override
	public void GoBack(boolean withOut)
	{
		super.GoBack(withOut);
		// With two or more entries the top one is dropped and the new top is reloaded; with one or
		// none, the tab closes only when withOut is true.
		if(MyAddGroup.Addurl.size()>1)
		{
			MyAddGroup.Addurl.remove(MyAddGroup.Addurl.size()-1);
			IsRemoveUrl=true;
			wv.loadUrl(MyAddGroup.Addurl.get(MyAddGroup.Addurl.size()-1));
		}
		else
		{
			if(withOut)
			{
				Contexts.MyAddGroups.closetab();
			}
		}
	}
}
