/*
 * Base fragment giving subclasses shared helpers and a Gson instance, empty hooks (MyCallBack,
 * InitCon, MyResume) to override, and integer codes telling which handler or resume path invoked
 * them.
 */
package com.elvabex.newbuycar.common;

import android.support.v4.app.Fragment;

import com.google.gson.Gson;
import com.elvabex.newbuycar.view.ViewHelper;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class BaseFrament extends android.support.v4.app.Fragment {
	public ViewHelper MyViewHelper=null;
	public JsonHelper MyJsonHelper=null;
	public BaseFrament MyHandlerHelper=null;
	public Gson gson=new Gson();
	public  void MyCallBack(Object obj,int HandlerFrom){}
	public  void InitCon(){}
	public  void MyResume(int ResumeFrom,Object obj){}
	
	public final int HANDLER_FROM_ZERP=0;
	public final int HANDLER_FROM_ONE=1;
	public final int HANDLER_FROM_TOW=2;
	public final int HANDLER_FROM_CLOSE=-1;
	public final int HANDLER_FROM_UPLOADIMG=-2;
	public final int HANDLER_FROM_DOWNIMG=-3;
	public final int HANDLER_FROM_STATE=-4;
	
	public final int RESUME_FROM_ZERP=0;
	public final int RESUME_FROM_ONE=1;
	public final int RESUME_FROM_TOW=2;
	
	public Fragment myContent=null;	
	public List<NameValuePair> params=null;//获取Params
	/**
	 * Builds a new list on every call holding a single session pair with an empty value; the
	 * params field is not filled by it.
	 */
	public List<NameValuePair> GetParams() {
		//默认就一个session
		List<NameValuePair> list=new ArrayList<NameValuePair>();
		list.add(new BasicNameValuePair("session",""));
		return list;
	}
}
