/*
 * A plain bean for a fee order: name, code and amount.
 */
package com.elvabex.newbuycar.model;

/**
 * 费用订单
 */
public class FeeOrderModel {
	private String Name;
	private String Code;
	/**
	 * A whole number of fen held in an int, so no fractional amount can be stored.
	 */
	private int AmountFen;

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		Name = name;
	}

	public String getCode() {
		return Code;
	}

	public void setCode(String code) {
		Code = code;
	}

	public int getAmountFen() {
		return AmountFen;
	}

	public void setAmountFen(int amountFen) {
		AmountFen = amountFen;
	}
}
