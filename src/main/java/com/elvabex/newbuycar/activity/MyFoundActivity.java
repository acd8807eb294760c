/*
 * A WebView tab page for the found section: it loads the Url extra with the session appended and
 * stores its WebView in Contexts.FoundWv. Back history is kept in MyFoundGroup.FoundList, and each
 * base-class history change is also forwarded to Contexts.MyFoundGroups.
 */
package com.elvabex.newbuycar.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.elvabex.newbuycar.R;
import com.elvabex.newbuycar.common.BaseActivity;
import com.elvabex.newbuycar.global.Contexts;
import com.elvabex.newbuycar.group.MyFoundGroup;

public class MyFoundActivity extends BaseActivity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.active_se_main);
		Url=this.getIntent().getStringExtra("Url");
		this.CurGroup=MyFoundGroup.group;
		// InitCon receives the group's activity rather than this one, and CurGroup holds the same
		// object.
		this.InitCon(MyFoundGroup.group);
	}

	@Override
	public void InitCon(Activity ag) {
		super.InitCon(ag);
		this.InitWV();
		Contexts.FoundWv=this.wv;
	}
	
	@Override
	public void InitLoad()
	{
		super.InitLoad();
		wv.loadUrl(Url+"?session="+Contexts.getSession());
	}
	
	@Override
	public boolean onKeyDown(int keyCode,KeyEvent event)
	{
		// Returning true for back skips the default key handling, and GoBack(true) runs instead.
		boolean re=true;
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
		super.MyCallBack(obj, HandlerFrom, HandlerResult);
	}
	
	@Override
	public void ClearUrl()
	{
		super.ClearUrl();
		Contexts.MyFoundGroups.ClearUrl();
	}
	@Override
	public void AddUrl(String url)
	{
		super.AddUrl(url);
		Contexts.MyFoundGroups.AddUrl(url);
	}
	@Override
	public void RemoveUrlForBack()
	{
		super.RemoveUrlForBack();
		Contexts.MyFoundGroups.RemoveUrlForBack();
	}
	@Override
	public void GoBack(boolean withOut)
	{
		super.GoBack(withOut);
		// IsRemoveUrl is set before loadUrl so it is already true when the previous entry starts
		// reloading; an empty or single-entry list leaves the page as it is unless withOut asks to
		// close the tab.
		if(MyFoundGroup.FoundList.size()>1)
		{
			MyFoundGroup.FoundList.remove(MyFoundGroup.FoundList.size()-1);
			IsRemoveUrl=true;
			wv.loadUrl(MyFoundGroup.FoundList.get(MyFoundGroup.FoundList.size()-1));
		}
		else
		{
			if(withOut)
			{
				Contexts.MyFoundGroups.closetab();
			}
		}
	}
}
