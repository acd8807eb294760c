/*
 * Turns each named action into a message posted to a single Handler. Every public method calls
 * SendHandler with a fixed action name and its string argument, or "" for methods without one.
 * SendHandler puts the name into a Bundle under "From", puts the payload in obj and calls
 * sendMessage. The work runs later, when the handler's Looper processes the message, not on the
 * caller's thread. The literal name is the only thing that identifies the call, so a method's name
 * string must stay in step with the code that reads "From".
 */
package com.elvabex.newbuycar.js;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

public final class JsHelper {

    /**
     * Every message goes here. A null handler makes SendHandler throw NullPointerException.
     */
    private Handler MyHandlerHelper = null;

    public JsHelper(Handler MyHandlerHelper) {
        this.MyHandlerHelper = MyHandlerHelper;
    }

    public void UploadImg(String callback) {
        // The callback string goes through unchanged as the payload.
        SendHandler("UploadImg", callback);
    }

    public void ToLogin() {
        // Methods with no argument send "" so that obj is non-null. Methods that take a String can
        // still send null.
        SendHandler("ToLogin", "");
    }

    public void LogOut() {
        SendHandler("LogOut", "");
    }

    public void Phone(String str)
    {
        SendHandler("Phone", str);
    }

    public void SetLoginInfo(String str)
    {
        SendHandler("SetLoginInfo", str);
    }

    //按返回键后退时回掉
    public void GoBack(String str)
    {
        // Only the name and the text are sent, with no reply path. Any result has to come back
        // through the receiving handler.
        SendHandler("GoBack", str);
    }

    public void GetLocation(String str)
    {
        SendHandler("GetLocation", str);
    }

    public void QQLogin()
    {
        SendHandler("QQLogin", "");
    }
    public void WeiXinLogin()
    {
        SendHandler("WeiXinLogin", "");
    }

    public void ShowDate(String str)
    {
        SendHandler("ShowDate", str);
    }

    public void ToChatRoom(String str)
    {
        SendHandler("ToChatRoom", str);
    }

    //删除该页面在SearchUrl中储存的Url
    public void DeleteUrl(String str)
    {
        // The URL text is handed over as given. Nothing here touches MySearchGroup's history
        // directly.
        SendHandler("DeleteUrl", str);
    }

    public void WXPay(String str)
    {
        SendHandler("WXPay", str);
    }

    public void OpenUrl(String str)
    {
        SendHandler("OpenUrl", str);
    }

    //获取GPS是否开启
    public void GetGpsStatus(String str) {
        SendHandler("GetGpsStatus", str);
    }

    //设置GPS状态
    public void SetGpsStatus(String str) {
        SendHandler("SetGpsStatus", str);
    }



    //分享打折党弹窗的WX
    public void ShareWX() {
        // The four ShareX methods here, and each group of share methods below, differ only in
        // their action name.
        SendHandler("ShareWX", "");
    }

    //分享打折党弹窗的WXFriend
    public void ShareWXFriend() {
        SendHandler("ShareWXFriend", "");
    }

    //分享打折党弹窗的QQ
    public void ShareQQ() {
        SendHandler("ShareQQ", "");
    }

    //分享打折党弹窗的QQZone
    public void ShareQQZone() {
        SendHandler("ShareQQZone", "");
    }


    //分享打折党活动的ShareActivityWX
    public void ShareActivityWX(String str) {
        // The share payload string is passed on without being parsed.
        SendHandler("ShareActivityWX", str);
    }

    //分享打折党活动的ShareActivityWXFriend
    public void ShareActivityWXFriend(String str) {
        SendHandler("ShareActivityWXFriend", str);
    }

    //分享打折党活动的QQ
    public void ShareActivityQQ(String str) {
        SendHandler("ShareActivityQQ", str);
    }

    //分享打折党活动的QQZone
    public void ShareActivityQQZone(String str) {
        SendHandler("ShareActivityQQZone", str);
    }

    //分享自选单的ShareSunBillWX
    public void ShareSunBillWX(String str) {
        SendHandler("ShareSunBillWX", str);
    }

    //分享自选单的ShareSunBillWXFriend
    public void ShareSunBillWXFriend(String str) {
        SendHandler("ShareSunBillWXFriend", str);
    }

    //分享自选单的QQ
    public void ShareSunBillQQ(String str) {
        SendHandler("ShareSunBillQQ", str);
    }

    //分享自选单的QQZone
    public void ShareSunBillQQZone(String str) {
        SendHandler("ShareSunBillQQZone", str);
    }

    //分享红包的LuckMoneyWX
    public void ShareLuckMoneyWX(String str) {
        SendHandler("ShareLuckMoneyWX", str);
    }

    //分享红包的ShareLuckMoneyWXFriend
    public void ShareLuckMoneyWXFriend(String str) {
        SendHandler("ShareLuckMoneyWXFriend", str);
    }

    //分享红包的QQ
    public void ShareLuckMoneyQQ(String str) {
        SendHandler("ShareLuckMoneyQQ", str);
    }

    //分享红包的QQZone
    public void ShareLuckMoneyQQZone(String str) {
        SendHandler("ShareLuckMoneyQQZone", str);
    }



    public void OpenSms(String str) {
        SendHandler("OpenSms", str);
    }

    public void Sms(String str) {
        SendHandler("Sms", str);
    }

    //切换C、S的大小
    public void ResZoom(String str) {
        SendHandler("ResZoom", str);
    }

    //创建版本更新的弹窗
    public void UpdateVersion() {
        // This action carries no data and only sends its name.
        SendHandler("UpdateVersion", "");
    }

    public void ToHome() {
        SendHandler("ToHome", "");
    }


    //分享在售车辆列表的ShareSellCarListWX
    public void ShareSellCarListWX(String str) {
        SendHandler("ShareSellCarListWX", str);
    }

    //分享在售车辆列表的ShareSellCarListWXFriend
    public void ShareSellCarListWXFriend(String str) {
        SendHandler("ShareSellCarListWXFriend", str);
    }

    //分享在售车辆列表的QQ
    public void ShareSellCarListQQ(String str) {
        SendHandler("ShareSellCarListQQ", str);
    }

    //分享在售车辆列表的QQZone
    public void ShareSellCarListQQZone(String str) {
        SendHandler("ShareSellCarListQQZone", str);
    }

    /**
     * Follows the same four-target naming pattern as the groups above.
     */
    public void ShareBuyCarListWX(String str) {
        SendHandler("ShareBuyCarListWX", str);
    }

    public void ShareBuyCarListWXFriend(String str) {
        SendHandler("ShareBuyCarListWXFriend", str);
    }

    public void ShareBuyCarListQQ(String str) {
        SendHandler("ShareBuyCarListQQ", str);
    }

    public void ShareBuyCarListQQZone(String str) {
        SendHandler("ShareBuyCarListQQZone", str);
    }


    /**
     * This method is public, so callers can send any name and payload directly. A new Message is
     * built for each call instead of taking one from the pool, and each call puts exactly one
     * message on the queue.
     */
    public void SendHandler(String FunctionName, String str) {
        Message msg = new Message();
        Bundle data = new Bundle();
        data.putString("From", FunctionName);
        msg.setData(data);
        msg.obj = str;
        MyHandlerHelper.sendMessage(msg);
    }
}
