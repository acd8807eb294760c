package com.elvabex.newbuycar;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.webkit.WebView;

import com.elvabex.newbuycar.activity.WVActivity;
import com.elvabex.newbuycar.adapter.WVSocketClient;
import com.elvabex.newbuycar.adapter.WVSocketFactory;
import com.elvabex.newbuycar.global.ConUrls;
import com.elvabex.newbuycar.group.MySearchGroup;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 18: CallApp.ToChatRoom -> WVActivity whose page's WebSocketFactory talks to a TCP server. */
public class ChatRoomTest extends AppTestBase {

	/** Runs the main looper one task at a time until the page has been handed an event holding part. */
	private static void Event(WebView wv, String part) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		ShadowLooper main = shadowOf(Looper.getMainLooper());
		while (!shadowOf(wv).getLastLoadedUrl().contains(part)) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			if (main.isIdle())
				Thread.sleep(10);
			else
				main.runOneTask();
		}
	}

	@Test
	public void ChatRoomSocketEchoesAndBackReturns() throws Exception {
		ServerSocket echo = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
		new Thread(() -> {
			try (Socket s = echo.accept()) {
				BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream()));
				PrintWriter out = new PrintWriter(s.getOutputStream(), true);
				for (String l; (l = in.readLine()) != null;)
					out.println(l);
			} catch (Exception e) {
			}
		}).start();
		CallApp(StartSearchPage()).ToChatRoom("Chat/Room");
		Idle();
		Intent open = NextStarted();
		WVActivity chat = Launch(open);
		WebView wv = chat.wv;
		assertEquals(ConUrls.Url + "Chat/Room?session=", shadowOf(wv).getLastLoadedUrl());
		WVSocketFactory f = (WVSocketFactory) shadowOf(wv).getJavascriptInterface("WebSocketFactory");
		WVSocketClient c = f.getInstance("ws://127.0.0.1:" + echo.getLocalPort());
		Event(wv, "WebSocket.onopen");
		c.send("hi\n");
		Event(wv, "javascript:WebSocket.onmessage({\"_target\":\"" + c.getId() + "\",\"data\":'hi'})");
		c.close();
		Event(wv, "WebSocket.onclose");
		echo.close();

		f.getInstance("ws://127.0.0.1:" + echo.getLocalPort());
		Event(wv, "data\":'Connection\\u0020refused'");

		chat.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(chat.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(chat).getResultCode());
		shadowOf(MySearchGroup.group).receiveResult(open, Activity.RESULT_OK, null);
		assertEquals("已退出聊天室", ShadowToast.getTextOfLatestToast());
	}
}
