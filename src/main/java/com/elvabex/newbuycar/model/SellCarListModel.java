package com.elvabex.newbuycar.model;

/**
 * 出售车信息列表
 */
public class SellCarListModel {
	private String Title;
	private String Content;
	private String Url;

	public String getTitle() {
		return Title;
	}

	public void setTitle(String title) {
		Title = title;
	}

	public String getContent() {
		return Content;
	}

	public void setContent(String content) {
		Content = content;
	}

	public String getUrl() {
		return Url;
	}

	public void setUrl(String url) {
		Url = url;
	}
}
