/*
 * Loads a fixed page under ConUrls.Url in a WebView and keeps its own navigation history in the
 * static Urls list. The WebViewClient keeps links that start with ConUrls.Url inside the view and
 * sends all others to an external ACTION_VIEW intent. Each page start is recorded through AddUrl
 * unless GoBack has just issued that load. GoBack drops the last entry and reloads the one before
 * it, or finishes the activity when at most one entry remains.
 */
package com.elvabex.newbuycar.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.elvabex.newbuycar.R;
import com.elvabex.newbuycar.common.BaseActivity;
import com.elvabex.newbuycar.global.ConUrls;
import com.elvabex.newbuycar.handler.JsHandlerHelper;
import com.elvabex.newbuycar.js.JsHelper;

import java.util.ArrayList;
import java.util.List;

public class RegisActivity extends BaseActivity
{
	/**
	 * Static, so the history outlives a single instance of this activity and is visible to any
	 * code that reads RegisActivity.Urls.
	 */
	public static List<String> Urls = new ArrayList<String>();
	private String Url=ConUrls.Url+"Ajax/Home/Reg";
	private WebView wv=null;
	//会移除URL里面的历史记录项目时为TRUE，不将此重复添加URL到队列中
	private boolean IsRemoveUrl=false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.active_se_main);
		Init();
	}
	
	private void Init()
	{
		MyJsHandler=new JsHandlerHelper(this);
		wv=(WebView)findViewById(R.id.sevewview);
		wv.loadUrl(Url);
		wv.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
		wv.getSettings().setJavaScriptEnabled(true);
		wv.requestFocus();
		
	    wv.setWebViewClient(new WebViewClient()
		{
	    	@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) 
			{
				if(url.toLowerCase().startsWith(ConUrls.Url.toLowerCase()))
				{
					view.loadUrl(url);
				}
				else
				{
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
				}
        		// Returning true in both branches tells the WebView that the app handled the
        		// navigation itself.
        		return true;
			}
	    	
	    	
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon)
			{
				super.onPageStarted(view, url, favicon);
				if(IsRemoveUrl==true)
				{
				    // The flag is cleared after one page start, so only the single load issued by
				    // GoBack goes unrecorded.
				    IsRemoveUrl=false;
				}
				else
				{
					AddUrl(url);
				} 
			}
		});
		wv.addJavascriptInterface(new JsHelper(MyJsHandler), "CallApp"); //暴露给JS的对象名为CallApp
	}
	
	@Override
	public void JsCallBack(String JsFrom, Object obj) 
	{
		super.JsCallBack(JsFrom, obj);
	}
	

	@Override
	public void AddUrl(String url)
	{
		// A null or empty history starts fresh, with this URL as its only entry.
		if(Urls==null||Urls.size()==0)
		{
			Urls=new ArrayList<String>();
			Urls.add(url);
		}
		else
		{
			// A URL already in the history truncates instead of appending, e.g. [A,B,C] then A
			// gives [A], so the list never holds duplicates.
			int index=Urls.indexOf(url);
			if(index==-1)
		    {
				Urls.add(url);
		    }
			else
			{
				// 移除该URL之后的所有记录
				while(Urls.size()>index+1)
				{
					Urls.remove(Urls.size()-1);
				}
			}
		}
		 
	}
	
	public void GoBack(boolean WithOut)
	{
		// For [A,B], B is removed, the flag is set and A is reloaded without being added again;
		// with only [A] the activity finishes.
		if(Urls.size()>1)
		 {
			Urls.remove(Urls.size()-1);
			IsRemoveUrl=true;
			wv.loadUrl(Urls.get(Urls.size()-1));
		 }
		else
		{
			finish();
		}
	}
}
