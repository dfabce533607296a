/*
 * Serializable photo record holding an id and a file name, passed between screens as an intent
 * extra.
 */
package com.galravio.gzjobs.business.ui.mine.entity;

import java.io.Serializable;

/**
 * 成果展示的一张照片：编号和文件名
 */
public class MinePhotoEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;

	private String photo;

	public String getId() {
		return id;
	}

	public String getPhoto() {
		return photo;
	}
}
