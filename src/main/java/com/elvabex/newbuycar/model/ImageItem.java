/*
 * Serializable record for a single image. isSelected starts out false.
 */
package com.elvabex.newbuycar.model;

import java.io.Serializable;

/**
 * 图片数据
 * 
 */
public class ImageItem implements Serializable {
	public String imageId;
	public String thumbnailPath;// 缩略图
	public String imagePath;// 真实路径
	public boolean isSelected = false;
}
