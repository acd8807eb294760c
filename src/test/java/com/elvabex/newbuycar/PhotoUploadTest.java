/*
 * Follows a photo from the page's UploadImg call to the upload reply. UploadImg opens a source
 * dialog; the chosen button makes the group start the camera or gallery for a result. The test
 * feeds back a JPEG that it writes itself, and Replied waits for the page's callback and compares
 * the uploaded bytes with the compressed file on external storage. Gallery answers the media
 * lookups with whatever path Picked holds, so each gallery case sets Picked before returning a
 * result.
 */
package com.elvabex.newbuycar;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;

import com.elvabex.newbuycar.activity.MySearchActivity;
import com.elvabex.newbuycar.global.ConUrls;
import com.elvabex.newbuycar.group.MySearchGroup;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** CallApp.UploadImg -> source dialog -> camera or gallery -> compressed, uploaded, reply to the page. */
public class PhotoUploadTest extends AppTestBase {
	/**
	 * The file path that Gallery's query reports for any picked Uri. It is set before each gallery
	 * result is delivered.
	 */
	static String Picked;
	static String Sd() { return Environment.getExternalStorageDirectory().getPath(); }

	/** The device's media store: a scan keeps the camera's file:// Uri and answers a picked Uri with the picture's path. */
	public static class Gallery extends ContentProvider {
		public boolean onCreate() { return true; }
		public Bundle call(String m, String a, Bundle b) {
			b = new Bundle();
			b.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(a)));
			return b;
		}
		/**
		 * Every query, whatever the Uri or projection, returns one row whose DATA column is
		 * Picked.
		 */
		public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
			MatrixCursor c = new MatrixCursor(new String[] { MediaStore.Images.Media.DATA });
			c.addRow(new Object[] { Picked });
			return c;
		}
		public String getType(Uri u) { return null; }
		public Uri insert(Uri u, ContentValues v) { return null; }
		public int delete(Uri u, String s, String[] a) { return 0; }
		public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
	}

	private static Intent Choose(MySearchActivity page, int button) {
		Robolectric.buildContentProvider(Gallery.class).create("media");
		CallApp(page).UploadImg("cb");
		Idle();
		ShadowDialog.getLatestDialog().findViewById(button).performClick();
		// The request is started from MySearchGroup.group, not from the page, so the result must
		// also be delivered to the group.
		return shadowOf(MySearchGroup.group).getNextStartedActivityForResult().intent;
	}

	/**
	 * Writes a 40×30 bitmap as a JPEG at quality 90, a real image the app can decode and compress.
	 */
	private static void Picture(File f) throws Exception {
		try (FileOutputStream o = new FileOutputStream(f)) {
			Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, o);
		}
	}

	/**
	 * The upload count before waiting is the index of the next upload, and the reply names that
	 * index. For example, with no earlier uploads n is 0, the reply value ends in "upload/0.jpg",
	 * and the bytes sent must equal the compressed file stored under ConUrls.FilePath.
	 */
	private void Replied(MySearchActivity page, String compressed) throws Exception {
		int n = StubServer.Uploads.size();
		String reply = "javascript:cb({\"ErrorCode\":0,\"msg\":\"\",\"value\":\"" + Base + "upload/" + n + ".jpg\"})";
		WaitFor(() -> reply.equals(shadowOf(page.wv).getLastLoadedUrl()));
		assertArrayEquals(Files.readAllBytes(new File(Sd() + ConUrls.FilePath + compressed).toPath()), StubServer.Uploads.get(n));
	}

	@Test
	public void CameraPhotoIsCompressedUploadedAndReplied() throws Exception {
		MySearchActivity page = StartSearchPage();
		Intent cam = Choose(page, R.id.btn_take_photo);
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, cam.getAction());
		// The picture is written where the camera intent's EXTRA_OUTPUT asked for it.
		Picture(new File(((Uri) cam.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
		shadowOf(MySearchGroup.group).receiveResult(cam, Activity.RESULT_OK, null);
		Replied(page, "Temp");
	}

	@Test
	public void GalleryPictureIsCompressedUploadedAndReplied() throws Exception {
		MySearchActivity page = StartSearchPage();
		Intent pick = Choose(page, R.id.btn_pick_photo), picked = new Intent().setData(Uri.parse("content://media/external/images/media/5"));
		Picked = Sd() + "/car.png";
		Picture(new File(Picked));
		shadowOf(MySearchGroup.group).receiveResult(pick, Activity.RESULT_OK, picked);
		Replied(page, "Temp.Jpg");

		// No file is written for the .gif; the extension alone is enough for the toast.
		Picked = Sd() + "/car.gif";
		shadowOf(MySearchGroup.group).receiveResult(pick, Activity.RESULT_OK, picked);
		assertEquals("文件格式不对", ShadowToast.getTextOfLatestToast());

		// a camera's upper-case extension is a picture too
		Picked = Sd() + "/DSC01.JPG";
		Picture(new File(Picked));
		shadowOf(MySearchGroup.group).receiveResult(pick, Activity.RESULT_OK, picked);
		Replied(page, "Temp.Jpg");
	}
}
