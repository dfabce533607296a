/*
 * True for null or zero length; a string of spaces counts as non-empty.
 */
package com.galravio.gzjobs.utils;

public class StringUtils {

	/** null 或空串 */
	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}
}
