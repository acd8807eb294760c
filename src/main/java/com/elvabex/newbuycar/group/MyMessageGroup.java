/*
 * ActivityGroup for the message tab that stores its navigation statically: grouplist is a view
 * stack with the shown view last, and MessageList is a URL history. onStart seeds the tab through
 * GroupHelper.PushMyMessageGroupTab when the stack is empty. The Back key pops the current
 * activity's fragment back stack first, then the view stack, and on the last view asks
 * SysHelper.IsExit whether to finish.
 */
package com.elvabex.newbuycar.group;

import android.app.ActivityGroup;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.elvabex.newbuycar.activity.MyMessageActivity;
import com.elvabex.newbuycar.common.BaseActivity;
import com.elvabex.newbuycar.common.GroupHelper;
import com.elvabex.newbuycar.common.SysHelper;
import com.elvabex.newbuycar.global.Contexts;
import com.elvabex.newbuycar.view.ViewHelper;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("deprecation")
public class MyMessageGroup extends ActivityGroup{
	public static List<View> grouplist=new ArrayList<View>();
	/**
	 * Points to the most recently created instance, and closetab and Back work through it.
	 */
	public static ActivityGroup group = null;
	public static List<String> MessageList = new ArrayList<String>();
	
	public static  boolean viewForLogistics=false;
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		group = this;
        Contexts.MyMsgGroups = this;
		
	};
	
	@Override
	protected void onStart() {
		super.onStart();
		// Also true after onDestroy nulls the list, so a recreated group starts again from
		// MyMessageActivity with the tab's Url extra.
		if(grouplist == null || grouplist.size()==0){
			Intent intent = new Intent(this,MyMessageActivity.class);
			intent.putExtra("Url", this.getIntent().getStringExtra("Url"));
			GroupHelper.PushMyMessageGroupTab("MyMessageActivity", intent);			
		}
	};
		
	public void closetab() {
		if (grouplist.size() > 1) {
			// [V0, V1, V2] shows V1 and becomes [V0, V1].
			group.setContentView(grouplist.get(grouplist.size() - 2));
			grouplist.remove(grouplist.size() - 1);

		} else {
			exit();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		 if (keyCode == KeyEvent.KEYCODE_BACK)
		 {
			 return Back();
			}
		return super.onKeyDown(keyCode, event);
	};
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	/**
	 * 判断由Fragment回退还是由Activity回退
	 */
	public boolean Back(){
		// The current hosted activity must be a BaseActivity, or this cast throws
		// ClassCastException.
		BaseActivity ba = (BaseActivity) group.getLocalActivityManager().getCurrentActivity();
		if(ba.myContent == null){
			closetab();
		}else{
			int fragmentcount = ba.myContent.getFragmentManager().getBackStackEntryCount();
			if(fragmentcount == 0){
				closetab();
			}else{
				ba.myContent.getFragmentManager().popBackStack();
			}			
		}
		// Returns false on every path, so the key is reported as not handled.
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
		grouplist=null;		
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		BaseActivity ba =(BaseActivity)getLocalActivityManager().getCurrentActivity();
		// Forwarded to the hosted activity that is current at delivery.
		ba.MyActionResule(requestCode, resultCode, data);
	}
	
	
	/**
	 * 用于记录历史跳转URL,除底部三个固定tab,每tab独自管理一个Host下的单页跳转URL.
	 * @param url
	 */
	public static void AddUrl(String url){
		// A new URL is appended, and a known one truncates the list after its position. With [A,
		// B, C], AddUrl(B) leaves [A, B] and AddUrl(D) gives [A, B, C, D]; URLs containing
		// NoHistory are skipped.
		if(url.contains("NoHistory")){
			return ;
		}
		if(MessageList == null || MessageList.size() ==0){//第一次运行
			MessageList = new ArrayList<String>();
			MessageList.add(url);
		}else{
			int index = MessageList.indexOf(url);//当前URL在LIST中的位置
			if(index == -1){
				//表示当前URL是新URL
				MessageList.add(url);//将URL加入LIST
			}else{
				//设定URL的位置之后的所有URL全从LIST中删除
				for(int i = MessageList.size() - 1 ; i > index ; i--){
					MessageList.remove(i);
				}
			}
		}
	}
	/**
	 * 只删除最后一个URL通过相应的Back键进行调用
	 */
	public static void RemoveUrlForBack(){
		// An empty list makes remove(-1) throw IndexOutOfBoundsException.
		MessageList.remove(MessageList.size()-1);
	}
	/**
	 * 清空历史URL
	 */
	public static void ClearUrl(){
		MessageList = new ArrayList<String>();
	}
	
}
