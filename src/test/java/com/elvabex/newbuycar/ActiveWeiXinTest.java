/*
 * Robolectric tests for the WeChat debug screen opened from LoginActivity. With ConUrls.ISDEBUG
 * on, one test clicks each debug button and checks the requests and counters recorded by the test
 * WXAPIFactory and the latest toast. The other test checks that the entry button stays hidden in
 * the release setting.
 */
package com.elvabex.newbuycar;

import android.view.View;

import com.elvabex.newbuycar.activity.LoginActivity;
import com.elvabex.newbuycar.global.ConUrls;
import com.elvabex.newbuycar.temp.ActiveWeiXin;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXTextObject;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The WeChat debug screen behind LoginActivity's WeChat button. */
public class ActiveWeiXinTest extends AppTestBase {

	@Test
	public void EachDebugButtonReachesWeiXin() throws Exception {
		// Resets the recorded requests and the open counter so that earlier tests do not change
		// the indexes checked below.
		WXAPIFactory.SentReqs.clear();
		WXAPIFactory.OpenCount = 0;
		// The flag is static, so the finally block restores it and other tests still see the
		// release setting.
		ConUrls.ISDEBUG = true;
		try {
			LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
			login.findViewById(R.id.LoginWxText_btn).performClick();
			ActiveWeiXin wx = Launch(NextStarted());
			int[] ids = { R.id.tempwxbtn1, R.id.tempwxbtn2, R.id.tempwxbtn3, R.id.tempwxbtn4, R.id.tempwxbtn5, R.id.tempwxbtn6 };
			// Clicks run in ids order, so SentReqs index 0 is the text share, 1 and 2 are the two
			// app shares, and 3 is the login. Buttons 4 and 5 add no requests: one only raises
			// OpenCount and the other only shows a toast.
			for (int id : ids)
				wx.findViewById(id).performClick();
			assertTrue(((SendMessageToWX.Req) WXAPIFactory.SentReqs.get(0)).message.mediaObject instanceof WXTextObject);
			assertEquals(SendMessageToWX.Req.WXSceneSession, ((SendMessageToWX.Req) WXAPIFactory.SentReqs.get(1)).scene);
			assertEquals(SendMessageToWX.Req.WXSceneTimeline, ((SendMessageToWX.Req) WXAPIFactory.SentReqs.get(2)).scene);
			assertEquals(1, WXAPIFactory.OpenCount);
			// The expected text is built the same way ActiveWeiXin builds its toast, using the
			// version that the test factory reports.
			assertEquals("微信版本：" + 0x21020001 + "，支持朋友圈", ShadowToast.getTextOfLatestToast());
			assertTrue(WXAPIFactory.SentReqs.get(3) instanceof SendAuth.Req);
		} finally {
			ConUrls.ISDEBUG = false;
		}
	}

	@Test
	public void ReleaseHidesButton() {
		// Depends on ISDEBUG being false, which the other test restores in its finally block.
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		assertEquals(View.GONE, login.findViewById(R.id.LoginWxText_btn).getVisibility());
	}
}
