/*
 * ActivityGroup for the publish tab that keeps its navigation in static state. grouplist is a
 * stack of views with the shown one last, and Addurl is a URL history. onStart seeds the tab
 * through GroupHelper.PushiAdd when the stack is empty. The Back key first pops the current
 * activity's fragment back stack, then the view stack, and at the bottom defers to
 * SysHelper.IsExit for a press-again exit.
 */
package com.elvabex.newbuycar.group;

import android.app.ActivityGroup;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.elvabex.newbuycar.activity.MyAddMainActivity;
import com.elvabex.newbuycar.common.BaseActivity;
import com.elvabex.newbuycar.common.GroupHelper;
import com.elvabex.newbuycar.common.SysHelper;
import com.elvabex.newbuycar.global.Contexts;
import com.elvabex.newbuycar.view.ViewHelper;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("deprecation")
public class MyAddGroup extends ActivityGroup{
	/**
	 * Static, so it outlives an instance; onDestroy sets it to null, and onStart treats null like
	 * empty.
	 */
	public static List<View> grouplist=new ArrayList<View>();
	public static List<String> Addurl = new ArrayList<String>();
	/**
	 * Set in onCreate to the latest instance; closetab and Back act through it rather than through
	 * this.
	 */
	public static ActivityGroup group = null;
	
	public static  boolean viewForLogistics=false;
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		group = this;
        Contexts.MyAddGroups = this;
		
	};
	
	@Override
	protected void onStart() {
		super.onStart();
		if(grouplist == null || grouplist.size()==0){
			Intent intent = new Intent(this,MyAddMainActivity.class);
			intent.putExtra("Url", this.getIntent().getStringExtra("Url"));
			GroupHelper.PushiAdd("AddMainActivity", intent);			
		}
	};
		
	public void closetab() {
		if (grouplist.size() > 1) {
			// Shows the view below the top one, then drops the top: [V0, V1, V2] shows V1 and
			// becomes [V0, V1].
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
	
	public void closetab1() {
		if (grouplist.size() > 1) {
			group.setContentView(grouplist.get(grouplist.size() - 1));
		} else {
			exit();
		}
	}
	/**
	 * 判断由Fragment回退还是由Activity回退
	 */
	public boolean Back(){
		// The current hosted activity must be a BaseActivity, otherwise this cast throws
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
		// Returns false whichever branch ran, so onKeyDown reports the key as not handled.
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
		// The result goes to whichever hosted activity is current when it arrives.
		ba.MyActionResule(requestCode, resultCode, data);
	}
	
	/**
	 * 用于记录历史跳转URL,除底部三个固定tab,每tab独自管理一个Host下的单页跳转URL.
	 * @param url
	 */
	public static void AddUrl(String url){
		// Keeps a browser-like history: a new URL is appended, and a known URL cuts off everything
		// after it. With [A, B, C], AddUrl(B) leaves [A, B] and AddUrl(D) gives [A, B, C, D]; a
		// URL containing NoHistory is never recorded.
		if(url.contains("NoHistory")){
			return ;
		}
		if(Addurl == null || Addurl.size() ==0){//第一次运行
			Addurl = new ArrayList<String>();
			Addurl.add(url);
		}else{
			int index = Addurl.indexOf(url);//当前URL在LIST中的位置
			if(index == -1){
				//表示当前URL是新URL
				Addurl.add(url);//将URL加入LIST
			}else{
				//设定URL的位置之后的所有URL全从LIST中删除
				for(int i = Addurl.size() - 1 ; i > index ; i--){
					Addurl.remove(i);
				}
			}
		}
	}
	/**
	 * 在跳转之后运行的URL不允许进入返回队列，如果进入删除掉该URL
	 * @param url
	 */
	public static void RemoveUrl(String url){
		// Removes only the first matching entry; an absent URL leaves the list unchanged.
		Addurl.remove(url); 
	}
	/**
	 * 只删除最后一个URL通过相应的Back键进行调用
	 */
	public static void RemoveUrlForBack(){
		// An empty list makes remove(-1) throw IndexOutOfBoundsException, so an entry must exist.
		Addurl.remove(Addurl.size()-1);
	}
	/**
	 * 清空历史URL
	 */
	public static void ClearUrl(){
		Addurl = new ArrayList<String>();
	}
	
}
