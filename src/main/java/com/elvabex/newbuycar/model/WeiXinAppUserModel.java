package com.elvabex.newbuycar.model;

/**
 * 微信用户
 */
public class WeiXinAppUserModel {
	private String OpenId;
	private String NickName;
	private String UnionId;
	private String HeadLogoUrl;

	public String getOpenId() {
		return OpenId;
	}

	public void setOpenId(String openId) {
		OpenId = openId;
	}

	public String getNickName() {
		return NickName;
	}

	public void setNickName(String nickName) {
		NickName = nickName;
	}

	public String getUnionId() {
		return UnionId;
	}

	public void setUnionId(String unionId) {
		UnionId = unionId;
	}

	public String getHeadLogoUrl() {
		return HeadLogoUrl;
	}

	public void setHeadLogoUrl(String headLogoUrl) {
		HeadLogoUrl = headLogoUrl;
	}
}
