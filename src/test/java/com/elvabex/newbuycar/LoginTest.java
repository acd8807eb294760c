/*
 * Drives LoginActivity against the stub server by filling its two fields and clicking the login
 * button. The first test checks that a saved name-password pair pre-fills the fields and that a
 * blank name or an empty password toasts. It also checks that a good pair opens the tabs and
 * finishes the activity. The second test shows that when a From extra is set, a good login
 * finishes with RESULT_OK and starts nothing. The third covers the register page: off-site links
 * go to the browser, and GoBack steps back through its pages and closes it at the first.
 */
package com.elvabex.newbuycar;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;

import com.elvabex.newbuycar.activity.LoginActivity;
import com.elvabex.newbuycar.activity.RegisActivity;
import com.elvabex.newbuycar.common.SysHelper;
import com.elvabex.newbuycar.common.TabMainActivity;
import com.elvabex.newbuycar.global.ConUrls;
import com.elvabex.newbuycar.global.Contexts;
import com.elvabex.newbuycar.js.JsHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Sign in with name and password; register. */
public class LoginTest extends AppTestBase {

	private static void Login(LoginActivity la, String name, String pass) {
		la.UserNameEdit.setText(name);
		la.PassWordEdit.setText(pass);
		la.findViewById(R.id.login_btn).performClick();
	}

	@Test
	public void SavedFieldsEmptyFieldsToastGoodPairOpensTabs() throws Exception {
		// The pair is stored as one string, and the fields get the parts before and after the
		// hyphen.
		SysHelper.PushPassName("zhangsan-123456");
		LoginActivity la = Robolectric.buildActivity(LoginActivity.class).setup().get();
		assertEquals("zhangsan", la.UserNameEdit.getText().toString());
		assertEquals("123456", la.PassWordEdit.getText().toString());
		// A name of a single space counts as empty.
		Login(la, " ", "123456");
		assertEquals("请填写登陆名", ShadowToast.getTextOfLatestToast());
		Login(la, "zhangsan", "");
		assertEquals("请填写密码", ShadowToast.getTextOfLatestToast());
		Login(la, "zhangsan", "123456");
		Intent[] next = new Intent[1];
		WaitFor(() -> (next[0] = NextStarted()) != null);
		assertEquals(TabMainActivity.class.getName(), next[0].getComponent().getClassName());
		// A normal sign-in passes isent "0" and keeps the logged-in user's name from the server's
		// reply.
		assertEquals("0", next[0].getStringExtra("isent"));
		assertEquals("张三", Contexts.MyLoginModel.getName());
		assertTrue(la.isFinishing());
	}

	@Test
	public void WrongPairToastsServerMessageFromGetsResult() throws Exception {
		Intent from = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class).putExtra("From", "page");
		LoginActivity la = Robolectric.buildActivity(LoginActivity.class, from).setup().get();
		Login(la, "zhangsan", "000000");
		// The error text comes from the server's reply, which arrives asynchronously, hence
		// WaitFor.
		WaitFor(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
		Login(la, "zhangsan", "123456");
		WaitFor(la::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(la).getResultCode());
		// With a From extra, returning a result takes the place of opening the tabs.
		assertEquals(null, NextStarted());
	}

	@Test
	public void RegisterPageStepsBackThenCloses() throws Exception {
		// Urls is static, so it is cleared to keep earlier tests from leaving pages in it.
		RegisActivity.Urls.clear();
		LoginActivity la = Robolectric.buildActivity(LoginActivity.class).setup().get();
		la.findViewById(R.id.Region_btn).performClick();
		RegisActivity ra = Launch(NextStarted());
		WebView wv = (WebView) ra.findViewById(R.id.sevewview);
		String reg = ConUrls.Url + "Ajax/Home/Reg", p2 = reg + "?step=2", p3 = reg + "?step=3";
		assertEquals(reg, shadowOf(wv).getLastLoadedUrl());
		// a link off the site goes to the browser, not into the page with CallApp
		assertTrue(shadowOf(wv).getWebViewClient().shouldOverrideUrlLoading(wv, "http://example.org/a"));
		// The register page itself stays on its URL.
		assertEquals(reg, shadowOf(wv).getLastLoadedUrl());
		assertEquals("http://example.org/a", NextStarted().getDataString());
		for (String u : new String[] { reg, p2, p3 })
			shadowOf(wv).getWebViewClient().onPageStarted(wv, u, null);
		JsHelper callApp = (JsHelper) shadowOf(wv).getJavascriptInterface("CallApp");
		// Each GoBack loads the previous page, which is then started as a real load would be,
		// leaving one entry at the end.
		for (String u : new String[] { p2, reg }) {
			callApp.GoBack("");
			Idle();
			assertEquals(u, shadowOf(wv).getLastLoadedUrl());
			shadowOf(wv).getWebViewClient().onPageStarted(wv, u, null);
		}
		assertEquals(1, RegisActivity.Urls.size());
		assertFalse(ra.isFinishing());
		// With only the first page left, GoBack finishes the activity.
		callApp.GoBack("");
		Idle();
		assertTrue(ra.isFinishing());
	}
}
