// Stand-in for the QQ SDK's UserInfo: answers the signed-in QQ user's nickname and avatar.
package com.tencent.connect;

import android.content.Context;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Answers at once from the stored token; the SDK queries QQ's servers.
 */
public class UserInfo {
	private QQToken token;

	public UserInfo(Context context, QQToken token) {
		this.token = token;
	}

	public void getUserInfo(IUiListener listener) {
		if (token.getOpenId() == null) {
			listener.onError(new UiError(-1, "未登录", null));
			return;
		}
		try {
			listener.onComplete(new JSONObject().put("nickname", token.NickName).put("figureurl_qq_2", token.FigureUrl));
		} catch (JSONException e) {
			listener.onError(new UiError(-1, e.getMessage(), null));
		}
	}
}
