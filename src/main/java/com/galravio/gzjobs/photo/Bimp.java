/*
 * Static selection list shared by the album, gallery and upload screens.
 */
package com.galravio.gzjobs.photo;

import java.util.ArrayList;
import java.util.List;

/**
 * 已选择（待上传）的图片
 */
public class Bimp {
	public static List<ImageItem> tempSelectBitmap = new ArrayList<ImageItem>();
}
