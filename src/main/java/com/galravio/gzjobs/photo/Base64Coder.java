package com.galravio.gzjobs.photo;

import android.util.Base64;

/**
 * Base64 编码（上传图片用）
 */
public class Base64Coder {

	/** 编码为 Base64，每 76 个字符换一行 */
	public static String encodeLines(byte[] in) {
		return Base64.encodeToString(in, Base64.DEFAULT);
	}
}
