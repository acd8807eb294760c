// Stand-in for the WeChat SDK's BaseResp: an answer from the WeChat app.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {
	public int errCode;
	public String errStr;
	public String transaction;

	public abstract int getType();
}
