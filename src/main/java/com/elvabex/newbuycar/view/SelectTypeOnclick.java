/*
 * Handles the two buttons of the photo-source dialog. It first hides ba.SSp, then starts either a
 * camera capture that writes to file or a gallery pick. Both are started through the
 * ActivityGroup, so the result goes to the group.
 */
package com.elvabex.newbuycar.view;

import android.app.ActivityGroup;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import com.elvabex.newbuycar.R;
import com.elvabex.newbuycar.common.BaseActivity;

import java.io.File;

public class SelectTypeOnclick implements View.OnClickListener {

	private File file = null;// 目标路径
	private BaseActivity ba = null;
	private ActivityGroup _group = null;

	public SelectTypeOnclick(File path, BaseActivity mBase,
			ActivityGroup _Group) {
		file = path;
		ba = mBase;
		_group = _Group;
	}

	@Override
	public void onClick(View v) {
		// The dialog is hidden for every click, including views with ids not handled below.
		ba.SSp.hide();
		switch (v.getId()) {
		case R.id.btn_take_photo:
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
			// Request code 1 marks a camera capture and 2 a gallery pick, so the result handler
			// can tell them apart.
			_group.startActivityForResult(intent, 1);
			break;
		case R.id.btn_pick_photo:
			// 从图库中选择图片
			Intent intent1 = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			_group.startActivityForResult(intent1, 2);
			break;
		default:
			break;
		}
	}
}
