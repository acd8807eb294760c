/*
 * Checks the start-up path and the tab screen. The first test launches LogActivity, follows it
 * into the intro pager and taps start on the third page, which leads to TabMainActivity. A second
 * launch of LogActivity then reaches the tabs without the intro, after the splash's delay. The
 * second test checks that there are four tabs and what the search WebView loads first. It also
 * checks how the add tab behaves on its first tap, when switched back to, and when re-tapped.
 */
package com.elvabex.newbuycar;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;
import android.widget.TabHost;

import com.elvabex.newbuycar.activity.LogActivity;
import com.elvabex.newbuycar.activity.LogListActivity;
import com.elvabex.newbuycar.common.TabMainActivity;
import com.elvabex.newbuycar.global.ConUrls;
import com.elvabex.newbuycar.global.Contexts;
import com.elvabex.newbuycar.group.MyAddGroup;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Launch, intro pages, splash, the four tabs. */
public class LaunchTest extends AppTestBase {

	@Test
	public void FirstRunShowsIntroThenSplashLeadsToTabs() throws Exception {
		Robolectric.buildActivity(LogActivity.class).setup();
		Intent intro = NextStarted();
		assertEquals(LogListActivity.class.getName(), intro.getComponent().getClassName());
		LogListActivity list = Launch(intro);
		((ViewPager) list.findViewById(R.id.viewPager)).setCurrentItem(2);
		shadowOf(Looper.getMainLooper()).idle();
		list.findViewById(R.id.start).performClick();
		assertEquals(TabMainActivity.class.getName(), NextStarted().getComponent().getClassName());

		Robolectric.buildActivity(LogActivity.class).setup();
		// WaitFor polls because the splash reaches the tabs later, not during setup. Each
		// NextStarted call takes one intent, so intents for other activities are passed over.
		WaitFor(() -> { Intent next = NextStarted(); return next != null && next.getComponent().getClassName().equals(TabMainActivity.class.getName()); });
	}

	@Test
	public void TabsHostFourGroupsAndSearchPageLoadsWithSession() throws Exception {
		TabMainActivity tabs = Robolectric.buildActivity(TabMainActivity.class).setup().get();
		TabHost host = tabs.getTabHost();
		assertEquals(4, host.getTabWidget().getTabCount());
		WebView wv = Contexts.SearchWv;
		assertNotNull(wv);
		// The session is empty after NewProcess, hence the bare session= suffix.
		assertEquals(ConUrls.SearchDefault + "?session=", shadowOf(wv).getLastLoadedUrl());

		// 发布: the first tap opens its start page; switching back in keeps the page (no login);
		// a re-tap of the current tab goes back to the start page and clears its history
		tabs.findViewById(R.id.main_tab_add).performClick();
		assertEquals("发布", host.getCurrentTabTag());
		assertEquals(ConUrls.AddDefault + "?session=", shadowOf(Contexts.AddWv).getLastLoadedUrl());
		// The history and the WebView are set by hand to match a visit to the Detail page.
		MyAddGroup.AddUrl(ConUrls.AddDefault + "?session=");
		MyAddGroup.AddUrl(ConUrls.Url + "Ajax/Home/Detail");
		Contexts.AddWv.loadUrl(ConUrls.Url + "Ajax/Home/Detail");
		tabs.findViewById(R.id.main_tab_search).performClick();
		tabs.findViewById(R.id.main_tab_add).performClick();
		assertEquals(ConUrls.Url + "Ajax/Home/Detail", shadowOf(Contexts.AddWv).getLastLoadedUrl());
		tabs.findViewById(R.id.main_tab_add).performClick();
		assertEquals(ConUrls.AddDefault + "?session=", shadowOf(Contexts.AddWv).getLastLoadedUrl());
		assertEquals(0, MyAddGroup.Addurl.size());
	}
}
