/*
 * Drives the app from its launcher activity through the screens it starts, and does so twice. The
 * first pass runs from the fresh state the base class sets up, and the second runs after
 * NewProcess resets the static app state again. Run follows each started intent with WaitFor and
 * Launch. When LogListActivity comes up, Run pages through its intro pager, taps start and keeps
 * following, and it stops at the first other screen. Show and Dump print each screen's visible
 * text and WebView URLs to standard output, and nothing is asserted.
 */
package com.elvabex.newbuycar;

import android.app.Activity;
import android.app.ActivityGroup;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.elvabex.newbuycar.activity.LogActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command: brings the stubs/ server up, launches LogActivity as the launcher
 * does, follows each activity the app starts as the device would, and prints what each screen shows.
 */
public class AppStart extends AppTestBase {

	@Test
	public void Start() throws Exception {
		System.out.println("stubs/ server: " + Base);
		System.out.println("== 第一次运行 ==");
		Run();
		System.out.println("== 再次运行 ==");
		NewProcess();
		Run();
	}

	private void Run() throws Exception {
		Activity screen = Robolectric.buildActivity(LogActivity.class).setup().get();
		Show(screen);
		while (true) {
			Intent[] next = new Intent[1];
			// The one-element array lets the lambda hand back the intent it polled, and WaitFor
			// fails the test if nothing is started within 10 seconds.
			WaitFor(() -> (next[0] = NextStarted()) != null);
			screen = Launch(next[0]);
			if (screen instanceof com.elvabex.newbuycar.activity.LogListActivity) {
				ViewPager pager = (ViewPager) screen.findViewById(R.id.viewPager);
				// Each page is selected and the main looper idled so the pager settles before its
				// position is printed.
				for (int i = 0; i < pager.getAdapter().getCount(); i++) {
					pager.setCurrentItem(i);
					shadowOf(Looper.getMainLooper()).idle();
					System.out.println("引导页 " + (i + 1) + "/" + pager.getAdapter().getCount());
				}
				Show(screen);
				screen.findViewById(R.id.start).performClick();
				// The start button launches another activity, so the loop goes round to wait for
				// that one.
				continue;
			}
			Show(screen);
			// The first screen that is not the intro pager ends the run.
			return;
		}
	}

	private static void Show(Activity screen) {
		System.out.println("[" + screen.getClass().getSimpleName() + "]");
		Dump(screen.getWindow().getDecorView(), "  ");
	}

	private static void Dump(View v, String indent) {
		// A view that is not visible is skipped together with its whole subtree.
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		if (v instanceof WebView) {
			System.out.println(indent + "WebView " + shadowOf((WebView) v).getLastLoadedUrl());
		} else if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			System.out.println(indent + v.getClass().getSimpleName() + " \"" + ((TextView) v).getText() + "\"");
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				// Children get the same indent as their parent, so the printed output is flat
				// rather than nested.
				Dump(((ViewGroup) v).getChildAt(i), indent);
			}
		}
	}
}
