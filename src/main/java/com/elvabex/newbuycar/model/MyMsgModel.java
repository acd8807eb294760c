/*
 * A plain bean for what the server sends back: an error code, message text, a session string and a
 * value.
 */
package com.elvabex.newbuycar.model;

/**
 * 服务器返回的消息
 */
public class MyMsgModel {
	private int Errcode;
	private String Msg;
	private String SessionStr;
	private String Value;

	public int getErrcode() {
		return Errcode;
	}

	public void setErrcode(int errcode) {
		Errcode = errcode;
	}

	public String getMsg() {
		return Msg;
	}

	public void setMsg(String msg) {
		Msg = msg;
	}

	public String getSessionStr() {
		return SessionStr;
	}

	public void setSessionStr(String sessionStr) {
		SessionStr = sessionStr;
	}

	public String getValue() {
		return Value;
	}

	public void setValue(String value) {
		Value = value;
	}
}
