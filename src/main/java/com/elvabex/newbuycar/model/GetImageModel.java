/*
 * Holds an image file path together with the id of the view it is meant for.
 */
package com.elvabex.newbuycar.model;

public class GetImageModel {
	private int ImageViewId;//上传图片的位置
	private String Path;//图片路径

	public int getImageViewId() {
		return ImageViewId;
	}
	public void setImageViewId(int imageViewId) {
		ImageViewId = imageViewId;
	}
	public String getPath() {
		return Path;
	}
	public void setPath(String path) {
		Path = path;
	}
}
