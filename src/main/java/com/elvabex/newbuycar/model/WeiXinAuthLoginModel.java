package com.elvabex.newbuycar.model;

/**
 * 微信免登录
 */
public class WeiXinAuthLoginModel {
	private String OpenId;

	public String getOpenId() {
		return OpenId;
	}

	public void setOpenId(String openId) {
		OpenId = openId;
	}
}
