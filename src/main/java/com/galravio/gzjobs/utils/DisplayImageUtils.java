/*
 * Shows a network image in an ImageView through Universal Image Loader's shared instance, using
 * one resource as the placeholder while loading, for an empty URL and on failure.
 */
package com.galravio.gzjobs.utils;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 网络图片显示（universal-image-loader）
 */
public class DisplayImageUtils {

	public static void displayNetImage(String url, ImageView imageView, int defaultRes) {
		// Images are cached in memory and on disk, and RGB_565 decodes two bytes per pixel without
		// alpha, half of ARGB_8888.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageOnLoading(defaultRes)
				.showImageForEmptyUri(defaultRes)
				.showImageOnFail(defaultRes)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.build();
		ImageLoader.getInstance().displayImage(url, imageView, options);
	}
}
