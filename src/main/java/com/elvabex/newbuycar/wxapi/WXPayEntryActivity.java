/*
 * Receives WeChat's payment result. onCreate hands the launching intent to the SDK and then
 * closes, and a response with errCode 0 tells Contexts.CurWXPayActivity that the payment finished.
 */
package com.elvabex.newbuycar.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.elvabex.newbuycar.R;
import com.elvabex.newbuycar.global.Contexts;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/*
 * 微信支付结果回调
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WXAPIFactory.createWXAPI(this, getString(R.string.wxapp_id)).handleIntent(getIntent(), this);
		finish();
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		// 支付成功
		if (resp.errCode == 0) {
			// Any nonzero code, such as a cancel or an error, is ignored; CurWXPayActivity must be
			// set before the payment starts.
			Contexts.CurWXPayActivity.PayedComplete();
		}
	}
}
