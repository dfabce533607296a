/*
 * Eagerly created singleton whose closeDB has no effect when called.
 */
package com.galravio.gzjobs.chatuidemo.db;

/**
 * 聊天本地数据库管理。本应用的聊天数据都在内存中，没有要关闭的本地库。
 */
public class DemoDBManager {

	private static final DemoDBManager INSTANCE = new DemoDBManager();

	public static DemoDBManager getInstance() {
		return INSTANCE;
	}

	/** 切换账号前关闭上一个用户的本地库：此处没有本地库 */
	public void closeDB() {
	}
}
