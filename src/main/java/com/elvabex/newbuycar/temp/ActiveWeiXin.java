/*
 * A debug screen with six buttons. Each button calls one WeiXinHelper action with the app id from
 * resources: share text, share the app to one of two targets chosen by a boolean, open WeChat,
 * show the version and timeline support, or log in. Login results arrive at LoginHandler and
 * appear as a toast.
 */
package com.elvabex.newbuycar.temp;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.elvabex.newbuycar.R;
import com.elvabex.newbuycar.common.WeiXinHelper;
import com.elvabex.newbuycar.global.ConUrls;

/*
 * 微信接口调试页（仅调试模式）
 */
public class ActiveWeiXin extends Activity implements View.OnClickListener {

	// 登录结果以提示显示
	private Handler LoginHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// String.valueOf shows "null" instead of throwing when obj is null.
			Toast.makeText(ActiveWeiXin.this, String.valueOf(msg.obj), Toast.LENGTH_LONG).show();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.temp_weixintest);
		// Every id must exist in temp_weixintest, or findViewById returns null and onCreate
		// throws.
		int[] ids = { R.id.tempwxbtn1, R.id.tempwxbtn2, R.id.tempwxbtn3, R.id.tempwxbtn4, R.id.tempwxbtn5, R.id.tempwxbtn6 };
		for (int id : ids) {
			findViewById(id).setOnClickListener(this);
		}
	}

	@Override
	public void onClick(View v) {
		String appId = getString(R.string.wxapp_id);
		if (v.getId() == R.id.tempwxbtn1) {
			new WeiXinHelper(this, appId).ShareText(ConUrls.ShareWXContent);
		} else if (v.getId() == R.id.tempwxbtn2) {
			// ActiveWeiXinTest shows that false targets a chat session.
			new WeiXinHelper(this, appId, false).ShareApp();
		} else if (v.getId() == R.id.tempwxbtn3) {
			// ActiveWeiXinTest shows that true targets the timeline.
			new WeiXinHelper(this, appId, true).ShareApp();
		} else if (v.getId() == R.id.tempwxbtn4) {
			new WeiXinHelper(this, appId).OpenWX();
		} else if (v.getId() == R.id.tempwxbtn5) {
			WeiXinHelper wx = new WeiXinHelper(this, appId);
			Toast.makeText(this, "微信版本：" + wx.GetVerson() + (wx.IsSupport() ? "，支持朋友圈" : "，不支持朋友圈"), Toast.LENGTH_LONG).show();
		} else if (v.getId() == R.id.tempwxbtn6) {
			// Only the login path needs the app secret; the handler and 0 are passed on to Login
			// unchanged.
			new WeiXinHelper(this, appId, getString(R.string.wxapp_secret)).Login(LoginHandler, 0);
		}
	}
}
