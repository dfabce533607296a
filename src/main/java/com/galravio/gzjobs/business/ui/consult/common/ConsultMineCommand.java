/*
 * Paged request for the consult questions of one userName; the fields are set only by the
 * constructor.
 */
package com.galravio.gzjobs.business.ui.consult.common;

/**
 * 咨询分页请求
 */
public class ConsultMineCommand {

	private String userName;

	private int page;

	private int maxResult;

	public ConsultMineCommand(String userName, int page, int maxResult) {
		this.userName = userName;
		this.page = page;
		this.maxResult = maxResult;
	}
}
