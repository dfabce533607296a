/*
 * Read-only school or department entry: a code and its display name.
 */
package com.galravio.gzjobs.business.ui.mine.entity;

/**
 * 学校（学院）：代码与名称
 */
public class CompanyChoseSchoolEntity {

	private String departCode;
	private String departName;

	public String getDepartCode() {
		return departCode;
	}

	public String getDepartName() {
		return departName;
	}
}
