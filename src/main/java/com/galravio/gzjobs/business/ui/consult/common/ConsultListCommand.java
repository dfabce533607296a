/*
 * Paged consult list request for one directValue; the constructor sets all three fields, which
 * have no accessors here.
 */
package com.galravio.gzjobs.business.ui.consult.common;

/**
 * 咨询分页请求
 */
public class ConsultListCommand {

	private String directValue;

	private int page;

	private int maxResult;

	public ConsultListCommand(String directValue, int page, int maxResult) {
		this.directValue = directValue;
		this.page = page;
		this.maxResult = maxResult;
	}
}
