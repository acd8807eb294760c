// Stand-in for the WeChat SDK's WXAPIFactory: an installed WeChat app that records requests and never pays by itself.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelpay.PayResp;

import java.util.ArrayList;
import java.util.List;

/**
 * Requests are only recorded in SentReqs and WeChat is always reported installed; the SDK launches
 * the real app.
 */
public class WXAPIFactory {
	public static final String EXTRA_TYPE = "wx_type";
	public static final String EXTRA_ERRCODE = "wx_errcode";
	public static final String EXTRA_CODE = "wx_code";
	public static final List<BaseReq> SentReqs = new ArrayList<BaseReq>();
	public static int OpenCount;

	public static IWXAPI createWXAPI(Context context, String appId) {
		return new Api();
	}

	private static class Api implements IWXAPI {
		public boolean registerApp(String appId) {
			return true;
		}

		public boolean sendReq(BaseReq req) {
			SentReqs.add(req);
			return true;
		}

		public boolean openWXApp() {
			OpenCount++;
			return true;
		}

		public int getWXAppSupportAPI() {
			return 0x21020001;
		}

		public boolean isWXAppInstalled() {
			return true;
		}

		public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
			if (!intent.hasExtra(EXTRA_TYPE))
				return false;
			int type = intent.getIntExtra(EXTRA_TYPE, 0);
			BaseResp resp;
			if (type == 1) {
				SendAuth.Resp r = new SendAuth.Resp();
				r.code = intent.getStringExtra(EXTRA_CODE);
				resp = r;
			} else if (type == 5) {
				resp = new PayResp();
			} else {
				return false;
			}
			resp.errCode = intent.getIntExtra(EXTRA_ERRCODE, -1);
			handler.onResp(resp);
			return true;
		}
	}
}
