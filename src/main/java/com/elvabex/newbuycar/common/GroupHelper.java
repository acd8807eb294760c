/*
 * Opens an activity inside one of four static activity groups and shows its window as the group's
 * content. The four methods run the same steps and differ only in the group class: start the
 * intent under a fresh id through the group's LocalActivityManager, append the resulting decor
 * view to the group's static grouplist, creating the list on first use, then display it. Each
 * group's static group field must already be set.
 */
package com.elvabex.newbuycar.common;

import android.content.Intent;
import android.view.View;
import android.view.Window;

import com.elvabex.newbuycar.group.MyAddGroup;
import com.elvabex.newbuycar.group.MyFoundGroup;
import com.elvabex.newbuycar.group.MyMessageGroup;
import com.elvabex.newbuycar.group.MySearchGroup;

import java.util.ArrayList;

public class GroupHelper {
	/**
	 * 切换搜索组
	 * @param activityid
	 * @param intent
	 */
	public static void PushSearch(String activityid, Intent intent) {
		// A random number from 0 to 99999 is prefixed to activityid, so repeated pushes of the
		// same screen usually get a new id and thus a new activity instance instead of reusing the
		// one already started.
		int x = (int) (Math.random() * 100000);
		Window w = MySearchGroup.group.getLocalActivityManager()
				.startActivity(x + activityid, intent);
		View view = w.getDecorView();
		if (MySearchGroup.grouplist == null)
			MySearchGroup.grouplist = new ArrayList<View>();
		MySearchGroup.grouplist.add(view);
		MySearchGroup.group.setContentView(view);
	}
	
	/**
	 * 切换消息组
	 * @param activityid
	 * @param intent
	 */
	public static void PushMyMessageGroupTab(String activityid, Intent intent) {
		int x = (int) (Math.random() * 100000);
		Window w = MyMessageGroup.group.getLocalActivityManager()
				.startActivity(x + activityid, intent);
		View view = w.getDecorView();
		if (MyMessageGroup.grouplist == null)
			MyMessageGroup.grouplist = new ArrayList<View>();
		MyMessageGroup.grouplist.add(view);
		MyMessageGroup.group.setContentView(view);
	}
	
	/**
	 * 切换发现
	 * @param activityid
	 * @param intent
	 */
	public static void PushiFount(String activityid, Intent intent) {
		int x = (int) (Math.random() * 100000);
		Window w = MyFoundGroup.group.getLocalActivityManager()
				.startActivity(x + activityid, intent);
		View view = w.getDecorView();
		if (MyFoundGroup.grouplist == null)
			MyFoundGroup.grouplist = new ArrayList<View>();
		MyFoundGroup.grouplist.add(view);
		MyFoundGroup.group.setContentView(view);
	}
	
	/**
	 * 切换添加
	 * @param activityid
	 * @param intent
	 */
	public static void PushiAdd(String activityid, Intent intent) {
		int x = (int) (Math.random() * 100000);
		Window w = MyAddGroup.group.getLocalActivityManager()
				.startActivity(x + activityid, intent);
		View view = w.getDecorView();
		if (MyAddGroup.grouplist == null)
			MyAddGroup.grouplist = new ArrayList<View>();
		MyAddGroup.grouplist.add(view);
		MyAddGroup.group.setContentView(view);
	}
}
