/*
 * Shows a Bitmap full-screen in a GestureImageView inside a dialog styled mask_dialog. The
 * constructor inflates active_alert_photoview, stores the bitmap and builds the dialog, so show
 * can be called straight away. A tap on the cancel button or on the layout background dismisses
 * the dialog through onClick.
 */
package com.elvabex.newbuycar.view;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.elvabex.newbuycar.R;
import com.polites.android.GestureImageView;

public class ShowSelectPicView implements View.OnClickListener {

	private Activity mActivity = null;
	private LinearLayout popView = null;

	private Button btn_cancel; // 关闭对话框
	
	private GestureImageView view;
	// 定义Dialog
	private Dialog dialog;
	private Bitmap mbm = null;

	public ShowSelectPicView(Activity mActivity, Bitmap bm) {
		this.mActivity = mActivity;
		dialog = new Dialog(mActivity, R.style.mask_dialog);
		popView = (LinearLayout) LayoutInflater.from(mActivity).inflate(
				R.layout.active_alert_photoview, null);
		popView.setOnClickListener(this);
		// mbm must be set before init runs, because init hands it to the image view; assigning it
		// afterwards would leave the view without the bitmap.
		mbm = bm;
		init();
	}

	/**
	 * 初始化
	 */
	private void init() {
		// Screen width and height in pixels are read once, at construction, and fix the content
		// size; later changes to the display are not applied.
		DisplayMetrics dm = new DisplayMetrics();
		// 获取屏幕宽、高用
		mActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenWidth = dm.widthPixels;
		int screenHeigh = dm.heightPixels;
		view = (GestureImageView) popView.findViewById(R.id.image);
		view.setImageBitmap(mbm);
		btn_cancel = (Button) popView.findViewById(R.id.btn_cancel);
		btn_cancel.setOnClickListener(this);
		dialog.setContentView(popView, new LinearLayout.LayoutParams(
				screenWidth, screenHeigh));
		dialog.setFeatureDrawableAlpha(0, 0);
	}

	/**
	 * 显示对话框
	 */
	public void show() {
		dialog.show();
	}

	/**
	 * 关闭对话框
	 */
	public void hide() {
		dialog.dismiss();
	}

	/**
	 * 点击取消按钮或背景时关闭对话框
	 */
	@Override
	public void onClick(View v) {
		// The same listener is set on both the background layout and the cancel button, so either
		// one closes the dialog.
		hide();
	}
}
