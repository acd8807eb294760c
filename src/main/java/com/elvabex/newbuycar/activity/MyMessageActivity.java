/*
 * A WebView tab page for messages: the Url extra plus the session loads in a WebView stored as
 * Contexts.MessageWv, and back history lives in MyMessageGroup.MessageList, mirrored to
 * Contexts.MyMsgGroups. It also runs a version check when the page asks for one. A JavaScript
 * callback named UpdateVersion shows a progress dialog and starts a DataThreadHelper with id 1,
 * and the reply arrives in MyCallBack.
 */
package com.elvabex.newbuycar.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.elvabex.newbuycar.R;
import com.elvabex.newbuycar.common.BaseActivity;
import com.elvabex.newbuycar.common.SysHelper;
import com.elvabex.newbuycar.global.Contexts;
import com.elvabex.newbuycar.group.MyMessageGroup;
import com.elvabex.newbuycar.thread.DataThreadHelper;
import com.elvabex.newbuycar.view.ShowUpdateHelper;

public class MyMessageActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.active_se_main);
		Url = this.getIntent().getStringExtra("Url");
		this.CurGroup = MyMessageGroup.group;
		this.InitCon(MyMessageGroup.group);
	}

	@Override
	public void InitCon(Activity ag) {
		super.InitCon(ag);
		this.InitWV();
		Contexts.MessageWv = this.wv;
	}

	@Override
	public void InitLoad() {
		super.InitLoad();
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
		// Other JsFrom values are left to the base class.
		if (JsFrom.equals("UpdateVersion")) {
			MyViewHelper.showProgressDlg("正在检查更新请稍等");
			NewUpdateThread();
		}
	}

	@Override
	public void MyActionResule(int requestCode, int resultCode, Intent data) {
		super.MyActionResule(requestCode, resultCode, data);
	}

	@Override
	public void MyCallBack(Object obj, int HandlerFrom, int HandlerResult) {
		super.MyCallBack(obj, HandlerFrom, HandlerResult);
		if (HandlerFrom == 1) {
			MyViewHelper.dissmissProgressDialog();
			// The local version comes from SysHelper.GetAppVersion and is compared with the server
			// reply as an exact string.
			String versionCode = SysHelper.GetAppVersion(this);
			// The dialog is dismissed first, so it closes even when the reply is empty and nothing
			// else is shown.
			if (!obj.toString().equals("")) {
				if (!versionCode.equals(obj.toString())) {
					ShowUpdateHelper manager = new ShowUpdateHelper(
							this.getParent());
					manager.showNoticeDialog();
				} else {
					MyViewHelper.showTosast("当前版本已是最新版");
				}
			}
		}
	}

	@Override
	public void ClearUrl() {
		super.ClearUrl();
		Contexts.MyMsgGroups.ClearUrl();
	}

	@Override
	public void AddUrl(String url) {
		super.AddUrl(url);
		Contexts.MyMsgGroups.AddUrl(url);
	}

	@Override
	public void RemoveUrlForBack() {
		super.RemoveUrlForBack();
		Contexts.MyMsgGroups.RemoveUrlForBack();
	}

	@Override
	public void GoBack(boolean withOut) {
		super.GoBack(withOut);
		// Pops the top URL and reloads the one below it; at one entry or fewer, only withOut set
		// to true closes the tab.
		if (MyMessageGroup.MessageList.size() > 1) {
			MyMessageGroup.MessageList
					.remove(MyMessageGroup.MessageList.size() - 1);
			IsRemoveUrl = true;
			wv.loadUrl(MyMessageGroup.MessageList.get(MyMessageGroup.MessageList
					.size() - 1));
		} else {
			if (withOut) {
				Contexts.MyMsgGroups.closetab();
			}
		}
	}

	private void NewUpdateThread() {
		DataThreadHelper updateth = new DataThreadHelper(MyHandlerHelper,
				"Ajax/SysAbout/GetAndroidVar", GetParams(), 1, this);
		updateth.start();
	}
}
