/*
 * A WebView that can show a modal spinner dialog and closes it once page-load progress reaches
 * 100. ShowDialog stores the dialog in a field, and the inner chrome client that the constructor
 * installs checks that field on every progress update. ShowDialog therefore has to be called
 * before a load for that load to dismiss the dialog.
 */
package com.elvabex.newbuycar.adapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

//加载WebView时显示加载对话框，加载完成后关闭
public class ProgressWebView extends WebView
{
	/**
	 * Null until ShowDialog runs; each call replaces it with a new dialog.
	 */
	private ProgressDialog progressbar;

	public ProgressWebView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		// Dismissal depends on this client, so setting a different chrome client later stops the
		// dialog from closing.
		setWebChromeClient(new WebChromeClient());
	}

	public void ShowDialog(Activity activity)
	{
		progressbar = new ProgressDialog(activity);
		progressbar.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressbar.setIndeterminate(false);// 设置进度条是否为不明确
		progressbar.setCancelable(true);// 设置进度条是否可以按退回键取消
		progressbar.setCanceledOnTouchOutside(false);// 设置点击进度对话框外的区域对话框不消失
		progressbar.setMessage("正在加载");
		progressbar.show();
	}
	
	public class WebChromeClient extends android.webkit.WebChromeClient
	{
		@Override
		public void onProgressChanged(WebView view, int newProgress)
		{
			// Progress reports that arrive before any ShowDialog call are ignored.
			if (newProgress == 100 && progressbar!=null)
			{
				progressbar.dismiss();
			}
			super.onProgressChanged(view, newProgress);
		}
	}

	
	@Override  
    protected void onScrollChanged(int l, int t, int oldl, int oldt) 
	{  
        super.onScrollChanged(l, t, oldl, oldt); 
    } 
	
  
}
