/*
 * Central table of the app's server addresses, route paths and share texts, plus a few shared
 * helpers. Host-bound fields such as UploadUrl and the four tab defaults are built from Url once,
 * when the class initializes. The Get... helper methods instead read Url or Chexh on each call.
 * ISDEBUG selects the GPS upload interval and decides whether a debug log file is written on
 * external storage.
 */
package com.elvabex.newbuycar.global;

import android.content.Context;
import android.os.Environment;
import android.widget.Toast;

import com.baidu.location.LocationClientOption;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ConUrls {
	/**
	 * Read at call time by LocationTimeSpan and WriteLog, so changing it at runtime affects later
	 * calls.
	 */
	public static boolean ISDEBUG = false;
	//Wap访问URL
	public static String Url ="http://m.carshop.example/";
	//PC访问URL
	public  static String Chexh = "http://carshop.example/";
	//android 配置变量
	public static String FilePath = "/chexhcache/"; //文件目录
	//升级下载路径
	public static String DownParh = Url;
	public static String DownFileName = "newbuycar.apk";//升级安装包
	public static String DownAppFile = "App";//下载APP方法
	public static LocationClientOption.LocationMode GPSServiceMode=com.baidu.location.LocationClientOption.LocationMode.Battery_Saving ;
	//微信，QQ分享标题、内容
	public static String ShareWXTitle = "菜鸟汽车App下载";
	public static String ShareWXContent = "随时随地秒车团车，快速抢车赢大奖，车辆美容养护即时约，物流运输最便捷。让您足不出户，尽享海量汽车服务！";
	public static String ShareQQTitle = "菜鸟汽车App下载";
	public static String ShareQQContent = "随时随地秒车团车，快速抢车赢大奖，车辆美容养护即时约，物流运输最便捷。让您足不出户，尽享海量汽车服务！";
	//接口路由
	public static final String UploadApp = "Ajax/SysAbout/GetAndroidVar"; //获取APP信息
	/**
	 * Concatenated when the class initializes, so later assignments to Url do not change this
	 * value; the same holds for SearchDefault, FountDefault, AddDefault and MessageDefault.
	 */
	public static String UploadUrl =Url +"Upload.ashx"; //头像上传地址
	//登录、注册
	public static final String GetQQAuthLoginUrl = "Ajax/User/QQAuthLogin"; //QQ免登录授权地址
	/**
	 * Like the other final routes, this is a bare relative path with no host, unlike UploadUrl,
	 * which already includes Url.
	 */
	public static final String GetCheckQQUserUrl = "Ajax/User/CheckQQUser"; //验证QQ是否已绑定
	public static final String GetWeiXinAuthLoginUrl = "Ajax/User/WeiXinAuthLogin"; //微信免登录授权地址
	public static final String GetCheckWeiXinUserUrl ="Ajax/User/CheckWeiXinUser"; //验证微信是否已绑定
	public static final String GetWeiXinStoreAppUserUrl = "Ajax/User/StoreWeiXinAppUser";  //接收微信openid，用于绑定
	public static final String GetLuckMoneyActivityUrl ="Ajax/User/GetLuckMoneyActivityInfo"; //红包信息
	public static final String GetActivityUrl = "Ajax/User/GetActivityInfo";//活动介绍

	public static final String Login = "Ajax/User/Login"; //登录

	//Gps上传信息
	public static final String UploadLocation = "Logistics/BanCi/UpdateLocation"; //GPS定位信息上传
	
	
	//首页
	public static String SearchDefault =Url +"Ajax/Home/Search";  //个人中心-首页-缺省路由
	public static String FountDefault =Url +"Ajax/Home/Finder";  //个人中心-发现-缺省路由
	public static String AddDefault =Url +"Ajax/Home/Publish";  //个人中心-发布-缺省路由
	public static String MessageDefault =Url +"Ajax/Home/Me";  //个人中心-我-缺省路由
	
	
	public static final String GetGoodsPhone="Ajax/User/GetGoodsPhone"; //获取货物状态
	public static final String GetCdnHostUrl="Ajax/SysAbout/GetCdnHost"; //获取到HTTPS前缀
	public static final String GetBanCiPhone = "Ajax/User/GetBanCiPhone"; //获取班次状态

	
	//收件箱和邮箱
	public static final String GetMailListById = "Ajax/User/GetMailListById"; //获取邮件列表	
	public static final String AddMailById = "Ajax/User/AddMailById"; //读取邮件	
	public static final String DeleteMailById="Ajax/User/DeleteMailById";

	//底部三tab
	public static final String GetSellCarListUrl = "Ajax/User/GetSellCarListInfo";  //抢车
	public static final String GetBuyCarListUrl = "Ajax/User/GetBuyCarListInfo";  //拼车
	public static final String GetFeeOrderUrl = "Ajax/User/GetFeeOrderInfo";  //附近商家
	public static final String GetSunBillUrl = "Ajax/User/GetSunBillInfo";  //接车神器
	public static final String GetMessage = "Ajax/User/GetMyMessage";  //消息
	public static final String GetAnnexUrl = "Ajax/User/GetAnnexUrl";  //发送电子元数据附件
	//意见反馈
	public static final String AddFeed = "Ajax/SysAbout/AddFeed";
	public static final String AddThrow = "Ajax/SysAbout/AddThrow";// 添加 投诉 //
	
	//system shared function
	public static String GetDownFileUrl(){
		// Math.random() lies in [0,1), so id runs from 1 to 10000; for example, 0.42 gives 4201,
		// which becomes the ram query parameter, so repeated calls usually produce different URLs
		// for the same file.
		int id = (int) (Math.random()*10000+1);
		String ram = String.valueOf(id);
		return Chexh+"Download/"+DownFileName+"?ram="+ram+"";
	}
	public static String GetDownAppUrl(){
		return Chexh+ DownAppFile;
	}
	public static String GetWxPayNotifyUrl(){
		return Chexh +"App/PaymentApp/PayNotifyWx";
	}
	public static String GetShareImgUrl(){
		return Chexh +"R/images/BanChe/sharelogo.png";
	}
	public static String ShareSMSContent(){
		// Built from GetDownAppUrl on each call, so the text follows the current Chexh and
		// DownAppFile.
		return "经销商之家,全国经销商内部车源交流平台,接车神器菜鸟汽车手机App,下载App地址：" + GetDownAppUrl();
	}
	//微信、qq、绑定URL
	public static String GetBindQQUrl(String OpenId,String NickName,String HeadLogoUrl){
		// Reads Url at call time; OpenId, NickName and HeadLogoUrl are appended as query
		// parameters in that order, exactly as passed.
		return Url+"/ajax/home/qqloginBind?OpenId="+OpenId+"&NickName="+NickName+"&HeadLogoUrl="+HeadLogoUrl;
	}
	public static String GetBindWeiXinUrl(String OpenId,String NickName,String HeadLogoUrl){
		return Url+"/ajax/home/weixinloginBind?OpenId="+OpenId+"&NickName="+NickName+"&HeadLogoUrl="+HeadLogoUrl;
	}
	
	//GPS上传间隔时间
	public final static int LocationTimeSpan(){
		 return  ISDEBUG ?  60000 : 1800000;// 调试1分钟，正式30分钟
	}
	//显示公共提示信息
	public static void AlertMsg(Context con,String msg) {
		// Toast.makeText needs a thread with a Looper, normally the UI thread; the message stays
		// for the long toast duration.
		Toast.makeText(con, msg, Toast.LENGTH_LONG).show();
    }
	//调试日志信在sdcard，文档为：DebugLog.txt
    public static void WriteLog(String msg)
    {
    	// Returns before any formatting or file access unless ISDEBUG is true.
    	if (!ISDEBUG){
    		return;
    	}
		Date dd = new Date();
	    // The pattern includes the weekday name (EEE) in the default locale; the timestamp is
	    // appended after the message, followed by a newline.
	    SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日 EEE HH:mm:ss");
	    msg = msg + sdf.format(dd) + "\n";
	    //写日志到SD卡
	    if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
	    	String savePath =Environment.getExternalStorageDirectory()+"/chexhcache"; //建立文件目录
	    	File filePath = new File(savePath);
	    	if (!filePath.exists()) { 
	    		// mkdir creates only this single directory under the storage root, and its result
	    		// is not checked.
	    		filePath.mkdir(); //如果目录不存在则创建目录
	    	}
	    	// savePath is reused for the bare file name, which the next line resolves inside
	    	// filePath.
	    	savePath = "DebugLog.txt";
	    	File saveFile = new File(filePath,savePath);
	        if (!saveFile.exists()){
	            try {
					// Creation errors are swallowed; the append writer below opens or creates the
					// file itself.
					saveFile.createNewFile();
				} catch (IOException e) {}
	        }
	        
			try (FileWriter fw = new FileWriter(saveFile,true)) {
				// Append mode, so every call adds a line to DebugLog.txt. Write errors are
				// ignored, and the file is closed either way.
				fw.write(msg);
		        fw.flush();
			} catch (IOException e) {}
	    }
    }
}
