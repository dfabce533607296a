/*
 * Plain bean for version-update information, with one getter and setter per field. It does not
 * implement Serializable.
 */
package com.galravio.gzjobs.business.ui.mine.entity;

public class VersionEntity{
	/**
	 * Held as a String; compare it numerically only after parsing.
	 */
	private String dvNo;//版本号
	private String dvName;//版本名
	private String filePath;//新版本下载地址
	/**
	 * Boxed Double, null when absent; no unit is fixed in this class.
	 */
	private Double fileSize;//新版本大小
	private String updateIntro;//更新内容
	/**
	 * A String rather than a boolean, so callers must test its text to decide whether the update
	 * is forced.
	 */
	private String coerceUpdate;//是否强制更新

	public String getDvNo() {
		return dvNo;
	}
	public void setDvNo(String dvNo) {
		this.dvNo = dvNo;
	}
	public String getDvName() {
		return dvName;
	}
	public void setDvName(String dvName) {
		this.dvName = dvName;
	}
	public String getFilePath() {
		return filePath;
	}
	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}
	public Double getFileSize() {
		return fileSize;
	}
	public void setFileSize(Double fileSize) {
		this.fileSize = fileSize;
	}
	public String getUpdateIntro() {
		return updateIntro;
	}
	public void setUpdateIntro(String updateIntro) {
		this.updateIntro = updateIntro;
	}
	public String getCoerceUpdate() {
		return coerceUpdate;
	}
	public void setCoerceUpdate(String coerceUpdate) {
		this.coerceUpdate = coerceUpdate;
	}

}
