/*
 * Checks back handling on the search and add tabs. Open feeds URLs to the page's WebViewClient as
 * if the WebView had started them, and Back sends back key-downs to the page. The first test steps
 * back through three pages and then checks exit: a press after a 2.2 second pause only shows the
 * toast again, and only the press right after that finishes the group. The other tests check that
 * back on a pushed view pops it, that DeleteUrl keeps the form page out of history, and that back
 * on the add tab's first page closes its pushed view.
 */
package com.elvabex.newbuycar;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.elvabex.newbuycar.activity.MyAddMainActivity;
import com.elvabex.newbuycar.activity.MySearchActivity;
import com.elvabex.newbuycar.common.GroupHelper;
import com.elvabex.newbuycar.common.TabMainActivity;
import com.elvabex.newbuycar.global.ConUrls;
import com.elvabex.newbuycar.group.MyAddGroup;
import com.elvabex.newbuycar.group.MySearchGroup;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Page history and back. */
public class BackTest extends AppTestBase {

	/** The page's WebView starting a page, as it tells its WebViewClient. */
	private static void Open(MySearchActivity page, String url) {
		// Only the client callback runs, so the app's history code sees the URL without any real
		// load.
		shadowOf(page.wv).getWebViewClient().onPageStarted(page.wv, url, null);
	}

	private static void Back(MySearchActivity page) {
		page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}

	@Test
	public void BackStepsThroughPagesThenPressTwiceExits() throws Exception {
		MySearchActivity page = StartSearchPage();
		String a = ConUrls.SearchDefault + "?session=", b = ConUrls.Url + "Ajax/Home/Car?id=1", c = ConUrls.Url + "Ajax/Home/Car?id=2";
		for (String u : new String[] { a, b, c })
			Open(page, u);
		// Each back should load the previous URL, and Open then mimics that load starting. With a,
		// b and c in history, the loop goes back to b and then to a, leaving only a.
		for (String u : new String[] { b, a }) {
			Back(page);
			assertEquals(u, shadowOf(page.wv).getLastLoadedUrl());
			Open(page, u);
		}
		assertEquals(Arrays.asList(a), MySearchGroup.Searchurl);
		// With one page left, back no longer navigates and shows the exit toast instead.
		Back(page);
		assertEquals("再次点击退出", ShadowToast.getTextOfLatestToast());
		assertFalse(MySearchGroup.group.isFinishing());
		// Waiting longer than the press window makes the next back count as a first press again,
		// so only the third back, sent right after it, finishes the group.
		Thread.sleep(2200);
		Back(page);
		assertFalse(MySearchGroup.group.isFinishing());
		Back(page);
		assertTrue(MySearchGroup.group.isFinishing());
	}

	@Test
	public void ClosetabPopsPushedViewDeleteUrlDropsPage() throws Exception {
		MySearchActivity page = StartSearchPage();
		String a = ConUrls.SearchDefault + "?session=", form = ConUrls.Url + "Ajax/Home/Form", done = ConUrls.Url + "Ajax/Home/Done";
		Open(page, a);
		// A second activity is pushed into the search group, and the back sent to it must pop it,
		// leaving one entry in grouplist.
		GroupHelper.PushSearch("Pushed", new Intent(page, MySearchActivity.class).putExtra("Url", ConUrls.SearchDefault));
		Back((MySearchActivity) MySearchGroup.group.getLocalActivityManager().getCurrentActivity());
		assertEquals(1, MySearchGroup.grouplist.size());
		// After the pop, the group's content view holds the original page's decor view again.
		assertEquals(page.getWindow().getDecorView(), ((ViewGroup) MySearchGroup.group.findViewById(android.R.id.content)).getChildAt(0));
		assertFalse(MySearchGroup.group.isFinishing());

		Open(page, form);
		// After DeleteUrl on the form page, starting done leaves history as a then done, without
		// form.
		CallApp(page).DeleteUrl("");
		Idle();
		Open(page, done);
		assertEquals(Arrays.asList(a, done), MySearchGroup.Searchurl);
	}

	@Test
	public void AddTabBackOnItsFirstPageClosesItsPushedView() throws Exception {
		TabMainActivity tabs = Robolectric.buildActivity(TabMainActivity.class).setup().get();
		tabs.findViewById(R.id.main_tab_add).performClick();
		// Clearing the add tab's history first means the pushed page's back is a back on its first
		// page.
		MyAddGroup.ClearUrl();
		GroupHelper.PushiAdd("Pushed", new Intent(tabs, MyAddMainActivity.class).putExtra("Url", ConUrls.AddDefault));
		assertEquals(2, MyAddGroup.grouplist.size());
		MyAddGroup.group.getLocalActivityManager().getCurrentActivity().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(1, MyAddGroup.grouplist.size());
	}
}
