/*
 * Static helpers that keep app-wide state in Contexts, store small files in a "chexhcache" folder
 * on external storage, drive the GPS location service and call the server. The files hold a fresh
 * temp image file, a GPS switch ("1" or "0") that SetGps writes and HasOpenGps and StartAm read, a
 * saved login string encrypted by DesHelper, and the last error text. Every server call sends the
 * current session as its first parameter, checks the network through ComNetHelper, posts with
 * DataNetHelper.NetPostConnection and goes on only when the returned key is 0. It then reads a
 * JSON reply with ErrorCode, msg, optional SessionStr and value, and takes its result from value
 * only when msg is JSON null or empty. Any parse failure leaves the method's default result, so
 * callers must handle null, false, "" or an empty model.
 */
package com.elvabex.newbuycar.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Environment;
import android.widget.Toast;

import com.elvabex.newbuycar.global.ConUrls;
import com.elvabex.newbuycar.global.Contexts;
import com.elvabex.newbuycar.model.ActivityModel;
import com.elvabex.newbuycar.model.BuyCarListModel;
import com.elvabex.newbuycar.model.FeeOrderModel;
import com.elvabex.newbuycar.model.KeyValModel;
import com.elvabex.newbuycar.model.LoginModel;
import com.elvabex.newbuycar.model.LuckMoneyActivityModel;
import com.elvabex.newbuycar.model.MyMsgModel;
import com.elvabex.newbuycar.model.QQAuthLoginModel;
import com.elvabex.newbuycar.model.SellCarListModel;
import com.elvabex.newbuycar.model.SunBillModel;
import com.elvabex.newbuycar.model.WeiXinAppUserModel;
import com.elvabex.newbuycar.model.WeiXinAuthLoginModel;
import com.elvabex.newbuycar.net.DataNetHelper;
import com.elvabex.newbuycar.services.LocationService;
import com.elvabex.newbuycar.thread.closeThreadHelper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/*
 * 系统辅助类
 */
public class SysHelper {

	/*
	 * 退出程序 如果未走过该方法,则设IsExit=true并调用关闭线程类,返回false
	 * 再次进入,返回true
	 */
	public static boolean IsExit(){
		// Returns false on the first call and true on every later one. The first call also starts
		// closeThreadHelper, so a caller can treat the first press as a warning and the second as
		// the real exit.
		boolean rs=false;
		// Contexts.IsExit is global; nothing in this class clears it, so after the first call this
		// method keeps returning true.
		if(!Contexts.IsExit)
		{
			Contexts.IsExit=true;
			closeThreadHelper cth=new closeThreadHelper();
			cth.start();
			rs=false;
		}
		else
		{
			rs=true;
		}
		return rs;
	}
	
	/*
	 * 是否有SD写入卡
	 * 
	 * 
	 * 
	 * 无,返回null
	 * 有,创建临时文件,返回该文件
	 */
	public static File IsHasSdCard()
	{
		// Returns null when storage is not mounted, when the file cannot be created, or when an
		// old temp.jpg could not be deleted; otherwise returns a newly created empty file.
		File rs=null;
		//判断是否有sd卡
		String state=Environment.getExternalStorageState();
		if(!state.equals(Environment.MEDIA_MOUNTED))
		{
			return rs;
		}
		if(state.equals(Environment.MEDIA_MOUNTED))  
    	{  
			//创建文件夹 
			String path=Environment.getExternalStorageDirectory()+"/chexhcache";
			File fileRoot=new File(path);
			if(!fileRoot.exists())
			{
				// The mkdir result is not checked; if the folder is still missing, createNewFile
				// throws and the method returns null.
				fileRoot.mkdir();
			}
    		
    	    File file=new File(path,"temp.jpg");
    	    // Deleting first means each caller gets an empty temp.jpg. If the delete fails the
    	    // file still exists and the else branch returns null rather than hand back the old
    	    // image.
    	    file.delete();
    	    if(!file.exists())
    	    {
    	    	try {
					file.createNewFile();
				} catch (IOException e) {
					e.printStackTrace();
					return rs;
				}
    	    }
    	    else
    	    {
    	    	return rs;
    	    }
    	    
    	    rs=file;
    	}
    	
		return rs;
	}
	
	/*
	 * 是否有打开gps
	 * 开关状态保存在sd卡的dingwei.bin文件中,文件不存在时创建并默认开启
	 */
	public static boolean HasOpenGps()
	{
		// Defaults to true, so missing storage, a missing switch file or a failed read all count
		// as GPS switched on.
		boolean rs=true;
		//判断是否有sd卡
		String state=Environment.getExternalStorageState();
		if(!state.equals(Environment.MEDIA_MOUNTED))
		{
			return rs;
		}
		if(state.equals(Environment.MEDIA_MOUNTED))  
    	{  
			//创建文件夹
			String path=Environment.getExternalStorageDirectory()+"/chexhcache";
			File fileRoot=new File(path);
			if(!fileRoot.exists())
			{
				fileRoot.mkdir();
			}
    		
    	    File file=new File(path,"dingwei.bin");
    	    
    	    // On first use the switch file is created with "1", and rs stays true for this call.
    	    if(!file.exists())
    	    {
    	    	try {
					file.createNewFile();
					       	        
		            FileWriter fw;
					try {
						fw = new FileWriter(file);
						fw.write("1");
						fw.flush();
						fw.close();
					} catch (IOException e) {
						e.printStackTrace();
					} 
		            
					
				} catch (IOException e) {
					
					e.printStackTrace();
				}
    		        	    	
    	    }
    	    else
    	    {
    	    	try {
					FileInputStream fis = new FileInputStream(file);					
			        byte[] buffer = new byte[1024];
			        StringBuffer sb = new StringBuffer();
			        // A single read of at most 1024 bytes; the unused part of the buffer stays
			        // zero bytes.
			        fis.read(buffer);
			        fis.close();
			        sb.append(new String(buffer));

			        String str=sb.toString();
			        // trim removes characters up to U+0020, which includes the trailing zero
			        // chars, so a file holding "0" gives "0" and false, and "1\n" gives "1" and
			        // true. Any other content gives false.
			        rs=str.trim().equals("1");
			        
				} catch (FileNotFoundException e) {
					
				}catch (IOException e) {
					
				}
    	    }
    	}
		return rs;
	}
	
	/*
	 * 设置是否有打开gps
	 * 开关状态写入sd卡的dingwei.bin文件
	 */
	public static void SetGps(boolean ison)
	{
		//判断是否有sd卡
		String state=Environment.getExternalStorageState();
		// Without mounted storage the switch is not saved, and HasOpenGps will then report true.
		if(!state.equals(Environment.MEDIA_MOUNTED))
		{
			return;
		}
		if(state.equals(Environment.MEDIA_MOUNTED))  
    	{  
			//创建文件夹
			String path=Environment.getExternalStorageDirectory()+"/chexhcache";
			File fileRoot=new File(path);
			if(!fileRoot.exists())
			{
				fileRoot.mkdir();
			}
    		
    	    File file=new File(path,"dingwei.bin");
    	    
    	    // Creation errors are ignored; the FileWriter below creates the file anyway, or fails
    	    // and is also ignored.
    	    if(!file.exists())
    	    {
    	    	try {
    	    		
					file.createNewFile();

				} catch (IOException e) {
					
				}
    		        	    	
    	    }
    	    
    	    try {
				// append=false replaces the whole file, so it holds only "1" or "0", the two
				// values HasOpenGps compares against.
				FileWriter fw = new FileWriter(file,false);
				if(ison)
				{
					fw.write("1");
				}
				else
				{
					fw.write("0");
				}
				fw.flush();
				fw.close();
			} catch (IOException e) {
			
			} 
	            
					
    	}
	}
	
	/*
	 * 根据gps开关设置开启或关闭gps定位服务
	 */
	public static void StartAm(Context context)
	{
		// Nothing happens unless Contexts.isCorp() is true.
		if(Contexts.isCorp())
		{
			LocationManager locationManager = (LocationManager)context.getSystemService(Context.LOCATION_SERVICE);      
			// If the system GPS provider is off, the user only gets an alert; the saved switch is
			// neither read nor changed.
			if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) 
			{
				ConUrls.AlertMsg(context, "没有GPS的权限");
			}
			else
			{
				// The saved switch from SetGps decides whether the service is started or stopped.
				if(HasOpenGps()){
					//开启gps定时器
					if(Contexts.GpsService==null)
					{
						//启动服务的方法						
						Intent serviceIntent=new Intent(Contexts.MyTabActivity,LocationService.class);						
										
						// The ids are joined with dashes into the intent action, e.g. CorpId 5,
						// BanCiId 2 and UserId 10 give "5-2-10". Contexts.MyLoginModel must be
						// non-null here, and the intent is built on Contexts.MyTabActivity even
						// though the passed context starts it.
						String serviceAction=Contexts.MyLoginModel.getCorpId()+"-"+Contexts.MyLoginModel.getBanCiId()
								+"-"+Contexts.MyLoginModel.getUserId();
						serviceIntent.setAction(serviceAction);
						context.startService(serviceIntent);
					}
					else
					{
						//服务未终止,通知重启
						LocationService.BanCiId=String.valueOf(Contexts.MyLoginModel.getBanCiId());
						LocationService.CorpId=String.valueOf(Contexts.MyLoginModel.getCorpId());
						LocationService.UserId=String.valueOf(Contexts.MyLoginModel.getUserId());						
						Contexts.GpsService.startLocation();
						
						ConUrls.WriteLog("重新开启GPS服务 ");
					}
					
					// The toast is shown on both the new-service and the restart path.
					Toast.makeText(context, "Gps已开启", Toast.LENGTH_SHORT).show();
				}
				else
				{
					ConUrls.WriteLog("关闭GPS服务 ");
					//关闭gps时，如果gps服务还在，就发出终止命令
					if(Contexts.GpsService!=null)
					{
						// stopListener is only called on a live instance; when GpsService is null
						// there is nothing to stop and only the toast is shown.
						Contexts.GpsService.stopListener();
					}
					Toast.makeText(context, "Gps已关闭", Toast.LENGTH_SHORT).show();
				}
			}
		}
	}
	
	/*
	 * 加密后保存到密码文件
	 */
	public static void PushPassName(String Session)
	{
		try
		{		
			// Must use the same key string as PopPassName, or the saved text cannot be decrypted.
			DesHelper sh=new DesHelper("YOUR_KEY");
			String desstr=sh.encrypt(Session);
			
			// CreatePassFile returns null without mounted storage; the FileWriter then throws, the
			// catch swallows it and nothing is saved.
			File file=CreatePassFile();
	        
            // A new FileWriter without append replaces any earlier saved value.
            FileWriter fw=new FileWriter(file);
			fw.write(desstr);
			fw.flush();
			fw.close();
		}
		catch(Exception ee)
		{
			
		}
	}
	
	/*
	 * 读取密码文件并解密
	 */
	public static String PopPassName()
	{
		// Returns "" when anything fails: no storage, an unreadable file or a failed decrypt.
		String s="";
		try
		{
			DesHelper sh=new DesHelper("YOUR_KEY");
			String txt="";
			File file=CreatePassFile();

			FileReader reader=new FileReader(file);
			// The file length sizes the char buffer, and the file is read with one read call.
			int fileLen=(int)file.length();
			char[] chars=new char[fileLen];
			reader.read(chars);
			reader.close();
			txt=String.valueOf(chars);
			// An empty file (as just created by CreatePassFile) goes to decrypt as an empty
			// string; if that throws, the result stays "".
			s=sh.decrypt(txt);
		}
		catch (Exception e)
		{
			
		}
		return s;
	}
	
	/*
	 * 创建系统密码文件
	 */
	public static File CreatePassFile()
	{
		// Returns null when storage is not mounted or the file cannot be created. Unlike
		// IsHasSdCard, an existing banche.bc is kept with its content, which PopPassName relies
		// on.
		File rs=null;
		//判断是否有sd卡
		String state=Environment.getExternalStorageState();
		
		if(state.equals(Environment.MEDIA_MOUNTED))  
    	{  
			//创建文件夹 
			String path=Environment.getExternalStorageDirectory()+"/chexhcache";
			File fileRoot=new File(path);
			if(!fileRoot.exists())
			{
				fileRoot.mkdir();
			}
    		
    	    File file=new File(path,"banche.bc");
    	    
    	    if(!file.exists())
    	    {
    	    	try {
					file.createNewFile();
				} catch (IOException e) {
					e.printStackTrace();
					return rs;
				}
    	    }    	
    	    
    	    rs=file;
    	}
    	
		return rs;
	}
	
	/*
	 * 记录导致出现的bug
	 * 参数:错误内容
	 * 返回:缓存文件路径
	 */
	public static String AddThrow(String content)
	{
		// Returns the full file path only after the write succeeds, and "" on any failure, so
		// callers can test for "" before using the path.
		String rs="";
		
		//判断是否有sd卡
		String state=Environment.getExternalStorageState();
		
		if(state.equals(Environment.MEDIA_MOUNTED))  
    	{  
			//创建文件夹 
			String path=Environment.getExternalStorageDirectory()+"/chexhcache";
			File fileRoot=new File(path);
			if(!fileRoot.exists())
			{
				fileRoot.mkdir();
			}
    		
    	    File file=new File(path,"bug.cr");
    	    
    	    if(!file.exists())
    	    {
    	    	try {
					file.createNewFile();
				} catch (IOException e) {
					return rs;
				}
    	    }
    	    rs="";
    	    try {
    	    		// Overwrites rather than appends, so bug.cr holds only the most recent content
    	    		// passed in.
    	    		FileWriter fw = new FileWriter(file);						
					fw.write(content);
					fw.flush();
					fw.close();
					
					rs=path+"/bug.cr";
				} catch (IOException e) {
				
				}
    	}
		
		return rs;
	}
	
	/*
	 * 调用系统打开短信功能界面(无目标号码)
	 * 参数:
	 *     短信内容
	 */
	public static void OpenSMS(String smsBody,Context curContent)
	{
		// An empty recipient gives the URI "smsto:" with no number, so the messaging app opens for
		// the user to choose one.
		OpenSMS("",smsBody,curContent);		
	}
	
	/*
	 * 调用系统打开短信功能界面(有目标号码)
	 * 参数:
	 *     目标号码
	 *     短信内容
	 */
	public static void OpenSMS(String smsTo,String smsBody,Context curContent)
	{
		 // ACTION_SENDTO with an smsto URI opens a compose screen; the message is not sent by this
		 // code.
		 Uri smsToUri = Uri.parse("smsto:"+smsTo);  
		 Intent intent = new Intent(android.content.Intent.ACTION_SENDTO, smsToUri);          
		 // "sms_body" is the extra messaging apps read to prefill the text.
		 intent.putExtra("sms_body", smsBody);          
		 curContent.startActivity(intent); 
	}

	/*
	 * 退出登陆
	 */
	public static void LogOut(Activity context)
	{
		// Order: drop the login model and session, clear the four groups' URLs, overwrite the
		// saved login, then close the activity. Clearing the globals first means code running
		// during finish sees a logged-out state.
		Contexts.MyLoginModel=null;
    	Contexts.setSession("");//清空sesssion
    	
    	Contexts.MSearchGroups.ClearUrl();//清除4组的url地址
    	Contexts.MyFoundGroups.ClearUrl();
    	Contexts.MyAddGroups.ClearUrl();
    	Contexts.MyMsgGroups.ClearUrl();
    	
    	//清空保存的登录信息
    	String txt=PopPassName();
    	if(txt!="")
    	{
    		PushPassName("");
    	}    	
    	
		
    	context.finish();
	}
	
	/*
	 * 获取版本号
	 */
	public static String GetAppVersion(Activity context)
	{
		// Returns "" when the package info cannot be found; the user also sees an alert.
		String versionName = "";
		try {
	        PackageManager packageManager = context.getPackageManager();
	        // getPackageName()是你当前类的包名，0代表是获取版本信息
	        PackageInfo packInfo = packageManager.getPackageInfo(context.getPackageName(),0);
	        versionName = packInfo.versionName;
	    } catch (PackageManager.NameNotFoundException e) 
	    {
	    	ConUrls.AlertMsg(context, "获取本地版本失败！");
	    }
		
		return versionName;
	}
	
	/*
	 * 获取Cdn地址
	 */
	public static String GetCdnHostUrl(Context mContext)
	{
		// Returns "" when there is no network, the post fails (key not 0), the reply cannot be
		// parsed or msg is a non-empty text.
		String host="";
    	MyMsgModel mmm=new MyMsgModel();

	    String cdnUrl="Ajax/SysAbout/GetCdnHost";
	       

		List<NameValuePair> params=new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("session", Contexts.getSession()));
		
		DataNetHelper nh=new DataNetHelper();
		
		
		// The network check comes before the post, so offline calls return the default without a
		// request.
		if(ComNetHelper.checkNetWorkStatus(mContext))
		{			
			KeyValModel ret=nh.NetPostConnection(cdnUrl, params);
			
			// A key of 0 marks a completed post whose body is in getValue; any other key leaves
			// host as "".
			if(ret.getKey()==0)
			{
			
				try
				{
		        		
			        // get throws when ErrorCode or msg is missing; the outer catch then keeps the
			        // default result.
			        JSONObject JsonObject=new JSONObject(ret.getValue());
		        		
			        String errcode=JsonObject.get("ErrorCode").toString(); 
			        String msg=JsonObject.get("msg").toString();
			        String session="";
			        String value="";
			        try
			        {
			        	// optString gives the text "null" for a missing SessionStr, matching the
			        	// JSON-null check below. A missing value makes get throw inside the inner
			        	// try, which leaves value as "" but keeps the session already read.
			        	session=JsonObject.optString("SessionStr","null");
			        	value=JsonObject.get("value").toString();
			        }
			        catch(Exception w)
			        {
			        	
			        }
			            
		        		
			        if(!errcode.equals("null"))
			        {
			        	// parseInt throws on a non-numeric ErrorCode, and the outer catch drops
			        	// the whole result.
			        	mmm.setErrcode(Integer.parseInt(errcode));
			        }
			        if(!msg.equals("null"))
			        {
			        	mmm.setMsg(msg);
			        }
			        if(!session.equals("null"))
			        {
			        	mmm.setSessionStr(session);
			        	// A new session in the reply replaces the global one, so later calls send
			        	// it.
			        	Contexts.setSession(session);//每次访问都会更新sesssion
			        }
			       			        
			        if(!value.equals("null"))
			        {
			        	mmm.setValue(value);
			        }			        
			        
			        // The result is read from the local value, not from mmm. Example:
			        // {"ErrorCode":0,"msg":"","value":"abc"} makes msg "" and host "abc"; with
			        // "msg":"denied" host stays "". A JSON-null value with an empty msg gives the
			        // text "null".
			        if(mmm.getMsg()==null||mmm.getMsg().equals("null"))
			        {
			        	host=value;			        	
			        }
			        else if(mmm.getMsg().equals(""))
			        {
			        	host=value;
			        }			        

				}
				catch(Exception e)
				{
					
				}
				
			}
			
		
		}
		return host;
	}
	
	/*
	 * 获取QQ登录信息 并提交信息
	 */
	public static LoginModel GetQQLogin(QQAuthLoginModel Model,Context mContext)
	{
		// Starts as an empty LoginModel, so on failure the caller gets an empty model rather than
		// null.
		LoginModel lm=new LoginModel();
    	MyMsgModel mmm=new MyMsgModel();
    	JsonHelper MyJsonHelper=new JsonHelper();

	    String qqNetUrl="Ajax/User/QQAuthLogin";
	       

		List<NameValuePair> params=new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("session", Contexts.getSession()));
		// The model is sent as one JSON string in the "entity" parameter, built by JsonHelper.
		params.add(new BasicNameValuePair("entity", MyJsonHelper.GetJsonByModel(Model)));
		
		DataNetHelper nh=new DataNetHelper();
		
		
		if(ComNetHelper.checkNetWorkStatus(mContext))
		{			
			KeyValModel ret=nh.NetPostConnection(qqNetUrl, params);
			
			if(ret.getKey()==0)
			{
			
				try
				{
		        		
			        JSONObject JsonObject=new JSONObject(ret.getValue());
		        		
			        String errcode=JsonObject.get("ErrorCode").toString(); 
			        String msg=JsonObject.get("msg").toString();
			        String session="";
			        String value="";
			        try
			        {
			        	session=JsonObject.optString("SessionStr","null");
			        	value=JsonObject.get("value").toString();
			        }
			        catch(Exception w)
			        {
			        	
			        }
			            
		        		
			        if(!errcode.equals("null"))
			        {
			        	mmm.setErrcode(Integer.parseInt(errcode));
			        }
			        if(!msg.equals("null"))
			        {
			        	mmm.setMsg(msg);
			        }
			        if(!session.equals("null"))
			        {
			        	mmm.setSessionStr(session);
			        	// Login replies can carry a new session; storing it globally lets the
			        	// following calls use the logged-in session.
			        	Contexts.setSession(session);//每次访问都会更新sesssion
			        }
			       			        
			        if(!value.equals("null"))
			        {
			        	mmm.setValue(value);
			        }			        
			        
			        if(mmm.getMsg()==null||mmm.getMsg().equals("null"))
			        {
			        	// value holds the login object as JSON and is turned into a LoginModel by
			        	// JsonHelper.
			        	lm=(LoginModel)MyJsonHelper.GetObjByJson(value, LoginModel.class);			        	
			        }
			        else if(mmm.getMsg().equals(""))
			        {
			        	lm=(LoginModel)MyJsonHelper.GetObjByJson(value, LoginModel.class);
			        }
			        
			        

				}
				catch(Exception e)
				{
					
				}
				
			}
			
		
		}
		return lm;
	}
	
	/*
	 * 检查是否有过qq登录
	 */
	public static boolean GetCheckHasQQLogin(String OpenId,Context mContext)
	{
		// Returns false on every failure path, so a network error looks the same as "no earlier QQ
		// login".
		boolean lm=false;
    	MyMsgModel mmm=new MyMsgModel();

	    String qqNetUrl="Ajax/User/CheckQQUser";
	       

		List<NameValuePair> params=new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("session", Contexts.getSession()));
		// Only the QQ openId is sent with the session.
		params.add(new BasicNameValuePair("openId", OpenId));
		
		DataNetHelper nh=new DataNetHelper();
		
		
		if(ComNetHelper.checkNetWorkStatus(mContext))
		{			
			KeyValModel ret=nh.NetPostConnection(qqNetUrl, params);
			
			if(ret.getKey()==0)
			{
			
				try
				{
		        		
			        JSONObject JsonObject=new JSONObject(ret.getValue());
		        		
			        String errcode=JsonObject.get("ErrorCode").toString(); 
			        String msg=JsonObject.get("msg").toString();
			        String session="";
			        String value="";
			        try
			        {
			        	session=JsonObject.optString("SessionStr","null");
			        	value=JsonObject.get("value").toString();
			        }
			        catch(Exception w)
			        {
			        	
			        }
			            
		        		
			        if(!errcode.equals("null"))
			        {
			        	mmm.setErrcode(Integer.parseInt(errcode));
			        }
			        if(!msg.equals("null"))
			        {
			        	mmm.setMsg(msg);
			        }
			        if(!session.equals("null"))
			        {
			        	mmm.setSessionStr(session);
			        	// A new session from the check reply replaces the global one.
			        	Contexts.setSession(session);//每次访问都会更新sesssion
			        }
			       			        
			        if(!value.equals("null"))
			        {
			        	mmm.setValue(value);
			        }			        
			        
			        if(mmm.getMsg()==null||mmm.getMsg().equals("null"))
			        {
			        	// parseBoolean is true only for "true" in any letter case, e.g. "True"
			        	// gives true while "1" or "null" give false.
			        	lm=Boolean.parseBoolean(value);			        	
			        }
			        else if(mmm.getMsg().equals(""))
			        {
			        	lm=Boolean.parseBoolean(value);
			        }
			        
			        

				}
				catch(Exception e)
				{
					
				}
				
			}
			
		
		}
		return lm;
	}
	
	/*
	 * 检查是否有过微信登录
	 */
	public static boolean GetCheckHasWeiXinLogin(String OpenId,String unionId,Context mContext)
	{
		// Same flow as GetCheckHasQQLogin, but the account is identified by both openId and
		// unionId.
		boolean lm=false;
    	MyMsgModel mmm=new MyMsgModel();

	    String wxNetUrl="Ajax/User/CheckWeiXinUser";
	       

		List<NameValuePair> params=new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("session", Contexts.getSession()));
		params.add(new BasicNameValuePair("openId", OpenId));
		params.add(new BasicNameValuePair("unionId", unionId));
		
		DataNetHelper nh=new DataNetHelper();
		
		
		if(ComNetHelper.checkNetWorkStatus(mContext))
		{			
			KeyValModel ret=nh.NetPostConnection(wxNetUrl, params);
			
			if(ret.getKey()==0)
			{
			
				try
				{
		        		
			        JSONObject JsonObject=new JSONObject(ret.getValue());
		        		
			        String errcode=JsonObject.get("ErrorCode").toString(); 
			        String msg=JsonObject.get("msg").toString();
			        String session="";
			        String value="";
			        try
			        {
			        	session=JsonObject.optString("SessionStr","null");
			        	value=JsonObject.get("value").toString();
			        }
			        catch(Exception w)
			        {
			        	
			        }
			            
		        		
			        if(!errcode.equals("null"))
			        {
			        	mmm.setErrcode(Integer.parseInt(errcode));
			        }
			        if(!msg.equals("null"))
			        {
			        	mmm.setMsg(msg);
			        }
			        if(!session.equals("null"))
			        {
			        	mmm.setSessionStr(session);
			        	// The global session is refreshed from the reply, as in the QQ check.
			        	Contexts.setSession(session);//每次访问都会更新sesssion
			        }
			       			        
			        if(!value.equals("null"))
			        {
			        	mmm.setValue(value);
			        }			        
			        
			        if(mmm.getMsg()==null||mmm.getMsg().equals("null"))
			        {
			        	// Only a value of "true" (any case) gives true; "1" or "null" give false.
			        	lm=Boolean.parseBoolean(value);			        	
			        }
			        else if(mmm.getMsg().equals(""))
			        {
			        	lm=Boolean.parseBoolean(value);
			        }
			        
			        

				}
				catch(Exception e)
				{
					
				}
				
			}
			
		
		}
		return lm;
	}
	
	/*
	 * 获取微信登录信息 并提交信息
	 */
	public static LoginModel GetWeiXinLogin(WeiXinAuthLoginModel Model,Context mContext)
	{
		// Same flow as GetQQLogin against the WeiXin endpoint; failures return an empty
		// LoginModel, not null.
		LoginModel lm=new LoginModel();
    	MyMsgModel mmm=new MyMsgModel();
    	JsonHelper MyJsonHelper=new JsonHelper();

	    String wxNetUrl="Ajax/User/WeiXinAuthLogin";
	       

		List<NameValuePair> params=new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("session", Contexts.getSession()));
		// The WeiXin auth model is sent as JSON in "entity".
		params.add(new BasicNameValuePair("entity", MyJsonHelper.GetJsonByModel(Model)));
		
		DataNetHelper nh=new DataNetHelper();
		
		
		if(ComNetHelper.checkNetWorkStatus(mContext))
		{			
			KeyValModel ret=nh.NetPostConnection(wxNetUrl, params);
			
			if(ret.getKey()==0)
			{
			
				try
				{
		        		
			        JSONObject JsonObject=new JSONObject(ret.getValue());
		        		
			        String errcode=JsonObject.get("ErrorCode").toString(); 
			        String msg=JsonObject.get("msg").toString();
			        String session="";
			        String value="";
			        try
			        {
			        	session=JsonObject.optString("SessionStr","null");
			        	value=JsonObject.get("value").toString();
			        }
			        catch(Exception w)
			        {
			        	
			        }
			            
		        		
			        if(!errcode.equals("null"))
			        {
			        	mmm.setErrcode(Integer.parseInt(errcode));
			        }
			        if(!msg.equals("null"))
			        {
			        	mmm.setMsg(msg);
			        }
			        if(!session.equals("null"))
			        {
			        	mmm.setSessionStr(session);
			        	// The returned session replaces the global one before the login model is
			        	// built.
			        	Contexts.setSession(session);//每次访问都会更新sesssion
			        }
			       			        
			        if(!value.equals("null"))
			        {
			        	mmm.setValue(value);
			        }			        
			        
			        if(mmm.getMsg()==null||mmm.getMsg().equals("null"))
			        {
			        	// value is turned into a LoginModel only when msg is JSON null or empty.
			        	lm=(LoginModel)MyJsonHelper.GetObjByJson(value, LoginModel.class);			        	
			        }
			        else if(mmm.getMsg().equals(""))
			        {
			        	lm=(LoginModel)MyJsonHelper.GetObjByJson(value, LoginModel.class);
			        }
			        
			        

				}
				catch(Exception e)
				{
					
				}
				
			}
			
		
		}
		return lm;
	}
	
	/*
	 * 提交微信用户信息
	 */
	public static boolean StoreWeiXinAppUser(WeiXinAppUserModel Model,Context mContext)
	{
		// Success depends only on msg: it is true when msg is JSON null or empty, whatever
		// ErrorCode or value hold.
		boolean lm=false;
    	MyMsgModel mmm=new MyMsgModel();
    	JsonHelper MyJsonHelper=new JsonHelper();

	    String wxNetUrl="Ajax/User/StoreWeiXinAppUser";
	       

		List<NameValuePair> params=new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("session", Contexts.getSession()));
		// The app-user model is sent as JSON in the "entity" parameter.
		params.add(new BasicNameValuePair("entity", MyJsonHelper.GetJsonByModel(Model)));
		
		DataNetHelper nh=new DataNetHelper();
		
		
		if(ComNetHelper.checkNetWorkStatus(mContext))
		{			
			KeyValModel ret=nh.NetPostConnection(wxNetUrl, params);
			
			if(ret.getKey()==0)
			{
			
				try
				{
		        		
			        JSONObject JsonObject=new JSONObject(ret.getValue());
		        		
			        String errcode=JsonObject.get("ErrorCode").toString(); 
			        String msg=JsonObject.get("msg").toString();
			        String session="";
			        String value="";
			        try
			        {
			        	session=JsonObject.optString("SessionStr","null");
			        	value=JsonObject.get("value").toString();
			        }
			        catch(Exception w)
			        {
			        	
			        }
			            
		        		
			        if(!errcode.equals("null"))
			        {
			        	mmm.setErrcode(Integer.parseInt(errcode));
			        }
			        if(!msg.equals("null"))
			        {
			        	mmm.setMsg(msg);
			        }
			        if(!session.equals("null"))
			        {
			        	mmm.setSessionStr(session);
			        	// The returned session is stored globally even when the result is false.
			        	Contexts.setSession(session);//每次访问都会更新sesssion
			        }
			       			        
			        if(!value.equals("null"))
			        {
			        	mmm.setValue(value);
			        }			        
			        
			        if(mmm.getMsg()==null||mmm.getMsg().equals("null"))
			        {
			        	// value is ignored here; only the absence of a message marks success.
			        	lm=true;			        	
			        }
			        else if(mmm.getMsg().equals(""))
			        {
			        	lm=true;
			        }
			        
			        

				}
				catch(Exception e)
				{
					
				}
				
			}
			
		
		}
		return lm;
	}
	
	/*
	 * 获取出售车信息列表
	 */
	public static SellCarListModel GetSellCarListModel(String EctIds,Context mContext)
	{
		// Returns null on any failure, so callers must check for null.
		SellCarListModel list=null;
    	MyMsgModel mmm=new MyMsgModel();
    	JsonHelper MyJsonHelper=new JsonHelper();

	    String sellCarListUrl="Ajax/User/GetSellCarListInfo";
	       

		List<NameValuePair> params=new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("session", Contexts.getSession()));
		// EctIds is sent as given; this method does not parse or check it.
		params.add(new BasicNameValuePair("EctIds", EctIds));
		
		DataNetHelper nh=new DataNetHelper();
		
		
		if(ComNetHelper.checkNetWorkStatus(mContext))
		{			
			KeyValModel ret=nh.NetPostConnection(sellCarListUrl, params);
			
			if(ret.getKey()==0)
			{
			
				try
				{
		        		
			        JSONObject JsonObject=new JSONObject(ret.getValue());
		        		
			        String errcode=JsonObject.get("ErrorCode").toString(); 
			        String msg=JsonObject.get("msg").toString();
			        String session="";
			        String value="";
			        try
			        {
			        	session=JsonObject.optString("SessionStr","null");
			        	value=JsonObject.get("value").toString();
			        }
			        catch(Exception w)
			        {
			        	
			        }
			            
		        		
			        if(!errcode.equals("null"))
			        {
			        	mmm.setErrcode(Integer.parseInt(errcode));
			        }
			        if(!msg.equals("null"))
			        {
			        	mmm.setMsg(msg);
			        }
			        if(!session.equals("null"))
			        {
			        	// The session is kept only in the local mmm; unlike the login calls,
			        	// Contexts' session is not updated here.
			        	mmm.setSessionStr(session);
			        }			       			        
			        if(!value.equals("null"))
			        {
			        	mmm.setValue(value);
			        }			        
			        
			        if(mmm.getMsg()==null||mmm.getMsg().equals("null"))
			        {
			        	// value holds the list as JSON and is turned into a SellCarListModel by
			        	// JsonHelper.
			        	list=(SellCarListModel)MyJsonHelper.GetObjByJson(value, SellCarListModel.class);			        	
			        }
			        else if(mmm.getMsg().equals(""))
			        {
			        	list=(SellCarListModel)MyJsonHelper.GetObjByJson(value, SellCarListModel.class);
			        }
			        
			        

				}
				catch(Exception e)
				{
					
				}
				
			}
			
		
		}
		return list;
	}
	
	/*
	 * 获取求购车信息列表
	 */
	public static BuyCarListModel GetBuyCarListModel(String EctIds,Context mContext)
	{
		// Same flow as GetSellCarListModel against the buy-car endpoint; null on failure.
		BuyCarListModel list=null;
    	MyMsgModel mmm=new MyMsgModel();
    	JsonHelper MyJsonHelper=new JsonHelper();

	    String buyCarListUrl="Ajax/User/GetBuyCarListInfo";
	       

		List<NameValuePair> params=new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("session", Contexts.getSession()));
		// EctIds is passed through unchanged.
		params.add(new BasicNameValuePair("EctIds", EctIds));
		
		DataNetHelper nh=new DataNetHelper();
		
		
		if(ComNetHelper.checkNetWorkStatus(mContext))
		{			
			KeyValModel ret=nh.NetPostConnection(buyCarListUrl, params);
			
			if(ret.getKey()==0)
			{
			
				try
				{
		        		
			        JSONObject JsonObject=new JSONObject(ret.getValue());
		        		
			        String errcode=JsonObject.get("ErrorCode").toString(); 
			        String msg=JsonObject.get("msg").toString();
			        String session="";
			        String value="";
			        try
			        {
			        	session=JsonObject.optString("SessionStr","null");
			        	value=JsonObject.get("value").toString();
			        }
			        catch(Exception w)
			        {
			        	
			        }
			            
		        		
			        if(!errcode.equals("null"))
			        {
			        	mmm.setErrcode(Integer.parseInt(errcode));
			        }
			        if(!msg.equals("null"))
			        {
			        	mmm.setMsg(msg);
			        }
			        if(!session.equals("null"))
			        {
			        	// The reply's session stays local to mmm; the global session is unchanged.
			        	mmm.setSessionStr(session);
			        }			       			        
			        if(!value.equals("null"))
			        {
			        	mmm.setValue(value);
			        }			        
			        
			        if(mmm.getMsg()==null||mmm.getMsg().equals("null"))
			        {
			        	// value is turned into a BuyCarListModel only when msg is JSON null or
			        	// empty.
			        	list=(BuyCarListModel)MyJsonHelper.GetObjByJson(value, BuyCarListModel.class);			        	
			        }
			        else if(mmm.getMsg().equals(""))
			        {
			        	list=(BuyCarListModel)MyJsonHelper.GetObjByJson(value, BuyCarListModel.class);
			        }
			        
			        

				}
				catch(Exception e)
				{
					
				}
				
			}
			
		
		}
		return list;
	}
	
	/*
	 * 获取费用订单信息
	 */
	public static FeeOrderModel GetFeeOrderModel(int feeOrderId,Context mContext)
	{
		// Starts as an empty FeeOrderModel, so failures return an empty model rather than null.
		FeeOrderModel am=new FeeOrderModel();
    	MyMsgModel mmm=new MyMsgModel();
    	JsonHelper MyJsonHelper=new JsonHelper();

	    String feeOrderNetUrl="Ajax/User/GetFeeOrderInfo";
	       

		List<NameValuePair> params=new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("session", Contexts.getSession()));
		// The int id goes out as decimal text, e.g. 42 becomes "42".
		params.add(new BasicNameValuePair("feeOrderId", String.valueOf(feeOrderId)));
		
		DataNetHelper nh=new DataNetHelper();
		
		
		if(ComNetHelper.checkNetWorkStatus(mContext))
		{			
			KeyValModel ret=nh.NetPostConnection(feeOrderNetUrl, params);
			
			if(ret.getKey()==0)
			{
			
				try
				{
		        		
			        JSONObject JsonObject=new JSONObject(ret.getValue());
		        		
			        String errcode=JsonObject.get("ErrorCode").toString(); 
			        String msg=JsonObject.get("msg").toString();
			        String session="";
			        String value="";
			        try
			        {
			        	session=JsonObject.optString("SessionStr","null");
			        	value=JsonObject.get("value").toString();
			        }
			        catch(Exception w)
			        {
			        	
			        }
			            
		        		
			        if(!errcode.equals("null"))
			        {
			        	mmm.setErrcode(Integer.parseInt(errcode));
			        }
			        if(!msg.equals("null"))
			        {
			        	mmm.setMsg(msg);
			        }
			        if(!session.equals("null"))
			        {
			        	// The session from the reply is not copied into Contexts.
			        	mmm.setSessionStr(session);
			        }
			       			        
			        if(!value.equals("null"))
			        {
			        	mmm.setValue(value);
			        }			        
			        
			        if(mmm.getMsg()==null||mmm.getMsg().equals("null"))
			        {
			        	// value is turned into a FeeOrderModel only when msg is JSON null or
			        	// empty.
			        	am=(FeeOrderModel)MyJsonHelper.GetObjByJson(value, FeeOrderModel.class);			        	
			        }
			        else if(mmm.getMsg().equals(""))
			        {
			        	am=(FeeOrderModel)MyJsonHelper.GetObjByJson(value, FeeOrderModel.class);
			        }
			        
			        

				}
				catch(Exception e)
				{
					
				}
				
			}
			
		
		}
		return am;
	}
	
	/*
	 * 获取活动信息
	 */
	public static ActivityModel GetActivityModel(int activityId,Context mContext)
	{
		// Returns null on failure, unlike GetFeeOrderModel, which returns an empty model.
		ActivityModel am=null;
    	MyMsgModel mmm=new MyMsgModel();
    	JsonHelper MyJsonHelper=new JsonHelper();

	    String activityNetUrl="Ajax/User/GetActivityInfo";
	       

		List<NameValuePair> params=new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("session", Contexts.getSession()));
		// The int id goes out as decimal text.
		params.add(new BasicNameValuePair("activityId", String.valueOf(activityId)));
		
		DataNetHelper nh=new DataNetHelper();
		
		
		if(ComNetHelper.checkNetWorkStatus(mContext))
		{			
			KeyValModel ret=nh.NetPostConnection(activityNetUrl, params);
			
			if(ret.getKey()==0)
			{
			
				try
				{
		        		
			        JSONObject JsonObject=new JSONObject(ret.getValue());
		        		
			        String errcode=JsonObject.get("ErrorCode").toString(); 
			        String msg=JsonObject.get("msg").toString();
			        String session="";
			        String value="";
			        try
			        {
			        	session=JsonObject.optString("SessionStr","null");
			        	value=JsonObject.get("value").toString();
			        }
			        catch(Exception w)
			        {
			        	
			        }
			            
		        		
			        if(!errcode.equals("null"))
			        {
			        	mmm.setErrcode(Integer.parseInt(errcode));
			        }
			        if(!msg.equals("null"))
			        {
			        	mmm.setMsg(msg);
			        }
			        if(!session.equals("null"))
			        {
			        	// The reply's session stays local; Contexts is not updated.
			        	mmm.setSessionStr(session);
			        }
			       			        
			        if(!value.equals("null"))
			        {
			        	mmm.setValue(value);
			        }			        
			        
			        if(mmm.getMsg()==null||mmm.getMsg().equals("null"))
			        {
			        	// value is turned into an ActivityModel only when msg is JSON null or
			        	// empty.
			        	am=(ActivityModel)MyJsonHelper.GetObjByJson(value, ActivityModel.class);			        	
			        }
			        else if(mmm.getMsg().equals(""))
			        {
			        	am=(ActivityModel)MyJsonHelper.GetObjByJson(value, ActivityModel.class);
			        }
			        
			        

				}
				catch(Exception e)
				{
					
				}
				
			}
			
		
		}
		return am;
	}
	
	/*
	 * 获取晒单信息
	 */
	public static SunBillModel GetSunBillModel(int orderId,Context mContext)
	{
		// Returns null when there is no network, the post fails, parsing fails or msg has text.
		SunBillModel am=null;
    	MyMsgModel mmm=new MyMsgModel();
    	JsonHelper MyJsonHelper=new JsonHelper();

	    String sunbillNetUrl="Ajax/User/GetSunBillInfo";
	       

		List<NameValuePair> params=new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("session", Contexts.getSession()));
		// The order id goes out as decimal text.
		params.add(new BasicNameValuePair("orderId", String.valueOf(orderId)));
		
		DataNetHelper nh=new DataNetHelper();
		
		
		if(ComNetHelper.checkNetWorkStatus(mContext))
		{			
			KeyValModel ret=nh.NetPostConnection(sunbillNetUrl, params);
			
			if(ret.getKey()==0)
			{
			
				try
				{
		        		
			        JSONObject JsonObject=new JSONObject(ret.getValue());
		        		
			        String errcode=JsonObject.get("ErrorCode").toString(); 
			        String msg=JsonObject.get("msg").toString();
			        String session="";
			        String value="";
			        try
			        {
			        	session=JsonObject.optString("SessionStr","null");
			        	value=JsonObject.get("value").toString();
			        }
			        catch(Exception w)
			        {
			        	
			        }
			            
		        		
			        if(!errcode.equals("null"))
			        {
			        	mmm.setErrcode(Integer.parseInt(errcode));
			        }
			        if(!msg.equals("null"))
			        {
			        	mmm.setMsg(msg);
			        }
			        if(!session.equals("null"))
			        {
			        	// The session is only stored in mmm; the global session is unchanged.
			        	mmm.setSessionStr(session);
			        }
			       			        
			        if(!value.equals("null"))
			        {
			        	mmm.setValue(value);
			        }			        
			        
			        if(mmm.getMsg()==null||mmm.getMsg().equals("null"))
			        {
			        	// value is turned into a SunBillModel only when msg is JSON null or empty.
			        	am=(SunBillModel)MyJsonHelper.GetObjByJson(value, SunBillModel.class);			        	
			        }
			        else if(mmm.getMsg().equals(""))
			        {
			        	am=(SunBillModel)MyJsonHelper.GetObjByJson(value, SunBillModel.class);
			        }
			        
			        

				}
				catch(Exception e)
				{
					
				}
				
			}
			
		
		}
		return am;
	}
	
	/*
	 * 获取红包活动信息
	 */
	public static LuckMoneyActivityModel GetLuckMoneyActivityModel(String ectId,Context mContext)
	{
		// Returns null on failure; ectId is a string here, unlike the int ids of the neighbouring
		// calls.
		LuckMoneyActivityModel am=null;
    	MyMsgModel mmm=new MyMsgModel();
    	JsonHelper MyJsonHelper=new JsonHelper();

	    String activityNetUrl="Ajax/User/GetLuckMoneyActivityInfo";
	       

		List<NameValuePair> params=new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("session", Contexts.getSession()));
		// ectId is passed through unchanged.
		params.add(new BasicNameValuePair("ectId", ectId));
		
		DataNetHelper nh=new DataNetHelper();
		
		
		if(ComNetHelper.checkNetWorkStatus(mContext))
		{			
			KeyValModel ret=nh.NetPostConnection(activityNetUrl, params);
			
			if(ret.getKey()==0)
			{
			
				try
				{
		        		
			        JSONObject JsonObject=new JSONObject(ret.getValue());
		        		
			        String errcode=JsonObject.get("ErrorCode").toString(); 
			        String msg=JsonObject.get("msg").toString();
			        String session="";
			        String value="";
			        try
			        {
			        	session=JsonObject.optString("SessionStr","null");
			        	value=JsonObject.get("value").toString();
			        }
			        catch(Exception w)
			        {
			        	
			        }
			            
		        		
			        if(!errcode.equals("null"))
			        {
			        	mmm.setErrcode(Integer.parseInt(errcode));
			        }
			        if(!msg.equals("null"))
			        {
			        	mmm.setMsg(msg);
			        }
			        if(!session.equals("null"))
			        {
			        	// The reply's session is kept only in mmm.
			        	mmm.setSessionStr(session);
			        }
			       			        
			        if(!value.equals("null"))
			        {
			        	mmm.setValue(value);
			        }			        
			        
			        if(mmm.getMsg()==null||mmm.getMsg().equals("null"))
			        {
			        	// value is turned into a LuckMoneyActivityModel only when msg is JSON null
			        	// or empty.
			        	am=(LuckMoneyActivityModel)MyJsonHelper.GetObjByJson(value, LuckMoneyActivityModel.class);			        	
			        }
			        else if(mmm.getMsg().equals(""))
			        {
			        	am=(LuckMoneyActivityModel)MyJsonHelper.GetObjByJson(value, LuckMoneyActivityModel.class);
			        }
			        
			        

				}
				catch(Exception e)
				{
					
				}
				
			}
			
		
		}
		return am;
	}
	
	/*
	 * 获取图片
	 */
	public static Bitmap GetAnnexBitmap(int resId,Context mContext)
	{
		//先获取图片网址,再下载图片
		String annexUrl=GetAnnexUrl(resId,mContext);
		
		// Two network steps: look up the URL, then download. Every failure path of GetAnnexUrl
		// returns its "" literal, which this identity test catches without a download. An empty
		// URL sent by the server reaches GetWebData, where new URL fails with a
		// MalformedURLException, an IOException, and the result is still null.
		return annexUrl==""?null:GetImageFromUrl(annexUrl);
	}

	/*
	 * 获取附件图片网址
	 */
	public static String GetAnnexUrl(int resId,Context mContext)
	{
		// Returns "" on failure, which GetAnnexBitmap uses to skip the download.
		String annexUrl="";
    	MyMsgModel mmm=new MyMsgModel();

	    String annexNetUrl="Ajax/User/GetAnnexUrl";
	       

		List<NameValuePair> params=new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("session", Contexts.getSession()));
		// resId goes out as decimal text.
		params.add(new BasicNameValuePair("resId", String.valueOf(resId)));
		
		DataNetHelper nh=new DataNetHelper();
		
		
		if(ComNetHelper.checkNetWorkStatus(mContext))
		{			
			KeyValModel ret=nh.NetPostConnection(annexNetUrl, params);
			
			if(ret.getKey()==0)
			{
			
				try
				{
		        		
			        JSONObject JsonObject=new JSONObject(ret.getValue());
		        		
			        String errcode=JsonObject.get("ErrorCode").toString(); 
			        String msg=JsonObject.get("msg").toString();
			        String session="";
			        String value="";
			        try
			        {
			        	session=JsonObject.optString("SessionStr","null");
			        	value=JsonObject.get("value").toString();
			        }
			        catch(Exception w)
			        {
			        	
			        }
			            
		        		
			        if(!errcode.equals("null"))
			        {
			        	mmm.setErrcode(Integer.parseInt(errcode));
			        }
			        if(!msg.equals("null"))
			        {
			        	mmm.setMsg(msg);
			        }
			        if(!session.equals("null"))
			        {
			        	// The reply's session is not copied into Contexts.
			        	mmm.setSessionStr(session);
			        }			       			        
			        if(!value.equals("null"))
			        {
			        	mmm.setValue(value);
			        }			        
			        
			        if(mmm.getMsg()==null||mmm.getMsg().equals("null"))
			        {
			        	// The URL comes straight from value, so a JSON-null value with an empty
			        	// msg gives the text "null", which the download then fails on.
			        	annexUrl=value;			        	
			        }
			        else if(mmm.getMsg().equals(""))
			        {
			        	annexUrl=value;
			        }

				}
				catch(Exception e)
				{
					
				}
				
			}
			
		
		}
		
		return annexUrl;
	}

	/*
	 * 通过url获取图片
	 */
	public static Bitmap GetImageFromUrl(String imageUrl)
	{
		// Returns null when the download throws an IOException or the bytes are not an image
		// BitmapFactory can decode.
		Bitmap bitmap=null;
		
		if(imageUrl!="")
		{
			 byte[] data;    
			 try {    
				 data = GetWebData(imageUrl);     
				 // decodeByteArray returns null for bytes it cannot read as an image, such as an
				 // HTML error page.
				 bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);   
			 } catch (IOException e) {    
				 // Only IOException is caught; runtime exceptions from GetWebData reach the
				 // caller.
				 System.out.print(e.getMessage());   			 
			 }   
		}
		
      return bitmap;
	}
	
	/*
	 * 获取url中的数据字节码,先对文件路径各段进行url编码
	 */
	public static byte[] GetWebData(String path) throws IOException{    
	    URL urlCode=new URL(path);
	    String filePath = urlCode.getPath().substring(1);    
	    // URLEncoder encodes for forms, so slashes are restored and "+" is turned into "%20".
	    // Example: path "a b/c.jpg" encodes to "a+b%2Fc.jpg", then becomes "a%20b/c.jpg". replace
	    // swaps every occurrence of the path text in the full URL.
	    String newpath = path.replace(filePath,URLEncoder.encode(filePath).replace("%2F", "/").replace("+", "%20"));    
	    URL url=new URL(newpath);     
	    HttpURLConnection conn=(HttpURLConnection) url.openConnection();    
	    conn.setRequestMethod("GET");    
	    // Reads time out after 5 seconds; no connect timeout is set, so the connection uses its
	    // default.
	    conn.setReadTimeout(5 * 1000);    
	    InputStream inputStream = conn.getInputStream();   
	    byte[] data;
	    try {
	    	// The finally block closes the stream and disconnects even when reading fails, then
	    	// the IOException goes to the caller.
	    	data = readInputStream(inputStream);    
	    } finally {
	    	inputStream.close();
	    	conn.disconnect();
	    }
	    return data;    
	}    
	
	/*
	 * 获取字节码
	 */
	public static byte[] readInputStream(InputStream inputStream) throws IOException {    
	    // Copies the stream in chunks of up to 1024 bytes until read returns -1; e.g. 2500 bytes
	    // arrive as 1024, 1024 and 452. An empty stream gives a zero-length array.
	    byte[] buffer = new byte[1024];     
	    int len = 0;     
	    ByteArrayOutputStream bos = new ByteArrayOutputStream();     
	    while((len = inputStream.read(buffer)) != -1)
	    {    
	        bos.write(buffer, 0, len);    
	    }    
	    // Closing a ByteArrayOutputStream has no effect, so toByteArray still works afterwards.
	    bos.close();     
	    return bos.toByteArray();      
	}
	
}
