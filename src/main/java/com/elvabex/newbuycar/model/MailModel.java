/*
 * A plain bean for one address-book contact: a numeric id, a name, a company name and a phone
 * number.
 */
package com.elvabex.newbuycar.model;

/**
 * 通讯录
 */
public class MailModel {
	private int Id;
	private String Name;
	private String CorpName;
	private String Phone;

	public int getId() {
		return Id;
	}

	public void setId(int id) {
		Id = id;
	}

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		Name = name;
	}

	public String getCorpName() {
		return CorpName;
	}

	public void setCorpName(String corpName) {
		CorpName = corpName;
	}

	public String getPhone() {
		return Phone;
	}

	public void setPhone(String phone) {
		Phone = phone;
	}
}
