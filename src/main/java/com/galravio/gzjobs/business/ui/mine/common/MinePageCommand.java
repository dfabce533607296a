/*
 * Request body for a paged query, optionally scoped to a username, or for a lookup by id.
 */
package com.galravio.gzjobs.business.ui.mine.common;

/**
 * 分页或按 id 的请求；未设置的字段不会写入 JSON
 */
public class MinePageCommand {

	private String username;

	/**
	 * The fields are boxed so that those the chosen constructor skips stay null.
	 */
	private Integer id;

	private Integer page;

	private Integer maxResult;

	public MinePageCommand(int page, int maxResult) {
		this.page = page;
		this.maxResult = maxResult;
	}

	public MinePageCommand(int id) {
		this.id = id;
	}

	public MinePageCommand(String username, int page, int maxResult) {
		this(page, maxResult);
		this.username = username;
	}
}
