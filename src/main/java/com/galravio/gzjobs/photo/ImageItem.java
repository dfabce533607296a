/*
 * Pairs a picked image's file path with its decoded bitmap; the upload sends the bitmap as data
 * and the path as the file name.
 */
package com.galravio.gzjobs.photo;

import android.graphics.Bitmap;

/**
 * 一张选择的图片：路径和位图
 */
public class ImageItem {
	private String imagePath;
	private Bitmap bitmap;

	public String getImagePath() {
		return imagePath;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}
}
