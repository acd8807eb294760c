/*
 * A WebView tab page for search that also checks for an app update every time it initialises.
 * InitCon calls SysHelper.StartAm, stores the WebView in Contexts.SearchWv and starts a
 * DataThreadHelper with id 1 for Ajax/SysAbout/GetAndroidVar. MyCallBack then compares the reply
 * with the installed versionName and shows the update dialog when they differ. Back history is
 * kept in MySearchGroup.Searchurl and mirrored to Contexts.MSearchGroups.
 */
package com.elvabex.newbuycar.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.KeyEvent;

import com.elvabex.newbuycar.R;
import com.elvabex.newbuycar.common.BaseActivity;
import com.elvabex.newbuycar.common.SysHelper;
import com.elvabex.newbuycar.global.Contexts;
import com.elvabex.newbuycar.group.MySearchGroup;
import com.elvabex.newbuycar.thread.DataThreadHelper;
import com.elvabex.newbuycar.view.ShowUpdateHelper;

public class MySearchActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.active_se_main);
		Url = this.getIntent().getStringExtra("Url");
		this.CurGroup = MySearchGroup.group;
		this.InitCon(MySearchGroup.group);
	}

	@Override
	public void InitCon(Activity ag) {
		super.InitCon(ag);
		this.InitWV();
		SysHelper.StartAm(this);
		Contexts.SearchWv = this.wv;
		// 检查版本更新
		NewUpdateThread();
	}

	@Override
	public void InitLoad() {
		super.InitLoad();
		// Contexts.getSession is read each time InitLoad runs, so the URL carries the session
		// current at that moment.
		wv.loadUrl(Url + "?session=" + Contexts.getSession());
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean re = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.GoBack(true);
		} else {
			re = false;
		}
		return re;
	}

	@Override
	public void JsCallBack(String JsFrom, Object obj) {
		super.JsCallBack(JsFrom, obj);
	}

	@Override
	public void MyActionResule(int requestCode, int resultCode, Intent data) {
		super.MyActionResule(requestCode, resultCode, data);
	}

	@Override
	public void MyCallBack(Object obj, int HandlerFrom, int HandlerResult) {
		super.MyCallBack(obj, HandlerFrom, HandlerResult);
		if (HandlerFrom == 1) {
			// Stays empty if the package lookup fails, which makes any non-empty reply differ and
			// show the dialog.
			String versionCode = "";
			// 获取当前版本
			try {
				PackageManager pm = getPackageManager();
				PackageInfo packInfo = pm.getPackageInfo(getPackageName(), 0);
				versionCode = packInfo.versionName;
			} catch (PackageManager.NameNotFoundException e) {
				MyViewHelper.showTosast("获取本地版本失败！");
			}

			// Unlike MyMessageActivity, an equal version shows nothing, and no progress dialog is
			// dismissed because this automatic check never showed one.
			if (!obj.toString().equals("")) {
				if (!versionCode.equals(obj.toString())) {
					ShowUpdateHelper manager = new ShowUpdateHelper(
							this.getParent());
					manager.showNoticeDialog();
				}
			}
		}

	}

	/**
	 * 检查版本更新
	 */
	private void NewUpdateThread() {
		DataThreadHelper updateth = new DataThreadHelper(MyHandlerHelper,
				"Ajax/SysAbout/GetAndroidVar", GetParams(), 1, this);
		updateth.start();
	}

	@Override
	public void ClearUrl() {
		super.ClearUrl();
		Contexts.MSearchGroups.ClearUrl();
	}

	@Override
	public void AddUrl(String url) {
		super.AddUrl(url);
		Contexts.MSearchGroups.AddUrl(url);
	}

	@Override
	public void RemoveUrlForBack() {
		super.RemoveUrlForBack();
		Contexts.MSearchGroups.RemoveUrlForBack();
	}

	@Override
	public void GoBack(boolean withOut) {
		super.GoBack(withOut);
		// With two or more entries, drop the top and reload the new last entry; otherwise close
		// the tab only when withOut is true.
		if (MySearchGroup.Searchurl.size() > 1) {
			MySearchGroup.Searchurl.remove(MySearchGroup.Searchurl.size() - 1);
			IsRemoveUrl = true;
			wv.loadUrl(MySearchGroup.Searchurl.get(MySearchGroup.Searchurl
					.size() - 1));
		} else {
			if (withOut) {
				Contexts.MSearchGroups.closetab();
			}
		}
	}
}
