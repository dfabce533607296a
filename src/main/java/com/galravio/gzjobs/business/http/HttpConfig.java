/*
 * Holds the HTTP logging switches, both off by default, and the log tag.
 */
package com.galravio.gzjobs.business.http;

/**配置http数据信息**/
public class HttpConfig {
	public static boolean REQUEST_LOGOUT = false;
	public static boolean RESPONSE_LOGOUT = false;
	
	public static final String HTTP_TAG = "AsyncHttp-HTTP";
}
