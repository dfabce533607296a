/*
 * Paged consult search by keyValue; the constructor sets all three fields, which have no accessors
 * here.
 */
package com.galravio.gzjobs.business.ui.consult.common;

/**
 * 咨询分页请求
 */
public class ConsultSearchCommand {

	private String keyValue;

	private int page;

	private int maxResult;

	public ConsultSearchCommand(String keyValue, int page, int maxResult) {
		this.keyValue = keyValue;
		this.page = page;
		this.maxResult = maxResult;
	}
}
