/*
 * Checks the version check against StubServer's "version" value. A differing version shows an
 * update question that downloads the APK with a progress bar and then starts the package
 * installer, and an equal version shows a toast. The question also appears when the login screen
 * starts, and when the version reply carries no session. StubServer.Data is shared, so each test
 * restores the version afterwards.
 */
package com.elvabex.newbuycar;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.widget.ProgressBar;

import com.elvabex.newbuycar.activity.LoginActivity;
import com.elvabex.newbuycar.activity.MyMessageActivity;
import com.elvabex.newbuycar.common.TabMainActivity;
import com.elvabex.newbuycar.global.ConUrls;
import com.elvabex.newbuycar.global.Contexts;
import com.elvabex.newbuycar.group.MyMessageGroup;
import com.elvabex.newbuycar.group.MySearchGroup;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import stubserver.StubServer;

/** Version check and update. */
public class UpdateTest extends AppTestBase {

	@After
	public void RestoreVersion() {
		StubServer.Data.addProperty("version", "1.0");
	}

	/** Waits for an update question other than the one given. */
	private static AlertDialog NewNotice(AlertDialog old) throws Exception {
		// With old null, any showing alert other than a progress dialog counts.
		WaitFor(() -> { AlertDialog d = ShadowAlertDialog.getLatestAlertDialog(); return d != old && !(d instanceof ProgressDialog) && d.isShowing(); });
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/** The group's page with the group as its parent, as the device attaches it (Robolectric's getParent() keeps its own field). */
	private static Activity Attach(ActivityGroup group) {
		Activity page = group.getLocalActivityManager().getCurrentActivity();
		shadowOf(page).setParent(group);
		return page;
	}

	@Test
	public void DifferingVersionDownloadsAndInstallsSameVersionToasts() throws Exception {
		StubServer.Data.addProperty("version", "2.0");
		// Builds the real tab activity up to resume; the search tab's own start-up check raises
		// the first question.
		ActivityController<TabMainActivity> tabs = Robolectric.buildActivity(TabMainActivity.class).create().start().postCreate(null).resume();
		Attach(MySearchGroup.group);
		tabs.visible();
		// The tab start-up question is kept, so the question raised by UpdateVersion can be told
		// apart from it.
		AlertDialog searchNotice = NewNotice(null);
		tabs.get().findViewById(R.id.main_tab_my).performClick();
		MyMessageActivity page = (MyMessageActivity) Attach(MyMessageGroup.group);
		CallApp(page).UpdateVersion();
		AlertDialog notice = NewNotice(searchNotice);
		notice.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Idle();
		// The download dialog is the latest alert once the question is accepted.
		ProgressBar bar = (ProgressBar) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.update_progress);
		Intent[] next = new Intent[1];
		// A one-element array lets the lambda hand back the installer intent.
		WaitFor(() -> (next[0] = NextStarted()) != null);
		File apk = new File(Environment.getExternalStorageDirectory() + ConUrls.FilePath + ConUrls.DownFileName);
		assertEquals("APK 2.0", new String(Files.readAllBytes(apk.toPath()), "UTF-8"));
		assertEquals(100, bar.getProgress());
		assertEquals(Intent.ACTION_VIEW, next[0].getAction());
		assertEquals(Uri.fromFile(apk), next[0].getData());
		assertEquals("application/vnd.android.package-archive", next[0].getType());

		// With the server version equal to the app's, the same call shows the "already latest"
		// toast instead.
		StubServer.Data.addProperty("version", "1.0");
		CallApp(page).UpdateVersion();
		WaitFor(() -> "当前版本已是最新版".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void LoginStartAsksToUpdate() throws Exception {
		StubServer.Data.addProperty("version", "2.0");
		Robolectric.buildActivity(LoginActivity.class).setup();
		NewNotice(null);
	}

	@Test
	public void VersionReplyWithoutSessionStillAsksToUpdate() throws Exception {
		// Port 0 gives a free port. Every path answers the same version reply, which has no
		// session field.
		HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		s.createContext("/", ex -> {
			byte[] b = "{\"ErrorCode\":0,\"msg\":\"\",\"value\":\"2.0\"}".getBytes("UTF-8");
			ex.sendResponseHeaders(200, b.length);
			ex.getResponseBody().write(b);
			ex.close();
		});
		s.start();
		ConUrls.Url = "http://127.0.0.1:" + s.getAddress().getPort() + "/";
		Contexts.setSession("s-5");
		try {
			Robolectric.buildActivity(LoginActivity.class).setup();
			NewNotice(null);
			// The stored session must survive a reply that carries none.
			assertEquals("s-5", Contexts.getSession());
		} finally {
			s.stop(0);
		}
	}
}
