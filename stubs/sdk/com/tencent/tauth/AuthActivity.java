// Stand-in for the QQ SDK's AuthActivity: where the QQ app's sign-in answer arrives.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the access token from the openid; the SDK receives a real one from QQ.
 */
public class AuthActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		String openid = intent.getStringExtra("openid");
		IUiListener l = Tencent.PendingLogin;
		Tencent.PendingLogin = null;
		Tencent.Token.OpenId = openid;
		Tencent.Token.NickName = intent.getStringExtra("nickname");
		Tencent.Token.FigureUrl = intent.getStringExtra("figureurl_qq_2");
		if (l != null) {
			if (openid == null) {
				l.onCancel();
			} else {
				try {
					l.onComplete(new JSONObject().put("openid", openid).put("access_token", "token-" + openid));
				} catch (JSONException e) {
					l.onError(new UiError(-1, e.getMessage(), null));
				}
			}
		}
		finish();
	}
}
