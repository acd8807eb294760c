/*
 * Pays a fee order with WeChat from a search page. Pay calls the page's WXPay, starts the pay
 * screen from the intent that call produced, and waits until that screen either closes or shows
 * its buttons. The tests then check the order sent to StubServer, the PayReq handed to WeChat, how
 * each button and each WeChat answer closes the screen, and that a failed order closes it with a
 * toast.
 */
package com.elvabex.newbuycar;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.elvabex.newbuycar.activity.MySearchActivity;
import com.elvabex.newbuycar.activity.WXPayActivity;
import com.elvabex.newbuycar.common.WeiXinPayHelper;
import com.elvabex.newbuycar.group.MySearchGroup;
import com.elvabex.newbuycar.wxapi.WXPayEntryActivity;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** WeChat pay of a fee order from a page. */
public class WXPayTest extends AppTestBase {
	/**
	 * Kept across Pay calls, so a second payment runs on the same page.
	 */
	MySearchActivity page;
	Intent started;

	WXPayActivity Pay() throws Exception {
		WXAPIFactory.SentReqs.clear();
		StubServer.PayOrders.clear();
		// StubServer and WeChat records are cleared first, so index 0 is this payment's order and
		// request.
		if (page == null)
			page = StartSearchPage();
		CallApp(page).WXPay("5");
		Idle();
		started = NextStarted();
		WXPayActivity pay = Launch(started);
		// A failed order closes the screen instead of showing the buttons, so either outcome ends
		// the wait.
		WaitFor(() -> pay.isFinishing() || pay.findViewById(R.id.wxpaybtnlayout).getVisibility() == View.VISIBLE);
		return pay;
	}

	void Answer(int errCode) {
		// Delivers a WeChat answer with the given error code by starting WXPayEntryActivity.
		Robolectric.buildActivity(WXPayEntryActivity.class, new Intent().putExtra(WXAPIFactory.EXTRA_TYPE, 5).putExtra(WXAPIFactory.EXTRA_ERRCODE, errCode)).setup();
	}

	@Test
	public void OrderPlacedAndButtonsReport() throws Exception {
		WXPayActivity pay = Pay();
		assertEquals("FO20260001", StubServer.PayOrders.get(0).get("out_trade_no"));
		assertEquals("100", StubServer.PayOrders.get(0).get("total_fee"));
		assertTrue(((PayReq) WXAPIFactory.SentReqs.get(0)).prepayId.startsWith("wx"));
		pay.findViewById(R.id.wxpay_successbtn).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(pay).getResultCode());
		assertTrue(pay.isFinishing());
		// Relaying the OK result to the group reloads the page exactly once.
		shadowOf(MySearchGroup.group).receiveResult(started, Activity.RESULT_OK, null);
		assertEquals(1, shadowOf(page.wv).getReloadInvocations());

		pay = Pay();
		pay.findViewById(R.id.wxpay_failbtn).performClick();
		assertEquals(Activity.RESULT_CANCELED, shadowOf(pay).getResultCode());
		assertTrue(pay.isFinishing());
	}

	@Test
	public void OnlyPaidAnswerCompletes() throws Exception {
		WXPayActivity pay = Pay();
		// An answer of -2 leaves the screen open; only code 0 finishes it with RESULT_OK and the
		// success toast.
		Answer(-2);
		assertFalse(pay.isFinishing());
		Answer(0);
		assertEquals(Activity.RESULT_OK, shadowOf(pay).getResultCode());
		assertTrue(pay.isFinishing());
		assertEquals("微信支付成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void FailedOrderCloses() throws Exception {
		String url = WeiXinPayHelper.UnifiedOrderUrl;
		// Points the order request at an address the server does not serve, so the order fails.
		// The finally block restores the static URL for later tests.
		WeiXinPayHelper.UnifiedOrderUrl = Base + "wx/pay/none";
		try {
			assertTrue(Pay().isFinishing());
			assertEquals("微信支付失败,请重试", ShadowToast.getTextOfLatestToast());
		} finally {
			WeiXinPayHelper.UnifiedOrderUrl = url;
		}
	}
}
