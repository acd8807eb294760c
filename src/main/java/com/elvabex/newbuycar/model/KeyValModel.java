/*
 * Returned by DataNetHelper.NetPostConnection: on success Value holds the response body, and on
 * failure Code holds the status code or the exception message.
 */
package com.elvabex.newbuycar.model;

/**
 * 网络请求结果：Key 0 成功，-1 失败
 */
public class KeyValModel {
	private int Key;
	private String Value;
	private String Code;

	public int getKey() {
		return Key;
	}

	public void setKey(int key) {
		Key = key;
	}

	public String getValue() {
		return Value;
	}

	public void setValue(String value) {
		Value = value;
	}

	public String getCode() {
		return Code;
	}

	public void setCode(String code) {
		Code = code;
	}
}
