/*
 * Holds the id of the resume whose details are requested, set once by the constructor and not
 * exposed through a getter.
 */
package com.galravio.gzjobs.business.ui.jobqz.common;

/**
 * 简历详情请求
 */
public class ResumeDetailsCommand {

	private int id;

	public ResumeDetailsCommand(int id) {
		this.id = id;
	}
}
