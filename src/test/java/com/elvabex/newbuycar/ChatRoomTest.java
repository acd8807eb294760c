/*
 * Tests the chat WebView's socket bridge against loopback TCP servers on free ports. A
 * WVSocketClient comes from the page's WebSocketFactory interface, and its events reach the page
 * as javascript: URLs. Event therefore polls the WebView's last loaded URL while running main
 * looper tasks one at a time. The tests cover open, echo, close, a refused connection and back
 * returning RESULT_OK to the search group. They also cover two clients on separate connections and
 * a send issued before the connection is up.
 */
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
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** CallApp.ToChatRoom -> WVActivity whose page's WebSocketFactory talks to a TCP server. */
public class ChatRoomTest extends AppTestBase {

	/** Runs the main looper one task at a time until the page has been handed an event holding part. */
	private static void Event(WebView wv, String part) throws Exception {
		// Event gives up after 10 seconds. It checks the URL before each task, so it stops at the
		// first matching event and does not run past later ones that would overwrite it.
		long end = System.currentTimeMillis() + 10000;
		ShadowLooper main = shadowOf(Looper.getMainLooper());
		while (!shadowOf(wv).getLastLoadedUrl().contains(part)) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			// When the looper has nothing queued, socket threads may still be about to post, so it
			// sleeps briefly instead of spinning.
			if (main.isIdle())
				Thread.sleep(10);
			else
				main.runOneTask();
		}
	}

	/** Connections that Echo's server has taken. */
	private final AtomicInteger Taken = new AtomicInteger();

	/** A loopback server that echoes each line back on every connection it takes. */
	private ServerSocket Echo() throws Exception {
		// Port 0 picks any free port, and a backlog of 5 lets several clients connect, unlike the
		// single-connection server in the first test.
		ServerSocket echo = new ServerSocket(0, 5, InetAddress.getLoopbackAddress());
		new Thread(() -> {
			try {
				while (true) {
					Socket s = echo.accept();
					// Counted as soon as a connection is accepted, so a test can check how many
					// connections a client opened.
					Taken.incrementAndGet();
					// Each connection gets its own echo thread, so two clients never wait on each
					// other. Any exception, including the one accept throws once the server socket
					// is closed, ends its thread quietly.
					new Thread(() -> {
						try (BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream()))) {
							PrintWriter out = new PrintWriter(s.getOutputStream(), true);
							for (String l; (l = in.readLine()) != null;)
								out.println(l);
						} catch (Exception e) {
						}
					}).start();
				}
			} catch (Exception e) {
			}
		}).start();
		return echo;
	}

	/** The chat page's WebView, as CallApp.ToChatRoom opens it. */
	private static WebView ChatPage() throws Exception {
		// Launches WVActivity directly with a relative URL, skipping the CallApp round trip that
		// the first test makes.
		WVActivity chat = Launch(new Intent(RuntimeEnvironment.getApplication(), WVActivity.class).putExtra("Url", "Chat/Room"));
		return chat.wv;
	}

	private static String Message(WVSocketClient c, String data) {
		// Builds the script text expected for a message event: the client's id as _target and the
		// data in single quotes, e.g. data "a1" for client a.
		return "WebSocket.onmessage({\"_target\":\"" + c.getId() + "\",\"data\":'" + data + "'})";
	}

	@Test
	public void ChatRoomSocketEchoesAndBackReturns() throws Exception {
		// Accepts exactly one connection and echoes it; try-with-resources closes the socket when
		// the client's stream ends.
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
		// The intent that ToChatRoom started is kept so it can be fed back as the result later.
		Intent open = NextStarted();
		WVActivity chat = Launch(open);
		WebView wv = chat.wv;
		// The relative path is joined to ConUrls.Url, and the session is empty because NewProcess
		// cleared it.
		assertEquals(ConUrls.Url + "Chat/Room?session=", shadowOf(wv).getLastLoadedUrl());
		WVSocketFactory f = (WVSocketFactory) shadowOf(wv).getJavascriptInterface("WebSocketFactory");
		WVSocketClient c = f.getInstance("ws://127.0.0.1:" + echo.getLocalPort());
		Event(wv, "WebSocket.onopen");
		// The trailing newline ends the line that the echo server reads with readLine.
		c.send("hi\n");
		Event(wv, "javascript:WebSocket.onmessage({\"_target\":\"" + c.getId() + "\",\"data\":'hi'})");
		c.close();
		Event(wv, "WebSocket.onclose");
		// Closing the server frees the port, so the next client's connect is refused.
		echo.close();

		f.getInstance("ws://127.0.0.1:" + echo.getLocalPort());
		Event(wv, "data\":'Connection\\u0020refused'");

		chat.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(chat.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(chat).getResultCode());
		// The result is delivered by hand to the search group, which started the chat, and the
		// group reacts with a toast.
		shadowOf(MySearchGroup.group).receiveResult(open, Activity.RESULT_OK, null);
		assertEquals("已退出聊天室", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void TwoSocketsEachSendAndReadOnTheirOwnConnection() throws Exception {
		ServerSocket echo = Echo();
		WebView wv = ChatPage();
		WVSocketFactory f = (WVSocketFactory) shadowOf(wv).getJavascriptInterface("WebSocketFactory");
		WVSocketClient a = f.getInstance("ws://127.0.0.1:" + echo.getLocalPort());
		// Waiting for a's own open event before creating b keeps the two open events apart.
		Event(wv, "WebSocket.onopen({\"_target\":\"" + a.getId() + "\"");
		WVSocketClient b = f.getInstance("ws://127.0.0.1:" + echo.getLocalPort());
		Event(wv, "WebSocket.onopen({\"_target\":\"" + b.getId() + "\"");
		a.send("a1\n");
		Event(wv, Message(a, "a1"));
		b.send("b1\n");
		Event(wv, Message(b, "b1"));
		echo.close();
	}

	@Test
	public void SendRightAfterOpeningGoesOutOnceConnected() throws Exception {
		ServerSocket echo = Echo();
		WebView wv = ChatPage();
		WVSocketFactory f = (WVSocketFactory) shadowOf(wv).getJavascriptInterface("WebSocketFactory");
		WVSocketClient c = f.getInstance("ws://127.0.0.1:" + echo.getLocalPort());
		c.send("hi\n");
		Event(wv, Message(c, "hi"));
		// Only one connection was taken, so the early send neither opened a second connection nor
		// was lost.
		assertEquals(1, Taken.get());
		echo.close();
	}
}
