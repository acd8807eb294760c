/*
 * Hosts a ProgressWebView page and bridges it to native features. InitWV gives the view a client
 * that serves matching static files from the app assets, opens links outside ConUrls.Url
 * externally, adds the session to links inside it, and hands each page start to AddUrl. Page
 * script calls JsHelper under the name CallApp, and those calls arrive in JsCallBack by command
 * name. Uploads, GPS and QQ or WeiXin logins report back through MyHandlerHelper into MyCallBack,
 * which runs the page function named in CallBackJs. InitLoad, GoBack, AddUrl, ClearUrl,
 * RemoveUrlForBack and MyResume are empty here and left for subclasses.
 */
package com.elvabex.newbuycar.common;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityGroup;
import android.content.CursorLoader;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.gson.Gson;
import com.elvabex.newbuycar.R;
import com.elvabex.newbuycar.activity.LoginActivity;
import com.elvabex.newbuycar.activity.WVActivity;
import com.elvabex.newbuycar.activity.WXPayActivity;
import com.elvabex.newbuycar.adapter.ProgressWebView;
import com.elvabex.newbuycar.global.ConUrls;
import com.elvabex.newbuycar.global.Contexts;
import com.elvabex.newbuycar.group.MySearchGroup;
import com.elvabex.newbuycar.handler.ActivityHandler;
import com.elvabex.newbuycar.handler.JsHandlerHelper;
import com.elvabex.newbuycar.js.JsHelper;
import com.elvabex.newbuycar.model.ActivityModel;
import com.elvabex.newbuycar.model.AssetFileInfo;
import com.elvabex.newbuycar.model.AuthOpenModel;
import com.elvabex.newbuycar.model.BuyCarListModel;
import com.elvabex.newbuycar.model.KeyValModel;
import com.elvabex.newbuycar.model.LoginModel;
import com.elvabex.newbuycar.model.LuckMoneyActivityModel;
import com.elvabex.newbuycar.model.SellCarListModel;
import com.elvabex.newbuycar.model.SunBillModel;
import com.elvabex.newbuycar.services.GPSServer;
import com.elvabex.newbuycar.thread.UploadThreadHelper;
import com.elvabex.newbuycar.view.SelectTypeOnclick;
import com.elvabex.newbuycar.view.ShowDateHelper;
import com.elvabex.newbuycar.view.ShowSelectPicView;
import com.elvabex.newbuycar.view.ShowSelectTypePic;
import com.elvabex.newbuycar.view.ViewHelper;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class BaseActivity extends Activity {

	/**
	 * InitCon creates these helpers, so they stay null until it runs; JsHelper in InitWV wraps
	 * MyJsHandler, so InitCon has to run before InitWV.
	 */
	public ViewHelper MyViewHelper = null;
	public JsonHelper MyJsonHelper = null;
	public ActivityHandler MyHandlerHelper = null;
	public JsHandlerHelper MyJsHandler = null;
	public ShowSelectTypePic SSp = null;

	/**
	 * When true, the next onPageStarted skips AddUrl once and resets the flag, so one page start
	 * goes unrecorded.
	 */
	public boolean IsRemoveUrl = false;

	/**
	 * Hosts the image picker and starts the chat and pay activities for result, so it must be set
	 * before the UploadImg, ToChatRoom or WXPay commands arrive.
	 */
	public ActivityGroup CurGroup = null;

	/**
	 * Reloaded into the web view when the SETLOGINFO request returns RESULT_OK.
	 */
	public String Url = "";

	public ProgressWebView wv = null;

	/**
	 * Set by SysHelper.IsHasSdCard on UploadImg; null means the picker is not shown, and the
	 * CAMERA result checks that it still exists.
	 */
	public File file = null;

	/**
	 * Holds one page function name at a time; UploadImg and GetLocation both overwrite it, and
	 * MyCallBack calls it with the result data.
	 */
	public String CallBackJs = "";

	public int ImageLength = 0;

	public List<String> ImageArray = new ArrayList<String>();

	/**
	 * Batch upload cursor: with ImageLength 3, each upload success raises index (1, then 2) and
	 * uploads ImageArray at that position; at 3 the batch stops.
	 */
	public int index = 0;

	/**
	 * The view helper is bound to ag, so toasts and dialogs show on the passed activity, while the
	 * handlers target this activity.
	 */
	public void InitCon(Activity ag) {
		MyHandlerHelper = new ActivityHandler(this);
		MyJsonHelper = new JsonHelper();
		MyJsHandler = new JsHandlerHelper(this);
		MyViewHelper = new ViewHelper(ag);
	}

	@SuppressLint("SetJavaScriptEnabled")
	public void InitWV() {
		// The content view must already hold a ProgressWebView with this id; otherwise wv is null
		// and the next call throws.
		wv = (ProgressWebView) findViewById(R.id.sevewview);
		wv.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);

		// Script must be on for the CallApp bridge added at the end of this method to be
		// reachable.
		wv.getSettings().setJavaScriptEnabled(true);
		wv.getSettings().setDomStorageEnabled(true);
		wv.requestFocus();
		wv.setWebViewClient(new WebViewClient() {
			// Serves requested static files from the app assets when they are bundled locally
			@SuppressLint("NewApi")
			@Override
			public WebResourceResponse shouldInterceptRequest(WebView view,
					String url) {
				// The default response is kept and returned whenever no bundled asset matches.
				WebResourceResponse response = super.shouldInterceptRequest(
						view, url);
				// Only URLs with a dot after the last slash count as file requests:
				// ".../js/app.js" qualifies, while a path whose only dot is in the host name does
				// not.
				int lastStartIndex = url.lastIndexOf("/");
				if (lastStartIndex > 0) {
					if (url.lastIndexOf(".") > lastStartIndex) {
						String file = "";
						// May be empty, in which case the CDN branch is skipped.
						String cdnUrl = Contexts
								.getCdnHost(getBaseContext());
						// The prefix match ignores case; for a url of ConUrls.Url + "/js/a.js",
						// file becomes "/js/a.js".
						if (url.toLowerCase().startsWith(
								ConUrls.Url.toLowerCase())) {
							Log.i("AssetFileRequest", "Start with Host");
							file = url.substring(ConUrls.Url.length());
						} else if (!cdnUrl.isEmpty()
								&& url.toLowerCase().startsWith(
										cdnUrl.toLowerCase())) {
							Log.i("AssetFileRequest", "Start with CdnUrl");
							file = url.substring(cdnUrl.length());
						} else {
							// For an unknown host, file stays empty, so the lookup is skipped and
							// the request falls through to the not-found log and the default
							// response.
							ConUrls.WriteLog("UnKnowHost:" + url);
							Log.i("Test", "" + (url.toLowerCase().startsWith(
									cdnUrl.toLowerCase()))
									+ "Url:"
									+ url
									+ ",cdnHost"
									+ cdnUrl);
						}

						if (!file.isEmpty() && file.length() > 0) {
							// One leading slash is removed before lookup, so "/js/a.js" is looked
							// up as "js/a.js".
							if (file.startsWith("/"))
								file = file.substring(1);
							// The map is fetched on every intercepted file request; keys are the
							// relative paths, and values give the asset name and MIME type.
							HashMap<String, AssetFileInfo> assetList = AssetManagerHelper
									.GetFileList(getBaseContext());
							if (assetList.containsKey(file)) {
								try {
									AssetFileInfo asset = assetList.get(file);
									// The body is the opened asset stream, labelled UTF-8 with the
									// asset's MIME type.
									response = new WebResourceResponse(
											asset.MimeType,
											"UTF-8",
											getAssets().open(
													asset.FileName));
									return response;
								} catch (IOException e) {
									// A failed open is logged and then falls through to the
									// not-found log and the default response.
									e.printStackTrace();
									ConUrls.WriteLog(file
											+ "AssetFileRequestException:"
											+ e.getMessage());
								}
							}
						}
						// This point is also reached when a key matched but its asset could not be
						// opened.
						Log.i("AssetFileRequestNoFound", "AssetFileRequestNoFound:"
								+ url + ",file:" + file);
						ConUrls.WriteLog("AssetFileRequestNoFound:"
								+ url);
					}
				}
				return response;
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Returning true for every URL means the view never loads on its own. Any URL
				// containing "tel:" is swallowed: nothing is loaded or started.
				if (url.indexOf("tel:") < 0) {
					// 站外链接交给浏览器打开，不在带CallApp的WebView中加载
					if (!url.toLowerCase().startsWith(ConUrls.Url.toLowerCase()))
						startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
					else if (Contexts.getSession().isEmpty())
						wv.loadUrl(url);
					else {
						// A URL that already carries session= loads as is, so the parameter is
						// never added twice.
						if (url.contains("session=")) {
							wv.loadUrl(url);
						} else {
							Uri murl = Uri.parse(url);
							String query = murl.getQuery();
							// The separator depends on whether a query exists: ".../list?id=3"
							// becomes ".../list?id=3&session=S", and ".../list" becomes
							// ".../list?session=S".
							String nurl = ((query != null && query != "") ? url
									+ "&session="
									+ Contexts.getSession()
									: url
											+ "?session="
											+ Contexts.getSession());
							wv.loadUrl(nurl);
						}
					}
				}

				return true;
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				// Every other page start goes to AddUrl, including the error page loaded below.
				if (IsRemoveUrl) {
					IsRemoveUrl = false;
				} else {
					AddUrl(url);
				}
			}

			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);
				// Any load error replaces the page with the bundled error page.
				String errorUrl = "file:///android_asset/error.html";
				view.loadUrl(errorUrl);
			}
		});
		wv.addJavascriptInterface(new JsHelper(MyJsHandler), "CallApp");
	}

	public Fragment myContent = null;
	/**
	 * Login result codes: either one makes MyCallBack load the matching bind URL instead of
	 * reporting a finished login.
	 */
	public final static int HANDLER_RESULT_BINDQQLOGIN = 1;
	public final static int HANDLER_RESULT_BINDWeiXinLOGIN = 2;

	// 监听事件编号
	public final int HANDLER_FROM_ZERP = 0;
	public final int HANDLER_FROM_ONE = 1;
	public final int HANDLER_FROM_TOW = 2;
	public final int HANDLER_FROM_CLOSE = -2;
	/**
	 * MyCallBack matches these ids against HandlerFrom; the QQ, WeiXin and GPS ids are passed to
	 * the helpers that report through MyHandlerHelper.
	 */
	public final int HANDLER_FROM_UPLOADIMG = -5;
	public final int HANDLER_FROM_DOWNIMG = -4;
	public final int HANDLER_FROM_QQLOGIN = -6;
	public final int HANDLER_FROM_WeiXinLOGIN = -7;
	public final int HANDLER_FROM_GPS = -8;

	// Gson解析json对象
	public final Gson gson = new Gson();
	public List<NameValuePair> params = null;

	/**
	 * Called after a login succeeds and by the ToHome command; empty here.
	 */
	public void InitLoad() {

	}

	// 各个子菜单返回监听事件
	public final int RESUME_FROM_ZERP = 0;
	public final int RESUME_FROM_ONE = 1;
	public final int RESUME_FROM_TOW = 2;

	/**
	 * These equal OPENCHATROOM and WXPAY in MyActionResule, so results of those requests take the
	 * matching branches there.
	 */
	public final int ACTIVITY_RESULT_CHAT = 4;
	public final int ACTIVITY_RESULT_WXPAY = 5;

	public void MyResume(int ResumeResult, Object Data) {

	}

	/**
	 * Dispatches on the exact, case-sensitive command name; unknown names do nothing. JsData goes
	 * through toString, so it must be non-null for each command that reads it.
	 */
	public void JsCallBack(String JsFrom, Object JsData) {
		if (JsFrom.equals("UploadImg")) {
			// The storage file is also handed to SelectTypeOnclick as the capture target;
			// CallBackJs keeps the page function to call for each uploaded image.
			this.file = SysHelper.IsHasSdCard();
			CallBackJs = JsData.toString();
			SSp = new ShowSelectTypePic(CurGroup, new SelectTypeOnclick(file,
					this, CurGroup));
			if (file != null)
				SSp.show();
			else
				MyViewHelper.showTosast("没有内存卡");
		} else if (JsFrom.equals("Phone")) {
			// ACTION_CALL dials at once instead of opening the dialer.
			Intent intent = new Intent(Intent.ACTION_CALL,
					Uri.parse("tel:" + JsData.toString()));
			startActivity(intent);
		} else if (JsFrom.equals("GoBack")) {
			GoBack(false);
		} else if (JsFrom.equals("ShowDate")) {
			// The date picker is hosted by Contexts.MyTabActivity, not this activity, and writes
			// back into wv.
			ShowDateHelper dh = new ShowDateHelper(Contexts.MyTabActivity, wv,
					JsData.toString());
			dh.show();
		} else if (JsFrom.equals("DeleteUrl")) {
			RemoveUrlForBack();
		} else if (JsFrom.equals("LogOut")) {
			SysHelper.LogOut(this);
		} else if (JsFrom.equals("OpenUrl")) {
			Uri uri = Uri.parse(JsData.toString());
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			startActivity(intent);
		} else if (JsFrom.equals("ToChatRoom")) {
			Intent intent = new Intent(this, WVActivity.class);
			intent.putExtra("Url", JsData.toString());

			// Started from the group, so the result is delivered to the group activity under code
			// 4.
			CurGroup.startActivityForResult(intent, ACTIVITY_RESULT_CHAT);
		} else if (JsFrom.equals("ToLogin")) {
			Intent intent = new Intent(this, LoginActivity.class);
			// finish only schedules the close, so the login activity still starts after this page
			// leaves the stack.
			finish();
			startActivity(intent);
		} else if (JsFrom.equals("WXPay")) {
			String FeeOrderId = JsData.toString();
			// An empty order id starts nothing.
			if (!FeeOrderId.isEmpty()) {
				Intent intent = new Intent(this, WXPayActivity.class);
				intent.putExtra("FeeOrderId", FeeOrderId);
				CurGroup.startActivityForResult(intent, ACTIVITY_RESULT_WXPAY);
			}
		} else if (JsFrom.equals("ShareWX")) {
			// The two WeiXin share commands differ only in the boolean passed to WeiXinHelper.
			WeiXinHelper wxHelper = new WeiXinHelper(this,
					getString(R.string.wxapp_id), false);
			wxHelper.ShareApp();
		} else if (JsFrom.equals("ShareWXFriend")) {
			WeiXinHelper wxHelper = new WeiXinHelper(this,
					getString(R.string.wxapp_id), true);
			wxHelper.ShareApp();
		} else if (JsFrom.equals("ShareQQ")) {
			// ShareQQ and ShareQQZone send the same fixed title, summary, download URL and image;
			// only Share versus ShareZoneApp differs.
			String title = ConUrls.ShareQQTitle;
			String summary = ConUrls.ShareQQContent;
			String targetUrl = ConUrls.GetDownAppUrl();
			String ImageUrl = ConUrls.GetShareImgUrl();
			QQHelper qqHelper = new QQHelper(this,
					getString(R.string.qqapp_id));
			qqHelper.Share(title, targetUrl, ImageUrl, summary);
		} else if (JsFrom.equals("ShareQQZone")) {
			String title = ConUrls.ShareQQTitle;
			String summary = ConUrls.ShareQQContent;
			String targetUrl = ConUrls.GetDownAppUrl();
			String ImageUrl = ConUrls.GetShareImgUrl();
			QQHelper qqHelper = new QQHelper(this,
					getString(R.string.qqapp_id));
			qqHelper.ShareZoneApp(title, targetUrl, ImageUrl, summary);
		} else if (JsFrom.equals("ShareActivityWX")) {
			// The Activity, SunBill and LuckMoney share commands follow one pattern: fetch a model
			// by id; the WeiXin branches pass it on even when null, while the QQ branches skip a
			// null model. Integer.parseInt throws NumberFormatException on a non-numeric id.
			String ActivityId = JsData.toString();
			if (!ActivityId.isEmpty()) {
				int Id = Integer.parseInt(ActivityId);
				ActivityModel am = SysHelper.GetActivityModel(Id, this);
				WeiXinHelper wxHelper = new WeiXinHelper(this,
						getString(R.string.wxapp_id), false);
				wxHelper.ShareActivity(am);
			}
		} else if (JsFrom.equals("ShareActivityWXFriend")) {
			String ActivityId = JsData.toString();
			if (!ActivityId.isEmpty()) {
				int Id = Integer.parseInt(ActivityId);
				ActivityModel am = SysHelper.GetActivityModel(Id, this);
				WeiXinHelper wxHelper = new WeiXinHelper(this,
						getString(R.string.wxapp_id), true);
				wxHelper.ShareActivity(am);
			}
		} else if (JsFrom.equals("ShareActivityQQ")) {
			String ActivityId = JsData.toString();
			if (!ActivityId.isEmpty()) {
				int Id = Integer.parseInt(ActivityId);
				ActivityModel am = SysHelper.GetActivityModel(Id, this);
				if (am != null) {
					String title = am.getName();
					String summary = am.getRemark();
					String targetUrl = am.getUrl();
					// The image is always the fixed share image, never one from the model.
					String ImageUrl = ConUrls.GetShareImgUrl();
					QQHelper qqHelper = new QQHelper(this,
							getString(R.string.qqapp_id));
					qqHelper.Share(title, targetUrl, ImageUrl, summary);
				}
			}
		} else if (JsFrom.equals("ShareActivityQQZone")) {
			String ActivityId = JsData.toString();
			if (!ActivityId.isEmpty()) {
				int Id = Integer.parseInt(ActivityId);
				ActivityModel am = SysHelper.GetActivityModel(Id, this);
				if (am != null) {
					String title = am.getName();
					String summary = am.getRemark();
					String targetUrl = am.getUrl();
					String ImageUrl = ConUrls.GetShareImgUrl();
					QQHelper qqHelper = new QQHelper(this,
							getString(R.string.qqapp_id));
					qqHelper.ShareZoneText(title, targetUrl, ImageUrl, summary);
				}
			}
		} else if (JsFrom.equals("ShareSunBillWX")) {
			String Id = JsData.toString();
			if (!Id.isEmpty()) {
				int BillId = Integer.parseInt(Id);
				SunBillModel am = SysHelper.GetSunBillModel(BillId, this);
				WeiXinHelper wxHelper = new WeiXinHelper(this,
						getString(R.string.wxapp_id), false);
				wxHelper.ShareSunBill(am);
			}
		} else if (JsFrom.equals("ShareSunBillWXFriend")) {
			String Id = JsData.toString();
			if (!Id.isEmpty()) {
				int BillId = Integer.parseInt(Id);
				SunBillModel am = SysHelper.GetSunBillModel(BillId, this);
				WeiXinHelper wxHelper = new WeiXinHelper(this,
						getString(R.string.wxapp_id), true);
				wxHelper.ShareSunBill(am);
			}
		} else if (JsFrom.equals("ShareSunBillQQ")) {
			String Id = JsData.toString();
			if (!Id.isEmpty()) {
				int BillId = Integer.parseInt(Id);
				SunBillModel am = SysHelper.GetSunBillModel(BillId, this);
				if (am != null) {
					String title = am.getName();
					String summary = am.getRemark();
					String targetUrl = am.getUrl();
					String ImageUrl = ConUrls.GetShareImgUrl();
					QQHelper qqHelper = new QQHelper(this,
							getString(R.string.qqapp_id));
					qqHelper.Share(title, targetUrl, ImageUrl, summary);
				}
			}
		} else if (JsFrom.equals("ShareSunBillQQZone")) {
			String Id = JsData.toString();
			if (!Id.isEmpty()) {
				int BillId = Integer.parseInt(Id);
				SunBillModel am = SysHelper.GetSunBillModel(BillId, this);
				if (am != null) {
					String title = am.getName();
					String summary = am.getRemark();
					String targetUrl = am.getUrl();
					String ImageUrl = ConUrls.GetShareImgUrl();
					QQHelper qqHelper = new QQHelper(this,
							getString(R.string.qqapp_id));
					qqHelper.ShareZoneText(title, targetUrl, ImageUrl, summary);
				}
			}
		} else if (JsFrom.equals("ShareBuyCarListWX")) {
			// Buy and sell list ids are passed as strings without parsing, and their QQ shares use
			// title and content instead of name and remark.
			String objId = JsData.toString();
			if (!objId.isEmpty()) {
				BuyCarListModel list = SysHelper.GetBuyCarListModel(objId, this);
				WeiXinHelper wxHelper = new WeiXinHelper(this,
						getString(R.string.wxapp_id), false);
				wxHelper.ShareBuyCarList(list);
			}
		} else if (JsFrom.equals("ShareBuyCarListWXFriend")) {
			String objId = JsData.toString();
			if (!objId.isEmpty()) {
				BuyCarListModel list = SysHelper.GetBuyCarListModel(objId, this);
				WeiXinHelper wxHelper = new WeiXinHelper(this,
						getString(R.string.wxapp_id), true);
				wxHelper.ShareBuyCarList(list);
			}
		} else if (JsFrom.equals("ShareBuyCarListQQ")) {
			String objId = JsData.toString();
			if (!objId.isEmpty()) {
				BuyCarListModel list = SysHelper.GetBuyCarListModel(objId, this);
				if (list != null) {
					String title = list.getTitle();
					String summary = list.getContent();
					String targetUrl = list.getUrl();
					String ImageUrl = ConUrls.GetShareImgUrl();
					QQHelper qqHelper = new QQHelper(this,
							getString(R.string.qqapp_id));
					qqHelper.Share(title, targetUrl, ImageUrl, summary);
				}
			}
		} else if (JsFrom.equals("ShareBuyCarListQQZone")) {
			String objId = JsData.toString();
			if (!objId.isEmpty()) {
				BuyCarListModel list = SysHelper.GetBuyCarListModel(objId, this);
				if (list != null) {
					String title = list.getTitle();
					String summary = list.getContent();
					String targetUrl = list.getUrl();
					String ImageUrl = ConUrls.GetShareImgUrl();
					QQHelper qqHelper = new QQHelper(this,
							getString(R.string.qqapp_id));
					qqHelper.ShareZoneText(title, targetUrl, ImageUrl, summary);
				}
			}
		} else if (JsFrom.equals("ShareSellCarListWX")) {
			String objId = JsData.toString();
			if (!objId.isEmpty()) {
				SellCarListModel list = SysHelper
						.GetSellCarListModel(objId, this);
				WeiXinHelper wxHelper = new WeiXinHelper(this,
						getString(R.string.wxapp_id), false);
				wxHelper.ShareSellCarList(list);
			}
		} else if (JsFrom.equals("ShareSellCarListWXFriend")) {
			String objId = JsData.toString();
			if (!objId.isEmpty()) {
				SellCarListModel list = SysHelper
						.GetSellCarListModel(objId, this);
				WeiXinHelper wxHelper = new WeiXinHelper(this,
						getString(R.string.wxapp_id), true);
				wxHelper.ShareSellCarList(list);
			}
		} else if (JsFrom.equals("ShareSellCarListQQ")) {
			String objId = JsData.toString();
			if (!objId.isEmpty()) {
				SellCarListModel list = SysHelper
						.GetSellCarListModel(objId, this);
				if (list != null) {
					String title = list.getTitle();
					String summary = list.getContent();
					String targetUrl = list.getUrl();
					String ImageUrl = ConUrls.GetShareImgUrl();
					QQHelper qqHelper = new QQHelper(this,
							getString(R.string.qqapp_id));
					qqHelper.Share(title, targetUrl, ImageUrl, summary);
				}
			}
		} else if (JsFrom.equals("ShareSellCarListQQZone")) {
			String objId = JsData.toString();
			if (!objId.isEmpty()) {
				SellCarListModel list = SysHelper
						.GetSellCarListModel(objId, this);
				if (list != null) {
					String title = list.getTitle();
					String summary = list.getContent();
					String targetUrl = list.getUrl();
					String ImageUrl = ConUrls.GetShareImgUrl();
					QQHelper qqHelper = new QQHelper(this,
							getString(R.string.qqapp_id));
					qqHelper.ShareZoneText(title, targetUrl, ImageUrl, summary);
				}
			}
		} else if (JsFrom.equals("ShareLuckMoneyWX")) {
			String objId = JsData.toString();
			if (!objId.isEmpty()) {
				LuckMoneyActivityModel am = SysHelper.GetLuckMoneyActivityModel(objId, this);
				WeiXinHelper wxHelper = new WeiXinHelper(this, getString(R.string.wxapp_id), false);
				wxHelper.ShareLuckMoneyActivity(am);
			}
		} else if (JsFrom.equals("ShareLuckMoneyWXFriend")) {
			String objId = JsData.toString();
			if (!objId.isEmpty()) {
				LuckMoneyActivityModel am = SysHelper.GetLuckMoneyActivityModel(objId, this);
				WeiXinHelper wxHelper = new WeiXinHelper(this, getString(R.string.wxapp_id), true);
				wxHelper.ShareLuckMoneyActivity(am);
			}
		} else if (JsFrom.equals("ShareLuckMoneyQQ")) {
			String objId = JsData.toString();
			if (!objId.isEmpty()) {
				LuckMoneyActivityModel am = SysHelper.GetLuckMoneyActivityModel(objId, this);
				if (am != null) {
					String title = am.getName();
					String summary = am.getRemark();
					String targetUrl = am.getUrl();
					String ImageUrl = ConUrls.GetShareImgUrl();
					QQHelper qqHelper = new QQHelper(this,
							getString(R.string.qqapp_id));
					qqHelper.Share(title, targetUrl, ImageUrl, summary);
				}
			}
		} else if (JsFrom.equals("ShareLuckMoneyQQZone")) {
			String objId = JsData.toString();
			if (!objId.isEmpty()) {
				LuckMoneyActivityModel am = SysHelper.GetLuckMoneyActivityModel(objId, this);
				if (am != null) {
					String title = am.getName();
					String summary = am.getRemark();
					String targetUrl = am.getUrl();
					String ImageUrl = ConUrls.GetShareImgUrl();
					QQHelper qqHelper = new QQHelper(this,
							getString(R.string.qqapp_id));
					qqHelper.ShareZoneText(title, targetUrl, ImageUrl, summary);
				}
			}
		} else if (JsFrom.equals("OpenSms")) {
			// Both SMS commands pass JsData as the first argument; only OpenSms fills in the share
			// text, while Sms sends an empty body.
			String content = ConUrls.ShareSMSContent();
			SysHelper.OpenSMS(JsData.toString(), content, this);
		} else if (JsFrom.equals("Sms")) {
			SysHelper.OpenSMS(JsData.toString(), "", this);
		} else if (JsFrom.equals("GetGpsStatus")) {
			JSHelper.GetGpsStatus(wv, JsData.toString());
		} else if (JsFrom.equals("SetGpsStatus")) {
			try {
				String Status = JsData.toString();
				// "0" turns GPS off only when it is on, and "1" turns it on only when it is off;
				// any other value or an already matching state does nothing. Exceptions from
				// either helper end in a toast.
				if (Status.equals("0") && SysHelper.HasOpenGps())
					JSHelper.SetGpsStatus(wv, false, this);
				else if (Status.equals("1") && !SysHelper.HasOpenGps())
					JSHelper.SetGpsStatus(wv, true, this);
			} catch (Exception e) {
				MyViewHelper.showTosast("Gps出现错误");
			}
		} else if (JsFrom.equals("SetLoginInfo")) {
			String LoginInfo = JsData.toString();
			if (!LoginInfo.isEmpty()) {
				// LoginInfo arrives as key=value pairs joined by &; the parsed model becomes the
				// global login, its session is stored and pushed, the history is cleared, and then
				// StartAm runs.
				LoginModel lm = GetLoginInfoJson(LoginInfo);
				Contexts.MyLoginModel = lm;
				String session = lm.getSessionStr();
				Contexts.setSession(lm.getSessionStr());
				SysHelper.PushPassName(session);
				this.ClearUrl();
				SysHelper.StartAm(this);
			}
		} else if (JsFrom.equals("ResZoom")) {
			String AnnexId = JsData.toString();
			if (!AnnexId.isEmpty()) {
				int Id = Integer.parseInt(AnnexId);
				// A null bitmap shows nothing; the viewer is hosted by MySearchGroup.group.
				Bitmap bm = SysHelper.GetAnnexBitmap(Id, this);
				if (bm != null) {
					new ShowSelectPicView(MySearchGroup.group, bm).show();
				}
			}
		} else if (JsFrom.equals("GetLocation")) {
			CallBackJs = JsData.toString();
			MyViewHelper.showTosast("获取当前位置");
			// GPSServer reports through MyHandlerHelper under HANDLER_FROM_GPS, and MyCallBack
			// then calls the function saved in CallBackJs.
			GPSServer gpsServer = new GPSServer(this.getApplicationContext(), 0,MyHandlerHelper,HANDLER_FROM_GPS);
			gpsServer.Start();
		} else if (JsFrom.equals("QQLogin")) {
			// The dialog shows before authorisation starts; the result returns under
			// HANDLER_FROM_QQLOGIN.
			MyViewHelper.showProgressDlg("正在授权...请稍等");
			QQHelper qqHelper = new QQHelper(this,
					getString(R.string.qqapp_id));
			qqHelper.QQLogin(MyHandlerHelper, HANDLER_FROM_QQLOGIN);
		} else if (JsFrom.equals("WeiXinLogin")) {
			WeiXinHelper wxHelper = new WeiXinHelper(this,
					getString(R.string.wxapp_id),
					getString(R.string.wxapp_secret));
			// Login returning false leaves no dialog open and only shows a toast; this helper also
			// receives the app secret.
			if (wxHelper.Login(MyHandlerHelper, HANDLER_FROM_WeiXinLOGIN))
				MyViewHelper.showProgressDlg("正在授权...请稍等");
			else
				MyViewHelper.showTosast("您手机未安装微信App");
		} else if (JsFrom.equals("ToHome")) {
			this.InitLoad();
			this.ClearUrl();
		}
	}

	/**
	 * HandlerFrom picks the async source; HandlerResult only matters for the two login sources.
	 */
	public void MyCallBack(Object CallBackData, int HandlerFrom,
			int HandlerResult) {
		if (HandlerFrom == HANDLER_FROM_UPLOADIMG) {
			MyViewHelper.showTosast("上传成功");
			// The data text is inserted verbatim as the argument: with CallBackJs "onImg" and data
			// {"id":1}, the page runs javascript:onImg({"id":1}).
			String loadUrl = "javascript:" + CallBackJs + "("
					+ CallBackData.toString() + ")";
			wv.loadUrl(loadUrl);
			index++;
			if(index<ImageLength){
				uploadImg(ImageArray.get(index));
				// The counter is one-based: after the first of 3 uploads, index is 1 and the label
				// reads 2/3.
				MyViewHelper.showProgressDlg("正在上传" + (index + 1) + "/"
						+ ImageLength);
			}

		} else if (HandlerFrom == HANDLER_FROM_QQLOGIN
				|| HandlerFrom == HANDLER_FROM_WeiXinLOGIN) {
			if (HandlerResult == HANDLER_RESULT_BINDQQLOGIN
					|| HandlerResult == HANDLER_RESULT_BINDWeiXinLOGIN) {
				// CallBackData is JSON whose open id, nickname and head logo URL are put into the
				// bind URL.
				AuthOpenModel authModel = gson.fromJson(CallBackData.toString(),
						AuthOpenModel.class);
				if (HandlerResult == HANDLER_RESULT_BINDQQLOGIN) {
					wv.loadUrl(ConUrls.GetBindQQUrl(authModel.getOpenId(),
							authModel.getNickName(), authModel.getHeadLogoUrl()));
				} else if (HandlerResult == HANDLER_RESULT_BINDWeiXinLOGIN) {
					wv.loadUrl(ConUrls.GetBindWeiXinUrl(authModel.getOpenId(),
							authModel.getNickName(), authModel.getHeadLogoUrl()));
				}
				// History is cleared after the bind page load starts, whichever provider it is.
				this.ClearUrl();
			} else {
				MyViewHelper.showTosast("登录成功");
				InitLoad();
				this.ClearUrl();
			}
		} else if (HandlerFrom == HANDLER_FROM_GPS) {
			// Same call pattern as an upload, with no batch to continue.
			String loadUrl = "javascript:" + CallBackJs + "("
					+ CallBackData.toString() + ")";
			wv.loadUrl(loadUrl);
		}
	}

	// Turns "key=value&key2=value2" into a flat JSON object
	public LoginModel GetLoginInfoJson(String Params) {
		// For example "a=1&b=x" becomes {"a":"1","b":"x"}, so every value is a string; a value
		// containing = or & is split as if it were a separator. Gson maps keys to LoginModel
		// fields by name.
		String json = "{\""
				+ Params.replaceAll("=", "\":\"").replaceAll("&", "\",\"")
				+ "\"}";
		return gson.fromJson(json, LoginModel.class);
	}

	/**
	 * Called by the GoBack command with false; empty here.
	 */
	public void GoBack(boolean WithOut) {
	}

	public void MyActionResule(int requstCode, int resultCode, Intent data) {
		final int CAMERA = 1;
		final int LOCATION = 2;
		final int SETLOGINFO = 3;
		final int OPENCHATROOM = 4;
		final int WXPAY = 5;
		// Only RESULT_OK results are handled; codes 4 and 5 match ACTIVITY_RESULT_CHAT and
		// ACTIVITY_RESULT_WXPAY.
		if (resultCode == RESULT_OK) {
			if (requstCode == CAMERA) {
				// With ImageLength 0, the index < ImageLength test in MyCallBack fails, so a
				// camera upload never starts a follow-up upload.
				ImageLength = 0;
				ImageArray = new ArrayList<String>();
				// The existence check is on this.file, while the upload source is read from the
				// temp.jpg path in the cache folder below.
				if (this.file != null && this.file.exists()) {
					String Path = Environment
							.getExternalStorageDirectory()
							+ "/chexhcache";
					KeyValModel mKv = FileHelper.GetImgPath(Path + "/temp.jpg",
							"Temp");
					// Key 0 means success and the value is the path to upload; a null model or any
					// other key uploads nothing and shows no message.
					if (mKv != null && mKv.getKey() == 0) {
						MyViewHelper.showProgressDlg("正在上传请稍等");
						UploadThreadHelper ut = new UploadThreadHelper(
								new File(mKv.getValue()), ConUrls.UploadUrl, MyHandlerHelper);
						ut.start();
					}
				} else {
					MyViewHelper.showTosast("上传失败请重试");
				}
			} else if (requstCode == LOCATION) {
				if (data != null) {
					String[] proj = { MediaStore.Images.Media.DATA };
					Uri uri = data.getData();
					if (uri != null) {
						CursorLoader loader = new CursorLoader(this, uri, proj,
								null, null, null);
						// loadInBackground runs the MediaStore query on this thread and returns
						// the file path column for the picked Uri.
						Cursor cursor = loader.loadInBackground();
						String Photopath = null;
						if (cursor != null) {
							// An empty cursor leaves Photopath null; the cursor is closed either
							// way, and a null or empty path uploads nothing without a message.
							if (cursor.moveToFirst())
								Photopath = cursor.getString(cursor
										.getColumnIndex(proj[0]));
							cursor.close();
						}
						if (Photopath != null && Photopath.length() > 0) {
							this.uploadImg(Photopath);
						}

					}
				} else {
					MyViewHelper.showTosast("上传失败请重试");
				}
			} else if (requstCode == SETLOGINFO) {
				// Reloads the saved Url.
				wv.loadUrl(this.Url);
			} else if (requstCode == OPENCHATROOM) {
				MyViewHelper.showTosast("已退出聊天室");
			} else if (requstCode == WXPAY) {
				// Reloads the current page after the pay activity returns.
				wv.reload();
			}
		}

	}

	/**
	 * Receives each recorded page start from onPageStarted; empty here.
	 */
	public void AddUrl(String url) {

	}

	
	/**
	 * Called after login, binding and ToHome; empty here.
	 */
	public void ClearUrl() {

	}
	/**
	 * Called for the DeleteUrl command; empty here.
	 */
	public void RemoveUrlForBack() {

	}

	/**
	 * Builds a new list on each call holding only the session pair, for callers to extend; the
	 * params field is not touched.
	 */
	public List<NameValuePair> GetParams() {
		List<NameValuePair> LNVP = new ArrayList<NameValuePair>();
		LNVP.add(new BasicNameValuePair("session", Contexts.getSession()));
		return LNVP;
	}

	public void uploadImg(String path) {
		MyViewHelper.showProgressDlg("正在上传请稍等");
		File file = new File(path);
		String fileName = file.getName();
		// Takes the text after the last dot, lowercased: "IMG_01.JPEG" gives "jpeg" and is
		// accepted, while "photo" has no dot, keeps its whole name and is rejected.
		String fileType = fileName.substring(fileName.lastIndexOf(".") + 1,
				fileName.length()).toLowerCase();
		if (fileType.equals("jpg") || fileType.equals("jpeg") || fileType.equals("png")) {
			// Same contract as the camera path: key 0 plus the prepared path to upload; on failure
			// the dialog closes before the toast.
			KeyValModel mKv = FileHelper.GetImgPath(path, "Temp.Jpg");
			if (mKv == null || mKv.getKey() != 0) {
				MyViewHelper.dissmissProgressDialog();
				MyViewHelper.showTosast("上传失败请重试");
				return;
			}
			File file1 = new File(mKv.getValue());
			// The upload runs on its own thread and reports back through MyHandlerHelper; the
			// upload branch of MyCallBack continues any batch.
			UploadThreadHelper ut = new UploadThreadHelper(file1,
					ConUrls.UploadUrl, MyHandlerHelper);
			ut.start();
		} else {
			MyViewHelper.dissmissProgressDialog();
			MyViewHelper.showTosast("文件格式不对");
		}
	}
}
