/*
 * A one-shot thread whose run does a blocking multipart POST of one file and then reports the
 * result to the handler.
 */
package com.elvabex.newbuycar.thread;

import android.os.Handler;
import android.os.Message;

import java.io.File;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

/**
 * Uploads file to url as multipart and reports to handler with arg1 = -5: arg2 0 with the server's
 * reply, or -1 with the reason.
 */
public class UploadThreadHelper extends Thread {
	private File file;
	private String url;
	private Handler handler;

	public UploadThreadHelper(File file, String url, Handler handler) {
		this.file = file;
		this.url = url;
		this.handler = handler;
	}

	@Override
	public void run() {
		// Thread.run does nothing in a subclass built without a Runnable.
		super.run();
		Message msg = new Message();
		// Set before the try, so failure messages carry the same tag.
		msg.arg1 = -5;
		try {
			HttpPost post = new HttpPost(url);
			// The file is sent as the part named "file", so the server must read that field.
			post.setEntity(MultipartEntityBuilder.create().addBinaryBody("file", file).build());
			HttpResponse response = new DefaultHttpClient().execute(post);
			int code = response.getStatusLine().getStatusCode();
			msg.arg2 = code == HttpStatus.SC_OK ? 0 : -1;
			// A status of 500, for example, gives "上传失败！代码：500".
			msg.obj = code == HttpStatus.SC_OK ? EntityUtils.toString(response.getEntity(), "UTF-8") : "上传失败！代码：" + code;
		} catch (Exception e) {
			msg.arg2 = -1;
			msg.obj = "上传失败！" + e.getMessage();
		}
		// Exactly one message per run, on the success path or the exception path.
		handler.sendMessage(msg);
	}
}
