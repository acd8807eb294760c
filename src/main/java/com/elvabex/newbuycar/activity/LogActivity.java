/*
 * Decides at launch whether to show the list screen or the splash screen. onCreate first stores
 * any non-empty value from SysHelper.PopPassName as the session. It then calls isFirst, which
 * compares the installed versionName with the one saved in a file on external storage and rewrites
 * the file when they differ. A first run or a changed version opens LogListActivity and closes
 * this one. Otherwise the splash layout stays up until ThreadHelper posts a message to
 * splashHandler, which opens TabMainActivity.
 */
package com.elvabex.newbuycar.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.Window;

import com.elvabex.newbuycar.R;
import com.elvabex.newbuycar.common.BaseActivity;
import com.elvabex.newbuycar.common.SysHelper;
import com.elvabex.newbuycar.common.TabMainActivity;
import com.elvabex.newbuycar.global.Contexts;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;

/*
 * 启动页：
 * 1. 首次运行或版本号变化时跳转到 LogListActivity
 * 2. 否则显示启动界面，收到 ThreadHelper 的消息后进入 TabMainActivity
 */
public class LogActivity extends BaseActivity{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		String session = SysHelper.PopPassName();
		// An empty string leaves the session already held in Contexts untouched.
		if (!session.isEmpty()) {
			Contexts.setSession(session);
		}
		if (isFirst()) {
			Intent intent = new Intent(this , LogListActivity.class);
			this.startActivityForResult(intent, 1);
			this.finish();
		}else{
			setContentView(R.layout.active_log_main);
			ThreadHelper th = new ThreadHelper(splashHandler);
			th.start();
		}

	}

	/*
	 * 判断是否首次运行当前版本（版本号记录在外部存储的文件中）
	 */
	private boolean isFirst() {
		// Starts true, so a newly created file, or a failure while creating it, counts as a first
		// run; read failures on an existing file give false instead.
		boolean result = true;
		String saveDir = Environment.getExternalStorageDirectory()
				+ "/chexhcache";
		File f = new File(saveDir);
		if (!f.exists()) {
			f.mkdir();
		}
		File file = new File(saveDir, "banche56.bin");
		if(!file.exists()){
			try {
				file.createNewFile();
				FileWriter fw = new FileWriter(file);
				String vcode = "";
				try {
					PackageManager pm = getPackageManager();
					PackageInfo packInfo = pm.getPackageInfo(getPackageName(), 0);
					vcode = packInfo.versionName;
				} catch (PackageManager.NameNotFoundException e) {}
				// If the version lookup failed, an empty string is written, so the next launch
				// compares the installed versionName against empty text.
				fw.write(vcode);
				fw.flush();
				fw.close();
				result =  true;
			} catch (IOException e) {
				e.printStackTrace();
			}
		}else{
			 try {
				 PackageManager pm = getPackageManager();
				 PackageInfo packInfo = pm.getPackageInfo(getPackageName(), 0);
				 String vcode = packInfo.versionName;
				 FileInputStream fis = new FileInputStream(file);
				 byte[] buf = new byte[1024];
				 StringBuffer sb = new StringBuffer();
				 // One read of up to 1024 bytes; unused bytes stay zero and new String keeps them
				 // as NUL characters, which trim below strips because they sort below the space
				 // character.
				 fis.read(buf);
				 sb.append(new String(buf));
				 String str = sb.toString();
				 fis.close();
				 if (str.trim().equals(vcode)) {
					result =  false;
				 } else {
					 FileWriter fw = new FileWriter(file);
					 fw.write(vcode);
					 fw.flush();
					 fw.close();
					 result =  true;
				}
			} catch (PackageManager.NameNotFoundException e) {
				result =  false;
			} catch (FileNotFoundException e) {
				result =  false;
			} catch (IOException e) {
				result =  false;
			}
		}
		return result;
	}
	
	Handler splashHandler = new Handler() {

		public void handleMessage(Message msg) {
			Intent intent = new Intent(LogActivity.this , TabMainActivity.class);
			startActivity(intent);
			finish();
		}
	};

}
