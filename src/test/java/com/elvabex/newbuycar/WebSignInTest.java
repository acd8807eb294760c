/*
 * Passes sign-in details to a page through SetLoginInfo and checks that they reach
 * Contexts.MyLoginModel and are written to a file whose text does not show the session. After
 * NewProcess, starting LogActivity must read the session back, and an empty or unreadable file
 * must give an empty session. It also checks that ToHome clears the search history, that LogOut
 * clears every page list and the session, and that ToLogin starts the login screen.
 */
package com.elvabex.newbuycar;

import android.os.Environment;

import com.elvabex.newbuycar.activity.LogActivity;
import com.elvabex.newbuycar.activity.LoginActivity;
import com.elvabex.newbuycar.common.BaseActivity;
import com.elvabex.newbuycar.global.ConUrls;
import com.elvabex.newbuycar.global.Contexts;
import com.elvabex.newbuycar.group.MyAddGroup;
import com.elvabex.newbuycar.group.MyFoundGroup;
import com.elvabex.newbuycar.group.MyMessageGroup;
import com.elvabex.newbuycar.group.MySearchGroup;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The page's sign-in kept DES-encrypted across a restart; log-out, ToLogin, ToHome. */
public class WebSignInTest extends AppTestBase {
	/**
	 * The sign-in string as a page passes it: key=value pairs joined by "&".
	 */
	static final String Info = "Name=张三&WebName=zhangsan&SessionStr=s-7&UserId=1&Type=false";

	static File PassFile() {
		return new File(Environment.getExternalStorageDirectory(), "chexhcache/banche.bc");
	}

	@Test
	public void SignInIsStoredEncryptedAndRestoredAtStart() throws Exception {
		BaseActivity page = StartSearchPage();
		CallApp(page).SetLoginInfo(Info);
		Idle();
		assertEquals("张三", Contexts.MyLoginModel.getName());
		assertEquals(1, Contexts.MyLoginModel.getUserId());
		// Storing the sign-in starts no service.
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
		String stored = new String(Files.readAllBytes(PassFile().toPath()), "UTF-8");
		// The file must hold something, yet the session "s-7" must not appear in it as plain text.
		assertFalse(stored.isEmpty() || stored.contains("s-7"));

		NewProcess();
		Robolectric.buildActivity(LogActivity.class).setup();
		assertEquals("s-7", Contexts.getSession());
	}

	@Test
	public void EmptyOrUnreadableFileGivesNoSession() throws Exception {
		// Each content, whether empty, non-hex or 16 hex digits, must leave the session empty
		// after a restart.
		for (String txt : new String[] { "", "zz", "0123456789abcdef" }) {
			PassFile().getParentFile().mkdirs();
			Files.write(PassFile().toPath(), txt.getBytes("UTF-8"));
			NewProcess();
			Robolectric.buildActivity(LogActivity.class).setup();
			assertEquals("", Contexts.getSession());
		}
	}

	@Test
	public void ToHomeLogOutToLogin() throws Exception {
		BaseActivity page = StartSearchPage();
		CallApp(page).SetLoginInfo(Info);
		Idle();
		MySearchGroup.AddUrl("a");
		CallApp(page).ToHome();
		Idle();
		// ToHome reloads the search page with the current session and empties the search history.
		assertEquals(ConUrls.SearchDefault + "?session=s-7", shadowOf(page.wv).getLastLoadedUrl());
		assertTrue(MySearchGroup.Searchurl.isEmpty());

		MySearchGroup.AddUrl("a");
		MyAddGroup.Addurl.add("b");
		MyFoundGroup.FoundList.add("c");
		MyMessageGroup.MessageList.add("d");
		CallApp(page).LogOut();
		Idle();
		assertNull(Contexts.MyLoginModel);
		assertTrue(page.isFinishing());
		// LogOut empties the lists of all four tab groups, not only the search group's.
		assertTrue(MySearchGroup.Searchurl.isEmpty() && MyAddGroup.Addurl.isEmpty() && MyFoundGroup.FoundList.isEmpty() && MyMessageGroup.MessageList.isEmpty());
		assertEquals("", Contexts.getSession());

		NewProcess();
		page = StartSearchPage();
		CallApp(page).ToLogin();
		Idle();
		assertEquals(LoginActivity.class.getName(), NextStarted().getComponent().getClassName());
	}
}
