/*
 * Read-only major entry: a code and its name.
 */
package com.galravio.gzjobs.business.ui.mine.entity;

/**
 * 专业：代码与名称
 */
public class UserChoseZyEntity {

	private String id; // 专业代码
	private String zymc; // 专业名称

	public String getId() {
		return id;
	}

	public String getZymc() {
		return zymc;
	}
}
