// Stand-in for the QQ SDK's QQToken: the app id and what the QQ app answered at sign-in.
package com.tencent.connect.auth;

public class QQToken {
	public String AppId;
	public String OpenId;
	public String NickName;
	public String FigureUrl;

	public String getAppId() {
		return AppId;
	}

	public String getOpenId() {
		return OpenId;
	}
}
