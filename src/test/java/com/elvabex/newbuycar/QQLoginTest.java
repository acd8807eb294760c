/*
 * Signs in with QQ from a search page: the page's QQLogin call runs, then the QQ app's answer is
 * delivered by starting AuthActivity with openid, nickname and picture extras. An openid the
 * server knows signs the user in, and an unknown one sends the page to the QQ bind page.
 */
package com.elvabex.newbuycar;

import android.content.Intent;

import com.elvabex.newbuycar.activity.MySearchActivity;
import com.elvabex.newbuycar.global.ConUrls;
import com.elvabex.newbuycar.global.Contexts;
import com.tencent.tauth.AuthActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** QQ sign-in from a page, answered by the QQ app. */
public class QQLoginTest extends AppTestBase {

	MySearchActivity QQAnswers(String openid) throws Exception {
		MySearchActivity page = StartSearchPage();
		CallApp(page).QQLogin();
		Idle();
		Intent answer = new Intent().putExtra("openid", openid).putExtra("nickname", "小李").putExtra("figureurl_qq_2", Base + "annex/car9.png");
		// Starting AuthActivity with the answer intent is how the QQ app's reply reaches the app
		// here.
		Robolectric.buildActivity(AuthActivity.class, answer).setup();
		Idle();
		return page;
	}

	@Test
	public void BoundOpenIdLogsIn() throws Exception {
		// The test expects this openid to sign in as the web user "zhangsan" with a success toast.
		QQAnswers("qq-openid-bound");
		assertEquals("zhangsan", Contexts.MyLoginModel.getWebName());
		assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void UnboundOpenIdGetsBindPage() throws Exception {
		MySearchActivity page = QQAnswers("qq-openid-new");
		// The bind URL is built from the answer's openid, nickname and picture URL.
		assertEquals(ConUrls.GetBindQQUrl("qq-openid-new", "小李", Base + "annex/car9.png"), shadowOf(page.wv).getLastLoadedUrl());
	}
}
