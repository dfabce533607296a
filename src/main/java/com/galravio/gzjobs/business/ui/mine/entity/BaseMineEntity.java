/*
 * Generic serializable response holder with count strings, a result string and a payload whose
 * type the caller fixes through T.
 */
package com.galravio.gzjobs.business.ui.mine.entity;

import java.io.Serializable;

public class BaseMineEntity<T> implements Serializable{
	/**
	 * Changing this value makes instances serialized earlier fail to deserialize.
	 */
	private static final long serialVersionUID = -3078793058086127809L;

	private String scnum;//收藏

	private String result;//提交
	
	private String gzqynum;//关注企业

	/**
	 * Held as a String like the other counts, so callers must parse it before doing arithmetic.
	 */
	private String jianliNum;

	/**
	 * Payload type set by the caller; it is null until set or filled by deserialization.
	 */
	private T data;

	public String getScnum() {
		return scnum;
	}

	public void setScnum(String scnum) {
		this.scnum = scnum;
	}

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public String getGzqynum() {
		return gzqynum;
	}

	public void setGzqynum(String gzqynum) {
		this.gzqynum = gzqynum;
	}

	public T getData() {
		return data;
	}

	public void setData(T data) {
		this.data = data;
	}

	public String getJianliNum() {
		return jianliNum;
	}

	public void setJianliNum(String jianliNum) {
		this.jianliNum = jianliNum;
	}

	@Override
	public String toString() {
		return "BaseMineEntity [scnum=" + scnum + ", result=" + result
				+ ", gzqynum=" + gzqynum + ", jianliNum=" + jianliNum
				+ ", data=" + data + "]";
	}

}
