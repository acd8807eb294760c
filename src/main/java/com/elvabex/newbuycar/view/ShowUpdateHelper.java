/*
 * Asks the user whether to update, then downloads the new APK to external storage with a progress
 * bar, and opens the package installer when the download ends. The flow runs from showNoticeDialog
 * to showDownloadDialog on confirmation, then to DownloadApkThread. The thread shares progress,
 * cancelUpdate and apkFile with the UI and signals through mHandler, which moves those updates
 * onto the thread that created this object.
 */
package com.elvabex.newbuycar.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;

import com.elvabex.newbuycar.R;
import com.elvabex.newbuycar.global.ConUrls;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/*
 * 版本更新：询问、下载新版本并调用安装
 */
public class ShowUpdateHelper {
	private static final int DOWNLOAD = 1;
	private static final int DOWNLOAD_FINISH = 2;
	private Context mContext;
	private ProgressBar mProgress;
	private Dialog mDownloadDialog;
	/**
	 * Written by the download thread and read by mHandler; the value is a percentage from 0 to
	 * 100.
	 */
	private int progress;
	/**
	 * Set by the cancel button and checked before each read; once set, it stays true for this
	 * instance.
	 */
	private boolean cancelUpdate = false;
	private File apkFile;

	/**
	 * The no-argument Handler binds to the Looper of the constructing thread, so the helper must
	 * be built on the main thread to touch views.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == DOWNLOAD) {
				// Reads the shared field when the message is handled, so several queued messages
				// may all show the latest value.
				mProgress.setProgress(progress);
			} else if (msg.what == DOWNLOAD_FINISH) {
				mDownloadDialog.dismiss();
				// Starts the installer only after the dialog is closed.
				installApk();
			}
		}
	};

	public ShowUpdateHelper(Context context) {
		mContext = context;
	}

	/*
	 * 显示更新提示
	 */
	public void showNoticeDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		builder.setTitle("软件更新");
		builder.setMessage("检测到新版本，立即更新吗？");
		builder.setPositiveButton("更新", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				showDownloadDialog();
			}
		});
		// A null listener means this button only closes the dialog.
		builder.setNegativeButton("以后再说", null);
		builder.create().show();
	}

	/*
	 * 显示下载进度
	 */
	private void showDownloadDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		builder.setTitle("正在更新");
		View v = LayoutInflater.from(mContext).inflate(R.layout.active_alert_updateapp, null);
		mProgress = (ProgressBar) v.findViewById(R.id.update_progress);
		builder.setView(v);
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				cancelUpdate = true;
			}
		});
		mDownloadDialog = builder.create();
		mDownloadDialog.show();
		// The thread starts after the dialog is shown, so mProgress and mDownloadDialog are set
		// before any message arrives.
		new DownloadApkThread().start();
	}

	/*
	 * 下载安装包到 SD卡/ConUrls.FilePath
	 */
	private class DownloadApkThread extends Thread {
		@Override
		public void run() {
			try {
				// If external storage is not mounted, nothing is downloaded and no message is
				// sent, so the progress dialog stays up.
				if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
					File dir = new File(Environment.getExternalStorageDirectory() + ConUrls.FilePath);
					if (!dir.exists()) {
						// mkdir creates only the last directory level.
						dir.mkdir();
					}
					apkFile = new File(dir, ConUrls.DownFileName);
					HttpURLConnection conn = (HttpURLConnection) new URL(ConUrls.GetDownFileUrl()).openConnection();
					// The server's declared size; it becomes the divisor for the percentage.
					int length = conn.getContentLength();
					InputStream is = conn.getInputStream();
					FileOutputStream fos = new FileOutputStream(apkFile);
					int count = 0;
					byte[] buf = new byte[1024];
					while (!cancelUpdate) {
						int numread = is.read(buf);
						// read returns -1 at end of stream; any value of 0 or less is treated as a
						// finished download.
						if (numread <= 0) {
							mHandler.sendEmptyMessage(DOWNLOAD_FINISH);
							break;
						}
						fos.write(buf, 0, numread);
						count += numread;
						// Float division keeps the fraction: 512,000 of 1,024,000 bytes gives 50,
						// where integer division would give 0 until the end.
						progress = (int) (((float) count / length) * 100);
						mHandler.sendEmptyMessage(DOWNLOAD);
					}
					// Reached after either finishing or cancelling; a cancelled download leaves a
					// partial file in place.
					fos.close();
					is.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/*
	 * 安装APK
	 */
	private void installApk() {
		Intent i = new Intent(Intent.ACTION_VIEW);
		// A file URI of the saved APK with the package MIME type, so the system installer handles
		// it.
		i.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
		mContext.startActivity(i);
	}
}
