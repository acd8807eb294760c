package com.elvabex.newbuycar.model;

/**
 * 晒单
 */
public class SunBillModel extends ActivityModel {
}
