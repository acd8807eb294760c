/*
 * Wraps the Tencent QQ SDK for one Activity, covering QQ login and sharing to QQ and Qzone.
 * QQLogin starts authorization and stores a Handler and a caller tag. BaseUiListener then reads
 * the returned openid. It either loads the app account already linked to that openid, or fetches
 * the QQ nickname and avatar so the caller can bind a new account. Each reply the caller gets
 * arrives as a Message on that Handler, while the three share methods build a parameter Bundle and
 * leave results to qqShareListener.
 */
package com.elvabex.newbuycar.common;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.google.gson.Gson;
import com.elvabex.newbuycar.global.ConUrls;
import com.elvabex.newbuycar.global.Contexts;
import com.elvabex.newbuycar.model.AuthOpenModel;
import com.elvabex.newbuycar.model.LoginModel;
import com.elvabex.newbuycar.model.QQAuthLoginModel;
import com.tencent.connect.UserInfo;
import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class QQHelper {
	private Tencent mTencent;
	private Activity curContent;
	
	// 分享到qq的类型
	private int shareQQType = 1;
	// 分享到qq空间的类型
	private int shareAppQQZoneType=6;
	private int shareTextQQZoneType=1;
	private int mExtraFlag = 0;
	/**
	 * mHandler and mHandlerFrom are set by QQLogin and read only when a login callback fires, not
	 * captured per call, so a second QQLogin redirects the replies of an authorization still
	 * pending; while mHandler is null every reply is dropped.
	 */
	private Handler mHandler;
	private int mHandlerFrom;

	/**
	 * QQHelper类的构造函数
	 * 
	 * @param context
	 *            当前Activity
	 */
	public QQHelper(Activity context, String AppId) {
		curContent = context;
		// One SDK instance per helper, bound to the given AppId and this Activity; every login and
		// share call below goes through it.
		mTencent = Tencent.createInstance(AppId, context);
	}
	
	/**
	 * Starts QQ authorization with scope "all", and the result arrives in BaseUiListener. Replies
	 * go to the handler: what=1 means success with JSON in obj, and what=0 with arg2=-1 means
	 * failure with text in obj. arg1 always echoes handlerFrom.
	 */
	public void QQLogin(Handler handler,int handlerFrom)
	{
		mTencent.login(curContent, "all", BaseUiListener);
		mHandler=handler;
		mHandlerFrom=handlerFrom;
	}
	// ====================帐户登录-登录 侦听=================
		IUiListener BaseUiListener = new IUiListener() {
			// Cancelling authorization shows nothing and sends no Message, so the caller's Handler
			// gets no reply in this case.
			public void onCancel() {
				
			}
			public void onComplete(Object response) {
				Toast.makeText(curContent, "QQ授权成功",
						Toast.LENGTH_SHORT).show();
				try {
	                ConUrls.WriteLog("-------------"+response.toString());
	                
	                // The response is cast to JSONObject; a missing openid throws JSONException,
	                // which the outer catch turns into a what=0, arg2=-1 failure Message.
	                String openidString = ((JSONObject) response).getString("openid");
	                ConUrls.WriteLog("-------------"+  openidString );
	                //判断是否QQ已经登陆
	            	boolean hasQQLoginInfo=SysHelper.GetCheckHasQQLogin(openidString,curContent);
	            	if(hasQQLoginInfo)
	            	{
	            		QQAuthLoginModel aQQAuthLoginModel=new QQAuthLoginModel();
	            		aQQAuthLoginModel.setOpenId(openidString);
	            		LoginModel lmd=SysHelper.GetQQLogin(aQQAuthLoginModel,curContent);
	            		// The account is stored in the shared Contexts before StartAm runs and
	            		// before the Handler is told.
	            		Contexts.MyLoginModel=lmd;
	            		SysHelper.StartAm(curContent);
	            		
	            		if(mHandler!=null)
						{
							
							Gson gson=new Gson();
							Message message = new Message();
	    					message.obj = gson.toJson(lmd);
	    					// arg2 keeps its default 0 here, which separates this LoginModel
	    					// payload from the AuthOpenModel reply that sets
	    					// HANDLER_RESULT_BINDQQLOGIN.
	    					message.arg1 = mHandlerFrom;
	    					message.what = 1;
	    					mHandler.sendMessage(message);
							
						}
			            
	            	}
	            	else
	            	{
	            		// No linked account: the token from the login that just completed is used
	            		// to request the QQ profile, and the reply comes to the listener below.
	            		QQToken qqToken = mTencent.getQQToken();
	            		UserInfo info = new UserInfo(curContent.getApplicationContext(), qqToken);
	            		    
	            		info.getUserInfo(new IUiListener() {
	            		        
	            		    public void onComplete(Object response) {
	            		        JSONObject json=(JSONObject)response;  
	            		            try {  
	            		                String nicknameString=json.getString("nickname");  
	            		                // Both keys are required; if either is missing, getString
	            		                // throws and the caller gets the what=0 failure Message
	            		                // instead of a bind payload.
	            		                String figureurl_qq_2=json.getString("figureurl_qq_2");
	            		                
	            		                AuthOpenModel aom=new AuthOpenModel();
	    		            			aom.setOpenId(openidString);
	    		            			aom.setNickName(nicknameString);
	    		            			aom.setHeadLogoUrl(figureurl_qq_2);
	    		            			
	    		            			
	    								Gson gson=new Gson();
	    								Message message = new Message();
	    		    					message.obj = gson.toJson(aom);
	    		    					message.arg1 = mHandlerFrom;
	    		    					// HANDLER_RESULT_BINDQQLOGIN marks obj as an AuthOpenModel for an unbound
	    		    					// openid rather than a LoginModel.
	    		    					message.arg2 = BaseActivity.HANDLER_RESULT_BINDQQLOGIN;
	    		    					message.what = 1;
	    		    					if(mHandler!=null)
	    		    						mHandler.sendMessage(message);
	            		                
	            		            } catch (JSONException e) {  
	            		                e.printStackTrace();  
	            		                
	            		                if(mHandler!=null)
	            		    			{
	            		    				Message message = new Message();
	            		    				message.obj = "登录失败"+e.getMessage();
	            		    				message.arg1 = mHandlerFrom;
	            		    				message.arg2 = -1;
	            		    				message.what = 0;
	            		    				mHandler.sendMessage(message);
	            		    			}	           		                	            		               
	            		            }  
	            		    }  
	            		        
	            		    // Cancelling this profile request, unlike cancelling the authorization
	            		    // itself, is reported to the caller as a failure Message.
	            		    public void onCancel() {  
	            		    	
	            		    	if(mHandler!=null)
		            		    			{
		            		    				Message message = new Message();
		            		    				message.obj = "登录失败,已取消";
		            		    				message.arg1 = mHandlerFrom;
		            		    				message.arg2 = -1;
		            		    				message.what = 0;
		            		    				mHandler.sendMessage(message);
		            		    			}	           		                	            		       
	            		    	             	            		    	            		    	            		        
	            		    }  
	            		    public void onError(UiError e) { 
	            		    	if(mHandler!=null)
	            		    			{
	            		    				Message message = new Message();
	            		    				message.obj = "登录失败"+e;
	            		    				message.arg1 = mHandlerFrom;
	            		    				message.arg2 = -1;
	            		    				message.what = 0;
	            		    				mHandler.sendMessage(message);
	            		    			}	           		                	            		       
	            		    	             	            		    	            		    	            		        
	            		    }  
	            		});  
	            	}
				}catch (JSONException e) {  
	                e.printStackTrace();
	                if(mHandler!=null)
	    			{
	    				Message message = new Message();
	    				message.obj = "登录失败"+e.getMessage();
	    				message.arg1 = mHandlerFrom;
	    				message.arg2 = -1;
	    				message.what = 0;
	    				mHandler.sendMessage(message);
	    			}	           		                	            		               
	            }  
				
				
			}
			// Authorization errors only show a toast; no Message is sent to the Handler.
			public void onError(UiError error) {
				
					Toast.makeText(curContent,"QQ授权失败",
							Toast.LENGTH_SHORT).show();
			}
		};

		/**
		 * Shared by all three share methods; it only writes a log line, so callers get no feedback
		 * on share results.
		 */
		IUiListener qqShareListener = new IUiListener() {
			@Override
			public void onCancel() {
				
			}
			@Override
			public void onComplete(Object response) {
				ConUrls.WriteLog("QQ分享返回结果"+response.toString());
			}
			@Override
			public void onError(UiError e) {
				ConUrls.WriteLog("QQ分享报错结果"+e.errorMessage);
			}
		};
		
	public void Share(String title,String targetUrl,String imgUrl,String summary)
	{
		final Bundle params = new Bundle();		
		params.putString("title", title);
		params.putString("targetUrl", targetUrl);
		// The image is optional: an empty imgUrl omits the key, while a null imgUrl fails the
		// equals check and is put as null.
		if(!"".equals(imgUrl)){
			params.putString("imageUrl", imgUrl);
		}
		params.putString("summary", summary);
		// appName reuses the title; req_type and cflag come from fields nothing in this class
		// reassigns, so they are 1 and 0 on every call.
		params.putString("appName", title);
		params.putInt("req_type", shareQQType);
		params.putInt("cflag", mExtraFlag);
		
		mTencent.shareToQQ(curContent, params, qqShareListener);
	}
	

	public void ShareZoneText(String title,String targetUrl,String imgUrl,String summary)
	{
		final Bundle params = new Bundle();
		params.putInt("req_type",shareTextQQZoneType);
        params.putString("title", title);
        params.putString("summary",summary);
        // shareTextQQZoneType is fixed at 1, so this test always passes and ShareZoneText always
        // sends targetUrl.
        if(shareTextQQZoneType!=6)
        {
        	params.putString("targetUrl",targetUrl);
        }
        if(!"".equals(imgUrl)){
    		// Qzone takes the image as a one-element string list under the same key that shareToQQ
    		// takes as a single string.
    		ArrayList<String> imgList = new ArrayList<String>();
            imgList.add(imgUrl);
            params.putStringArrayList("imageUrl", imgList);
    	}        
		mTencent.shareToQzone(curContent, params, qqShareListener);
	}
	
	public void ShareZoneApp(String title,String targetUrl,String imgUrl,String summary)
	{
		final Bundle params = new Bundle();
		params.putInt("req_type",shareAppQQZoneType);
        params.putString("title", title);
        params.putString("summary",summary);
        // shareAppQQZoneType is 6, so ShareZoneApp never sends targetUrl; apart from req_type that
        // is its only difference from ShareZoneText.
        if(shareAppQQZoneType!=6)
        {
        	params.putString("targetUrl",targetUrl);
        }
        if(!"".equals(imgUrl)){
    		ArrayList<String> imgList = new ArrayList<String>();
            imgList.add(imgUrl);
            params.putStringArrayList("imageUrl", imgList);
    	}        
		mTencent.shareToQzone(curContent, params, qqShareListener);
	}
	
	
	
}
