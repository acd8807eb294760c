/*
 * Receives WeChat's login callback. onCreate hands the launching intent to the SDK, which
 * dispatches to onReq or onResp, and the activity then closes. A successful auth response passes
 * its code to Contexts.CurWeiXinHelper, which must be set before the login starts.
 */
package com.elvabex.newbuycar.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.elvabex.newbuycar.R;
import com.elvabex.newbuycar.global.Contexts;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/*
 * 微信授权登录回调
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WXAPIFactory.createWXAPI(this, getString(R.string.wxapp_id)).handleIntent(getIntent(), this);
		// Finishes at once because this activity only relays the result and has no screen.
		finish();
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		// 授权成功，用code获取登录信息
		if (resp.errCode == 0 && resp instanceof SendAuth.Resp) {
			// Cancelled or failed responses are ignored; CurWeiXinHelper is used without a null
			// check.
			Contexts.CurWeiXinHelper.GetLoginInfo(((SendAuth.Resp) resp).code);
		}
	}
}
