/*
 * Process-wide static holder shared across screens: the four tab groups and their WebViews, the
 * logged-in user, the mail list, the GPS service and last location, and the WeChat helpers. The
 * session and the CDN host are private and loaded lazily from SysHelper storage on first read,
 * then cached in memory.
 */
package com.elvabex.newbuycar.global;

import android.content.Context;
import android.webkit.WebView;

import com.elvabex.newbuycar.activity.WXPayActivity;
import com.elvabex.newbuycar.common.SysHelper;
import com.elvabex.newbuycar.common.TabMainActivity;
import com.elvabex.newbuycar.common.WeiXinHelper;
import com.elvabex.newbuycar.group.MyAddGroup;
import com.elvabex.newbuycar.group.MyFoundGroup;
import com.elvabex.newbuycar.group.MyMessageGroup;
import com.elvabex.newbuycar.group.MySearchGroup;
import com.elvabex.newbuycar.model.GPSModel;
import com.elvabex.newbuycar.model.LoginModel;
import com.elvabex.newbuycar.model.MailModel;
import com.elvabex.newbuycar.services.LocationService;

import java.util.List;

public class Contexts {
	public static MyMessageGroup MyMsgGroups = null;
	public static MyFoundGroup MyFoundGroups = null;
	public static MyAddGroup MyAddGroups = null;
	public static MySearchGroup MSearchGroups = null;
	/**
	 * An empty string means not loaded yet, so getSession reads storage again on each call while
	 * it stays empty.
	 */
	private static String Session ="";//用于验证sessionID是否存在
	private static String CdnHost = "";//获取到HTTPS前缀
	/**
	 * 用于控制是否退出程序
	 */
	public static boolean IsExit = false;
	/**
	 * 存储当前登录用户信息
	 */
	public static LoginModel MyLoginModel=null;
	public static List<MailModel> MyMailList=null;
	public static TabMainActivity MyTabActivity = null;
	public static boolean IsHome = true;//初始加载时首页设定为true，跳转至其他设置为false
	public static WebView SearchWv =null;
	public static WebView AddWv = null;
	public static WebView FoundWv =null;
	public static WebView MessageWv =null;
	public static LocationService GpsService = null;// 上传GPS位置类
	public static GPSModel LastGPSAddress = null;// 最后一次更新定位信息
	public static WeiXinHelper CurWeiXinHelper = null;// 微信分享类
	public static WXPayActivity CurWXPayActivity = null;//微信支付类
	/**
	 * 获取session值，为空时从本地存储中读取
	 */
	public static String getSession() {
		if(Session.isEmpty()){
			Session = SysHelper.PopPassName();
		}
		return Session;
	}
	/**
	 * 设置session值，并写入本地存储
	 * @param session */
	public static void setSession(String session) {
		// Storage is written before the memory copy is replaced, so a later getSession returns the
		// new value without reading storage.
		String tmp = SysHelper.PopPassName();
		if(!tmp.isEmpty() || !tmp.equals(session)){
			SysHelper.PushPassName(session);
		}
		Session = session;
	}
	public static String getCdnHost(Context mContext) {
		// Fetched through SysHelper with the given context only while the cached value is empty;
		// after that the context argument is not used.
		if(CdnHost.isEmpty()){
			CdnHost = SysHelper.GetCdnHostUrl(mContext);
		}
		return CdnHost;
	}
	
	//是否是个体户
		public static boolean isCorp(){
			// With no logged-in user this returns false instead of reading the model.
			if(MyLoginModel != null){
				return MyLoginModel.isType();
			}else{
				return false;
			}
		}
		
}
