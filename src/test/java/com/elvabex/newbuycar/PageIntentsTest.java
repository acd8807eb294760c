/*
 * Drives the JsHelper bridge of a search page and checks what the app starts in response. A date
 * chosen in the picker is handed back to a named JavaScript callback, and the phone, SMS and link
 * calls each start an intent whose action, data and "sms_body" extra are checked by the Started
 * helper.
 */
package com.elvabex.newbuycar;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.elvabex.newbuycar.activity.MySearchActivity;
import com.elvabex.newbuycar.global.ConUrls;
import com.elvabex.newbuycar.js.JsHelper;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The page's date picker, and its call, SMS and browser intents. */
public class PageIntentsTest extends AppTestBase {

	@Test
	public void PickedDateReachesCallback() throws Exception {
		MySearchActivity page = StartSearchPage();
		CallApp(page).ShowDate("cb");
		Idle();
		DatePickerDialog d = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePickerDialog months are zero-based, so month 0 is January. The callback receives
		// "2024-1-5 ", with no zero padding and a trailing space.
		d.updateDate(2024, 0, 5);
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Idle();
		assertEquals("javascript:cb('2024-1-5 ')", shadowOf(page.wv).getLastLoadedUrl());
	}

	@Test
	public void PhoneSmsAndLinksStartTheirIntents() throws Exception {
		JsHelper js = CallApp(StartSearchPage());
		js.Phone("10086");
		// The sms_body extra is absent for a call, empty for Sms, and holds the app's share text
		// for OpenSms.
		Started(Intent.ACTION_CALL, "tel:10086", null);
		js.Sms("10010");
		Started(Intent.ACTION_SENDTO, "smsto:10010", "");
		js.OpenSms("10011");
		Started(Intent.ACTION_SENDTO, "smsto:10011", ConUrls.ShareSMSContent());
		js.OpenUrl("http://127.0.0.1/a");
		Started(Intent.ACTION_VIEW, "http://127.0.0.1/a", null);
	}

	/**
	 * Runs pending work, then takes the next started activity and compares its action, data string
	 * and sms_body extra. A null body means the extra must be absent.
	 */
	private static void Started(String action, String data, String body) {
		Idle();
		Intent i = NextStarted();
		assertEquals(action, i.getAction());
		assertEquals(data, i.getDataString());
		assertEquals(body, i.getStringExtra("sms_body"));
	}
}
