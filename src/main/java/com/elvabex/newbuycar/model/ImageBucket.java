/*
 * Groups a list of image items under a bucket name.
 */
package com.elvabex.newbuycar.model;

import java.util.List;

/**
 * 一个相册
 *
 */
public class ImageBucket {
	/**
	 * Set separately and not computed from imageList.
	 */
	public int count = 0;
	public String bucketName;
	public List<ImageItem> imageList;
}
