/*
 * A plain bean holding an activity's name, remark and URL; LuckMoneyActivityModel and SunBillModel
 * extend it without adding fields.
 */
package com.elvabex.newbuycar.model;

/**
 * 活动
 */
public class ActivityModel {
	private String Name;
	private String Remark;
	private String Url;

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		Name = name;
	}

	public String getRemark() {
		return Remark;
	}

	public void setRemark(String remark) {
		Remark = remark;
	}

	public String getUrl() {
		return Url;
	}

	public void setUrl(String url) {
		Url = url;
	}
}
