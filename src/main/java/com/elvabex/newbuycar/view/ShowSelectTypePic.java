/*
 * Shows a full-screen dialog offering to take a photo or pick one from the gallery. The
 * constructor inflates active_alert_photograph and wires the take and pick buttons to the listener
 * passed in. Cancel and the background close the dialog here. The caller's listener receives the
 * button view, so it can switch on R.id.btn_take_photo and R.id.btn_pick_photo, and it must hide
 * the dialog itself when needed.
 */
package com.elvabex.newbuycar.view;

import android.app.Activity;
import android.app.Dialog;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.elvabex.newbuycar.R;

public class ShowSelectTypePic implements View.OnClickListener {

	private Activity mActivity = null;
	private LinearLayout popView = null;
	private Button btn_take_photo; // 拍照按钮
	private Button btn_pick_photo; // 打开图库按钮
	private Button btn_cancel; // 关闭对话框
	// 定义Dialog
	private Dialog dialog;

	private View.OnClickListener itemonclick = null;

	public ShowSelectTypePic(Activity mActivity,
			View.OnClickListener itemsOnClick) {
		this.mActivity = mActivity;
		dialog = new Dialog(mActivity, R.style.mask_dialog);
		popView = (LinearLayout) LayoutInflater.from(mActivity).inflate(
				R.layout.active_alert_photograph, null);
		popView.setOnClickListener(this);
		// itemonclick is assigned before init, which attaches it to the take and pick buttons;
		// reversing the order would give them a null listener.
		itemonclick = itemsOnClick;
		init();
	}

	/**
	 * 初始化
	 */
	private void init() {
		// The content is sized to the screen in pixels once, at construction.
		DisplayMetrics dm = new DisplayMetrics();
		// 获取屏幕宽、高用
		mActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenWidth = dm.widthPixels;
		int screenHeigh = dm.heightPixels;

		btn_take_photo = (Button) popView.findViewById(R.id.btn_take_photo);
		btn_pick_photo = (Button) popView.findViewById(R.id.btn_pick_photo);
		btn_cancel = (Button) popView.findViewById(R.id.btn_cancel);
		// Only cancel and the background use this class's onClick; the other two buttons go to the
		// caller's listener and do not close the dialog here.
		btn_cancel.setOnClickListener(this);
		btn_pick_photo.setOnClickListener(itemonclick);
		btn_take_photo.setOnClickListener(itemonclick);
		// 设置对话框的View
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
		hide();
	}
}
