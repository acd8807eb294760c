package com.elvabex.newbuycar.model;

/**
 * 红包活动
 */
public class LuckMoneyActivityModel extends ActivityModel {
}
