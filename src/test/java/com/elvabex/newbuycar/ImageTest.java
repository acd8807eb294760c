/*
 * Checks image handling against the stub server's annex image, an 8x8 bitmap whose single colour
 * the test derives the same way from its path. ResZoom opens a dialog whose GestureImageView shows
 * that image. DownThreadHelper downloads the image on its own thread, posts progress messages to a
 * handler, and ends with a message holding the saved path.
 */
package com.elvabex.newbuycar;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.elvabex.newbuycar.global.ConUrls;
import com.elvabex.newbuycar.thread.DownThreadHelper;
import com.polites.android.GestureImageView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;

/** The zoom dialog shows the server's annex image; DownThreadHelper saves an image and reports its path. */
public class ImageTest extends AppTestBase {
	/** The server's annex image: 8x8 of one colour taken from its path. */
	private static final int Car9 = 0xFF000000 | ("annex/car9.png".hashCode() & 0xFFFFFF);

	@Test
	public void ResZoomShowsAnnexImage() throws Exception {
		CallApp(StartSearchPage()).ResZoom("9");
		Idle();
		GestureImageView v = (GestureImageView) ShadowDialog.getLatestDialog().findViewById(R.id.image);
		Bitmap bm = ((BitmapDrawable) v.getDrawable()).getBitmap();
		assertEquals(8, bm.getWidth());
		// One pixel is enough because the whole image is one colour.
		assertEquals(Car9, bm.getPixel(3, 3));
	}

	@Test
	public void DownloadSavesImageAndReportsPath() throws Exception {
		List<Message> got = new ArrayList<Message>();
		Handler h = new Handler(Looper.getMainLooper()) {
			public void handleMessage(Message m) {
				// The message is copied because the looper recycles the original after
				// handleMessage returns.
				got.add(Message.obtain(m));
			}
		};
		new DownThreadHelper("annex/car9.png", 2, h, RuntimeEnvironment.getApplication()).start();
		// Waits until the latest message is no longer an arg2 -2 progress message, which means the
		// final report has come.
		WaitFor(() -> got.size() > 0 && got.get(got.size() - 1).arg2 != -2);
		String path = Environment.getExternalStorageDirectory() + ConUrls.FilePath + "car9.png";
		assertEquals(-2, got.get(0).arg2);
		// The message before the final one carries 100 as its obj, the finished progress.
		assertEquals(100, got.get(got.size() - 2).obj);
		Message done = got.get(got.size() - 1);
		assertEquals(-4, done.arg1);
		// The final message's obj is JSON holding the image-view index passed in, 2, and the file
		// path under ConUrls.FilePath.
		assertEquals("{\"ImageViewId\":2,\"Path\":\"" + path + "\"}", done.obj);
		assertEquals(8, BitmapFactory.decodeFile(path).getWidth());

		got.clear();
		// An index of -1 is refused at once with an arg2 -1 message that carries the error text.
		new DownThreadHelper("annex/car9.png", -1, h, RuntimeEnvironment.getApplication()).start();
		WaitFor(() -> got.size() > 0);
		assertEquals(-1, got.get(0).arg2);
		assertEquals("图片容器索引错误！", got.get(0).obj);
	}
}
