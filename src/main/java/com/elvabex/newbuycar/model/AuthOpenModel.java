/*
 * A plain bean for a user authorized through a third-party login, holding the open id, nickname,
 * head-logo URL and union id. WeiXinAppUserModel extends it without adding fields.
 */
package com.elvabex.newbuycar.model;

/**
 * 第三方授权用户
 */
public class AuthOpenModel {
	private String OpenId;
	private String NickName;
	private String HeadLogoUrl;
	private String UnionId;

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

	public String getHeadLogoUrl() {
		return HeadLogoUrl;
	}

	public void setHeadLogoUrl(String headLogoUrl) {
		HeadLogoUrl = headLogoUrl;
	}

	public String getUnionId() {
		return UnionId;
	}

	public void setUnionId(String unionId) {
		UnionId = unionId;
	}
}
