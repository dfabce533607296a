/*
 * Saves a bitmap as JPEG into the app's files directory.
 */
package com.galravio.gzjobs.photo;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;

/**
 * 图片保存到应用目录
 */
public class FileUtil {

	/** 将图片以 JPEG 保存到应用的文件目录，返回文件路径 */
	public static String saveFile(Context context, String fileName, Bitmap bitmap) {
		File dir = context.getFilesDir();
		FileUtils.saveScalePhoto(bitmap, dir.getPath(), fileName);
		// The path is returned even when nothing was written, for example for a null bitmap.
		return new File(dir, fileName).getPath();
	}
}
