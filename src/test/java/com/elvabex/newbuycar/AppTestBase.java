package com.elvabex.newbuycar;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import com.elvabex.newbuycar.activity.MySearchActivity;
import com.elvabex.newbuycar.common.BaseActivity;
import com.elvabex.newbuycar.common.TabMainActivity;
import com.elvabex.newbuycar.global.Contexts;
import com.elvabex.newbuycar.group.MyAddGroup;
import com.elvabex.newbuycar.group.MyFoundGroup;
import com.elvabex.newbuycar.group.MyMessageGroup;
import com.elvabex.newbuycar.group.MySearchGroup;
import com.elvabex.newbuycar.js.JsHelper;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import stubserver.StubServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Shared set-up: a phone with an SD card, the app pointed at the stubs/ server, app state as at a fresh start. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
	protected String Base;

	@Before
	public void SetUpDevice() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Base = StubServer.PointApp();
		NewProcess();
	}

	/** App state as a new process starts with it. */
	protected static void NewProcess() throws Exception {
		MySearchGroup.grouplist = null;
		MyAddGroup.grouplist = null;
		MyFoundGroup.grouplist = null;
		MyMessageGroup.grouplist = null;
		MySearchGroup.ClearUrl();
		Contexts.MyLoginModel = null;
		Contexts.GpsService = null;
		Contexts.IsExit = false;
		Field session = Contexts.class.getDeclaredField("Session");
		session.setAccessible(true);
		session.set(null, "");
	}

	/** Runs what threads have posted to the main looper until the condition holds (10 s at most). */
	protected static void WaitFor(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(20);
		}
	}

	/** Runs what is posted to the main looper now. */
	protected static void Idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Starts the main tabs and returns the search tab's page, as the user first sees it. */
	protected static MySearchActivity StartSearchPage() {
		Robolectric.buildActivity(TabMainActivity.class).setup();
		return (MySearchActivity) MySearchGroup.group.getLocalActivityManager().getCurrentActivity();
	}

	/** The CallApp bridge that the page's script calls. */
	protected static JsHelper CallApp(BaseActivity page) {
		return (JsHelper) shadowOf(page.wv).getJavascriptInterface("CallApp");
	}

	/** The intent the app started last, or null. */
	protected static Intent NextStarted() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/** Starts the activity an intent names, as the device would. */
	@SuppressWarnings("unchecked")
	protected static <T extends Activity> T Launch(Intent intent) throws Exception {
		Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
		return Robolectric.buildActivity(cls, intent).setup().get();
	}
}
