/*
 * Wraps the WeChat open SDK for two jobs: sharing text or web-page cards to a chat or to the
 * timeline, and logging in through WeChat. Login sends an auth request and remembers the caller's
 * Handler and tag. GetLoginInfo takes the returned code, builds the token URL into the static
 * get_access_token, and calls WXGetAccessToken, which either logs in through SysHelper or passes
 * on to WXGetUserInfo to fetch the profile. Each outcome goes back as a Message to the stored
 * Handler: what=1 on success, or what=0 with arg2=-1 on failure, and arg1 always carries the
 * caller's tag.
 */
package com.elvabex.newbuycar.common;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.google.gson.Gson;
import com.elvabex.newbuycar.R;
import com.elvabex.newbuycar.global.ConUrls;
import com.elvabex.newbuycar.global.Contexts;
import com.elvabex.newbuycar.model.ActivityModel;
import com.elvabex.newbuycar.model.AuthOpenModel;
import com.elvabex.newbuycar.model.BuyCarListModel;
import com.elvabex.newbuycar.model.LoginModel;
import com.elvabex.newbuycar.model.LuckMoneyActivityModel;
import com.elvabex.newbuycar.model.SellCarListModel;
import com.elvabex.newbuycar.model.SunBillModel;
import com.elvabex.newbuycar.model.WeiXinAppUserModel;
import com.elvabex.newbuycar.model.WeiXinAuthLoginModel;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXTextObject;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONException;
import org.json.JSONObject;

public class WeiXinHelper {

	private IWXAPI api; // 微信API
	private String _appId; // appid
	/**
	 * Only the three-argument String constructor sets this, and getCodeRequest needs it to build
	 * the token request, so only instances made that way are fit for login.
	 */
	private String _appSecret; // appSecret
	/**
	 * Picks the share target in every share method: true sends to the timeline scene, false to a
	 * single chat session; only the boolean constructor changes the default.
	 */
	private boolean ShareToF = true; // 是否分享朋友圈，false:朋友
	/**
	 * IsSupport compares the installed app's reported API level against this value.
	 */
	private static final int TIMELINE_SUPPORTED_VERSION = 0x21020001; // 支持朋友圈版本号
	/**
	 * Used to load the thumbnail drawable, to show the toast and as the context handed to
	 * SysHelper.
	 */
	private Context curContent;
	private Handler mHandler; // 登录后回调
	/**
	 * Copied into arg1 of every Message this class sends, so the receiver can tell which login
	 * request a reply belongs to.
	 */
	private int mHandlerFrom; // 登录后回调
	// 微信授权请求地址
	// POST请求 最后一个字段grant_type为固定参数
	// 获取出access_token
	private static String get_access_token = "";
	// 获取授权后的access_token：
	// https://api.weixin.qq.com/sns/oauth2/access_token?
	// appid=APPID&secret=SECRET&code=CODE&grant_type=authorization_code
	public static String GetCodeRequest = "https://api.weixin.qq.com/sns/oauth2/access_token?"
			+ "appid=APPID&secret=SECRET&code=CODE&grant_type=authorization_code";

	// 查询用户信息
	public static String GetUserInfo = "https://api.weixin.qq.com/sns/userinfo?access_token=ACCESS_TOKEN&openid=OPENID";

	/**
	 * Each constructor creates the SDK handle and registers the app id before any request is sent,
	 * since every share, login or open call goes through this registered handle.
	 */
	public WeiXinHelper(Context content, String appId) { // 分享朋友或圈
		api = WXAPIFactory.createWXAPI(content, appId);
		this.curContent = content;
		api.registerApp(appId);
		_appId = appId;
	}

	public WeiXinHelper(Context content, String appId, String appSecret) { // 登录使用
		api = WXAPIFactory.createWXAPI(content, appId);
		this.curContent = content;
		api.registerApp(appId);
		_appId = appId;
		_appSecret = appSecret;
	}

	/**
	 * shareFriend is stored straight into ShareToF, so passing true selects the timeline and false
	 * selects a chat.
	 */
	public WeiXinHelper(Context content, String appId, boolean shareFriend) { // 分享朋友或圈
		api = WXAPIFactory.createWXAPI(content, appId);
		this.curContent = content;
		ShareToF = shareFriend;
		api.registerApp(appId);
		_appId = appId;
	}

	/**
	 * Returns false and leaves the callback fields untouched when WeChat is not installed; true
	 * only means the auth request was handed to the SDK, because the result of sendReq is not
	 * checked.
	 */
	public boolean Login(Handler handler, int handlerFrom) {
		boolean ret = false;
		if (ISInstalled() == false)
			return ret;
		mHandler = handler; // 登录后回调
		mHandlerFrom = handlerFrom; // 登录后回调

		// Stores this instance in a shared static field; a later Login on another instance
		// replaces it.
		Contexts.CurWeiXinHelper = this;

		SendAuth.Req req = new SendAuth.Req();

		// The user-info scope asks for the grant that WXGetUserInfo later relies on to read
		// nickname and avatar.
		req.scope = "snsapi_userinfo";
		req.state = "lhlcnetsession";
		api.sendReq(req);
		ret = true;
		return ret;
	}

	// 分享文本
	public boolean ShareText(String text) {
		boolean ret = false;
		// Null or empty text sends nothing and returns false; otherwise the result of sendReq is
		// returned.
		if (null != text && text.length() != 0) {
			WXTextObject textObj = new WXTextObject();
			textObj.text = text;
			WXMediaMessage msg = new WXMediaMessage();
			msg.mediaObject = textObj;
			msg.description = text;
			SendMessageToWX.Req req = new SendMessageToWX.Req();
			req.transaction = buildTransaction("text");
			req.message = msg;
			req.scene = ShareToF ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
			ret = api.sendReq(req);
		}
		return ret;
	}

	/**
	 * Shares a download-page card; unlike the other share methods it takes no model, so there is
	 * no null check and it always sends.
	 */
	public boolean ShareApp() {
		int nIcoFileId = R.drawable.bbx;
		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = ConUrls.GetDownAppUrl();
		WXMediaMessage msg = new WXMediaMessage(webpage);
		msg.title = ConUrls.ShareWXTitle;
		msg.description = ConUrls.ShareWXContent;

		Resources res = curContent.getResources();
		// The icon is decoded fresh on every call because bmpToByteArray recycles it after
		// encoding.
		Bitmap thumb = BitmapFactory.decodeResource(res, nIcoFileId);

		msg.thumbData = bmpToByteArray(thumb, true);

		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = buildTransaction("webpage");
		req.message = msg;
		req.scene = ShareToF ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
		return api.sendReq(req);

	}

	// 分享活动
	public boolean ShareActivity(ActivityModel am) {
		boolean ret = false;
		if (am != null) {
			WXWebpageObject webpage = new WXWebpageObject();
			webpage.webpageUrl = am.getUrl();
			WXMediaMessage msg = new WXMediaMessage(webpage);
			msg.title = am.getName();
			msg.description = am.getRemark();
			int nIcoFileId = R.drawable.bbx;
			Resources res = curContent.getResources();
			Bitmap thumb = BitmapFactory.decodeResource(res, nIcoFileId);

			msg.thumbData = bmpToByteArray(thumb, true);

			SendMessageToWX.Req req = new SendMessageToWX.Req();
			req.transaction = buildTransaction("activitycontent");
			req.message = msg;
			req.scene = ShareToF ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;

			ret = api.sendReq(req);
		}
		return ret;
	}

	// 分享晒单
	public boolean ShareSunBill(SunBillModel am) {
		boolean ret = false;

		if (am != null) {
			WXWebpageObject webpage = new WXWebpageObject();
			webpage.webpageUrl = am.getUrl();
			WXMediaMessage msg = new WXMediaMessage(webpage);
			msg.title = am.getName();
			msg.description = am.getRemark();
			int nIcoFileId = R.drawable.bbx;
			Resources res = curContent.getResources();
			Bitmap thumb = BitmapFactory.decodeResource(res, nIcoFileId);

			msg.thumbData = bmpToByteArray(thumb, true);

			SendMessageToWX.Req req = new SendMessageToWX.Req();
			req.transaction = buildTransaction("activitycontent");
			req.message = msg;
			req.scene = ShareToF ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;

			ret = api.sendReq(req);
		}
		return ret;
	}

	// 分享买车单
	public boolean ShareBuyCarList(BuyCarListModel list) {
		boolean ret = false;
		if (list != null) {
			WXWebpageObject webpage = new WXWebpageObject();
			webpage.webpageUrl = list.getUrl();
			WXMediaMessage msg = new WXMediaMessage(webpage);
			msg.title = list.getTitle();
			msg.description = list.getContent();
			int nIcoFileId = R.drawable.bbx;
			Resources res = curContent.getResources();
			Bitmap thumb = BitmapFactory.decodeResource(res, nIcoFileId);

			msg.thumbData = bmpToByteArray(thumb, true);

			SendMessageToWX.Req req = new SendMessageToWX.Req();
			req.transaction = buildTransaction("carInfocontent");
			req.message = msg;
			req.scene = ShareToF ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;

			ret = api.sendReq(req);
		}
		return ret;
	}
	
	// 分享卖车单
		public boolean ShareSellCarList(SellCarListModel list) {
			boolean ret = false;
			if (list != null) {
				WXWebpageObject webpage = new WXWebpageObject();
				webpage.webpageUrl = list.getUrl();
				WXMediaMessage msg = new WXMediaMessage(webpage);
				msg.title = list.getTitle();
				msg.description = list.getContent();
				int nIcoFileId = R.drawable.bbx;
				Resources res = curContent.getResources();
				Bitmap thumb = BitmapFactory.decodeResource(res, nIcoFileId);

				msg.thumbData = bmpToByteArray(thumb, true);

				SendMessageToWX.Req req = new SendMessageToWX.Req();
				req.transaction = buildTransaction("carInfocontent");
				req.message = msg;
				req.scene = ShareToF ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;

				ret = api.sendReq(req);
			}
			return ret;
		}

	// 分享红包活动
	public boolean ShareLuckMoneyActivity(LuckMoneyActivityModel am) {
		boolean ret = false;
		if (am != null) {
			WXWebpageObject webpage = new WXWebpageObject();
			webpage.webpageUrl = am.getUrl();
			WXMediaMessage msg = new WXMediaMessage(webpage);
			msg.title = am.getName();
			msg.description = am.getRemark();
			int nIcoFileId = R.drawable.bbx;
			Resources res = curContent.getResources();
			Bitmap thumb = BitmapFactory.decodeResource(res, nIcoFileId);

			msg.thumbData = bmpToByteArray(thumb, true);

			SendMessageToWX.Req req = new SendMessageToWX.Req();
			req.transaction = buildTransaction("activitycontent");
			req.message = msg;
			req.scene = ShareToF ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;

			ret = api.sendReq(req);
		}
		return ret;
	}

	public void OpenWX() {
		api.openWXApp();
	}

	public String GetVerson() {
		return String.valueOf(api.getWXAppSupportAPI());
	}

	public Boolean ISInstalled() {
		return api.isWXAppInstalled();
	}

	/**
	 * Returns true when the reported API level is equal to or above the constant, false below it.
	 */
	public Boolean IsSupport() {
		if (api.getWXAppSupportAPI() >= TIMELINE_SUPPORTED_VERSION) {
			return true;
		} else {
			return false;
		}
	}

	private String buildTransaction(String type) {
		// Appends the current millisecond count to the type, so "webpage" at 1234 ms gives
		// "webpage1234"; a null type gives just the number.
		return (type == null) ? String.valueOf(System.currentTimeMillis()) : (type + System.currentTimeMillis());
	}

	/**
	 * Encodes the bitmap as PNG for the card thumbnail; the quality argument of 100 has no effect
	 * on PNG, which is lossless.
	 */
	private static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {

		ByteArrayOutputStream output = new ByteArrayOutputStream();
		bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
		// Recycling must come after compress, because a recycled bitmap can no longer be encoded.
		if (needRecycle) {
			bmp.recycle();
		}
		byte[] result = output.toByteArray();
		try {
			output.close();
		} catch (Exception e) {
			e.printStackTrace();
			ConUrls.WriteLog("308," + e.getMessage());
		}
		return result;
	}

	// 登录后回调 授权成功
	public void GetLoginInfo(String weixinCode) {
		// 请求接口：https://api.weixin.qq.com/sns/oauth2/access_token?
		// appid=APPID&secret=SECRET&code=CODE&grant_type=authorization_code
		// CODE用户授权后返回的code
		Toast.makeText(curContent, "微信授权成功", Toast.LENGTH_SHORT).show();
		// The URL has to be stored in the static field before WXGetAccessToken runs, because that
		// method reads it from there instead of taking a parameter.
		get_access_token = getCodeRequest(weixinCode);
		try {
			// 获取AccessToken
			WXGetAccessToken();
		} catch (Exception e) {
			e.printStackTrace();
			ConUrls.WriteLog("335," + e.getMessage());
		}
	}

	/**
	 * Each value is URL-encoded before it is substituted, so a code "a b" goes in as "a+b";
	 * replace returns a new string, which leaves the template untouched for the next call.
	 */
	public String getCodeRequest(String code) {
		String result = null;
		// 在模板副本上替换占位符，保留模板供下次使用
		result = GetCodeRequest.replace("APPID", urlEnodeUTF8(_appId));
		result = result.replace("SECRET", urlEnodeUTF8(_appSecret));
		result = result.replace("CODE", urlEnodeUTF8(code));
		return result;
	}

	/**
	 * Runs the network call on the calling thread and reports only through mHandler. A missing
	 * access_token, openid or unionid key makes get throw JSONException, which ends up in the
	 * failure branch below.
	 */
	private void WXGetAccessToken() {
		HttpClient get_access_token_httpClient = new DefaultHttpClient();
		try {
			HttpPost postMethod = new HttpPost(get_access_token);
			HttpResponse response;
			response = get_access_token_httpClient.execute(postMethod); // 执行POST方法
			// Only a 200 response is parsed; every other status sends the "request empty" failure
			// message.
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				InputStream is = response.getEntity().getContent();
				BufferedReader br = new BufferedReader(new InputStreamReader(is));
				StringBuffer sb = new StringBuffer();
				String line = null;
				// Lines are concatenated without separators, which is harmless for JSON because
				// newlines between tokens are only whitespace.
				while ((line = br.readLine()) != null) {
					sb.append(line);
				}
				is.close();
				String json = sb.toString();
				JSONObject json1 = new JSONObject(json); // 首先解析下json
				String access_token = (String) json1.get("access_token");
				String openid = (String) json1.get("openid");
				String unionid = (String) json1.get("unionid");

				// When SysHelper reports an account already linked to this openid or unionid, the
				// user is logged in directly and the profile fetch is skipped.
				if (SysHelper.GetCheckHasWeiXinLogin(openid, unionid, curContent)) { // 登录
					WeiXinAuthLoginModel model = new WeiXinAuthLoginModel();
					model.setOpenId(openid);
					LoginModel MyLoginModel = SysHelper.GetWeiXinLogin(model, curContent);
					Contexts.MyLoginModel = MyLoginModel;
					SysHelper.StartAm(curContent);
					if (mHandler != null) {
						Gson gson = new Gson();
						Message msg = new Message();
						// The success payload is the LoginModel as JSON; arg2 is left at 0, which
						// is how the receiver can tell this apart from the bind result sent by
						// WXGetUserInfo.
						msg.obj = gson.toJson(MyLoginModel);
						msg.arg1 = mHandlerFrom;
						msg.what = 1;
						mHandler.sendMessage(msg);
					}
					// Returning here still runs the finally block, so the client is shut down on
					// this path too.
					return;
				}

				// 获取微信认证后数据
				String get_user_info_url = getUserInfo(access_token, openid);

				// New users go on to fetch their WeChat profile with the token and openid just
				// received.
				WXGetUserInfo(get_user_info_url);

			} else {
				if (mHandler != null) {
					Message msg = new Message();
					msg.obj = "登录失败,请求为空";
					msg.arg1 = mHandlerFrom;
					msg.arg2 = -1;
					msg.what = 0;
					mHandler.sendMessage(msg);
				}
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			if (mHandler != null) {
				Message msg = new Message();
				msg.obj = "登录失败421" + e.getMessage();
				msg.arg1 = mHandlerFrom;
				msg.arg2 = -1;
				msg.what = 0;
				mHandler.sendMessage(msg);
			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
			if (mHandler != null) {
				Message msg = new Message();
				msg.obj = "登录失败432" + e.getMessage();
				msg.arg1 = mHandlerFrom;
				msg.arg2 = -1;
				msg.what = 0;
				mHandler.sendMessage(msg);
			}
		} catch (IOException e) {
			e.printStackTrace();
			if (mHandler != null) {
				Message msg = new Message();
				msg.obj = "登录失败443" + e.getMessage();
				msg.arg1 = mHandlerFrom;
				msg.arg2 = -1;
				msg.what = 0;
				mHandler.sendMessage(msg);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			if (mHandler != null) {
				Message msg = new Message();
				msg.obj = "登录失败454," + e.getMessage();
				msg.arg1 = mHandlerFrom;
				msg.arg2 = -1;
				msg.what = 0;
				mHandler.sendMessage(msg);
			}
		} finally {
			// Shutting down the connection manager on every path releases the client created for
			// this single request.
			get_access_token_httpClient.getConnectionManager().shutdown();
		}
	}

	public static String getUserInfo(String access_token, String openid) {
		String result = null;
		// 在模板副本上替换占位符，保留模板供下次使用
		result = GetUserInfo.replace("ACCESS_TOKEN", urlEnodeUTF8(access_token));
		result = result.replace("OPENID", urlEnodeUTF8(openid));
		return result;
	}

	/**
	 * If encoding throws, the input string is returned unchanged instead of an encoded form.
	 */
	public static String urlEnodeUTF8(String str) {
		String result = str;
		try {
			result = URLEncoder.encode(str, "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Fetches the profile with GET and needs all four keys; any missing key throws JSONException
	 * and leads to the failure message.
	 */
	private void WXGetUserInfo(String get_user_info_url) {
		// 获取用户信息
		HttpClient get_user_info_httpClient = new DefaultHttpClient();
		try {
			HttpGet getMethod = new HttpGet(get_user_info_url);
			HttpResponse response;
			response = get_user_info_httpClient.execute(getMethod); // 执行GET方法
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				InputStream is = response.getEntity().getContent();
				BufferedReader br = new BufferedReader(new InputStreamReader(is));
				StringBuffer sb = new StringBuffer();
				String line = null;
				while ((line = br.readLine()) != null) {
					sb.append(line);
				}
				is.close();
				String json = sb.toString();
				JSONObject json1 = new JSONObject(json); // 首先解析下json
				String openid = (String) json1.get("openid");
				String nickname = (String) json1.get("nickname");
				String headimgurl = (String) json1.get("headimgurl");
				String unionid = (String) json1.get("unionid");

				WeiXinAppUserModel wxmodel = new WeiXinAppUserModel();
				wxmodel.setOpenId(openid);
				wxmodel.setNickName(nickname);
				wxmodel.setUnionId(unionid);
				wxmodel.setHeadLogoUrl(headimgurl);

				// The profile is saved through SysHelper before the callback fires, so the
				// receiver can read the stored WeChat user.
				SysHelper.StoreWeiXinAppUser(wxmodel, curContent);

				AuthOpenModel model = new AuthOpenModel();
				model.setOpenId(openid);
				model.setNickName(nickname);
				model.setHeadLogoUrl(headimgurl);
				model.setUnionId(unionid);
				Gson gson = new Gson();
				Message msg = new Message();
				msg.obj = gson.toJson(model);
				msg.arg1 = mHandlerFrom;
				// This arg2 value marks the reply as a profile for binding, unlike the
				// direct-login success, which leaves arg2 at 0.
				msg.arg2 = BaseActivity.HANDLER_RESULT_BINDWeiXinLOGIN;
				msg.what = 1;
				// The message is built even without a Handler, but it is sent only when one was
				// set by Login.
				if (mHandler != null)
					mHandler.sendMessage(msg);

			} else {
				if (mHandler != null) {
					Message msg = new Message();
					msg.obj = "登录失败,请求为空";
					msg.arg1 = mHandlerFrom;
					msg.arg2 = -1;
					msg.what = 0;
					mHandler.sendMessage(msg);
				}
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			if (mHandler != null) {
				Message msg = new Message();
				msg.obj = "登录失败549" + e.getMessage();
				msg.arg1 = mHandlerFrom;
				msg.arg2 = -1;
				msg.what = 0;
				mHandler.sendMessage(msg);
			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
			if (mHandler != null) {
				Message msg = new Message();
				msg.obj = "登录失败560" + e.getMessage();
				msg.arg1 = mHandlerFrom;
				msg.arg2 = -1;
				msg.what = 0;
				mHandler.sendMessage(msg);
			}
		} catch (IOException e) {
			e.printStackTrace();
			if (mHandler != null) {
				Message msg = new Message();
				msg.obj = "登录失败571" + e.getMessage();
				msg.arg1 = mHandlerFrom;
				msg.arg2 = -1;
				msg.what = 0;
				mHandler.sendMessage(msg);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			if (mHandler != null) {
				Message msg = new Message();
				msg.obj = "登录失败582" + e.getMessage();
				msg.arg1 = mHandlerFrom;
				msg.arg2 = -1;
				msg.what = 0;
				mHandler.sendMessage(msg);
			}
		} finally {
			// Runs on success, on a non-200 status and after any caught exception alike.
			get_user_info_httpClient.getConnectionManager().shutdown();
		}
	}

}
