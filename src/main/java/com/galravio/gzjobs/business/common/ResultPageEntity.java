/*
 * A page of results with its total count; data and list are separate fields, and each getter
 * returns its list itself or null.
 */
package com.galravio.gzjobs.business.common;

import java.io.Serializable;
import java.util.List;

/**
 * 分页结果：total 总条数；本页数据在 data 或 list 中
 */
public class ResultPageEntity<T> implements Serializable {

	private int total;

	private List<T> data;

	private List<T> list;

	public int getTotal() {
		return total;
	}

	public List<T> getData() {
		return data;
	}

	public List<T> getList() {
		return list;
	}
}
