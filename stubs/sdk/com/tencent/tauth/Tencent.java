// Stand-in for the QQ SDK's Tencent: starts sign-in with the QQ app and records shares.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.tencent.connect.auth.QQToken;

import java.util.ArrayList;
import java.util.List;

/**
 * login just stores the listener and shares are just recorded; the SDK opens QQ.
 */
public class Tencent {
	public static final List<Bundle> QQShares = new ArrayList<Bundle>();
	public static final List<Bundle> QzoneShares = new ArrayList<Bundle>();
	static final QQToken Token = new QQToken();
	static IUiListener PendingLogin;

	public static Tencent createInstance(String appId, Context context) {
		Token.AppId = appId;
		return new Tencent();
	}

	public int login(Activity activity, String scope, IUiListener listener) {
		PendingLogin = listener;
		return 0;
	}

	public QQToken getQQToken() {
		return Token;
	}

	public void shareToQQ(Activity a, Bundle params, IUiListener l) {
		QQShares.add(params);
	}

	public void shareToQzone(Activity a, Bundle params, IUiListener l) {
		QzoneShares.add(params);
	}
}
