package com.elvabex.newbuycar;

import android.content.Intent;

import com.elvabex.newbuycar.activity.MySearchActivity;
import com.elvabex.newbuycar.global.ConUrls;
import com.elvabex.newbuycar.global.Contexts;
import com.elvabex.newbuycar.wxapi.WXEntryActivity;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** WeChat sign-in from a page, answered by WeChat through wxapi.WXEntryActivity. */
public class WeiXinLoginTest extends AppTestBase {

	/**
	 * Signs in with WeChat from a search page: the page's WeiXinLogin sends an auth request, and
	 * WeChat's answer is delivered by starting WXEntryActivity with the given code. A code for a
	 * known user signs in. A new user is stored through StubServer and the page is sent to the
	 * WeChat bind page.
	 */
	MySearchActivity WeiXinAnswers(String code) throws Exception {
		// Both record lists are cleared so index 0 is this sign-in's request and stored user.
		WXAPIFactory.SentReqs.clear();
		StubServer.WeiXinAppUsers.clear();
		MySearchActivity page = StartSearchPage();
		CallApp(page).WeiXinLogin();
		Idle();
		assertTrue(WXAPIFactory.SentReqs.get(0) instanceof SendAuth.Req);
		// The answer carries type 1, error code 0 and the code chosen by the test.
		Intent answer = new Intent().putExtra(WXAPIFactory.EXTRA_TYPE, 1).putExtra(WXAPIFactory.EXTRA_ERRCODE, 0).putExtra(WXAPIFactory.EXTRA_CODE, code);
		Robolectric.buildActivity(WXEntryActivity.class, answer).setup();
		Idle();
		return page;
	}

	@Test
	public void BoundUserLogsIn() throws Exception {
		WeiXinAnswers("code-bound");
		assertEquals("zhangsan", Contexts.MyLoginModel.getWebName());
		assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void NewUserIsStoredAndGetsBindPage() throws Exception {
		MySearchActivity page = WeiXinAnswers("code-new");
		assertEquals("wx-openid-new", StubServer.WeiXinAppUsers.get(0).get("OpenId").getAsString());
		// The bind URL is built from the new user's openid, nickname and picture URL as the server
		// returned them.
		assertEquals(ConUrls.GetBindWeiXinUrl("wx-openid-new", "新用户", Base + "annex/car9.png"), shadowOf(page.wv).getLastLoadedUrl());
	}
}
