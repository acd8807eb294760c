/*
 * A bean that carries only an open id; WeiXinAuthLoginModel extends it unchanged.
 */
package com.elvabex.newbuycar.model;

/**
 * QQ免登录
 */
public class QQAuthLoginModel {
	private String OpenId;

	public String getOpenId() {
		return OpenId;
	}

	public void setOpenId(String openId) {
		OpenId = openId;
	}
}
