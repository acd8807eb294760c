/*
 * Places a WeChat Pay app order and then opens the WeChat client to pay it. ToPay runs on a new
 * thread. It builds signed unified-order XML from the constructor's fields, posts it, and pulls
 * prepay_id from the reply. If one is found, it signs a second parameter set and sends a PayReq
 * through the SDK. The outcome goes to onPaying as the prepay id or null, and each request body,
 * reply or exception text goes to payDebug. Both handlers are used without null checks.
 */
package com.elvabex.newbuycar.common;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.elvabex.newbuycar.global.ConUrls;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

/*
 * 微信支付：统一下单后调起微信支付
 * onPaying 收到 obj=prepay_id，失败时 obj=null；payDebug 收到每次请求和返回的内容
 */
public class WeiXinPayHelper {
	// 微信支付统一下单地址
	public static String UnifiedOrderUrl = "https://api.mch.weixin.qq.com/pay/unifiedorder";

	private Activity mActivity;
	private String appId;
	private String mchId;
	private String apiKey;
	private String body;
	private String tradeNo;
	/**
	 * Sent unchanged as total_fee, so it must already be a whole number of fen.
	 */
	private int amountFen;
	private Handler onPaying;
	private Handler payDebug;

	public WeiXinPayHelper(Activity activity, String appId, String mchId, String apiKey, String body, String tradeNo, int amountFen, Handler onPaying, Handler payDebug) {
		this.mActivity = activity;
		this.appId = appId;
		this.mchId = mchId;
		this.apiKey = apiKey;
		this.body = body;
		this.tradeNo = tradeNo;
		this.amountFen = amountFen;
		this.onPaying = onPaying;
		this.payDebug = payDebug;
	}

	/**
	 * Returns at once; the result arrives later as a message on onPaying.
	 */
	public void ToPay() {
		new Thread() {
			@Override
			public void run() {
				String prepayId = null;
				try {
					// 统一下单
					TreeMap<String, String> order = new TreeMap<String, String>();
					order.put("appid", appId);
					order.put("mch_id", mchId);
					order.put("nonce_str", GetNonceStr());
					order.put("body", body);
					order.put("out_trade_no", tradeNo);
					order.put("total_fee", String.valueOf(amountFen));
					order.put("spbill_create_ip", "127.0.0.1");
					order.put("notify_url", ConUrls.GetWxPayNotifyUrl());
					order.put("trade_type", "APP");
					// The sign is computed before its own key is added, so it is not part of its
					// input.
					order.put("sign", GetSign(order));
					StringBuilder xml = new StringBuilder("<xml>");
					for (Map.Entry<String, String> e : order.entrySet()) {
						// Each entry becomes <key>value</key>, in sorted key order.
						xml.append("<" + e.getKey() + ">" + e.getValue() + "</" + e.getKey() + ">");
					}
					xml.append("</xml>");
					SendDebug(xml.toString());
					HttpPost post = new HttpPost(UnifiedOrderUrl);
					post.setEntity(new StringEntity(xml.toString(), "UTF-8"));
					HttpResponse response = new DefaultHttpClient().execute(post);
					String reply = EntityUtils.toString(response.getEntity(), "UTF-8");
					SendDebug(reply);
					// Accepts prepay_id with or without a CDATA wrapper; the lazy group stops at
					// the first closing tag. For example, "<prepay_id><![CDATA[wx1]]></prepay_id>"
					// gives "wx1".
					Matcher m = Pattern.compile("<prepay_id>(?:<!\\[CDATA\\[)?(.*?)(?:\\]\\]>)?</prepay_id>").matcher(reply);
					if (m.find()) {
						// 调起微信支付
						PayReq req = new PayReq();
						req.appId = appId;
						req.partnerId = mchId;
						req.prepayId = m.group(1);
						req.packageValue = "Sign=WXPay";
						req.nonceStr = GetNonceStr();
						// Whole seconds since the epoch, as a decimal string.
						req.timeStamp = String.valueOf(System.currentTimeMillis() / 1000);
						// The client-side signature uses its own lowercase keys without
						// underscores, which differ from the order's field names.
						TreeMap<String, String> pay = new TreeMap<String, String>();
						pay.put("appid", req.appId);
						pay.put("noncestr", req.nonceStr);
						pay.put("package", req.packageValue);
						pay.put("partnerid", req.partnerId);
						pay.put("prepayid", req.prepayId);
						pay.put("timestamp", req.timeStamp);
						req.sign = GetSign(pay);
						IWXAPI api = WXAPIFactory.createWXAPI(mActivity, appId);
						api.registerApp(appId);
						api.sendReq(req);
						// Set only after sendReq returns, so any exception before this point
						// leaves the result null.
						prepayId = req.prepayId;
					}
				} catch (Exception e) {
					SendDebug(e.toString());
				}
				// Sent on both success and failure, once per ToPay.
				Message msg = new Message();
				msg.obj = prepayId;
				onPaying.sendMessage(msg);
			}
		}.start();
	}

	// 签名：参数按名称排序拼接，加上key后MD5转大写
	private String GetSign(TreeMap<String, String> params) throws Exception {
		// Null or empty values are skipped: {a=1, b=""} with key K becomes "a=1&key=K" before
		// hashing.
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, String> e : params.entrySet()) {
			if (e.getValue() != null && e.getValue().length() > 0) {
				sb.append(e.getKey() + "=" + e.getValue() + "&");
			}
		}
		sb.append("key=" + apiKey);
		byte[] md5 = MessageDigest.getInstance("MD5").digest(sb.toString().getBytes("UTF-8"));
		// BigInteger(1, …) reads the digest as positive, and %032X pads with leading zeros, so the
		// result is always 32 uppercase hex characters.
		return String.format("%032X", new BigInteger(1, md5));
	}

	private String GetNonceStr() {
		// A decimal string from 0 to 99,999,999, drawn from a new Random on each call.
		return String.valueOf(new Random().nextInt(100000000));
	}

	/**
	 * Each piece of debug text becomes its own message.
	 */
	private void SendDebug(String text) {
		Message msg = new Message();
		msg.obj = text;
		payDebug.sendMessage(msg);
	}
}
