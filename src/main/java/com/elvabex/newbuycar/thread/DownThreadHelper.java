/*
 * Downloads one image on a worker thread, saves it through FileHelper, and reports to a Handler.
 * run checks connectivity and ImgViewId, takes the file name from path, and GETs ConUrls.DownParh
 * plus path. It streams the body into memory while sending progress, then decodes a Bitmap and
 * stores it under that name. Every Message carries HandlerFrom in arg1 and a status in arg2: -1
 * with a text on failure, -2 with an int percent while downloading, or 0 with GetImageModel JSON
 * holding the view id and saved path.
 */
package com.elvabex.newbuycar.thread;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;

import com.elvabex.newbuycar.common.ComNetHelper;
import com.elvabex.newbuycar.common.FileHelper;
import com.elvabex.newbuycar.common.JsonHelper;
import com.elvabex.newbuycar.global.ConUrls;
import com.elvabex.newbuycar.model.GetImageModel;
import com.elvabex.newbuycar.model.KeyValModel;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class DownThreadHelper extends Thread {

	private JsonHelper MyJsonHelper = new JsonHelper();
	private String path = "";
	private int ImgViewId = -1;
	private Handler handler = null;
	private GetImageModel GIM = new GetImageModel();
	/**
	 * Fixed at -4 and not settable through the constructor, so the Handler can tell image-download
	 * messages apart by this value.
	 */
	private int HandlerFrom = -4;
	private Context mContext = null;

	public DownThreadHelper(String path, int ImgViewId, Handler handler,Context mContext) {
		this.path = path;
		this.ImgViewId = ImgViewId;
		this.handler = handler;
		this.mContext = mContext;
	}

	@Override
	public void run() {
		super.run();

		if(!ComNetHelper.checkNetWorkStatus(mContext)){
			SendHandler(HandlerFrom, -1, "无法连接网络！");
			return;
		}
		// A negative id means there is no target view, and the error is reported without
		// contacting the server.
		if (ImgViewId < 0) {
			SendHandler(HandlerFrom, -1, "图片容器索引错误！");
		} else {
			// 获取文件名称
			String FileName = "";
			// FileName is the last "/" segment, e.g. "car/a.jpg" gives "a.jpg", and "a.jpg" gives
			// "a.jpg".
			if (path != null && !path.equals("")) {

				String[] Arraystr = path.split("/");
				try {
					if (Arraystr.length > 0)
						FileName = Arraystr[Arraystr.length - 1];
				} catch (Exception e) {
					SendHandler(HandlerFrom, -1, "文件路径错误！");
					return;
				}
				DefaultHttpClient client = new DefaultHttpClient();
				HttpGet getRequest = new HttpGet(ConUrls.DownParh + path);
				HttpResponse response;
				try {
					response = client.execute(getRequest);
					int statusCode = response.getStatusLine().getStatusCode();

					// Any status other than 200 is an error with the code appended; for example,
					// 404 sends the server-error text ending in 404.
					if (statusCode != HttpStatus.SC_OK) {
						SendHandler(HandlerFrom, -1, "服务器异常！代码：" + statusCode);
					} else {
						HttpEntity entity = response.getEntity();
						if (entity == null) {
							SendHandler(HandlerFrom, -1, "联网组件初始化！");
						} else {
							InputStream is = null;
							ByteArrayOutputStream baos = new ByteArrayOutputStream();
							try {
								// getContentLength is -1 when the length is unknown; no percent
								// is reported then.
								Long servercount = entity.getContentLength();
								int count = 0;
								is = entity.getContent();
								byte[] buf = new byte[1024];
								int readBytes = -1;
								while ((readBytes = is.read(buf)) != -1) {
									count += readBytes;
									baos.write(buf, 0, readBytes);
									// 返回进度
									if (servercount > 0) {
										// The float casts avoid integer division, which would give
										// 0 until the end; for example, 512 of 2048 bytes gives
										// 25. One -2 message goes out per buffer read, so the
										// Handler may receive many of them.
										int percent = (int) (((float) count / (float) servercount) * 100);
										SendHandler(HandlerFrom, -2, percent);
									}
								}
							} finally {

								// Closing a ByteArrayOutputStream keeps its contents, so
								// toByteArray below still returns every byte read.
								if (baos != null) {
									baos.close();
								}

								if (is != null) {
									is.close();
								}

							}

							byte[] imageArray = baos.toByteArray();
							// decodeByteArray returns null when the bytes are not a decodable
							// image, and that value is passed on as is.
							Bitmap bm = BitmapFactory.decodeByteArray(
									imageArray, 0, imageArray.length);
							KeyValModel kv = FileHelper.saveBitmapToSdcard(bm,
									FileName);
							// Key 0 means the bitmap was saved and getValue holds the saved path.
							// Any other key puts an error text in getValue, which is forwarded.
							if (kv.getKey() != 0) {
								SendHandler(HandlerFrom, -1, kv.getValue());
							} else {
								GIM.setImageViewId(ImgViewId);
								GIM.setPath(kv.getValue());
								SendHandler(HandlerFrom, 0,
										MyJsonHelper.GetJsonByModel(GIM));
							}
						}
					}
				} catch (ClientProtocolException e) {
					SendHandler(HandlerFrom, -1, "网络连接失败!代码：" + e.getMessage());
				} catch (IOException e) {
					SendHandler(HandlerFrom, -1, "异常!代码：" + e.getMessage());
				}
				// Reached after success and after a caught ClientProtocolException or IOException,
				// releasing the client's connections in each case.
				client.getConnectionManager().shutdown();
			} else {
				// 没有文件路径
				SendHandler(HandlerFrom, -1, "");
			}

		}
	}

	/**
	 * Requires a non-null handler; there is no null check here.
	 */
	private void SendHandler(int handlerFrom, int status, Object obj) {
		Message msg = new Message();
		msg.arg1 = handlerFrom;
		msg.arg2 = status;
		msg.obj = obj;
		handler.sendMessage(msg);
	}
}
