package com.elvabex.newbuycar.model;

/**
 * 微信用户
 */
public class WeiXinAppUserModel extends AuthOpenModel {
}
