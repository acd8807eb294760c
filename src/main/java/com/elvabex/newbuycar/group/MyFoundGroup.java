/*
 * ActivityGroup for the discovery tab with static navigation state: a view stack in grouplist,
 * with the shown view last, and a URL history in FoundList. onStart seeds the tab through
 * GroupHelper.PushiFount when the stack is empty. The Back key pops the current activity's
 * fragment back stack first, then the view stack, and at the bottom defers to SysHelper.IsExit.
 * After a view pop, the static ba, if set, is told to resume.
 */
package com.elvabex.newbuycar.group;

import android.app.ActivityGroup;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.elvabex.newbuycar.activity.MyFoundActivity;
import com.elvabex.newbuycar.common.BaseActivity;
import com.elvabex.newbuycar.common.GroupHelper;
import com.elvabex.newbuycar.common.SysHelper;
import com.elvabex.newbuycar.global.Contexts;
import com.elvabex.newbuycar.view.ViewHelper;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({ "static-access", "deprecation" })
public class MyFoundGroup extends ActivityGroup {
	public static List<View> grouplist = new ArrayList<View>();
	public static ActivityGroup group = null;
	// When set, closetab calls its MyResume(0, null) after popping a view and then clears it, so
	// the callback fires once per assignment.
	public static BaseActivity ba=null;
	public static List<String> FoundList = new ArrayList<String>();
	public static boolean viewForLogistics = false;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		group = this;
		Contexts.MyFoundGroups = this;

	};

	@Override
	protected void onStart() {
		super.onStart();
		// A null list, left by onDestroy, is treated like an empty stack and reseeds the tab.
		if(grouplist == null || grouplist.size()==0){
			Intent intent = new Intent(this,MyFoundActivity.class);
			intent.putExtra("Url", this.getIntent().getStringExtra("Url"));
			GroupHelper.PushiFount("MailActivity", intent);			
		}
	}; 

	public void closetab() {
		if (grouplist.size() > 1) {
			// [V0, V1, V2] shows V1 and becomes [V0, V1]; with a single view the group goes to
			// exit instead.
			group.setContentView(grouplist.get(grouplist.size() - 2));
			grouplist.remove(grouplist.size() - 1);			
			if(ba!=null){
				ba.MyResume(0, null);
				ba=null;
			}
		} else {
			exit();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if(keyCode == KeyEvent.KEYCODE_BACK)
		{
			return Back();
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}

	public boolean Back() {
		//判断由Fragment回退还是由Activity回退
    	BaseActivity ba=(BaseActivity) group.getLocalActivityManager().getCurrentActivity();
		// The local ba declared above shadows the static field, so Back never touches the pending
		// MyResume target; the cast requires the current hosted activity to be a BaseActivity.
		if(ba.myContent==null){
        	closetab();			
		}else{
			int fragmentcount = ba.myContent.getFragmentManager().getBackStackEntryCount();
			if(fragmentcount == 0){
				closetab();
			}else{
				ba.myContent.getFragmentManager().popBackStack();
			}				
		}
		// Always false, so onKeyDown reports the key as not handled.
		return false;
	}

	private void exit() {
		if(SysHelper.IsExit()){
			 finish();
		}else{
			ViewHelper vh =new ViewHelper(this);
	        vh.showTosast("再次点击退出");//临时退出标记.
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		grouplist = null;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		BaseActivity ba =(BaseActivity)getLocalActivityManager().getCurrentActivity();
		// Delivered to whichever hosted activity is current when the result arrives.
		ba.MyActionResule(requestCode, resultCode, data);
	}
	
	
	/**
	 * 用于记录历史跳转URL,除底部三个固定tab,每tab独自管理一个Host下的单页跳转URL.
	 * @param url
	 */
	public static void AddUrl(String url){
		// A new URL is appended, and a known URL truncates everything after it. With [A, B, C],
		// AddUrl(B) leaves [A, B] and AddUrl(D) gives [A, B, C, D]; URLs containing NoHistory are
		// skipped.
		if(url.contains("NoHistory")){
			return ;
		}
		if(FoundList == null || FoundList.size() ==0){//第一次运行
			FoundList = new ArrayList<String>();
			FoundList.add(url);
		}else{
			int index = FoundList.indexOf(url);//当前URL在LIST中的位置
			if(index == -1){
				//表示当前URL是新URL
				FoundList.add(url);//将URL加入LIST
			}else{
				//设定URL的位置之后的所有URL全从LIST中删除
				for(int i = FoundList.size() - 1 ; i > index ; i--){
					FoundList.remove(i);
				}
			}
		}
	}
	/**
	 * 只删除最后一个URL通过相应的Back键进行调用
	 */
	public static void RemoveUrlForBack(){
		// An empty list makes remove(-1) throw IndexOutOfBoundsException.
		FoundList.remove(FoundList.size()-1);
	}
	/**
	 * 清空历史URL
	 */
	public static void ClearUrl(){
		FoundList = new ArrayList<String>();
	}

}
