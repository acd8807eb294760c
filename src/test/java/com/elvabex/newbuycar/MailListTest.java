/*
 * Checks two address-book list adapters. Row builds a MailAdapter row with a handler subclass that
 * records each message's arg1 before passing it on. Click can then wait for the reply code a
 * button leads to: mode 0 adds the contact on the stub server (3), and mode 1 deletes it (4). A
 * delete of an unknown id toasts the server's error. MailPhoneAdapter rows toggle the model's id
 * between 0 and 1 and swap the button background on each tap.
 */
package com.elvabex.newbuycar;

import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.elvabex.newbuycar.activity.MySearchActivity;
import com.elvabex.newbuycar.adapter.MailAdapter;
import com.elvabex.newbuycar.adapter.MailPhoneAdapter;
import com.elvabex.newbuycar.global.Contexts;
import com.elvabex.newbuycar.handler.ActivityHandler;
import com.elvabex.newbuycar.model.LoginModel;
import com.elvabex.newbuycar.model.MailModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Address-book rows bound, added and deleted on the server; phone rows toggle selected. */
public class MailListTest extends AppTestBase {
	/**
	 * Shared by all rows in a test, and Click clears it before each tap.
	 */
	private final List<Integer> Got = new ArrayList<Integer>();

	private static MailModel Mail(int id, String name, String corp, String phone) {
		MailModel m = new MailModel();
		m.setId(id);
		m.setName(name);
		m.setCorpName(corp);
		m.setPhone(phone);
		return m;
	}

	private View Row(MySearchActivity page, MailModel m, int from) {
		ActivityHandler h = new ActivityHandler(page) {
			public void handleMessage(Message msg) {
				Got.add(msg.arg1);
				super.handleMessage(msg);
			}
		};
		// A one-item list at position 0 with no recycled view gives a freshly inflated row.
		return new MailAdapter(page, Arrays.asList(m), R.layout.active_mail_showview, from, h, page.MyViewHelper).getView(0, null, null);
	}

	private void Click(View row, int arg1) throws Exception {
		Got.clear();
		row.findViewById(R.id.mainbtn).performClick();
		// The reply is handled on the main looper, which WaitFor keeps idling until the expected
		// code arrives.
		WaitFor(() -> Got.contains(arg1));
	}

	private static String Mails() {
		// Reads the first stub user's Mails back as JSON text to see what the server stored.
		return StubServer.Data.getAsJsonArray("users").get(0).getAsJsonObject().get("Mails").toString();
	}

	@Test
	public void RowIsAddedThenDeletedOnServer() throws Exception {
		MySearchActivity page = StartSearchPage();
		Contexts.MyLoginModel = new LoginModel();
		Contexts.MyLoginModel.setUserId(1);
		MailModel m = Mail(12, "赵六", "通达汽车销售公司", "13800000012");
		View row = Row(page, m, 0);
		assertEquals("赵六", ((TextView) row.findViewById(R.id.name)).getText().toString());
		// The company name is cut to its first four characters plus "..." inside parentheses:
		// 通达汽车销售公司 becomes (通达汽车...).
		assertEquals("(通达汽车...)", ((TextView) row.findViewById(R.id.corp)).getText().toString());
		assertEquals("13800000012", ((TextView) row.findViewById(R.id.phone)).getText().toString());
		Click(row, 3);
		assertTrue(Mails().contains("\"Id\":12,\"Name\":\"赵六\""));
		Click(Row(page, m, 1), 4);
		assertFalse(Mails().contains("\"Id\":12"));
		Click(Row(page, Mail(99, "无", "无", ""), 1), 4);
		assertEquals("记录不存在", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void PhoneRowToggles() throws Exception {
		MySearchActivity page = StartSearchPage();
		MailModel m = Mail(0, "李四", "", "13800000011");
		View row = new MailPhoneAdapter(page, Arrays.asList(m), R.layout.active_mail_phoneview).getView(0, null, null);
		View btn = row.findViewById(R.id.mainbtn);
		assertEquals("李四", ((TextView) row.findViewById(R.id.name)).getText().toString());
		assertEquals(R.drawable.dr, shadowOf(btn.getBackground()).getCreatedFromResId());
		// The model's id doubles as the selected flag: each tap flips it between 0 and 1 and swaps
		// the button's background resource with it.
		btn.performClick();
		assertEquals(1, m.getId());
		assertEquals(R.drawable.wdr, shadowOf(btn.getBackground()).getCreatedFromResId());
		btn.performClick();
		assertEquals(0, m.getId());
		assertEquals(R.drawable.dr, shadowOf(btn.getBackground()).getCreatedFromResId());
	}
}
