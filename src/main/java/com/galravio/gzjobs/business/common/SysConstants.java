/*
 * Shared constants: paging defaults, the preference file name, storage paths under /bsj/, and post
 * response codes. They also include the registration result codes, where 0 means success and 1 to
 * 6 each name the rejected input or condition.
 */
package com.galravio.gzjobs.business.common;

/**
 * 系统常量
 */
public interface SysConstants {
	int PAGE = 1;
	int MAXRESULT = 30;
	int MAXRESULTPHOTO = 50;
	String SHARED_PREFERENCES_NAME = "Jobuser";
	String PATH_ROOT = "/bsj/";
	String PATH_TEMP = "/bsj/temp/";
	String PATH_DATABASE = "/bsj/database/";
	String PATH_IMAGE = "/bsj/image/";
	String PATH_UPIMAGE = "/bsj/upimage/";
	String PATH_DOWNLOAD = "/bsj/download/";
	/**
	 * Compared with the status of a post response: 1 for success, 0 for failure.
	 */
	int COMMON_POST_RESPONSE_SUCCESS = 1;
	int COMMON_POST_RESPONSE_FAILURE = 0;

	int ZC_SUCCESS = 0;
	int ZC_NOPHONE = 1; // 手机号不合法
	int ZC_NOPASSWORD = 2; // 密码不合法
	int ZC_NOYZCODE = 3; // 验证码不合法
	int ZC_NOTYPE = 4; // 类型不合法
	int ZC_YZCODEFALSE = 5; // 验证码不正确
	int ZC_HAVEPHONE = 6; // 手机号码已经存在

}
