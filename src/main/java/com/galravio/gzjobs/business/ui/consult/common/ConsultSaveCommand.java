/*
 * Consult question to submit: type, title and content, set only by the constructor and without
 * accessors.
 */
package com.galravio.gzjobs.business.ui.consult.common;

/**
 * 提交咨询问题：类别、标题、内容
 */
public class ConsultSaveCommand {

	private String type;

	private String title;

	private String content;

	public ConsultSaveCommand(String type, String title, String content) {
		this.type = type;
		this.title = title;
		this.content = content;
	}
}
