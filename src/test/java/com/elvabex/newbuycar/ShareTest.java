/*
 * Shares the app and each kind of server item to WeChat chats and Moments, and to QQ and Qzone.
 * Share calls the matching JsHelper method by reflection, and the WXAPIFactory and Tencent classes
 * record what was sent, so the tests compare the records with the Kinds table. An id the server
 * does not know sends nothing.
 */
package com.elvabex.newbuycar;

import android.os.Bundle;

import com.elvabex.newbuycar.global.ConUrls;
import com.elvabex.newbuycar.js.JsHelper;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** The app and each server item shared to WeChat and QQ. */
public class ShareTest extends AppTestBase {
	// kind, id, title, text, page on the server
	static final String[][] Kinds = { { "", "", ConUrls.ShareWXTitle, ConUrls.ShareWXContent, "App" },
			{ "Activity", "1", "春季团车节", "团购新车享优惠", "Ajax/Home/Activity?id=1" },
			{ "SunBill", "4", "我的提车晒单", "新车到手", "Ajax/Home/SunBill?id=4" },
			{ "BuyCarList", "21,22", "2条求购信息", "求购别克英朗，求购日产轩逸", "Ajax/Home/BuyCarList?EctIds=21,22" },
			{ "SellCarList", "1,3", "2辆在售车源", "大众朗逸 2024款，本田雅阁 2024款", "Ajax/Home/SellCarList?EctIds=1,3" },
			{ "LuckMoney", "8", "新春红包", "分享领红包", "Ajax/Home/LuckMoney?id=8" } };
	JsHelper js;

	/**
	 * The recorded sends live in static lists, so they are cleared before each test to keep counts
	 * starting at zero.
	 */
	@Before
	public void Clear() {
		WXAPIFactory.SentReqs.clear();
		Tencent.QQShares.clear();
		Tencent.QzoneShares.clear();
		js = CallApp(StartSearchPage());
	}

	/**
	 * Builds the bridge method name from kind and target. For example, kind "SunBill" with "WX"
	 * calls ShareSunBillWX(id), while the empty kind of the app row calls ShareWX() with no
	 * argument.
	 */
	void Share(String kind, String to, String id) throws Exception {
		if (kind.isEmpty())
			JsHelper.class.getMethod("Share" + to).invoke(js);
		else
			JsHelper.class.getMethod("Share" + kind + to, String.class).invoke(js, id);
		Idle();
	}

	@Test
	public void WeiXinGetsEachItemWithThumb() throws Exception {
		for (String[] k : Kinds) {
			Share(k[0], "WX", k[1]);
			Share(k[0], "WXFriend", k[1]);
		}
		// Twelve requests, from six kinds times two targets, sent in pairs. So i / 2 is the kind,
		// an even i is the chat scene and an odd i is Moments.
		for (int i = 0; i < 12; i++) {
			String[] k = Kinds[i / 2];
			SendMessageToWX.Req r = (SendMessageToWX.Req) WXAPIFactory.SentReqs.get(i);
			assertEquals(k[0], i % 2 == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline, r.scene);
			assertEquals(k[2], r.message.title);
			assertEquals(k[3], r.message.description);
			assertEquals(Base + k[4], ((WXWebpageObject) r.message.mediaObject).webpageUrl);
			// Bytes 1 to 3 of a PNG file spell "PNG", so each thumbnail must be PNG data.
			assertEquals("PNG", new String(r.message.thumbData, 1, 3));
		}
		assertEquals(12, WXAPIFactory.SentReqs.size());
	}

	@Test
	public void QQGetsEachItem() throws Exception {
		for (String[] k : Kinds) {
			Share(k[0], "QQ", k[1]);
			Share(k[0], "QQZone", k[1]);
		}
		for (int i = 0; i < Kinds.length; i++) {
			String[] k = Kinds[i];
			Bundle q = Tencent.QQShares.get(i), z = Tencent.QzoneShares.get(i);
			assertEquals(k[2], q.getString("title"));
			assertEquals(k[3], q.getString("summary"));
			assertEquals(Base + k[4], q.getString("targetUrl"));
			assertEquals(ConUrls.GetShareImgUrl(), q.getString("imageUrl"));
			assertEquals(k[2], z.getString("title"));
			assertEquals(k[3], z.getString("summary"));
			// Only the app share (row 0) goes to Qzone with no target URL.
			assertEquals(i == 0 ? null : Base + k[4], z.getString("targetUrl"));
			assertEquals(ConUrls.GetShareImgUrl(), z.getStringArrayList("imageUrl").get(0));
		}
	}

	@Test
	public void UnknownIdSharesNothing() throws Exception {
		// Starts at row 1 because the app row takes no id. Id "99" matches no item for any kind.
		for (int i = 1; i < Kinds.length; i++)
			for (String to : new String[] { "QQ", "QQZone", "WX", "WXFriend" })
				Share(Kinds[i][0], to, "99");
		assertEquals(0, Tencent.QQShares.size() + Tencent.QzoneShares.size() + WXAPIFactory.SentReqs.size());
	}
}
