/*
 * Serializable result holder with an error code, an error message, a nullable success flag and a
 * success count kept as text.
 */
package com.galravio.gzjobs.business.ui.mine.entity;

import java.io.Serializable;

public class PhotoDelEntity implements Serializable {

	/**
	 * Has the same value as BaseMineEntity's; they are separate classes, so the two do not
	 * conflict.
	 */
	private static final long serialVersionUID = -3078793058086127809L;

	private String errorcode;//错误代码

	private String errorremark;//错误提示

	/**
	 * A boxed Boolean, so it is null when absent; unboxing that null into a boolean throws
	 * NullPointerException.
	 */
	private Boolean isok;
	
	/**
	 * Kept as a String, so it must be parsed before use as a number.
	 */
	private String successcount;

	public String getErrorcode() {
		return errorcode;
	}

	public void setErrorcode(String errorcode) {
		this.errorcode = errorcode;
	}

	public String getErrorremark() {
		return errorremark;
	}

	public void setErrorremark(String errorremark) {
		this.errorremark = errorremark;
	}

	public Boolean getIsok() {
		return isok;
	}

	public void setIsok(Boolean isok) {
		this.isok = isok;
	}

	public String getSuccesscount() {
		return successcount;
	}

	public void setSuccesscount(String successcount) {
		this.successcount = successcount;
	}

	@Override
	public String toString() {
		return "PhotoDelEntity [errorcode=" + errorcode + ", errorremark="
				+ errorremark + ", isok=" + isok + ", successcount="
				+ successcount + "]";
	}
	
}
