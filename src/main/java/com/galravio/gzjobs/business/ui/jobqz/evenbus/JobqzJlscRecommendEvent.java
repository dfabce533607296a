/*
 * Holds a resume id, readable and writable, and a list position that can only be set.
 */
package com.galravio.gzjobs.business.ui.jobqz.evenbus;

/**
 * 收藏简历：被点击的简历 id 与它在列表中的位置
 */
public class JobqzJlscRecommendEvent {
	private int id;
	private int position;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setPosition(int position) {
		this.position = position;
	}
}
