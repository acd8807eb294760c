package com.elvabex.newbuycar.model;

/**
 * 微信免登录
 */
public class WeiXinAuthLoginModel extends QQAuthLoginModel {
}
