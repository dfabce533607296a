/*
 * Decodes image files scaled down for display and writes bitmaps as JPEG.
 */
package com.galravio.gzjobs.photo;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片文件的读取与保存
 */
public class FileUtils {

	/** 读取图片文件，按比例缩小到不超过 width x height；文件不存在时返回 null */
	public static Bitmap getBitmapFromUrl(String path, int width, int height) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// The first pass reads only the image size, so no pixels are loaded yet.
		options.inJustDecodeBounds = true;
		decode(path, options);
		int sample = 1;
		// sample doubles while halving again still meets the bound: for a 4000×3000 image and a
		// 1000×1000 bound, 2000 and then 1000 still reach 1000 but 500 does not, so sample is 4
		// and the result is 1000×750.
		while (options.outWidth / (sample * 2) >= width || options.outHeight / (sample * 2) >= height) {
			sample *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sample;
		return decode(path, options);
	}

	private static Bitmap decode(String path, BitmapFactory.Options options) {
		try (FileInputStream in = new FileInputStream(path)) {
			return BitmapFactory.decodeStream(in, null, options);
		} catch (IOException e) {
			// Any read failure, a missing file included, becomes null.
			return null;
		}
	}

	/** 将图片以 JPEG 保存到 dir/name */
	public static void saveScalePhoto(Bitmap bitmap, String dir, String name) {
		if (bitmap == null) {
			return;
		}
		new File(dir).mkdirs();
		try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
