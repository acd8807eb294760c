/*
 * Keeps the search tab's page stack inside an ActivityGroup and maintains a history of visited
 * URLs. When the static view list is empty, onStart builds an intent for MySearchActivity, copies
 * the launching intent's "Url" extra into it and hands it to GroupHelper.PushSearch. A back press
 * first pops the current BaseActivity's fragment back stack, then drops the top view, and on the
 * last view calls exit. The instance reference, the view list, the WebView and the URL history are
 * static, so other classes share them. Calls that go through group need onCreate to have run
 * first.
 */
package com.elvabex.newbuycar.group;

import android.app.ActivityGroup;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

import com.elvabex.newbuycar.activity.MySearchActivity;
import com.elvabex.newbuycar.common.BaseActivity;
import com.elvabex.newbuycar.common.GroupHelper;
import com.elvabex.newbuycar.common.SysHelper;
import com.elvabex.newbuycar.global.Contexts;
import com.elvabex.newbuycar.view.ViewHelper;

import java.util.ArrayList;
import java.util.List;

public class MySearchGroup extends ActivityGroup {
	/**
	 * Set in onCreate. closetab and Back reach the group through this field rather than through
	 * this.
	 */
	public static ActivityGroup group;
	/**
	 * The last element is the view on screen. onDestroy sets the list to null, and onStart counts
	 * null the same as empty.
	 */
	public static List<View> grouplist = new ArrayList<View>();
	public static WebView WV = null;
	/**
	 * Ordered history of visited URLs, kept only through AddUrl, RemoveUrlForBack and ClearUrl.
	 */
	public static List<String> Searchurl = new ArrayList<String>();
	public static boolean viewForLogistics = false; 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		group = this;
		Contexts.MSearchGroups = this;
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Seeds the first page only when no views exist, so coming back to the tab does not push a
		// second page.
		if (grouplist == null || grouplist.size() == 0) {
			Intent intent = new Intent(this, MySearchActivity.class);
			intent.putExtra("Url", getIntent().getStringExtra("Url"));
			GroupHelper.PushSearch("EntActivity", intent);
		}
	}

	public void closetab() {
		// With three views, this shows index 1 and removes index 2. With one view, nothing is
		// removed and exit decides whether to finish.
		if (grouplist.size() > 1) {
			group.setContentView(grouplist.get(grouplist.size() - 2));
			grouplist.remove(grouplist.size() - 1);
		} else {
			exit();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return Back();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	public void closetab1() {
		if (grouplist.size() > 1) {
			group.setContentView(grouplist.get(grouplist.size() - 1));
		} else {
			exit();
		}
	}

	/**
	 * The cast assumes the current child is a BaseActivity. Fragments are popped one per press,
	 * and views are popped only once the back stack is empty or myContent is null.
	 */
	public boolean Back() {
		BaseActivity ba = (BaseActivity) group.getLocalActivityManager()
				.getCurrentActivity();
		if (ba.myContent == null)
			closetab();
		else {
			int fragmentcount = ba.myContent.getFragmentManager()
					.getBackStackEntryCount();
			if (fragmentcount == 0)
				closetab();
			else
				ba.myContent.getFragmentManager().popBackStack();
		}
		return false;
	}

	/**
	 * Finishes only when SysHelper.IsExit returns true. Otherwise it shows a toast asking for
	 * another press.
	 */
	private void exit() {
		if (SysHelper.IsExit())
			finish();
		else
			new ViewHelper(this).showTosast("再次点击退出");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		grouplist = null;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		BaseActivity ba = (BaseActivity) getLocalActivityManager()
				.getCurrentActivity();
		ba.MyActionResule(requestCode, resultCode, data);
	}

	/**
	 * For example, [a,b,c] plus b becomes [a,b], and [a,b] plus d becomes [a,b,d]. URLs that
	 * contain "NoHistory" are never recorded.
	 */
	public static void AddUrl(String url) {
		if (!url.contains("NoHistory")) {
			if (Searchurl == null || Searchurl.size() == 0) {
				Searchurl = new ArrayList<String>();
				Searchurl.add(url);
			} else {
				int index = Searchurl.indexOf(url);
				if (index == -1) {
					Searchurl.add(url);
				} else {
					// drop every url after the revisited one
					for (int i = Searchurl.size() - 1; i > index; i--) {
						Searchurl.remove(i);
					}
				}
			}
		}
	}

	/**
	 * The history must not be empty, because remove(-1) throws IndexOutOfBoundsException.
	 */
	public static void RemoveUrlForBack() {
		Searchurl.remove(Searchurl.size() - 1);
	}

	public static void ClearUrl() {
		Searchurl = new ArrayList<String>();
	}
}
