package com.galravio.gzjobs.business.ui.consult.entity;

import java.io.Serializable;

/**
 * 咨询问题：标题、问题内容、回复内容。Serializable, so the details screen gets it as an extra.
 */
public class ConsoultCommonItemEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	private String title;

	private String content;

	private String reply;

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

	public String getReply() {
		return reply;
	}
}
