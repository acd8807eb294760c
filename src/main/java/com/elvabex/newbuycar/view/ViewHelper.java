/*
 * Wraps one progress dialog and toasts for a single Activity. The ProgressDialog is created on the
 * first showProgressDlg and then reused, so repeated calls update its message instead of stacking
 * dialogs. dissmissProgressDialog does nothing before the first show.
 */
package com.elvabex.newbuycar.view;

import android.app.Activity;
import android.app.ProgressDialog;
import android.widget.Toast;

public class ViewHelper {

	private final int ShowTime = 200;
	private ProgressDialog mProgressDialog = null;
	private Activity MyActivity = null;

	public ViewHelper(Activity active) {
		MyActivity = active;
	}

	/***
	 * 显示进度条
	 * 
	 * @param msg
	 *            显示提示语
	 */
	public void showProgressDlg(String msg) {
		if (mProgressDialog == null)
			mProgressDialog = new ProgressDialog(MyActivity);
		mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		mProgressDialog.setIndeterminate(false);
		// The back key can cancel the dialog, but a touch outside it cannot.
		mProgressDialog.setCancelable(true);
		mProgressDialog.setCanceledOnTouchOutside(false);
		mProgressDialog.setMessage(msg);
		mProgressDialog.show();
		return;
	}

	/**
	 * 让进度条消失
	 */
	public void dissmissProgressDialog() {
		if (null != mProgressDialog) {
			mProgressDialog.dismiss();
		}
		return;
	}

	public void showTosast(String Message) {
		// ShowTime is passed as the Toast duration argument.
		Toast.makeText(MyActivity, Message, ShowTime).show();
	}
}
