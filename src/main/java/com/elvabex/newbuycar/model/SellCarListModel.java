package com.elvabex.newbuycar.model;

/**
 * 出售车信息列表
 */
public class SellCarListModel extends BuyCarListModel {
}
